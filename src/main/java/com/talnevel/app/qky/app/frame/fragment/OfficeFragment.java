/*
 * Shows the office feed as a paged, pull-to-refresh list of Event items, with a title drop-down
 * that filters by feed_type and a top-right menu that opens creation screens. One mAbRequestParams
 * object, built in onCreate and changed by the filters and paging, is sent through qkyGetDynamic
 * with a GetDynamicListHttpResponseListener. That listener merges pages into mTempEventList and
 * copies them into mEventList, the list the adapter shows. Page one is cached in SharedPreferences
 * and shown again in onViewCreated. A MessageReceiver, registered in onAttach and unregistered in
 * onDestroy, edits rows on broadcast.
 */
package com.talnevel.app.qky.app.frame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.modules.calendar.activity.CalendarMainActivity;
import com.talnevel.app.qky.app.modules.common.adapter.RightPopwindowAdapter;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.office.ApplyOfficeGooutActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.office.ApplyOfficeLeaveActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.office.ApplyOfficeOtherActivity;
import com.talnevel.app.qky.app.modules.office.approval.activity.ApprovalFowardActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDateSelectActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.sign.activity.SignInMainActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicCreateActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventCrmDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.adapter.DynamicGroupAdapter;
import com.talnevel.app.qky.app.modules.office.space.adapter.NewEventAdapter;
import com.talnevel.app.qky.app.modules.office.space.adapter.NewEventAdapter.OnForwardProcessListener;
import com.talnevel.app.qky.app.modules.office.task.activity.CreateTaskActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.app.modules.set.help.activity.SetMainHelpActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own item-click, footer-load, header-refresh and forward-click listener, so
 * those callbacks near the end are wired through setOn...(this) calls.
 */
