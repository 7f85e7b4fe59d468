// Stand-in for the Umeng analytics service: it keeps the page events reported to it, in order,
// instead of sending them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	/** The page events reported, as "start PageName" or "end PageName". */
	public static final List<String> pageEvents = new ArrayList<String>();

	public static void updateOnlineConfig(Context context) {
	}

	public static void openActivityDurationTrack(boolean enable) {
	}

	public static void onPageStart(String page) {
		pageEvents.add("start " + page);
	}

	public static void onPageEnd(String page) {
		pageEvents.add("end " + page);
	}
}
