// Stand-in for the Baidu route search service: a walking route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

public class WalkingRouteLine extends RouteLine {

	WalkingRouteLine(String title, RouteNode starting, RouteNode terminal, int distance, int duration) {
		super(title, starting, terminal, distance, duration);
	}
}
