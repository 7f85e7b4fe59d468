package view;

import android.content.Context;
import android.util.AttributeSet;

/** The shop reviews' list: shows all its rows inside the page's scroll view. */
public class ListViewForNearbyMiddle extends ListViewForGrab {

	public ListViewForNearbyMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
