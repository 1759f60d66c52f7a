/*
 * Lets the user type a search term, records it in a SearchHistoryStore and hands it on to
 * SearchHouseActivity. onCreate opens the store before initViews, so the list and text listeners
 * that receive this activity can reach it. onDestroy closes the store. On submit the term is added
 * only if the store does not already contain it. The result screen then starts and this one
 * finishes, so pressing back from the results does not return here.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnevel.app.db.SearchHistoryItem;
import com.talnevel.app.db.SearchHistoryStore;

import java.util.ArrayList;
import java.util.List;

/**
 * ======SearchHistoryActivity======
 *  @功能 : 搜索历史纪录界面
 *  @属性 : 包含了最下方的listview 以及 搜索栏
 */
public class SearchHistoryActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	
	private Button submitButton;
	
	EditText searchEdit;
	
	ListView historyList;
	
	List<SearchHistoryItem> historyItems = new ArrayList<SearchHistoryItem>();
	
	SearchHistoryStore history;
	
	private void initViews() {
		
		submitButton = (Button) findViewById(R.id.activity_register_button_submit_id);
		
		historyList = (ListView) findViewById(R.id.list_id);
		
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		
		submitButton.setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.edittext_search_edit_id);
		
		searchEdit.addTextChangedListener(new HistorySearchWatcher(this));
		
	}
	
	public void onClick(View view) {

		Intent intent;
		
		switch(view.getId()) {
		
			case R.id.activity_findpass_back_imageview_id: {
				
				finish();
				break;
			
			}
			
			case R.id.activity_register_button_submit_id: {
				
				// The contains check keeps a repeated term from being stored twice. For example,
				// submitting "tower" a second time adds nothing, but the search still starts.
				if(!history.contains(searchEdit.getText().toString()))
					history.add(searchEdit.getText().toString());
				
				intent = new Intent(this, SearchHouseActivity.class);
				intent.putExtra("content", searchEdit.getText().toString());
				startActivity(intent);
				// Finishing after startActivity takes this screen off the back stack.
				finish();
				break;
				
			}
			
		}
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search_history);
		
		// Set before initViews and before any click can arrive, so onClick and the listeners find
		// it already open.
		history = new SearchHistoryStore(this);
		
		backButton = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		
		backButton.setOnClickListener(this);
		
		// 初始化界面中所有的控件
		initViews();
		
	}
	
	protected void onDestroy() {

		super.onDestroy();
		
		// Closes the store opened in onCreate, which pairs the two lifecycle calls.
		history.close();
		
	}
	
}
