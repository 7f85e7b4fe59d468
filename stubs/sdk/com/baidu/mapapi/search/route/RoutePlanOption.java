// Stand-in for the Baidu route search service: the start and end of a search (the base of the
// driving, walking and transit options).
package com.baidu.mapapi.search.route;

public abstract class RoutePlanOption<T extends RoutePlanOption<T>> {
	PlanNode from, to;

	@SuppressWarnings("unchecked")
	public T from(PlanNode from) {
		this.from = from;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T to(PlanNode to) {
		this.to = to;
		return (T) this;
	}
}
