/*
 * Shows the customer list for the signed-in identity in a pull-to-refresh list that loads page by
 * page, plus a second list for name searches. Pull-down and resume ask for page 1, pull-up asks
 * for the next page, and the two listener classes write their results back into the
 * package-private fields mCustomerList, mTempCustomerList, mServerCustomerList and mCurrentPage.
 * Both adapters are built over the same mCustomerList, so a search clears it and hides the pull
 * view before its request goes out. onCreate must run before onCreateView, because initParams
 * reads the mQkyApplication set there.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomerAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 公海客户列表页面
 * 
 */
public class CrmCluesCustomerFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {
	private static final String TAG = "CrmCluesCustomerFragment";
	Context mContext;
	@ViewInject(R.id.customer_list)      private ListView mSearchListView;
	
	@ViewInject(R.id.customer_listview) private ListView mListView;

	@ViewInject(R.id.add_customer_name) private TextView mCustomerName;
	@ViewInject(R.id.customer_time) private TextView mCustomerTime;
	@ViewInject(R.id.browse_customer) private LinearLayout mBrowseCustomer;
	@ViewInject(R.id.no_data_text) private TextView mNoDataText;
	CustomerAdapter mCustomerAdapter;
	CustomerAdapter mSearchCustomerAdapter;
	/**
	 * Rows on screen: rebuilt from mTempCustomerList after each page, and replaced as a whole by
	 * search results.
	 */
	List<Customer> mCustomerList;
	/**
	 * Holds every page loaded so far: emptied for page 1 and filled from mCustomerList before a
	 * footer load.
	 */
	List<Customer> mTempCustomerList;
	AbPullToRefreshView mAbPullToRefreshView = null;
	private CustomerRelateActivity mActivity;
    private AbRequestParams mCustomParams = null;
    private AbRequestParams mSearchCustomParams = null;
	public QKYApplication mQkyApplication;
	
	/**
	 * Last page parsed by a listener, reassigned on each reply that carries a list.
	 */
	List<Customer> mServerCustomerList;
	private List<Customer> mCacheCustomerList; //客户缓存列表
	
	private String mNameParams = "";
	
	/**
	 * Page number, starting at 1, sent as pageNum; it goes up before a footer request and the
	 * listener lowers it again when that page fails or comes back empty.
	 */
	int mCurrentPage = 1;
	@ViewInject(R.id.lack_linear) LinearLayout mLackLinear;
	@ViewInject(R.id.all_linear) LinearLayout mAllLinear;
	@ViewInject(R.id.search_edit) private EditText mSearchEdit;
	private boolean isFirstIn = true;
	
	@Override
	public String getFragmentName() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 上下文
		mContext = getActivity();
		 mCustomParams = new AbRequestParams();
		// Needed before onCreateView, where initParams and every request go through this
		// application object.
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 装载View
		View mMainView = inflater.inflate(
				R.layout.fragment_crm_customer_subordinate, container, false);
		ViewUtils.inject(this, mMainView);

		
	    // Both parameter sets are created before initParams fills them.
	    mCustomParams = new AbRequestParams();
	    mSearchCustomParams = new AbRequestParams();
		
	    //设置参数
	    initParams();
		
	    //初始化列表
	    initList();
		
