/*
 * Screen for joining an existing company or creating one. The search field goes to
 * CompanySearchTextWatcher and list taps go to CompanyItemClickListener. The bottom button opens
 * CompanyCreateActivity. The static instance field holds the latest created screen so that other
 * classes can reach it.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 加入或创建公司
 *
 */
public class CompanyChooseActivity extends Activity implements OnClickListener{

	//	返回及标题
	private TextView backView;
	TextView titleView;
	
	//	搜索栏
	EditText searchEdit;
	
	//	列表
	ListView companyList;
	
	//	底部创建
	private TextView createView;
	
	/**
	 * Set in onCreate so other classes can reach the latest instance. Cleared in onDestroy.
	 */
	public static CompanyChooseActivity instance=null;
	
	private void initViews(){
		titleView=(TextView) findViewById(R.id.title_text);
		searchEdit=(EditText) findViewById(R.id.company_search_edit);
		backView=(TextView) findViewById(R.id.left_back_button);
		backView.setOnClickListener(this);
		companyList=(ListView) findViewById(R.id.company_choose_list);
		createView=(TextView) findViewById(R.id.btn_new_house);
		createView.setOnClickListener(this);
		
		searchEdit.addTextChangedListener(new CompanySearchTextWatcher(this));
		companyList.setOnItemClickListener(new CompanyItemClickListener(this));
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_back_button:
			this.finish();
			break;
		case R.id.btn_new_house:
			//跳转到创建公司页面
			Intent gotoIntent=new Intent(CompanyChooseActivity.this,CompanyCreateActivity.class);
			startActivity(gotoIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_choose);
		// Set before initViews so that the instance is available as soon as any listener runs.
		instance=this;
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still refers to this screen, so destroying an older copy
		// does not remove a newer one that is already registered.
		if(instance==this){
			instance=null;
		}
		super.onDestroy();
	}
}
