/*
 * Shows four sliding switches (message alert, ring, vibrate, loudspeaker) and keeps each one tied
 * to a stored preference. onCreate sets the layout, injects the annotated views, then builds the
 * title bar and calls initComplete. initComplete must run after injection because it uses all four
 * button fields. It loads each saved value into its switch before attaching any listener, so
 * setting the starting state writes nothing back. After that, each toggle is written straight to
 * PreferenceUtils. Analytics page timing starts in onResume and ends in onPause.
 */
package com.talnevel.app.qky.app.modules.set.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ab.db.storage.AbSqliteStorage;
import com.ab.view.sliding.AbSlidingButton;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.utils.PreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 描述 ：消息设置类
 *
 */
public class SettingActivity extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in onCreate; this and the other three switch fields are null
	 * until then.
	 */
	@ViewInject(R.id.set_msg_alert_button)
	private AbSlidingButton mSliderBtn_receive_message; // 消息提醒滑动按钮
	@ViewInject(R.id.set_msg_ring_button)
	private AbSlidingButton mSliderBtn_msg_voice; // 消息铃声滑动按钮
	@ViewInject(R.id.set_msg_livrator_button)
	private AbSlidingButton mSliderBtn_msg_shake; // 消息震动滑动按钮
	@ViewInject(R.id.set_msg_loudspeaker_button)
	private AbSlidingButton mSliderBtn_msg_loudspeaker; // 消息扬声器滑动按钮

	/**
	 * Stores this activity as a Context for the title bar image view and the analytics event.
	 * onCreate assigns it before initTitleBar runs, so moving initTitleBar earlier would hand null
	 * to the ImageView constructor.
	 */
	private SettingActivity mSettingActivity;

	private AbTitleBar mAbTitleBar = null;

	public AbSqliteStorage mAbSqliteStorage = null;

	/**
	 * 初始化数据
	 */
	private void initComplete() {
		// 滑动按钮图片
		mSliderBtn_receive_message.setImageResource(R.drawable.off_slip,
				R.drawable.on_slip, R.drawable.slip_btn, R.drawable.slip_bar,
				R.drawable.slip_bar_press);
		// All four switches get the same off, on, knob and bar images, so they look alike.
		mSliderBtn_msg_voice.setImageResource(R.drawable.off_slip,
				R.drawable.on_slip, R.drawable.slip_btn, R.drawable.slip_bar,
				R.drawable.slip_bar_press);
		mSliderBtn_msg_shake.setImageResource(R.drawable.off_slip,
				R.drawable.on_slip, R.drawable.slip_btn, R.drawable.slip_bar,
				R.drawable.slip_bar_press);
		mSliderBtn_msg_loudspeaker.setImageResource(R.drawable.off_slip,
				R.drawable.on_slip, R.drawable.slip_btn, R.drawable.slip_bar,
				R.drawable.slip_bar_press);

		// 滑动按钮的初始值
		mSliderBtn_receive_message.setChecked(PreferenceUtils.getInstance(
				mQkyApplication, null).getSettingMsgNotification());
		// Each switch starts from its saved value. Listeners are attached only after all four are
		// set, so these setChecked calls do not trigger a save.
		mSliderBtn_msg_voice.setChecked(PreferenceUtils.getInstance(
				mQkyApplication, null).getSettingMsgSound());
		mSliderBtn_msg_shake.setChecked(PreferenceUtils.getInstance(
				mQkyApplication, null).getSettingMsgVibrate());
		mSliderBtn_msg_loudspeaker.setChecked(PreferenceUtils.getInstance(
				mQkyApplication, null).getSettingMsgSpeaker());

		// 设置消息提醒滑动按钮
		mSliderBtn_receive_message
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton compoundButton, boolean isChecked) {
						// The new state is saved on every toggle, so there is no separate save
						// step. The sound, vibrate and speaker switches below follow the same
						// pattern, each with its own setter.
						PreferenceUtils.getInstance(mQkyApplication, null)
								.setSettingMsgNotification(isChecked);
					}
				});

		// 设置消息声音滑动按钮
		mSliderBtn_msg_voice
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton compoundButton, boolean isChecked) {
						PreferenceUtils.getInstance(mQkyApplication, null)
								.setSettingMsgSound(isChecked);
					}
				});

		// 设置消息震动滑动按钮
		mSliderBtn_msg_shake
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton compoundButton, boolean isChecked) {
						PreferenceUtils.getInstance(mQkyApplication, null)
								.setSettingMsgVibrate(isChecked);
					}
				});

		// 设置消息扬声器滑动按钮
		mSliderBtn_msg_loudspeaker
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton compoundButton, boolean isChecked) {
						PreferenceUtils.getInstance(mQkyApplication, null)
								.setSettingMsgSpeaker(isChecked);
					}
				});
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.setting_main_system_setting);
		mAbTitleBar.setTitleBarBackground(R.drawable.ic_mm_title_normal);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_color));
		mAbTitleBar.setLogo(R.drawable.selector_button_back);

		// The extra image on the right side of the title bar only shows an icon; no click handler
		// is attached to it here.
		ImageView rightViewImg = new ImageView(mSettingActivity);
		rightViewImg.setImageResource(R.drawable.ic_setting_filedetail_icon);
		mAbTitleBar.addRightView(rightViewImg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.sys_setting_main);
		// Binds the @ViewInject fields from the layout just set. initComplete depends on them, so
		// this call must come before it.
		ViewUtils.inject(this);
		mSettingActivity = this;
		initTitleBar();
		initComplete();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SettingActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SettingActivity");
		// Logs a "Setting" event each time the screen resumes, including when the user comes back
		// to it from another screen.
		MobclickAgent.onEvent(mSettingActivity, "Setting");
	}

}
