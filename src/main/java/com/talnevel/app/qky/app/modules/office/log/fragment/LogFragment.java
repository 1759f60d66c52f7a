/*
 * Shows logs in a paged list with pull-to-refresh: pulling the header reloads from page 1, pulling
 * the footer requests the next page, and GetLogListListener merges each response into the
 * fragment's lists. Setup is spread over the lifecycle: onCreate builds the shared request
 * parameters and lists, onCreateView binds the list and pull view, onViewCreated injects annotated
 * fields, onActivityCreated attaches the adapter and item clicks, and onResume starts a header
 * refresh. Tapping a missing log either sends a reminder through LogRemindListener or opens the
 * add screen, depending on whether the user marked it or wrote it; other taps open the details.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.log.LogList;
import com.talnevel.app.qky.app.modules.office.log.activity.LogAddActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.log.adapter.LogListAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 
 * 日志模块 
 */
public class LogFragment extends BaseFragment implements OnFooterLoadListener, OnHeaderRefreshListener {
	
	public final static String TAG = "LogFragment";
	Context mContext;
	AbPullToRefreshView mAbPullToRefreshView = null;
	QKYApplication mQkyApplication;
	/**
	 * Sent as pageNum; it is raised before each footer request and lowered again by the listener
	 * when that page fails or comes back empty.
	 */
	int mCurrentPage = 1;// 当前页
	List<LogList> mServerLogList;// 服务器返回的数据
	/**
	 * Staging list that the listener appends a page to before copying it into mLogList.
	 */
	List<LogList> mTempLogList;
	/**
	 * The list the adapter wraps; it is only cleared and refilled, never reassigned, so the
	 * adapter keeps showing it.
	 */
	List<LogList> mLogList;
	LogListAdapter mLogAdapter;
	@ViewInject(R.id.log_list_null_text1 )
	private TextView mLognullTextOne;
	@ViewInject(R.id.log_list_null_text2 )
	private TextView mLognullTextTwo;
	private ListView mListView;
	/**
	 * Empty-list hint container, shown by the listener when mLogList ends up empty.
	 */
	LinearLayout logGap;
	/** 网络请求参数 */
	public AbRequestParams mAbRequestParams;
	/**
	 * Progress dialog that LogRemindListener creates and reuses.
	 */
	public Dialog mDialog;
	/**
	 * Sent as "type" on every header refresh and footer load; before that, initParams sends "0".
	 */
	private int mTypeParams=0;//类型
	/**
	 * The current identity's sysid, compared with each tapped log's marker and author ids; it
	 * stays null when no identity is stored.
	 */
	String mSysId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mLogList = new ArrayList<LogList>();
		// Must run after mQkyApplication and mAbRequestParams are set, since initParams reads and
		// fills both.
		initParams();
		mTempLogList = new ArrayList<LogList>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View contactView = inflater.inflate(
		        R.layout.fragment_log, container, false);
		logGap = (LinearLayout) contactView.findViewById(R.id.log_list_null_linear);
		mListView = (ListView) contactView.findViewById(R.id.list_log);
		mAbPullToRefreshView = (AbPullToRefreshView) contactView.findViewById(R.id.ab_pull_to_refresh_view);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_round));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_round));
		return contactView;
	}


	/** 
	 * 设置初始化参数
	 */
	private void initParams() {
        // The identity list is read from the database once and cached on the application object,
        // so later calls skip the database.
        if(mQkyApplication.mIdentityList == null) {
        	mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null) {
        	if(mQkyApplication.mIdentityList.getIdentity() != null) {
        		mAbRequestParams.put("ids",mQkyApplication.mIdentityList.getIdentity().getSysid());
        		mAbRequestParams.put("departid",mQkyApplication.mIdentityList.getIdentity().getDepartid());
        		mSysId = mQkyApplication.mIdentityList.getIdentity().getSysid();
        	}
    		if(mQkyApplication.mIdentityList.getSocial() != null){
    			mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
    		}
	    }
		// These defaults go in whether or not an identity exists; the refresh and footer handlers
		// overwrite type and pageNum.
		mAbRequestParams.put("type", "0");
		mAbRequestParams.put("logtype", "1");
		mAbRequestParams.put("pageNum", "1");
	}

	@Override
	public String getFragmentName() {
		return LogFragment.TAG;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mCurrentPage ++;
		// Seeding the staging list with the shown rows lets the listener append the next page
		// instead of replacing them.
		mTempLogList.clear();
		mTempLogList.addAll(mLogList);
		mAbRequestParams.put("pageNum",mCurrentPage+"");
		mAbRequestParams.put("type", mTypeParams+"");
		mQkyApplication.mQkyHttpConfig.qkyGetLogList(mAbRequestParams, new GetLogListListener(this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams +"");
		mAbRequestParams.put("pageNum",mCurrentPage +"");
		// Emptied here so the listener's result holds page 1 alone.
		mTempLogList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetLogList(mAbRequestParams, new GetLogListListener(LogFragment.this, mContext));
	}

	
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i(getFragmentName(), " onPause()");
		MobclickAgent.onPageEnd("LogFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a header refresh each time the fragment resumes, so the list reloads from page 1
		// whenever it comes back to the front.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart("LogFragment");
	}
	public void refreshList(){
		mAbPullToRefreshView.headerRefreshing();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built over mLogList itself, which is why the listener refills that list
		// rather than replacing it.
		mLogAdapter = new LogListAdapter(mContext, R.layout.logaddlist_list_item, mLogList);
		mListView.setAdapter(mLogAdapter);
		
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				LogList loglist=mLogAdapter.getItem(position);
				// Branch order matters for a missing log ("-2" or "-1"): if the user is its
				// marker, a reminder is sent, and if the user is its author, the add screen opens
				// with the log. For "-2" the marker check comes first, and for "-1" the author
				// check comes first. Example: with markstatus "-1" and the current user as both
				// author and marker, the add screen opens.
				if("-2".equals(loglist.getMarkstatus())&&mSysId.equals(loglist.getMarkuserid())){
					//点击后提醒
					mAbRequestParams.put("content", "@"+loglist.getUser().getUser_name()+" "+   loglist.getLogtitle()+"的日报没有写，请尽快补上");
					// The reminder text names the log's author and title, and it is sent with
					// comefrom "1" through the same shared parameter object that list requests
					// use.
					mAbRequestParams.put("comefrom","1");
					mQkyApplication.mQkyHttpConfig.qkyLogRemind(mAbRequestParams, new LogRemindListener(LogFragment.this, mContext));
				}else if("-2".equals(loglist.getMarkstatus())&&mSysId.equals(loglist.getUser().getSysid())){
					//跳入写日志页面补发
					Intent intent = new Intent(mContext,LogAddActivity.class);
					intent.putExtra("loglist", loglist);
					intent.putExtra("type", 0);
					mContext.startActivity(intent);
				}else if("-1".equals(loglist.getMarkstatus())&&mSysId.equals(loglist.getUser().getSysid())){
					//跳入补发页面
					Intent intent = new Intent(mContext,LogAddActivity.class);
					intent.putExtra("loglist", loglist);
					intent.putExtra("type", 0);
					mContext.startActivity(intent);
				}else if("-1".equals(loglist.getMarkstatus())&&mSysId.equals(loglist.getMarkuserid())) {
					//提醒补发
					mAbRequestParams.put("content", "@"+loglist.getUser().getUser_name()+" "+   loglist.getLogtitle()+"的日报没有写，请尽快补上");
					mAbRequestParams.put("comefrom","1");
					mQkyApplication.mQkyHttpConfig.qkyLogRemind(mAbRequestParams, new LogRemindListener(LogFragment.this, mContext));
				}else{
					// Any other tap, including a missing log the user neither wrote nor marked,
					// opens the detail screen with the log id and its author's sysid.
					Intent intent=new Intent(mContext, LogDetailActivity.class);
					intent.putExtra("logid", loglist.getSysid());
					intent.putExtra("sisid", loglist.getUser().getSysid());
					mContext.startActivity(intent);
				}
			}
		});
	}
	/**
	 * Builds a full-width dialog from page_add_log that offers day, week and month logs; each
	 * choice starts LogAddActivity with type 0, 1 or 2 and then dismisses the dialog.
	 */
	@SuppressLint("InflateParams")
	public void showDialog() {

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.page_add_log, null);

		final Dialog dialog = new Dialog(getActivity(),
				R.style.custom_dialog);

		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogStyle); // 添加动画

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		TextView dayLog = (TextView) view.findViewById(R.id.page_add_log_daylog);
		TextView weekLog = (TextView) view.findViewById(R.id.page_add_log_weeklog);
		TextView monthLog = (TextView) view.findViewById(R.id.page_add_log_monthlog);
		TextView mCancelBtn = (TextView) view.findViewById(R.id.page_add_log_cancel);

		dayLog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LogAddActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		weekLog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LogAddActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		monthLog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LogAddActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		mCancelBtn.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the @ViewInject fields from the created view; they stay null until this runs.
		ViewUtils.inject(this, view);
	}


	public int getmTypeParams() {
		return mTypeParams;
	}


	/**
	 * Takes effect only on the next refresh or footer load, because those are what write it into
	 * the parameters.
	 */
	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}
}
