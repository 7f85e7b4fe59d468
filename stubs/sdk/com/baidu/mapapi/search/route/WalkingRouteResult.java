// Stand-in for the Baidu route search service: the walking routes found.
package com.baidu.mapapi.search.route;

import java.util.List;

public class WalkingRouteResult extends RouteResult<WalkingRouteLine> {

	WalkingRouteResult(List<WalkingRouteLine> routeLines) {
		super(routeLines);
	}
}