public class OfficeFragment extends BaseFragment implements
		OnItemClickListener,
		OnFooterLoadListener,
		OnHeaderRefreshListener,OnForwardProcessListener{
	public static final String TAG = "OfficeFragment";
	
	/**
	 * MessageReceiver matches on these exact action strings; a sender using any other value is not
	 * delivered to this fragment.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.talnevel.app.qky.CREATE_DYNAMIC";
	public static final String MESSAGE_EDIT_RECEIVED_ACTION = "com.talnevel.app.qky.EDIT_DYNAMIC";
	
	/**
	 * Request code for detail screens; onActivityResult reads back the "position" sent in
	 * onItemClick and a possibly edited "event".
	 */
	public static final int EVENT_DETAIL = 0;
	
	@ViewInject(R.id.imgTitleMenu)
	ImageView mCustomTitleImage;
	
	@ViewInject(R.id.message_popupWindow_title)
	TextView mTitleTextView;
	@ViewInject(R.id.tv_pop_thirdline)
	private LinearLayout mTitleLayout;
	
	@ViewInject(R.id.image_office_help)
	private ImageView mHelpImage;
	/**
	 * 覆盖层
	 */
	@ViewInject(R.id.rl_click_screen)
	RelativeLayout mImage;
	
	/**
	 * 覆盖层点击去引导
	 */
	@ViewInject(R.id.rl_sign_title)
	RelativeLayout mImageSign;
	/**
	 * 动态为空
	 */
	@ViewInject(R.id.ll_dynamic_null)
	LinearLayout mNullLayout;
	
	private MessageReceiver mMessageReceiver;
	
	PopupWindow mPopupWindow;
	
	@ViewInject(R.id.ll_dynamic_main)
	LinearLayout mLinear;

	AbRequestParams mAbRequestParams;
	
	private ListView mpopupListView;
	
	@ViewInject(R.id.event_list_listview)
	ListView mListView;
	NewEventAdapter mEventAdapter;
	/**
	 * Rows the adapter shows; after each successful response it is cleared and refilled from
	 * mTempEventList.
	 */
	List<Event> mEventList;
	/**
	 * Accumulates every page loaded since the last page-one refresh.
	 */
	List<Event> mTempEventList;
	/**
	 * Sent as pageNo; raised before a footer load and lowered on failure or an error code, so a
	 * retry asks for the same page again.
	 */
	int currentPage= 1;
	Context mContext;
	
	/**
	 * Events parsed from the latest response or from the cache; cleared before each new parse.
	 */
	List<Event> mServerEventList;
	
	SharedPreferences sharedPreferences;
	AbPullToRefreshView mAbPullToRefreshView = null;
	private BitmapUtils mBitmapUtils;
	TitlePopwindowAdapter mTitlePopwindowAdapter;
	/**
	 * Index of the chosen title filter, shown highlighted again each time the drop-down is
	 * rebuilt.
	 */
	int mTypeSeclectItem = 0;
	private QKYApplication mApplication;
	private List<String> mTitleList;
	private List<String> mRightList;
	
	private RightPopwindowAdapter mRightPopwindowAdapter;
	/**
	 * Whichever title or right-hand popup was created last; dimissPopupWindow dismisses it.
	 */
	private PopupWindow mPopWindow;
	
	private MainFrameActivity mActivity;
	
	@OnClick(R.id.iv_help_office_common)
	private void clickOpenCommonIssue(View v){
		Intent intent = new Intent(mContext, SetMainHelpActivity.class);
		intent.putExtra("opentype", "common");
		startActivity(intent);
	}
	
	@OnClick(R.id.iv_help_office_work)
	private void clickOpenWorkIntroduction(View v){
		Intent intent = new Intent(mContext, SetMainHelpActivity.class);
		intent.putExtra("opentype", "work");
		startActivity(intent);
	}
	@OnClick(R.id.iv_help_office_crm)
	private void clickOpenCrmTeaching(View v){
		Intent intent = new Intent(mContext, SetMainHelpActivity.class);
		intent.putExtra("opentype", "crmteaching");
		startActivity(intent);
	}
	@OnClick(R.id.rl_sign_office)
	private void clickSign(View v){
		startActivity(new Intent(mContext,SignInMainActivity.class));
	}
	@OnClick(R.id.ll_dynamic_null)
	private void clickToHelp(View v){
		startActivity(new Intent(mContext,SetMainHelpActivity.class));
	}
	@OnClick(R.id.ivCalendar)
	private void clickCalendar(View v){
		startActivity(new Intent(mContext,CalendarMainActivity.class));
		
	}
	@OnClick(R.id.image_office_help)
	private void clickHelp(View v){
		startActivity(new Intent(mContext,SetMainHelpActivity.class));
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		
		// 动态引导第一次进是否显示
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"share", Context.MODE_PRIVATE);

		// Defaults to true, so the help icon is visible until isShowHelp is stored as false.
		boolean isHelp = sharedPreferences.getBoolean("isShowHelp", true);
		if(isHelp){
			mHelpImage.setVisibility(View.VISIBLE);
		}else{
			mHelpImage.setVisibility(View.GONE);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onAttach; both go through the host activity.
		getActivity().unregisterReceiver(mMessageReceiver);
	}
	
	@Override
	public String getFragmentName() {
		return TAG;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AbLogUtil.i(TAG,"onactivityResult resultCode = " + resultCode + "requestCode "+requestCode);
		switch (requestCode) {
		case EVENT_DETAIL:
			if (resultCode == Activity.RESULT_OK) {
				 AbLogUtil.i(TAG,"EVENT_DETAIL ok");
				 boolean isForward = false;
				 int position = -1;
				 Event event = null;
				 if(data != null){
					 isForward = data.getBooleanExtra("isforward", false);
					 position = data.getIntExtra("position", -1);
					 AbLogUtil.i(mContext,"isForward = " + isForward +
							 "position " + position);
					 if(data.getExtras() != null){
						 event = (Event) data.getExtras().get("event");
					 }
				 }
				 
				 // A forward from the detail screen reloads the whole feed from page one.
				 if(isForward){
					 mAbPullToRefreshView.headerRefreshing();
				 }
				 // Swaps the row at the returned position for the edited copy; both extras must be
				 // present, or nothing changes.
				 if(position != -1 && event != null){
					 mEventList.remove(position);
					 mEventList.add(position, event);
					 mEventAdapter.notifyDataSetChanged();
				 }
			}
			break;
			
		// Request code 1 is the one used to start DynamicCreateActivity; its result is only
		// logged.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				 AbLogUtil.i(mContext,"ok");
				 if(data != null){
					 if (data.getExtras() != null) {
						 boolean isSuccess = data.getBooleanExtra("isSuccess", false);
						 AbLogUtil.i(mContext,"success = " + isSuccess);
					 }
				 }
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onAttach(Activity activity) {
		// Registered here so that broadcasts reach the fragment for as long as it is attached;
		// onDestroy removes the receiver.
		super.onAttach(activity);
		// 注册广播
		registerMessageReceiver();
	}
	
	
 @Override
   public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     // onCreate runs before onCreateView, so the params and lists below exist before any view code
     // uses them.
     mContext = getActivity();
     mApplication = (QKYApplication) mContext.getApplicationContext();
	mAbRequestParams = new AbRequestParams();
	mBitmapUtils = BitmapHelper.getBitmapUtils(mContext);
     
     initParams();
	 initList();
   }
 
 /**
  * Uses the identity cached on the application, or loads it from the database and stores it back
  * there. Without identity and social data no base params are put, and a toast asks the user to
  * log in again.
  */
 private void initParams() {
		// get request params
	IdentityList mIdentityList = mApplication.mIdentityList;
		if (mIdentityList == null) {
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			mIdentityList = mApplication.mIdentityList;
		}
		if (mIdentityList != null && mIdentityList.getIdentity() != null && mIdentityList.getSocial()!= null) {
				mAbRequestParams.put("ids", mApplication.mIdentityList.getIdentity().getSysid());
				mAbRequestParams.put("listid", mApplication.mIdentityList.getSocial().getListid());
				mAbRequestParams.put("type", "1");
				mAbRequestParams.put("departid", mApplication.mIdentityList.getIdentity().getDepartid());
				// Starts as page 1; refreshEvent and loadmoreDynamic overwrite it before each
				// request.
				mAbRequestParams.put("pageNo", currentPage + "");
    		    // Empty is the value the first title entry maps to; clickTitle replaces it per
    		    // filter.
    		    mAbRequestParams.put("feed_type", "");
    		    mAbRequestParams.put("approvalversion", "2");
		}else {
			AbToastUtil.showToast(mContext, "用户信息错误，请退出重新登录");
		}
	}
	/**
	 * Row positions matter: mTitleList order must line up with the switch in clickTitle, and
	 * mRightList with the switch in clickTitleRight.
	 */
	private void initList() {
		mTempEventList = new ArrayList<Event>();
		mEventList = new ArrayList<Event>();
		
		mTitleList = new ArrayList<String>();
		mTitleList.add(getResources().getString(R.string.log_tab_all));
		mTitleList.add(getResources().getString(R.string.log_tab_me));
		mTitleList.add(getResources().getString(R.string.log_tab_collection));
		mTitleList.add(getResources().getString(R.string.office_common_work_task));
		mTitleList.add(getResources().getString(R.string.office_common_approval));
		mTitleList.add(getResources().getString(R.string.office_crm));
		
		mRightList = new ArrayList<String>();
		mRightList.add(getResources().getString(R.string.log_new));
		mRightList.add(getResources().getString(R.string.create_new_approval));
		mRightList.add(getResources().getString(R.string.create_new_task));
		mRightList.add(getResources().getString(R.string.create_new_crm));
	}
     
     
/**
 * 下拉显示筛选框点击
 * @param view
 */
	@OnClick(R.id.rl_login_pop)
	public void clickTitle(View view){
		// Changes the title arrow image while the popup is open; the dismiss listener below sets
		// triangle_bottom again.
		mCustomTitleImage.setImageResource(R.drawable.triangle_head);
		View contentView= View.inflate(mContext, R.layout.pop_update_message,null);
		ListView listView = (ListView) contentView.findViewById(R.id.event_list_listview);
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext, R.layout.item_region_list2, mTitleList);
		listView.setAdapter(mTitlePopwindowAdapter);
		
		// Highlights the filter chosen last time.
		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mTitleTextView.setText((CharSequence) mTitlePopwindowAdapter.getItem(position));
				
				mTitlePopwindowAdapter.setSelectItem(position);
				mTitlePopwindowAdapter.notifyDataSetInvalidated();
				
				// The filter is recorded, feed_type is set, and a header refresh then loads the
				// list again from page one with the new filter.
				mTypeSeclectItem = position;
				
				switch (position) {
				case 0:
					mAbRequestParams.put("feed_type", "");
					break;
				case 1:
					mAbRequestParams.put("feed_type", "post");
					break;
				case 2:
					mAbRequestParams.put("feed_type", "postlog");
					break;
				case 3:
					mAbRequestParams.put("feed_type", "postduty");
					break;
				case 4:
					mAbRequestParams.put("feed_type", "postapply");
					break;
				case 5:
					mAbRequestParams.put("feed_type", "postcrm");
					break;

				default:
					mAbRequestParams.put("feed_type", "");
					break;
				}
				
				mAbPullToRefreshView.headerRefreshing();
				
				dimissPopupWindow();
			}
		});
		// 这里需要算一下popwindow的大小
		AbViewUtil.measureView(contentView);

		// The width is the measured content plus 35dp. The x offset centres the popup under
		// mTitleLayout: a 300px layout with a 200px popup gives (300 − 200) / 2 = 50. The negative
		// y offset lifts it 12dp.
		int w = contentView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 35);
		mPopWindow = new PopupWindow(contentView, w, LayoutParams.WRAP_CONTENT);
		int offY = (mTitleLayout.getMeasuredWidth() - w) / 2;
		
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_approval));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		
		mPopWindow.showAsDropDown(mTitleLayout, offY,  -DensityUtil.dip2px(mContext, 12));
		mPopWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mCustomTitleImage.setImageResource(R.drawable.triangle_bottom);
			}
		});
	}
	/**
	 * 右上角弹户管理条
	 * @param view
	 */
	@OnClick(R.id.tv_pop_rightline)
	public void clickTitleRight(View view) {
		View contentView = View.inflate(mContext, R.layout.pop_update_message_right, null);
		ListView listView = (ListView) contentView.findViewById(R.id.event_list_listview);
		mRightPopwindowAdapter = new RightPopwindowAdapter(mContext, R.layout.item_region_list2, mRightList);
		listView.setAdapter(mRightPopwindowAdapter);
		
		mRightPopwindowAdapter.notifyDataSetInvalidated();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent it = new Intent(mContext, DynamicCreateActivity.class);
					startActivityForResult(it, 1);
					break;
				case 1:
					 showDialog();
					break;
				case 2:
					showApplyDialog();
					break;
				case 3:
					Intent it3 = new Intent(mContext, CreateTaskActivity.class);
					startActivity(it3);
					break; 
				default:
					break;
				}
				dimissPopupWindow();
			}
		});
		
		AbViewUtil.measureView(contentView);

		int w = contentView.getMeasuredWidth();
		mPopWindow = new PopupWindow(contentView, w, LayoutParams.WRAP_CONTENT);
		// Right-aligns the popup 13px in from the right edge of mTitleLayout: a 300px layout with
		// a 120px popup gives an x offset of 300 − 120 − 13 = 167.
		int offY = (mTitleLayout.getMeasuredWidth() - w) - 13;
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_approval));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		
		mPopWindow.showAsDropDown(mTitleLayout, offY,  -DensityUtil.dip2px(mContext, 12));
	}
	
	/**
	 * Clears the reference only when the popup is showing; otherwise it is left for the next popup
	 * to replace.
	 */
	protected void dimissPopupWindow() {
		if (mPopWindow != null) {
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				mPopWindow = null;
			}
			
		}
		
	}
	 @Override
	   public void onViewCreated(View view, Bundle savedInstanceState) {
	     super.onViewCreated(view, savedInstanceState);
	     // Injection must run before any @ViewInject field below is used.
	     ViewUtils.inject(this, view); 
	     if(getActivity() instanceof MainFrameActivity){
	    	 mActivity = (MainFrameActivity) getActivity();
	    	 mActivity.hideLoadingView();
	     }
		sharedPreferences=mContext.getSharedPreferences("share",Context.MODE_PRIVATE);
       // Defaults to true, so the guide shows until the second overlay is tapped.
       boolean isFirst=sharedPreferences.getBoolean("isFirstOffice", true);
       final Editor editor=sharedPreferences.edit();
      //只引导非CEO登录的用户
		if (isFirst  && !QkyCommonUtils.isCeoLogin(mContext)) {
			mImage.setVisibility(View.GONE);
			mImageSign.setVisibility(View.VISIBLE);
			mImageSign.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
			
					mImageSign.setVisibility(View.GONE);
					mImage.setVisibility(View.VISIBLE);
					mLinear.setVisibility(View.VISIBLE);
					
				}
			});
			mImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
				
					mImageSign.setVisibility(View.GONE);
					mImage.setVisibility(View.GONE);
					mLinear.setVisibility(View.VISIBLE);
					
					editor.putBoolean("isFirstOffice", false);
					editor.commit();
				}
			});

		}else{
			mImage.setVisibility(View.GONE);
			mLinear.setVisibility(View.VISIBLE);
		}
		
		// A new list replaces the one from initList; from here on the code and the response
		// listener only clear and refill it in place.
		mEventList = new ArrayList<Event>();
		mEventAdapter = new NewEventAdapter(mContext, R.layout.item_event_list2, mEventList);
		mEventAdapter.setForwardProcessListener(this);
		mEventAdapter.setClick(true);
		mListView.setAdapter(mEventAdapter);
		//----------缓存----------------------
		sharedPreferences=mContext.getSharedPreferences("app_share", Context.MODE_PRIVATE);
		// The fallback "1" means nothing is cached; otherwise the text is the last page-one
		// response stored by onSuccess.
		String saveOfficeList = sharedPreferences.getString("saveOfficeList", "1");
		if(!"1".equals(saveOfficeList)){
			JSONObject jsonobj = JSON.parseObject(saveOfficeList);
			JSONArray jsonArray = jsonobj.getJSONArray("list");
			if(jsonArray != null){
				mServerEventList = JSON.parseArray(jsonArray.toString(), Event.class);
				if(mServerEventList != null){
					int size = jsonArray.size();
					for(int i =0;i<size;i++){
						// Nested eventsonlist arrays are parsed separately and attached by index,
						// the same way as in onSuccess.
						JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("eventsonlist");
						if(jsonArray2 != null){
							List<Eventson> serverEventsonList = JSON.parseArray(jsonArray2.toString(), Eventson.class);
							mServerEventList.get(i).setEventsonlist(serverEventsonList);
						}
					}
				}
				if(mServerEventList != null ){
					if(mServerEventList.size() == 0){
						// An empty cached page lowers currentPage to 0.
						currentPage--;
					}
					mEventList.addAll(mServerEventList);
					 mEventAdapter.notifyDataSetChanged();
				}
			}
		}
		//----------缓存----------------------
		
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new PauseOnScrollListener(mBitmapUtils, false, true));

		// Starts the pull-to-refresh header even when cached rows are already on screen.
		mAbPullToRefreshView.headerRefreshing();
	 }
	 
	 public void registerMessageReceiver() {
		 mMessageReceiver = new MessageReceiver(OfficeFragment.this);
	        IntentFilter filter = new IntentFilter();
	        // Priority 1000 matters only for ordered broadcasts; both actions go to the one
	        // receiver, which tells them apart by action.
	        filter.setPriority(1000);
	        filter.addAction(MESSAGE_RECEIVED_ACTION);
	        filter.addAction(MESSAGE_EDIT_RECEIVED_ACTION);
	        getActivity().registerReceiver(mMessageReceiver, filter);
		}
	 
	 /**
	  * Resets to page one and empties the accumulated pages, so the next success replaces the list
	  * instead of appending; the old rows stay visible until then.
	  */
	 final void refreshEvent() {
			currentPage = 1;
			if(mTempEventList != null )
				mTempEventList.clear();
			// get events
			mAbRequestParams.put("pageNo", currentPage + "");
			mApplication.mQkyHttpConfig.qkyGetDynamic(mAbRequestParams,
					new GetDynamicListHttpResponseListener(this,mContext));
		}

	 /**
	  * Linear scan over the adapter rows, returning the first whose sysid equals id, or null.
	  * Clearing event in the else branch stops a non-matching last row from being returned.
	  */
	 final Event getEventByID(String id) {
			int size = mEventAdapter.getCount();
			Event event = null;
			for (int i = 0; i < size; i++) {
				event = mEventAdapter.getItem(i);
				if (event != null && event.getSysid().equals(id)) {
					break;
				} else
					event = null;
			}

			return event;
		}
	 
	 
	 /**
		 * 显示话题类型选择弹出框
		 */
		@SuppressLint("InflateParams") private void showWindow(View v) {
			
			// The popup is built once and reused; later calls only show it again and bind a new
			// click listener.
			if (mPopupWindow == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.window_dynamic_group, null);

				mpopupListView = (ListView) layout.findViewById(R.id.event_list_listview);

				List<String> groups = new ArrayList<String>();
				groups.add("全部动态");
				groups.add("我的动态");
				groups.add("我收藏的动态");

				DynamicGroupAdapter adapter = new DynamicGroupAdapter(mContext,
						R.layout.item_dynamic_group, groups);

				mpopupListView.setAdapter(adapter);

				// Full display width; the height is the sum of the row heights measured by
				// getListViewHeight.
				int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
				int height = getListViewHeight(mpopupListView);

				mPopupWindow = new PopupWindow(layout, width, height);
			}

				mPopupWindow.setFocusable(true);
				mPopupWindow.setOutsideTouchable(true);

				mPopupWindow.setBackgroundDrawable(this.getResources().getDrawable(
						R.drawable.list_list_bg));

				mPopupWindow.showAsDropDown(v);

				mpopupListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
							
							AbLogUtil.i(mContext, "position = " + position);
							//type 1:全部  2:我的 3:我收藏的
							mAbRequestParams.put("type", (position+1)+"");
							
							switch (position) {
							case 0:
								mTitleTextView.setText(R.string.all_event);
								break;
							case 1:
								mTitleTextView.setText(R.string.my_event);
								break;
							case 2:
								mTitleTextView.setText(R.string.my_collection_event);
								break;

							default:
								break;
							}
							
							mAbPullToRefreshView.headerRefreshing();
														
						}

					}
				});
		
		}
	  
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		    View view = inflater.inflate(R.layout.activity_office_main2, container,false);
		    mAbPullToRefreshView = (AbPullToRefreshView) view
					.findViewById(R.id.mPullRefreshView);
			// The pull view forwards pull-down to onHeaderRefresh and pull-up to onFooterLoad on
			// this fragment.
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);
			// 设置进度条的样式
			mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
			mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		    return view;
		}
	    //创建新动态弹出框
		 @SuppressLint("InflateParams")
		 public void showDialog() {
				LayoutInflater factory = getActivity().getLayoutInflater();// 当前点击的activity
				View v = factory.inflate(R.layout.dialog_share_office, null);// 取dialog窗口布局

				// The dialog's three options lead to LogDateSelectActivity with logtype
				// "1"/"2"/"3" and type 0/1/2 respectively.
				final Dialog dialog = new Dialog(mContext, R.style.Theme_customdialog);// dialog使用的样式
				dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				Window window = dialog.getWindow();

				window.setWindowAnimations(R.style.share_dialog);// 设置窗口的动画样式
			

				WindowManager.LayoutParams lp = window.getAttributes();
				lp.x = 0;// 位置
				// A y as large as the screen height pushes the dialog to the bottom edge.
				lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();// 屏幕高度
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度，因为宽度是match_parent所以是占满父窗口
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置高度
				dialog.onWindowAttributesChanged(lp);
				dialog.setCanceledOnTouchOutside(true);// 设置窗口外可取消
				dialog.show();

				TextView dynamic1 = (TextView) v.findViewById(R.id.share_sina);
				TextView dynamic2 = (TextView) v.findViewById(R.id.share_qq);
				TextView dynamic3 = (TextView) v.findViewById(R.id.share_weichat);
				TextView cancel = (TextView) v.findViewById(R.id.dialog_share_cancel);
				dynamic1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext, LogDateSelectActivity.class);
						intent.putExtra("logtype", "1");
						intent.putExtra("type", 0);
						startActivity(intent);
						dialog.dismiss();
					}
				});
				dynamic2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {			
						Intent intent=new Intent(mContext, LogDateSelectActivity.class);
						intent.putExtra("logtype", "2");
						intent.putExtra("type", 1);
						startActivity(intent);
						dialog.dismiss();
					}
				});

				dynamic3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext, LogDateSelectActivity.class);
						intent.putExtra("logtype", "3");
						intent.putExtra("type", 2);
						startActivity(intent);
						dialog.dismiss();
					}
				});

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}//-------end ---------- showDialog()------
		 //----------------弹出对话框
		 @SuppressLint("InflateParams")
		 public void showApplyDialog() {
				LayoutInflater factory = getActivity().getLayoutInflater();// 当前点击的activity
				View v = factory.inflate(R.layout.dialog_share_office, null);// 取dialog窗口布局

				// Reuses the dialog_share_office layout and only changes the three labels, so the
				// view IDs keep their layout names.
				final Dialog dialog = new Dialog(mContext, R.style.Theme_customdialog);// dialog使用的样式
				dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				Window window = dialog.getWindow();

				window.setWindowAnimations(R.style.share_dialog);// 设置窗口的动画样式
			

				WindowManager.LayoutParams lp = window.getAttributes();
				lp.x = 0;// 位置
				lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();// 屏幕高度
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度，因为宽度是match_parent所以是占满父窗口
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置高度
				dialog.onWindowAttributesChanged(lp);
				dialog.setCanceledOnTouchOutside(true);// 设置窗口外可取消
				dialog.show();

				TextView dynamic1 = (TextView) v.findViewById(R.id.share_sina);
				TextView dynamic2 = (TextView) v.findViewById(R.id.share_qq);
				TextView dynamic3 = (TextView) v.findViewById(R.id.share_weichat);
				TextView cancel = (TextView) v.findViewById(R.id.dialog_share_cancel);
				dynamic1.setText(getResources().getString(R.string.text_apply_goout));
				dynamic2.setText(getResources().getString(R.string.text_apply_leave));
				dynamic3.setText(getResources().getString(R.string.text_apply_other));
				
				//外出申请
				dynamic1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext, ApplyOfficeGooutActivity.class);
						intent.putExtra("isfromOffice", true);
						startActivity(intent);
						dialog.dismiss();
					}
				});
				//请假申请
				dynamic2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {			
						Intent intent=new Intent(mContext, ApplyOfficeLeaveActivity.class);
						intent.putExtra("isfromOffice", true);
						startActivity(intent);
						dialog.dismiss();
					}
				});
				//其他申请
				dynamic3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext, ApplyOfficeOtherActivity.class);
						intent.putExtra("isfromOffice", true);
						startActivity(intent);
						dialog.dismiss();
					}
				});

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}//-------end ---------- showApplyDialog()------
		 
		 
		 /**
		  * Measures every row unconstrained and adds the dividers between them: three 40px rows
		  * with a 1px divider give 40×3 + 1×2 = 122. It also writes that height into the
		  * ListView's layout params.
		  */
		 public int getListViewHeight(ListView listView) {
				int totalHeight = 0;
				ListAdapter listAdapter = listView.getAdapter();
				if (listAdapter != null) {
					for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
						View listItem = listAdapter.getView(i, null, listView);
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					ViewGroup.LayoutParams params = listView.getLayoutParams();
					params.height = totalHeight
							+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
					return params.height;
				} else {
					return 0;
				}
			}
			
			// ------------------此处为重写方法------------------------
			@Override
			public void onHeaderRefresh(AbPullToRefreshView arg0) {
				// Always loads page one again, whatever the current page.
				refreshEvent();
			}
			
			@Override
			public void onFooterLoad(AbPullToRefreshView arg0) {
				// Fetches the next page and appends it to the rows already loaded.
				loadmoreDynamic();
			}
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long salt) {
				Event event = mEventAdapter.getItem(position);
				Intent intent = null;
				
				/**
				 * 此动态链接到哪里
				 */
				int eventTypeInt = 0;
				// A missing or non-numeric eventtype leaves 0, which falls through to the generic
				// DynamicDetailActivity.
				try {
					eventTypeInt = Integer.parseInt(event.getEventtype());
				}catch(Exception e) {
				}
				
				switch (eventTypeInt) {
				/**
				 * 任务
				 */
				case 21:
					intent = new Intent(mContext, TaskDetailActivity.class);
					intent.putExtra("typeid", event.getTypeid());
					break;
				/**
				 * 审批
				 */
				case 18:
					intent = new Intent(mContext, ApplyArrpovalDetailActivity.class);
					intent.putExtra("applyid", event.getTypeid());
					break;
				/**
				 * 日志
				 */
				case 24:
					intent = new Intent(mContext, LogDetailActivity.class);
					intent.putExtra("logid", event.getTypeid());
					break;
				/**
				 * crm动态
				 */
				case 23:
				// Both codes open the CRM detail screen, which gets only the shared extras added
				// below.
				case 26:
					intent = new Intent(mContext, EventCrmDetailActivity.class);
					break;
					
				default:
					intent = new Intent(mContext, DynamicDetailActivity.class);
					break;
				}
				
				if(intent != null) {
					intent.putExtra("event", event);
					// Returned unchanged in onActivityResult so the edited event can replace this
					// row.
					intent.putExtra("position", position);
					intent.putExtra("sisid", event.getUser().getSysid());
					// Using EVENT_DETAIL routes the result to onActivityResult.
					startActivityForResult(intent, EVENT_DETAIL);
				}
				
			}
			
			@Override
			public void onForwardClick(int position) {

				Intent intent = new Intent(mContext, ApprovalFowardActivity.class);
				// Uses startActivity, so no result comes back to this fragment.
				intent.putExtra("event", mEventAdapter.getItem(position));

				startActivity(intent);
			}
			
			//查询动态类
			private final class GetDynamicListHttpResponseListener extends BaseListener {
			
			
				 // 获取失败
				@Override
				public void onFailure(int statusCode, String error_msg,
						Throwable arg2) {
					super.onFailure(statusCode, error_msg, arg2);
					// Undoes the page increment so the next footer load asks for the same page; a
					// failed page-one refresh drops it to 0, which onFinish corrects.
					currentPage--;
					AbLogUtil.i(mContext,"获取失败");
					AbLogUtil.i(mContext,"statusCode"+statusCode);
						
				}
				
				@Override
				public void onFinish() {

					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
					// A page count of 0 or less, left by a failed or error first page, is reset to
					// 1. mTempEventList is then refilled from the rows on screen, so a later
					// footer load appends to them.
					if (currentPage <= 0) {
						currentPage = 1;
						mTempEventList.clear();
						mTempEventList.addAll(mEventList);
					}
					
				}

				public GetDynamicListHttpResponseListener(OfficeFragment officeFragment,Context context) {
					super(context);
				}

				@Override
				public void onStart() {
					AbLogUtil.i(mContext,"onStart");
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					AbLogUtil.i(mContext,"获取成功");
					AbLogUtil.i(mContext, "mAbRequestParams = " + mAbRequestParams.getParamString());

					JSONObject jsonObject = JSON.parseObject(content);
					
					// A code of "0" is handled as an error: the page number is rolled back and the
					// server's msg is shown, with the list left unchanged.
					if (jsonObject != null && "0".equals(jsonObject.getString("code"))) {
						currentPage--;
						AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
					} else {
					AbLogUtil.i(mContext, "动态 =="+jsonObject );
					// 清空 mServerEventList
					if (mServerEventList != null) {
						mServerEventList.clear();
					}

					//写入缓存
					if(currentPage == 1)
					{
						//currentPage==1为下拉刷新时，先清空之前所有内容,再重新赋值
						mTempEventList.clear();
						
						sharedPreferences=mContext.getSharedPreferences("app_share", Context.MODE_PRIVATE);
						Editor editor = sharedPreferences.edit();
						editor.putString("saveOfficeList", jsonObject.toString());
						editor.commit();
					}
					
					JSONObject jsonobj = JSON.parseObject(content);
					JSONArray jsonArray = jsonobj.getJSONArray("list");
					// With no "list" array, mServerEventList stays cleared from above, so nothing
					// is appended and the screen shows only the earlier pages.
					if(jsonArray != null){
						// 服务器拿到的eventList
						mServerEventList = JSON.parseArray(jsonArray.toString(), Event.class);
						if(mServerEventList != null){
							int size = jsonArray.size();
							for(int i =0;i<size;i++){
								JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("eventsonlist");
								if(jsonArray2 != null){
									List<Eventson> serverEventsonList = JSON.parseArray(jsonArray2.toString(), Eventson.class);
									mServerEventList.get(i).setEventsonlist(serverEventsonList);
								}
							}
						}
					}
				
					// 数据添加到服务器总集合
					if (mServerEventList != null && mServerEventList.size() > 0) {
					// Pages build up here; after pages 1 and 2 of 20 rows each, mEventList below
					// holds 40.
					mTempEventList.addAll(mServerEventList);
					}
					mEventList.clear();
					mEventList.addAll(mTempEventList);
					mEventAdapter.notifyDataSetChanged();
					
					
					// The empty-state layout shows only when nothing at all is loaded; the jump to
					// the top happens only for page one.
					if (mEventList.size() == 0) {
						mNullLayout.setVisibility(View.VISIBLE);
					} else {
						
						mNullLayout.setVisibility(View.GONE);
						// 回到列表顶部
						if (currentPage == 1) {
							mListView.setSelection(0);
						}
					}
				}
				}			
			}
			
			
			private void loadmoreDynamic() {
				// The page is advanced before sending; a failure or an error code moves it back.
				currentPage++;
				AbLogUtil.i(mContext, " currentPage" + currentPage);
				mAbRequestParams.put("pageNo", currentPage + "");
			
				mApplication.mQkyHttpConfig.qkyGetDynamic(mAbRequestParams,
						new GetDynamicListHttpResponseListener(this,mContext));
			}

}
