/*
 * Keeps the picked images in a static list shared across screens, and decodes a chosen file scaled
 * by a power of two so that neither side exceeds MAX_SIZE.
 */
package com.talnevel.app.qky.core.photo.multiselect.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talnevel.app.qky.app.model.multimedia.ImageItem;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选择的图片，在选图界面间共享
 */
public class SelectionHolder {

	/** 读取大图时的最大边长 */
	private static final int MAX_SIZE = 1000;

	public static List<ImageItem> selectedImages = new ArrayList<ImageItem>();

	/**
	 * 读取图片，宽高缩小到MAX_SIZE以内
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions; no pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Finds the smallest shift that brings both sides to at most MAX_SIZE. For 3000x2000,
		// shift 1 gives 1500x1000 and shift 2 gives 750x500, so i is 2 and inSampleSize is 4.
		while ((options.outWidth >> i) > MAX_SIZE || (options.outHeight >> i) > MAX_SIZE) {
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(path));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
