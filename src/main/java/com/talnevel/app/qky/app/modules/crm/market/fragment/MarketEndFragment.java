/*
 * Lists CRM market activities that have ended, filtered by a fixed "status" parameter, in a
 * pull-to-refresh list whose rows open a detail screen. A header pull reloads page 1, and a footer
 * pull appends the next page. Each request is answered by a new MarketEndGetMarketListListener
 * that works directly on this fragment's package-private fields: the page counter, the staging
 * list mTempMarketList and the adapter's list mMarketList. The lists and params come from
 * onCreate, the views from onCreateView and the adapter from onActivityCreated, so that order must
 * hold.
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
import com.ab.view.pullview.AbPullToRefreshView;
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
 * Description：CRM市场活动，已经结束的活动
 */
public class MarketEndFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener,
	AbPullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Serves as the fragment name and as the analytics page key.
	 */
	private static final String TAG = "MarketEndFragment";
	
	Context mContext;
	private ListView mListView;
	AbPullToRefreshView mAbPullToRefreshView = null;
	//当前浏览页数
	int mCurrentPage = 1;
	
	//列表数据源
	MarketAdapter mMarketAdapter;
	/**
	 * The list handed to the adapter; the listener refills this same list in place and then
	 * notifies the adapter.
	 */
	List<CrmMarket> mMarketList;
	/**
	 * Holds the rows to show after the pending request. A footer load seeds it with the current
	 * rows, and a header refresh empties it.
	 */
	List<CrmMarket> mTempMarketList;
	/**
	 * Null until a reply carries an "activity" array; each parsed page then replaces it.
	 */
	List<CrmMarket> mServerMarketList;
	
	/**
	 * Reused for every request, so listuserid and status stay set while pageNum and type are put
	 * again before each call.
	 */
	public AbRequestParams mAbRequestParams;
	private QKYApplication mQkyApplication;
	
	/**
	 * Sent as "type" with every request; a new value from the setter is used from the next
	 * request.
	 */
	private int mTypeParams = 1;
	

	/**
	 * Reads the identity list from the database only if the application has none cached, and
	 * caches it there. listuserid is added only when an identity exists.
	 */
	private void initParams(){
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null ){
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		// The status value comes from a string resource and is put once, so every page of this
		// list uses the same filter.
		mAbRequestParams.put("status", mContext.getResources().getString(R.string.crm_market_select_end));
		
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);

    	// Needs mListView, which is only assigned in onCreateView, so the adapter is built here.
    	mMarketAdapter = new MarketAdapter(mContext, R.layout.crm_item, mMarketList);
    	mListView.setAdapter(mMarketAdapter);
    	
  		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends the tapped row, taken from the adapter by position, as the "market" extra.
				CrmMarket crmMarketItem = mMarketAdapter.getItem(position);
				Intent intent = new Intent(mContext, CrmMarketDetailActivity.class);
				intent.putExtra("market", crmMarketItem);
				mContext.startActivity(intent);
				
			}
		});   
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity serves as the context for the adapter, toasts and the detail
		// intent.
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		
		mAbRequestParams = new AbRequestParams();
		mMarketList = new ArrayList<CrmMarket>();
		mTempMarketList = new ArrayList<CrmMarket>();
		
		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_default_crm_list, container, false);
	       
		mListView = (ListView) view.findViewById(R.id.list_view);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullToRefreshView);
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources
				().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources
				().getDrawable(R.drawable.progress_circular));
		
		return view;
	}
	
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the shown rows into the staging list so the reply is appended after them.
		// Example: with 15 rows the page goes from 1 to 2; 15 new rows give 30, while an empty
		// reply sets the page back to 1 and leaves 15.
		mTempMarketList.clear();
		mTempMarketList.addAll(mMarketList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mAbRequestParams.put("type", mTypeParams+"");
		mQkyApplication.mQkyHttpConfig.qkyGetMarketList(mAbRequestParams, new MarketEndGetMarketListListener(MarketEndFragment.this));		
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
		// Starts over at page 1 with an empty staging list, so the reply replaces every row.
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams+"");
		mAbRequestParams.put("pageNum", mCurrentPage+"");	
		mTempMarketList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetMarketList(mAbRequestParams, new MarketEndGetMarketListListener(MarketEndFragment.this));
	}
    
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(TAG);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Asks the pull view for a header refresh each time the fragment resumes, so the list
    	// reloads on return.
    	mAbPullToRefreshView.headerRefreshing();
    	MobclickAgent.onPageStart(TAG);
    }
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
	}
	
	/**
	 * 刷新列表
	 */
	public void refreshList(){
		// Runs the same reload as a header pull, so a type changed with setmTypeParams takes
		// effect from page 1.
		mAbPullToRefreshView.headerRefreshing();
	}

	public int getmTypeParams() {
		return mTypeParams;
	}

	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}

}
