package com.talnevel.app.qky.app.frame.activity;

import android.os.Bundle;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;

/**
 * 办公套件的主框架，type为打开的页面：0工作，1CRM，2通讯录
 */
public class MainFrameActivity extends BaseActivity {

	private static final int[] TITLES = { R.string.qky_frame_work, R.string.qky_frame_crm,
			R.string.qky_frame_contacts };

	/** 打开的页面 */
	int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_main_frame);
		mType = getIntent().getIntExtra("type", 0);
		getTitleBar().setTitleText(TITLES[mType]);
	}
}
