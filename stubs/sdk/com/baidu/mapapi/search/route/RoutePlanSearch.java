// Stand-in for the Baidu route search service: each search answers on the main looper with one
// route from start to end, its length the great-circle distance between the two points and its
// time that length at the mode's speed; a trip longer than the mode reaches finds no route.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
	// Speeds in metres per second, reaches in metres
	private static final double DRIVE_SPEED = 40 / 3.6, WALK_SPEED = 5 / 3.6, TRANSIT_SPEED = 20 / 3.6;
	private static final int DRIVE_REACH = 5000000, WALK_REACH = 50000, TRANSIT_REACH = 100000;
	private static final double EARTH_RADIUS = 6371000;

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** Drops the answers not yet given and lets go of the listener. */
	public void destroy() {
		main.removeCallbacksAndMessages(null);
		listener = null;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
		int distance = distance(option);
		if (distance <= DRIVE_REACH) {
			lines.add(new DrivingRouteLine("驾车路线", start(option), end(option), distance, (int) (distance / DRIVE_SPEED)));
		}
		final DrivingRouteResult result = new DrivingRouteResult(lines);
		return main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();
		int distance = distance(option);
		if (distance <= WALK_REACH) {
			lines.add(new WalkingRouteLine("步行路线", start(option), end(option), distance, (int) (distance / WALK_SPEED)));
		}
		final WalkingRouteResult result = new WalkingRouteResult(lines);
		return main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result);
			}
		});
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
		int distance = distance(option);
		if (distance <= TRANSIT_REACH) {
			lines.add(new TransitRouteLine("公交路线", start(option), end(option), distance, (int) (distance / TRANSIT_SPEED),
					new TaxiInfo(distance, (int) (distance / DRIVE_SPEED))));
		}
		final TransitRouteResult result = new TransitRouteResult(lines);
		return main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result);
			}
		});
	}

	private static RouteNode start(RoutePlanOption<?> option) {
		return new RouteNode(option.from.location, null);
	}

	private static RouteNode end(RoutePlanOption<?> option) {
		return new RouteNode(option.to.location, null);
	}

	/** The great-circle distance from start to end in metres (haversine). */
	private static int distance(RoutePlanOption<?> option) {
		LatLng a = option.from.location, b = option.to.location;
		double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
	}
}
