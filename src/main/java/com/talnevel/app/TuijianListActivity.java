/*
 * Lists recommendations in a developer group and an agency group, switched by two tabs. onCreate
 * creates the three lists before loadTuijian starts TuijianListLoadTask with the user id from
 * share_p_id. Here the id defaults to 0 when absent, unlike the -1 used by the other screens. The
 * lists are package-visible for classes that receive this activity. A tab click restyles both
 * tabs, refills shown from developerItems or agentItems, and sets a new TuijianListAdapter over
 * shown.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.TuijianModel;
import com.talnevel.app.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TuijianListActivity extends Activity implements View.OnClickListener {
	
	private ImageView backButton;
	
	private LinearLayout developerTab;
	
	private LinearLayout agentTab;
	
	private TextView developerTabText;
	
	private TextView agentTabText;
	
	private SharedPreferences userPrefs;
	
	/**
	 * Each adapter is built on this list. It is cleared and refilled in place, so the same list
	 * object is kept across tab switches.
	 */
	List<TuijianModel> shown;
	
	List<TuijianModel> developerItems;
	
	List<TuijianModel> agentItems;
	
	ListView list;
	
	private void loadTuijian() {
		
		// The preference int is turned into a string by concatenation. A missing id therefore
		// gives "0".
		new TuijianListLoadTask(this).execute(userPrefs.getInt("share_p_id", 0) + "");
		
	}
	
	private void initViews() {
		
		backButton = (ImageView) findViewById(R.id.activity_tuijian_back_id);
		backButton.setOnClickListener(this);
		developerTab = (LinearLayout) findViewById(R.id.activity_tuijian_kaifa_id);
		developerTab.setOnClickListener(this);
		agentTab = (LinearLayout) findViewById(R.id.activity_tuijian_daili_id);
		agentTab.setOnClickListener(this);
		developerTabText = (TextView) findViewById(R.id.activity_tuijian_kaifa_textview_id);
		agentTabText = (TextView) findViewById(R.id.activity_tuijian_daili_textview_id);
		list = (ListView) findViewById(R.id.tuijian_list_id);
		
	}

	public void onClick(View v) {
		
		switch(v.getId()) {
		
			case R.id.activity_tuijian_back_id: {
				
				finish();
				break;
				
			}
			case R.id.activity_tuijian_kaifa_id: {
				
				developerTab.setBackgroundResource(R.drawable.buttonleft_press);
				agentTab.setBackgroundResource(R.drawable.buttonright);
				developerTabText.setTextColor(getResources().getColor(R.color.main_title_color));
				agentTabText.setTextColor(Color.WHITE);
				// Clearing before addAll leaves only the chosen group. For example, switching to 3
				// developer items after showing 5 agency items leaves shown with 3.
				shown.clear();
				shown.addAll(developerItems);
				list.setAdapter(new TuijianListAdapter(this, shown));
				break;
				
			}
			case R.id.activity_tuijian_daili_id: {
				
				developerTab.setBackgroundResource(R.drawable.buttonleft);
				agentTab.setBackgroundResource(R.drawable.buttonright_press);
				developerTabText.setTextColor(Color.WHITE);
				agentTabText.setTextColor(getResources().getColor(R.color.main_title_color));
				shown.clear();
				shown.addAll(agentItems);
				// A new adapter is set on every switch instead of reusing one, so the list redraws
				// from the refilled shown.
				list.setAdapter(new TuijianListAdapter(this, shown));
				break;
				
			}
			
		}
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tuijian_list_layout);
		
		userPrefs = PrefsHelper.getPrefs(this);
		
		// Created before loadTuijian, so all three lists exist before the load task starts.
		shown = new ArrayList<TuijianModel>();
		developerItems = new ArrayList<TuijianModel>();
		agentItems = new ArrayList<TuijianModel>();
		
		// 初始化界面中所有的控件
		initViews();
		loadTuijian();
		
	}

	protected void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("TuijianListActivity");
		MobclickAgent.onPause(this);
		
	}

	protected void onResume() {
		
		super.onResume();
		
		MobclickAgent.onPageStart("TuijianListActivity");
		MobclickAgent.onResume(this);
		
	}
	
}
