// Stand-in for the Baidu route search service: one route from its start to its end, with its
// length in metres and its time in seconds.
package com.baidu.mapapi.search.core;

public class RouteLine {
	private final String title;
	private final RouteNode starting, terminal;
	private final int distance, duration;

	protected RouteLine(String title, RouteNode starting, RouteNode terminal, int distance, int duration) {
		this.title = title;
		this.starting = starting;
		this.terminal = terminal;
		this.distance = distance;
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public int describeContents() {
		return 0;
	}
}
