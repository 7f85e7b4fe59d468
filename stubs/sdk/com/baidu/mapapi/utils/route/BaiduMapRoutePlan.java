// Stand-in for the Baidu map SDK: opens a route in the Baidu Map app through a baidumap:// intent,
// and throws ActivityNotFoundException when no app on the device takes it.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {

	public static void openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
		open(para, context, "driving");
	}

	public static void openBaiduMapWalkingRoute(RouteParaOption para, Context context) {
		open(para, context, "walking");
	}

	public static void openBaiduMapTransitRoute(RouteParaOption para, Context context) {
		open(para, context, "transit");
	}

	/**
	 * This stub never reads the option's bus strategy type, unlike the SDK, which passes the
	 * chosen strategy on for transit routes.
	 */
	private static void open(RouteParaOption para, Context context, String mode) {
		Uri.Builder uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
				.appendQueryParameter("origin", place(para.startPoint, para.startName))
				.appendQueryParameter("destination", place(para.endPoint, para.endName))
				.appendQueryParameter("mode", mode);
		if (para.cityName != null) {
			uri.appendQueryParameter("region", para.cityName);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new ActivityNotFoundException("No Baidu Map app takes " + intent.getData());
		}
		context.startActivity(intent);
	}

	private static String place(LatLng point, String name) {
		return "latlng:" + point.latitude + "," + point.longitude + "|name:" + name;
	}
}
