/*
 * Shows the user's customer list in pages, with pull-to-refresh, loading more at the footer, a
 * keyword search mode and two popup filters for stage and level. Every request goes through
 * qkyGetCustomerlist with one of two parameter sets: mCustomParams for the paged list and
 * mSearchCustomParams for search. The static listener classes parse the JSON reply and rebuild
 * mCustomerList. Both adapters wrap that one list, so each update notifies both. Entering search
 * copies the current list into a cache, and leaving search restores it and reloads page 1.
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

/**
 * 我的客户
 */
public class CrmMyCustomerFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	@Override
	public String getFragmentName() {
		return null;
	}

	private static final String TAG = CrmMyCustomerFragment.class
			.getSimpleName();
	Context mContext;
	@ViewInject(R.id.search_text)
	private EditText mQueryText;

	@ViewInject(R.id.search_image)
	private ImageView mSearchImage;

	@ViewInject(R.id.customer_state)
	TextView mCustomStateText;

	@ViewInject(R.id.state_image)
	ImageView mCustomStateImage;

	@ViewInject(R.id.customer_level)
	TextView mCustomeLevelText;

	@ViewInject(R.id.level_image)
	ImageView mCustomeLevelImage;

	CrmMyCustomerAdapter mCustomerAdapter;

	@ViewInject(R.id.search_clear)
	ImageButton mSearchClear;

	@ViewInject(R.id.lsv_search_crm_my_customer)
	ListView mSearchListView;

	@ViewInject(R.id.linear_all)
	private LinearLayout mLinearAll;

	/**
	 * Filled only when search mode is entered, with the list shown at that moment, so it can be
	 * put back when the search box is emptied or cleared.
	 */
	List<Customer> mCacheCustomerList;// 缓存客户列表集合
	/**
	 * Accumulates the pages fetched so far; a successful page is appended here and the whole list
	 * is then copied into mCustomerList.
	 */
	List<Customer> mTempCustomerList;// 临时存放客户列表数据
	/**
	 * The list both adapters display; it is cleared and refilled in place, never replaced, so the
	 * adapters keep the same reference.
	 */
	List<Customer> mCustomerList;
	/**
	 * Holds the last parsed server page and is reassigned on each successful parse; it can be null
	 * until the first reply that has a list.
	 */
	List<Customer> mServerCustomerList;// 接收服务端数据
	CrmMyCustomerAdapter mSearchCustomerAdapter;

	@ViewInject(R.id.lsv_crm_my_customer)
	private ListView mListView;

	private CustomerRelateActivity mActivity;

	Dialog mDialog;// 进度显示框
	/**
	 * Set to false when a search result is opened, so the next onResume skips the reload and sets
	 * it back to true.
	 */
	boolean isSelect = true;
	/**
	 * Highlighted row in the stage popup; -1 means nothing has been picked yet, and 0 is the "all"
	 * entry.
	 */
	int selectWayPos = -1;
	int selectStagePos = -1;

	private List<String> mCustomerStateList;
	private List<String> mCustomerLevelList;
	WaySelectAdapter mWaySelectAdapter;
	private PopupWindow mPopWindow;
	@ViewInject(R.id.customer_time)
	private TextView mCustomerTime;

	@ViewInject(R.id.customer_name)
	private TextView mCustomerName;

	/**
	 * True while the search list is visible in place of the pull-to-refresh list; it decides which
	 * request a filter change sends.
	 */
	boolean isSearch = false;// 是否在查询状态

	/**
	 * Paged list parameters: user and list ids, sort, pageNum, state and level.
	 */
	AbRequestParams mCustomParams;
	/**
	 * Search parameters: user and list ids, keyword, pageSize 50, state and level, with no
	 * pageNum, so a search gets a single page.
	 */
	AbRequestParams mSearchCustomParams;
	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * Updated on every text change, so a search sends whatever is in the box when the button is
	 * tapped.
	 */
	String mNameParams = "";// 查询的名字
	@ViewInject(2131231879)
	private LinearLayout mBrowseCustomer;

	@ViewInject(R.id.text_nodata_remind)
	TextView mTextNodataRemind;

	/** 当前分页页数 */
	int mCurrentPage = 1;
	public QKYApplication mQkyApplication;
	@ViewInject(R.id.view_line)
	private View mLineView;

	/**
	 * Tapping the no-data hint reloads from page 1.
	 */
	@OnClick({ R.id.text_nodata_remind })
	private void clickRefresh(View v) {
		requestFirstPage();
	}

	@OnClick(R.id.search_image)
	private void clickSearch(View v) {
		CommonUtils.hideSoftKeybord(getActivity());
		mSearchCustomParams.put("keyword", mNameParams);
		mSearchCustomParams.put("pageSize", "50");
		if (!isSearch) {
			mCacheCustomerList.clear();
			mCacheCustomerList.addAll(mCustomerList);
		}
		isSearch = true;
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		// Clears the shared list before the reply arrives, so old rows are not shown in the search
		// list while it loads.
		mCustomerList.clear();
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mSearchCustomParams,
				new GetSearchCustomerListListener(CrmMyCustomerFragment.this,
						mContext));

	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		// Must run before the adapters are built in onCreateView, because they are given
		// mCustomerList.
		mCustomerList = new ArrayList<Customer>();
		mTempCustomerList = new ArrayList<Customer>();
		mCacheCustomerList = new ArrayList<Customer>();
		mCustomerStateList = new ArrayList<String>();
		// Index 0 is the "all" choice in both lists; picking it sends an empty filter value, and
		// any other row sends its own text.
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
	 * 阶段选择
	 * 
	 * @param v
	 */
	@OnClick(R.id.layout_select_customer_way)
	public void clickSelectState(View v) {
		mCustomStateImage.setImageResource(R.drawable.arrow_top);
		View view = View.inflate(mContext, R.layout.pop_select_common, null);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.layout_pop_select);
		ListView mContentListView = (ListView) view
				.findViewById(R.id.lsv_crm_my_customer);
		mWaySelectAdapter = new WaySelectAdapter(mContext,
				R.layout.listitme_way_select, mCustomerStateList);
		mContentListView.setAdapter(mWaySelectAdapter);
		// Marks the earlier pick again when the popup is reopened; -1 marks nothing.
		mWaySelectAdapter.setSelectItem(selectWayPos);
		mWaySelectAdapter.notifyDataSetChanged();
		mContentListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				selectWayPos = position;
				mWaySelectAdapter.setSelectItem(selectWayPos);
				String way = mWaySelectAdapter.getItem(position);
				mCustomStateText.setText(way);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();
				if (position == 0) {
					// Both parameter sets get the filter, so it stays in force after switching
					// between search and the normal list.
					mCustomParams.put("state", "");
					mSearchCustomParams.put("state", "");
				} else {
					mCustomParams.put("state", way);
					mSearchCustomParams.put("state", way);
				}
				// In search mode the search reruns with the keyword stored at the last search tap;
				// otherwise the paged list restarts at page 1.
				if (isSearch) {
					mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(
							mSearchCustomParams,
							new GetSearchCustomerListListener(
									CrmMyCustomerFragment.this, mContext));
				} else {
					requestFirstPage();
				}

			}
		});
		// 新建一个PopupWindow并显示
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_pop));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// The popup fills the screen below the divider line; its outer layout acts as a backdrop
		// that closes it when tapped.
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mCustomStateImage.setImageResource(R.drawable.arrow_bottom);
			}
		});
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dimissPopupWindow();
			}
		});
	}

	/**
	 * Nulls the field after dismissing, so a later call with nothing showing does nothing.
	 */
	public void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/**
	 * 等级选择
	 * 
	 * @param v
	 */
	@OnClick(R.id.layout_select_customer_level)
	public void clickSelectLevel(View v) {
		// Same flow as the stage popup, but it writes the "level" key and tracks selectStagePos.
		mCustomeLevelImage.setImageResource(R.drawable.arrow_top);
		View popV = View.inflate(mContext, R.layout.pop_select_common, null);
		ListView contentListView = (ListView) popV
				.findViewById(R.id.lsv_crm_my_customer);
		LinearLayout layout = (LinearLayout) popV
				.findViewById(R.id.layout_pop_select);
		mWaySelectAdapter = new WaySelectAdapter(mContext,
				R.layout.listitme_way_select, mCustomerLevelList);
		contentListView.setAdapter(mWaySelectAdapter);
		mWaySelectAdapter.setSelectItem(selectStagePos);
		mWaySelectAdapter.notifyDataSetChanged();
		contentListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				selectStagePos = position;
				mWaySelectAdapter.setSelectItem(selectStagePos);
				String stage = mWaySelectAdapter.getItem(position);
				mCustomeLevelText.setText(stage);
				mWaySelectAdapter.notifyDataSetInvalidated();
				dimissPopupWindow();
				if (position == 0) {
					mCustomParams.put("level", "");
					mSearchCustomParams.put("level", "");
				} else {
					mCustomParams.put("level", stage);
					mSearchCustomParams.put("level", stage);
				}

				if (isSearch) {
					mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(
							mSearchCustomParams,
							new GetSearchCustomerListListener(
									CrmMyCustomerFragment.this, mContext));
				} else {
					requestFirstPage();
				}
			}
		});
		// 新建一个PopupWindow并显示
		mPopWindow = new PopupWindow(popV,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_pop));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mLineView);
		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mCustomeLevelImage.setImageResource(R.drawable.arrow_bottom);
			}
		});
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dimissPopupWindow();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext and the application are needed by initParams and the listeners; mCustomParams
		// made here is replaced in onCreateView.
		mContext = getActivity();
		mCustomParams = new AbRequestParams();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_crm_my_customer,
				container, false);
		// Injection must come first, because setQueryBtnUnEnable and the rest of this method use
		// the injected views.
		ViewUtils.inject(this, view);

		// 初始化按钮
		setQueryBtnUnEnable();

		// 请求参数对象
		mCustomParams = new AbRequestParams();
		// Both parameter objects must exist before initParams, which writes the ids into them.
		mSearchCustomParams = new AbRequestParams();

		// 初始化参数信息
		initParams();
		// 初始化列表
		initList();
		// 下拉刷新初始化
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources()
						.getDrawable(R.drawable.progress_round_small));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources()
						.getDrawable(R.drawable.progress_round_small));
		// 适配器
		if ((Boolean) QkyCommonUtils.GetProxy(mContext).get(4)) {
			// Both adapters share mCustomerList, so whichever list is visible shows the same data.
			mCustomerAdapter = new CrmMyCustomerAdapter(mContext,
					R.layout.listitem_handle_crm_my_customer,
					mCustomerList);
			mSearchCustomerAdapter = new CrmMyCustomerAdapter(mContext,
					R.layout.listitem_handle_crm_my_customer,
					mCustomerList);
		} else {
			mCustomerAdapter = new CrmMyCustomerAdapter(mContext,
					R.layout.listitem_crm_my_customer, mCustomerList);
			mSearchCustomerAdapter = new CrmMyCustomerAdapter(mContext,
					R.layout.listitem_crm_my_customer, mCustomerList);

		}
		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);
		// 列表条目点击事件
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Customer customer = mCustomerAdapter
						.getItem(position);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				// Opens the detail screen with the customer's sysid under the "customerid" key.
				intent.putExtra("customerid", customer.getSysid());
				startActivity(intent);
			}
		});
		mSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// 点击事件
				Customer customer = mSearchCustomerAdapter
						.getItem(position);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				intent.putExtra("customerid", customer.getSysid());
				startActivity(intent);
				// Opening a result from search marks the return as one that must not reload, so
				// the search results stay on screen.
				isSelect = false;
			}
		});
		mQueryText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// An empty box leaves search mode: the cached list comes back at once, and then
				// page 1 is fetched fresh.
				String text = s.toString();
				mNameParams = s.toString();
				if (TextUtils.isEmpty(text)) {
					mSearchClear.setVisibility(View.GONE);
					// 当搜索框为空时，显示客户列表
					mAbPullToRefreshView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);
					if (isSearch) {
						mCustomerList.clear();
						mCustomerList.addAll(mCacheCustomerList);
						isSearch = false;
						requestFirstPage();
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
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Sees the text before the change; onTextChanged, which runs next, sets the clear
				// button and search button for the new text.
				String text = s.toString();
				if (TextUtils.isEmpty(text)) {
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

	/**
	 * Greys out the search button and disables it while the box is empty, so an empty keyword
	 * cannot be searched.
	 */
	final void setQueryBtnUnEnable() {
		mSearchImage.setEnabled(false);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.common_bg_gray));
		mSearchImage.setImageResource(R.drawable.search_grey_icon);
	}

	final void setQueryBtnEnable() {
		mSearchImage.setEnabled(true);
		mSearchImage.setBackgroundColor(getResources().getColor(
				R.color.common_bg_blue));
		mSearchImage.setImageResource(R.drawable.search_white_icon);
	}

	@OnClick(R.id.search_clear)
	public void clickClearSearch(View v) {
		CommonUtils.hideSoftKeybord(getActivity());
		// Clearing the text also goes through the text watcher. The isSearch check below keeps the
		// restore and reload from running twice if the watcher has already left search mode.
		mQueryText.getText().clear();
		// 当搜索框为空时，显示客户列表
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchListView.setVisibility(View.GONE);
		if (isSearch) {
			mCustomerList.clear();
			mCustomerList.addAll(mCacheCustomerList);
			isSearch = false;
			requestFirstPage();
		}
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求第一页数据
	 */
	final void requestFirstPage() {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
				new GetCustomerListListener(CrmMyCustomerFragment.this,
						mContext));
	}

	/**
	 * 功能描述:获取客户列表的接口
	 */
	static class GetCustomerListListener extends BaseListener {
		private final CrmMyCustomerFragment owner;

		public GetCustomerListListener(CrmMyCustomerFragment owner,
				Context context) {
			super(context);
			this.owner = owner;
		}

		@Override
		public void onStart() {
			// One progress dialog is kept on the owner and shared with the search listener, so its
			// text is the one set by whichever listener created it.
			if (owner.mDialog == null) {
				owner.mDialog = QkyCommonUtils.createProgressDialog(
						owner.mContext, "获取中...");
				owner.mDialog.show();
			} else if (!owner.mDialog.isShowing()) {
				owner.mDialog.show();
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undoes the page increment so the next footer load asks for the same page again. On
			// page 1 this gives 0, which onFinish raises back to 1.
			owner.mCurrentPage--;
			AbLogUtil.i(owner.mContext, "获取客户列表失败");
			AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);
			owner.mTextNodataRemind.setText(R.string.refresh_nodata);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			LogUtils.i("devlog", "我的客户列表 = "
					+ owner.mCustomParams.getParamString());

			// Clears the previous server list before parsing. A reply without "list" then adds
			// nothing instead of adding the old page again.
			if (owner.mServerCustomerList != null) {
				owner.mServerCustomerList.clear();
			}
			JSONObject json = JSON.parseObject(content);
			if (json != null) {
				// Code "0" shows the server message and rolls the page back; code "1" applies the
				// list; any other code changes nothing.
				if ("0".equals(json.getString("code"))) {// 错误
					AbToastUtil.showToast(owner.mContext,
							json.getString("msg"));
					owner.mCurrentPage--;
				} else if ("1".equals(json.getString("code"))) {// 成功
					JSONArray jsonArray = json.getJSONArray("list");
					if (jsonArray != null) {
						owner.mServerCustomerList = JSON.parseArray(
								jsonArray.toString(), Customer.class);
					}
					// A first-page reply starts the collection over, so a refresh does not append
					// to rows that are already shown.
					if (owner.mCurrentPage == 1) {
						owner.mTempCustomerList.clear();
					}
					if (owner.mServerCustomerList != null) {
						// An empty page means there is nothing more to load. Example: the footer
						// asks for page 3, gets 0 rows, and mCurrentPage falls back to 2, so the
						// next footer load asks for page 3 again.
						if (owner.mServerCustomerList.size() > 0) {
							owner.mTempCustomerList
									.addAll(owner.mServerCustomerList);
						} else {
							owner.mCurrentPage--;
						}
					} else {
						owner.mCurrentPage--;
					}
					// Rebuilds the shown list from the collected pages in place, keeping the
					// adapters' shared reference.
					owner.mCustomerList.clear();
					owner.mCustomerList.addAll(owner.mTempCustomerList);
					owner.mCustomerAdapter.notifyDataSetChanged();
					owner.mSearchCustomerAdapter.notifyDataSetChanged();
				}
			}

		}

		@Override
		public void onFinish() {
			// Both pull indicators are stopped whatever the request type, since the same listener
			// serves refresh and footer loads.
			owner.mAbPullToRefreshView.onHeaderRefreshFinish();
			owner.mAbPullToRefreshView.onFooterLoadFinish();
			// Keeps the page number at 1 or more after a first-page failure or empty first page
			// has reduced it to 0.
			if (owner.mCurrentPage <= 0) {
				owner.mCurrentPage = 1;
			}
			// Dismissal is wrapped so that an exception thrown by dismiss is caught and printed
			// instead of propagating.
			try {
				if (owner.mDialog != null) {
					owner.mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化参数信息
	 */
	private void initParams() {
		// Reads the identity list from the database when the application does not hold one yet,
		// and stores it on the application for later reuse.
		if (this.mQkyApplication.mIdentityList == null) {
			this.mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (this.mQkyApplication.mIdentityList != null) {
			if (this.mQkyApplication.mIdentityList.getIdentity() != null) {
				// 添加产机构用户标识
				mCustomParams.put("listuserid", this.mQkyApplication.mIdentityList
						.getIdentity().getSysid());
				mSearchCustomParams.put("listuserid",
						this.mQkyApplication.mIdentityList.getIdentity()
								.getSysid());
			}
			if (this.mQkyApplication.mIdentityList.getSocial() != null) {
				// 添加产品标识
				mCustomParams.put("listid", this.mQkyApplication.mIdentityList
						.getSocial().getListid());

				mSearchCustomParams
						.put("listid", this.mQkyApplication.mIdentityList
								.getSocial().getListid());
			}
			// The sort key goes only on the paged list parameters; searches are sent without it.
			mCustomParams.put("sort", "isnew");
		}
	}

	/**
	 * Search listener: it replaces the shown list with one page of results and does no page
	 * bookkeeping, so failures leave mCurrentPage unchanged.
	 */
	static class GetSearchCustomerListListener extends BaseListener {
		private final CrmMyCustomerFragment owner;

		public GetSearchCustomerListListener(CrmMyCustomerFragment owner,
				Context context) {
			super(context);
			this.owner = owner;
		}

		@Override
		public void onStart() {
			if (owner.mDialog == null) {
				owner.mDialog = QkyCommonUtils.createProgressDialog(
						owner.mContext, "搜索中...");
				owner.mDialog.show();
			} else if (!owner.mDialog.isShowing()) {
				owner.mDialog.show();
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(owner.mContext, "获取客户列表失败");
			AbLogUtil.i(owner.mContext, "statusCode = " + statusCode);

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (owner.mServerCustomerList != null) {
				owner.mServerCustomerList.clear();
			}
			JSONObject json = JSON.parseObject(content);
			if (json != null) {
				if ("0".equals(json.getString("code"))) {// 错误
					AbToastUtil.showToast(owner.mContext,
							json.getString("msg"));
				} else if ("1".equals(json.getString("code"))) {// 成功
					JSONArray jsonArray = json.getJSONArray("list");
					if (jsonArray != null) {
						owner.mServerCustomerList = JSON.parseArray(
								jsonArray.toString(), Customer.class);
					}
					// The list is cleared even when the reply has no "list" array, so a result
					// with no matches shows an empty list.
					owner.mCustomerList.clear();
					if (owner.mServerCustomerList != null) {
						owner.mCustomerList.addAll(owner.mServerCustomerList);
					}
					owner.mCustomerAdapter.notifyDataSetChanged();
					owner.mSearchCustomerAdapter.notifyDataSetChanged();
				}
			}

		}

		@Override
		public void onFinish() {
			try {
				if (owner.mDialog != null) {
					owner.mDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Seeds the collection with the rows already shown, so the next page is appended. Example:
		// 20 rows shown, page 2 returns 20, and 40 rows are then shown.
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);
		// The page is raised before the reply arrives; the listener lowers it again on failure or
		// on an empty page.
		mCurrentPage++;
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
				new GetCustomerListListener(this, mContext));
	}

	/**
	 * Same reset as requestFirstPage, triggered by the pull-down gesture.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerlist(mCustomParams,
				new GetCustomerListListener(this, mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page and session timing started in onResume.
		MobclickAgent.onPageEnd("CrmMyCustomerFragment");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * True until the first resume, which starts the refresh through the pull header instead of
	 * calling requestFirstPage directly.
	 */
	private boolean isFirstIn = true;

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page timing under the same name that onPause ends.
		MobclickAgent.onPageStart("CrmMyCustomerFragment");
		MobclickAgent.onResume(getActivity());
		// 从搜索结果进入详情后返回时不重新加载
		if (isSelect && !isSearch) {
			if (isFirstIn) {
				mAbPullToRefreshView.headerRefreshing();
				isFirstIn = false;
			} else {
				requestFirstPage();
			}
		} else {
			// Skips one reload, after returning from a search result's detail screen, and re-arms
			// reloading for later resumes. While isSearch is still true, every resume lands here.
			isSelect = true;
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
