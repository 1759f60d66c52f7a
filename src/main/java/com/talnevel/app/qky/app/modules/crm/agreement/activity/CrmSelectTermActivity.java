/*
 * Lets the user pick a contract term from 1 to 12 and returns the chosen number as a string in the
 * "content" extra. Each row label is the number followed by the contract_term string. A label
 * passed under CURRENTDIC_SELECT marks the current row.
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
 * 选择合同期限
 * 
 */
public class CrmSelectTermActivity extends BaseActivity {
	public static final String CURRENTDIC_SELECT = "currentselect";
	private Context mContext;
	private AbTitleBar mAbTitleBar;
	@ViewInject(R.id.mListView1)
	private ListView mListView;
	private TermAdapter mTermAdapter;
	private String mCurrendDicSeclet;
	private List<String> mStrList;

	/**
	 * Term values in order from 1 to 12. onItemClick relies on this order, since it returns
	 * position + 1 instead of reading this array.
	 */
	private String[] mTerms = { "1", "2", "3", "4", "5", "6","7","8","9","10","11","12" }; // 合同期限

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_select);

		ViewUtils.inject(this);

		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			mCurrendDicSeclet = intent.getStringExtra(CURRENTDIC_SELECT);
		}
		initTitleBar();
		initStrList();
		mTermAdapter = new TermAdapter(mContext,
				R.layout.item_reviewers_single, mStrList);
		mListView.setAdapter(mTermAdapter);
		for (int i = 0; i < mStrList.size(); i++) {
			if (mCurrendDicSeclet == null) {
				break;
			}
			// Compares against the full label, so a caller that passes a bare "3" without the unit
			// string gets no preselected row.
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
				// Position 0 gives "1" and position 11 gives "12", the same as mTerms[position].
				intent.putExtra("content", (position + 1) + "");
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	private void initStrList() {
		mStrList = new ArrayList<String>();
		for (int i = 0; i < mTerms.length; i++) {
			// Each label is the number joined to the unit string, for example "6" followed by
			// contract_term.
			mStrList.add(mTerms[i]
					+ getResources().getString(R.string.contract_term));
		}
	}

	// 标题栏
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();

		mAbTitleBar.setTitleText(R.string.crm_contract_info_term);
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
		MobclickAgent.onPageEnd("CrmSelectTermActivity");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmSelectTermActivity");
		MobclickAgent.onResume(this);
	}

}
