/*
 * Builds ACTION_VIEW intents that let another app open a local file by MIME type. Each public
 * method only picks the type and passes it to view. The new-task flag allows the intent to be
 * started from a context that is not an activity.
 */
package com.talnevel.app.qky.core.utils;

import java.io.File;

import android.content.Intent;
import android.net.Uri;

/**
 * 用手机上能打开该类文件的应用查看已下载的附件
 */
public class FileIntentUtils {

	private static Intent view(File file, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The file is passed as a file Uri built from its path.
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}

	public static Intent getImageFileIntent(File file) {
		return view(file, "image/*");
	}

	public static Intent getHtmlFileIntent(File file) {
		return view(file, "text/html");
	}

	public static Intent getPdfFileIntent(File file) {
		return view(file, "application/pdf");
	}

	public static Intent getTextFileIntent(File file) {
		return view(file, "text/plain");
	}

	public static Intent getWordFileIntent(File file) {
		return view(file, "application/msword");
	}

	public static Intent getExcelFileIntent(File file) {
		return view(file, "application/vnd.ms-excel");
	}

	public static Intent getPPTFileIntent(File file) {
		return view(file, "application/vnd.ms-powerpoint");
	}
}
