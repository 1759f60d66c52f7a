// Stand-in for the Baidu location SDK: BDLocationListener, told each place LocationClient finds, written for this project from its callers.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
