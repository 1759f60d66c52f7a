/*
 * Shows the paged event feed (request type "11") in a pull-to-refresh list, opens a detail screen
 * for a tapped event and keeps the list in step with broadcasts from other screens. Header pulls,
 * footer pulls and refreshEvent each send the shared request parameters with a pageNo and a new
 * GetDynamicHttpResponseListener. That listener merges the returned page into mTempEventList and
 * copies it into mEventList, the adapter's own list. MessageReceiver is registered in
 * onViewCreated and unregistered in onDestroy. A create broadcast reloads page 1; an edit
 * broadcast changes the comment count, like flag or collect flag of the matching loaded event in
 * place.
 */
package com.talnevel.app.qky.app.modules.office.space.message.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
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
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventCrmDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.adapter.NewEventAdapter;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表Fragment
 * 
 * 
 */
public class TrendsFragment extends BaseFragment implements OnHeaderRefreshListener, OnFooterLoadListener,OnItemClickListener{

	public static final String TAG = "OfficeFragment";
	
	
	AbPullToRefreshView mAbPullToRefreshView = null;
	Context mContext;
	/** 请求参数 */
	public AbRequestParams mAbRequestParams;

	/** 分页当前页 */
	int currentPage = 1;
	

	/**
	 * mEventList is the list the adapter holds, so it is only refilled in place; mTempEventList
	 * holds all pages merged so far.
	 */
	NewEventAdapter mEventAdapter;
	List<Event> mEventList;
	
	/**
	 * Not created in onViewCreated and only assigned from a parsed reply, so it stays null until
	 * the first parse; refreshEvent checks it for null for this reason.
	 */
	List<Event> mServerEventList;
	List<Event> mTempEventList;
	
	private QKYApplication mQkyApplication;
	
	@ViewInject(R.id.lv_list)
	private ListView mListView;

