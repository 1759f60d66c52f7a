/*
 * Loading dialog that inflates a fixed layout in both constructors and keeps the layout's message
 * TextView, so callers can change its text and colour after construction.
 */
package com.talnevel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.talnevel.app.R;

/**
 * 自定义progressDialog达到加载效果.
 * 
 * 
 */
public class CustomProgressDialog extends Dialog {

	private TextView messageView;

	public CustomProgressDialog(Context context) {
		super(context, 2131493036);
		super.setContentView(R.layout.customprogressdialog);
		messageView = (TextView) findViewById(R.id.messageView);
	}

	/**
	 * Both constructors inflate the layout, and the message setters rely on it.
	 */
	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		super.setContentView(R.layout.customprogressdialog);
		messageView = (TextView) findViewById(R.id.messageView);
	}

	public void setDialogMessage(String msg) {
		// A null or empty message leaves the previous text in place. Otherwise the text is
		// trimmed, so a message of only spaces clears it.
		if (msg != null && !msg.equals("")) {
			messageView.setText(msg.trim());
		}
	}

	public void setDialogMessageColor(int color) {
		messageView.setTextColor(color);
	}
}
