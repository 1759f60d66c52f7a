/*
 * Shows a fixed list of region names in a ListView through StatisticsScreenDistrictAdapter, with
 * the "all" entry first. onCreate builds the list before it creates the adapter, because the
 * adapter takes the list as a constructor argument.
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

public class StatisticsScreenDistrictActivity extends BaseActivity {
	private Context mContext;
	
	@ViewInject(R.id.statistics_screen_district) private ListView mListView;
	private List<String> mList;
	private StatisticsScreenDistrictAdapter mStatisticsScreenDistrictAdapter;
	
	/**
	 * Builds a new list on each call; the order of the adds is the order shown on screen, starting
	 * with the "all" entry.
	 */
	private void initList(){
		mList = new ArrayList<String>();
		mList.add("全部");
		mList.add("北京");
		mList.add("河南");
		mList.add("河北");
		mList.add("湖南");
		mList.add("湖北");
		mList.add("山西");
		mList.add("陕西");
		mList.add("山东");
		mList.add("福建");
		mList.add("浙江");
		mList.add("辽宁");
		mList.add("吉林");
		mList.add("黑龙江");
		mList.add("重庆");
		mList.add("香港");
		mList.add("澳门");
		mList.add("青岛");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_screen_district);
		ViewUtils.inject(this);
		mContext = this;
		initList();
		// Relies on initList having run first; otherwise mList would still be null here.
		mStatisticsScreenDistrictAdapter = new StatisticsScreenDistrictAdapter(mContext, mList);
		mListView.setAdapter(mStatisticsScreenDistrictAdapter);
	}
}