		// 获取下拉刷新控件
		mAbPullToRefreshView = (AbPullToRefreshView) mMainView
				.findViewById(R.id.mPullRefreshView);
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 下拉刷新和加载更多的样式处理
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// Must come after initList, so both adapters get the list objects that the listeners later
		// fill.
		mCustomerAdapter = new CustomerAdapter(mContext,
				R.layout.customer_list_item, mCustomerList);
        // Built over the same mCustomerList as mCustomerAdapter, so the paged rows and the search
        // results share one list.
        mSearchCustomerAdapter = new CustomerAdapter(mContext,
				R.layout.customer_list_item, mCustomerList);
		mListView.setAdapter(mCustomerAdapter);
		mSearchListView.setAdapter(mSearchCustomerAdapter);		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				//新的客户详细页面
				Customer item = mCustomerAdapter.getItem(position);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				intent.putExtra("customerid", item.getSysid());
				intent.putExtra("comefrom", "gonghai");
				startActivity(intent);
			}
		});
		
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				//新的客户详细页面
				Customer item = mCustomerAdapter.getItem(position);
				Intent intent = new Intent(mContext,
						CrmNewCustomerDetailActivity.class);
				intent.putExtra("customerid", item.getSysid());
				startActivity(intent);
			}
		});

		return mMainView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mNoDataText.setText(mContext.getResources().getString(R.string.lackdata));
	}


	private void initList() {
		mCustomerList = new ArrayList<Customer>();
		mTempCustomerList = new ArrayList<Customer>();
		mCacheCustomerList = new ArrayList<Customer>();
	}
	
	private void initParams() {
		
		// Identity data is read from the database once and kept on the application object for
		// later calls.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mCustomParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
				mSearchCustomParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mCustomParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				mSearchCustomParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
			// The sort, desc and isnew entries are set only when identity data exists; without it
			// the requests go out without these entries.
			mCustomParams.put("sort", "updatetime");
			mCustomParams.put("desc", "1");

			//1为新客户
			mCustomParams.put("isnew", "1");
			
			
			// The search parameters match the list parameters but carry no pageNum, and
			// clickSearch adds the name instead.
			mSearchCustomParams.put("sort", "updatetime");
			mSearchCustomParams.put("desc", "1");

			//1为新客户
			mSearchCustomParams.put("isnew", "1");
			
		}
		
			}

	/**
	 * 请求第一页的数据
	 */
	private void requestFirstPage() {
			mCurrentPage = 1;
			// Emptying the page store first makes the listener rebuild the list from page 1 alone.
			mTempCustomerList.clear();
			mCustomParams.put("pageNum", mCurrentPage + "");
			mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(
					mCustomParams, new CrmCluesCustomerFragment$GetCustomerListListener(this, mContext));
	}

	@OnClick(R.id.back)
	public void clickBack(View v) {
		getActivity().finish();
	}

	/**
	 * 监听点击搜索
	 */
	@OnClick(R.id.search)
	private void clickSearch(View v){
		//1. 隐藏软键盘
		CommonUtils.hideSoftKeybord(getActivity());
		// The name entry is overwritten on each search, and an empty box sends an empty name.
		mNameParams = mSearchEdit.getText().toString();
		mSearchCustomParams.put("name", mNameParams);
		//2.把当前的列表暂时存储起来
		mCacheCustomerList.clear();
		// Keeps a copy of the rows on screen before the shared list is cleared for the search
		// results.
		mCacheCustomerList.addAll(mCustomerList);
		//3. 隐藏原来的列表，显示搜索列表
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		
		// Clearing the shared list and notifying both adapters blanks both lists until the search
		// reply arrives.
		mCustomerList.clear();
		mCustomerAdapter.notifyDataSetChanged();
		mSearchCustomerAdapter.notifyDataSetChanged();
		//4. 发出网络请求
		mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(
				mSearchCustomParams, new CrmCluesCustomerFragment$GetSearchCustomerListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets paging: after pages 1 to 3 were loaded, the next request asks for page 1 and the
		// listener replaces all the stored rows.
		mCurrentPage = 1;
		mTempCustomerList.clear();
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(
				mCustomParams, new CrmCluesCustomerFragment$GetCustomerListListener(this, mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Fills the page store with the rows on screen so the listener adds the new page to them:
		// with 40 rows shown after page 2, pageNum becomes 3 and the reply's rows follow those 40.
		mTempCustomerList.clear();
		mTempCustomerList.addAll(mCustomerList);
		mCurrentPage++;
		mCustomParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(
				mCustomParams, new CrmCluesCustomerFragment$GetCustomerListListener(this, mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page tracking ends here and starts again in onResume under the same tag.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		// The first resume goes through the pull view's header refresh. Every later resume outside
		// search reloads page one and drops the pages loaded so far.
		if (isFirstIn) {
			mAbPullToRefreshView.headerRefreshing();
			isFirstIn = false;
		} else if (mSearchListView.getVisibility() != View.VISIBLE) {
			//数据刷新
			requestFirstPage();
		}
	}
	
}
