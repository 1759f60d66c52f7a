// Stand-in for the Baidu location SDK: BDLocation, one place found by LocationClient, written for this project from its callers.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The full address. */
	public String getAddrStr() {
		return addrStr;
	}

	/** The province, from the setting baidu.location.province. */
	public String getProvince() {
		return System.getProperty("baidu.location.province", "北京市");
	}

	/** The city, from the setting baidu.location.city. */
	public String getCity() {
		return System.getProperty("baidu.location.city", "北京市");
	}
}
