/*
 * Shows a paged list of sales chances with no sort key in the request. A pull-down reloads page
 * one and a pull-up appends the next page. onCreate builds one shared AbRequestParams holding the
 * user's identity keys, onCreateView hooks the pull view to this fragment, and onActivityCreated
 * binds the adapter to mChanceList. Each pull sends the request with a new
 * ChanceDefaultGetChanceListListener, which writes into this fragment's package-private fields: it
 * fills mTempChanceList, copies it into mChanceList, steps mCurrentPage back when nothing new
 * arrives, and stops the pull spinners. onResume starts the first pull through headerRefreshing.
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

public class ChanceDefaultFragment extends BaseFragment implements OnFooterLoadListener, OnHeaderRefreshListener
{

    public static final String TAG = "ChanceDefaultFragment";

    private ListView mListView;

    /**
     * Created in onActivityCreated over mChanceList; the listener calls notifyDataSetChanged after
     * each reply with code 1.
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
     * Set in onCreateView; the listener ends both its header and footer animations after every
     * request.
     */
    AbPullToRefreshView mAbPullToRefreshView = null;

    // 当前页索引
    int mCurrentPage = 1;

    /**
     * A single object shared by all requests: each pull overwrites pageNum and type, and the
     * identity keys from initParams stay in place.
     */
    public AbRequestParams mAbRequestParams;

    /**
     * Sent as the type value; a change through setmTypeParams applies only to the next pull, which
     * refreshList can start.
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
        // The adapter receives this list instance, and the listener updates mChanceList in place
        // with clear and addAll, so the instance bound here stays the same.
        mChanceAdapter = new CrmChanceAdapter(mContext, R.layout.qky_app_chance_list_item, mChanceList);
        mListView.setAdapter(mChanceAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CrmChance chance = mChanceAdapter.getItem(position);
                // The chosen chance is put whole into the chance extra, which compiles only
                // because CrmChance is Serializable or Parcelable.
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
        // onCreate runs after the fragment is attached, so getActivity is non-null here, and
        // mContext is set before the other methods use it.
        mContext = this.getActivity();
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        mChanceList = new ArrayList<CrmChance>();
        mTempChanceList = new ArrayList<CrmChance>();
        // Must run after mQkyApplication and mAbRequestParams are set, because initParams uses
        // both.
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.qky_app_crm_chance_list, container, false);
        mListView = (ListView) view.findViewById(R.id.list);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        // The fragment answers both pull gestures, and each one starts a request with its own new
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
        // Copy the shown rows into the temp list so the listener can add the next page after them;
        // for example, 20 shown plus 15 returned gives 35.
        mTempChanceList.clear();
        mTempChanceList.addAll(mChanceList);
        // Moved forward before sending; a code 0 reply, an empty page or a failure moves it back,
        // so the next pull repeats the same page number.
        mCurrentPage++;
        mAbRequestParams.put("pageNum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
        mAbRequestParams.put("type", new StringBuilder(String.valueOf(mTypeParams)).toString());
        mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams, new ChanceDefaultGetChanceListListener(this, mContext));
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view)
    {
        // Go back to page one and empty the temp list, so the reply replaces the rows rather than
        // adding to them.
        mCurrentPage = 1;
        mAbRequestParams.put("type", new StringBuilder(String.valueOf(mTypeParams)).toString());
        mAbRequestParams.put("pageNum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
        mTempChanceList.clear();
        mQkyApplication.mQkyHttpConfig.qkyGetChanceList(mAbRequestParams, new ChanceDefaultGetChanceListListener(this, mContext));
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
        // A page-one reload starts every time the fragment comes back to the front.
        mAbPullToRefreshView.headerRefreshing();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);
    }

    /**
     * Unlike ChanceCreateTimeFragment, no sort key is added here, so requests carry only the
     * identity keys, page and type.
     */
    private void initParams()
    {
        // The database is read only when the application holds no identity list, and the result is
        // kept on the application.
        if (mQkyApplication.mIdentityList == null)
        {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null)
        {
            if (mQkyApplication.mIdentityList.getIdentity() != null)
            {
                // Keys are added only when their part of the identity list is present; if none is
                // found, requests go out without listuserid or listid.
                mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if (mQkyApplication.mIdentityList.getSocial() != null)
            {
                mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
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
        // Same trigger as onResume, for callers that change the type or want fresh rows without a
        // lifecycle change.
        mAbPullToRefreshView.headerRefreshing();
    }

}
