/*
 * Shows a fixed list of industry names, with the "all" entry first. It reuses the district
 * screen's layout and adapter, and onCreate builds the list before the adapter is created.
 */
package com.talnevel.app.qky.app.modules.crm.statistics.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.adapter.StatisticsScreenDistrictAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class StatisticsScreenIndustryActivity extends BaseActivity {
	private Context mContext;
	
	/**
	 * Uses the same layout id as the district screen, so both screens share one ListView layout.
	 */
	@ViewInject(R.id.statistics_screen_district) private ListView mListView;
	private List<String> mList;
	private StatisticsScreenDistrictAdapter mStatisticsScreenDistrictAdapter;
	
	/**
	 * The order of the adds is the order shown on screen; the first entry stands for no industry
	 * filter.
	 */
	private void initList(){
		mList = new ArrayList<String>();
		mList.add("全部");
		mList.add("服装");
		mList.add("机电");
		mList.add("食品");
		mList.add("加工");
		mList.add("互联网");
		mList.add("金融");
		mList.add("能源");
		mList.add("餐饮");
		mList.add("服务");
		mList.add("林业");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_screen_district);
		ViewUtils.inject(this);
		mContext = this;
		initList();
		// Relies on initList having run first; the adapter is given mList.
		mStatisticsScreenDistrictAdapter = new StatisticsScreenDistrictAdapter(mContext, mList);
		mListView.setAdapter(mStatisticsScreenDistrictAdapter);
	}
}
