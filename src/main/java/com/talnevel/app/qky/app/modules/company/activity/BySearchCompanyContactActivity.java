/*
 * Lets the user tick any of three contact kinds (手机, 电话, 邮箱) and returns the ticked ones.
 * Previously ticked items arrive in the intent and are matched by name against the fixed list,
 * which marks those entries. mGroups collects the ticked entries and is updated on every toggle;
 * confirming sends it back as the result and finishes. onCreate must create mGroups before
 * addListText runs, because that method adds to it.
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
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.company.adapter.BySearchCompanyContactAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BySearchCompanyContactActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public static String SELECTCONTACTLIST = "selectcontactlist";
	/**
	 * Items passed in by the caller. Only their names are read.
	 */
	private ArrayList<WhetherSelect> mSelect;
	/**
	 * The ticked entries. It holds the entries of mCompanyList themselves, not the incoming
	 * objects.
	 */
	private ArrayList<WhetherSelect> mGroups;
	private Context mContext;
	private ArrayList<WhetherSelect> mCompanyList;
	@ViewInject(R.id.lv_contact)
	private ListView mListView;
	private AbTitleBar mAbTitleBar;
	private BySearchCompanyContactAdapter mBySearchCompanyContactAdapter;
	
	private void addListText() {
		mCompanyList = new ArrayList<WhetherSelect>();
		mCompanyList.add(addText("手机", false));
		mCompanyList.add(addText("电话", false));
		mCompanyList.add(addText("邮箱", false));
		// Each incoming name that equals an entry's name marks that entry and adds it to mGroups.
		// A name repeated in the input adds the same entry more than once.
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

	private WhetherSelect addText(String mString, boolean select) {
		WhetherSelect mContactName = new WhetherSelect();
		mContactName.setSelect(select);
		mContactName.setName(mString);
		return mContactName;
	}

	@OnClick(R.id.tv_confirm)
	private void clickConfirm(View v) {
		Intent intent = new Intent();
		// The order of mGroups is the preselected entries in input order, then the entries ticked
		// by click order.
		intent.putExtra(SELECTCONTACTLIST, mGroups);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.select_contact_name);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white_light_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView mImageView = new ImageView(mContext);
		mImageView.setImageResource(R.drawable.down_btn_bg);
		// 在标题栏添加右侧自定义按钮
		mAbTitleBar.addRightView(mImageView);

	}
	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_company_contact);
		ViewUtils.inject(this);
		mContext = this;
		initTitleBar();
		// This has to happen before addListText below, which adds preselected entries to it.
		mGroups = new ArrayList<WhetherSelect>();
		Intent intent = getIntent();
		try {
			// If the extras bundle or the key is missing, the exception is ignored and mSelect
			// stays null, so the list starts with nothing ticked.
			mSelect = (ArrayList<WhetherSelect>) intent.getExtras().get(
					SELECTCONTACTLIST);
		} catch (Exception e) {
		}
		addListText();
		mBySearchCompanyContactAdapter = new BySearchCompanyContactAdapter(
				mContext, mCompanyList);
		mListView.setAdapter(mBySearchCompanyContactAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WhetherSelect select = mBySearchCompanyContactAdapter
				.getItem(position);
		// Tapping toggles the entry: a ticked one is unticked and dropped from mGroups, and an
		// unticked one is ticked and appended.
		if (select.isSelect() == true) {
			mGroups.remove(select);
			select.setSelect(false);
		} else {
			select.setSelect(true);
			mGroups.add(select);
		}
		// The list is redrawn so the tick marks follow the toggled flag.
		mBySearchCompanyContactAdapter.notifyDataSetInvalidated();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The Umeng page end here pairs with the page start in onResume under the same page name.
		MobclickAgent.onPageEnd("BySearchCompanyContactActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BySearchCompanyContactActivity");
		
	}

}
