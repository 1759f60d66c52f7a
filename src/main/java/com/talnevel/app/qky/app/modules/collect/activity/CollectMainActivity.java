/*
 * Shows the user's collected feed items in a pull-to-refresh list, loaded page by page through
 * qkyGetDynamic with one request-parameter set built in onCreate. A header refresh clears the list
 * and asks for page one, and a footer load asks for the next page. GetDynamicHttpResponseListener
 * appends each parsed page to mEventList, adjusts currentPage and stops the refresh indicators.
 * MessageReceiver, registered in onCreate and unregistered in onDestroy, reloads after a create
 * broadcast and patches single items after an edit broadcast. Tapping a row opens a detail screen
 * chosen by the item's event type.
 */
package com.talnevel.app.qky.app.modules.collect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.space.Event;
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
 * 收藏列表页面
 */
public class CollectMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

	public static final String TAG = "OfficeFragment";
	
    Context mContext;
    
    private AbTitleBar mAbTitleBar;
    public static final int EVENT_DETAIL = 0;
    
    @ViewInject(R.id.collect_listview)
    private ListView mListView;
    
    //**接收动态广播**
    public static final String MESSAGE_RECEIVED_ACTION = "com.talnevel.app.qky.CREATE_DYNAMIC";
    public static final String MESSAGE_EDIT_RECEIVED_ACTION = "com.talnevel.app.qky.EDIT_DYNAMIC";
    private MessageReceiver mMessageReceiver;

    private QKYApplication mApplication;
	// 下拉刷新对象
	AbPullToRefreshView mAbPullToRefreshView = null;

	// 工作圈信息的列表
	List<Event> mEventList;
    NewEventAdapter mEventAdapter;

	/**
	 * Holds the latest parsed page; the response listener replaces it on each success and copies
	 * it into mEventList.
	 */
	List<Event> mServerEventList;
    @ViewInject(R.id.photo_nodata)
    TextView mNodataText;
    
	/**
	 * One-based page number sent as "pageNo": reset to 1 on refresh, raised by footer loads, and
	 * lowered by the response listener when a page fails or comes back empty.
	 */
	int currentPage = 1;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.collect_main_activity);
        ViewUtils.inject(this);
        mContext = this;
        
        // Registered before any request goes out, so broadcasts are caught for the whole life of
        // the screen.
        registerMessageReceiver();
        
        mApplication = (QKYApplication) mContext.getApplicationContext();
        mAbRequestParams = new AbRequestParams();
        initTitleBar();
        initParams();
        
        mEventList = new ArrayList<Event>();

		// 获取下拉刷新对象
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

        mEventAdapter = new NewEventAdapter(mContext, R.layout.item_new_event,mEventList);
        mEventAdapter.setCollectActivity(true);
        mListView.setAdapter(mEventAdapter);
        
        // Starts a header refresh at once, so page one is requested through onHeaderRefresh when
        // the screen opens. The listeners set above must already be in place.
        mAbPullToRefreshView.headerRefreshing();
        
        mListView.setOnItemClickListener(this);
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(mMessageReceiver);
    }
    
    private void initTitleBar(){
  		 mAbTitleBar = this.getTitleBar();
  		 mAbTitleBar.setTitleText(R.string.collect_title);
  		mAbTitleBar.setTitleBarBackground(R.drawable.bg_actionbar);
  		 mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.app_color_white));
  		 mAbTitleBar.setLogo(R.drawable.button_selector_back);
  		 
  		ImageView rightImage= new ImageView(mContext);
  		rightImage.setImageResource(R.drawable.add_normal);
  		
  		mAbTitleBar.addRightView(rightImage);
  	}
    
	private void initParams() {

		// Uses the identity cached on the application. On a miss it loads the identity from the
		// local database and caches it back for later use.
		IdentityList mIdentityList = mApplication.mIdentityList;
		if (mIdentityList == null) {
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			mIdentityList = mApplication.mIdentityList;
		}
		// Every request value comes from the identity and social parts. If either is absent, no
		// parameters are set and only a toast is shown.
		if (mIdentityList != null && mIdentityList.getIdentity() != null
				&& mIdentityList.getSocial() != null) {
			mAbRequestParams.put("ids", mApplication.mIdentityList
					.getIdentity().getSysid());
			mAbRequestParams.put("listid", mApplication.mIdentityList
					.getSocial().getListid());
			mAbRequestParams.put("type", "3");
			mAbRequestParams.put("departid", mApplication.mIdentityList
					.getIdentity().getDepartid());
			mAbRequestParams.put("pageNo", currentPage + "");
			mAbRequestParams.put("feed_type", "");
			mAbRequestParams.put("approvalversion", "2");
		} else {
			AbToastUtil.showToast(mContext, "用户信息错误，请退出重新登录");
		}
	}

	/**
	 * Scans the adapter's current items in order and skips null entries. It returns the first item
	 * whose sysid equals id, or null when none matches.
	 */
	final Event getEventByID(String id) {
		final int count = mEventAdapter.getCount();
        for (int i = 0; i < count; i++) {
        	Event event = mEventAdapter.getItem(i);
			if (event != null) {
				if (event.getSysid().equals(id)) {
					return event;
				}
			}
		}
        return null;
	}
	
	/** 刷新 获得动态数据 */
    final void refreshEvent() {
        // Called by MessageReceiver on a create broadcast. It resets to page one but clears only
        // mServerEventList, not the list on screen, before requesting.
        currentPage = 1;

        if (mServerEventList != null) {
            mServerEventList.clear();
        }


        mAbRequestParams.put("pageNo", currentPage + "");
        mApplication.mQkyHttpConfig.qkyGetDynamic(mAbRequestParams, new GetDynamicHttpResponseListener(this, mContext));

    }
    
    /*
     * 加载下一页
     * */
    @Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is raised before the request. The response listener lowers it again if that
		// page fails or is empty, so the next pull retries the same number.
		currentPage++;

		mAbRequestParams.put("pageNo", currentPage + "");
		mApplication.mQkyHttpConfig.qkyGetDynamic(mAbRequestParams,
				new GetDynamicHttpResponseListener(this, mContext));

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		currentPage = 1;

        // Emptying the visible list before the request means the listener's append starts from
        // nothing.
        if (mEventList != null) {
            mEventList.clear();
            mEventAdapter.notifyDataSetChanged();
        }


		mAbRequestParams.put("pageNo", currentPage + "");
		mApplication.mQkyHttpConfig.qkyGetDynamic(mAbRequestParams,
				new GetDynamicHttpResponseListener(this, mContext));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Event event = mEventAdapter.getItem(position);
		int eventtype = 0;
		try {
			// A missing or non-numeric type leaves eventtype at 0, which falls to the default
			// branch and opens the plain dynamic detail.
			eventtype = Integer.parseInt(event.getEventtype());
		} catch (Exception e) {

		}
		Intent intent = null;
		switch (eventtype) {
		// Example: eventtype "24" opens LogDetailActivity with "logid" set to the item's typeid.
		// Only types 18, 21 and 24 add a typeid extra.
		case 18:
			// 审核
			intent = new Intent(mContext, ApplyArrpovalDetailActivity.class);
			intent.putExtra("applyid", event.getTypeid());

			break;
		case 24:
			// 日志
			intent = new Intent(mContext, LogDetailActivity.class);
			intent.putExtra("logid", event.getTypeid());

			break;
		case 21:
			// 任务
			intent = new Intent(mContext, TaskDetailActivity.class);
			intent.putExtra("typeid", event.getTypeid());
			
			break;
		// Types 23 and 26 both open EventCrmDetailActivity, which gets only the shared extras
		// added below.
		case 23:
			// 客户动态
			intent = new Intent(mContext, EventCrmDetailActivity.class);
			
			break;
		case 26:
			// 联系人动态
			intent = new Intent(mContext, EventCrmDetailActivity.class);

			break;
		default:
			// 普通动态
			intent = new Intent(mContext, DynamicDetailActivity.class);
			
			break;
		}
		if (intent != null) {
			// Each tap passes the whole event, its list position and its author's sysid, then
			// waits for a result under EVENT_DETAIL.
			intent.putExtra("event", event);
			intent.putExtra("position", position);
			intent.putExtra("sisid", event.getUser().getSysid());
			this.startActivityForResult(intent, EVENT_DETAIL);
		}
	}
	
    /**
     * The Umeng onPageEnd here pairs with onPageStart in onResume under the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // 友盟
        MobclickAgent.onPageEnd("CollectMainActivity");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // 友盟
        MobclickAgent.onPageStart("CollectMainActivity");
        MobclickAgent.onResume(this);

    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        filter.addAction(MESSAGE_EDIT_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
   
}
