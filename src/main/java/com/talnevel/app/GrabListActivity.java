/*
 * Shows the user's grab records in a list with a fixed title and a back button. onCreate builds
 * the progress dialog and the footer, then initViews attaches the footer. onResume shows the
 * dialog and starts GrabListLoadTask with the stored "share_p_id", or "-1" if it is missing, so
 * the list reloads each time the screen comes back to the front.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.GrabModel;
import com.talnevel.app.util.PrefsHelper;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单记录页面
 * 
 */
public class GrabListActivity extends Activity implements View.OnClickListener {

	/**
	 * 抢单列表显示
	 */
	ListView grabList;
	/**
	 * 页面标题显示TextView
	 */
	private TextView titleView;
	/**
	 * 页面返回键
	 */
	private ImageView backImage;

	/**
	 * 保存系统信息对象
	 */
	SharedPreferences prefs;

	/**
	 * 正在加载进度条
	 */
	CustomProgressDialog progressDialog;

	/**
	 * 底部进度条布局
	 */
	FrameLayout footerView;

	/**
	 * 页面抢单显示列表的数据源
	 */
	List<GrabModel> grabs = new ArrayList<GrabModel>();

	/**
	 * 是否还有更多
	 */
	boolean hasMore = true;
	/**
	 * 页数设置
	 */
	int page = 1;

	/**
	 * 页面显示列表ListViewadapter
	 */
	GrabListAdapter adapter;

	/**
	 * 初始化页面显示控件
	 */
	private void initViews() {
		grabList = (ListView) findViewById(R.id.grab_list_id);
		titleView = (TextView) findViewById(R.id.title_id);
		backImage = (ImageView) findViewById(R.id.activity_change_grab_imageview_id);

		titleView.setText("抢单记录");
		backImage.setOnClickListener(this);

		// The footer is added before setAdapter, which older ListView versions require, so it must
		// be inflated in onCreate before initViews runs.
		grabList.addFooterView(footerView);
		adapter = new GrabListAdapter(this);
		grabList.setAdapter(adapter);
		grabList.setOnItemClickListener(new GrabItemClickListener(this));
		grabList.setOnScrollListener(new GrabScrollListener(this));
	}

	/**
	 * 页面按钮点击监听
	 */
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
		prefs = PrefsHelper.getPrefs(this);
		progressDialog = new CustomProgressDialog(this);
		footerView = (FrameLayout) getLayoutInflater().inflate(
				R.layout.footer_custom_progressdialog, null);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GrabListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		progressDialog.show();
		// Runs on every resume, after onCreate has built the dialog shown here; unlike the gift
		// list, this screen loads nothing in onCreate.
		new GrabListLoadTask(this, 10, 1, true).execute(prefs.getInt(
				"share_p_id", -1)
				+ "");
		MobclickAgent.onPageStart("GrabListActivity");
		MobclickAgent.onResume(this);
	}

}
