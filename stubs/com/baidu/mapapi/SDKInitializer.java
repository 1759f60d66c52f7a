// Stand-in for the Baidu map SDK: SDKInitializer (a plain stand-in, no map engine), written for this project from its callers.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

	public static void initialize(Context context) {
		Log.i("SDKInitializer", "map stand-in initialized");
	}
}
