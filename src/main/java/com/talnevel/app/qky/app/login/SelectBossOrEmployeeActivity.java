/*
 * Shows a choice screen whose two clickable layouts both open MainFrameActivity and then close
 * this screen. onCreate sets the layout, binds the click handlers through xUtils injection and
 * reads the incoming "notice" flag, which each handler passes on unchanged. onResume and onPause
 * report this page to the Umeng analytics agent under TAG.
 */
package com.talnevel.app.qky.app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class SelectBossOrEmployeeActivity extends BaseActivity {
    private static final String TAG = "SelectBossOrEmployeeActivity";
    private Context mContext;
    private boolean isFromNotice = false;

    /**
     * Both handlers build the same intent, so which layout is tapped does not change where the
     * user lands or which extras are sent.
     */
    @OnClick(R.id.switch_layout)
    public void clickCeo(View v) {
	Intent intent = new Intent();
	intent.setClass(mContext, MainFrameActivity.class);
	intent.putExtra("notice", isFromNotice);
	// CLEAR_TOP removes any activities above an existing MainFrameActivity in its task, and the
	// finish call then drops this screen so Back does not return here.
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(intent);
	finish();
    }

    @OnClick(R.id.exit_layout)
    public void clickEmployee(View v) {
	Intent intent = new Intent();
	intent.setClass(mContext, MainFrameActivity.class);
	intent.putExtra("notice", isFromNotice);
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(intent);
	finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_select);
	ViewUtils.inject(this);
	this.mContext = this;
	Intent newIntent = getIntent();
	// If the extra is missing, isFromNotice stays false.
	if (newIntent != null) {
	    isFromNotice = newIntent.getBooleanExtra("notice", false);
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
	MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
	MobclickAgent.onPageStart(TAG);
    }
}
