package view;

import android.content.Context;
import android.util.AttributeSet;

/** The points items' grid: shows all its cells inside the page's scroll view. */
public class GridViewForIntegralItem extends MGridView {

	public GridViewForIntegralItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
