/*
 * Shows two tabbed lists for the current user, starred houses and call records, loaded through
 * StarLoadTask. Each load passes the user id from the share_p_id preference (-1 when absent) and a
 * type string: "1" for stars and "2" for call records. onCreate sets up the preferences, the
 * dialog and the inflated footer before initViews and the first loadStars call, since both use
 * them. A tab tap resets page to 1, restyles both tabs, shows the dialog and reloads from the
 * first page. A result for request 1 reloads the list chosen by the result code.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.adapter.StarListAdapter;
import com.talnevel.app.model.HouseDetailModel;
import com.talnevel.app.util.PrefsHelper;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ======StarListActivity======
 *  @功能 : 收藏界面
 */
public class StarListActivity extends Activity implements View.OnClickListener {
	
	private LinearLayout starTab;
	
	private LinearLayout callRecordTab;
	
	private TextView starTabText;
	
	private TextView callRecordTabText;
	
	ListView starList;
	
	ImageView emptyView;
	
	private ImageView backButton;
	
	SharedPreferences userPrefs;
	
	CustomProgressDialog progressDialog;
	
	StarListAdapter adapter;
	
	FrameLayout footerView;
	
	/**
	 * Starts as "1", and nothing in this class changes it.
	 */
	String tabType = "1";
	
	boolean hasMore = true;
	
	int page = 1;	// 初始页号为 1

	List<HouseDetailModel> stars = new ArrayList<HouseDetailModel>();
	
	/**
	 * Sends the same first-page type "1" request as the star tab, once, from onCreate after the
	 * list is built.
	 */
	private void loadStars() {
		
		progressDialog.show();
		new StarLoadTask(this, 10, 1, true).execute(String.valueOf(userPrefs.getInt("share_p_id", -1)), "1");
		
	}
	
	private void initViews() {
		
		emptyView = (ImageView) findViewById(R.id.main_star_defalut_none_id);
		starTab = (LinearLayout) findViewById(R.id.activity_home_star_star_layout_id);
		starTab.setOnClickListener(this);
		callRecordTab = (LinearLayout) findViewById(R.id.activity_home_star_callrecord_layout_id);
		callRecordTab.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.activity_star_back_id);
		backButton.setOnClickListener(this);
		starList = (ListView) findViewById(R.id.main_star_listview);
		starTabText = (TextView) findViewById(R.id.activity_home_star_star_textview_id);
		
		callRecordTabText = (TextView) findViewById(R.id.activity_home_star_callrecord_textview_id);
		
		// 为了加载更多的菊花
		starList.addFooterView(footerView);
		
		// The footer is added before setAdapter, because older platform versions require that
		// order.
		adapter = new StarListAdapter(this);
		starList.setAdapter(adapter);
		
		starList.setOnItemClickListener(new StarItemClickListener(this));
		
		starList.setOnScrollListener(new StarScrollListener(this));
		
	}
	
	/**
	 * Handles only request code 1. Result 1 reloads stars, result 2 reloads call records, and any
	 * other result code does nothing. Neither the tab styling nor page is changed here.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
		
			case 1: {
				
				if(resultCode == 1) {
					
					// 如果需要刷新收藏界面
					progressDialog.show();
					new StarLoadTask(this, 10, 1, true).execute(String.valueOf(userPrefs.getInt("share_p_id", -1)), "1");
					
				} else if(resultCode == 2) {
					
					//如果需要刷新拨打电话界面
					progressDialog.show();
					new StarLoadTask(this, 10, 1, true).execute(String.valueOf(userPrefs.getInt("share_p_id", -1)), "2");
					
				}
				
			}
			
		}
		
	}

	public void onClick(View v) {

		switch(v.getId()) {
		
			case R.id.activity_star_back_id: {
				
				finish();
				break;
				
			}
			case R.id.activity_home_star_star_layout_id: {
				
				// Resets page to 1 to match the first-page request sent below.
				page = 1;
				callRecordTab.setBackgroundResource(R.drawable.buttonright);
				starTab.setBackgroundResource(R.drawable.buttonleft_press);
				callRecordTabText.setTextColor(Color.WHITE);
				starTabText.setTextColor(getResources().getColor(R.color.main_title_color));
				// 显示加载圈圈
				progressDialog.show();
				new StarLoadTask(this, 10, 1, true).execute(String.valueOf(userPrefs.getInt("share_p_id", -1)), "1");
				break;
				
			}
			// Mirrors the star tab, with the pressed and plain backgrounds and the text colors
			// swapped and type "2" in the request.
			case R.id.activity_home_star_callrecord_layout_id: {
				
				page = 1;
				callRecordTab.setBackgroundResource(R.drawable.buttonright_press);
				starTab.setBackgroundResource(R.drawable.buttonleft);
				callRecordTabText.setTextColor(getResources().getColor(R.color.main_title_color));
				starTabText.setTextColor(Color.WHITE);
				progressDialog.show();
				new StarLoadTask(this, 10, 1, true).execute(String.valueOf(userPrefs.getInt("share_p_id", -1)), "2");
				
			}
			
		}
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_star_layout);
		
		// Read before initViews and loadStars, because every request in this class takes the user
		// id from it.
		userPrefs = PrefsHelper.getPrefs(this);
		
		progressDialog = new CustomProgressDialog(this);
		
		// Inflated with no parent before initViews, which adds it as the list footer.
		footerView = (FrameLayout) getLayoutInflater().inflate(R.layout.footer_custom_progressdialog, null);
		
		// 初始化界面中所有的控件
		initViews();
		loadStars();
		
	}
	
	protected void onPause() {
		
		super.onPause();
		MobclickAgent.onPageEnd("StarListActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		
		super.onResume();
		MobclickAgent.onPageStart("StarListActivity");
		MobclickAgent.onResume(this);
	}
	
}
