// Stand-in for the Baidu route search service: the transit routes found.
package com.baidu.mapapi.search.route;

import java.util.List;

public class TransitRouteResult extends RouteResult<TransitRouteLine> {

	TransitRouteResult(List<TransitRouteLine> routeLines) {
		super(routeLines);
	}
}
