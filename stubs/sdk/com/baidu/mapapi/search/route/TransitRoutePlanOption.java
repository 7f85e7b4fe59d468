// Stand-in for the Baidu route search service: a transit route search, in a city.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption extends RoutePlanOption<TransitRoutePlanOption> {
	String city;

	public TransitRoutePlanOption city(String city) {
		this.city = city;
		return this;
	}
}
