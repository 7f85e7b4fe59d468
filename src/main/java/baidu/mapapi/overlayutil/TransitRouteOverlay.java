package baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/** A transit route on the map. */
public class TransitRouteOverlay extends RouteOverlay {

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAAE8891C);
	}

	public void setData(TransitRouteLine routeLine) {
		setRoute(routeLine);
	}
}
