/*
 * Shows one order that can be grabbed and submits a grab request. onCreate reads the order's
 * fields from the Intent, turns the millisecond timestamp into a date string, then binds the
 * views. A grab click sets a flag from whether the order's area is among the user's stored areas,
 * and passes the user id, the order id and that flag to GrabSubmitTask.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 抢单页面
 *
 */
public class GrabActivity extends Activity implements View.OnClickListener {
	
	/**
	 * 预约地址
	 */
	private TextView addressView;
	/**
	 * 购房用途
	 */
	private TextView purposeView;
	/**
	 * 预约日期显示
	 */
	private TextView timeView;
	/**
	 * 购房用途图标（商用/其他）
	 */
	private ImageView purposeIcon;
	/**
	 * 抢单按钮
	 */
	private TextView grabButton;
	/**
	 * 页头返回键
	 */
	private ImageView backImage;
	/**
	 * 订单id
	 */
	private String orderId;
	/**
	 * 订单地址
	 */
	private String orderAddress;
	/**
	 * 订单购房用途
	 */
	private String orderPurpose;
	/**
	 * 预约日期
	 */
	private String orderTime;
	/**
	 * 订单地区id
	 */
	private String areaId;

	/**
	 * 保存系统基本信息
	 */
	private SharedPreferences prefs;
	/**
	 * A second preferences file, "userInfo", holds the user's comma-separated area ids, which are
	 * read on each grab click.
	 */
	private SharedPreferences userPrefs;

	/**
	 * 系统格式化日期
	 */
	private Date orderDate;

	/**
	 * 绑定显示数据到显示控件
	 */
	private void bindViews() {
		addressView = (TextView) findViewById(R.id.order_address_id);
		purposeView = (TextView) findViewById(R.id.order_purpose_id);
		timeView = (TextView) findViewById(R.id.order_time_id);
		purposeIcon = (ImageView) findViewById(R.id.grab_purpose_id);
		addressView.setText(orderAddress);
		purposeView.setText(orderPurpose);
		// Only the exact text "商用" picks the commercial icon; any other value, null included, gets
		// the other icon.
		if ("商用".equals(orderPurpose)) {
			purposeIcon.setBackgroundResource(R.drawable.commercial);
		} else {
			purposeIcon.setBackgroundResource(R.drawable.work);
		}
		timeView.setText(orderTime);
		backImage = (ImageView) findViewById(R.id.activity_change_grab_imageview_id);
		grabButton = (TextView) findViewById(R.id.grab_id);
		grabButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}
	
	/**
	 * 页面按钮监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_change_grab_imageview_id:
			// 后退事件
			finish();
			break;
		case R.id.grab_id:
			// 抢单
			if (userPrefs.getString("area_id", null) != null
					&& ("," + userPrefs.getString("area_id", null))
							.contains("," + areaId + ",")) {
				new GrabSubmitTask(this).execute(prefs.getInt("share_p_id", 0)
						+ "", orderId, 1 + "");
			} else {
				new GrabSubmitTask(this).execute(prefs.getInt("share_p_id", 0)
						+ "", orderId, 0 + "");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PrefsHelper.getPrefs(this);
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		orderId = getIntent().getStringExtra("order_id");
		orderAddress = getIntent().getStringExtra("order_address");
		orderPurpose = getIntent().getStringExtra("order_willto");
		orderTime = getIntent().getStringExtra("order_time");
		areaId = getIntent().getStringExtra("area_id");
		// order_time must be a decimal count of milliseconds; a null or non-numeric extra makes
		// Long.parseLong throw NumberFormatException, and onCreate fails.
		orderDate = new Date(Long.parseLong(orderTime));
		orderTime = new SimpleDateFormat("yyyy年MM月dd").format(orderDate);
		setContentView(R.layout.activity_grab);
		bindViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GrabActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GrabActivity");
		MobclickAgent.onResume(this);
	}

}
