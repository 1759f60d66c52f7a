/*
 * Static helpers for the office module; the one shown here closes the soft keyboard.
 */
package com.talnevel.app.qky.app.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 公共工具类
 */
public class CommonUtils {

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftKeybord(Activity activity) {
		// The keyboard is tied to the focused view's window, so with nothing focused the call does
		// nothing.
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS closes the keyboard unless the user opened it explicitly.
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
