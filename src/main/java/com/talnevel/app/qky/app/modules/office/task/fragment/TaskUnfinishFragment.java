/*
 * Shows a paged, pull-to-refresh list of tasks and a separate keyword search list, and sends both
 * kinds of request through the application's shared HTTP config. The setup order matters: onCreate
 * builds the request parameters and lists, onCreateView finds the lists and the pull view,
 * onViewCreated injects the annotated layouts, and onActivityCreated attaches the adapters and
 * click handlers. Each resume starts a header refresh, which goes back to page one, while a footer
 * load asks for the next page. Responses go to listener objects that are handed this fragment, and
 * a search hides the paged view until clearSearch shows it again.
 */
package com.talnevel.app.qky.app.modules.office.task.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.task.Task;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.app.modules.office.task.adapter.TaskAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaskUnfinishFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {
	
	public static final String TAG = "TaskUnfinishFragment";
	
	private QKYApplication mQkyApplication;
	
	public Dialog mDialog;
	
	 /**
	  * Holds the main list. It is hidden while search results are shown and made visible again by
	  * clearSearch.
	  */
	 AbPullToRefreshView mAbPullToRefreshView = null;
	 Context mContext;
	 
	 @ViewInject(R.id.taskall_linear)
	 LinearLayout mTaskallLinear;
	 
	 @ViewInject(R.id.taskisnull_linear)
	 LinearLayout mTaskisnullLinear;
	
	 private ListView mListView;
	 
	 private ListView mSearchListView;
	
	 TaskAdapter mTaskAdapter;
	 
	 TaskAdapter mSearchTaskAdapter;
	
	 public AbRequestParams mAbRequestParams;
	 
	 public AbRequestParams mSearchRequestParams;
	
	 /**
	  * Backs mTaskAdapter. The temp list beside it keeps a snapshot of the shown tasks, taken
	  * before each footer load and cleared on each header refresh.
	  */
	 List<Task>  mTaskList;
	 
	 List<Task>  mSearchTaskList;
	
	 List<Task>  mTempTaskList;
	 
	 List<Task>  mSearchTempTaskList;
	
	 List<Task>  mServerTaskList;
	 
	 List<Task>  mSearchServerTaskList;
	
	 /**
	  * The page number sent as "pageNo". It is reset to 1 by a header refresh and raised by one on
	  * each footer load.
	  */
	 int mCurrentPage=1;
	 
	 /**
	  * The value sent as "type" on every refresh, page load and search. It overrides the "1" that
	  * initParams puts in at the start.
	  */
	 int mTypeParams=1;
	 
	 /**
	  * Starts empty, so searchTask sends no request until setmSearchKey supplies a key.
	  */
	 private String mSearchKey="";
	 
	private void initParams(){
		
		// The identity list is read from the database only when the application does not hold one
		// yet, and it is cached there for later fragments.
		if (mQkyApplication.mIdentityList == null) {
			
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		// When no identity is stored, "ids" is left out of both parameter sets instead of failing.
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
			mSearchRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
			
			AbLogUtil.i("debugtag","ids = " + mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			mSearchRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		// These are only starting values; "type" is written again from mTypeParams before each
		// request.
		mAbRequestParams.put("type", "1");
		mAbRequestParams.put("isfinish", "1");
		mSearchRequestParams.put("isfinish", "1");
		mSearchRequestParams.put("type", "1");
	} 
	
	
    /**
     * Undoes searchTask by showing the paged view again and emptying both search lists. The
     * adapter is notified so stale results are not shown on the next search.
     */
    public void clearSearch(){
		
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchTempTaskList.clear();
		mSearchTaskList.clear();
		mSearchTaskAdapter.notifyDataSetChanged();
		mSearchListView.setVisibility(View.GONE);
	}
	
    /**
     * Tapping the empty-state layout swaps back to the list layout and starts a header refresh to
     * try loading again.
     */
    @OnClick(R.id.taskisnull_linear)
	public void clickRefresh(View v){
		
		mTaskallLinear.setVisibility(View.VISIBLE);
		mTaskisnullLinear.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}
 
	@Override
	public String getFragmentName() {
		
		return TAG;
	}
	
	public String getmSearchKey() {
		
		return mSearchKey;
	}
	
	public int getmTypeParams() {
		
		return mTypeParams;
	}
	
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		
		// Needs mTaskList from onCreate and mListView from onCreateView, so this must run after
		// both.
		mTaskAdapter = new TaskAdapter(mContext, R.layout.task_listitem, mTaskList);
		mListView.setAdapter(mTaskAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			
				// The clicked task is passed whole under "temptask". This list also passes its
				// user's sysid, so getUser() must not be null here.
				Task temptask=mTaskAdapter.getItem(position);
				Intent intent= new Intent(mContext, TaskDetailActivity.class);
				intent.putExtra("temptask", temptask);
				intent.putExtra("sisid", temptask.getUser().getSysid());
             	mContext.startActivity(intent);
				
			}
		});
		
		mSearchTaskAdapter = new TaskAdapter(mContext, R.layout.task_listitem, mSearchTaskList);
		mSearchListView.setAdapter(mSearchTaskAdapter);
		mSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			   	
				Task temptask=mSearchTaskAdapter.getItem(position);
				Intent intent= new Intent(mContext, TaskDetailActivity.class);
				intent.putExtra("temptask", temptask);
             	mContext.startActivity(intent);
				
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be set before initParams, which hands mContext to the database lookup.
		mContext= getActivity();
		
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
    	
		mAbRequestParams=new AbRequestParams();
		
		mTaskList= new ArrayList<Task>();
		
		mTempTaskList= new ArrayList<Task>();
		
		mSearchRequestParams=new AbRequestParams();
		
		mSearchTaskList= new ArrayList<Task>();
		
		mSearchTempTaskList= new ArrayList<Task>();
		
		// Runs last because it writes into both parameter objects created above.
		initParams();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View contentView = inflater.inflate(R.layout.taskfinish_fragment, container,false);
		
		mListView=(ListView) contentView.findViewById(R.id.list);
		
		mSearchListView=(ListView) contentView.findViewById(R.id.search_list);
		
	    mAbPullToRefreshView = (AbPullToRefreshView)contentView.findViewById(R.id.mPullRefreshView);
	    mAbPullToRefreshView.setOnHeaderRefreshListener(this);
	    mAbPullToRefreshView.setOnFooterLoadListener(this);
	    mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
	    mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		return contentView;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
		
		// For example, after a refresh (page 1) two footer loads send pageNo "3".
		mCurrentPage++;
		// Copies the tasks shown now before the request goes out, so the response listener, which
		// gets this fragment, has them alongside the new page.
		mTempTaskList.clear();
		mTempTaskList.addAll(mTaskList);
	    mAbRequestParams.put("pageNo",mCurrentPage+"");
	    mAbRequestParams.put("type",mTypeParams+"");
	    mQkyApplication.mQkyHttpConfig.qkyGetUnfinishTaskInfo(mAbRequestParams,new GetTaskInfoHttpResponseListener2(this,mContext));
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
		
		// A header refresh always asks for the first page again and drops the old snapshot.
		mCurrentPage=1;
		mAbRequestParams.put("type",mTypeParams+"");
		mAbRequestParams.put("pageNo",mCurrentPage+"");
		mTempTaskList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetUnfinishTaskInfo(mAbRequestParams,new GetTaskInfoHttpResponseListener2(this,mContext));
		
	}



	@Override
	public void onPause() {

		super.onPause();

		LogUtils.i(getFragmentName(), " onPause()");

		// Ends the page-statistics period opened in onResume under the same page name.
		MobclickAgent.onPageEnd("TaskUnfinishFragment");

	}


	@Override
	public void onResume() {

		super.onResume();
		// Every return to this fragment reloads the first page.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart("TaskUnfinishFragment");

	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// Fills the @ViewInject fields here, after the view exists. clickRefresh and the
		// empty-state layouts rely on this.
		ViewUtils.inject(this, view);
	}


	/**
	 * Lets callers outside the fragment trigger the same first-page reload as pulling down.
	 */
	public void refreshList(){
		
		mAbPullToRefreshView.headerRefreshing();
	}
	
	
	public void searchTask(){
		  
		  mAbPullToRefreshView.setVisibility(View.GONE);
		  mSearchListView.setVisibility(View.VISIBLE);
		  mSearchRequestParams.put("type",mTypeParams+"");
		  mSearchRequestParams.put("pageNo","1");
		  
		  // With an empty key the views are still swapped, but no request is sent and the search
		  // list keeps its old contents.
		  if(!TextUtils.isEmpty(mSearchKey)){
			  mSearchRequestParams.put("keyword",mSearchKey);
			  mSearchTempTaskList.clear();
			  mQkyApplication.mQkyHttpConfig.qkyGetUnfinishTaskInfo(mSearchRequestParams,new GetSearchTaskResultHttpResponseListener2(this,mContext));
			  
		  }
		  
	  }


	public void setmSearchKey(String mSearchKey) {
		this.mSearchKey = mSearchKey;
	}


	/**
	 * Only stores the value; it takes effect on the next refresh, page load or search.
	 */
	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}



}
