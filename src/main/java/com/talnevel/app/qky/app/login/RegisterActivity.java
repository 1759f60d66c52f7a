/*
 * Drives phone registration. A valid mobile number enables the get-code button, and after a
 * confirm dialog that button starts a 60-second countdown, locks the number field and asks the
 * server to send a code. A Timer thread posts what=1 ticks to the handler each second. The handler
 * restores the button and cancels the timer when the count runs out, or when
 * RegisterHttpResponseListener sends what=2 after a rejected send. Submitting the code goes
 * through VerifyCodeHttpResponseListener, which reads registerPhone to open the next screen.
 */
package com.talnevel.app.qky.app.login;

import android.annotation.SuppressLint;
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
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * CLASS: RegisterActivity
 **/
public class RegisterActivity extends BaseActivity {

	private AbTitleBar mAbTitleBar = null;
	/**
	 * Set to this in onCreate before initTitleBar runs, because initTitleBar uses it to build the
	 * title image view.
	 */
	RegisterActivity mRegisterActivity;// 上下文对象
	/**
	 * Seconds left in the resend wait; it drops by one per tick and goes back to 60 when the wait
	 * ends or the send fails.
	 */
	int countdown = 60;
	// 发送验证信息的mobile
	String registerPhone = "";
	// 输入的验证码
	private String verificationCode = "";

	@ViewInject(R.id.editTxt_register_number)
	EditText editTxt_register_number;
	@ViewInject(R.id.editTxt_verification_code)
	EditText editTxt_verification_code;
	@ViewInject(R.id.btn_submit)
	Button btn_submit;
	@ViewInject(R.id.btn_get_verification_code)
	Button btn_get_verification_code;

	/**
	 * A new Timer is made on each confirmed send; it is cancelled by the handler or in onDestroy.
	 */
	Timer timer;

