/*
 * Shows a paged, pull-to-refresh list of report-location entries fetched from the server, and
 * opens the detail screen for the tapped entry. A header pull resets to page 1 and a footer pull
 * asks for the next page. Both requests go through the shared request params to the static
 * listener GetLookupReportLocation. The listener parses the "list" array and gathers pages in
 * mTempLookupReportLocationList. It then copies that into mLookupReportLocationList, the list the
 * adapter holds. mCurrentPage is rolled back when a page comes back empty or the request fails.
 * initList and initParams run before the pull view starts its first header refresh.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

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
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.sign.LookupReportLocationList;
import com.talnevel.app.qky.app.modules.office.sign.adapter.LookupReportLocationAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 查看报告所在地显示View
 */
public class LookupReportLocationActivity extends BaseActivity implements OnFooterLoadListener,OnHeaderRefreshListener{
	/**
	 * Set to this activity in onCreate; the response listener uses it for toasts and logging.
	 */
	Context mContext;
	
    @ViewInject(R.id.listview)
    private ListView mListView;
    
    /**
     * Found by id rather than injected. The listener calls both of its finish methods in onFinish
     * to stop whichever spinner is showing.
     */
    AbPullToRefreshView mAbPullToRefreshView = null;
    
	/**
	 * The list instance given to the adapter. It is cleared and refilled in place after each
	 * successful response, so the adapter keeps seeing the same object.
	 */
	List<LookupReportLocationList> mLookupReportLocationList;
	
	LookupReportLocationAdapter mLookupReportLocationAdapter;
	
	/**
	 * Result of parsing the latest page. It is replaced on each code "1" response and set to null
	 * when the response has no "list" array.
	 */
	List<LookupReportLocationList> mSeviceLookupReportLocationList;
	
	/**
	 * Accumulates every page loaded since the last page-1 response, and is the source copied into
	 * the adapter's list.
	 */
	List<LookupReportLocationList> mTempLookupReportLocationList;
	
