/*
 * Shows the customers of the user's subordinates as a paged, pull-to-refresh list that can be
 * filtered by stage and level and searched by customer name. Browsing and searching use the same
 * server call with two parameter sets: mCustomParams carries sort order and a page number, and
 * mSearchCustomParams carries the typed name and a page size of 50. Both list views share one
 * mCustomerList. When a search starts, the browse rows are copied to mCacheCustomerList, and they
 * are put back when the search is cleared. GetCustomerListListener merges pages through
 * mTempCustomerList and keeps mCurrentPage in step, and both listeners share one progress dialog.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.common.adapter.CustomerSignAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.WaySelectAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAssignedCustomerActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmSubordinateFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {
	private static final String TAG = "CrmSubordinateFragment";

	/**
	 * Starts CrmAssignedCustomerActivity without asking for a result; when this screen resumes
	 * outside search, onResume reloads page one.
	 */
	@OnClick(R.id.crm_subordinate_distribute_tv)
	private void clickDistributeCustomerToSubordinate(View view) {
		startActivity(new Intent(mContext, CrmAssignedCustomerActivity.class));
	}

	/**
	 * The no-data text also works as a retry button: tapping it reloads page one with the current
	 * filters.
	 */
	@OnClick(R.id.linear_nodata_remind)
	private void clickRefresh(View view) {
		requestFirstPage();
	}

	/**
	 * Starts a name search with mSearchCustomParams and swaps the paged list for the search list.
	 */
	@OnClick(R.id.search_image_btn)
	private void clickSearch(View view) {
		CommonUtils.hideSoftKeybord(getActivity());
		mSearchCustomParams.put("customerName", mNameParams);
		mSearchCustomParams.put("pageSize", "50");

		// The browse rows are cached only on leaving browse mode, so a second search in a row
		// cannot overwrite the cache with the first search's results.
		if (!isSearch) {
			mCacheCustomerList.clear();
			mCacheCustomerList.addAll(mCustomerList);
		}

		isSearch = true;
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		// The shared list is emptied before the request so old rows don't show while the search
		// runs.
		mCustomerList.clear();
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
				mSearchCustomParams, new GetSearchCustomerListListener(
						mContext));
	}

	private CustomerRelateActivity mActivity;

	@ViewInject(R.id.action_layout)
	private LinearLayout mBrowseCustomer;
	/**
	 * Holds the HTTP client used for every request and the identity list that supplies the user
	 * ids.
	 */
	public QKYApplication mQkyApplication;

	/**
	 * Browse rows saved when a search starts and restored when the search is cleared or its text
	 * is emptied.
	 */
	List<Customer> mCacheCustomerList;
	Context mContext;
	/**
	 * Wraps the same mCustomerList as mSearchCustomerAdapter, so each change to that list is
	 * followed by a notify on one or both adapters.
	 */
	CustomerSignAdapter mCustomerAdapter;

	@ViewInject(R.id.customer_name_tv)
	private TextView mCustomerName;

	@ViewInject(R.id.crm_subor_next_time)
	private TextView mCustomerTime;
	/**
	 * One progress dialog for both listeners. It is created on the first request and then reused,
	 * so a reused dialog is shown without being given the other listener's text.
	 */
	Dialog mDialog;
	/**
	 * Last page parsed from the server, shared by both listeners and cleared at the start of each
	 * success callback.
	 */
	List<Customer> mServerCustomerList;
	/**
	 * The rows on screen: browse results or search results, depending on isSearch.
	 */
	List<Customer> mCustomerList;
	/**
	 * Browse parameters: identity ids, sort by update time descending, the stage and level
	 * filters, and pageNum.
	 */
	AbRequestParams mCustomParams;
	/**
	 * Search parameters: identity ids, the filters, the typed name and a page size of 50, with no
	 * page number.
	 */
	AbRequestParams mSearchCustomParams;

	/** 下拉刷新 **/
	AbPullToRefreshView mAbPullToRefreshView = null;

	CustomerSignAdapter mSearchCustomerAdapter;

	@ViewInject(R.id.search_image_btn)
	private ImageView mSearchImage;

	/**
	 * Page accumulator. It is cleared for page one, seeded with the shown rows before a footer
	 * load, extended with each new page, then copied into mCustomerList.
	 */
	List<Customer> mTempCustomerList;

	@ViewInject(R.id.items_layout)
	LinearLayout mLinearAll;

	@ViewInject(R.id.linear_nodata_remind)
	TextView mTextNodataRemind;

	/**
	 * Follows the search box on every keystroke but is sent as customerName only when the search
	 * button is pressed.
	 */
	String mNameParams = "";
	/**
	 * One-based number of the last page requested. The browse listener steps it back when a page
	 * fails or comes back empty.
	 */
	int mCurrentPage = 1;
	@ViewInject(R.id.customer_sign_listview)
	private ListView mListView;
	@ViewInject(R.id.search_text_content)
	private EditText mQueryText;

	@ViewInject(R.id.search_listview)
	ListView mSearchListView;

	@ViewInject(R.id.image_sign)
	ImageView mCustomStateImage;

	@ViewInject(R.id.customer_level_tv)
	TextView mCustomeLevelText;

	@ViewInject(R.id.image_customerlevel)
	ImageView mCustomeLevelImage;

	@ViewInject(R.id.customer_state_tv)
	TextView mCustomStateText;

	private List<String> mCustomerStateList;

	private List<String> mCustomerLevelList;

	private PopupWindow mPopWindow;

	@ViewInject(R.id.stage_image)
	private ImageView mStageSelectImage;

	@ViewInject(R.id.stage_text)
	private TextView mStageText;

	@ViewInject(R.id.way_image)
	private ImageView mWaySelectImage;

	@ViewInject(R.id.way_tv)
	private TextView mWayText;

	WaySelectAdapter mWaySelectAdapter;

	@ViewInject(R.id.clear_search)
	ImageButton mSearchClear;

	/**
	 * Highlighted row of the stage popup used by clickSelectState, -1 until a row is picked.
	 */
	int selectWayPos = -1;

	/**
	 * Highlighted row of the popup used by clickSelectLevel, -1 until a row is picked.
	 */
	int selectStagePos = -1;

	@ViewInject(R.id.view_line)
	private View mLineView;

	/**
	 * Makes onResume run the animated header refresh only once and a plain reload after that.
	 */
	private boolean isFirstIn = true;

	/**
	 * True while the search list is shown. Filter changes use it to choose between rerunning the
	 * search and reloading page one, and clearing uses it to decide whether to restore the cache.
	 */
	boolean isSearch = false;

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * Index 0 of each label list is the entry that clears its filter: the item click handlers send
	 * an empty value for position 0 and the label text for any other position.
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

	/**
	 * Writes the user ids into both parameter sets. On first use it loads the identity list from
	 * the database and keeps it on the application. Both parameter objects must exist first, which
	 * onCreateView ensures by creating them before this call. With no identity list, neither the
	 * ids nor the sort order are set.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null)
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mCustomParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
				mSearchCustomParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}

			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mCustomParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				mSearchCustomParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}

			// Sort order goes only to browse requests; searches are sent without it.
			mCustomParams.put("sort", "updatetime");
			mCustomParams.put("desc", "1");
		}
	}

	/**
	 * Resets paging and clears the accumulator so the reply replaces the list instead of extending
	 * it. These are the same steps as onHeaderRefresh, without the pull animation.
	 */
	final void requestFirstPage() {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum",
				new StringBuilder(String.valueOf(mCurrentPage)).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
				mCustomParams, new GetCustomerListListener(mContext));
	}

	/**
	 * 查询可以点击
	 */
	final void setQueryBtnEnable() {
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.select_action));
		mSearchImage.setImageResource(R.drawable.search_enable_image_bg);
	}

	final void setQueryBtnUnEnable() {
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.default_layout_divider_line_bg));
		mSearchImage.setImageResource(R.drawable.search_nabled_image_bg);
	}

	@OnClick(R.id.common_back_btn_layout)
	public void clickBack(View view) {
		getActivity().finish();
	}

	/**
	 * Returns to the paged list. If the box held text, clearing it fires the TextWatcher first,
	 * which restores the cache and resets isSearch, so the block below then copies nothing twice.
	 */
	@OnClick(R.id.clear_search)
	public void clickClearSearch(View view) {
		CommonUtils.hideSoftKeybord(getActivity());
		mQueryText.getText().clear();

		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);

		if (isSearch) {
			mCustomerList.clear();
			mCustomerList.addAll(mCacheCustomerList);
			isSearch = false;
		}

		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens a full-screen popup under mLineView listing the levels, with the arrow icon switched
	 * until the popup closes. Picking a row stores its position, shows its label, writes the level
	 * filter into both parameter sets and reruns the current mode. A new WaySelectAdapter is built
	 * on each call and stored in mWaySelectAdapter, which the stage popup also uses.
	 */
	@OnClick(R.id.state_level_layout)
	public void clickSelectLevel(View view) {
		mCustomeLevelImage.setImageResource(R.drawable.close_image_bg);
		View popupView = View.inflate(mContext,
				R.layout.select_customstate_view, null);
		ListView listView = (ListView) popupView
				.findViewById(R.id.customer_sign_listview);
		LinearLayout layout = (LinearLayout) popupView
				.findViewById(R.id.linear_popup_layout);
		mWaySelectAdapter = new WaySelectAdapter(mContext,
				R.layout.select_action_item, mCustomerLevelList);
		listView.setAdapter(mWaySelectAdapter);
		mWaySelectAdapter.setSelectItem(selectStagePos);
		mWaySelectAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				selectStagePos = pos;
				mWaySelectAdapter.setSelectItem(selectStagePos);
				String state = mWaySelectAdapter.getItem(pos);
				mCustomeLevelText.setText(state);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();

				// Position 0 clears the level by sending an empty value. Any other position sends
				// its label exactly as shown, including the text in brackets.
				if (pos == 0) {
					mCustomParams.put("level", "");
					mSearchCustomParams.put("level", "");
				} else {
					mCustomParams.put("level", state);
					mSearchCustomParams.put("level", state);
				}

				// A filter change applies to whatever is on screen: in search mode the same name
				// search runs again, otherwise page one reloads.
				if (isSearch) {
					mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
							mSearchCustomParams,
							new GetSearchCustomerListListener(mContext));
				} else {
					requestFirstPage();
				}
			}
		});

		mPopWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_bg));
		// Focusable and outside-touchable together let a tap outside close the popup. A tap on the
		// popup's outer layout also closes it, through the listener below.
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		// However the popup closes, including through dimissPopupWindow, this puts the open-arrow
		// icon back.
		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mCustomeLevelImage.setImageResource(R.drawable.open_image_bg);
			}
		});
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				dimissPopupWindow();
			}
		});
	}

	/**
	 * Same flow as clickSelectLevel, but for the stage list: it writes the state parameter and
	 * tracks selectWayPos.
	 */
	@OnClick(R.id.state_way_layout)
	public void clickSelectState(View view) {
		mCustomStateImage.setImageResource(R.drawable.close_image_bg);
		View popupView = View.inflate(mContext,
				R.layout.select_customstate_view, null);
		LinearLayout layout = (LinearLayout) popupView
				.findViewById(R.id.linear_popup_layout);
		ListView listView = (ListView) popupView
				.findViewById(R.id.customer_sign_listview);
		mWaySelectAdapter = new WaySelectAdapter(mContext,
				R.layout.select_action_item, mCustomerStateList);
		listView.setAdapter(mWaySelectAdapter);
		mWaySelectAdapter.setSelectItem(selectWayPos);
		mWaySelectAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				selectWayPos = pos;
				mWaySelectAdapter.setSelectItem(selectWayPos);
				String state = mWaySelectAdapter.getItem(pos);
				mCustomStateText.setText(state);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();

				if (pos == 0) {
					mCustomParams.put("state", "");
					mSearchCustomParams.put("state", "");
				} else {
					mCustomParams.put("state", state);
					mSearchCustomParams.put("state", state);
				}

				if (isSearch) {
					mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
							mSearchCustomParams,
							new GetSearchCustomerListListener(mContext));
				} else {
					requestFirstPage();
				}
			}
		});

		mPopWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_bg));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mCustomStateImage.setImageResource(R.drawable.open_image_bg);
			}
		});
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				dimissPopupWindow();
			}
		});
	}

	/**
	 * Dismisses only a popup that is showing and drops the reference, so a second call does
	 * nothing. Dismissal fires the popup's own listener, which resets its arrow icon.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/**
	 * Sets the context and application before any view exists. The mCustomParams made here is
	 * replaced in onCreateView before initParams fills it.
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
		View view = inflater.inflate(R.layout.fragment_crm_subordinate,
				container, false);
		// Binds the annotated fields and click methods to the inflated view. The view fields are
		// null until this runs, so it must come before setQueryBtnUnEnable.
		ViewUtils.inject(this, view);

		setQueryBtnUnEnable();

		mCustomParams = new AbRequestParams();
		mSearchCustomParams = new AbRequestParams();

		initParams();
		// initList must run before the adapters below are built, because they wrap the list it
		// creates. The first load is started from onResume, not here.
		initList();

		/** 初始化下拉刷新的布局 **/
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		// Both adapters wrap the same list, so the two views always hold the same rows; only their
		// visibility tells browse mode from search mode.
		mCustomerAdapter = new CustomerSignAdapter(mContext,
				R.layout.sign_customer_item, mCustomerList);

		mSearchCustomerAdapter = new CustomerSignAdapter(mContext,
				R.layout.sign_customer_item, mCustomerList);

		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				// Opens the detail screen for the tapped row by its sysid, with the isxiashu extra
				// set to true.
				Customer item = mCustomerAdapter.getItem(pos);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				intent.putExtra("customerid", item.getSysid());
				intent.putExtra("isxiashu", true);
				startActivity(intent);
			}
		});

		mSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				Customer item = mSearchCustomerAdapter.getItem(pos);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				intent.putExtra("customerid", item.getSysid());
				intent.putExtra("isxiashu", true);
				startActivity(intent);
			}
		});

		mQueryText.addTextChangedListener(new TextWatcher() {

			// onTextChanged runs after beforeTextChanged and sees the new text, so its button and
			// clear-icon state replaces the one set from the old text.
			@Override
			public void onTextChanged(CharSequence str, int start, int before,
					int count) {
				String key = str.toString();
				mNameParams = str.toString();

				// Emptying the box acts like clickClearSearch without hiding the keyboard: the
				// paged list returns with its cached rows.
				if (TextUtils.isEmpty(key)) {
					mSearchClear.setVisibility(View.GONE);
					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);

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
			public void beforeTextChanged(CharSequence str, int start, int count,
					int after) {
				if (TextUtils.isEmpty(str.toString())) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		return view;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);
		mCurrentPage++;
		mCustomParams.put("pageNum",
				new StringBuilder(String.valueOf(mCurrentPage)).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
				mCustomParams, new GetCustomerListListener(mContext));

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum",
				new StringBuilder(String.valueOf(mCurrentPage)).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetSuborDinateCustomerlist(
				mCustomParams, new GetCustomerListListener(mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmSubordinateFragment");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmSubordinateFragment");
		MobclickAgent.onResume(getActivity());

		// The first resume starts the header refresh. Later resumes outside search reload page 1, so
		// changes made in other screens show up in the list.
		if (isFirstIn) {
			mAbPullToRefreshView.headerRefreshing();
			isFirstIn = false;
		} else if (!isSearch) {
			requestFirstPage();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 获取客户列表
	 * 
	 */
	class GetCustomerListListener extends BaseListener {

		public GetCustomerListListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			mCurrentPage = mCurrentPage - 1;
			AbLogUtil.i(mContext, "获取客户列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			
			mTextNodataRemind.setText(R.string.get_data_failed);
		}

		@Override
		public void onFinish() {
			// This listener serves both header and footer loads, so it ends both indicators.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();

			// Keeps the page at least 1 after a failure or a refused reply on page one.
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
			
			// Chooses between the list and the no-data view by the current rows, so a failed load
			// leaves rows already shown on screen.
			if (mCustomerList != null && mCustomerList.size() > 0) {
				mLinearAll.setVisibility(View.VISIBLE);
				mTextNodataRemind.setVisibility(View.GONE);
			} else {
				mLinearAll.setVisibility(View.GONE);
				mTextNodataRemind.setVisibility(View.VISIBLE);
			}
			
			try {
				if (mDialog != null)
					mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			// Reuses the shared dialog when it exists and only shows it if it is hidden.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"获取中...");
				mDialog.show();
			} else {
				if (!mDialog.isShowing())
					mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i("devlog", "我下属的客户列表 = " + mCustomParams.getParamString());
			
			if (mServerCustomerList != null)
				mServerCustomerList.clear();

			JSONObject responseObj = JSON.parseObject(content);

			if (responseObj != null) {
				String code = responseObj.getString("code");

				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext,
							responseObj.getString("msg"));
					mCurrentPage = mCurrentPage - 1;
				} else if ("1".equals(code)) {
					JSONArray mArray = responseObj.getJSONArray("list");
					if (mArray != null)
						mServerCustomerList = JSON.parseArray(
								mArray.toString(), Customer.class);

					// Page one starts the accumulator fresh; later pages append to the seed set in
					// onFooterLoad.
					if (mCurrentPage == 1) {
						mTempCustomerList.clear();
					}

					// An empty page or a missing list steps the page back. If "list" is absent,
					// mServerCustomerList is still the list cleared above, or null, so one of
					// these two branches applies.
					if (mServerCustomerList != null) {
						if (mServerCustomerList.size() > 0) {
							mTempCustomerList.addAll(mServerCustomerList);
						} else {
							mCurrentPage = mCurrentPage - 1;
						}
					} else {
						mCurrentPage = mCurrentPage - 1;
					}

					// The whole accumulator is copied into the shown list, so after page 3 it
					// holds pages 1 to 3.
					mCustomerList.clear();
					mCustomerList.addAll(mTempCustomerList);
					mCustomerAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 获取客户列表
	 * 
	 */
	class GetSearchCustomerListListener extends BaseListener {

		public GetSearchCustomerListListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Searches have no page number, so a failure only logs. The list keeps what it held,
			// which is empty after clickSearch.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取客户列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// Only the dialog needs closing: a search is not started by a pull gesture, so there
			// is no indicator to stop.
			try {
				if (mDialog != null)
					mDialog.dismiss();
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"搜索中...");
				mDialog.show();
			} else {
				if (!mDialog.isShowing())
					mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (mServerCustomerList != null)
				mServerCustomerList.clear();

			JSONObject responseObj = JSON.parseObject(content);

			if (responseObj != null) {
				String code = responseObj.getString("code");

				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext,
							responseObj.getString("msg"));
				} else if ("1".equals(code)) {
					JSONArray mArray = responseObj.getJSONArray("list");
					if (mArray != null)
						mServerCustomerList = JSON.parseArray(
								mArray.toString(), Customer.class);

					mCustomerList.clear();
					if (mServerCustomerList != null) {
						mCustomerList.addAll(mServerCustomerList);
					}
					mSearchCustomerAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
