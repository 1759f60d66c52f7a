/*
 * Shows the signed-in user's customer list, with pull-to-refresh paging, a keyword search mode,
 * and state and level filters picked from popups. Paged requests use mCustomParams and
 * GetCustomerListListener, which gathers pages in mTempCustomerList and copies them into
 * mCustomerList. Search requests use mSearchCustomParams and GetSearchCustomerListListener, which
 * replace mCustomerList with the results. Both adapters wrap that one list, so each change
 * notifies both. Entering search saves the paged rows in mCacheCustomerList and leaving search
 * restores them, while isSearch decides which request a filter change sends.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.personal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.WaySelectAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmMyCustomerAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmMyCustomerPersonalFragment extends BaseFragment implements
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

	private static final String TAG = "CrmMyCustomerPersonalFragment";
	private CustomerRelateActivity mActivity;

	public QKYApplication mQkyApplication;

	Context mContext;
	/**
	 * Progress dialog for searches, made on the first search start and reused after that.
	 */
	Dialog mDialog;
	@ViewInject(R.id.id_linear_all)
	LinearLayout mLinearAll;
	@ViewInject(R.id.search_edit)
	private EditText mQueryText;
	CrmMyCustomerAdapter mCustomerAdapter;
	/**
	 * Built over the same mCustomerList as mCustomerAdapter, so the search list and the paged list
	 * always hold the same rows, and visibility decides which one the user sees.
	 */
	CrmMyCustomerAdapter mSearchCustomerAdapter;
	/**
	 * Gathers the pages loaded so far: page 1 replaces it, and later pages add to it.
	 */
	List<Customer> mTempCustomerList;
	/**
	 * Rows parsed from the latest response, replaced on each parse and emptied at the start of
	 * each onSuccess.
	 */
	List<Customer> mServerCustomerList;
	List<Customer> mCustomerList;
	/**
	 * Copy of the paged rows taken on the first search tap and put back when the query is cleared.
	 */
	List<Customer> mCacheCustomerList;
	@ViewInject(R.id.search_image)
	private ImageView mSearchImage;
	@ViewInject(R.id.query_btn0)
	ImageButton mSearchClear;
	@ViewInject(R.id.listview_list)
	private ListView mListView;
	@ViewInject(R.id.id_browse_customers)
	private LinearLayout mBrowseCustomer;

	@ViewInject(R.id.customer_name)
	private TextView mCustomerName;
	@ViewInject(R.id.customer_time)
	private TextView mCustomerTime;

	@ViewInject(R.id.my_customer_listview)
	ListView mSearchListView;

	@ViewInject(R.id.text_nodata_remind)
	TextView mTextNodataRemind;

	/**
	 * Set to false after a search result opens the detail screen, so the next onResume does not
	 * reload page 1 over the search results; onResume then sets it back to true.
	 */
	boolean isSelect = true;

	@ViewInject(R.id.create_customer_line)
	private View mLineView;
	@ViewInject(R.id.id_custom_state_image)
	ImageView mCustomStateImage;
	@ViewInject(R.id.custom_state_text)
	TextView mCustomStateText;
	@ViewInject(R.id.id_custome_level_image)
	ImageView mCustomeLevelImage;
	@ViewInject(R.id.custome_level_text)
	TextView mCustomeLevelText;

	@ViewInject(R.id.id_select_way_image)
	private ImageView mWaySelectImage;
	@ViewInject(R.id.id_way_text)
	private TextView mWayText;
	@ViewInject(R.id.id_stage_select_image)
	private ImageView mStageSelectImage;
	@ViewInject(R.id.id_stage_text)
	private TextView mStageText;

	WaySelectAdapter mWaySelectAdapter;

	private PopupWindow mPopWindow;
	private List<String> mCustomerStateList;
	private List<String> mCustomerLevelList;
	/**
	 * Index of the chosen state in mCustomerStateList, given to the popup adapter to highlight; -1
	 * until a state is picked.
	 */
	int selectWayPos = -1;
	/**
	 * Index of the chosen level in mCustomerLevelList; the level popup reads and writes it.
	 */
	int selectStagePos = -1;

	/**
	 * True from a search tap until the query is emptied. It makes filter changes resend the search
	 * instead of page 1, and it stops later searches from overwriting the saved paged rows.
	 */
	boolean isSearch = false;

	/**
	 * Paged request parameters: identity, sort order, pageNum and filters.
	 */
	AbRequestParams mCustomParams;
	/**
	 * Search request parameters: identity, keyword, page size and filters, with no sort or page
	 * number.
	 */
	AbRequestParams mSearchCustomParams;

	AbPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * Current query text, updated on every edit and sent as the keyword when search is tapped.
	 */
	String mNameParams = "";

	/**
	 * 1-based number of the last requested page. A footer load raises it first, and a failed or
	 * empty response lowers it again so the next footer load asks for the same page: with 3 pages
	 * loaded, a load asks for 4, and an empty answer sets it back to 3.
	 */
	int mCurrentPage = 1;

	/**
	 * Makes the first onResume start through the header's refreshing state instead of a plain
	 * request.
	 */
	private boolean isFirstIn = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		// Replaced again in onCreateView, so anything put here before the view exists is dropped.
		mCustomParams = new AbRequestParams();
		mQkyApplication = ((QKYApplication) mContext.getApplicationContext());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crm_myselft_customer_fragment, container, false);

		// Binds the @ViewInject fields and @OnClick methods; every view use below needs this
		// first.
		ViewUtils.inject(this, view);

		// The query box starts empty, so the search button starts disabled.
		setQueryBtnUnEnable();
		mCustomParams = new AbRequestParams();
		mSearchCustomParams = new AbRequestParams();

		// Must follow the creation of both parameter objects, because identity values are written
		// into each.
		initParams();

		// Must run before the adapters are built, since they keep a reference to mCustomerList.
		initList();

		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mCustomerAdapter = new CrmMyCustomerAdapter(mContext, R.layout.my_customer_item, mCustomerList);
		mSearchCustomerAdapter = new CrmMyCustomerAdapter(mContext, R.layout.my_customer_item, mCustomerList);
		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

				Customer customer = mCustomerAdapter.getItem(position);

				Intent intent = new Intent(mContext, CrmNewCustomerDetailActivity.class);
				// The detail screen gets the customer's sysid under the key "customerid".
				intent.putExtra("customerid", customer.getSysid());
				startActivity(intent);

			}
		});

		mSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

				Customer customer = mSearchCustomerAdapter.getItem(position);

				Intent intent = new Intent(mContext, CrmNewCustomerDetailActivity.class);
				intent.putExtra("customerid", customer.getSysid());

				startActivity(intent);

				// Stops the resume after the detail screen from replacing these search results
				// with page 1 of the paged list.
				isSelect = false;

			}
		});

		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();

				mNameParams = s.toString();
				// An empty box, whether typed or cleared, leaves search mode: the pull-refresh
				// list returns, and the cached paged rows come back if a search had replaced them.
				if (TextUtils.isEmpty(str)) {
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Sets the button from the text before the edit; onTextChanged then sets it again
				// from the new text, so the final state follows the new text.
				if (TextUtils.isEmpty(s.toString())) {
					mSearchClear.setVisibility(View.GONE);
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

	@OnClick(R.id.text_nodata_remind)
	private void clickRefresh(View view) {
		// Tapping the no-data text retries page 1.
		requestFirstPage();
	}

	@OnClick(R.id.search_image)
	private void clickSearch(View view) {
		CommonUtils.hideSoftKeybord(getActivity());
		mSearchCustomParams.put("keyword", mNameParams);
		// Search asks for up to 50 rows once and never pages.
		mSearchCustomParams.put("pageSize", "50");

		// Only the first search saves the paged rows; on a second search mCustomerList already
		// holds search results, and copying them would lose the saved paged rows.
		if (!isSearch) {
			mCacheCustomerList.clear();
			mCacheCustomerList.addAll(mCustomerList);
		}
		isSearch = true;
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		// Emptied before the request so old rows are not shown while the search runs.
		mCustomerList.clear();

		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();

		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mSearchCustomParams, new GetSearchCustomerListListener(
				mContext));
	}

	/**
	 * Builds the three row lists and the filter labels; index 0 of each label list stands for no
	 * filter in the popup handlers.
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
	 * Loads the identity list from DbUtil when the application has none and keeps it on the
	 * application. The identity sysid and social listid go into both parameter sets when present,
	 * and sort order only into the paged set. If no identity list can be loaded, nothing is set.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mCustomParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				mSearchCustomParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mCustomParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				mSearchCustomParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
			mCustomParams.put("sort", "updatetime");
			mCustomParams.put("desc", "1");
		}
	}

	/**
	 * <li><b>功能:</b> 请求第一页 </li>
	 */
	final void requestFirstPage() {
		// Starts over from page 1 with an empty accumulator; used by the retry tap, by filter
		// changes outside search, and by onResume.
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", String.valueOf(mCurrentPage));
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams, new GetCustomerListListener(mContext));
	}

	/**
	 * Handles paged responses and ends the header or footer loading state when each finishes.
	 */
	class GetCustomerListListener extends BaseListener {
		public GetCustomerListListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {
			// Stops both spinners, whichever gesture started the request.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// A page below 1, as when page 1 fails and drops to 0, is raised back to 1.
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
			// Shows the list or the no-data text from the whole gathered list, not just the latest
			// page.
			if (mCustomerList != null && mCustomerList.size() > 0) {
				mLinearAll.setVisibility(View.VISIBLE);
				mTextNodataRemind.setVisibility(View.GONE);
			} else {
				mLinearAll.setVisibility(View.GONE);
				mTextNodataRemind.setVisibility(View.VISIBLE);

			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Steps back so the next footer load asks again for the page that failed.
			mCurrentPage -= 1;
			AbLogUtil.i(mContext, "获取客户列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			mTextNodataRemind.setText(R.string.text_nodata_failure);
		}

		@Override
		public void onSuccess(int statusCode, String content) {

			LogUtils.i("devuser", "我的客户列表 = " + mCustomParams.getParamString());
			// Emptied so that a response without a "list" array counts as an empty page instead of
			// adding the previous page's rows again.
			if (mServerCustomerList != null) {
				mServerCustomerList.clear();
			}
			// 解析JSONObject
			JSONObject parseJSONObject = JSON.parseObject(content);

			// 判断是否为空
			if (parseJSONObject != null) {
				// Code "0" shows the server message and undoes the page step; code "1" is handled
				// below; any other code changes nothing.
				if ("0".equals(parseJSONObject.getString("code"))) {
					AbToastUtil.showToast(mContext, parseJSONObject.getString("msg"));
					mCurrentPage = mCurrentPage - 1;
				} else {
					if ("1".equals(parseJSONObject.getString("code"))) {
						JSONArray parseArray = parseJSONObject.getJSONArray("list");
						if (parseArray != null) {
							mServerCustomerList = JSON.parseArray(parseArray.toString(), Customer.class);
						}
						// Page 1 replaces the gathered rows, and later pages add to them.
						if (mCurrentPage == 1) {
							mTempCustomerList.clear();
						}
						if (mServerCustomerList != null) {
							if (mServerCustomerList.size() > 0) {
								mTempCustomerList.addAll(mServerCustomerList);
							} else {
								// An empty page means the list has ended, so the page number steps
								// back.
								mCurrentPage = mCurrentPage - 1;
							}
						} else {
							mCurrentPage = mCurrentPage - 1;
						}

						// The shown list is rebuilt from the accumulator; onFooterLoad copies the
						// shown rows into the accumulator first, so each new page adds to what is
						// on screen.
						mCustomerList.clear();
						mCustomerList.addAll(mTempCustomerList);

						mCustomerAdapter.notifyDataSetChanged();
						mSearchCustomerAdapter.notifyDataSetChanged();

					}
				}
			}
		}
	}

	/**
	 * Handles search responses: shows a progress dialog while the request runs and puts the
	 * results in the list without paging.
	 */
	class GetSearchCustomerListListener extends BaseListener {
		public GetSearchCustomerListListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {

			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "搜索中...");
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onFinish() {
			// Any exception from dismiss is swallowed so onFinish always finishes.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取客户列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Same emptying as in the paged handler, so a response with no list gives no rows.
			if (mServerCustomerList != null) {
				mServerCustomerList.clear();
			}
			// 解析JSONObject
			JSONObject parseJSONObject = JSON.parseObject(content);

			// 判断是否为空
			if (parseJSONObject != null) {
				// On code "0" only the message is shown and the list stays as it is.
				if ("0".equals(parseJSONObject.getString("code"))) {
					AbToastUtil.showToast(mContext, parseJSONObject.getString("msg"));

				} else {
					if ("1".equals(parseJSONObject.getString("code"))) {
						JSONArray parseArray = parseJSONObject.getJSONArray("list");
						if (parseArray != null) {
							mServerCustomerList = JSON.parseArray(parseArray.toString(), Customer.class);
						}
						// Results replace whatever the list held; nothing builds up across
						// searches.
						mCustomerList.clear();
						if (mServerCustomerList != null) {
							mCustomerList.addAll(mServerCustomerList);
						}

						mCustomerAdapter.notifyDataSetChanged();
						mSearchCustomerAdapter.notifyDataSetChanged();

					}
				}
			}
		}
	}

	final void setQueryBtnEnable() {
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources().getColor(R.color.new_blue));
		mSearchImage.setImageResource(R.drawable.btn_crm_query_enable);
	}

	final void setQueryBtnUnEnable() {
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources().getColor(R.color.title_add_bg));
		mSearchImage.setImageResource(R.drawable.btn_crm_query_unenable);
	}

	/**
	 * Clearing the text usually fires the watcher, which already puts back the cache and resets
	 * isSearch; the isSearch check here keeps the restore from running twice.
	 */
	@OnClick(R.id.query_btn0)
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

	@OnClick(R.id.id_select_level_layout)
	public void clickSelectLevel(View view) {
		// The arrow shows the open state until the dismiss listener sets it back.
		mCustomeLevelImage.setImageResource(R.drawable.btn_crm_my_customer_level_select);
		View popupView = View.inflate(mContext, R.layout.customer_custom_state_select, null);
		ListView selectListView = (ListView) popupView.findViewById(R.id.listview_list);
		LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.id_layout0);

		// A new adapter for each popup; the click handler reads this field, so it uses this
		// popup's adapter.
		mWaySelectAdapter = new WaySelectAdapter(mContext, R.layout.way_select_item, mCustomerLevelList);

		selectListView.setAdapter(mWaySelectAdapter);
		mWaySelectAdapter.setSelectItem(selectStagePos);
		mWaySelectAdapter.notifyDataSetChanged();
		selectListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The level choice is kept in selectStagePos so reopening the popup highlights it.
				selectStagePos = position;
				mWaySelectAdapter.setSelectItem(selectStagePos);
				String name = mWaySelectAdapter.getItem(position);
				mCustomeLevelText.setText(name);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();

				// The chosen label is sent as the filter value for both the paged and the search
				// requests. The first entry means all and clears the filter.
				if (position == 0) {
					mCustomParams.put("level", "");
					mSearchCustomParams.put("level", "");
				} else {
					mCustomParams.put("level", name);
					mSearchCustomParams.put("level", name);
				}
				// In search mode the search runs again with the new filter over the current
				// results; otherwise the paged list starts over at page 1.
				if (isSearch) {
					mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mSearchCustomParams,
							new GetSearchCustomerListListener(mContext));
				} else {
					requestFirstPage();
				}
			}
		});

		// A full-screen popup whose id_layout0 area closes it on tap, shown below mLineView.
		mPopWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_none));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);// 在指定View正下方显示

		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mCustomeLevelImage.setImageResource(R.drawable.btn_crm_my_customer_level_default);
			}
		});

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dimissPopupWindow();
			}
		});

	}

	@OnClick(R.id.id_custom_state_layout)
	public void clickSelectState(View view) {
		mCustomStateImage.setImageResource(R.drawable.btn_crm_my_customer_level_select);
		View popupView = View.inflate(mContext, R.layout.customer_custom_state_select, null);
		LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.id_layout0);
		ListView selectListView = (ListView) popupView.findViewById(R.id.listview_list);

		mWaySelectAdapter = new WaySelectAdapter(mContext, R.layout.way_select_item, mCustomerStateList);

		selectListView.setAdapter(mWaySelectAdapter);
		mWaySelectAdapter.setSelectItem(selectWayPos);
		mWaySelectAdapter.notifyDataSetChanged();
		selectListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				selectWayPos = position;
				mWaySelectAdapter.setSelectItem(selectWayPos);
				String name = mWaySelectAdapter.getItem(position);
				mCustomStateText.setText(name);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();

				// 第一项表示全部，不按状态筛选
				if (position == 0) {
					mCustomParams.put("state", "");
					mSearchCustomParams.put("state", "");
				} else {
					mCustomParams.put("state", name);
					mSearchCustomParams.put("state", name);
				}

				// Same choice as for levels: search again in search mode, otherwise start over at
				// page 1.
				if (isSearch) {
					mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mSearchCustomParams,
							new GetSearchCustomerListListener(mContext));
				} else {
					requestFirstPage();
				}
			}
		});
		mPopWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_none));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);// 在指定View正下方显示

		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mCustomStateImage.setImageResource(R.drawable.btn_crm_my_customer_level_default);
			}
		});

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dimissPopupWindow();
			}
		});

	}

	/**
	 * Dismisses and forgets the popup only if it is showing; a popup that is not showing stays
	 * referenced until the next open replaces it.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null) {
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				mPopWindow = null;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * Seeds the accumulator with the rows on screen, then asks for the next page, which the
	 * listener adds to them: 20 rows shown with page 2 loaded leads to a request for page 3 and 20
	 * rows plus page 3.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);

		mCurrentPage++;
		mCustomParams.put("pageNum", String.valueOf(mCurrentPage));
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams, new GetCustomerListListener(mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Same reset as requestFirstPage: page 1 with an empty accumulator.
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", String.valueOf(mCurrentPage));
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams, new GetCustomerListListener(mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page timing started in onResume under the same TAG.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		// Reloads page 1 on every resume, except the one right after a search result opened the
		// detail screen, which only sets the flag back.
		if (isSelect) {
			if (isFirstIn) {
				mAbPullToRefreshView.headerRefreshing();
				isFirstIn = false;
			} else {
				requestFirstPage();
			}
		} else {
			isSelect = true;
		}
	}
}
