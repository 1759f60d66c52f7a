/*
 * Lists five customer-stage strings with the grade adapter and returns the tapped one as
 * "selectstr" with RESULT_OK. The screen finishes on the first tap, so it picks exactly one value
 * per launch. No row is preselected on entry, since mPosition keeps its initial -1 when the
 * adapter is built.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmCustomerGradeAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 客户阶段
 *
 */
public class CrmCustomerStateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context mContext;
	private ArrayList<String> mList;
	private CrmCustomerGradeAdapter mCrmCustomerGradeAdapter;
	private String selectStr;
	/**
	 * Index of a preselected row; -1 means no row is highlighted on entry.
	 */
	private int mPosition = -1;
	
	@ViewInject(R.id.list)
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_customer_state);
		ViewUtils.inject(this);
		mContext = this;
		addList();
		mCrmCustomerGradeAdapter = new CrmCustomerGradeAdapter(
				CrmCustomerStateActivity.this, mList);
		if (mPosition != -1) {
			mCrmCustomerGradeAdapter.setSelectItem(mPosition);
		}
		mListView.setAdapter(mCrmCustomerGradeAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void addList() {
		mList = new ArrayList<String>();
		mList.add(getResources().getString(R.string.crm_customer_state_1));
		mList.add(getResources().getString(R.string.crm_customer_state_2));
		mList.add(getResources().getString(R.string.crm_customer_state_3));
		mList.add(getResources().getString(R.string.crm_customer_state_4));
		mList.add(getResources().getString(R.string.crm_customer_state_5));
	}
	
	@OnClick(R.id.back)
	private void clickBack(View v) {
		finish();
	}

	/**
	 * The tapped row is highlighted and its text becomes the result. The activity then finishes
	 * immediately, so the caller receives it in its onActivityResult.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == mPosition) {
			mCrmCustomerGradeAdapter.setSelectItem(-1);
		} else {
			mCrmCustomerGradeAdapter.setSelectItem(position);
			selectStr = mCrmCustomerGradeAdapter.getItem(position);
		}
		mCrmCustomerGradeAdapter.notifyDataSetInvalidated();
		Intent intent = new Intent();
		intent.putExtra("selectstr", selectStr); 
		setResult(RESULT_OK, intent);
		finish();
	}
}
