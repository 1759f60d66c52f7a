/*
 * Shows a paged list of sales chances ordered by creation time. A pull-down reloads page one and a
 * pull-up appends the next page. onCreate builds one shared AbRequestParams holding the user's
 * identity keys and a sort key. onCreateView hooks the pull view to this fragment, and
 * onActivityCreated binds the adapter to mChanceList. Each pull sends the request with a new
 * ChanceCreateTimeGetChanceListListener, which writes into this fragment's package-private fields:
 * it fills mTempChanceList, copies it into mChanceList, steps mCurrentPage back when nothing new
 * arrives, and ends the pull spinners. onResume starts the first pull through headerRefreshing.
 */
package com.talnevel.app.qky.app.modules.crm.chance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.modules.crm.chance.activity.CrmChanceDetailActivity;
import com.talnevel.app.qky.app.modules.crm.chance.adapter.CrmChanceAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChanceCreateTimeFragment extends BaseFragment implements OnFooterLoadListener, OnHeaderRefreshListener
{

    public static final String TAG = "ChanceCreateTimeFragment";

    private ListView mListView;

    /**
     * Built in onActivityCreated over mChanceList; the listener calls notifyDataSetChanged on it
     * after every successful reply with code 1.
     */
    CrmChanceAdapter mChanceAdapter;

    // 机会列表
    List<CrmChance> mChanceList;

    // 机会列表
    List<CrmChance> mServerChanceList;

    // 临时的机会列表
    List<CrmChance> mTempChanceList;

    Context mContext;

    private QKYApplication mQkyApplication;

    /**
     * Assigned in onCreateView; the listener calls both of its finish methods after each request.
     */
    AbPullToRefreshView mAbPullToRefreshView = null;

    // 当前页索引
    int mCurrentPage = 1;

    /**
     * One object is reused for every request: put overwrites pageNum and type on each pull, while
     * the keys from initParams stay for the fragment's life.
     */
    public AbRequestParams mAbRequestParams;

    /**
     * Sent as the type value; a new value from setmTypeParams takes effect only on the next pull,
     * which refreshList can start.
     */
    private int mTypeParams = 1;

    @Override
    public String getFragmentName()
    {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The adapter is given this list instance, and the listener refills mChanceList in place
        // with clear and addAll instead of assigning a new list, so the bound instance stays the
        // same.
        mChanceAdapter = new CrmChanceAdapter(mContext, R.layout.qky_app_chance_list_item, mChanceList);
        mListView.setAdapter(mChanceAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CrmChance chance = mChanceAdapter.getItem(position);
                // The tapped chance goes whole into the chance extra, which compiles only because
                // CrmChance is Serializable or Parcelable.
                Intent intent = new Intent(mContext, CrmChanceDetailActivity.class);
                intent.putExtra("chance", chance);
                mContext.startActivity(intent);
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onCreate runs after attach, so mContext is set
        // before any other method uses it.
        mContext = this.getActivity();
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        mChanceList = new ArrayList<CrmChance>();
        mTempChanceList = new ArrayList<CrmChance>();
        // initParams reads mQkyApplication and writes mAbRequestParams, so it must run after both
        // are set above.
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.qky_app_crm_chance_create_time_list, container, false);
        mListView = (ListView) view.findViewById(R.id.list);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        // This fragment handles both gestures itself, and each one starts a request with a new
        // listener.
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        return view;
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view)
    {
        // Seed the temp list with the rows already shown so the listener can append the next page;
        // for example, 20 rows shown plus 20 returned gives 40.
        mTempChanceList.clear();
        mTempChanceList.addAll(mChanceList);
        // Advanced before the request is sent; the listener steps it back on a code 0 reply, an
        // empty page or a failure, so the next pull asks for the same page again.
        mCurrentPage++;
        mAbRequestParams.put("pageNum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
        mAbRequestParams.put("type", new StringBuilder(String.valueOf(mTypeParams)).toString());
        mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
                new ChanceCreateTimeGetChanceListListener(this, mContext));
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view)
    {
        // Reset to page one and clear the temp list, so the reply replaces the rows instead of
        // extending them.
        mCurrentPage = 1;
        mAbRequestParams.put("type", new StringBuilder(String.valueOf(mTypeParams)).toString());
        mAbRequestParams.put("pageNum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
        mTempChanceList.clear();
        mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams,
                new ChanceCreateTimeGetChanceListListener(this, mContext));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtils.i(this.getFragmentName(), " onPause()");
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Starts a page-one reload each time the fragment returns to the front.
        mAbPullToRefreshView.headerRefreshing();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);
    }

    private void initParams()
    {
        // Reads the identity list from the database only when the application has none cached, and
        // stores the result on the application.
        if (mQkyApplication.mIdentityList == null)
        {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null)
        {
            if (mQkyApplication.mIdentityList.getIdentity() != null)
            {
                // Each key is added only when its part of the identity list exists; with nothing
                // in the database, requests go out without listuserid or listid.
                mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if (mQkyApplication.mIdentityList.getSocial() != null)
            {
                mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
        // Unlike ChanceDefaultFragment, this fragment adds a fixed sort value of createtime to
        // every request.
        mAbRequestParams.put("sort", "createtime");
    }

    public int getmTypeParams()
    {
        return mTypeParams;
    }

    public void setmTypeParams(int mTypeParams)
    {
        this.mTypeParams = mTypeParams;
    }

    public void refreshList()
    {
        // Same trigger as onResume, for callers that change the type or need fresh rows without a
        // lifecycle change.
        mAbPullToRefreshView.headerRefreshing();
    }
}
