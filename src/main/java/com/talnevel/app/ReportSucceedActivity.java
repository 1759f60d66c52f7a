/*
 * Shows the confirmation layout and gives the back button's clicks to a ReportSucceedClickListener
 * built with this activity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * 举报成功之后的界面
 *
 */
public class ReportSucceedActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_succeed);
		ImageView backButton = (ImageView)findViewById(R.id.report_dynamic_back);
		backButton.setOnClickListener(new ReportSucceedClickListener(this));
	}
}
