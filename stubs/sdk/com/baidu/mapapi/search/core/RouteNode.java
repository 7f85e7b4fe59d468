// Stand-in for the Baidu route search service: the start or end of a route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
	private final LatLng location;
	private final String title;

	public RouteNode(LatLng location, String title) {
		this.location = location;
		this.title = title;
	}

	public LatLng getLocation() {
		return location;
	}

	/** The node's name, null for a bare point. */
	public String getTitle() {
		return title;
	}

	public int describeContents() {
		return 0;
	}
}
