// Stand-in for the Baidu route search service: a transit route, and the same trip by taxi.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.TaxiInfo;

public class TransitRouteLine extends RouteLine {
	private final TaxiInfo taxi;

	TransitRouteLine(String title, RouteNode starting, RouteNode terminal, int distance, int duration, TaxiInfo taxi) {
		super(title, starting, terminal, distance, duration);
		this.taxi = taxi;
	}

	public TaxiInfo getTaxitInfo() {
		return taxi;
	}
}
