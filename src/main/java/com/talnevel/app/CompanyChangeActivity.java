/*
 * Screen for switching to another company or office. It has a search field watched by
 * OfficeSearchWatcher and a list whose taps go to OfficeItemClickListener. onCreate prepares a
 * "loading" progress dialog, the shared preferences and a "userInfo" editor before the views are
 * bound. These fields, together with the views, are what the listeners get through the activity,
 * and onClick itself only handles the back button.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.view.CustomProgressDialog;

public class CompanyChangeActivity extends Activity implements OnClickListener{
	
	/**
	 * Created and given its message in onCreate, before initViews attaches the listeners that
	 * receive this activity.
	 */
	private CustomProgressDialog progressDialog;
	
	SharedPreferences sharePrefs;
	private SharedPreferences userPrefs;
	/**
	 * Editor on "userInfo", prepared in onCreate so it exists before any listener can run.
	 */
	Editor prefsEditor;
	
	private TextView backView;//返回
	
//	搜索栏
	EditText searchEdit;
	
//	标题
	TextView titleView;
	
//	列表
	ListView companyList;
	
//	新建选项
	private LinearLayout createLayout;
	
	 
	private void initViews(){
		backView=(TextView) findViewById(R.id.left_back_button);
		searchEdit=(EditText) findViewById(R.id.company_change_search_edit);
		titleView=(TextView) findViewById(R.id.title_text);
		companyList=(ListView) findViewById(R.id.company_list);
		createLayout=(LinearLayout) findViewById(R.id.company_create_layout);
		
		backView.setOnClickListener(this);
		// The create row is registered with this activity, but onClick has a case only for the
		// back button.
		createLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(new OfficeSearchWatcher(this));
		companyList.setOnItemClickListener(new OfficeItemClickListener(this));
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_back_button:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_change);
		progressDialog=new CustomProgressDialog(this);
		sharePrefs= AppCommonUtils.getSharePrefrece(CompanyChangeActivity.this);
		userPrefs=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		prefsEditor=userPrefs.edit();
		
		progressDialog.setDialogMessage("加载中...");
		initViews();
	}
}
