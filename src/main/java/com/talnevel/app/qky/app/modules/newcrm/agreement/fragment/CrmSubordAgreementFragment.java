/*
 * Shows a pull-to-refresh, paged list of agreements and lets the user search it, sort it and
 * filter it by status. Two request parameter sets are kept in step: mAbRequestParams drives page
 * loads from the refresh view, and mSearchAgreemenParams drives a single search request. Both
 * adapters are backed by the same mAgreementList, so search results replace the paged rows.
 * mOrinAgreementList holds a snapshot of those rows, restored when the query is cleared. The sort
 * and status popups write the same key into both parameter sets, then either rerun the search or
 * trigger a header refresh, depending on isSearch.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementCreateActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.adapter.CrmAgreementAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.WaySelectAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both pull-to-refresh callbacks. Each network response is handled by a static nested
 * listener that holds a reference to this fragment and writes straight into its fields.
 */
public class CrmSubordAgreementFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener {

	private static final String TAG = "CrmSubordAgreementFragment";
	Context mContext = null;	
	public QKYApplication mQkyApplication ;//用于保存用户数据的全局变量
	public AbRequestParams mAbRequestParams;
	private CrmAgreementMainActivity mActivity;
	@ViewInject(R.id.mListView)
	private ListView mListView;

	@ViewInject(R.id.nulldata)
	TextView mNullDataView;

	@ViewInject(R.id.mSearchClear)
	ImageButton mSearchClear;
	@ViewInject(R.id.mQueryText)
	private EditText mQueryText;
	@ViewInject(R.id.mSearchImage)
	private ImageView mSearchImage;
	@ViewInject(R.id.mAgreementSortText)
	TextView mAgreementSortText;
	@ViewInject(R.id.mAgreementSortImage)
	ImageView mAgreementSortImage;
	@ViewInject(R.id.mAgreementStateText)
	TextView mAgreementStateText;
	@ViewInject(R.id.mAgreementStateImage)
	ImageView mAgreementStateImage;

	@ViewInject(R.id.mSearchListView)
	ListView mSearchListView;

	CrmAgreementAdapter mCrmAgreementAdapter;
	CrmAgreementAdapter mSearchAgreementAdapter;
	/**
	 * Rows currently shown. Both adapters wrap this same list, so whatever is put here appears in
	 * whichever list view is visible.
	 */
	List<CrmAgreement> mAgreementList;
	/**
	 * Accumulates every page loaded since the last header refresh. Paging responses rebuild the
	 * shown rows from it.
	 */
	List<CrmAgreement> mTempAgreementList;
	/**
	 * Last parsed server page, shared by both listeners. It is null until the first parse, and
	 * each parse replaces the reference.
	 */
	List<CrmAgreement> mServerAgreementList;
	/**
	 * Snapshot of the paged rows taken when a search starts. It is copied back when the query is
	 * emptied or cleared.
	 */
	List<CrmAgreement> mOrinAgreementList;

	/**
	 * One-based page number sent as pageNum. It is raised before a footer load and lowered again
	 * when that page fails or comes back empty.
	 */
	int mCurrentPage = 1;
	/**
	 * True while search results occupy mAgreementList. It decides where refreshed pages go and
	 * which request a filter change reruns.
	 */
	boolean isSearch = false;
	/**
	 * Current query text, updated on every text change and sent as theme when the search button is
	 * pressed.
	 */
	String mNameParams = "";
	AbPullToRefreshView mAbPullToRefreshView;

	@ViewInject(R.id.line_view)
	private View mLineView;


	/**
	 * Shared by the sort and status popups. It is set to null once dismissed through
	 * dimissPopupWindow.
	 */
	private PopupWindow mPopWindow;


	WaySelectAdapter mSelectAdapter;


	/**
	 * Sort labels. The picked index selects the sort key in clickSelectSort.
	 */
	private List<String> mCustomerStateList;
	/**
	 * Status labels. Index 0 means no status filter; any other label is sent as-is as the status
	 * value.
	 */
	private List<String> mCustomerLevelList;

	/**
	 * Index last picked in the sort popup, -1 before any pick. It is handed to the adapter each
	 * time the popup opens.
	 */
	int selectWayPos = -1;

	/**
	 * Same as selectWayPos, for the status popup.
	 */
	int selectStagePos = -1;


	AbRequestParams mSearchAgreemenParams;


