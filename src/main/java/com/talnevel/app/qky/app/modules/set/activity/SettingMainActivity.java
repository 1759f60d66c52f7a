/*
 * Main settings menu: each clickable row opens another screen (change password, help centre,
 * feedback, message settings), and the logout row ends the session. ViewUtils.inject binds the
 * click handlers from the @OnClick annotations. onCreate sets mContext before any handler or
 * initTitleBar uses it. On logout the code calls the application's logout and, when a user
 * identity can be found, sends an unbind request with that user id. It then moves to the login
 * screen without waiting for the request's result.
 */
package com.talnevel.app.qky.app.modules.set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.login.LoginActivity;
import com.talnevel.app.qky.app.modules.set.help.activity.SetMainHelpActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 描述 ：系统额设置主类
 *
 */
public class SettingMainActivity extends BaseActivity {

	/**
	 * Assigned in onCreate; used as the Context for intents, the title bar image view and log
	 * calls.
	 */
	Context mContext;

	private AbTitleBar mAbTitleBar;

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.setting_main_system_setting);
		mAbTitleBar.setTitleBarBackground(R.drawable.ic_mm_title_normal);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_color));
		mAbTitleBar.setLogo(R.drawable.selector_button_back);

		ImageView rightViewImg = new ImageView(mContext);
		rightViewImg.setImageResource(R.drawable.ic_setting_filedetail_icon);
		mAbTitleBar.addRightView(rightViewImg);
	}

	/**
	 * 
	 * API调用：注销
	 * 
	 */
	@OnClick(R.id.login_out)
	public void onLoginOutClick(View view) {
		AbLogUtil.i("logout", "mQkyApplication = " + mQkyApplication);
		if (mQkyApplication != null) {
			mQkyApplication.logout();
		}
		// If the in-memory identity list is empty, it is reloaded from the database so a user id
		// is still available for the unbind request.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// The user id goes into the shared mAbRequestParams, which the base activity holds for
			// outgoing requests.
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
			// The unbind request is asynchronous. The login screen below starts right away, so
			// this callback's result is only logged and never shown to the user.
			mQkyApplication.mQkyHttpConfig.qkyUnbindUser(mAbRequestParams,
					new AbStringHttpResponseListener() {

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							AbLogUtil.i(mContext, "statusCode = " + statusCode);
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(int statusCode, String content) {
							JSONObject object = JSON.parseObject(content);
							// A code of "1" means the unbind succeeded; any other code logs the
							// server's msg text instead.
							if ("1".equals(object.getString("code"))) {
								AbLogUtil.i(mContext, "解除绑定成功");
							} else {
								AbLogUtil.i(mContext, object.getString("msg"));
							}
						}

					});
		}
		// Opens the login screen, gives the caller RESULT_OK, and closes the settings menu. This
		// happens whether or not an unbind request was sent.
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 
	 * 功能描述 ：修改密码点击事件
	 * 
	 */
	@OnClick(R.id.sys_setting_set_change_password)
	public void onChangePasswordClick(View view) {
		Intent intent = new Intent(mContext, ChangePasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * 
	 * @description ： 帮助中心，
	 */
	@OnClick(R.id.setting_main_help)
	private void clickHelpCentre(View view) {
		startActivity(new Intent(mContext, SetMainHelpActivity.class));
	}

	/**
	 * 
	 * 功能描述 ：用户点击事件
	 * 
	 */
	@OnClick(R.id.sys_setting_set_feedback)
	public void onFeedbackClick(View view) {
		Intent intent = new Intent(mContext, FeedbackActivity.class);
		startActivity(intent);
	}

	/**
	 * 
	 * 功能描述 ：用户点击事件
	 * 
	 */
	@OnClick(R.id.sys_setting_set_system_setting)
	public void onSystemSettingClick(View view) {
		Intent intent = new Intent(mContext, SettingActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must follow setAbContentView so the @OnClick ids are found in this layout.
		setAbContentView(R.layout.sys_setting_main_update);
		ViewUtils.inject(this);
		mContext = SettingMainActivity.this;
		initTitleBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SettingMainActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SettingMainActivity");
	}
}
