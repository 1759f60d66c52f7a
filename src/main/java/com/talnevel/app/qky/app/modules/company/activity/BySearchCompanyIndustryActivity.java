/*
 * Lets the user pick up to two industries from a fixed list and hands the picks back to the caller
 * as an activity result. onCreate reads the earlier picks from the intent, builds the list with
 * them marked and binds it to the adapter. Taps then toggle entries, and the confirm button
 * returns mGroups. The selected flag on each WhetherSelect entry and membership in mGroups are
 * changed together, so both describe the same picks.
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
import com.talnevel.app.qky.app.modules.company.adapter.BySearchCompanyIndustryAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 按行业查询
 */
public class BySearchCompanyIndustryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.company_listview)
	private ListView mListView;
	private AbTitleBar mAbTitleBar;
	/**
	 * Earlier picks passed in by the caller under SELECTINDUSTRYLIST; stays null when the intent
	 * carries none.
	 */
	private ArrayList<WhetherSelect> mSelect;
	private Context mContext;
	private ArrayList<WhetherSelect> mCompanyList;
	/**
	 * Extra key used both to read the incoming picks and to return the chosen ones, so callers use
	 * this one constant both ways.
	 */
	public static String SELECTINDUSTRYLIST = "selectindustrylist";
	/**
	 * Entries currently chosen, in the order chosen; addListText fills it with the very objects
	 * held in mCompanyList, not with new ones.
	 */
	private ArrayList<WhetherSelect> mGroups;
	private BySearchCompanyIndustryAdapter mBySearchCompanyIndustryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.by_search_company_industr);
		ViewUtils.inject(this);
		mContext = this;
		// Must exist before addListText runs, because addListText adds the preselected entries to
		// it.
		mGroups = new ArrayList<WhetherSelect>();
		Intent intent = getIntent();
		// getExtras() returns null when the intent has no extras; the resulting exception is
		// swallowed and mSelect stays null, so the list opens with nothing chosen.
		try {
			mSelect = (ArrayList<WhetherSelect>) intent.getExtras().get(
					SELECTINDUSTRYLIST);
		} catch (Exception e) {

		}
		// Runs before the adapter is built so the adapter receives the list with the preselected
		// entries already flagged.
		addListText();
		initTitleBar();
		mBySearchCompanyIndustryAdapter = new BySearchCompanyIndustryAdapter(
				mContext, mCompanyList);
		mListView.setAdapter(mBySearchCompanyIndustryAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.by_search_industy_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.biaoti);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.default_title_back_selector);
		ImageView image = new ImageView(mContext);
		image.setImageResource(R.drawable.jiantou_selector);
		mAbTitleBar.addRightView(image);
	}

	@OnClick(R.id.company_confirm)
	private void clickConfirm(View view) {
		// With nothing chosen, the screen stays open and only a hint is shown.
		if (mGroups.size() == 0) {
			Toast.makeText(mContext, "请选择筛选的行业", Toast.LENGTH_SHORT).show();
		} else {
			if (mCompanyList == null || mCompanyList.size() <= 0) {

			} else {
				Intent intent = new Intent();
				intent.putExtra(SELECTINDUSTRYLIST, mGroups);
				this.setResult(RESULT_OK, intent);
				this.finish();
			}
		}

	}

	/**
	 * Builds the thirteen fixed entries, all unselected, then matches each incoming pick by name.
	 * For example, an incoming "五金工具" flags the tenth entry and puts it in mGroups. An incoming
	 * name with no match is dropped.
	 */
	private void addListText() {
		mCompanyList = new ArrayList<WhetherSelect>();

		mCompanyList.add(addText("照明工业", false));
		mCompanyList.add(addText("电子元器件", false));
		mCompanyList.add(addText("传媒广建", false));
		mCompanyList.add(addText("安全防护", false));
		mCompanyList.add(addText("包装纸页", false));
		mCompanyList.add(addText("办公文教", false));
		mCompanyList.add(addText("数码电脑", false));
		mCompanyList.add(addText("电工电气", false));
		mCompanyList.add(addText("纺织皮革", false));
		mCompanyList.add(addText("五金工具", false));
		mCompanyList.add(addText("冶金矿产", false));
		mCompanyList.add(addText("旅游酒店", false));
		mCompanyList.add(addText("咨询策划", false));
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
		// A tap on a chosen entry unchooses it and removes it from mGroups. A tap on an unchosen
		// entry chooses it only while fewer than two are chosen. With two already chosen, a third
		// tap only shows a toast, so taps never push mGroups past two.
		WhetherSelect mWhetherselect = mBySearchCompanyIndustryAdapter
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
		// Redraws the rows so the changed selected flags show.
		mBySearchCompanyIndustryAdapter.notifyDataSetInvalidated();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the calls in onResume to report this screen's start and end to Umeng
		// analytics.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("BySearchCompanyIndustryActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BySearchCompanyIndustryActivity");
	}
}