	@Override
	public String getFragmentName() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication =(QKYApplication) this.mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_trends_list, container, false);
	}

	/**
	 * Assigned in registerMessageReceiver; onDestroy unregisters it through the activity, the same
	 * object stored as mContext in onCreate.
	 */
	private MessageReceiver mMessageReceiver;
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mMessageReceiver);
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page moves forward before the request and is stepped back by the listener if the
		// page fails, is empty or cannot be parsed; the shown items are copied first so the new
		// page is appended after them.
		currentPage++;
		mTempEventList.clear();
		mTempEventList.addAll(mEventList);
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetMyEventList(mAbRequestParams,
				new GetDynamicHttpResponseListener(this,mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		currentPage = 1;
		if (mTempEventList != null)
			mTempEventList.clear();
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetMyEventList(mAbRequestParams,
				new GetDynamicHttpResponseListener(this,mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrendsFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrendsFragment");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		// Registered before the first load, so create or edit broadcasts sent while the first page
		// is still loading reach this fragment.
		registerMessageReceiver();
		initParams();
		
		mEventList = new ArrayList<Event>();
		mTempEventList =new ArrayList<Event>();
		
		// 获取下拉刷新View
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshListView);
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mEventAdapter = new NewEventAdapter(mContext, R.layout.view_listitem,mEventList);
		
		mListView.setAdapter(mEventAdapter);
		
		// Called last, once the listeners, lists and adapter are in place.
		mAbPullToRefreshView.headerRefreshing();
		//监听选择事件
		mListView.setOnItemClickListener(this);
	
	}
	
	/**
	 * 初始化查询参数
	 */
	private void initParams(){
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null)
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity()
					.getSysid());
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null)
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial()
					.getListid());
		mAbRequestParams.put("type", "11");
	}

	// 查看事件的请求码
	public static final int EVENT_DETAIL = 0x0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Event event = mEventAdapter.getItem(position);
		// A null or non-numeric event type stays 0, which falls to the default branch and opens
		// DynamicDetailActivity.
		int eventType = 0;
		try{
			eventType = Integer.parseInt(event.getEventtype()) ;
		}catch(Exception e){
		}
		
		Intent intent = null;
		switch (eventType) {
		case 23:
		case 26:// CRM事件
			intent = new Intent(mContext,EventCrmDetailActivity.class);
			break;
			
		case 24: // 日志
			intent = new Intent(mContext,LogDetailActivity.class);
			intent.putExtra("logid", event.getTypeid());
			break;
			
		case 18:// 申请
			intent = new Intent(mContext, ApplyArrpovalDetailActivity.class);
			intent.putExtra("applyid", event.getTypeid());
			break;
			
		case 21: // 任务
			intent = new Intent(mContext,TaskDetailActivity.class);  
			intent.putExtra("typeid", event.getTypeid());  	
			break;
			
		default:
			intent = new Intent(mContext,DynamicDetailActivity.class);  
			break;
		}
		if (intent != null) {
			// Every branch creates an intent, and each detail screen receives the whole event, its
			// list position and the poster's sysid; the result comes back under EVENT_DETAIL.
			intent.putExtra("event", event);
			intent.putExtra("position", position);
			intent.putExtra("sisid", event.getUser().getSysid());
			startActivityForResult(intent, EVENT_DETAIL);
		}
	}

	
	public static final String MESSAGE_RECEIVED_ACTION = "com.talnevel.app.qky.CREATE_DYNAMIC";
	public static final String MESSAGE_EDIT_RECEIVED_ACTION = "com.talnevel.app.qky.EDIT_DYNAMIC";
	public void registerMessageReceiver() {
		// Unregisters any earlier receiver first, so a second onViewCreated on the same fragment
		// does not leave two receivers listening.
		if (mMessageReceiver != null)
			mContext.unregisterReceiver(mMessageReceiver);
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The highest priority a filter can take, which puts this receiver early in the delivery
		// order of an ordered broadcast.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addAction(MESSAGE_EDIT_RECEIVED_ACTION);
		mContext.registerReceiver(mMessageReceiver, filter);
	}
	
	/**
	 * Linear search of the adapter's items by sysid; returns the first match, or null if none
	 * matches, including when eventID is null.
	 */
	final Event getEventByID(String eventID) {
		int count = this.mEventAdapter.getCount();
		for (int i = 0; i < count; i++) {
			Event event = this.mEventAdapter.getItem(i);
			if (event != null && event.getSysid().equals(eventID))
				return event;
		}
		return null;
	}
	/**
	 * Works like a header refresh but clears mServerEventList rather than mTempEventList; the
	 * merged list is still emptied in onSuccess, because the requested page is 1.
	 */
	final void refreshEvent() {
		currentPage = 1;
		if (mServerEventList != null)
			mServerEventList.clear();
		mAbRequestParams.put("pageNo", currentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetMyEventList(mAbRequestParams,
				new GetDynamicHttpResponseListener(this,mContext));

	}

	static class GetDynamicHttpResponseListener extends BaseListener {
		
		final TrendsFragment owner;
		public GetDynamicHttpResponseListener(
				TrendsFragment view, Context mContext) {
			super(mContext);
			this.owner = view;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Same rollback as a failed footer or header load: the page steps back by one but
			// never drops below 1.
			super.onFailure(statusCode, content, error);
			
			
			owner.currentPage--;
			if (owner.currentPage == 0) {
				owner.currentPage = 1;
			}
			
			
			AbLogUtil.i(owner.mContext, "获取失败");
			AbLogUtil.i(owner.mContext, "statusCode" + statusCode);
			AbDialogUtil.removeDialog(owner.mContext);
		}

		@Override
		public void onFinish() {
			owner.mAbPullToRefreshView.onFooterLoadFinish();
			owner.mAbPullToRefreshView.onHeaderRefreshFinish();
			AbDialogUtil.removeDialog(owner.mContext);
		}

		@Override
		public void onStart() {
			AbLogUtil.i(owner.mContext, "onStart");
		}

		@Override
		public void onSuccess(int stateCode, String content) {
			AbLogUtil.i(owner.mContext, "获取成功");
			AbLogUtil.i(owner.mContext, "mAbRequestParams = "
					+ owner.mAbRequestParams.getParamString());
			// Captured before any rollback, so every step-back below is computed from the page
			// actually requested and cannot be applied twice: requested 4 gives 3, and requested 1
			// gives max(1, 0) = 1.
			int requestedPage = owner.currentPage;

			try{
			JSONObject json = JSON.parseObject(content);
			if(json != null){
				String code = json.getString("code");
				if("0".equals(code)){
					owner.currentPage = Math.max(1, requestedPage - 1);
					AbToastUtil.showToast(owner.mContext, json.getString("msg"));
				}
			}
			
			AbLogUtil.i(owner.mContext, "动态 ==" + json);
			// Parses the reply a second time; if it is not a JSON object, the exception goes to
			// the catch below, which steps the page back.
			JSONArray jsonList = JSON.parseObject(content).getJSONArray("list");
			// 读取列表数据
			if (jsonList != null) {
				owner.mServerEventList = JSON.parseArray(jsonList.toString(),
						Event.class);
				if (owner.mServerEventList != null) {
					for (int i = 0; i < jsonList.size(); i++) {
						JSONObject json2 = jsonList.getJSONObject(i);
						JSONArray eventsonArray = json2.getJSONArray("eventsonlist");
						if (eventsonArray != null) {
							List<Eventson> sonUsers = JSON.parseArray(
									eventsonArray.toString(), Eventson.class);
							
							owner.mServerEventList.get(i).setEventsonlist(sonUsers);
						}
					}
				}
				// 执行刷新动作
				if (requestedPage == 1)
					owner.mTempEventList.clear();
				// An empty page, or one that parses to null, means there is no more data, so the
				// page goes back to the one before the request.
				if (owner.mServerEventList != null) {
					if (owner.mServerEventList.size() > 0) {
						owner.mTempEventList.addAll(owner.mServerEventList);
					} else {
						// 没有更多
						owner.currentPage = Math.max(1, requestedPage - 1);
					}
				} else
					owner.currentPage = Math.max(1, requestedPage - 1);

			}

			// The merged list is copied into the adapter's list only on this success path; if
			// parsing throws first, the list on screen stays as it was.
			owner.mEventList.clear();
			owner.mEventList.addAll(owner.mTempEventList);
			owner.mEventAdapter.notifyDataSetChanged();
			AbLogUtil.i(owner.mContext,
					"动态 == mServerDynamicList"
							+ owner.mServerEventList.toString());

			AbDialogUtil.removeDialog(owner.mContext);
			}catch(Exception e){
				e.printStackTrace();
				// Any exception thrown while parsing or merging leaves the page one below the
				// requested page, with 1 as the lowest value.
				owner.currentPage = Math.max(1, requestedPage - 1);
				
			}
		}
	}

	public static class MessageReceiver extends BroadcastReceiver{
		final TrendsFragment owner;
		public MessageReceiver(TrendsFragment view){
			owner = view;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A newly created event is not patched in; the whole list is reloaded from page 1.
			if (TrendsFragment.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				owner.refreshEvent();
			} else if (TrendsFragment.MESSAGE_EDIT_RECEIVED_ACTION.equals(intent.getAction())) {
				AbLogUtil.i("devlog", "MESSAGE_EDIT_RECEIVED_ACTION");
				String eventID = intent.getStringExtra("eventid");
				// The three flags are checked one by one, so a single broadcast can apply a
				// comment, a like and a collect change together.
				boolean isCommon = intent.getBooleanExtra("intent_comment_event", false);
				boolean isZan = intent.getBooleanExtra("intent_zan_event", false);
				boolean isCollect = intent.getBooleanExtra("intent_collent_event", false);
				Event event = owner.getEventByID(eventID);
				// Only events already loaded in the adapter are updated; broadcasts for any other
				// event are ignored.
				if (event != null) {
					if(isCommon){
						int num = 0;
						try {
							// A missing or non-numeric count starts from 0, so after one comment
							// it reads "1".
							num = Integer.parseInt(event.getDiscussnum());
						} catch (Exception e) {
							AbLogUtil.e(TrendsFragment.TAG, "parseInt error");
						}
						num++;
						event.setDiscussnum(String.valueOf(num));
						owner.mEventAdapter.notifyDataSetChanged();
					}
					if(isZan){
						// Toggles "1" to "0"; any other value, null included, becomes "1". The
						// collect flag below follows the same rule.
						if ("1".equals(event.getIszan())) {
							event.setIszan("0");
						} else {
							event.setIszan("1");
						}
						owner.mEventAdapter.notifyDataSetChanged();
					}
					if(isCollect){
						if ("1".equals(event.getIscolleced())) {
							event.setIscolleced("0");
						} else {
							event.setIscolleced("1");
						}
						owner.mEventAdapter.notifyDataSetChanged();
					}
					
				}
			}
		}
	}
}
