// Stand-in for the Umeng social library: its Log helper, passing to android.util.Log, written for this project from its callers.
package com.umeng.socialize.utils;

public class Log {

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}
}
