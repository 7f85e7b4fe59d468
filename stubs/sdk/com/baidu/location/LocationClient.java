// Stand-in for the Baidu location SDK: the device position comes from Android's LocationManager
// (the GPS provider's last known location, then its updates) and goes, on the main looper, to the
// registered BDLocationListeners; the city comes from Android's Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();

	private final LocationListener gps = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			report(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Reports the last known GPS position at once, if any, then each new one. */
	public void start() {
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, gps, Looper.getMainLooper());
		final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					report(last);
				}
			});
		}
	}

	public void stop() {
		manager.removeUpdates(gps);
	}

	private void report(Location location) {
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), option.needAddress ? city(location) : null);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}

	private String city(Location location) {
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
		} catch (IOException e) {
			return null;
		}
	}
}
