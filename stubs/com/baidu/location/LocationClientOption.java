// Stand-in for the Baidu location SDK: LocationClientOption, holding the settings the callers give, written for this project from its callers.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	boolean needAddress;
	boolean needDeviceDirect;
	boolean openGps;
	int scanSpan;
	int timeOut;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Held only: the stand-in answers at once. */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	/** Held only: the stand-in's place never moves, so it is not sent again every span. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
