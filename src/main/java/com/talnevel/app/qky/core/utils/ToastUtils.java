/*
 * Shows on-screen messages in two ways. showTips reuses one CustomToast held in a static field,
 * updating its icon and text on each call. showToast builds a fresh vertically centred Toast from
 * R.layout.toast_layout every time.
 */
package com.talnevel.app.qky.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.qky.R;
import com.talnevel.app.qky.core.utils.network.CustomToast;

/**
 * Toast
 * 
 */
public class ToastUtils {
	/**
	 * Created lazily on the first showTips call from the application context, so no activity is
	 * held; it is shared by all later calls.
	 */
	private static CustomToast toast = null;

	/**
	 * 单例模式显示Toast
	 * 
	 * @param resId
	 * @param info
	 * @param context
	 */
	public static void showTips(int resId, String info, Context context) {
		if (toast == null) {
			toast = CustomToast.makeText(context.getApplicationContext(), info, Toast.LENGTH_LONG);
		} else {
			//sdk < 4.0
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				toast.cancel();
			}
		}
		// The icon and text are set after show() on every call; on the first call info was also
		// passed to makeText.
		toast.show();
		toast.setIcon(resId);
		toast.setText(info);

	}

	/**
	 * 通用Toast 提示
	 * 
	 * @param context
	 * @param text
	 */
	@SuppressLint("InflateParams")
	public static void showToast(final Context context, final String text) {
		// Empty text or a null context returns quietly without showing anything.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (context == null) {
			return;
		}
		// The view is inflated with no parent because the toast owns it; the layout must contain
		// R.id._text for the text to be set.
		View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView toastText = (TextView) layout.findViewById(R.id._text);
		toastText.setText(text);

		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}
}
