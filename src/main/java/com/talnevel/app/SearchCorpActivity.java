/*
 * Runs a company search screen with a text field, a result list and a back button. onCreate opens
 * two private preference files and their editors before initViews, so the field values are already
 * set when the watcher and item listener are built around this activity. On every resume, the text
 * field is filled from the saved user_corp value. When no value is saved, a CorpLoadTask is
 * started with one empty-string argument. Page start and end are reported to the analytics agent
 * in onResume and onPause.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

/**
 * ======SearchCorpActivity======
 *  @功能 : 搜索页面
 *  @属性 : 包含了搜索栏的 listview
 */
public class SearchCorpActivity extends Activity implements View.OnClickListener {
	
	private ImageView backButton;
	
	EditText searchEdit;
	
	ListView corpList;
	
	private SharedPreferences userPrefs;
	
	private SharedPreferences progressPrefs;
	
	SharedPreferences.Editor userEditor;
	
	SharedPreferences.Editor progressEditor;
	
	/**
	 * Looks up the three views and attaches the listeners. It must run after setContentView,
	 * because the lookups read the layout set there.
	 */
	private void initViews() {
		
		backButton = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		
		searchEdit = (EditText) findViewById(R.id.activity_search_edittext_id);
		
		corpList = (ListView) findViewById(R.id.search_corp_listview);
		
		backButton.setOnClickListener(this);
		
		searchEdit.addTextChangedListener(new CorpSearchWatcher(this));
		
		corpList.setOnItemClickListener(new CorpItemClickListener(this));
		
	}
	
	public void onClick(View view) {
		
		switch(view.getId()) {
		
			case R.id.activity_findpass_back_imageview_id: {
				
				finish();
				break;
			
			}
			
		}
		
	}
	
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search_corp);
		
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		
		progressPrefs = getSharedPreferences("jindu", MODE_PRIVATE);
		
		userEditor = userPrefs.edit();
		
		progressEditor = progressPrefs.edit();
		
		// 初始化界面中所有的控件
		initViews();
		
	}

	protected void onPause() {
		
		super.onPause();
		MobclickAgent.onPageEnd("SearchCorpActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		
		super.onResume();
		
		// Runs on every resume, so whatever the user typed is replaced by the saved value each
		// time the screen returns to the front.
		searchEdit.setText(userPrefs.getString("user_corp", null));
		
		// No saved corp: start the corp load task
		if(userPrefs.getString("user_corp", null) == null) {
			new CorpLoadTask(this).execute(new String[]{""});
		}
		
		MobclickAgent.onPageStart("SearchCorpActivity");
		MobclickAgent.onResume(this);
		
	}
	
}
