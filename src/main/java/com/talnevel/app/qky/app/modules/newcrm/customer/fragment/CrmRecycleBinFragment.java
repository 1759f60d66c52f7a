/*
 * Shows a server-fetched customer list with pull-to-refresh paging, plus a separate search list,
 * and opens a customer's detail screen when a row is tapped. Paged loads and searches both call
 * qkyGetRecycleCustomerlist, with their own parameter sets, and get back inner listeners that
 * parse the JSON reply. Those listeners write into fragment fields. Pages collect in
 * mTempCustomerList and are copied into mCustomerList. Both adapters render mCustomerList, so the
 * paged list and the search list share one data source.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomerAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmRecycleBinFragment extends BaseFragment implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	private static final String TAG = "CrmRecycleBinFragment";
	AbPullToRefreshView mAbPullToRefreshView = null;
	@ViewInject(R.id.list_view)
	private ListView mListView;
	@ViewInject(R.id.search_list_view)
	private ListView mSearchListView;
	@ViewInject(R.id.layout_browse_customer)
	private LinearLayout mBrowseCustomer;
	@ViewInject(R.id.txt_customer_name)
	private TextView mCustomerName;
	@ViewInject(R.id.txt_customer_time)
	private TextView mCustomerTime;
	@ViewInject(R.id.all_linear)
	LinearLayout mAllLinear;
	@ViewInject(R.id.lack_linear)
	LinearLayout mLackLinear;
	@ViewInject(R.id.search_edit)
	private EditText mSearchEdit;

	/**
	 * mCustomParams drives paging and carries identity, sort and pageNum. mSearchCustomParams
	 * carries the same identity values plus the typed name, with no pageNum or sort.
	 */
	private AbRequestParams mCustomParams, mSearchCustomParams;
	/**
	 * Copy of the displayed list taken just before a search clears it.
	 */
	private List<Customer> mCacheCustomerList;
	private String mNameParams = "";

	/**
	 * One-based page number sent as pageNum. Listeners decrement it after a failed, rejected or
	 * empty load, so the next footer load asks for the same page again.
	 */
	int mCurrentPage = 1;
	Context mContext;
	/**
	 * mCustomerList is what the adapters show. mTempCustomerList accumulates every page loaded so
	 * far. mServerCustomerList holds the most recently parsed reply.
	 */
	List<Customer> mCustomerList, mTempCustomerList, mServerCustomerList;
	CustomerAdapter mCustomerAdapter, mSearchCustomerAdapter;
	private CustomerRelateActivity mActivity;
	public QKYApplication mQkyApplication;

	private boolean isFirstIn = true;

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onCreate(Bundle arg0) {
		// The context and both parameter objects are created here because onCreateView calls
		// initParams, which writes into them.
		mContext = getActivity();
		mCustomParams = new AbRequestParams();
		mSearchCustomParams = new AbRequestParams();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		super.onCreate(arg0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_crm_recyclebin, container, false);
		ViewUtils.inject(this, view);
		initParams();
		initList();
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mCustomerAdapter = new CustomerAdapter(mContext,
				R.layout.recyclebin_listview_item, mCustomerList);
		// This adapter wraps the same mCustomerList as the paged adapter, so search results
		// written into that list appear here.
		mSearchCustomerAdapter = new CustomerAdapter(mContext,
				R.layout.recyclebin_listview_item, mCustomerList);
		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Customer customer = mCustomerAdapter
						.getItem(position);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				// The detail screen gets the customer's sysid and a "comefrom" value of
				// "recyclebin".
				intent.putExtra("customerid", customer.getSysid());
				intent.putExtra("comefrom", "recyclebin");
				startActivity(intent);
			}
		});
		mSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Customer customer = mSearchCustomerAdapter
						.getItem(position);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				intent.putExtra("customerid", customer.getSysid());
				intent.putExtra("comefrom", "recyclebin");
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initList() {
		mCustomerList = new ArrayList<Customer>();
		mTempCustomerList = new ArrayList<Customer>();
		mCacheCustomerList = new ArrayList<>();
	}

	@OnClick(R.id.btn_back)
	public void clickBack(View view) {
		getActivity().finish();
	}

	private void initParams() {
		// 如果身份和微聊圈为空，就去本地数据库获取
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// 如果在application中的身份和微聊圈数据不为空，就直接填充进去请求参数
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mCustomParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity()
						.getSysid());
				mSearchCustomParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity()
						.getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mCustomParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				mSearchCustomParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}

			// Sorting by updatetime with desc set to "1" applies only to the paged request, not to
			// search.
			mCustomParams.put("sort", "updatetime");
			mCustomParams.put("desc", "1");
		}
	}

	@OnClick(R.id.iv_search_fragment)
	private void clickSearch(View view) {
		CommonUtils.hideSoftKeybord(getActivity());
		mNameParams = mSearchEdit.getText().toString();
		mSearchCustomParams.put("name", mNameParams);
		// Snapshot the current rows before the shared list is cleared for search results.
		mCacheCustomerList.clear();
		mCacheCustomerList.addAll(mCustomerList);
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		// Clearing the shared list empties both adapters until the search reply arrives.
		mCustomerList.clear();
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
		mQkyApplication.mQkyHttpConfig.qkyGetRecycleCustomerlist(
				mSearchCustomParams, new GetSearchCustomerListListener(this,
						mContext));
	}

	/**
	 * Same request as a header refresh, but issued directly, so no header spinner is shown.
	 */
	private void requestFirstPage() {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecycleCustomerlist(mCustomParams,
				new GetCustomerListListener(this, mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Seed the accumulator with the rows already shown, so the next page is appended to them
		// rather than replacing them.
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);
		mCurrentPage++;
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecycleCustomerlist(mCustomParams,
				new GetCustomerListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetRecycleCustomerlist(mCustomParams,
				new GetCustomerListListener(this, mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 统计页面
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(getActivity());
		// On the first resume, the refresh runs through the header view so its spinner shows.
		// Later resumes outside search reload page 1 directly.
		if (isFirstIn) {
			mAbPullToRefreshView.headerRefreshing();
			isFirstIn = false;
		} else if (mSearchListView.getVisibility() != View.VISIBLE) {
			requestFirstPage();
		}
	}

	class GetCustomerListListener extends BaseListener {

		public GetCustomerListListener(CrmRecycleBinFragment fragment, Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undo the page step from onFooterLoad. If a header refresh fails, this takes page 1
			// down to 0, and onFinish then restores it to 1.
			mCurrentPage--;
			AbLogUtil.i(mContext, "获取客户列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			
			// onFinish runs after success or failure, so it stops both spinners and keeps the page
			// from staying below 1.
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
			// Show the list container when there are rows, otherwise the empty-state layout.
			if(mCustomerList != null && mCustomerList.size() > 0){
				mAllLinear.setVisibility(View.VISIBLE);
				mLackLinear.setVisibility(View.GONE);
			}else{
				mAllLinear.setVisibility(View.GONE);
				mLackLinear.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Clearing before parsing matters when "list" is absent. The old reference then stays
			// but is empty, so the reply counts as an empty page. This cannot touch displayed
			// rows, because they were copied into mTempCustomerList with addAll.
			if (mServerCustomerList != null) {
				mServerCustomerList.clear();
			}
			JSONObject obj = JSON.parseObject(content);
			if (obj != null) {
				if ("0".equals(obj.getString("code"))) {
					AbToastUtil.showToast(mContext, obj.getString("msg"));
					// Code "0" is a rejected request. The server's msg is shown and the page step
					// is rolled back.
					mCurrentPage--;
				} else if ("1".equals(obj.getString("code"))) {
					JSONArray jsonArray = obj.getJSONArray("list");
					if (jsonArray != null) {
						mServerCustomerList = JSON.parseArray(
								jsonArray.toString(), Customer.class);
					}
					// A page-1 reply replaces everything accumulated so far, whether it came from
					// a header refresh or from requestFirstPage.
					if (mCurrentPage == 1) {
						mTempCustomerList.clear();
					}
					if (mServerCustomerList != null) {
						if (mServerCustomerList.size() > 0) {
							mTempCustomerList.addAll(mServerCustomerList);
						} else {
							// Example: pages 1 and 2 are shown, and a footer load asks for page 3
							// but gets an empty list. mCurrentPage drops back to 2, so the next
							// footer load asks for page 3 again.
							mCurrentPage--;
						}
					} else {
						mCurrentPage--;
					}
					// Rebuild the shared displayed list from the accumulator and redraw the paged
					// adapter.
					mCustomerList.clear();
					mCustomerList.addAll(mTempCustomerList);
					mCustomerAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onStart() {
		}
	}

	class GetSearchCustomerListListener extends BaseListener {

		public GetSearchCustomerListListener(CrmRecycleBinFragment fragment, Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取客户列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Cleared for the same reason as in the paged listener: a reply without "list" then
			// adds nothing.
			if (mServerCustomerList != null) {
				mServerCustomerList.clear();
			}
			JSONObject obj = JSON.parseObject(content);
			if (obj != null) {
				if ("0".equals(obj.getString("code"))) {
					AbToastUtil.showToast(mContext, obj.getString("msg"));
				} else if ("1".equals(obj.getString("code"))) {
					JSONArray jsonArray = obj.getJSONArray("list");
					if (jsonArray != null) {
						mServerCustomerList = JSON.parseArray(
								jsonArray.toString(), Customer.class);
					}

					// Search results replace the shared list outright, with no paging or
					// accumulation. A code "0" reply leaves the list as the search click left it,
					// which is empty.
					mCustomerList.clear();
					if (mServerCustomerList != null) {
						mCustomerList.addAll(mServerCustomerList);
					}
					mSearchCustomerAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onStart() {
		}
	}
}
