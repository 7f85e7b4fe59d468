package baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/** A walking route on the map. */
public class WalkingRouteOverlay extends RouteOverlay {

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAA2E9E4F);
	}

	public void setData(WalkingRouteLine routeLine) {
		setRoute(routeLine);
	}
}
