/*
 * Shows a fixed list of customer channel names and returns the one tapped to the calling activity.
 * onCreate builds the eight-entry list from string resources, hands it to a grade adapter and
 * listens for item clicks. A tap updates the adapter's highlighted item, puts the chosen text in
 * the "selectstr" result extra with RESULT_OK and finishes, so each visit yields at most one
 * selection.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import com.talnevel.app.qky.app.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmCustomerGradeAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 客户渠道
 * 
 */
public class CrmCustomerChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context mContext;
	private ArrayList<String> mList;
	/**
	 * Index of the preselected item; -1 means none, and onCreate passes it to the adapter only
	 * when it is not -1.
	 */
	private int mPosition = -1;
	private CrmCustomerGradeAdapter mCrmCustomerGradeAdapter;
	@ViewInject(R.id.customer_channel_listview)
	private ListView mListView;
	/**
	 * Text returned to the caller; stays null unless a tap takes the selecting branch.
	 */
	private String selectStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);       
		setContentView(R.layout.activity_crm_customer_grade);
		ViewUtils.inject(this);	
		mContext = this;		
		addList();		
		mCrmCustomerGradeAdapter = new CrmCustomerGradeAdapter(mContext, mList);
		if (mPosition != -1) {
			mCrmCustomerGradeAdapter.setSelectItem(mPosition);
		}
		mListView.setAdapter(mCrmCustomerGradeAdapter);
		mListView.setOnItemClickListener(this);
		
		
	}
	 @OnClick(R.id.btn_back)
		 private void clickBack(View view) {
		 finish();
	}
	
	private void addList() {
		// Order here is the order on screen, so a tap at position 0 returns the first string and
		// position 7 the last.
		mList = new ArrayList<String>();
		mList.add(getResources().getString(R.string.culunm_Web));
		mList.add(getResources().getString(R.string.culunm_Voice));
		mList.add(getResources().getString(R.string.culunm_Advertisement));

		mList.add(getResources().getString(R.string.culunm_Mail));
		mList.add(getResources().getString(R.string.culunm_Intermediary));
		mList.add(getResources().getString(R.string.culunm_Exhibition));
		mList.add(getResources().getString(R.string.culunm_Others));
		mList.add(getResources().getString(R.string.customer_chance_coustomer));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the item at mPosition clears the highlight and leaves selectStr unchanged; any
		// other position highlights that row and takes its text.
		if (position == mPosition) {
        	mCrmCustomerGradeAdapter.setSelectItem(-1);
        } else {
        	mCrmCustomerGradeAdapter.setSelectItem(position);
        	selectStr=mCrmCustomerGradeAdapter.getItem(position);
        }
		mCrmCustomerGradeAdapter.notifyDataSetInvalidated();
		// The result is sent with RESULT_OK and the screen closes on either branch, even after the
		// highlight is cleared.
		Intent intent = new Intent();
		intent.putExtra("selectstr", selectStr);
		setResult(RESULT_OK, intent);
		finish();
	}
}
