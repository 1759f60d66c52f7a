/*
 * Shows a pull-to-refresh list of sales chances fetched page by page from the server, and hands
 * the tapped one back to the calling activity. onCreate reads the current chance id and an
 * optional customer id from the intent, fills the shared request parameters and sends the first
 * request. A header refresh restarts at page 1, and a footer load asks for the next page. Every
 * request reports to a GetChanceListListener, which appends the parsed page to mChanceList, keeps
 * mCurrentPage on the last page that returned rows, and marks the incoming chance as selected
 * again.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.CrmChanceSelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择机会
 * 
 * 
 */
public class CrmSelectChanceActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	Context mContext;
	/**
	 * Rows from all loaded pages. It is the list given to the adapter, so it is changed in place
	 * and never replaced.
	 */
	List<CrmChance> mChanceList;
	/**
	 * Rows from the latest response only. It is cleared at the start of each success callback, so
	 * a response without saleChanceList counts as an empty page.
	 */
	List<CrmChance> mServerChanceList;
	@ViewInject(R.id.mListView1)
	private ListView mListView;
	/*
	 * 下拉刷新控件
	 */
	AbPullToRefreshView mAbPullToRefreshView;

	private AbTitleBar mAbTitleBar;
	/**
	 * Sysid of the chance to show as selected. It is forced to "" when the extra is missing, so
	 * the equals call in onSuccess never runs on null.
	 */
	String mCurrendDicSeclet = "";

	CrmChanceSelectAdapter mCrmChanceSelectAdapter;
	/**
	 * Number of the last page requested. It is rolled back by one when a page fails or comes back
	 * empty, so the next footer load asks for the same page again.
	 */
	public int mCurrentPage = 1;
	private String mCustomerid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_crm_select_customer_or_chance);

		ViewUtils.inject(this);
		mChanceList = new ArrayList<CrmChance>();

		mContext = this;
		
		Intent intent = getIntent();
		if (intent != null) {
			mCurrendDicSeclet = intent.getStringExtra("chanceid");
			mCustomerid = intent.getStringExtra("customerid");
		}
		if (mCurrendDicSeclet == null) {
			mCurrendDicSeclet = "";
		}

		initTitleBar();
		// initParams uses mContext and mCustomerid, so it must run after both are set above.
		initParams();

		mAbPullToRefreshView = (AbPullToRefreshView) this
				.findViewById(R.id.mPullRefreshSv);

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));

		mCrmChanceSelectAdapter = new CrmChanceSelectAdapter(
				mContext, R.layout.item_select_person, mChanceList);
		mListView.setAdapter(mCrmChanceSelectAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				CrmChance item = mCrmChanceSelectAdapter
						.getItem(position);
				mCrmChanceSelectAdapter.setSelectItem(position);
				mCrmChanceSelectAdapter.notifyDataSetInvalidated();
				
				Intent intent = new Intent();
				// The whole CrmChance object goes back to the caller under "chance" with
				// RESULT_OK.
				intent.putExtra("chance", item);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// The first load sends the parameters from initParams without setting pageNum here. Later
		// loads set pageNum explicitly.
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(mContext));
	}

	class GetChanceListListener extends BaseListener {

		public GetChanceListListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undoes the increment made by onFooterLoad. For example, a failed load of page 3
			// leaves mCurrentPage at 2.
			mCurrentPage--;
			AbLogUtil.i(mContext, "获取客户列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode );
		}

		@Override
		public void onFinish() {
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// A failed or empty first page drops mCurrentPage from 1 to 0, and this puts it back
			// to 1.
			if(mCurrentPage <= 0){
				mCurrentPage = 1;
			}
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			if (mServerChanceList != null) {

				mServerChanceList.clear();

			}
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				// A "code" of "0" shows the server's msg as a toast and rolls the page back. Any
				// code other than "0" or "1" leaves both the list and the page unchanged.
				if ("0".equals(jsonObject.getString("code"))) {// 失败
					AbToastUtil.showToast(mContext,
							jsonObject.getString("msg"));
					mCurrentPage--;
				} else if ("1".equals(jsonObject.getString("code"))) {// 成功

					JSONArray crmChancesjsonArray = jsonObject
							.getJSONArray("saleChanceList");
					if (crmChancesjsonArray != null) {
						mServerChanceList = JSON.parseArray(
								crmChancesjsonArray.toString(),
								CrmChance.class);
					}
					// Non-empty pages are appended. An empty or missing page rolls the count back,
					// so page 4 returning [] leaves mCurrentPage at 3.
					if (mServerChanceList != null) {
						if (mServerChanceList.size() > 0) {
							mChanceList.addAll(mServerChanceList);
						} else {
							mCurrentPage--;
						}
					} else {
						mCurrentPage--;
					}
					// Searches all loaded rows by sysid on every response, because the incoming
					// chance may only appear on a later page. The first match wins.
					for (int i = 0; i < mChanceList.size(); i++) {
						if (mCurrendDicSeclet.equals(mChanceList.get(i)
								.getSysid())) {
							mCrmChanceSelectAdapter.setSelectItem(i);
							break;
						}
					}
				
					mCrmChanceSelectAdapter.notifyDataSetChanged();

				}
			}
		}

	}

	private void initParams() {
		// Loads the identity list from the database once and caches it on the application object.
		// listuserid and listid are each sent only when their part is present.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {

				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {

				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial()
						.getListid());
			}
		}
	
		// customerid is added only when the caller passed a non-empty one.
		mAbRequestParams.put("tpye", "1");
		if (!TextUtils.isEmpty(mCustomerid)) {
			mAbRequestParams.put("customerid", mCustomerid);
		}
	}

	// 标题栏
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();

		mAbTitleBar.setTitleText(R.string.crm_contract_info_select_chance);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);// 左边的icon

		ImageView mMoreView = new ImageView(mContext);
		mMoreView.setImageResource(R.drawable.add_fr);
		mAbTitleBar.addRightView(mMoreView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports page end and pause to the analytics SDK under this class name. onResume reports
		// the matching start.
		MobclickAgent.onPageEnd("CrmSelectChanceActivity");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmSelectChanceActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets to page 1 and empties the list before the request, so stale rows disappear at
		// once and the response is not appended to old data.
		mCurrentPage = 1;
		mChanceList.clear();
		mCrmChanceSelectAdapter.notifyDataSetChanged();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Increments before the request. The listener takes it back if the page fails or is empty.
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
				new GetChanceListListener(mContext));
	}

}
