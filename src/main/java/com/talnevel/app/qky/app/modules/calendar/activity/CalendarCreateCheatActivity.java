/*
 * CalendarCreateCheatActivity is a screen with two text inputs, a theme and some content. Each
 * input is linked to a TextView through a text-change listener. The back button closes the screen.
 * The save button makes sure the shared identity list is loaded, then puts the current identity's
 * sysid and the social listid into the inherited request parameters.
 */
package com.talnevel.app.qky.app.modules.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * 创建主题
 * 
 */
public class CalendarCreateCheatActivity extends BaseActivity {

	@ViewInject(R.id.source_edit)
	private EditText mThemeEdit;

	@ViewInject(R.id.theme_text)
	private TextView mThemeText;

	// 评论内容
	@ViewInject(R.id.content_edit)
	private EditText mCheatContentEdit;
	// 评论内容
	@ViewInject(R.id.content_text)
	private TextView mCheatContentText;


	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before ViewUtils.inject, because the injection looks up each
		// @ViewInject id in this layout.
		setContentView(R.layout.activity_calendar_create_cheat);
		mContext = this;
		ViewUtils.inject(this);
		// This runs after inject, because before that the EditText and TextView fields are still
		// null.
		QkyCommonUtils.setTextChangeLinster(mThemeEdit, mThemeText);
		QkyCommonUtils.setTextChangeLinster(mCheatContentEdit, mCheatContentText);
	}

	/**
	 * xUtils binds this private method to the clicks on iv_back when inject runs.
	 */
	@OnClick(R.id.iv_back)
	private void clickBack(View v) {
		finish();
	}
	

	@OnClick(R.id.tv_right)
	private void clickSave(View v) {
		// The identity list is read from the database only when the application-wide cache is
		// empty. The result is stored there, so later calls reuse it.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {

			// ids and listuserid both get the same identity sysid. If the identity is missing,
			// neither key is set.
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}

			// listid is set only when social data is present, so a list that has an identity but
			// no social data adds just the two keys above.
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
	}
}
