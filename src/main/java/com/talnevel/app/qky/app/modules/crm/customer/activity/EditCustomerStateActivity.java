/*
 * Lets the user pick a new state for one customer. onCreate reads the customer id and current
 * state label from the launching intent, binds mDicList to a CustomDicSelectAdapter and requests
 * the CUSTOMSTATUS dictionary; GetDicListlistener later fills that list and marks the current
 * state. A tap sends a state-change request with ChangeCustomerStateListener as callback, then in
 * the same click returns the tapped Dictionary under "dic" with RESULT_OK and finishes. Both
 * listener classes read and write this activity's package-private fields directly.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomDicSelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑客户状态activity
 */
public class EditCustomerStateActivity extends BaseActivity {


	@ViewInject(R.id.listView)
	private ListView mListView;
	// 标题栏
	private AbTitleBar mAbTitleBar;
	/** 当前state */
	String mCurrentState;
	// context
	Context mContext;

	CustomDicSelectAdapter mCustomDicSelectAdapter;
	/**
	 * Backing list shared by reference with mCustomDicSelectAdapter and refilled in place by
	 * GetDicListlistener, so it must not be reassigned after onCreate.
	 */
	List<Dictionary> mDicList;
	/** 服务端返回的数据dictionary列表 */
	List<Dictionary> mServerDicList;
	/** 改变客户状态的参数 */
	AbRequestParams mChangeStateParams;
	/** 客户id */
	String mCustomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.listview_layout);
		// Fills the @ViewInject fields, so it must come after the layout is set and before
		// mListView is used.
		ViewUtils.inject(this);
		mDicList = new ArrayList<Dictionary>();
		mChangeStateParams = new AbRequestParams();
		Intent intent = getIntent();
		if (intent != null) {
			mCustomId = intent.getStringExtra("customid");
			mCurrentState = intent.getStringExtra("customstate");
		}
		// Must be set before initTitleBar and the adapter, both of which use mContext.
		mContext = EditCustomerStateActivity.this;
		initTitleBar();
		mCustomDicSelectAdapter = new CustomDicSelectAdapter(mContext,
				R.layout.dicselect_layout_item, mDicList);
		mListView.setAdapter(mCustomDicSelectAdapter);
		// Sent after the adapter is attached, so the listener can refill mDicList and notify that
		// adapter.
		requestDicList();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Dictionary dic = mCustomDicSelectAdapter.getItem(position);
				// Without a customer id or item, no request is sent, but the row is still marked
				// and the activity still returns and finishes.
				if (!TextUtils.isEmpty(mCustomId) && dic != null) {
					mChangeStateParams.put("customerid", mCustomId);
					mChangeStateParams.put("status", dic.getDic_value());
					// The identity list is loaded from the database only when missing and then
					// kept in mQkyApplication; if it still has no identity, the request goes out
					// without listuserid.
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null
							&& mQkyApplication.mIdentityList.getIdentity() != null) {
						mChangeStateParams.put("listuserid",
								mQkyApplication.mIdentityList.getIdentity()
										.getSysid());
					}
					mQkyApplication.mQkyHttpConfig.qkyChangeCustomState(
							mChangeStateParams,
							new EditCustomerStateActivity$ChangeCustomerStateListener(
									EditCustomerStateActivity.this, mContext));
				}
				mCustomDicSelectAdapter.setSelectItem(position);
				mCustomDicSelectAdapter.notifyDataSetInvalidated();
				Intent intent = new Intent();
				// Passing dic as an extra requires Dictionary to be storable in an Intent; the
				// extra is null when getItem returned null.
				intent.putExtra("dic", dic);
				EditCustomerStateActivity.this.setResult(Activity.RESULT_OK,
						intent);
				EditCustomerStateActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// 显示自定义标题栏
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.common_state);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// The right-hand ImageView gets only an image here, with no click handler.
		ImageView mRightViewBtn = new ImageView(mContext);
		mRightViewBtn.setImageResource(R.drawable.right_btn_bg);
		mAbTitleBar.addRightView(mRightViewBtn);
	}

	/**
	 * 请求dic列表
	 */
	private void requestDicList() {
		mAbRequestParams.put("dicCodes", "CUSTOMSTATUS");
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// No request is sent when no social identity is found, so the list stays empty.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid",
					mQkyApplication.mIdentityList.getSocial().getListid());
			mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
					new EditCustomerStateActivity$GetDicListlistener(this, mContext));
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd and onPageStart pair with the analytics onPause and onResume calls under the
		// same page name.
		MobclickAgent.onPageEnd("EditCustomerStateActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditCustomerStateActivity");
		MobclickAgent.onResume(this);
	}
}
