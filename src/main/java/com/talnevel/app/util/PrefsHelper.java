/*
 * Wraps AppCommonUtils: all three preference getters return the same "share_p" file, and both
 * bitmap loaders do the same thing. It also renders an off-screen view to a bitmap and creates
 * directories.
 */
package com.talnevel.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

import java.io.File;

/**
 * 首选项、图片、目录的工具方法；首选项与图片目录和 AppCommonUtils 相同
 */
public class PrefsHelper {

	/**
	 * 应用在外部存储下的文件夹名
	 */
	public static final String appFolder = AppCommonUtils.imageDir;

	public static SharedPreferences getPrefs(Context context) {
		return AppCommonUtils.getSharePrefrece(context);
	}

	public static SharedPreferences getAppPrefs(Context context) {
		return AppCommonUtils.getSharePrefrece(context);
	}

	public static SharedPreferences getUserPrefs(Context context) {
		return AppCommonUtils.getSharePrefrece(context);
	}

	/**
	 * 从本地路径读取图片
	 */
	public static Bitmap loadBitmap(String path) {
		return AppCommonUtils.getLoacalBitmap(path);
	}

	/**
	 * 从本地路径读取图片
	 */
	public static Bitmap decodeBitmap(String path) {
		return AppCommonUtils.getLoacalBitmap(path);
	}

	/**
	 * 把未显示的view（如地图标注）测量、布局后画成图片
	 */
	public static Bitmap toBitmap(View view) {
		// UNSPECIFIED on both axes lets the view take its own desired size, since it has no parent
		// to constrain it.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// createBitmap throws IllegalArgumentException if the measured width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		// Drawing needs the layout pass above, otherwise the children have no bounds.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 创建目录（含上级目录）
	 */
	public static void createDirectory(String path) {
		File dir = new File(path);
		// The mkdirs result is ignored, so a failure to create the directory is silent.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
