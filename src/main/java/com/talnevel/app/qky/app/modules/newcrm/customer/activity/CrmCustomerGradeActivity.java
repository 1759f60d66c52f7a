/*
 * Shows a single-choice list and returns the tapped text as "selectstr" with RESULT_OK. When
 * "comefrom" is "backselecttime", it shows seven follow-up time options under the follow-time
 * title and preselects the one equal to the "select" extra. Otherwise it lists three customer
 * grades with nothing preselected. Tapping an item finishes the screen at once; the save button
 * returns the last tapped value.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmCustomerGradeAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 客户级别
 *
 */
public class CrmCustomerGradeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context mContext;
	private ArrayList<String> mList;
	private CrmCustomerGradeAdapter mCrmCustomerGradeAdapter;
	private String selectStr;
	private String comeFrome;
	/**
	 * Index of the preselected row, or -1 for none; only addTimeList assigns it.
	 */
	private int mPosition = -1;
	private String mSelect;
	
	@ViewInject(R.id.title_text)
	private TextView mTitle;
	@ViewInject(R.id.back_prompt)
	private TextView mBackPrompt;
	@ViewInject(R.id.list)
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_customer_grade);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			comeFrome = intent.getStringExtra("comefrom");
			mSelect = intent.getStringExtra("select");
		}
		// The "select" extra is required on this path, because addTimeList calls equals on it.
		if ("backselecttime".equals(comeFrome)) {
			mBackPrompt.setVisibility(View.VISIBLE);
			mTitle.setText(getResources().getString(R.string.crm_follow_time));
			addTimeList();
		} else {
			addList();
		}
		mCrmCustomerGradeAdapter = new CrmCustomerGradeAdapter(
				CrmCustomerGradeActivity.this, mList);
		if (mPosition != -1) {
			mCrmCustomerGradeAdapter.setSelectItem(mPosition);
		}
		mListView.setAdapter(mCrmCustomerGradeAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void addList() {
		mList = new ArrayList<String>();
		mList.add(getResources().getString(R.string.crm_customer_grade_AAA));
		mList.add(getResources().getString(R.string.crm_customer_grade_AA));
		mList.add(getResources().getString(R.string.crm_customer_grade_A));
	}
	private void addTimeList() {
		mList = new ArrayList<String>();
		mList.add(getResources().getString(R.string.time_o1));
		mList.add(getResources().getString(R.string.time_o2));
		mList.add(getResources().getString(R.string.time_o3));
		mList.add(getResources().getString(R.string.time_o4));
		mList.add(getResources().getString(R.string.time_o5));
		mList.add(getResources().getString(R.string.time_o6));
		mList.add(getResources().getString(R.string.time_o7));
		
		// If several entries match "select", the last match becomes the preselected index.
		for(int i= 0 ; i < mList.size() ; i ++ ){
			if(mSelect.equals(mList.get(i))){
				mPosition = i;
			}
		}
	}
	
	@OnClick(R.id.back)
	private void clickBack(View v) {
		finish();
	}

	/**
	 * Returns selectStr, which is null if no item was tapped.
	 */
	@OnClick(R.id.save)
	private void clickSave(View v) {
		Intent intent = new Intent();
		intent.putExtra("selectstr", selectStr); 
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the already-preselected row clears the highlight without setting selectStr, so
		// the returned "selectstr" is null in that case.
		if (position == mPosition) {
			mCrmCustomerGradeAdapter.setSelectItem(-1);
		} else {
			mCrmCustomerGradeAdapter.setSelectItem(position);
			selectStr = mCrmCustomerGradeAdapter.getItem(position);
		}
		// The list is refreshed so the highlight change is drawn before the screen finishes.
		mCrmCustomerGradeAdapter.notifyDataSetInvalidated();
		Intent intent = new Intent();
		intent.putExtra("selectstr", selectStr); 
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
