/*
 * Shows the public customer pool as a paged list with pull-to-refresh and a separate
 * search-by-name list, and opens a customer's detail screen on tap. Both list adapters wrap the
 * same mCustomerList, so whichever response listener ran last decides what both lists contain.
 * Header refresh and resumes outside search reload page 1; footer loads raise mCurrentPage and
 * request the next page, and GetCustomerListListener appends the results or rolls the page back. A
 * search hides the pull view, shows the search list and sends one name-filtered request handled by
 * GetSearchCustomerListListener. Both request param sets carry the user's identity ids and sort on
 * updatetime.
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
 * 公海客户列表
 */
public class CrmFromPublicFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener{

    private static final String TAG = "CrmFromPublicFragment";

    /**
     * Package-private like the other fields the listener classes touch; found by id in
     * onCreateView rather than injected, and used by onResume.
     */
    AbPullToRefreshView mAbPullToRefreshView = null;

    @ViewInject(R.id.list)
    private ListView mListView;

    @ViewInject(R.id.search_list)
    private ListView mSearchListView;

    @ViewInject(R.id.all_linear)
    LinearLayout mAllLinear;

    @ViewInject(R.id.no_data_text)
    private TextView mNoDataText;//没有数据

    @ViewInject(R.id.lack_linear)
    LinearLayout mLackLinear;

    @ViewInject(R.id.customer_name)
    private TextView mCustomerName;//客户名称
    @ViewInject(R.id.browse_customer)
    private LinearLayout mBrowseCustomer;//最近浏览过的客户
    @ViewInject(R.id.customer_time)
    private TextView mCustomerTime;//时间
    @ViewInject(R.id.search_edit)
    private EditText mSearchEdit;

    private CustomerRelateActivity mActivity;//选择的Activity
    CustomerAdapter mCustomerAdapter;
    /**
     * Built over the same mCustomerList as mCustomerAdapter, so it shows whatever the last
     * listener wrote there.
     */
    CustomerAdapter mSearchCustomerAdapter;
    List<Customer> mCustomerList;
    Context mContext;
    private AbRequestParams mCustomParams;
    private AbRequestParams mSearchCustomParams;

    public QKYApplication mQkyApplication;

    /**
     * Every customer loaded since the last page-1 request; mCustomerList is rebuilt from it after
     * each successful page.
     */
    List<Customer> mTempCustomerList;
    /**
     * Rows parsed from the latest response; each listener replaces it on success.
     */
    List<Customer> mServerCustomerList;
    /**
     * Copy of the paged list taken just before a search clears the shared list.
     */
    private List< Customer> mCacheCustomerList;
    private String mNameParams = "";
    /**
     * Last page requested; raised before a footer request and lowered again by the listener when
     * that page fails or comes back empty.
     */
    int mCurrentPage = 1;
    /**
     * Only the first resume starts the header refresh state. Later resumes outside search reload page 1 directly.
     */
    private boolean isFirstIn = true;

