/*
 * Shows a fixed list of industries, lets the user pick one and delivers the pick in one of three
 * ways. onCreate first reads the optional extras (preselected item, delivery type, whether to show
 * an "all" row), then builds the list from them, so that reading must come before addList. A
 * tapped item is marked selected and is either broadcast for the "supplier" or "demand" types or
 * returned as the activity result. The screen closes after every tap.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import com.talnevel.app.qky.app.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.company.adapter.BySearchCompanyIndustryAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 搜索公司-行业
 */
public class CEOSelectIndustryActivity extends BaseActivity {

	@ViewInject(R.id.listview)
	private ListView mListView;

	private AbTitleBar mAbTitleBar;

	/**
	 * Extra key used both to receive the preselected item and to send the chosen one back.
	 */
	public static String SELECTINDUSTRYLIST = "selectindustrylist";
	/**
	 * Defaults to true and is overwritten by the "needall" extra; it decides whether a "全部" row
	 * heads the list.
	 */
	private boolean isShowAll = true;
	private Context mContext;

	private ArrayList<WhetherSelect> mWhetherSelectList;

	BySearchCompanyIndustryAdapter mBySearchCompanyIndustryAdapter;

	private WhetherSelect mSelect;

	/**
	 * Delivery mode from the "type" extra; "supplier" or "demand" switch the result to a
	 * broadcast, and any other value, or none, returns it as the activity result.
	 */
	String mType;

	/**
	 * Rebuilds the list from scratch. With isShowAll true there are 31 rows and position 0 is
	 * "全部"; with it false there are 30 and position 0 is "互联网".
	 */
	private void addList() {
		mWhetherSelectList = new ArrayList<WhetherSelect>();

		if (isShowAll) {
			mWhetherSelectList.add(addText("全部", false));
		}
		mWhetherSelectList.add(addText("互联网", false));
		mWhetherSelectList.add(addText("游戏行业", false));
		mWhetherSelectList.add(addText("软件行业", false));
		mWhetherSelectList.add(addText("电子仪器", false));
		mWhetherSelectList.add(addText("通信", false));
		mWhetherSelectList.add(addText("服装家居", false));
		mWhetherSelectList.add(addText("硬件集成", false));
		mWhetherSelectList.add(addText("房地产", false));
		mWhetherSelectList.add(addText("建筑行业", false));
		mWhetherSelectList.add(addText("物业管理", false));
		mWhetherSelectList.add(addText("金融行业", false));
		mWhetherSelectList.add(addText("消费品", false));
		mWhetherSelectList.add(addText("汽车制造", false));
		mWhetherSelectList.add(addText("机械制造", false));
		mWhetherSelectList.add(addText("矿业冶金", false));
		mWhetherSelectList.add(addText("服务行业", false));
		mWhetherSelectList.add(addText("广告传媒", false));
		mWhetherSelectList.add(addText("文化教育", false));
		mWhetherSelectList.add(addText("交通物流", false));
		mWhetherSelectList.add(addText("贸易", false));
		mWhetherSelectList.add(addText("制药", false));
		mWhetherSelectList.add(addText("医疗", false));
		mWhetherSelectList.add(addText("保健美容", false));
		mWhetherSelectList.add(addText("能源科技", false));
		mWhetherSelectList.add(addText("航空航天", false));
		mWhetherSelectList.add(addText("石油化工", false));
		mWhetherSelectList.add(addText("环保", false));
		mWhetherSelectList.add(addText("政府", false));
		mWhetherSelectList.add(addText("农林牧渔", false));
		mWhetherSelectList.add(addText("其他", false));

		// Marks every row whose name equals the preselected item's name. The row names are
		// non-null literals, so a preselected item with a null or unknown name simply matches
		// nothing.
		if (mSelect != null) {
			for (int i = 0; i < mWhetherSelectList.size(); i++) {
				if (mWhetherSelectList.get(i).getName()
						.equals(mSelect.getName())) {
					mWhetherSelectList.get(i).setSelect(true);
				}
			}
		}
	}

	private WhetherSelect addText(String name, boolean isSelect) {
		WhetherSelect whetherSelect = new WhetherSelect();
		whetherSelect.setSelect(isSelect);
		whetherSelect.setName(name);
		return whetherSelect;
	}

	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.ceo_company_trade);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView mClearIV = new ImageView(mContext);

		mClearIV.setImageResource(R.drawable.ceo_cancel_industry_button);

		mAbTitleBar.addRightView(mClearIV);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_bysearch_company_trade);

		ViewUtils.inject(this);

		mContext = this;

		initTitleBar();

		Intent intent = getIntent();
		// Extras are optional; without them mSelect stays null, mType stays null (result mode) and
		// isShowAll keeps true.
		if (intent != null && intent.getExtras() != null) {
			// The preselected item comes in as a serialized extra and is cast back to
			// WhetherSelect, so the caller must have put a WhetherSelect under this key.
			mSelect = (WhetherSelect) intent.getExtras().get(SELECTINDUSTRYLIST);
			mType = intent.getStringExtra("type");
			isShowAll = intent.getBooleanExtra("needall", true);
		}

		addList();

		mBySearchCompanyIndustryAdapter = new BySearchCompanyIndustryAdapter(
				mContext, mWhetherSelectList);
		mListView.setAdapter(mBySearchCompanyIndustryAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				   WhetherSelect item = mBySearchCompanyIndustryAdapter.getItem(position);
				   // Flags the adapter's own list object, so the item that is sent reports itself
				   // as selected.
				   item.setSelect(true);
				if("supplier".equals(mType)){
					// Broadcast delivery: the item goes to whichever receiver listens for this
					// action, and no activity result is set.
					Intent intent = new Intent("com.talnevel.app.qky.SELECT_INTRODUCE");
					intent.putExtra(SELECTINDUSTRYLIST, item);
					sendBroadcast(intent);
				}else if("demand".equals(mType)){
					Intent intent = new Intent("com.talnevel.app.qky.SELECT_INTRODUCE_DEMAND");
					intent.putExtra(SELECTINDUSTRYLIST, item);
					sendBroadcast(intent);
				}else{
					// Result delivery for any other type: the caller started this screen for a
					// result and reads the item under SELECTINDUSTRYLIST.
					Intent intent = new Intent();
					intent.putExtra(SELECTINDUSTRYLIST, item);
					setResult(RESULT_OK, intent);
				}
				// Runs on every branch, so each tap both delivers the choice and closes the
				// screen.
				finish();
			}
		});
	}
}
