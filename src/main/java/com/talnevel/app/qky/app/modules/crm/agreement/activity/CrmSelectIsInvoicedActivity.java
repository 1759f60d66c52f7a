/*
 * Lets the user pick one of two options and returns the choice as "1" or "0" in the "content"
 * extra. The "requestCode" extra chooses the pair: IS_BACK shows the cashpledge_back strings, and
 * any other value, including a missing extra, shows the isInvoiced strings. The text passed under
 * CURRENTDIC_SELECT is matched against the option labels to mark the current choice.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.TermAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择是否开票
 * 
 * 
 */
public class CrmSelectIsInvoicedActivity extends BaseActivity {
	/**
	 * Intent key for the label of the current choice. Callers must pass the displayed label text,
	 * since "1" or "0" will never match a label.
	 */
	public static final String CURRENTDIC_SELECT = "currentselect";
	private Context mContext;
	private AbTitleBar mAbTitleBar;
	@ViewInject(R.id.mListView1)
	private ListView mListView;
	private TermAdapter mTermAdapter;
	/**
	 * Stays 0 when the extra is missing, which selects the default (isInvoiced) branch in both
	 * init methods.
	 */
	private int mRequestType = 0;
	private String mCurrendDicSeclet;
	private List<String> mStrList;
	public static final int IS_BACK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_select);

		ViewUtils.inject(this);

		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			mRequestType = intent.getIntExtra("requestCode", 0);
			mCurrendDicSeclet = intent.getStringExtra(CURRENTDIC_SELECT);
		}
		// Both init methods branch on mRequestType, so it must be read from the intent before they
		// run.
		initTitleBar();
		initStrList();
		mTermAdapter = new TermAdapter(mContext,
				R.layout.item_reviewers_single, mStrList);
		mListView.setAdapter(mTermAdapter);
		for (int i = 0; i < mStrList.size(); i++) {
			// With no current label, nothing is preselected and the loop stops at once.
			if (mCurrendDicSeclet == null) {
				break;
			}
			if (mCurrendDicSeclet.equals(mStrList.get(i))) {
				mTermAdapter.setSelectItem(i);
				break;
			}
		}
		mTermAdapter.notifyDataSetChanged();

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// The result is "1" for the first option (yes) and "0" for the second (no), as the
				// callers read it. This holds for both lists, so they must keep the yes-then-no
				// order.
				intent.putExtra("content", (1 - position) + "");
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	private void initStrList() {
		mStrList = new ArrayList<String>();
		switch (mRequestType) {
		case IS_BACK: {
			mStrList.add(getResources().getString(R.string.cashpledge_back_yes));
			mStrList.add(getResources().getString(R.string.cashpledge_back_no));
			break;
		}
		default: {
			mStrList.add(getResources().getString(
					R.string.crm_contract_info_isInvoiced_yes));
			mStrList.add(getResources().getString(
					R.string.crm_contract_info_isInvoiced_no));
			break;
		}
		}

	}

	// 标题栏
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		// The title follows the same branch as initStrList, so the heading always matches the
		// option pair shown.
		switch (mRequestType) {
		case IS_BACK: {
			mAbTitleBar
					.setTitleText(R.string.cashpledge_back_isBack);
			break;
		}
		default: {
			mAbTitleBar
					.setTitleText(R.string.crm_contract_info_isInvoiced);
			break;
		}
		}

		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);// 左边的icon

		ImageView mMoreView = new ImageView(this);
		mMoreView.setImageResource(R.drawable.add_fr);
		mAbTitleBar.addRightView(mMoreView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports page end and pause to the analytics SDK under this class name. onResume reports
		// the matching start.
		MobclickAgent.onPageEnd("CrmSelectIsInvoicedActivity");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmSelectIsInvoicedActivity");
		MobclickAgent.onResume(this);
	}

}
