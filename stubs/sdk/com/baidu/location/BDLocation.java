// Stand-in for the Baidu location SDK: one position fix, as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	public BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city of the fix, or null when the option asks no address or none is known. */
	public String getCity() {
		return city;
	}
}
