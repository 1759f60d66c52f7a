/*
 * Shrinks image files for upload and for display. compressImage builds a timestamped name and
 * calls compressImageTo200KB, which copies small files unchanged and re-encodes large ones as JPEG
 * at falling quality. compressImageDisplay scales an oversized image down and overwrites it in
 * place. Both call decode, which subsamples by powers of two so that large images are never
 * decoded at full size.
 */
package com.talnevel.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传前压缩图片
 */
public class ImageCompressor {

	/** 压缩后的最大字节数 */
	private static final int MAX_SIZE = 200 * 1024;

	/** 显示用图片的最长边 */
	private static final int DISPLAY_SIZE = 1280;

	/**
	 * 把src压缩到200KB以内写入dest：不足200KB时原样复制，否则按JPEG逐步降低质量。写成功返回true
	 */
	public static boolean compressImageTo200KB(File src, File dest) {
		File dir = dest.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		try {
			// A small file is copied byte for byte, so it keeps its original format even when dest
			// ends in ".jpg".
			if (src.length() <= MAX_SIZE) {
				copy(src, dest);
				return true;
			}
			// A maxSide of 2560 keeps the decoded long side under 5120. For example, 6000 px uses
			// sample 2 and decodes at 3000.
			Bitmap bitmap = decode(src, DISPLAY_SIZE * 2);
			if (bitmap == null) {
				return false;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int quality = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			// Quality runs 100, 90, …, 10 and stops at 10 even if the output is still over
			// MAX_SIZE; the last encoding is written either way.
			while (out.size() > MAX_SIZE && quality > 10) {
				out.reset();
				quality -= 10;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
			// Recycled once the JPEG bytes are in memory, because only the buffer is written out.
			bitmap.recycle();
			FileOutputStream fos = new FileOutputStream(dest);
			try {
				out.writeTo(fos);
			} finally {
				fos.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 把图片压缩到200KB以内，存到图片缓存目录，返回压缩后的路径；压缩失败时返回原路径
	 */
	public static String compressImage(String sourcePath) throws java.io.FileNotFoundException {
		File dest = new File(Environment.getExternalStorageDirectory().getPath() + File.separator
				+ AppCommonUtils.imageDir + File.separator + System.currentTimeMillis() + ".jpg");
		// On failure the caller gets the original path back, so it always has a usable file.
		if (compressImageTo200KB(new File(sourcePath), dest)) {
			return dest.getAbsolutePath();
		}
		return sourcePath;
	}

	/**
	 * 图片最长边超过显示尺寸时缩小并写回原文件
	 */
	public static void compressImageDisplay(File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		// The bounds-only pass fills outWidth and outHeight without allocating pixels. For an
		// undecodable file both are -1, so the method returns here.
		int longSide = Math.max(opts.outWidth, opts.outHeight);
		if (longSide <= DISPLAY_SIZE) {
			return;
		}
		Bitmap bitmap = decode(file, DISPLAY_SIZE);
		if (bitmap == null) {
			return;
		}
		// decode with 1280 leaves the long side under 2560. For example, 4000 px gives sample 2
		// and a 2000 px bitmap, so scale 0.64 brings the long side to 1280.
		float scale = (float) DISPLAY_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (scale < 1) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
					Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			bitmap.recycle();
			bitmap = scaled;
		}
		// Overwrites the original file as JPEG at quality 80, whatever its earlier format.
		BitmapSaver.saveBmpToSd(file.getAbsolutePath(), bitmap, 80);
		bitmap.recycle();
	}

	/**
	 * 按2的倍数缩小读取，使最长边不超过maxSide的两倍
	 */
	private static Bitmap decode(File file, int maxSide) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		int sample = 1;
		// The sample keeps doubling while halving again would still leave at least maxSide, so the
		// final long side is under twice maxSide.
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
	}

	private static void copy(File src, File dest) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out;
		try {
			out = new FileOutputStream(dest);
		} catch (IOException e) {
			// If the output cannot be opened, the already-open input is closed before the
			// exception is rethrown.
			in.close();
			throw e;
		}
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
