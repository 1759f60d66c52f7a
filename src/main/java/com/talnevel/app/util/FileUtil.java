/*
 * Extracts a file extension from a path or URL.
 */
package com.talnevel.app.util;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 取路径或地址中文件名的扩展名（不含"."），没有时返回""
	 */
	public static String getFileExtensionFromUrl(String url) {
		if (url == null) {
			return "";
		}
		int fragment = url.lastIndexOf('#');
		// Uses > 0, so a '#' or '?' at index 0 is left in place.
		if (fragment > 0) {
			url = url.substring(0, fragment);
		}
		int query = url.lastIndexOf('?');
		if (query > 0) {
			url = url.substring(0, query);
		}
		int filenamePos = url.lastIndexOf('/');
		String filename = filenamePos >= 0 ? url.substring(filenamePos + 1) : url;
		int dotPos = filename.lastIndexOf('.');
		if (dotPos >= 0) {
			return filename.substring(dotPos + 1);
		}
		return "";
	}
}
