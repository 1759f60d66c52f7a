/*
 * Lists gifts under two tabs, tracked by tabMode. Tab 1 loads gifts through GiftLoadTask, keyed by
 * the stored "share_p_id", and tab 2 loads grab records through GrabRecordLoadTask. onCreate
 * builds the progress dialog and the footer view before initViews, because initViews attaches the
 * footer, and then loads tab 1. Each load shows progressDialog first, and the list's adapter,
 * scroll listener and item click listener all receive this activity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.GiftModel;
import com.talnevel.app.util.PrefsHelper;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GiftListActivity extends Activity implements View.OnClickListener{
	
	/**
	 * 页头返回键
	 */
	private ImageView backImage;
	/**
	 * 礼品列表
	 */
	ListView giftList;
	/**
	 * 显示列表ListViewAdapter
	 */
	GiftListAdapter adapter;
	/**
	 * 保存用户基本信息
	 */
	SharedPreferences prefs;

	/**
	 * 页面底部，显示加载列表数据时
	 */
	FrameLayout footerView;
	/**
	 * 显示获取和抢礼品列表布局
	 */
	private LinearLayout getGiftLayout,grabGiftLayout;
	/**
	 * 显示获取和抢礼品列表文字
	 */
	private TextView getGiftText,grabGiftText;
	
	/**
	 * 正在加载列表进度条
	 */
	CustomProgressDialog progressDialog;

	/**
	 * 页面加载数据源
	 */
	List<GiftModel> gifts = new ArrayList<GiftModel>();

	/**
	 * Paging state, starting at the first page with more data assumed; this class only sets these
	 * starting values.
	 */
	int pageNumber = 1;
	int pageIndex = 1;
	boolean hasMore = true;
	
	//记录列表类型  1:获取礼品 2:抢礼品
	int tabMode = 1;

	/**
	 * A missing "share_p_id" falls back to -1, which is sent as the string "-1".
	 */
	private void loadGifts() {
		progressDialog.show();
		new GiftLoadTask(this, 20, 1, true).execute(prefs.getInt(
				"share_p_id", -1) + "");
	}
	
	private void initViews() {
		getGiftLayout = (LinearLayout) findViewById(R.id.activity_get_gift_layout_id);
		grabGiftLayout = (LinearLayout) findViewById(R.id.activity_grab_gift_layout_id);
		getGiftLayout.setOnClickListener(this);
		grabGiftLayout.setOnClickListener(this);
		getGiftText = (TextView) findViewById(R.id.activity_get_gift_textview_id);
		grabGiftText = (TextView) findViewById(R.id.activity_grab_gift_textview_id);
		backImage=(ImageView) findViewById(R.id.activity_gift_imageview_id);
		backImage.setOnClickListener(this);
		giftList = (ListView) findViewById(R.id.gift_list_id);
		// The footer must already be inflated in onCreate; it is added before setAdapter, which
		// older ListView versions require for footers.
		giftList.addFooterView(footerView);
		adapter = new GiftListAdapter(this);
		giftList.setAdapter(adapter);
		giftList.setOnScrollListener(new GiftScrollListener(this));
		giftList.setOnItemClickListener(new GiftItemClickListener(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_gift_imageview_id:
			finish();
			break;
		case R.id.activity_get_gift_layout_id:
			// 获取礼品按钮点击事件
			tabMode = 1;
			grabGiftLayout.setBackgroundResource(R.drawable.buttonright);
			getGiftLayout.setBackgroundResource(R.drawable.buttonleft_press);
			grabGiftText.setTextColor(0xFFFFFFFF);
			getGiftText.setTextColor(getResources().getColor(
					R.color.main_title_color));
			progressDialog.show();
			new GiftLoadTask(this, 20, 1, true).execute(prefs.getInt(
					"share_p_id", -1) + "");
			break;
		case R.id.activity_grab_gift_layout_id:
			// 抢礼品按钮点击事件
			tabMode = 2;
			getGiftLayout.setBackgroundResource(R.drawable.buttonleft);
			grabGiftLayout.setBackgroundResource(R.drawable.buttonright_press);
			getGiftText.setTextColor(0xFFFFFFFF);
			grabGiftText.setTextColor(getResources().getColor(
					R.color.main_title_color));
			progressDialog.show();
			new GrabRecordLoadTask(this, 20, 1, true).execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_list);
		prefs = PrefsHelper.getPrefs(this);
		progressDialog = new CustomProgressDialog(this);
		footerView = (FrameLayout) getLayoutInflater().inflate(R.layout.footer_custom_progressdialog, null);
		initViews();
		// The first load runs only here, so tab 1 data appears on entry without a click and does
		// not reload on resume.
		loadGifts();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GiftListActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GiftListActivity");
		MobclickAgent.onResume(this);
	}
	
}
