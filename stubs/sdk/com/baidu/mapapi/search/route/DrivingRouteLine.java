// Stand-in for the Baidu route search service: a driving route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

public class DrivingRouteLine extends RouteLine {

	DrivingRouteLine(String title, RouteNode starting, RouteNode terminal, int distance, int duration) {
		super(title, starting, terminal, distance, duration);
	}
}
