// Stand-in for the Baidu route search service: a route search's outcome and its routes (the base
// of the driving, walking and transit results).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public abstract class RouteResult<L extends RouteLine> extends SearchResult {
	private final List<L> routeLines;

	RouteResult(List<L> routeLines) {
		this.routeLines = routeLines;
		error = routeLines.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public List<L> getRouteLines() {
		return routeLines;
	}
}
