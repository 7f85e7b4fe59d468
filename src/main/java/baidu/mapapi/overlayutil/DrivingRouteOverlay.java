package baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/** A driving route on the map. */
public class DrivingRouteOverlay extends RouteOverlay {

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAA3A7BD5);
	}

	public void setData(DrivingRouteLine routeLine) {
		setRoute(routeLine);
	}
}
