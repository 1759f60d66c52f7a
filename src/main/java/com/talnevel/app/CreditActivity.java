/*
 * Shows the user's points from the userInfo preferences, defaulting to 0, and closes on the back
 * button, reporting page start and end to analytics.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 积分说明, 显示当前积分和积分规则
 */
public class CreditActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_help);
		findViewById(R.id.activity_back_imageview_id).setOnClickListener(this);
		((TextView) findViewById(R.id.jifen_id)).setText(getSharedPreferences("userInfo",
				MODE_PRIVATE).getInt("user_jifen", 0) + "");
	}

	/**
	 * The back image is the only view given this listener, so any click finishes.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end is reported before the session pause, mirroring the start order in onResume.
		MobclickAgent.onPageEnd("CreditActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CreditActivity");
		MobclickAgent.onResume(this);
	}
}
