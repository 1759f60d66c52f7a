/*
 * Lets the user pick a public or private visibility scope and returns the choice to the caller.
 * The incoming "isopen" extra decides which check mark shows: -1 means private, and any other
 * value means public. Tapping either row updates the marks, returns RESULT_OK with 0 or -1 under
 * the same key, and finishes.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class SelectOpenActivity extends BaseActivity {
	
	/**
	 * The same key is used both for the incoming extra and for the result extra.
	 */
	public static final String IS_OPEN="isopen";
	
	private static final String TAG = "SelectOpenActivity";
	
	@ViewInject(R.id.open_selcet_image)
	private ImageView mOpenSelcetImage;
	@ViewInject(R.id.private_selcet_image)
	private ImageView mPrivteSelcetImage;
	
	private int isOpen = 0;//0公开 -1私有
	
	private AbTitleBar mAbTitleBar;
	private Context  mContext;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.select_open_activity);

		ViewUtils.inject(this);
		
		mContext = this;
		initTitleBar();

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra yields 0, which counts as public below.
			isOpen = intent.getIntExtra(IS_OPEN, 0);
		}

		if (-1 == isOpen) {//私有
			mOpenSelcetImage.setVisibility(View.GONE);
			mPrivteSelcetImage.setVisibility(View.VISIBLE);
		} else {//剩下的都是公开的
			mOpenSelcetImage.setVisibility(View.VISIBLE);
			mPrivteSelcetImage.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.choose_visible_scope);
		mAbTitleBar.setTitleBarBackground(R.drawable.global_title_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		// This right-hand image is added with no click listener.
		ImageView plusImage = new ImageView(mContext);
		plusImage.setImageResource(R.drawable.global_title_btn_right_pic_new_bg);
		mAbTitleBar.addRightView(plusImage);
	}
	
	@OnClick(R.id.open)
	public void clickOpen(View v){
		mOpenSelcetImage.setVisibility(View.VISIBLE);
		mPrivteSelcetImage.setVisibility(View.GONE);
		isOpen = 0;
		Intent intent = new Intent();
		intent.putExtra(IS_OPEN, isOpen);
		// A result is set only on a tap. Leaving with back returns RESULT_CANCELED with no extra.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@OnClick(R.id.not_public)
	public void clickNotPublic(View v){
		mOpenSelcetImage.setVisibility(View.GONE);
		mPrivteSelcetImage.setVisibility(View.VISIBLE);
		isOpen = -1;
		Intent intent = new Intent();
		intent.putExtra(IS_OPEN, isOpen);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics calls run in the reverse order of onResume, which starts the page before
		// resuming.
		MobclickAgent.onPageEnd("SelectOpenActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectOpenActivity");
		MobclickAgent.onResume(this);
	}


}
