package baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A group of overlays shown together on a map: addToMap adds them, zoomToSpan fits the map to
 * their markers. Set as the map's marker click listener, it leaves marker clicks unconsumed.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	protected BaiduMap mBaiduMap;

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/** The overlays of this group. */
	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		for (OverlayOptions option : getOverlayOptions()) {
			mBaiduMap.addOverlay(option);
		}
	}

	/** Centres the map between the markers, at the largest zoom that shows them all. */
	public void zoomToSpan() {
		double north = -90, south = 90, east = -180, west = 180;
		for (OverlayOptions option : getOverlayOptions()) {
			if (option instanceof MarkerOptions) {
				LatLng p = ((MarkerOptions) option).getPosition();
				north = Math.max(north, p.latitude);
				south = Math.min(south, p.latitude);
				east = Math.max(east, p.longitude);
				west = Math.min(west, p.longitude);
			}
		}
		if (north < south) {
			return;
		}
		// Zoom level z shows about 360 / 2^z degrees across the map (levels 3 to 21)
		double span = Math.max(north - south, east - west);
		float zoom = (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2))));
		MapStatus status = new MapStatus.Builder().target(new LatLng((north + south) / 2, (east + west) / 2)).zoom(zoom).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
