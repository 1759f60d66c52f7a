/*
 * Shows a list of years and returns the one the user picks to the calling screen. onCreate reads
 * an incoming year, turns it into a list position, builds the year list and gives both to the
 * adapter for highlighting. A row click highlights that row, puts the year string in the result
 * with RESULT_OK and closes the screen.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.newcrm.TimeSelect;
import com.talnevel.app.qky.app.modules.newcrm.market.adapter.TimeSelectAdapter;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MarketSelectYearActivity extends BaseActivity {
	private Context mContext;

	@OnClick({ R.id.top_back })
	private void clickBack(View view) {
		finish();
	}

	@ViewInject(R.id.listview)
	private ListView mListView;
	private List<TimeSelect> mYearList;
	TimeSelectAdapter mTimeSelectAdapter;
	TimeSelect mTimeSelect;
	/**
	 * Position of the highlighted row; it stays -1 when no intent is present.
	 */
	int selectYearPos = -1;

	private void initData() {
		mYearList = new ArrayList<TimeSelect>();
		int currentYear = DateUtil.getYear();
		// Years run from 2013 up to three past the current year inclusive, so the list holds
		// currentYear - 2013 + 4 entries and each entry's position is its year minus 2013.
		for (int i = 2013; i <= currentYear + 3; i++) {
			TimeSelect month = new TimeSelect();
			month.setYearvalue(i + "");
			// Only the current year's label gets the extra suffix; the stored value stays the bare
			// year number.
			if (i == currentYear) {
				month.setShow(i + "年 (今年)");
			} else {
				month.setShow(i + "年");
			}

			mYearList.add(month);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.event_operate_select);
		mContext = this;
		ViewUtils.inject(this);
		Intent intent = getIntent();
		if (intent != null) {
			selectYearPos = intent.getIntExtra("year", -1);
			// Uses the same 2013 base as initData to turn the year into a position; a missing
			// extra gives -1 - 2013 = -2014, which matches no row.
			selectYearPos -= 2013;
		}
		initData();
		// Built after initData because it takes mYearList, and the preselected position is set
		// before the adapter is attached to the list.
		mTimeSelectAdapter = new TimeSelectAdapter(mContext,
				2130903599, mYearList);
		mTimeSelectAdapter.setSelectItem(selectYearPos);
		mListView.setAdapter(mTimeSelectAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectYearPos = position;
				mTimeSelectAdapter.setSelectItem(selectYearPos);
				mTimeSelectAdapter.notifyDataSetChanged();
				mTimeSelect = mTimeSelectAdapter.getItem(position);
				Intent intent = new Intent();
				// The caller receives the year as a string under "time", not the row position.
				intent.putExtra("time", mTimeSelect.getYearvalue());
				setResult(Activity.RESULT_OK, intent);
				MarketSelectYearActivity.this.finish();
			}
		});
	}
}
