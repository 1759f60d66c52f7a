// Stand-in for the AndBase library: AbLogUtil, logging under a tag or a Context's class name, written for this project from its callers.
package com.ab.util;

import android.content.Context;
import android.util.Log;

public class AbLogUtil {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void d(Context context, String message) {
		d(context.getClass().getSimpleName(), message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void i(Context context, String message) {
		Log.i(context.getClass().getSimpleName(), message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void e(Context context, String message) {
		Log.e(context.getClass().getSimpleName(), message);
	}
}
