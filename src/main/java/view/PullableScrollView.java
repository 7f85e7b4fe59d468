package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scroll view that a PullToRefreshLayout pulls: at its top it pulls down, at its bottom up. */
public class PullableScrollView extends ScrollView {

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