	/**
	 * 初始化组件
	 */
	private void initComponent() {

		// 确认按钮
		btn_submit.setClickable(false);
		btn_submit.setBackgroundResource(R.drawable.background_corners_gray);

		// 获取验证码按钮
		btn_get_verification_code.setClickable(false);
		btn_get_verification_code.setBackgroundResource(R.drawable.background_corners_gray);

		// 手机号监听
		editTxt_register_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The get-code button is usable only while the text passes
				// QkyCommonUtils.isMobileNO; any edit that breaks the number greys it again.
				if (!TextUtils.isEmpty(s) && QkyCommonUtils.isMobileNO(s.toString())) {
					// 获取验证码按钮
					btn_get_verification_code.setClickable(true);
					btn_get_verification_code.setBackgroundResource(R.drawable.background_corners_orange);

				} else {
					// 获取验证码按钮
					btn_get_verification_code.setClickable(false);
					btn_get_verification_code.setBackgroundResource(R.drawable.background_corners_gray);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 验证码监听
		editTxt_verification_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 如果验证码不为空则提交按钮可用
				if (!TextUtils.isEmpty(s)) {

					btn_submit.setClickable(true);
					btn_submit.setBackgroundResource(R.drawable.v2_button_orange_big_pressed_selector);

				} else {

					btn_submit.setClickable(false);
					btn_submit.setBackgroundResource(R.drawable.background_corners_gray);
				}
			}
		});

	}

	/**
	 * 设置标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.register);
		mAbTitleBar.setTitleBarBackground(R.drawable.titlebar_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.abs__ic_ab_back_holo_dark);

		ImageView titleRightImageView = new ImageView(mRegisterActivity);
		titleRightImageView.setImageResource(R.drawable.refresh);
		mAbTitleBar.addRightView(titleRightImageView);
	}

	/**
	 * 倒计时UI
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what=1 comes from the TimerTask and what=2 from RegisterHttpResponseListener. Both
			// are handled on the main thread that created this handler, so the views may be
			// changed here.
			switch (msg.what) {
			case 1:
				countdown--;
				btn_get_verification_code.setText("(" + countdown + ")秒再次获取");
				// Worked example: starting at 60, tick 60 shows "(0)". Tick 61 drops the count to
				// -1, which restores the button and its text and resets the count to 60, so the
				// wait lasts about 60 seconds after the first tick.
				if (countdown < 0) {
					countdown = 60;
					btn_get_verification_code.setBackgroundResource(R.drawable.background_corners_orange);
					btn_get_verification_code.setClickable(true);
					btn_get_verification_code.setText("获取验证码");
					// 倒计时结束,手机编辑可用
					editTxt_register_number.setEnabled(true);
					timer.cancel();
				}
				break;
			case 2:
				countdown = 60;
				btn_get_verification_code.setBackgroundResource(R.drawable.background_corners_orange);
				btn_get_verification_code.setClickable(true);
				btn_get_verification_code.setText("获取验证码");
				// 倒计时结束,手机编辑可用
				editTxt_register_number.setEnabled(true);
				// timer is set by the time this message arrives, because the listener that sends
				// what=2 is created in onPositiveClick after the timer.
				timer.cancel();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 提交按钮
	 * 根据手机号和验证码跳转到创建小区界面
	 * @param view
	 */
	@OnClick(value = { R.id.btn_submit })
	public void onSubmit(View view) {

		// Stored before validation; VerifyCodeHttpResponseListener later passes this value to the
		// next screen as the mobile number.
		registerPhone = editTxt_register_number.getText().toString();

		// 是否填写手机号
		if (TextUtils.isEmpty(editTxt_register_number.getText().toString())) {
			AbToastUtil.showToast(mRegisterActivity, "请填写手机号");

		} else {

			// 取得验证码
			verificationCode = editTxt_verification_code.getText().toString();

			// 是否填写验证码
			if (TextUtils.isEmpty(verificationCode)) {
				AbToastUtil.showToast(mRegisterActivity, "请输入验证码");
			} else {
				// 验证验证码是否正确(网络请求)
				mAbRequestParams.put("mobile", registerPhone);
				mAbRequestParams.put("code", verificationCode);
				// mAbRequestParams is the inherited parameter object, which the send-code path
				// also fills with "mobile". The verify listener decides whether to move on.
				mQkyApplication.mQkyHttpConfig.qkyVerifyCode(mAbRequestParams, new VerifyCodeHttpResponseListener(this));

			}
		}
	}

	/**
	 * 重发验证码
	 * 点击获取验证码按钮弹出提示框
	 */
	@OnClick(value = { R.id.btn_get_verification_code })
	public void onGetVerificationCode(View view) {
		registerPhone = editTxt_register_number.getText().toString();
		AbDialogUtil.showAlertDialog(mRegisterActivity, "确认手机号", "\n我们将发送验证信息到这个手机号码:+86 " + registerPhone + "\n", new AbDialogOnClickListener() {

			// 取消
			@Override
			public void onNegativeClick() {
				AbDialogUtil.removeDialog(mRegisterActivity);

			}

			// 确认
			@Override
			public void onPositiveClick() {
				// 等待倒计时60秒,再次可用
				btn_get_verification_code.setBackgroundResource(R.drawable.background_corners_gray);
				btn_get_verification_code.setClickable(false);

				TimerTask timetask;
				timetask = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				};
				timer = new Timer(true);
				// A zero delay makes the first tick fire at once and then every 1000 ms.
				// Timer(true) runs on a daemon thread, so each tick only posts a message to the
				// handler and never touches the views.
				timer.schedule(timetask, 0, 1000);

				// 倒计时期间手机编辑不可用
				editTxt_register_number.setEnabled(false);

				// 发送验证信息至后台(网络请求)
				mAbRequestParams.put("mobile", registerPhone);
				// The countdown starts before the reply arrives; if the server rejects the
				// request, RegisterHttpResponseListener undoes it with what=2.
				mQkyApplication.mQkyHttpConfig.qkyRegister(mAbRequestParams, new RegisterHttpResponseListener(RegisterActivity.this, mApplicationContext));

			}
		});
	}

	// 验证码界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.register_activity);
		// Injection must follow setAbContentView so the @ViewInject ids are found in the inflated
		// layout. It must also come before initComponent, which uses those fields.
		ViewUtils.inject(this);

		mRegisterActivity = this;

		// 设置标题栏
		initTitleBar();
		// 初始化组件
		initComponent();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Stops the timer thread so that no ticks are posted to this handler after the
			// activity is destroyed.
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause ends the analytics page started in onResume, keeping the start and end calls
		// paired.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("RegisterActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RegisterActivity");
		// Records a "Register" event on every resume, not only when the screen is first created.
		MobclickAgent.onEvent(mRegisterActivity, "Register");
	}

}
