/*
 * Loads the grab entries for one order and shows them in a list. onCreate reads the order id and
 * address extras and builds the progress dialog and the bitmap helper. It then sets up the views
 * with a GrabListAdapter2 and starts GrabListTask2 with the order id. The back image closes the
 * screen.
 */
package com.talnevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnevel.app.model.GrabModel;
import com.talnevel.app.view.CustomProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChangeGrabListActivity extends Activity implements OnClickListener {
	ListView grabList;
	private ImageView backImage;

	BitmapUtils dbUtils;

	String orderId;// 订单id

	String orderAddress;// 订单地址

	CustomProgressDialog progressDialog;

	List<GrabModel> grabs = new ArrayList<GrabModel>();

	/**
	 * Shows the progress dialog and then starts the task. progressDialog must already exist, which
	 * is why onCreate builds it first. orderId is null if the caller sent no "order_id" extra.
	 */
	private void loadGrabs() {
		progressDialog.show();
		new GrabListTask2(this).execute(orderId);
	}

	private void initViews() {
		grabList = (ListView) findViewById(R.id.grab_list_id);
		backImage = (ImageView) findViewById(R.id.activity_change_grab_imageview_id);
		backImage.setOnClickListener(this);
		grabList.setAdapter(new GrabListAdapter2(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_change_grab_imageview_id:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_list);
		orderId = getIntent().getStringExtra("order_id");
		orderAddress = getIntent().getStringExtra("order_address");
		progressDialog = new CustomProgressDialog(ChangeGrabListActivity.this);
		dbUtils = new BitmapUtils(ChangeGrabListActivity.this);
		// Views and the adapter are set up before loadGrabs, so the list is in place when the task
		// starts.
		initViews();
		loadGrabs();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChangeGrabListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChangeGrabListActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

}
