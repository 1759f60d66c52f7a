/*
 * Holds stateless static helpers: the app's private preferences file, decoding a local image,
 * regex checks for phone and plate numbers, a connectivity check, and streaming a URL into a file.
 */
package com.talnevel.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 应用公共工具类
 */
public class AppCommonUtils {

	/**
	 * 图片缓存目录（外部存储下的文件夹名）
	 */
	public static final String imageDir = "FloorFrist";

	/**
	 * 分享首选项文件名：保存登录状态（logined）、用户id（share_p_id）、用户类型（share_p_commendPhone）等
	 */
	private static final String SHARE_NAME = "share_p";

	/**
	 * 获取应用的分享首选项
	 */
	public static SharedPreferences getSharePrefrece(Context context) {
		// Every caller gets the same "share_p" file, so values written through any wrapper are
		// visible to all.
		return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 从本地路径读取图片
	 */
	public static Bitmap getLoacalBitmap(String path) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			// Returns null if the file is missing, and decodeStream also returns null when the
			// bytes are not a decodable image.
			return BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 验证手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		// Needs exactly 11 digits, starting with 1 and then 3–9: "13912345678" matches, but
		// "12912345678" does not. A null argument throws NullPointerException.
		return Pattern.compile("^1[3-9]\\d{9}$").matcher(mobiles).matches();
	}

	/**
	 * 验证车牌号
	 */
	public static boolean isCarLicenseNumber(String number) {
		// Total length is 6 or 7: one uppercase letter, 4–5 uppercase letters or digits, then one
		// letter, digit or listed character. For example, "A12345" matches.
		return Pattern.compile("^[A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$")
				.matcher(number).matches();
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which gives false.
		return info != null && info.isAvailable();
	}

	/**
	 * 下载url指向的文件，以fileName保存到目录dirPath下
	 */
	public static void saveFile(String url, String fileName, String dirPath) throws IOException {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			// The mkdirs result is ignored; if the directory cannot be made, opening the output
			// file throws IOException to the caller.
			dir.mkdirs();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		OutputStream out = null;
		// A failing getInputStream still reaches the finally block, which disconnects the
		// connection.
		try {
			in = conn.getInputStream();
			// An existing file with the same name is overwritten.
			out = new FileOutputStream(new File(dir, fileName));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			conn.disconnect();
		}
	}
}
