// Stand-in for the Baidu map SDK's map view (a renderer): a plain View holding its BaiduMap, which
// follows the screen's lifecycle.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();
	private String state = "created";

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		state = "resumed";
	}

	public void onPause() {
		state = "paused";
	}

	/** Releases the map: its overlays are gone. */
	public void onDestroy() {
		state = "destroyed";
		map.clear();
	}

	/** "created", "resumed", "paused" or "destroyed". */
	public String getState() {
		return state;
	}
}
