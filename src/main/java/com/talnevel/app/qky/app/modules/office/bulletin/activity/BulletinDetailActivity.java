/*
 * Displays the HTML content of one bulletin, passed in the "content" extra by the list screen or
 * its adapter, under the same title bar the list uses. The text view is injected from the layout
 * before the extra is read, and page start and end are reported to MobclickAgent on resume and
 * pause.
 */
package com.talnevel.app.qky.app.modules.office.bulletin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class BulletinDetailActivity extends BaseActivity{
	
	private Context mContext;
	private AbTitleBar mAbTitleBar;
	@ViewInject(R.id.content)
	private TextView mContentView;
	
	private String mContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.bulletin_detail);
		ViewUtils.inject(this);
		// Set before initTitleBar, because the right-hand ImageView is built from mContext.
		mContext = this;
		
		initTitleBar();
		
		Intent intent = getIntent();
		if(intent != null){
			// mContent stays null when the intent carries no "content" extra.
			mContent = intent.getStringExtra("content");
		}
		// ScrollingMovementMethod lets the TextView scroll long content on its own, without a
		// ScrollView around it.
		mContentView.setMovementMethod(ScrollingMovementMethod.getInstance()); 
		// Html.fromHtml turns the markup into styled text rather than showing the tags.
		mContentView.setText(Html.fromHtml(mContent));
	}
	
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.bulletin);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.title_text_color_white));
		mAbTitleBar.setLogo(R.drawable.yiquan_09);
		
		ImageView contactImage = new ImageView(mContext);
		contactImage.setImageResource(R.drawable.edit);
		mAbTitleBar.addRightView(contactImage);
	}
	
	/**
	 * 友盟统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BulletinDetailActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	/**
	 * 友盟统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BulletinDetailActivity");
		MobclickAgent.onPause(this);
	}
}
