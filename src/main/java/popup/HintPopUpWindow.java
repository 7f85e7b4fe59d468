/*
 * Shows a small hint image just above a view and closes it by itself after 1.5 seconds.
 * serviceType and isMain choose the image. In the main form, the image gets right padding of a
 * whole number of 20dp steps, derived from x.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lantaren.jobfinder.R;

import tools.Tools;

/**
 * 点击显示.隐藏标识小示
 * @ClassName: HintPopUpWindow 
 */
public class HintPopUpWindow extends PopupWindow {

	/**
	 * 在view上方显示提示图标，1.5秒后自动关闭
	 * @param context
	 * @param view
	 * @param serviceType
	 * @param x
	 * @param y
	 * @param isMain
	 */
	public HintPopUpWindow(Context context, View view, String serviceType, int x, int y, boolean isMain) {
		View ll = View.inflate(context, R.layout.hint_view, null);
		ImageView iv = (ImageView) ll.findViewById(R.id.hint_iv);
		// A serviceType that matches none of these keeps the layout's own image; 9 has a main
		// image but no side one.
		if (serviceType.equals("1") && isMain) {
			iv.setImageResource(R.drawable.zhu_hint);
		} else if (serviceType.equals("2") && isMain) {
			iv.setImageResource(R.drawable.xiu_hint);
		} else if (serviceType.equals("3") && isMain) {
			iv.setImageResource(R.drawable.zhi_hint);
		} else if (serviceType.equals("4") && isMain) {
			iv.setImageResource(R.drawable.che_hint);
		} else if (serviceType.equals("5") && isMain) {
			iv.setImageResource(R.drawable.song_hint);
		} else if (serviceType.equals("9") && isMain) {
			iv.setImageResource(R.drawable.jia_hint);
		} else if (serviceType.equals("8") && isMain) {
			iv.setImageResource(R.drawable.timeout_hint_right);
		} else if (serviceType.equals("0") && isMain) {
			iv.setImageResource(R.drawable.offline_hint);
		} else if (serviceType.equals("6") && isMain) {
			iv.setImageResource(R.drawable.online_hint);
		} else if (serviceType.equals("1") && !isMain) {
			iv.setImageResource(R.drawable.zhu_hint_left);
		} else if (serviceType.equals("2") && !isMain) {
			iv.setImageResource(R.drawable.xiu_hint_left);
		} else if (serviceType.equals("3") && !isMain) {
			iv.setImageResource(R.drawable.zhi_hint_left);
		} else if (serviceType.equals("4") && !isMain) {
			iv.setImageResource(R.drawable.che_hint_left);
		} else if (serviceType.equals("5") && !isMain) {
			iv.setImageResource(R.drawable.song_hint_left);
		} else if (serviceType.equals("0") && !isMain) {
			iv.setImageResource(R.drawable.offline_hint_left);
		} else if (serviceType.equals("6") && !isMain) {
			iv.setImageResource(R.drawable.online_hint_left);
		} else if (serviceType.equals("8") && !isMain) {
			iv.setImageResource(R.drawable.timeout_hint_left);
		}
		
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		
		// Counts whole 20dp steps between x and the right screen edge. For example, a screen width
		// of 1080px, x of 300 and 20dp = 60px give tw 780 and curIndex 13. Integer division drops
		// any remainder smaller than one step.
		int tw = new Tools().getScreenWidth(context) - x;
		int curIndex = tw / new Tools().dip2px(context, 20);
		System.out.println("curIndex ---> "+curIndex);
		
		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);
		// An empty BitmapDrawable background lets the popup receive outside touches, which then
		// close it through setOutsideTouchable.
		setBackgroundDrawable(new BitmapDrawable());
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		if (isMain) {
			// The right padding is curIndex steps, 780px in the example above, and it widens the
			// wrapped content by that amount.
			iv.setPadding(0, 0, (new Tools().dip2px(context, 20)) * curIndex, 0);
		} else {
			iv.setPadding(0, 0, 0, 0);
		}
		setContentView(ll);
		
		int locationX = location[0];
		int locationY = location[1];
		
		// NO_GRAVITY makes the offsets absolute screen coordinates, so the popup's top-left sits
		// at the view's left edge, 25dp above its top.
		showAtLocation(view, Gravity.NO_GRAVITY, locationX, locationY - new Tools().dip2px(context, 25));
		update();
		
		autoDismiss();
	}
	
	
	private void autoDismiss() {
		// The Handler binds to the looper of the thread that builds the popup, so construction
		// must happen on a looper thread, normally the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, 1500);
	}
	
}
