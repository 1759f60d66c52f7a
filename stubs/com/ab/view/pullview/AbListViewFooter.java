// Stand-in for the AndBase library: AbListViewFooter, the "loading more" row AbPullToRefreshView shows below its list, written for this project from its callers.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewFooter extends LinearLayout {

	private final ProgressBar progressBar;

	public AbListViewFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}
}
