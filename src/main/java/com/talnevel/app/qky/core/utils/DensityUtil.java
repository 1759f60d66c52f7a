/*
 * Converts dp to whole pixels using the screen density.
 */
package com.talnevel.app.qky.core.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; 11 dp at density 1.5 is 16.5,
		// which becomes 17.
		return (int) (dpValue * scale + 0.5f);
	}
}
