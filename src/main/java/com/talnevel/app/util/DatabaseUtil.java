/*
 * Deletes each database that Context.databaseList reports for this app.
 */
package com.talnevel.app.util;

import android.content.Context;

/**
 * 本地数据库工具类
 */
public class DatabaseUtil {

	/**
	 * 清除应用的所有数据库
	 */
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}
}
