/*
 * Lists customers fetched through qkyGetSuborDinateCustomerlist in a pull-to-refresh view, with a
 * name search, state and level filter popups, and taps that open a customer's detail screen. Paged
 * loads go through requestFirstPage, onHeaderRefresh and onFooterLoad with mCustomParams, and
 * GetCustomerListListener handles their responses. Searches use mSearchCustomParams, and
 * GetSearchCustomerListListener handles their responses. Both listeners write directly into this
 * fragment's package-private fields, and mCustomerList is the single list both adapters display.
 * Entering search mode stashes the paged rows in mCacheCustomerList, and emptying the query puts
 * them back; isSearch records which mode is active.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.personal.fragment;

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
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.common.adapter.CustomerSignAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.WaySelectAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAssignedCustomerActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmSubordinatePersonalFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {
	private static final String TAG = "CrmSubordinatePersonalFragment";

	/**
	 * Both adapters are built over the same mCustomerList, so paged and search results share one
	 * list and only the visible ListView differs.
	 */
	CustomerSignAdapter mCustomerAdapter;
	CustomerSignAdapter mSearchCustomerAdapter;
	WaySelectAdapter mWaySelectAdapter;

	/**
	 * mCustomerList is what the adapters show. mTempCustomerList gathers pages before they are
	 * copied into it. mServerCustomerList holds the last parsed response. mCacheCustomerList keeps
	 * the paged rows while search results are displayed.
	 */
	List<Customer> mCustomerList;
	List<Customer> mServerCustomerList;
	List<Customer> mTempCustomerList;
	List<Customer> mCacheCustomerList;

	private CustomerRelateActivity mActivity;
	public QKYApplication mQkyApplication;

	@ViewInject(R.id.activity_crm_all_customer_listview)
	private ListView mListView;
	@ViewInject(R.id.new_crm_assigned_customer_browse_buttom_title)
	private LinearLayout mBrowseCustomer;

	@ViewInject(R.id.activity_crm_chance_detail_customer_name_text)
	private TextView mCustomerName;
	@ViewInject(R.id.activity_crm_chance_detail_created_time)
	private TextView mCustomerTime;

	@ViewInject(R.id.query_info)
	private EditText mQueryText;
	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;

	@ViewInject(R.id.search_customer_list)
	ListView mSearchListView;

	@ViewInject(R.id.search_iamageview)
	private ImageView mSearchImage;
	@ViewInject(R.id.activity_cache_customer_linearall)
	LinearLayout mLinearAll;
	@ViewInject(R.id.activity_cache_customer_text_nodata)
	TextView mTextNodataRemind;

	@ViewInject(R.id.new_crm_assigned_customer_image)
	ImageView mCustomStateImage;
	@ViewInject(R.id.new_crm_assigned_customer_text)
	TextView mCustomStateText;

	@ViewInject(R.id.activity_new_crm_assigned_customer_state_image)
	private ImageView mStageSelectImage;
	@ViewInject(R.id.activity_new_crm_assigned_customer_state_text)
	private TextView mStageText;

	@ViewInject(R.id.activity_new_crm_customer_way_image)
	private ImageView mWaySelectImage;
	@ViewInject(R.id.activity_new_crm_customer_way_text)
	private TextView mWayText;

	@ViewInject(R.id.assigned_customer_level_image)
	ImageView mCustomeLevelImage;
	@ViewInject(R.id.assigned_customer_level_text)
	TextView mCustomeLevelText;

	@ViewInject(R.id.activity_new_crm_customer_line)
	private View mLineView;
	Context mContext;
	private List<String> mCustomerStateList;
	private List<String> mCustomerLevelList;
	/**
	 * The chosen row in the state popup and in the level popup respectively. Each is -1 until the
	 * user picks one, and is passed back to the adapter to mark that row when the popup reopens.
	 */
	int selectWayPos = -1;
	int selectStagePos = -1;

	private PopupWindow mPopWindow;
	AbPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * Paged and search request parameters. Both carry the identity and the filters. Only the paged
	 * set gets sort, desc and pageNum, and only the search set gets customerName and pageSize.
	 */
	AbRequestParams mCustomParams;
	AbRequestParams mSearchCustomParams;
	/**
	 * Latest query text, updated on every text change and sent as customerName when search is
	 * tapped.
	 */
	String mNameParams = "";

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * mContext and mQkyApplication are set here because onCreateView and initParams, which run
	 * later in the lifecycle, depend on them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		mCustomParams = new AbRequestParams();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.activity_all_customer_fragment_layout, container,
				false);
		// Injection must come before any use of the @ViewInject fields, starting with
		// setQueryBtnUnEnable on the next line.
		ViewUtils.inject(this, view);
		setQueryBtnUnEnable();
		mCustomParams = new AbRequestParams();
		mSearchCustomParams = new AbRequestParams();
		// initParams needs both parameter sets created above. initList must run before the
		// adapters are built, because they take mCustomerList.
		initParams();
		initList();
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.activity_sign_record_fragment_mAbPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));

		mCustomerAdapter = new CustomerSignAdapter(mContext,
				R.layout.customer_item_layout, mCustomerList);
		mSearchCustomerAdapter = new CustomerSignAdapter(mContext,
				R.layout.customer_item_layout, mCustomerList);
		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);

		mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position indexes mCustomerAdapter. The customer's sysid is passed as
				// customerid, and isxiashu is set to true.
				Customer customer = mCustomerAdapter.getItem(arg2);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				intent.putExtra("customerid", customer.getSysid());
				intent.putExtra("isxiashu", true);
				startActivity(intent);
			}
		});
		mSearchListView
				.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Customer customer = mSearchCustomerAdapter
								.getItem(arg2);
						Intent intent = new Intent(mContext,
								CrmNewCustomerDetailActivity.class);
						intent.putExtra("customerid", customer.getSysid());
						intent.putExtra("isxiashu", true);
						startActivity(intent);
					}
				});

		mQueryText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// beforeTextChanged sees the old text, so onTextChanged below applies the button
				// state for the new text.
				String chars = s.toString();
				if (TextUtils.isEmpty(chars)) {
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
				String chars = s.toString();
				mNameParams = s.toString();
				if (TextUtils.isEmpty(chars)) {
					mSearchClear.setVisibility(View.GONE);
					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);
					// Emptying the query while in search mode restores the paged rows saved by
					// clickSearch, the same steps clickClearSearch takes.
					if (isSearch) {
						mCustomerList.clear();
						mCustomerList.addAll(mCacheCustomerList);
						isSearch = false;
					}
					mCustomerAdapter.notifyDataSetChanged();
					mSearchCustomerAdapter.notifyDataSetChanged();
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
	 * The identity list is loaded from the database only when the application object has none, and
	 * it is then kept there. The identity sysid and social listid go into both parameter sets when
	 * present. Sorting by updatetime with desc=1 applies only to the paged request. If no identity
	 * list can be loaded, nothing is set.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mCustomParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
				mSearchCustomParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null)
			{
				mCustomParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				mSearchCustomParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
			mCustomParams.put("sort", "updatetime");
			mCustomParams.put("desc", "1");
		}
	}

	/**
	 * The 1-based page last requested for the paged list. The listener rolls it back when a page
	 * fails, is refused or comes back empty.
	 */
	int mCurrentPage = 1;

	/**
	 * Restarts paging at page 1 with an empty accumulator, so the response replaces the list
	 * instead of appending to it.
	 */
	final void requestFirstPage() {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
				mCustomParams,
				new GetCustomerListListener(CrmSubordinatePersonalFragment.this, mContext));
	}

	/**
	 * Popup entries. Index 0 of each list is the catch-all entry, which the click handlers turn
	 * into an empty filter value.
	 */
	private void initList() {
		mCustomerList = new ArrayList<Customer>();
		mTempCustomerList = new ArrayList<Customer>();
		mCacheCustomerList = new ArrayList<Customer>();
		mCustomerStateList = new ArrayList<String>();
		mCustomerStateList.add("全部阶段");
		mCustomerStateList.add("尚未接触");
		mCustomerStateList.add("跟进中");
		mCustomerStateList.add("已签约");
		mCustomerStateList.add("回款中");
		mCustomerStateList.add("已回款");
		mCustomerLevelList = new ArrayList<String>();
		mCustomerLevelList.add("全部等级");
		mCustomerLevelList.add("A(重点客户)");
		mCustomerLevelList.add("B(普通客户)");
		mCustomerLevelList.add("C(非优先客户)");
	}

	@OnClick(R.id.backlayout)
	public void clickBack(View view) {
		getActivity().finish();
	}

	@OnClick(R.id.search_clear)
	public void clickClearSearch(View view) {
		CommonUtils.hideSoftKeybord(getActivity());
		mQueryText.getText().clear();
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);
		// Rows are restored only when a search replaced the list; outside search mode
		// mCacheCustomerList may hold older rows.
		if (isSearch) {
			mCustomerList.clear();
			mCustomerList.addAll(mCacheCustomerList);
			isSearch = false;
		}

		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
	}

	/**
	 * True while search results occupy mCustomerList. clickSearch sets it, and emptying or
	 * clearing the query resets it.
	 */
	boolean isSearch = false;

	@OnClick(R.id.search_iamageview)
	private void clickSearch(View view) {
		CommonUtils.hideSoftKeybord(getActivity());
		mSearchCustomParams.put("customerName", mNameParams);
		mSearchCustomParams.put("pageSize", "50");
		// The cache is filled only on the first search. A second search in a row would otherwise
		// overwrite the cached paged rows with search results.
		if (!isSearch) {
			mCacheCustomerList.clear();
			mCacheCustomerList.addAll(mCustomerList);
		}
		isSearch = true;
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		// The list is emptied before the request is sent, so a search that fails leaves it empty
		// until the query is cleared.
		mCustomerList.clear();
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
				mSearchCustomParams,
				new GetSearchCustomerListListener(CrmSubordinatePersonalFragment.this, mContext));
	}

	/**
	 * The search button is enabled and highlighted only while the query has text;
	 * setQueryBtnUnEnable greys it out again.
	 */
	final void setQueryBtnEnable() {
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.switch_base_selected));
		mSearchImage.setImageResource(R.drawable.orgnize_info_search);
	}

	final void setQueryBtnUnEnable() {
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.popup_item_background_normal_color));
		mSearchImage.setImageResource(R.drawable.orgnize_info_search_gray);
	}

	@OnClick(R.id.new_crm_assigned_customer_layout)
	public void clickSelectState(View view) {
		// Each opening inflates a fresh popup and a new WaySelectAdapter over the state list.
		// These are stored in mWaySelectAdapter and mPopWindow, the same fields the level popup
		// uses.
		mCustomStateImage.setImageResource(R.drawable.news_arrow_pullout);
		View popupView = View.inflate(mContext, R.layout.pop_capacity_layout,
				null);
		LinearLayout linearLayout = (LinearLayout) popupView
				.findViewById(R.id.activity_new_crm_popup_linear_layout);
		ListView listView = (ListView) popupView
				.findViewById(R.id.activity_crm_all_customer_listview);
		mWaySelectAdapter = new WaySelectAdapter(mContext,
				R.layout.resourceway_item_layout, mCustomerStateList);
		listView.setAdapter(mWaySelectAdapter);
		mWaySelectAdapter.setSelectItem(selectWayPos);
		mWaySelectAdapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				selectWayPos = arg2;
				mWaySelectAdapter.setSelectItem(selectWayPos);
				String selectText = mWaySelectAdapter.getItem(arg2);
				mCustomStateText.setText(selectText);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();
				// Position 0 is the catch-all entry and clears the state filter. Any other row
				// sends its label text as the state value in both parameter sets.
				if (arg2 == 0) {
					mCustomParams.put("state", "");
					mSearchCustomParams.put("state", "");
				} else {
					mCustomParams.put("state", selectText);
					mSearchCustomParams.put("state", selectText);
				}
				// A filter change re-runs the current query: the search request in search mode,
				// otherwise a reload from page one.
				if (isSearch) {
					mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(mSearchCustomParams,
							new GetSearchCustomerListListener(CrmSubordinatePersonalFragment.this, mContext));
				} else {
					requestFirstPage();
				}
			}
		});

		mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_popup_background_for_meeting));
		// Focusable and outside-touchable with a background set, so a touch outside the popup
		// dismisses it. The dismiss listener then resets the arrow icon.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mCustomStateImage.setImageResource(R.drawable.news_arrow_down);
			}
		});
		// The popup fills the area below mLineView. Tapping its outer layout, outside the list,
		// closes it.
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dimissPopupWindow();
			}
		});
	}

	@OnClick(R.id.assigned_customer_level_layout)
	public void clickSelectLevel(View view) {
		// Same flow as clickSelectState, but over the level list and selectStagePos, and it writes
		// the level parameter.
		mCustomeLevelImage.setImageResource(R.drawable.news_arrow_pullout);
		View popupView = View.inflate(mContext, R.layout.pop_capacity_layout,
				null);
		ListView listView = (ListView) popupView
				.findViewById(R.id.activity_crm_all_customer_listview);
		LinearLayout linearLayout = (LinearLayout) popupView
				.findViewById(R.id.activity_new_crm_popup_linear_layout);
		mWaySelectAdapter = new WaySelectAdapter(mContext,
				R.layout.resourceway_item_layout, mCustomerLevelList);
		listView.setAdapter(mWaySelectAdapter);
		mWaySelectAdapter.setSelectItem(selectStagePos);
		mWaySelectAdapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				selectStagePos = arg2;
				mWaySelectAdapter.setSelectItem(selectStagePos);
				String selectText = mWaySelectAdapter.getItem(arg2);
				mCustomeLevelText.setText(selectText);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();
				// The selected label is sent as the level value for both paged and search
				// requests. Position 0 clears the level filter by sending an empty value.
				if (arg2 == 0) {
					mCustomParams.put("level", "");
					mSearchCustomParams.put("level", "");
				} else {
					mCustomParams.put("level", selectText);
					mSearchCustomParams.put("level", selectText);
				}
				if (isSearch) {
					mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(mSearchCustomParams,
							new GetSearchCustomerListListener(CrmSubordinatePersonalFragment.this, mContext));
				} else {
					requestFirstPage();
				}
			}
		});

		mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_popup_background_for_meeting));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mCustomeLevelImage.setImageResource(R.drawable.news_arrow_down);
			}
		});
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dimissPopupWindow();
			}
		});
	}

	/**
	 * Does nothing when no popup is showing. Nulling the field afterwards makes a repeat call a
	 * no-op.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The accumulator is seeded with the rows already shown so that the next page is appended.
		// For example, 20 rows on page 1 lead to a request for page 2, whose rows are added after
		// those 20.
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);
		mCurrentPage = mCurrentPage + 1;
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
				mCustomParams,
				new GetCustomerListListener(CrmSubordinatePersonalFragment.this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Same steps as requestFirstPage: page 1, an empty accumulator, and the paged request.
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
				mCustomParams,
				new GetCustomerListListener(CrmSubordinatePersonalFragment.this, mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		// The first resume asks the pull view to start a header refresh. Every later resume
		// reloads page one directly.
		if (isFirstIn) {
			mAbPullToRefreshView.headerRefreshing();
			isFirstIn = false;
		} else {
			requestFirstPage();
		}
	}

	private boolean isFirstIn = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@OnClick(R.id.new_crm_assigned_customer_browse_customer)
	private void clickDistributeCustomerToSubordinate(View view) {
		startActivity(new Intent(mContext, CrmAssignedCustomerActivity.class));
	}

	@OnClick(R.id.activity_cache_customer_text_nodata)
	private void clickRefresh(View view) {
		requestFirstPage();
	}
}
