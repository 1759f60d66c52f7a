/*
 * Keeps the application context rather than the caller's, in a package-visible static field.
 */
package com.talnevel.app.util;

import android.content.Context;

/**
 * 保存应用的Context，供按名称查找资源时使用
 */
public class AppInitializer {

	static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
