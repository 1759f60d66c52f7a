/*
 * Shows a fixed list of company head-count ranges, marks the one the caller passed in, and returns
 * the tapped range as an activity result. onCreate reads the incoming text, and addListText finds
 * its index in the list. That index is handed to the adapter before binding. A single tap then
 * sends the result and closes the screen.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.company.adapter.BySearchCompanyNumberAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 按人数查询
 */
public class BySearchCompanyNumberActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(2131232471)
	private ListView mListView;
	private AbTitleBar mAbTitleBar;
	private Context mContext;
	public static String SELECTNUMBERLIST = "selectnumberlist";
	private ArrayList<String> mList;
	private BySearchCompanyNumberAdapter mBySearchCompanyNumberAdapter;
	/**
	 * Range text that was passed in and is later sent back; an empty string means the choice was
	 * cleared.
	 */
	private String mSelectNumber;
	/**
	 * Index of the incoming range in mList, or -1 when none was passed or the text matches no
	 * entry.
	 */
	private int mPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.by_search_company_number);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		try {
			// A missing extras bundle makes getExtras() return null; the exception is swallowed
			// and mSelectNumber stays null.
			mSelectNumber = (String) intent.getExtras().get(SELECTNUMBERLIST);
		} catch (Exception e) {

		}
		addListText();
		initTitleBar();
		mBySearchCompanyNumberAdapter = new BySearchCompanyNumberAdapter(
				mContext, mList);
		// Only a match found by addListText is highlighted; -1 leaves every row plain.
		if (mPosition != -1) {
			mBySearchCompanyNumberAdapter.setSelectItem(mPosition);
		}
		mListView.setAdapter(mBySearchCompanyNumberAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.by_search_number_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.biaoti);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.default_title_back_selector);
		ImageView image = new ImageView(mContext);
		image.setImageResource(R.drawable.jiantou_selector);
		mAbTitleBar.addRightView(image);
	}

	private void addListText() {
		mList = new ArrayList<String>();
		mList.add("5 - 10 人");
		mList.add("11 - 50 人");
		mList.add("51 - 100 人");
		mList.add("101 - 200 人");
		mList.add("201 - 300 人");
		mList.add("301 - 500 人");
		mList.add("501 - 1000 人");
		mList.add("1000 人以上");
		// Uses an exact string match, so the caller must pass text identical to one entry; for
		// example, "51 - 100 人" gives index 2.
		if (mSelectNumber != null) {
			for (int i = 0; i < mList.size(); i++) {
				if (mSelectNumber.equals(mList.get(i))) {
					mPosition = i;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the range that was passed in clears it and returns ""; any other tap returns
		// that row's text. Either way the result is sent and the screen closes at once, with no
		// confirm step.
		if (position == mPosition) {
			mBySearchCompanyNumberAdapter.setSelectItem(-1);
			mSelectNumber = "";
		} else {
			mBySearchCompanyNumberAdapter.setSelectItem(position);
			mSelectNumber = (String) mBySearchCompanyNumberAdapter.getItem(position);
		}
		mBySearchCompanyNumberAdapter.notifyDataSetInvalidated();
		Intent intent = new Intent();
		intent.putExtra(SELECTNUMBERLIST, mSelectNumber);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("BySearchCompanyNumberActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BySearchCompanyNumberActivity");
	}

}
