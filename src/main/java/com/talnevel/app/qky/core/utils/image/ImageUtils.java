/*
 * Reads the rotation a camera stored in a picture's EXIF orientation tag, and rotates a bitmap by
 * a given angle, so the two can be chained to show a photo upright.
 */
package com.talnevel.app.qky.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils {

	/**
	 * 读取图片的旋转角度（拍照时记录在EXIF中）
	 */
	public static int readPictureDegree(String path) {
		// Only the three pure rotation tags map to an angle. Any other orientation, including
		// mirrored ones, a missing tag or a file that can't be read (the IOException is only
		// printed), yields 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 把图片旋转指定角度
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Returns a new bitmap with filtering on. For 90 or 270 the width and height swap, so
		// 400x300 becomes 300x400.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
