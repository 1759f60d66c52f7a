/*
 * Toast whose view is built in code: a vertically centred row with an icon on the left and the
 * message on the right, shown in the middle of the screen. makeText builds the row and keeps the
 * icon and text views, so setIcon and setText can change them later.
 */
package com.talnevel.app.qky.core.utils.network;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的提示：图标在左，文字在右，显示在屏幕中间
 */
public class CustomToast extends Toast {

	/**
	 * Set only by makeText. A toast made straight from the constructor leaves both null, so
	 * setIcon and setText need a toast from makeText.
	 */
	private ImageView icon;
	private TextView text;

	public CustomToast(Context context) {
		super(context);
	}

	public static CustomToast makeText(Context context, CharSequence info, int duration) {
		CustomToast toast = new CustomToast(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		toast.icon = new ImageView(context);
		toast.text = new TextView(context);
		toast.text.setText(info);
		layout.addView(toast.icon);
		layout.addView(toast.text);
		toast.setView(layout);
		toast.setDuration(duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
		// A resId of 0 hides the icon entirely (GONE), so the text takes its place; any other id
		// shows it.
		icon.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setText(CharSequence info) {
		text.setText(info);
	}
}
