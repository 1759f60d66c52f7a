/*
 * Shows the CRM help screen. Back simply closes it, while the "don't show again" button stores
 * isShowCrmHelp as true in the private "share" preferences before closing.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

//客户帮助界面
public class CrmHelpActivity extends BaseActivity {

	@OnClick(R.id.back)
	private void clickBack(View v) {
		finish();
	}

	/**
	 * 
	 * 不再提示按钮
	 */
	@OnClick(R.id.crm_noshow)
	private void clickNoShow(View v) {
		SharedPreferences shareSave = this.getSharedPreferences("share", MODE_PRIVATE);
		SharedPreferences.Editor editor = shareSave.edit();
		editor.putBoolean("isShowCrmHelp", true);
		// commit writes synchronously, so the flag is saved before finish runs.
		editor.commit();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_help);
		ViewUtils.inject(this);
	}
}