    /**
     * One-based page number sent as "pageNum". It is raised before a footer request and lowered
     * again when that page fails or is empty, and onFinish keeps it at 1 or more.
     */
    int mCurrentPage = 1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.lookup_report_location_activity);
		mContext = this;
		ViewUtils.inject(this);
		
		//初始化List
		initList();
		
		//初始化参数
        initParams();
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable( this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable( this.getResources().getDrawable(R.drawable.progress_circular));
		
		//启动获取数据
		mAbPullToRefreshView.headerRefreshing();
		
		// The adapter wraps mLookupReportLocationList, the same instance the listener later clears
		// and refills.
		mLookupReportLocationAdapter = new LookupReportLocationAdapter(mContext, R.layout.lookup_report_location_item, mLookupReportLocationList);
		mListView.setAdapter(mLookupReportLocationAdapter);
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The tapped entry is sent under the key "item", which LookupReportLocationDetail
				// reads back and casts, so LookupReportLocationList must be a type an Intent extra
				// can carry.
				LookupReportLocationList item = mLookupReportLocationAdapter.getItem(position);
				Intent detail = new Intent(mContext,LookupReportLocationDetail.class);
				detail.putExtra("item", item);
				startActivity(detail);
			}
			
		});
	}
	
	/*
	 * 初始化List
	 */
	private void initList()
	{
		// All three lists exist before the adapter is built and before any response handler can
		// clear or fill them.
		mLookupReportLocationList = new ArrayList<LookupReportLocationList>();
		mSeviceLookupReportLocationList = new ArrayList<LookupReportLocationList>();
		mTempLookupReportLocationList = new ArrayList<LookupReportLocationList>();
	}
	
	/*
	 * 初始化参数
	 */
	private void initParams()
	{
		// The identity is loaded from the database when the application has none cached, and
		// stored back on the application so later screens reuse it.
		if(null == mQkyApplication.mIdentityList)
        {
        	mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if(null != mQkyApplication.mIdentityList && null != mQkyApplication.mIdentityList.getIdentity())
        {
            // "listuserid" is added only when an identity with an identity part exists; otherwise
            // the request goes without it.
            mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
        
        mAbRequestParams.put("comefrom", "1");
	}
	
    @OnClick(R.id.headerBack)
    private void clickBack(View v){
        finish();
    }
    
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to page 1 makes the response handler discard the entries gathered so far, so a
		// header pull replaces the whole list.
		mCurrentPage = 1;
        mAbRequestParams.put("pageNum", mCurrentPage+"");
        mQkyApplication.mQkyHttpConfig.qkyGetLookupReportLocation(mAbRequestParams, new GetLookupReportLocation(this));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: after pages 1 and 2, mCurrentPage is 2 and this sends pageNum=3. If page 3 is
		// empty, the handler lowers the count back to 2, so the next footer pull asks for page 3
		// again.
		mCurrentPage = mCurrentPage + 1;
        mAbRequestParams.put("pageNum", mCurrentPage+"");
        mQkyApplication.mQkyHttpConfig.qkyGetLookupReportLocation(mAbRequestParams, new GetLookupReportLocation(this));
	}
	
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LookupReportLocationActivity");
    }  
    
    @Override
    public void onResume() {
        super.onResume();
        /**友盟统计**/
        MobclickAgent.onPageStart("LookupReportLocationActivity"); // 统计页面
    }

    /**
     * Static nested class with an explicit reference to the activity, through which it reads and
     * writes the activity's lists, page counter and pull view.
     */
    static class GetLookupReportLocation extends AbStringHttpResponseListener{
        
        final LookupReportLocationActivity act;
        GetLookupReportLocation(LookupReportLocationActivity activity) {
            this.act = activity;
        }

        @Override
        public void onStart() {}

        @Override
        public void onSuccess(int statusCode, String content) {
            //解析json
            JSONObject jsonResponse = JSON.parseObject(content);
            if(null != jsonResponse)
            {
                String code = jsonResponse.getString("code");
                // Code "0" shows the server's "msg" as a toast and leaves the list untouched;
                // codes other than "0" and "1" change nothing.
                if("0".equals(code))
                {
                    AbToastUtil.showToast(act.mContext, jsonResponse.getString("msg"));
                }
                else if("1".equals(code))
                {
                   JSONArray jsonArray = jsonResponse.getJSONArray("list");
                   if(jsonArray != null)
                   {
                	   // The array is written back to a string and parsed again into typed
                	   // entries.
                	   act.mSeviceLookupReportLocationList = JSON.parseArray(jsonArray.toString(), LookupReportLocationList.class);
                   }
                   else
                   {
                	   act.mSeviceLookupReportLocationList = null;
                   }
                   
                   // A page-1 response clears the gathered entries before appending, while later
                   // pages append to them.
                   if(1 == act.mCurrentPage)
                   {
                	   act.mTempLookupReportLocationList.clear();
                   }
                   if(null != act.mSeviceLookupReportLocationList)
                   {
                	   // A page with no entries appends nothing and rolls back the page counter,
                	   // the same as a missing "list".
                	   if(act.mSeviceLookupReportLocationList.size() > 0)
                	   {
                		   act.mTempLookupReportLocationList.addAll(act.mSeviceLookupReportLocationList);
                	   }
                	   else
                	   {
                		   --act.mCurrentPage;
                	   }
                   }
                   else
                   {
                	   --act.mCurrentPage;
                   }
                   
    	           // The adapter list is refilled from the gathered pages and then the adapter is
    	           // notified, so both lists hold the same entries afterwards.
    	           act.mLookupReportLocationList.clear();
    			   act.mLookupReportLocationList.addAll(act.mTempLookupReportLocationList);
    			   act.mLookupReportLocationAdapter.notifyDataSetChanged();
                }
            }
        }
        
        @Override
        public void onFailure(int statusCode, String content,
                Throwable error) {
        	// Failure undoes the page step. For a failed header refresh this gives 0, which
        	// onFinish raises back to 1.
        	--act.mCurrentPage;
    		AbLogUtil.i(act.mContext, "获取机会列表失败");
    		AbLogUtil.i(act.mContext, "statusCode = "+statusCode); 
        }

        @Override
        public void onFinish() {
        	// Both finish calls are made whichever pull started the request.
        	act.mAbPullToRefreshView.onHeaderRefreshFinish();
        	act.mAbPullToRefreshView.onFooterLoadFinish();
        	
        	// Example: a page-1 response that was empty or failed takes mCurrentPage from 1 to 0,
        	// and this raises it to 1 again.
        	if(act.mCurrentPage <= 0)
        	{
        		act.mCurrentPage = 1;
        	}
        }

    }

}
