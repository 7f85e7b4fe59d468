// Stand-in for the Baidu route search service: the same trip by taxi.
package com.baidu.mapapi.search.core;

public class TaxiInfo {
	private final int distance, duration;

	public TaxiInfo(int distance, int duration) {
		this.distance = distance;
		this.duration = duration;
	}

	@Override
	public String toString() {
		return "taxi " + distance + " m, " + duration + " s";
	}
}
