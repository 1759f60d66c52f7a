/*
 * Collects feedback text and a contact value and posts them through the application's HTTP config,
 * adding the user's system id and list id when known. The contact field is filtered as the user
 * types, so only letters, digits, '@' and '.' stay; the content field is not filtered. A static
 * listener shows a shared progress dialog while the request runs and closes the screen when the
 * server answers with code "1". Page start and end and a "Setting" event go to the analytics agent
 * on resume and pause.
 */
package com.talnevel.app.qky.app.modules.set.activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends BaseActivity {

	/** 标题栏对象 */
	private AbTitleBar mAbTitleBar = null;
	@ViewInject(R.id.feedback_content_et)
	private EditText editTxt_feedback_content;
	@ViewInject(R.id.feedback_phone_et)
	EditText editTxt_feedback_contact;
	@ViewInject(R.id.feedback_submit_proposal_bt)
	private Button btn_submit;
	/**
	 * Fetched in init(), which onCreate runs before onTouch can use it.
	 */
	private InputMethodManager inputMethodManager;
	private String feedbackContent = "";
	private String feedbackContact = "";
	/**
	 * The activity itself; the listener uses it as the Context for its toasts.
	 */
	FeedbackActivity mActivity;
	public Dialog mDialog;
	public Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_feedback);
		ViewUtils.inject(this);
		mActivity = this;
		mContext = this;
		initTitleBar();
		init();
		// Must follow ViewUtils.inject, since it attaches a watcher to the injected contact field.
		limitCharacter();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("FeedbackActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计时长
		MobclickAgent.onResume(this);
		// Uses the same page name as onPageEnd in onPause, so the agent can pair the two calls.
		MobclickAgent.onPageStart("FeedbackActivity"); // 统计页面
		MobclickAgent.onEvent(mActivity, "Setting");
	}

	private void limitCharacter() {

		editTxt_feedback_contact.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The check uses trimmed text, so leading or trailing spaces alone never trigger
				// removal; the trimmed value is written back only when the check fails.
				String str = editTxt_feedback_contact.getText().toString()
						.trim();
				int len = str.length();
				if (len > 0) {
					editTxt_feedback_contact.setVisibility(View.VISIBLE);

					if (!isContainMaintain(str)) {
						// Drops the last character of the trimmed text. setText re-enters this
						// watcher, so characters keep coming off the end until the rest matches or
						// is empty. Example: "ab#c" becomes "ab#" and then "ab", with a toast at
						// each step.
						String value = str.substring(0, len - 1);
						editTxt_feedback_contact.setText(value);
						str = editTxt_feedback_contact.getText().toString()
								.trim();
						editTxt_feedback_contact.setSelection(str.length());
						AbToastUtil.showToast(FeedbackActivity.this,
								R.string.number_letter_dian);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 判断是否只含字母、数字、@和.
	 */
	public static Boolean isContainMaintain(String str) {
		Boolean isallEnglish = false;
		// The pattern is anchored and needs at least one character, so an empty string returns
		// false. Example: "a.b@c1" matches, while "a b" does not.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9\\@\\.]+$");
		Matcher isContain = pattern.matcher(str);
		if (isContain.matches()) {
			isallEnglish = true;
		}
		return isallEnglish;
	}

	public static boolean isEmpty(String s) {
		// Null, empty and whitespace-only strings all count as empty.
		return s == null || s.trim().length() == 0;
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.setting_feedback);
		mAbTitleBar.setTitleBarBackground(R.drawable.abtitlebg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView rightImage = new ImageView(mActivity);
		rightImage.setImageResource(R.drawable.image_back_home_selector);
		mAbTitleBar.addRightView(rightImage);

	}

	private void init() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@OnTouch(R.id.feedback_content_ll)
	public boolean onTouch(View v, MotionEvent event) {
		// 隐藏输入法
		final Window win = getWindow();
		// The keyboard is hidden only when the window's soft input mode is not exactly the hidden
		// state and some view has focus, since the focused view supplies the window token.
		if (win.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Returning false leaves the touch unconsumed, so the layout's own handling still runs.
		return false;
	}

	@OnClick(R.id.feedback_submit_proposal_bt)
	public void onSubmit(View v) {
		// Both inputs are trimmed, so whitespace-only content counts as empty.
		feedbackContent = editTxt_feedback_content.getText().toString().trim();
		feedbackContact = editTxt_feedback_contact.getText().toString().trim();

		if (feedbackContact.equals("")) {
			AbToastUtil.showToast(mActivity, "请输入您的联系方式.");
		}
		if (feedbackContent.equals("")) {
			AbToastUtil.showToast(mActivity, "请输入您要反馈的信息.");
		} else {
			mAbRequestParams.put("feedcontent", feedbackContent);
			mAbRequestParams.put("feedmail", feedbackContact);
			// The identity list is loaded from the local database only when none is cached, and
			// the result is cached on the application.
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if (mQkyApplication.mIdentityList != null) {
				if (mQkyApplication.mIdentityList.getIdentity() != null) {
					// ids and listid are added independently, so a request can carry either, both
					// or neither.
					mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
				if (mQkyApplication.mIdentityList.getSocial() != null) {
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				}
			}
			
			// A new listener is made per request and holds this activity, so the reply can update
			// its dialog and close it.
			mQkyApplication.mQkyHttpConfig.qkyAddFeedback(mAbRequestParams,
					new AddFeedbackHttpResponseListener(this, mContext));
		}
	}

	static class AddFeedbackHttpResponseListener extends BaseListener {

		private final FeedbackActivity activity;

		public AddFeedbackHttpResponseListener(FeedbackActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onStart() {
			// Builds the dialog only on the first request and just re-shows it after that, so
			// every submit shares one instance.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			// Exceptions from dismiss are caught and ignored so they never leave the callback.
			try {
				if (activity.mDialog != null)
					activity.mDialog.dismiss();
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Delegates entirely to BaseListener's failure handling.
			super.onFailure(statusCode, content, error);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			// Only code "1" closes the screen. Any other value shows a fixed retry message, and
			// the server's msg text is not shown.
			if ("1".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mActivity, "感谢您提出的宝贵意见,我们会努力改进.");
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mActivity, "提交反馈失败,请稍候再试.");
			}
		}

	}
}