    @Override
    public String getFragmentName() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext and mQkyApplication are set here, before onCreateView, because initParams there
        // reads the application's identity data.
        mContext = getActivity();
        mCustomParams = new AbRequestParams();
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.crm_from_public_fragment, container, false);
        ViewUtils.inject(this, view);

        // Both param objects must exist before initParams fills them.
        mCustomParams = new AbRequestParams();
        mSearchCustomParams = new AbRequestParams();

        initParams();
        // The lists are created before the adapters below, which wrap mCustomerList.
        initList();

        /** 下拉刷新和上提加载 */
        mAbPullToRefreshView = (AbPullToRefreshView)view.findViewById(R.id.main_pull_refresh_view);

        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        mCustomerAdapter = new CustomerAdapter(mContext,R.layout.item_customer,mCustomerList);
        mSearchCustomerAdapter = new CustomerAdapter(mContext,R.layout.item_customer,mCustomerList);

        mListView.setAdapter(mCustomerAdapter);
        mSearchListView.setAdapter(mSearchCustomerAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Customer customer = mCustomerAdapter.getItem(position);
                Intent intent = new Intent(mContext, CrmNewCustomerDetailActivity.class);
                intent.putExtra("customerid",customer.getSysid());
                // Marks the public-pool list as the origin; the search list click below sends only
                // the customer id.
                intent.putExtra("comefrom","gonghai");
                startActivity(intent);
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mCustomerAdapter works here because both adapters wrap mCustomerList, so a
                // position in the search list indexes the same item.
                Customer customer = mCustomerAdapter.getItem(position);
                Intent intent = new Intent(mContext, CrmNewCustomerDetailActivity.class);
                intent.putExtra("customerid",customer.getSysid());
                startActivity(intent);
            }
        });

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNoDataText.setText(mContext.getResources().getString(R.string.no_relate_data));
    }

    private void initList() {
        mCustomerList = new ArrayList<Customer>();
        mTempCustomerList = new ArrayList<Customer>();
        mCacheCustomerList = new ArrayList<Customer>();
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

        // Reloading page 1 on later resumes outside search lets changes made on the detail screen
        // show on return.
        if(isFirstIn){
            mAbPullToRefreshView.headerRefreshing();
            isFirstIn = false;
        }else if(mSearchListView.getVisibility() != View.VISIBLE){
            requestFirstPage();
        }
    }

    private void initParams() {

        // Identity data is loaded from the local database once and kept on the application object;
        // if it is still null, neither the ids nor the sort params are set.
        if(mQkyApplication.mIdentityList == null){
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if(mQkyApplication.mIdentityList != null){
            if(mQkyApplication.mIdentityList.getIdentity() != null){
                // Each id is added to both param sets only when its part of the identity data is
                // present.
                mCustomParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
                mSearchCustomParams.put("listuserid",mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if(mQkyApplication.mIdentityList.getSocial() != null){
                mCustomParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
                mSearchCustomParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }

            mCustomParams.put("sort","updatetime");
            mCustomParams.put("desc","1");
            mSearchCustomParams.put("sort","updatetime");
            mSearchCustomParams.put("desc","1");
        }

    }


    @OnClick(R.id.left_return_btn)
    public void clickBack(View view){
        getActivity().finish();
    }


    /**
     * 搜索按钮
     * @param view
     */
    @OnClick(R.id.search_layout)
    private void clickSearch(View view) {
        CommonUtils.hideSoftKeybord(getActivity());
        // The name filter is what the search box holds.
        mNameParams = mSearchEdit.getText().toString();
        mSearchCustomParams.put("name", mNameParams);

        // Snapshot of the paged list before the shared list is emptied for search results.
        mCacheCustomerList.clear();
        mCacheCustomerList.addAll(mCustomerList);

        mAbPullToRefreshView.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.VISIBLE);

        /** 先清空选择的列表 */
        mCustomerList.clear();
        mCustomerAdapter.notifyDataSetChanged();

        // Both adapters are notified because they share the list that was just cleared.
        mSearchCustomerAdapter.notifyDataSetChanged();

        // The search params never get a pageNum, so each search is a single request.
        mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(mSearchCustomParams, new CrmFromPublicFragment$GetSearchCustomerListListener(CrmFromPublicFragment.this, mContext));

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Raised before the request; GetCustomerListListener lowers it again on failure or an
        // empty page, for example 2 to 3 and back to 2.
        mCurrentPage++;

        mCustomParams.put("pageNum", mCurrentPage + "");
        mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(mCustomParams, new CrmFromPublicFragment$GetCustomerListListener(CrmFromPublicFragment.this, mContext));
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        mCurrentPage = 1;
        // Dropping the accumulated pages here means the next successful response starts the list
        // afresh.
        mTempCustomerList.clear();

        mCustomParams.put("pageNum", mCurrentPage + "");
        mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(mCustomParams, new CrmFromPublicFragment$GetCustomerListListener(CrmFromPublicFragment.this, mContext));
    }

    /**
     * Same page-1 reload as onHeaderRefresh, but started directly by onResume instead of through
     * the pull view.
     */
    private void requestFirstPage() {
        mCurrentPage = 1;
        mTempCustomerList.clear();

        mCustomParams.put("pageNum", mCurrentPage + "");
        mQkyApplication.mQkyHttpConfig.qkyGetFromPublicCustomerlist(mCustomParams, new CrmFromPublicFragment$GetCustomerListListener(CrmFromPublicFragment.this, mContext));
    }
}
