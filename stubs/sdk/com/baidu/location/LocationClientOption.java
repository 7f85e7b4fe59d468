// Stand-in for the Baidu location SDK: how often LocationClient locates, and whether it looks up
// the city of each fix.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;
	boolean needAddress;

	/** Milliseconds between two fixes. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
