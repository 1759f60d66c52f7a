/*
 * Lists CrmMarket records whose status matches the plan-list resource, with pull-down refresh and
 * pull-up paging. Request parameters are built once in onCreate from the user's identity and that
 * status. Each refresh or footer load then only rewrites pageNum and type before calling the
 * application's HTTP config. The inner GetMarketListListener parses the JSON reply, appends or
 * replaces rows in a staging list and copies them into the list the adapter displays. mCurrentPage
 * is shared by the pull callbacks and the listener: the callbacks advance or reset it, and the
 * listener steps it back whenever no new rows arrive.
 */
package com.talnevel.app.qky.app.modules.crm.market.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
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
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.CrmMarket;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmMarketDetailActivity;
import com.talnevel.app.qky.app.modules.crm.market.adapter.MarketAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MarketPlanFragment extends BaseFragment implements
        OnFooterLoadListener, OnHeaderRefreshListener {
    /**
     * One parameter object is reused for every request; listuserid and status are set once, and
     * pageNum and type are overwritten on each call.
     */
    public AbRequestParams mAbRequestParams;
    /**
     * Backing list handed to the adapter; it is never reassigned, only cleared and refilled.
     */
    List<CrmMarket> mMarketList;
    /**
     * Working copy used to build the next displayed list: it is filled from mMarketList before
     * paging and emptied before a refresh.
     */
    List<CrmMarket> mTempMarketList;
    //翻页标志
    int mCurrentPage = 1;
    /**
     * Holds the most recently parsed page; it may be null before the first successful reply.
     */
    List<CrmMarket> mServerMarketList;
    Context mContext;
    private QKYApplication mQkyApplication;

    MarketAdapter mMarketAdapter;

    private static final String TAG = "MarketPlanFragment";

    AbPullToRefreshView mAbPullToRefreshView = null;

    private ListView mListView;

    /**
     * Value of the "type" parameter, read on every request, so setting it takes effect from the
     * next refresh or page load.
     */
    private int mTypeParams = 1;

    public int getmTypeParams() {
        return mTypeParams;
    }

    public void setmTypeParams(int mTypeParams) {
        this.mTypeParams = mTypeParams;
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public MarketPlanFragment() {

    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because mMarketList comes from onCreate and mListView from onCreateView,
        // both of which run before this method.
        mMarketAdapter = new MarketAdapter(mContext,
                R.layout.item_market_list_layout, mMarketList);
        mListView.setAdapter(mMarketAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped record is passed as an extra, so the detail screen gets the object
                // rather than an id.
                CrmMarket market = mMarketAdapter.getItem(position);
                Intent intent = new Intent(mContext, CrmMarketDetailActivity.class);
                intent.putExtra("market", market);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for resources, toasts and starting the detail
        // screen.
        mContext = getActivity();
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        mMarketList = new ArrayList<CrmMarket>();
        mTempMarketList = new ArrayList<CrmMarket>();
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container,
                false);
        mListView = (ListView) view.findViewById(R.id.listview);
        mAbPullToRefreshView = (AbPullToRefreshView) view
                .findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));
        return view;
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Copy the visible rows first so the reply adds to them; for example, showing page 1 and
        // pulling up requests page 2.
        mTempMarketList.clear();
        mTempMarketList.addAll(mMarketList);
        mCurrentPage++;
        mAbRequestParams.put("pageNum", "" + mCurrentPage);
        mAbRequestParams.put("type", "" + mTypeParams);
        mQkyApplication.mQkyHttpConfig.qkyGetMarketList(mAbRequestParams,
                new GetMarketListListener());
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A refresh always restarts from page 1 and clears the staging list.
        mCurrentPage = 1;
        mAbRequestParams.put("type", "" + mTypeParams);
        mAbRequestParams.put("pageNum", "" + mCurrentPage);
        mTempMarketList.clear();
        mQkyApplication.mQkyHttpConfig.qkyGetMarketList(mAbRequestParams,
                new GetMarketListListener());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts the header refresh state on the pull view.
        mAbPullToRefreshView.headerRefreshing();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);
    }

    public void refreshList() {
        mAbPullToRefreshView.headerRefreshing();
    }

    /**
     * 初始化请求参数
     */
    private void initParams() {
        // The identity is read from the database only when the application has none cached, and
        // the result is kept on the application.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        // Without an identity, no listuserid is sent.
        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getIdentity() != null) {
            mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
        // This plan-list status resource is what separates this list from the finished one.
        mAbRequestParams.put("status", mContext.getResources().getString(R.string.title_market_list_plan));
    }

    /*********************
     * 获取列表信息监听器开始********************
     */
    class GetMarketListListener extends AbStringHttpResponseListener {
        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            // Reverses the page increment; if a page-1 refresh fails the page becomes 0 and
            // onFinish sets it back to 1.
            mCurrentPage--;
            AbLogUtil.i(mContext, "获取活动列表失败");
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onFinish() {
            // Called after success or failure; it stops whichever pull animation is running and
            // keeps the page at 1 or above.
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (mCurrentPage <= 0) {
                mCurrentPage = 1;
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, String content) {
            LogUtils.i(TAG, "requestParams = " + mAbRequestParams.getParamString());
            if (mServerMarketList != null) {
                mServerMarketList.clear();
            }
            JSONObject parseObject = JSON.parseObject(content);
            if (parseObject != null) {
                // A "0" code shows the server's msg and restores the previous page number.
                if ("0".equals(parseObject.getString("code"))) {
                    AbToastUtil.showToast(mContext,
                            parseObject.getString("msg"));
                    mCurrentPage--;
                } else if ("1".equals(parseObject.getString("code"))) {
                    JSONArray contentArray = parseObject
                            .getJSONArray("activity");
                    if (contentArray != null) {
                        mServerMarketList = JSON.parseArray(
                                contentArray.toString(), CrmMarket.class);
                    }
                    // For the first page, the staging list is emptied so old rows are replaced.
                    if (mCurrentPage == 1) {
                        mTempMarketList.clear();
                    }
                    if (mServerMarketList != null) {
                        if (mServerMarketList.size() > 0) {
                            mTempMarketList.addAll(mServerMarketList);
                        } else {
                            // No rows on this page: step back so the next pull-up retries the same
                            // page number, e.g. 3 goes back to 2 and the next load asks for 3
                            // again.
                            mCurrentPage--;
                        }
                    } else {
                        // A null parse result is treated the same as an empty page.
                        mCurrentPage--;
                    }
                    // The adapter's own list is refilled in place before notifying it, so the view
                    // shows the merged rows.
                    mMarketList.clear();
                    mMarketList.addAll(mTempMarketList);
                    mMarketAdapter.notifyDataSetChanged();

                }
            }

        }
    }
    /********************* 获取列表信息监听器结束********************/
}
