package baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A route on the map: its line in the mode's colour, a marker at its start and one at its end. */
abstract class RouteOverlay extends OverlayManager {
	private final int color;
	private RouteLine routeLine;

	RouteOverlay(BaiduMap baiduMap, int color) {
		super(baiduMap);
		this.color = color;
	}

	void setRoute(RouteLine routeLine) {
		this.routeLine = routeLine;
	}

	/** The start marker's icon; null shows the map's default marker. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end marker's icon; null shows the map's default marker. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine == null) {
			return options;
		}
		LatLng start = routeLine.getStarting().getLocation();
		LatLng end = routeLine.getTerminal().getLocation();
		options.add(new PolylineOptions().points(Arrays.asList(start, end)).color(color).width(10));
		options.add(new MarkerOptions().position(start).icon(getStartMarker()));
		options.add(new MarkerOptions().position(end).icon(getTerminalMarker()));
		return options;
	}
}
