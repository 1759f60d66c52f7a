/*
 * Shows office-building search results for a keyword that arrives either in the content extra or
 * from the search field. onCreate inflates a progress footer and creates a progress dialog. It
 * then reads the keyword, starts a first search through HouseSearchTask with the arguments 10 and
 * 1, and only then builds the list. The search button and the keyboard search action both hide the
 * keyboard, show the dialog and start a new search with the same arguments. Tapping the text field
 * opens the history screen instead. The page, hasMore and houses fields are package-visible to
 * helper classes that receive this activity.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.adapter.OfficeListAdapter;
import com.talnevel.app.model.OfficeBuildModel;
import com.talnevel.app.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ======SearchHouseActivity======
 *  @功能 : 搜索页面
 *  @属性 : 包含了搜索栏的 listview
 */
public class SearchHouseActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {

	String keyword;
	
	CustomProgressDialog progressDialog;
	
	private ImageView backButton;
	
	private Button submitButton;
	
	private EditText searchEdit;
	
	ListView houseList;
	
	OfficeListAdapter adapter;

	boolean hasMore = true;
	
	int page = 1;	// 初始页号为 1
	
	List<OfficeBuildModel> houses = new ArrayList<OfficeBuildModel>();
	
	FrameLayout footerView;
	
	LinearLayout footerLayout;
	
	/**
	 * Called only from onCreate. It searches the keyword from the starting intent without reading
	 * the text field, which does not exist yet at that point. The keyword is null when the intent
	 * carries no content extra.
	 */
	private void search() {
		
		// 开始显示进度菊花 Dialog
		progressDialog.show();
		// Uses the same task arguments as the other two search paths, plus the city id selected in
		// MainActivity.
		new HouseSearchTask(this, 10, 1, true).execute(keyword, MainActivity.selectedCityId);
		
	}
	
	private void initViews() {
		
		submitButton = (Button) findViewById(R.id.activity_register_button_submit_id);
		
		submitButton.setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.edittext_search_edit_id);
		
		// 设置搜索栏中文字
		searchEdit.setText(keyword);
		
		searchEdit.setOnClickListener(this);
		
		searchEdit.setOnEditorActionListener(this);
		
		houseList = (ListView) findViewById(R.id.main_home_listview);
		
		adapter = new OfficeListAdapter(this);
		
		// The footer is added before setAdapter, because older platform versions reject a footer
		// added after an adapter is set. Both the frame and its inner layout then start hidden.
		houseList.addFooterView(footerView);
		
		footerView.setVisibility(View.GONE);
		
		footerLayout.setVisibility(View.GONE);
		
		houseList.setAdapter(adapter);
		
		houseList.setOnItemClickListener(new HouseItemClickListener2(this));
		
		houseList.setOnScrollListener(new HouseScrollListener(this));
		
	}
	
	/**
	 * Does nothing for a null, empty or whitespace-only field. Otherwise the trimmed text becomes
	 * the new keyword, so input "  tower " is searched as "tower".
	 */
	private void performSearch() {
		
		if(searchEdit.getText() != null 
				&& searchEdit.getText().toString() != null
				&& !searchEdit.getText().toString().trim().equals("")) {
			
			// 开始显示进度菊花 Dialog
			progressDialog.show();
			// Hides the soft keyboard left open for typing. The null check covers a missing system
			// service.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			if (imm != null) { 
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); 
			} 
			keyword = searchEdit.getText().toString().trim();
			new HouseSearchTask(this, 10, 1, true).execute(keyword, MainActivity.selectedCityId);
			
		}
		
	}
	
	public void onClick(View view) {
		
		switch(view.getId()) {
		
			case R.id.activity_findpass_back_imageview_id: {
				
				finish();
				break;
			
			}
			// The text field also acts as a button: a tap opens the history screen and finishes
			// this one, so the next term is chosen there.
			case R.id.edittext_search_edit_id: {
				
				Intent skip = new Intent(this, SearchHistoryActivity.class);
				startActivity(skip);
				finish();
				break;
				
			}
			case R.id.activity_register_button_submit_id: {
				performSearch();
				break;
			}
			
		}
		
	}
	
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		// Inflated before setContentView and initViews, because initViews adds it to the list. The
		// null parent means it is not attached to any layout yet.
		footerView = (FrameLayout) getLayoutInflater().inflate(R.layout.footer_custom_progressdialog, null);
		
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setDialogMessage("加载中...");
		
		setContentView(R.layout.activity_searchhouse);
		
		// 获取过去活动传来的 Intent 的 content 变量，就是要搜索的内容
		keyword = getIntent().getStringExtra("content");
		
		backButton = (ImageView) findViewById(R.id.activity_findpass_back_imageview_id);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.footer_id);
		backButton.setOnClickListener(this);
		
		// Runs before initViews, so it depends only on progressDialog and keyword, both of which
		// are set above.
		search();
		
		// 初始化界面中所有的控件
		initViews();
		
	}

	/**
	 * Handles only the search action, and every path returns false, so the event is not reported
	 * as consumed. Unlike performSearch, it passes the trimmed text straight to the task and
	 * leaves keyword as it was.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		switch(actionId) {
		
			case EditorInfo.IME_ACTION_SEARCH: {
				System.out.println("action send search text is : " + v.getText());
				
				if(v.getText() == null 
						|| v.getText().toString() == null
						|| v.getText().toString().trim().equals(""))
					return false;
				
				// 开始显示进度菊花 Dialog
				progressDialog.show();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				if (imm != null) { 
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
				} 
				new HouseSearchTask(this, 10, 1, true).execute(v.getText().toString().trim(), MainActivity.selectedCityId);
				return false;
				
			}
			
		}
		
		return false;
		
	}

	protected void onPause() {
		
		super.onPause();
		MobclickAgent.onPageEnd("SearchHouseActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		
		super.onResume();
		MobclickAgent.onPageStart("SearchHouseActivity");
		MobclickAgent.onResume(this);
	}
	
}
