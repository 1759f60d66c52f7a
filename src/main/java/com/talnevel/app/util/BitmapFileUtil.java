/*
 * Passes straight to BitmapSaver.saveBmpToSd, so the image is written as JPEG at the given
 * quality.
 */
package com.talnevel.app.util;

import android.graphics.Bitmap;

/**
 * 保存图片到文件
 */
public class BitmapFileUtil {

	public static void saveBitmap(String path, Bitmap bitmap, int quality) {
		BitmapSaver.saveBmpToSd(path, bitmap, quality);
	}
}
