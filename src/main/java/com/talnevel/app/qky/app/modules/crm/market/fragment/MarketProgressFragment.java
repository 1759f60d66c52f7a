/*
 * Shows a pull-to-refresh list of markets whose status is the R.string.market_state_on value,
 * loaded page by page from the server. onCreate builds the shared request params and lists,
 * onCreateView wires the pull view to this fragment, and onActivityCreated binds the adapter to
 * mMarketList. A header pull, also started on every resume, reloads page 1, and a footer pull
 * requests the next page. GetMarketListListener merges each reply into mMarketList and adjusts
 * mCurrentPage. Tapping a row opens that market's detail screen.
 */
package com.talnevel.app.qky.app.modules.crm.market.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.CrmMarket;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmMarketDetailActivity;
import com.talnevel.app.qky.app.modules.crm.market.adapter.MarketAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 进行中
 *
 */
public class MarketProgressFragment extends BaseFragment implements OnFooterLoadListener,OnHeaderRefreshListener{
	 private static final String TAG = "MarketProgressFragment";
	 
	 
	 private ListView mListView;
	 private QKYApplication mQkyApplication;
	 MarketAdapter				mMarketAdapter;
	 Context					mContext;
	 List<CrmMarket>			mMarketList;
	 List<CrmMarket>			mServerMarketList;
	 /**
	  * Holds the pages gathered so far; a footer load starts it as a copy of mMarketList so that a
	  * new page is appended after what is shown.
	  */
	 List<CrmMarket>			mTempMarketList;
	 AbPullToRefreshView 	mAbPullToRefreshView = null;
	 /**
	  * Reused for every request: pageNum and type are put again before each call, while listuserid
	  * and status stay as initParams set them.
	  */
	 public AbRequestParams 	mAbRequestParams;
	 /**
	  * Holds the 1-based page last requested; GetMarketListListener steps it back when a page
	  * fails or comes back empty.
	  */
	 int                     mCurrentPage = 1;
	 private int mTypeParams = 1;
	 
	 public int getmTypeParams() {
        return mTypeParams;
    }

     /**
      * The value is read on every request, so a new value takes effect at the next header or
      * footer load.
      */
     public void setmTypeParams(int mTypeParams) {
        this.mTypeParams = mTypeParams;
    }

    @Override
	public String getFragmentName() {
		return TAG;
	}
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreate, so mContext and mMarketList already exist; the adapter keeps this
		// exact list object.
		mMarketAdapter = new MarketAdapter(mContext,
		        R.layout.growing_market_item_layout, mMarketList);
		mListView.setAdapter(mMarketAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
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
		mContext = getActivity();
		mQkyApplication = (QKYApplication)mContext.getApplicationContext();
		mAbRequestParams	= new AbRequestParams();
		mMarketList = new ArrayList<CrmMarket>();
		mTempMarketList = new ArrayList<CrmMarket>();
		initParams();
	}
	
	private void initParams() {
        // Loads the identity list from the database once and caches it on the application, where
        // ProductDetailActivity reads it too.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null
                && mQkyApplication.mIdentityList.getIdentity() != null) {
            // Without a stored identity the request goes out with no listuserid.
            mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
                    .getIdentity().getSysid());
        }
        mAbRequestParams.put("status", mContext.getResources().getString(R.string.market_state_on));

    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.client_followup_item_layout, container, false);
		mListView = (ListView)view.findViewById(R.id.new_orders_list);
		  //实例化下拉刷新和上拉加载的视图
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        //设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
  
        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular)); 
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
	    // Example: with 20 rows shown from page 1, temp holds those 20, the page becomes 2 and
	    // pageNum "2" is sent; the reply's rows are appended after the 20.
	    mTempMarketList.clear();
	    mTempMarketList.addAll(mMarketList);
	    mCurrentPage ++;
        mAbRequestParams.put("pageNum", ""+mCurrentPage);
        mAbRequestParams.put("type", String.valueOf(mTypeParams));
        mQkyApplication.mQkyHttpConfig.qkyGetMarketList(mAbRequestParams,
                       new GetMarketListListener(this));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
	    // Restarting at page 1 with an empty temp list makes the reply replace the shown rows
	    // rather than extend them.
	    mCurrentPage = 1;
	    mAbRequestParams.put("type", String.valueOf(mTypeParams));
	    mAbRequestParams.put("pageNum", ""+mCurrentPage);
	    mTempMarketList.clear();
	    mQkyApplication.mQkyHttpConfig.qkyGetMarketList(mAbRequestParams,
	            new GetMarketListListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a header refresh, so the list reloads from page 1 each time the fragment resumes.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * Public entry for forcing the same page-1 reload from outside the fragment.
	 */
	public void refreshList() {
	    mAbPullToRefreshView.headerRefreshing();
	}

}
