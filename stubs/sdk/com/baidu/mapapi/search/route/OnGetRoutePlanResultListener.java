// Stand-in for the Baidu route search service: receives RoutePlanSearch's answers.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetDrivingRouteResult(DrivingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetWalkingRouteResult(WalkingRouteResult result);
}
