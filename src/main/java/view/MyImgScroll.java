package view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad carousel: shows its views one at a time and moves on to the next at a fixed interval,
 * with one dot each in a row of dots that marks the view shown.
 */
public class MyImgScroll extends ViewAnimator {
	private final Handler handler = new Handler();
	private final List<View> dots = new ArrayList<View>();
	private int interval, focused, normal;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			show((getDisplayedChild() + 1) % getChildCount());
			handler.postDelayed(this, interval);
		}
	};

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows views in turn every ms milliseconds. Each view gets a dot inflated from dotLayout into
	 * dotParent; its dotView takes the focused background while its view shows, else normal.
	 */
	public void start(Activity activity, List<View> views, int ms, LinearLayout dotParent, int dotLayout, int dotView, int focused, int normal) {
		stopTimer();
		removeAllViews();
		dotParent.removeAllViews();
		dots.clear();
		this.interval = ms;
		this.focused = focused;
		this.normal = normal;
		for (View view : views) {
			addView(view);
			View dot = activity.getLayoutInflater().inflate(dotLayout, dotParent, false);
			dotParent.addView(dot);
			dots.add(dot.findViewById(dotView));
		}
		show(0);
		handler.postDelayed(next, ms);
	}

	private void show(int index) {
		setDisplayedChild(index);
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setBackgroundResource(i == index ? focused : normal);
		}
	}

	/** Stops moving on; the view shown stays. */
	public void stopTimer() {
		handler.removeCallbacks(next);
	}
}
