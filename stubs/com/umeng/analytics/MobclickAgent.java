// Stand-in for the Umeng analytics library: MobclickAgent, which sends nothing and only logs, written for this project from its callers.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void reportError(Context context, String error) {
		Log.d(TAG, "reportError " + error);
	}

	public static void reportError(Context context, Throwable error) {
		Log.d(TAG, "reportError " + error);
	}
}
