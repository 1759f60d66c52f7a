/*
 * Shows the demands published by one member, whose id and name arrive as the "sysid" and
 * "username" intent extras, in a pull-to-refresh list with paging and an optional name search. A
 * header pull resets to page 1 and a footer pull advances the page. Both send the shared request
 * params to the server with a new GetCeoDemandListener, which shows the progress dialog, merges
 * the returned page into the list and corrects mCurrentPage. The listener reads and writes this
 * activity's package-visible fields directly.
 */
package com.talnevel.app.qky.app.modules.ceo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.ceo.CEODemand;
import com.talnevel.app.qky.app.modules.ceo.adapter.CeoFindDemandAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CEOSomeonePutDemandsActivity extends BaseActivity implements
		AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener {
	Context mContext;
	// 搜索
	@ViewInject(R.id.ceo_supplier_search_cleartext)
	ImageView mSearchClearImage;
	@ViewInject(R.id.ceo_supplier_search_query_btn)
	private ImageView mSearchImage;
	@ViewInject(R.id.ceo_supplier_search_edittext)
	private EditText mSearchEditText;
	@ViewInject(R.id.ll_cliped)
	private LinearLayout mSearchLinearLayout;
	@ViewInject(R.id.ceo_supplier_find_demand_title_name)
	private TextView mTitleName;
	// 需求数量
	@ViewInject(2131232550)
	TextView mCeoSupplierEligibilityText;
	/**
	 * Created by GetCeoDemandListener on the first request and reused by later ones.
	 */
	public Dialog mDialog;
	/**
	 * Holds rmemberid and memberid from initParams, plus pageNum and searchname, which are
	 * rewritten before each request.
	 */
	public AbRequestParams mAbRequestParams;
	/**
	 * The same list instance is handed to the adapter, so it is refilled with clear and addAll
	 * rather than replaced.
	 */
	List<CEODemand> mCEODemandList;
	/**
	 * Last page parsed from the server, or null when the response had no list.
	 */
	List<CEODemand> mServerCEODemandList;
	/**
	 * Accumulates every page loaded since the last page-1 response; mCEODemandList is copied from
	 * it.
	 */
	List<CEODemand> mTempCEODemandList;
	CeoFindDemandAdapter mCeoFindDemandAdapter;
	private QKYApplication mQkyApplication;

	private String mSysID = "";
	// 需求列表
	@ViewInject(R.id.ab_getmore_listview_id)
	private ListView mListView;
	AbPullToRefreshView mAbPullToRefreshView = null;
	private String mUserName;
	/**
	 * Page last requested; GetCeoDemandListener rolls it back when a request fails or returns no
	 * list.
	 */
	int mCurrentPage = 1;//默认加载第一页
	/**
	 * True after a non-empty search was submitted, so that emptying the box afterwards reloads the
	 * unfiltered list once.
	 */
	boolean isClickSearch = false;
	/**
	 * Stays null until a search is submitted or the box is emptied, and is sent as searchname on
	 * every request.
	 */
	String mSearchText;
	@OnClick(R.id.ceo_supplier_find_demand_title_back)
	private void clickBack(View view){
		finish();
	}
	@OnClick(R.id.ll_cliped)
	private void clickSearch(View view) {
		CommonUtils.hideSoftKeybord(CEOSomeonePutDemandsActivity.this);
		mSearchText = mSearchEditText.getText().toString().trim();
		// Whitespace-only input trims to empty and is ignored, so no request is made.
		if (TextUtils.isEmpty(mSearchText)) {
			return;
		}
		isClickSearch = true;

		// Starts a header refresh, which resets to page 1, so the search result replaces the list
		// instead of extending it.
		mAbPullToRefreshView.headerRefreshing();
	}
	@OnClick(R.id.ceo_supplier_search_cleartext)
	private void clickSearchClear(View view) {
		CommonUtils.hideSoftKeybord(CEOSomeonePutDemandsActivity.this);
		// Clearing fires onTextChanged with empty text, which restores the full list if a search
		// was active.
		mSearchEditText.getText().clear();
	}
	/**
	 * Must run before initParams and before any request, since both use the application object and
	 * the params created here.
	 */
	private void initList() {
		// 初始化网络参数
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mCEODemandList = new ArrayList<CEODemand>();
		mServerCEODemandList = new ArrayList<CEODemand>();
		mTempCEODemandList = new ArrayList<CEODemand>();
	}
	private void initParams(){
		// Loads the identity from the database only when the application has none cached.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// Without a stored identity neither member id is put, and requests go out without them.
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity()!= null) {
			mAbRequestParams.put("rmemberid", mSysID);
			mAbRequestParams.put("memberid", mQkyApplication
					.mIdentityList.getIdentity().getCeo_memberid());
		}
	}
	/**
	 * 设置查询按钮可点击
	 */
	final void setQueryBtnEnable() {
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout
				.setBackgroundColor(getResources().getColor(
						R.color.global_title_blue_bg));
		mSearchImage.setImageResource(R.drawable.search);
	}

	/**
	 * 设置查询按钮不可点击
	 */
	final void setQueryBtnUnEnable() {
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout
				.setBackgroundColor(getResources().getColor(R.color.color_ccc));
		mSearchImage.setImageResource(R.drawable.search_noclick);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ceo_somrone_put_demands);
		ViewUtils.inject(this);
		mContext = this;
		initList();

		Intent intent = getIntent();
		if (intent != null) {
			mSysID = intent.getStringExtra("sysid");
			mUserName = intent.getStringExtra("username");
		}
		// Without a member id there is nothing to list, so the screen closes before any view setup
		// or request.
		if (TextUtils.isEmpty(mSysID)) {
			finish();
			return;
		}
		mTitleName.setText(mUserName+"发布的需求");
		initParams();
		//上拉刷新
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.ceo_supplier_find_demand_list_mAbPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		//刷新一下
		mAbPullToRefreshView.headerRefreshing();
		//设置适配器
		mCeoFindDemandAdapter = new CeoFindDemandAdapter(mContext, R.layout.ceo_supplier_find_demand_item, mCEODemandList);
		mListView.setAdapter(mCeoFindDemandAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CEODemand ceoDemand = mCeoFindDemandAdapter
						.getItem(position);
				// Opens the detail screen with the tapped demand passed as the "demand" extra.
				Intent intent = new Intent(mContext,
						CEODemandDetailActivity.class);
				intent.putExtra("demand", ceoDemand);
				startActivity(intent);
			}
		});
		
		mSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs after the edit, so its check of the new text overrides beforeTextChanged's
				// check of the old text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClearImage.setVisibility(View.GONE);
					mSearchText = "";
					setQueryBtnUnEnable();
					// Emptying the box after a search reloads the unfiltered list; clearing the
					// flag stops later empty edits from refreshing again.
					if (isClickSearch) {
						mAbPullToRefreshView.headerRefreshing();
						isClickSearch = false;
					}
				} else {
					mSearchClearImage.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Judges the text before the edit, so the controls reflect the old state until
				// onTextChanged runs.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClearImage.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClearImage.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: on page 1 a footer pull asks for page 2; if that fails, the listener steps back
		// to 1, so the next pull asks for 2 again.
		mCurrentPage++;//下一页数据
		mAbRequestParams.put("pageNum",
				String.valueOf(mCurrentPage));
		// Keeps the current search term so that later pages are filtered the same way as page 1.
		mAbRequestParams.put("searchname", mSearchText);
		mQkyApplication.mQkyHttpConfig.qkyGetSomeoneCeoDemandList(
				mAbRequestParams, new GetCeoDemandListener(
						CEOSomeonePutDemandsActivity.this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to 1 makes the listener clear the accumulated list before adding the response.
		mCurrentPage = 1;
		mAbRequestParams.put("pageNum",
				String.valueOf(mCurrentPage));
		mAbRequestParams.put("searchname", mSearchText);
		mQkyApplication.mQkyHttpConfig.qkyGetSomeoneCeoDemandList(
				mAbRequestParams, new GetCeoDemandListener(
						CEOSomeonePutDemandsActivity.this, mContext));
	}

		@Override
		public void onPause() {
			super.onPause();
			// Paired with onPageStart in onResume so the analytics page time covers only the
			// visible period.
			MobclickAgent.onPageEnd("CEOSomeonePutDemandsActivity");
		}
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("CEOSomeonePutDemandsActivity");
		}
}
