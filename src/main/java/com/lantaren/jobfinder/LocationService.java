package com.lantaren.jobfinder;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** Locates the device: a LocationClient with the app's default option. */
public class LocationService {
	private final LocationClient client;

	public LocationService(Context context) {
		client = new LocationClient(context.getApplicationContext());
	}

	/** A fix every second, with the city (the transit search and the map app take it). */
	public LocationClientOption getDefaultLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		return option;
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
