// Stand-in for the AndBase library: AbListViewHeader, the "refreshing" row AbPullToRefreshView shows above its list, written for this project from its callers.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {

	private final ProgressBar progressBar;

	public AbListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(context);
		text.setText("正在刷新...");
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}
}
