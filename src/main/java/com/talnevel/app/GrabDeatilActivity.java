/*
 * Shows one grabbed order's details and follow-ups, and opens the report, fail-reason, deal and
 * add-follow-up screens, passing on the order id and customer id from its own Intent. onCreate
 * looks up the views and hides the three section layouts, and onResume then starts
 * GrabDetailLoadTask with the order id. Because that load runs on every resume, returning from any
 * of the screens it opens refreshes the page.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.FollowModel;
import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 抢单详情页面
 */
public class GrabDeatilActivity extends Activity implements View.OnClickListener {
	
	/**
	 * 页头返回键
	 */
	private ImageView backImage;
	
	/**
	 * 订单的基本信息布局
	 */
	LinearLayout orderAllLayout;
	/**
	 * 标签布局
	 */
	LinearLayout tagLayout;
	/**
	 * 订单的跟进布局
	 */
	LinearLayout genjinLayout;

	/**
	 * 客户电话
	 */
	TextView phoneLabel;
	/**
	 * 客户姓名
	 */
	TextView personLabel;
	/**
	 * 预约地区
	 */
	TextView areaLabel;
	/**
	 * 预购单价
	 */
	TextView priceLabel;

	/**
	 * 客户电话显示控件
	 */
	TextView personPhoneView;
	/**
	 * 客户姓名显示控件
	 */
	TextView personView;
	/**
	 * 预约地区显示控件
	 */
	TextView areaView;
	/**
	 * 预购面积显示控件
	 */
	TextView areaSizeView;
	/**
	 * 预购单价显示控件
	 */
	TextView priceIdView;
	/**
	 * 购房用途显示控件
	 */
	TextView purposeView;
	/**
	 * 举报按钮控件
	 */
	private TextView reportView;
	/**
	 * 成交按钮控件
	 */
	private TextView successView;
	/**
	 * 失败按钮控件
	 */
	private TextView failView;
	/**
	 * 添加跟进按钮控件
	 */
	private TextView addFollowView;
	
	/**
	 * 跟进列表
	 */
	ListView followList;

	/**
	 * 系统基本信息对象
	 */
	SharedPreferences prefs;
	/**
	 * 跟进列表数据
	 */
	List<FollowModel> follows;
	
	/**
	 * Order id from the launching Intent; it is the argument of each detail load and is forwarded
	 * to the fail, deal and follow-up screens.
	 */
	private String orderId;
	/**
	 * 客户id
	 */
	private String userId;

	/**
	 * Only looks up views and registers this activity as the click listener for back and the four
	 * action buttons; no data is bound here.
	 */
	private void bindViews() {
		backImage = (ImageView) findViewById(R.id.activity_back_imageview_id);
		tagLayout = (LinearLayout) findViewById(R.id.ll_tag_id);
		orderAllLayout = (LinearLayout) findViewById(R.id.order_all_ll);
		genjinLayout = (LinearLayout) findViewById(R.id.ll_genjin_id);
		phoneLabel = (TextView) findViewById(R.id.phone_tv);
		personLabel = (TextView) findViewById(R.id.person_tv);
		areaLabel = (TextView) findViewById(R.id.area_tv);
		priceLabel = (TextView) findViewById(R.id.price_tv);
		personPhoneView = (TextView) findViewById(R.id.person_phone_id);
		personView = (TextView) findViewById(R.id.person_id);
		areaView = (TextView) findViewById(R.id.area_id);
		areaSizeView = (TextView) findViewById(R.id.mianji_id);
		priceIdView = (TextView) findViewById(R.id.price_id);
		purposeView = (TextView) findViewById(R.id.purpose_id);
		followList = (ListView) findViewById(R.id.grab_detail_list);
		reportView = (TextView) findViewById(R.id.jubao_id);
		successView = (TextView) findViewById(R.id.chengjiao_id);
		failView = (TextView) findViewById(R.id.shibai_id);
		addFollowView = (TextView) findViewById(R.id.add_gengjin_id);
		backImage.setOnClickListener(this);
		reportView.setOnClickListener(this);
		successView.setOnClickListener(this);
		failView.setOnClickListener(this);
		addFollowView.setOnClickListener(this);
	}

	/**
	 * 默认布局全不显示
	 */
	private void hideLayouts() {
		// Runs in onCreate, before the first load starts in onResume, so the sections start
		// hidden.
		orderAllLayout.setVisibility(View.GONE);
		genjinLayout.setVisibility(View.GONE);
		tagLayout.setVisibility(View.GONE);
	}

	/**
	 * 页面按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the report screen leaves out the order id and only the fail screen leaves out the
		// user id; the deal and follow-up screens get both.
		Intent intent;
		switch (v.getId()) {
		case R.id.activity_back_imageview_id:
			finish();
			break;
		case R.id.jubao_id:
			intent = new Intent(this,ReportActivity.class);
			intent.putExtra("user_id", userId);
			startActivity(intent);
			break;
		case R.id.shibai_id:
			intent = new Intent(this,FailReasonActivity.class);
			intent.putExtra("order_id", orderId);
			startActivity(intent);
			break;
		case R.id.chengjiao_id:
			intent = new Intent(this,AddOrderHistoryActivity.class);
			intent.putExtra("user_id", userId);
			intent.putExtra("order_id", orderId);
			startActivity(intent);
			break;
		case R.id.add_gengjin_id:
			intent = new Intent(this,FollowActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("user_id", userId);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_detail);
		prefs = PrefsHelper.getPrefs(this);
		orderId = getIntent().getStringExtra("order_id");
		// Either extra may be null if absent; it is stored and forwarded as it is.
		userId = getIntent().getStringExtra("user_id");		
		bindViews();
		hideLayouts();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GrabDeatilActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new task object is built on each resume with the same order id, so every return to
		// this page requests the details again.
		new GrabDetailLoadTask(this).execute(orderId);
		MobclickAgent.onPageStart("GrabDeatilActivity");
		MobclickAgent.onResume(this);
	}

}
