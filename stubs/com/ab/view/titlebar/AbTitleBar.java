// Stand-in for the AndBase library: AbTitleBar, a title bar with a back logo (finishes its activity), an optional second logo, a title and views on the right; written for this project from its callers.
package com.ab.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbTitleBar extends LinearLayout {

	private final ImageView logoView;
	private final ImageView logoView2;
	private final TextView titleTextView;
	private final LinearLayout rightLayout;

	public AbTitleBar(final Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics()));

		logoView = new ImageView(context);
		logoView.setVisibility(GONE);
		logoView.setContentDescription("返回");
		logoView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		logoView2 = new ImageView(context);
		logoView2.setVisibility(GONE);
		addView(logoView2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		titleTextView = new TextView(context);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTextView.setGravity(Gravity.CENTER);
		addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		rightLayout = new LinearLayout(context);
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitleText(int resId) {
		titleTextView.setText(resId);
	}

	public void setTitleText(String text) {
		titleTextView.setText(text);
	}

	public void setTitleTextOnClickListener(View.OnClickListener listener) {
		titleTextView.setOnClickListener(listener);
	}

	public void setTitleTextColor(int color) {
		titleTextView.setTextColor(color);
	}

	public void setTitleBarBackground(int resId) {
		setBackgroundResource(resId);
	}

	/** The back button at the left. */
	public void setLogo(int resId) {
		logoView.setImageResource(resId);
		logoView.setVisibility(VISIBLE);
	}

	/** What the back button does instead of closing the screen. */
	public void setLogoOnClickListener(View.OnClickListener listener) {
		logoView.setOnClickListener(listener);
	}

	/** A second image beside the back button. */
	public void setLogo2(int resId) {
		logoView2.setImageResource(resId);
		logoView2.setVisibility(VISIBLE);
	}

	public void addRightView(View view) {
		rightLayout.addView(view);
	}

	/** Margins around the title text, in pixels. */
	public void setTitleTextMargin(int left, int top, int right, int bottom) {
		((LayoutParams) titleTextView.getLayoutParams()).setMargins(left, top, right, bottom);
	}
}
