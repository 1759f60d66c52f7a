package com.talnevel.app.util;

import android.content.Context;

import com.talnevel.app.qky.app.global.application.QKYApplication;

/**
 * Finds the app's resources by name (layouts, ids, strings), for screens that name them as text.
 */
public class ResourceHelper {

	private static int find(String name, String type) {
		Context context = QKYApplication.getInstance();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayout(String name) {
		return find(name, "layout");
	}

	public static int getId(String name) {
		return find(name, "id");
	}

	public static String getString(String name) {
		return QKYApplication.getInstance().getString(find(name, "string"));
	}
}
