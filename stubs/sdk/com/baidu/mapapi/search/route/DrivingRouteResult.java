// Stand-in for the Baidu route search service: the driving routes found.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRouteResult extends RouteResult<DrivingRouteLine> {

	DrivingRouteResult(List<DrivingRouteLine> routeLines) {
		super(routeLines);
	}
}
