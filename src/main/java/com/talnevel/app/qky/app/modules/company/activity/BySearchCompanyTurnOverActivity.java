/*
 * Lets the user pick up to two turnover ranges from a fixed list and returns them to the caller as
 * an activity result. It follows the same flow as the industry screen. onCreate reads earlier
 * picks from the intent, addListText flags the matching entries and collects them in mGroups, taps
 * toggle entries under a limit of two, and the confirm button returns mGroups. Unlike that screen,
 * confirming with nothing chosen still returns RESULT_OK, with an empty list.
 */
package com.talnevel.app.qky.app.modules.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.company.adapter.BySearchCompanyTurnoverAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 按营业额查询
 */
public class BySearchCompanyTurnOverActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.company_listview)
	private ListView mListView;
	private AbTitleBar mAbTitleBar;
	/**
	 * Earlier picks from the caller; null when the intent has none.
	 */
	private ArrayList<WhetherSelect> mSelect;
	private Context mContext;
	private ArrayList<WhetherSelect> mCompanyList;
	/**
	 * The same key reads the incoming picks and returns the chosen ones.
	 */
	public static String SELECTTURNOVERLIST = "selectturnoverlist";
	/**
	 * Chosen entries; addListText fills it with the very objects in mCompanyList, so their flags
	 * match their membership.
	 */
	private ArrayList<WhetherSelect> mGroups;
	private BySearchCompanyTurnoverAdapter mBySearchCompanyTurnoverAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.by_search_company_industr);
		ViewUtils.inject(this);
		mContext = this;
		// Created before addListText, which adds to it.
		mGroups = new ArrayList<WhetherSelect>();
		Intent intent = getIntent();
		// With no extras, getExtras() returns null, the exception is swallowed, and the list opens
		// with nothing chosen.
		try {
			mSelect = (ArrayList<WhetherSelect>) intent.getExtras().get(
					SELECTTURNOVERLIST);
		} catch (Exception e) {

		}
		// Must run before the adapter is built so the adapter gets the already flagged list.
		addListText();
		initTitleBar();
		mBySearchCompanyTurnoverAdapter = new BySearchCompanyTurnoverAdapter(
				mContext, mCompanyList);
		mListView.setAdapter(mBySearchCompanyTurnoverAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.by_search_turnover_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.biaoti);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.default_title_back_selector);
		ImageView image = new ImageView(mContext);
		image.setImageResource(R.drawable.jiantou_selector);
		mAbTitleBar.addRightView(image);
	}

	/**
	 * Returns mGroups as it stands, including when it is empty.
	 */
	@OnClick(R.id.company_confirm)
	private void clickConfirm(View view) {
		Intent intent = new Intent();
		intent.putExtra(SELECTTURNOVERLIST, mGroups);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Builds eight ranges in ascending order, all unselected, then matches each incoming pick by
	 * name. For example, an incoming "100万-500万" flags the fourth entry and adds it to mGroups.
	 */
	private void addListText() {
		mCompanyList = new ArrayList<WhetherSelect>();
		mCompanyList.add(addText("低于10万", false));
		mCompanyList.add(addText("10万-50万", false));
		mCompanyList.add(addText("50万-100万", false));
		mCompanyList.add(addText("100万-500万", false));
		mCompanyList.add(addText("500万-1000万", false));
		mCompanyList.add(addText("1000万-5000万", false));
		mCompanyList.add(addText("5000万-1亿", false));
		mCompanyList.add(addText("超过一亿", false));
		if (mSelect != null) {
			for (int i = 0; i < mSelect.size(); i++) {
				for (int j = 0; j < mCompanyList.size(); j++) {
					if (mSelect.get(i).getName()
							.equals(mCompanyList.get(j).getName())) {
						mCompanyList.get(j).setSelect(true);
						mGroups.add(mCompanyList.get(j));
					}
				}
			}
		}

	}

	private WhetherSelect addText(String text, boolean isSelect) {
		WhetherSelect mWhetherSelect;
		mWhetherSelect = new WhetherSelect();
		mWhetherSelect.setSelect(isSelect);
		mWhetherSelect.setName(text);
		return mWhetherSelect;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Toggles the tapped range. With two already chosen, a third tap only shows a toast, so
		// taps never push mGroups past two.
		WhetherSelect mWhetherselect = mBySearchCompanyTurnoverAdapter
				.getItem(position);
		if (mWhetherselect.isSelect()) {
			mGroups.remove(mWhetherselect);
			mWhetherselect.setSelect(false);
		} else {
			if (mGroups.size() < 2) {
				mWhetherselect.setSelect(true);
				mGroups.add(mWhetherselect);
			} else {
				Toast.makeText(mContext, "您最多可以选择两个", Toast.LENGTH_SHORT).show();
			}
		}
		// Redraws the rows so the new flags show.
		mBySearchCompanyTurnoverAdapter.notifyDataSetInvalidated();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the end of this page to Umeng analytics, matching the start sent in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("BySearchCompanyTurnOverActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BySearchCompanyTurnOverActivity");
	}
}
