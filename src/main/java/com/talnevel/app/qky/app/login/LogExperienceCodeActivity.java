/*
 * Logs a user in to a trial session after they confirm a mobile number with an SMS code. A valid
 * number enables the get-code button; confirming the dialog locks the number field, starts a
 * 60-second countdown driven by a Timer that posts to a Handler, and requests the code. Submitting
 * the code asks the server to verify it, and on success the activity logs in with one of four
 * fixed accounts from mUserList. It opens CommunityListActivity once the login reply lists at
 * least one identity. The request parameters and HTTP config are inherited from BaseActivity and
 * shared by all three requests.
 */
package com.talnevel.app.qky.app.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.fragment.AbAlertDialogFragment.AbDialogOnClickListener;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.activity.CommunityListActivity;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.personal.User;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LogExperienceCodeActivity extends BaseActivity{

	LogExperienceCodeActivity mActivity;
	Context mContext;

	@ViewInject(R.id.btn_get_verification_code)
	Button btn_get_verification_code;
	@ViewInject(R.id.btn_submit)
	Button btn_submit;

	@ViewInject(R.id.editTxt_register_number)
	EditText editTxt_register_number;

	@ViewInject(R.id.editTxt_verification_code)
	EditText editTxt_verification_code;

	/**
	 * Null until the first confirmed code request; a new Timer is made on each confirmation and
	 * cancelled when the countdown ends, the server refuses, or the activity is destroyed.
	 */
	Timer timer;
	/**
	 * Seconds left before another code may be requested; put back to 60 whenever the countdown
	 * ends.
	 */
	int countdown = 60;

	/**
	 * Read again from the field on every get-code click and every submit, and sent as "mobile".
	 */
	String registerPhone = "";

	private String verificationCode = "";

	/**
	 * Progress dialog created on the first login start and reused by later attempts.
	 */
	public Dialog mDialog;

	private AbTitleBar mAbTitleBar = null;

	/**
	 * Filled by initList; a random entry is used for login after a code is verified.
	 */
	ArrayList<User> mUserList;
	private User adduser(String username,String pwd){
		User user = new User();
		user.setAccount_Number(username);
		user.setPassword(pwd);
		return user;
	}
	/**
	 * Both buttons start grey and unclickable, and only the text watchers below turn them back on.
	 */
	private void initComponent(){

		btn_submit.setClickable(false);
		btn_submit.setBackgroundResource(R.drawable.btn_grey_selector);
		btn_get_verification_code.setClickable(false);
		btn_get_verification_code.setBackgroundResource(R.drawable.btn_grey_selector);


		editTxt_register_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Checked on every keystroke, so a partly typed number keeps the button grey until
				// isMobileNO accepts the whole string.
				if(!TextUtils.isEmpty(s) && QkyCommonUtils.isMobileNO(s.toString())) {
					btn_get_verification_code.setClickable(true);
					btn_get_verification_code.setBackgroundResource(R.drawable.btn_blue_selector);
				}else {
					btn_get_verification_code.setClickable(false);
					btn_get_verification_code.setBackgroundResource(R.drawable.btn_grey_selector);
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

		editTxt_verification_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// One character is enough to enable submit; onSubmit still checks both fields for
				// emptiness.
				if(!TextUtils.isEmpty(s)) {
					btn_submit.setClickable(true);
					btn_submit.setBackgroundResource(R.drawable.btn_orange_selector);
				}else {
					btn_submit.setClickable(false);
					btn_submit.setBackgroundResource(R.drawable.btn_grey_selector);
				}
			}
		});



	}
	private void initList(){

		mUserList = new ArrayList<User>();
		// Four accounts are added, matching the nextInt(4) draw in VerifyCodeHttpResponseListener.
		mUserList.add(adduser("demo1@experience.example","<password>"));
		mUserList.add(adduser("demo2@experience.example","<password>"));
		mUserList.add(adduser("demo3@experience.example","<password>"));
		mUserList.add(adduser("demo4@experience.example","<password>"));

	}

	private void initTitleBar(){

		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.st_log_in);
		mAbTitleBar.setTitleBarBackground(R.drawable.common_top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.view_title_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView rightViewImg = new ImageView(mActivity);
		rightViewImg.setImageResource(R.drawable.common_top_icon_more);
		mAbTitleBar.addRightView(rightViewImg);
	}

	public void loginQKYTask(User aUser) {
		// A null user is only logged and no request is sent; otherwise the reply goes to
		// LoginHttpResponseListener.
		if (aUser != null) {
			mAbRequestParams.put("account", aUser.getAccount_Number());
			mAbRequestParams.put("passwd", aUser.getPassword());
			mQkyApplication.mQkyHttpConfig.qkyLogin(mAbRequestParams,
					new LoginHttpResponseListener(mContext));
		} else {
			AbLogUtil.i(mContext, "登录用户对象为空.......aUser=" + aUser);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_log_experience_code);
		// Must follow setAbContentView so the annotated views exist, and must precede
		// initComponent, which uses them.
		ViewUtils.inject(this); //注入view和事件
		// Set before initTitleBar because that method builds its ImageView with mActivity.
		mActivity = this;
		mContext = this;

		initTitleBar();
		initComponent();
		initList();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer here keeps ticks from reaching the handler after the activity is
		// gone.
		if(timer!=null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@OnClick(R.id.btn_get_verification_code)
	public void onGetVerificationCode(View v) {
		registerPhone = editTxt_register_number.getText().toString();
		// The dialog only asks for confirmation; no request is sent unless the positive button is
		// pressed.
		AbDialogUtil.showAlertDialog(mActivity,
				"确认手机号",
				"\n我们将发送验证信息到这个手机号码:+86 "+registerPhone+"\n",
				new AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						btn_get_verification_code.setBackgroundResource(R.drawable.btn_grey_selector);
						btn_get_verification_code.setClickable(false);
						// The task runs on the timer's own thread, so it posts a message instead
						// of touching views directly.
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						};
						timer = new Timer(true);
						// First tick fires at once, then every 1000 ms.
						timer.schedule(task, 0, 1000);

						// The number stays locked while the code is pending; it is enabled again when
						// the countdown ends or the what=2 path runs.
						editTxt_register_number.setEnabled(false);
						mAbRequestParams.put("mobile", registerPhone);
						mQkyApplication.mQkyHttpConfig.qkyGetExperience(
								mAbRequestParams, new RegisterHttpResponseListener(
										mActivity));
					}

					@Override
					public void onNegativeClick() {
						// Cancelling leaves the button active and the number field editable.
						AbDialogUtil.removeDialog(mActivity);
					}
				}
		);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("LogExperienceCodeActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("LogExperienceCodeActivity");
		// The Register event is logged on every resume, not just the first.
		MobclickAgent.onEvent(mActivity, "Register");       //自定义事件
	}

	@OnClick(R.id.btn_submit)
	public void onSubmit(View v){
		registerPhone = editTxt_register_number.getText().toString();

		// The number is checked before the code, so with both fields empty only the phone-number
		// toast appears.
		if(TextUtils.isEmpty(editTxt_register_number.getText().toString())){

			AbToastUtil.showToast(mActivity, "请填写手机号");

		}else{

			verificationCode = editTxt_verification_code.getText().toString();
			if(TextUtils.isEmpty(verificationCode)) {
				AbToastUtil.showToast(mActivity, "请输入验证码");
			}else{
				mAbRequestParams.put("mobile", registerPhone);
				mAbRequestParams.put("code", verificationCode);
				mQkyApplication.mQkyHttpConfig.qkyVerifyExperienceCode(mAbRequestParams,
						new VerifyCodeHttpResponseListener());
			}
		}
	}

	/**
	 * Handles the reply to code verification; onFailure does nothing, so a failed request leaves
	 * the screen unchanged.
	 */
	class VerifyCodeHttpResponseListener extends AbStringHttpResponseListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			JSONObject json = JSON.parseObject(content);

			if ("1".equals(json.getString("code"))) {

				// log in with one of the demo accounts picked at random
				Random random = new Random();
				// nextInt(4) yields 0 to 3, so index always equals drawn, and mUserList must hold at
				// least four accounts.
				int drawn=random.nextInt(4);
				int index=drawn%4;
				loginQKYTask(mUserList.get(index));
				// The activity stays open until the login listener reports success.

			} else {
				// Any reply code other than "1" shows the server's message, and the user may
				// submit again.
				AbToastUtil.showToast(mActivity, json.getString("msg"));
			}

		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {

		}
	}

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		// The handler is created while the activity is built on the main thread, so these view
		// updates run there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The first tick turns 60 into 59 and shows "(59)"; the 61st tick, about 60
				// seconds after the click, reaches -1 and triggers the reset below.
				countdown --;
				btn_get_verification_code.setText("(" + countdown + ")秒再次获取");
				// The "(-1)" text set just above is replaced at once by the reset label.
				if (countdown < 0) {
					countdown = 60;
					btn_get_verification_code.setBackgroundResource(R.drawable.btn_blue_selector);
					btn_get_verification_code.setClickable(true);
					btn_get_verification_code.setText("获取验证码");
					editTxt_register_number.setEnabled(true);
					timer.cancel();
				}
				break;
			// Sent when the server refuses to send the code. It ends the countdown at once and
			// unlocks the phone field.
			case 2:
				countdown = 60;
				btn_get_verification_code.setBackgroundResource(R.drawable.btn_blue_selector);
				btn_get_verification_code.setClickable(true);
				btn_get_verification_code.setText("获取验证码");
				editTxt_register_number.setEnabled(true);
				timer.cancel();
				break;
			}
			// Messages with any other what value fall through to the default handling.
			super.handleMessage(msg);
		}
	};

	/**
	 * Handles the reply to the code request sent from the confirmation dialog.
	 */
	class RegisterHttpResponseListener extends BaseListener {
		public RegisterHttpResponseListener(Context mContext){
			super(mContext);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			JSONObject json = JSON.parseObject(content);

			if("1".equals(json.getString("code"))){
				// On success the countdown keeps running, so the button stays locked until it
				// ends.
				editTxt_verification_code.setFocusable(true);
				AbToastUtil.showToast(mActivity, "验证短信已发出,请稍候.");
			}else{
				Message message = new Message();
				// what=2 makes the handler end the countdown at once instead of waiting 60
				// seconds.
				message.what = 2;
				handler.sendMessage(message);
				AbToastUtil.showToast(mActivity, json.getString("msg"));
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			// A network failure is only logged; the countdown and the locked number field stay as
			// they are.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mActivity, "statusCode = " + statusCode);
		}
	}

	class LoginHttpResponseListener extends BaseListener {

		public LoginHttpResponseListener(Context pContext) {
			super(pContext);

		}

		@Override
		public void onStart() {
			// onStart can run once per login attempt, so the dialog is created only once and
			// reshown if it was dismissed.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "登录中..");
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onFinish() {
			// Any exception from dismissing the dialog is swallowed so onFinish always returns
			// normally.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);
			// Code "0" shows the server message and stays on this screen; codes other than "0" and
			// "1" are ignored.
			if ("0".equals(json.getString("code"))) {
				AbToastUtil.showToast(mContext, json.getString("msg"));
			} else if ("1".equals(json.getString("code"))) {

				JSONArray jsonArray = json.getJSONArray("listusers");
				if(jsonArray!=null){

					List<IdentityList> identityLists = JSON.parseArray(
							jsonArray.toString(), IdentityList.class);
					// The identities are stored on the application object before the next activity
					// starts, so it can read them.
					mQkyApplication.mIdentityLists = identityLists;
					// An empty identity list leaves the user here with no message and the activity
					// open.
					if (identityLists.size() > 0) {
						Intent i = new Intent(mContext,
								CommunityListActivity.class);
						startActivity(i);
						// The result is set before finish so the calling activity receives
						// RESULT_OK.
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		}

		@Override
		public void onFailure(int arg0, String content,
				Throwable error) {
			// Only the status code and body are logged after the base handling; the user can
			// submit again.
			super.onFailure(arg0, content, error);
			AbLogUtil.i(mContext, "statusCode = " + arg0);
			AbLogUtil.i(mContext, "content = " + content);
		}
	}
}
