/*
 * Writes a bitmap to a file path as JPEG.
 */
package com.talnevel.app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到SD卡
 */
public class BitmapSaver {

	/**
	 * 以JPEG格式、给定质量把图片写到path，上级目录不存在时先创建
	 */
	public static void saveBmpToSd(String path, Bitmap bitmap, int quality) {
		File file = new File(path);
		File dir = file.getParentFile();
		// getParentFile is null for a bare file name, which is then written relative to the
		// working directory.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