	@OnClick(R.id.book_pop_title_left)
	private void clickBack(View view) {
		getActivity().finish();
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		// The host must be a CrmAgreementMainActivity, or this cast throws.
		mActivity = (CrmAgreementMainActivity) getActivity();
		mQkyApplication = (QKYApplication)mContext.getApplicationContext();
		// Created here, before onCreateView, because initParams writes into it.
		mAbRequestParams = new AbRequestParams();
	}

	@OnClick(R.id.nulldata)
	private void clickNoDate(View view) {
		mNullDataView.setVisibility(View.GONE);
		// Reloads from page 1. This view is enabled only in the network-error state, so the tap
		// acts as a retry.
		mAbPullToRefreshView.headerRefreshing();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.crm_agreement_main, container, false);
		// Fills the @ViewInject fields and binds the @OnClick methods; every step below uses those
		// views.
		ViewUtils.inject(this, view);

		// Must exist before initParams runs, since initParams fills identity and default keys into
		// both parameter sets.
		mSearchAgreemenParams = new AbRequestParams();

		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mAbPullToRefreshView);
		//设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		//设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this
				.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this
				.getResources().getDrawable(R.drawable.progress_circular));

		initList();
		initParams();

		// Both adapters wrap mAgreementList. The main list shows paged rows and the search list
		// shows search results, held in the same list at different times.
		mCrmAgreementAdapter = new CrmAgreementAdapter(mContext, R.layout.crm_agreement_item, mAgreementList);
		mListView.setAdapter(mCrmAgreementAdapter);

		mSearchAgreementAdapter = new CrmAgreementAdapter(mContext, R.layout.crm_agreement_item, mAgreementList);
		mSearchListView.setAdapter(mSearchAgreementAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				CrmAgreement crmAgreement = mCrmAgreementAdapter.getItem(position);

				Intent intent = new Intent(mContext,CrmAgreementDetailActivity.class);
				// The detail screen receives the whole CrmAgreement object as an extra.
				intent.putExtra("agreement", crmAgreement);

				mContext.startActivity(intent);
			}
		});
		mSearchListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						CrmAgreement crmAgreement = mSearchAgreementAdapter.getItem(position);

						Intent intent = new Intent(mContext,CrmAgreementDetailActivity.class);
						intent.putExtra("agreement", crmAgreement);

						mContext.startActivity(intent);
					}
				});

		mQueryText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// Here s is the text before the edit, so onTextChanged overrides what is set here
				// with the state for the new text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String searchText = s.toString();


				mNameParams = s.toString();

				// Emptying the query by typing leaves search mode the same way clickClearSearch
				// does: the paged list comes back and the snapshot is restored.
				if (TextUtils.isEmpty(searchText)) {
					mSearchClear.setVisibility(View.GONE);
					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);

					// Restore only when a search actually replaced the rows. Otherwise
					// mOrinAgreementList may be empty or stale.
					if (isSearch) {
						mAgreementList.clear();
						mAgreementList.addAll(mOrinAgreementList);
						isSearch = false;
					}

					mCrmAgreementAdapter.notifyDataSetChanged();
					mSearchAgreementAdapter.notifyDataSetChanged();

					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();

				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		return view;
	}

	/**
	 * Enabled look for the search button, used while the query holds text.
	 */
	final void setQueryBtnEnable(){
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(this.getResources().getColor(R.color.orange));
		mSearchImage.setImageResource(R.drawable.search_blue_icon);

	}

	final void setQueryBtnUnEnable(){
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(this.getResources().getColor(R.color.lightgrey));
		mSearchImage.setImageResource(R.drawable.search_white_icon);

	}

	@OnClick(R.id.mSearchImage)
	private void clickSearch(View view) {
		CommonUtils.hideSoftKeybord(mActivity);

		// Snapshot only on the first search. A repeat search while results are shown would
		// otherwise save those results as the original rows.
		if (!isSearch) {
			mOrinAgreementList.clear();
			mOrinAgreementList.addAll(mAgreementList);
		}
		isSearch = true;

		// Asks for 50 rows and sends no pageNum; the search list has no footer paging.
		mSearchAgreemenParams.put("pageSize", "50");

		mSearchAgreemenParams.put("theme", mNameParams);

		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);

		mSearchAgreementAdapter.notifyDataSetChanged();
		// Starts from an empty request: the adapter still shows the old rows until the listener
		// replaces them.
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mSearchAgreemenParams,new GetSearchAgreementListListener(CrmSubordAgreementFragment.this,mContext));
	}

	/**
	 * Handles the search response. On code "1" the shown rows become the returned agreementList.
	 * On code "0" the server msg is shown as a toast. Any other code leaves the list as it was.
	 */
	static class GetSearchAgreementListListener extends BaseListener {
		final CrmSubordAgreementFragment fragment ;

		public GetSearchAgreementListListener(CrmSubordAgreementFragment fragment,Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			// Cleared first so that a reply without agreementList leaves an empty server list
			// rather than a previous page.
			if(fragment.mServerAgreementList != null){
				fragment.mServerAgreementList.clear();
			}

			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				String code = jsonObject.getString("code");
				if ("0".equals(code)) {
					String msg = jsonObject.getString("msg");
					AbToastUtil.showToast(fragment.mContext, msg);
				} else if ("1".equals(code)) {


					JSONArray jsonArray = jsonObject.getJSONArray("agreementList");
					if (jsonArray != null) {
						fragment.mServerAgreementList = JSON.parseArray(jsonArray.toString(),
								CrmAgreement.class);

					}

					// Cleared even when nothing came back, so a search with no matches shows an
					// empty list. The no-data view is not touched here.
					fragment.mAgreementList.clear();
					if (fragment.mServerAgreementList != null && fragment.mServerAgreementList.size() > 0) {
						fragment.mAgreementList.addAll(fragment.mServerAgreementList);

					}

					fragment.mSearchAgreementAdapter.notifyDataSetChanged();


				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Only logs; the rows from before the search request stay shown.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(fragment.mContext, "获取合同列表失败");
			AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
		}
	}

	private void initList() {
		mAgreementList = new ArrayList<CrmAgreement>();
		mTempAgreementList = new ArrayList<CrmAgreement>();
		mOrinAgreementList = new ArrayList<CrmAgreement>();

		mCustomerStateList  = new ArrayList<String>();
		mCustomerStateList.add("创建时间");
		mCustomerStateList.add("金额排序");


		mCustomerLevelList  = new ArrayList<String>();
		mCustomerLevelList.add("全部");
		mCustomerLevelList.add("拟定中");
		mCustomerLevelList.add("执行中");
		mCustomerLevelList.add("已结束");

	}

	private void initParams() {
		if(mQkyApplication.mIdentityList == null) {
			// Cached identity data comes from the application object. If it is absent, it is
			// loaded from the local database and stored back there.
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// Without identity data the requests carry no listuserid or listid, but the defaults below
		// are still set.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
				mSearchAgreemenParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());

				mSearchAgreemenParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}


		mAbRequestParams.put("desc", "1");

		mSearchAgreemenParams.put("desc", "1");


		// Starts at createtime, matching the first sort label.
		mAbRequestParams.put("sort", "createtime");

		mSearchAgreemenParams.put("sort", "createtime");


		mAbRequestParams.put("type","2");

		mSearchAgreemenParams.put("type","2");


	}

	/**
	 * 清空查询字段
	 */
	@OnClick(R.id.mSearchClear)
	public void clickClearSearch(View view) {
		CommonUtils.hideSoftKeybord(mActivity);
		// Clearing the text fires the TextWatcher with empty text, which already restores the rows
		// and resets isSearch. The isSearch branch below therefore normally finds it false.
		mQueryText.getText().clear();
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);

		if (isSearch) {
			mAgreementList.clear();
			mAgreementList.addAll(mOrinAgreementList);

			isSearch = false;
		}
		mCrmAgreementAdapter.notifyDataSetChanged();
		mSearchAgreementAdapter.notifyDataSetChanged();
	}

	@OnClick(R.id.mAgreementSortLayout)
	public void clickSelectSort(View view) {
		// The arrow points up while the popup is open, and the dismiss listener turns it back
		// down.
		mAgreementSortImage.setImageResource(R.drawable.up_arraw);

		View contentView = View.inflate(mContext, R.layout.contact_select_list_layout, null);

		LinearLayout headType = (LinearLayout) contentView.findViewById(R.id.head_type);

		ListView mListView = (ListView) contentView.findViewById(R.id.mListView);

		// A new adapter is made on each opening. mSelectAdapter is shared with the status popup,
		// which replaces it when opened.
		mSelectAdapter = new WaySelectAdapter(mContext, R.layout.contact_select_item, mCustomerStateList);
		mListView.setAdapter(mSelectAdapter);

		mSelectAdapter.setSelectItem(selectWayPos);
		mSelectAdapter.notifyDataSetChanged();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				selectWayPos  = position;
				mSelectAdapter.setSelectItem(selectWayPos);

				String selectValue = mSelectAdapter.getItem(position);
				mAgreementSortText.setText(selectValue);
				mSelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();

				// Index 0 sorts by createtime and index 1 by totalmoney. Both parameter sets get
				// the key, so paging and search use the same order.
				if (position == 0) {
					mAbRequestParams.put("sort", "createtime");
					mSearchAgreemenParams.put("sort", "createtime");

				} else if (position == 1) {
					mAbRequestParams.put("sort", "totalmoney");
					mSearchAgreemenParams.put("sort", "totalmoney");
				}

				// In search mode the search request runs again with the new setting. Otherwise a
				// header refresh reloads from page 1.
				if (isSearch) {

					mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mSearchAgreemenParams, new GetSearchAgreementListListener(CrmSubordAgreementFragment.this,mContext));

				} else {
					mAbPullToRefreshView.headerRefreshing();
				}
			}
		});


		// Full-screen popup shown under mLineView. It is focusable and outside-touchable so that a
		// back press or an outside tap closes it.
		mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha_view));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);

		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mAgreementSortImage.setImageResource(R.drawable.down_arraw);
			}
		});


		// Tapping the popup's header area closes it without changing the choice.
		headType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dimissPopupWindow();

			}
		});

	}

	@OnClick(R.id.mAgreementStateLayout)
	public void clickSelectState(View view) {
		// The arrow points up while the popup is open, and the dismiss listener turns it back
		// down.
		mAgreementStateImage.setImageResource(R.drawable.up_arraw);

		View contentView = View.inflate(mContext, R.layout.contact_select_list_layout, null);
		ListView mListView = (ListView) contentView.findViewById(R.id.mListView);

		LinearLayout headType = (LinearLayout) contentView.findViewById(R.id.head_type);

		mSelectAdapter = new WaySelectAdapter(mContext, R.layout.contact_select_item, mCustomerLevelList);
		mListView.setAdapter(mSelectAdapter);

		mSelectAdapter.setSelectItem(selectStagePos);
		mSelectAdapter.notifyDataSetChanged();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				selectStagePos = position;

				mSelectAdapter.setSelectItem(selectStagePos);

				String selectValue = mSelectAdapter.getItem(position);
				mAgreementStateText.setText(selectValue);
				mSelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();

				// Index 0 is the all entry and sends an empty status. For every other entry the
				// displayed label text itself is the value sent.
				if (position == 0) {
					mAbRequestParams.put("agreementStatuss", "");
					mSearchAgreemenParams.put("agreementStatuss", "");


				} else {
					mAbRequestParams.put("agreementStatuss",selectValue);

					mSearchAgreemenParams.put("agreementStatuss",selectValue);


				}

				// Same rerun rule as the sort popup: repeat the search if one is shown, else
				// refresh from page 1.
				if (isSearch) {

					mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mSearchAgreemenParams,new GetSearchAgreementListListener(CrmSubordAgreementFragment.this,mContext));

				} else {
					mAbPullToRefreshView.headerRefreshing();
				}
			}
		});


		mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha_view));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);

		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mAgreementStateImage.setImageResource(R.drawable.down_arraw);
			}
		});


		headType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dimissPopupWindow();

			}
		});

	}

	public void dimissPopupWindow() {

		// Does nothing when no popup is showing. Nulling the field lets the next opening start
		// from a fresh window.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@OnClick(R.id.mTitleRight)
	private void clickTitleRight(View view) {
		Intent intent = new Intent(mContext,CrmAgreementCreateActivity.class);
		startActivity(intent);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Seeds the accumulator with the rows already shown, so the next page appends to them.
		// Example: with 20 rows from page 1, the counter becomes 2, and a successful reply shows
		// those 20 rows plus page 2.
		mTempAgreementList.clear();
		mTempAgreementList.addAll(mAgreementList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum",mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams,
				new GetAgreementListListener(CrmSubordAgreementFragment.this,mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarts at page 1 and drops the accumulated pages. The listener clears them again when
		// page 1 returns.
		mCurrentPage = 1;
		mTempAgreementList.clear();
		mAbRequestParams.put("pageNum",mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetAgreementList(mAbRequestParams,
				new GetAgreementListListener(CrmSubordAgreementFragment.this,mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmSubordAgreementFragment");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmSubordAgreementFragment");
		MobclickAgent.onResume(getActivity());

		// Each resume reloads from page 1, so coming back from the detail or create screens shows
		// fresh rows.
		mAbPullToRefreshView.headerRefreshing();
	}


	/**
	 * Handles paged responses from both refresh directions. It keeps mCurrentPage at the last page
	 * that actually returned rows.
	 */
	static class GetAgreementListListener extends BaseListener {
		final CrmSubordAgreementFragment fragment ;

		public GetAgreementListListener(CrmSubordAgreementFragment fragment,Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {
			// Ends both spinners, whichever direction started the request.
			fragment.mAbPullToRefreshView.onHeaderRefreshFinish();
			fragment.mAbPullToRefreshView.onFooterLoadFinish();
			// Keeps the page at least 1 after a decrement. Example: a failed page-1 request lowers
			// 1 to 0, and this puts it back to 1.
			if (fragment.mCurrentPage <= 0) {
				fragment.mCurrentPage = 1;
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if(fragment.mServerAgreementList != null){
				fragment.mServerAgreementList.clear();
			}

			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				String code = jsonObject.getString("code");
				if ("0".equals(code)) {
					String msg = jsonObject.getString("msg");
					AbToastUtil.showToast(fragment.mContext, msg);
					// The server refused the page, so step back; the next footer load asks for the
					// same page again.
					fragment.mCurrentPage--;
				} else if ("1".equals(code)) {


					JSONArray jsonArray = jsonObject.getJSONArray("agreementList");
					if (jsonArray != null) {
						fragment.mServerAgreementList = JSON.parseArray(jsonArray.toString(),
								CrmAgreement.class);

					}

					// A page-1 reply starts from scratch, dropping rows seeded by an earlier
					// footer load.
					if(fragment.mCurrentPage == 1){
						fragment.mTempAgreementList.clear();
					}
					if (fragment.mServerAgreementList != null) {
						if (fragment.mServerAgreementList.size() > 0) {
							fragment.mTempAgreementList.addAll(fragment.mServerAgreementList);
						}else{
							// An empty page means the end was reached. Example: if page 3 is
							// empty, the counter returns to 2, so the next pull asks for 3 again,
							// and the shown rows stay pages 1 and 2.
							fragment.mCurrentPage--;
						}
					}else{
						fragment.mCurrentPage--;
					}


					// mTempAgreementList holds every page loaded so far. mAgreementList is rebuilt
					// from it on each response, so the adapter always shows pages 1..mCurrentPage
					// in order. While a search is shown, the pages go to the snapshot instead.
					if (fragment.isSearch) {
						fragment.mOrinAgreementList.clear();
						fragment.mOrinAgreementList.addAll(fragment.mTempAgreementList);
					} else {
						fragment.mAgreementList.clear();
						fragment.mAgreementList.addAll(fragment.mTempAgreementList);

						fragment.mCrmAgreementAdapter.notifyDataSetChanged();
					}

					// While searching, this checks the search results held in mAgreementList, not
					// the pages just loaded.
					if (fragment.mAgreementList.size() > 0) {
						fragment.mNullDataView.setVisibility(View.GONE);
					}else{
						fragment.mNullDataView.setVisibility(View.VISIBLE);
						// Disabled so that tapping the no-rows message does not start a reload.
						// Only the network-error state below allows a retry tap.
						fragment.mNullDataView.setEnabled(false);
						fragment.mNullDataView.setText(fragment.mContext.getResources().getString(R.string.agreementlist_null));
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);

			// A failed load keeps any rows already shown. The error text appears only when the
			// list is empty.
			if (fragment.mAgreementList.size() > 0) {
				fragment.mNullDataView.setVisibility(View.GONE);
			} else {
				fragment.mNullDataView.setVisibility(View.VISIBLE);
				// Enabled so that clickNoDate can retry the load.
				fragment.mNullDataView.setEnabled(true);
				fragment.mNullDataView.setText(fragment.mContext.getResources().getString(R.string.netexception));
			}
			// 加载网络失败恢复刷新次数
			fragment.mCurrentPage--;

			AbLogUtil.i(fragment.mContext, "获取合同列表失败");
			AbLogUtil.i(fragment.mContext, "statusCode = " + statusCode);
		}
	}
}
