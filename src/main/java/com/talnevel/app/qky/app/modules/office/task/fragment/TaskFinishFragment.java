/*
 * A fragment that lists tasks requested with "isfinish"=2, with pull-to-refresh paging and a
 * separate keyword-search list. onCreate builds two request parameter sets from the identity
 * cached on the application. Paged results flow through mTempTaskList into mTaskList via
 * GetTaskInfoHttpResponseListener. Search results flow through mSearchTempTaskList into
 * mSearchTaskList via GetSearchTaskResultHttpResponseListener. Both listeners read and write this
 * fragment's package-private fields directly, so those list instances and counters are shared
 * state. onResume starts a header refresh, reloading page 1 each time the fragment resumes.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.talnevel.app.R;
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

public  class TaskFinishFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	public static final String TAG = "TaskFinishFragment";
	Context mContext;
	private QKYApplication mQkyApplication;
	public AbRequestParams mAbRequestParams;
	public  AbRequestParams mSearchRequestParams;
	private ListView mListView;
	private ListView mSearchListView;
	AbPullToRefreshView mAbPullToRefreshView = null;
	public Dialog mDialog;
	@ViewInject(R.id.taskall_linear)
	LinearLayout mTaskallLinear;
	@ViewInject(R.id.taskisnull_linear)
	LinearLayout mTaskisnullLinear;
	/**
	 * The 1-based page last requested for the main list; the response listener steps it back when
	 * a request fails or returns nothing.
	 */
	int mCurrentPage = 1;
	TaskAdapter mTaskAdapter;
	/**
	 * Bound to mTaskAdapter in onActivityCreated; it must only be changed in place, or the adapter
	 * would keep showing the old list.
	 */
	List<Task> mTaskList;
	TaskAdapter mSearchTaskAdapter;
	List<Task> mSearchTaskList;
	/**
	 * Holds only the most recently parsed page; it stays null until the first successful parse.
	 */
	List<Task> mServerTaskList;
	/**
	 * Accumulates every page loaded since the last refresh and is copied into mTaskList after each
	 * response.
	 */
	List<Task> mTempTaskList;
	List<Task>mSearchServerTaskList;
	List<Task>mSearchTempTaskList;
	/**
	 * Sent as the "type" parameter before each request; the value 2 also switches both adapters to
	 * list type 1.
	 */
	int mTypeParams = 1;
	/**
	 * While this is empty, searchTask switches to the search list but sends no request.
	 */
	private String mSearchKey = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mTaskList = new ArrayList<Task>();
		mTempTaskList = new ArrayList<Task>();
		mSearchRequestParams = new AbRequestParams();
		mSearchTaskList = new ArrayList<Task>();
		mSearchTempTaskList = new ArrayList<Task>();
		// Must run after both parameter objects are created, since it writes into them.
		initParams();
	}

	/**
	 * 初始化参数
	 */ 
	private void initParams(){
		// The identity list is loaded from the database only when the application has none cached,
		// and it is kept there for later use.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity()!= null){
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
			mSearchRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
			AbLogUtil.i("yinyin", "ids = "+mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial()!= null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			mSearchRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		// "type" is only a starting value; each refresh, load-more or search overwrites it with
		// mTypeParams.
		mAbRequestParams.put("type", "1");
		mAbRequestParams.put("isfinish", "2");
		mSearchRequestParams.put("isfinish", "2");
		mSearchRequestParams.put("type", "1");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_task_finish, container,false);
		mListView = (ListView) view.findViewById(R.id.listView);
		mSearchListView = (ListView) view.findViewById(R.id.search_listView);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapters wrap the list instances created in onCreate, which the response listeners
		// later refill.
		mTaskAdapter = new TaskAdapter(mContext, R.layout.item_task, mTaskList);
		mListView.setAdapter(mTaskAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Task task = mTaskAdapter.getItem(position);
				Intent intent= new Intent(mContext, TaskDetailActivity.class);
				intent.putExtra("temptask", task);
				// The main list also passes the owner's sysid as "sisid", which needs
				// task.getUser() to be non-null; the search list click does not pass it.
				intent.putExtra("sisid", task.getUser().getSysid());
				mContext.startActivity(intent);	
			}
		});
		mSearchTaskAdapter = new TaskAdapter(mContext, R.layout.item_task, mSearchTaskList);
		mSearchListView.setAdapter(mSearchTaskAdapter);
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Task task = mSearchTaskAdapter.getItem(position);
				Intent intent= new Intent(mContext, TaskDetailActivity.class);
				intent.putExtra("temptask", task);
				mContext.startActivity(intent);	
			}
		});
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The @ViewInject layouts and the @OnClick handler are bound here, after onCreateView, so
		// mTaskallLinear and mTaskisnullLinear are null before this call.
		ViewUtils.inject(this, view);
	}	 
    @OnClick(R.id.taskisnull_linear)
	public void clickRefresh(View view) {
		mTaskallLinear.setVisibility(View.VISIBLE);
		mTaskisnullLinear.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}
	//上拉加载监听器
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Load-more advances the page and seeds the buffer with what is already shown. For
		// example, with 20 tasks from pages 1–2, the page becomes 3, the buffer holds 20, and the
		// listener appends page 3.
		mCurrentPage++;
		mTempTaskList.clear();
		mTempTaskList.addAll(mTaskList);
		mAbRequestParams.put("pageNo", mCurrentPage+"");
		mAbRequestParams.put("type", mTypeParams+"");
		mQkyApplication.mQkyHttpConfig.qkyGetUnfinishTaskInfo(mAbRequestParams, new GetTaskInfoHttpResponseListener(this, mContext));
		} 

	//下拉刷新监听器
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh restarts at page 1 with an empty buffer, so the response replaces the list
		// instead of extending it.
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams+"");
		mAbRequestParams.put("pageNo", mCurrentPage+"");
		mTempTaskList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetUnfinishTaskInfo(mAbRequestParams, new GetTaskInfoHttpResponseListener(this, mContext));

	}
	@Override
	public void onResume() {
		super.onResume();
		// The header refresh runs on every resume, reloading from page 1.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart("TaskFinishFragment"); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i(getFragmentName(), " onPause()");
		MobclickAgent.onPageEnd("TaskFinishFragment");
	}

	/**
	 * Hides the paged list and shows the search list, always asking for page 1 of the results for
	 * mSearchKey.
	 */
	public void searchTask(){
		mAbPullToRefreshView.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		mSearchRequestParams.put("type", mTypeParams+"");
		mSearchRequestParams.put("pageNo", "1");
		if(!TextUtils.isEmpty(mSearchKey)){
			mSearchRequestParams.put("keyword", mSearchKey);
			// The search buffer is cleared only when a request is actually sent; an empty key
			// leaves the previous results on screen.
			mSearchTempTaskList.clear();
			mQkyApplication.mQkyHttpConfig.qkyGetUnfinishTaskInfo(mSearchRequestParams, new GetSearchTaskResultHttpResponseListener(this, mContext));
			}

	}
	
	
	public void refreshList(){
		mAbPullToRefreshView.headerRefreshing();
	}
	/**
	 * Empties both search lists and refreshes the adapter before going back to the paged list, so
	 * a later search starts clean.
	 */
	public void clearSearch(){
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		mSearchTempTaskList.clear();
		mSearchTaskList.clear();
		mSearchTaskAdapter.notifyDataSetChanged();
		mSearchListView.setVisibility(View.GONE);
	}
	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	public int getmTypeParams() {
		return mTypeParams;
	}
	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}
	public String getmSearchKey() {
		return mSearchKey;
	}
	public void setmSearchKey(String mSearchKey) {
		this.mSearchKey = mSearchKey;
	}
}
