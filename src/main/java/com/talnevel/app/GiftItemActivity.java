/*
 * Shows one gift's name, time, required points and contact person, all read as strings from the
 * launching Intent's extras in onCreate, and lets the user go back or open the phone dialer with
 * the contact's number. onCreate must fill the string fields and run initViews before bindData,
 * since bindData writes to the views that initViews looks up.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class GiftItemActivity extends Activity implements View.OnClickListener {
	
	/**
	 * 页头返回键
	 */
	private ImageView backImage;
	/**
	 * 礼品名称显示TextView
	 */
	private TextView titleView;
	/**
	 * 礼品时间TextView
	 */
	private TextView timeView;
	/**
	 * 礼品所需积分TextView
	 */
	private TextView creditView;
	/**
	 * 联系人姓名TextView
	 */
	private TextView nameView;
	/**
	 * 联系人电话TextView
	 */
	private TextView phoneView;
	/**
	 * 拨打联系人电话按钮
	 */
	private Button commitButton;
	
	/**
	 * 礼品名称
	 */
	private String giftName;
	/**
	 * 礼品时间
	 */
	private String giftTime;
	/**
	 * 礼品所需积分
	 */
	private String giftIntegral;
	/**
	 * 联系人姓名
	 */
	private String linkMan;
	/**
	 * 联系人电话
	 */
	private String linkPhone;

	/**
	 * 将显示数据绑定到页面上
	 */
	private void bindData() {
		// An extra that was absent arrives as null, and TextView.setText shows null as empty text,
		// so that row is blank.
		titleView.setText(giftName);
		timeView.setText(giftTime);
		creditView.setText(giftIntegral);
		nameView.setText(linkMan);
		phoneView.setText(linkPhone);		
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {		
		backImage=(ImageView) findViewById(R.id.activity_message_back_imageview_id);
		backImage.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.gift_tv);
		timeView=(TextView) findViewById(R.id.gift_time_tv);
		creditView=(TextView) findViewById(R.id.gift_credit_tv);
		nameView=(TextView) findViewById(R.id.gift_name_tv);
		phoneView=(TextView) findViewById(R.id.gift_phone_tv);
		commitButton=(Button) findViewById(R.id.gift_commit_bt);
		commitButton.setOnClickListener(this);		
	}

	/**
	 * 页面监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_message_back_imageview_id:
			finish();
			break;
		case R.id.gift_commit_bt:
			//打开拨号界面，拨打联系人电话
			Intent phoneIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+linkPhone));
			startActivity(phoneIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_item);
		
		// These keys must match the ones the launching screen puts in; a mismatched key gives null
		// rather than an error.
		giftName=getIntent().getStringExtra("gift_name");
		giftTime=getIntent().getStringExtra("gift_time");
		giftIntegral=getIntent().getStringExtra("gift_integral");
		linkMan=getIntent().getStringExtra("gift_linkMan");
		linkPhone=getIntent().getStringExtra("gift_linkPhone");
		
		initViews();
		bindData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name here must equal the one in onResume so that the analytics page start and
		// page end pair up.
		MobclickAgent.onPageEnd("GiftItemActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GiftItemActivity");
		MobclickAgent.onResume(this);
	}
}
