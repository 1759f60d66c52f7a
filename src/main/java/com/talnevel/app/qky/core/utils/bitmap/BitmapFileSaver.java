package com.talnevel.app.qky.core.utils.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存成文件（拍照、选图后先存到本地再上传）
 */
public class BitmapFileSaver {

	/**
	 * 以 JPEG 存到 path（quality 0 到 100），需要时建好目录；存不了时不做什么
	 */
	public static void saveBmpToSd(String path, Bitmap bitmap, int quality) {
		if (bitmap == null || path == null) {
			return;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
