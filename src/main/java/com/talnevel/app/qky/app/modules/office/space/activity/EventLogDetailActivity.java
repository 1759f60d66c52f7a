/*
 * Shows one shared work-log event (daily, weekly or monthly report) with its author, time, source
 * and three text sections, and manages its comment thread, like, favourite and deletion. onCreate
 * reads the Event from the launching Intent, fills the header views and sends the first
 * comment-page request; every later action (reply, send, delete comment, like, favourite, delete
 * event or record) puts its keys into the shared mAbRequestParams object and passes an inner
 * BaseListener to the HTTP config. Those listeners share one progress dialog in mDialog, update
 * the Event and views in place, and broadcast EDIT_DYNAMIC or CREATE_DYNAMIC intents so other
 * screens can update. Comment paging is kept in mCurrentPage, mTempDynamicList and mDynamicList.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbDateUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.DynamicComment;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.common.adapter.CommentAdapter;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.comment.DynamicCommentActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the comment adapter's reply/delete callback and as the pull-to-refresh header and footer
 * listener, so those widgets call straight back into this activity.
 */
public class EventLogDetailActivity extends BaseActivity  implements CommentAdapter.OnCommentProcessListener,OnHeaderRefreshListener,OnFooterLoadListener {
	/** request code*/
	private final static int COMMENT = 0;
	/**
	 * Shared start layer for the avatar fade-in; a single instance is reused for every
	 * TransitionDrawable.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.graphics.Color.TRANSPARENT);
	@ViewInject(R.id.imageView_dynamicdetail_item_header)
	private RoundAngleImageView mAvatarView;
	@ViewInject(R.id.tv_dynamicdetail_item_name)
	private TextView mNameView;
	/**
	 * Filled from the event's note text in initViews.
	 */
	@ViewInject(2131231976)
	private TextView mEventTodayExperience;
	@ViewInject(R.id.tv_dynamicdetail_item_time)
	private TextView mTimeView;
	/**
	 * Filled from the event's summary text.
	 */
	@ViewInject(R.id.event_report_summary_data_today)
	private TextView mSummeryTodayContent;
	/**
	 * Filled from the event's plan text.
	 */
	@ViewInject(2131231974)
	private TextView mEventPlanTomorrow;
	/**
	 * Built in onCreate before initViews runs, because initViews uses it to load the author's
	 * avatar.
	 */
	private BitmapUtils mBitmapUtils;
	// 标题栏
	private AbTitleBar mAbTitleBar;
	private ImageView btn_bg;
	/**
	 * Looked up by findViewById in onCreate rather than injected.
	 */
	MyPullToRefreshView mAbPullToRefreshView;
	/**上下文*/
	Context mContext;
	/**
	 * Backing list of the comment adapter; each successful page load clears it and refills it from
	 * mTempDynamicList.
	 */
	List<DynamicComment> mDynamicList;
	/**
	 * Comments gathered so far for the current paging run; a refresh clears it and a footer load
	 * seeds it with the comments already shown.
	 */
	List<DynamicComment> mTempDynamicList;
	CommentAdapter mDynamicCommentAdapter;
	/**
	 * Result of the latest page parse; it is cleared at the start of each successful response so a
	 * missing list leaves it empty.
	 */
	List<DynamicComment> mServerDynamicList;
	/** listview */
	@ViewInject(R.id.pull_refresh_dynamicdetail_list)
	private NoScrollListView mListView;
	/** 当前评论数据请求页数 */
	public int mCurrentPage = 1;
	/**
	 * Set to false after the first comment load that scrolls to the top.
	 */
	boolean isFirstIn = true;
	/** 点赞 图标*/
	@ViewInject(R.id.dynamic_detail_gridview_zan_image)
	ImageView mZanImage;
	/** 点赞 文字*/
	@ViewInject(R.id.dynamic_detail_gridview_zan_text)
	TextView mZanText;
	/** 收藏 图标*/
	@ViewInject(R.id.dynamic_detail_gridview_collect_image)
	ImageView mCollectImage;
	/** 收藏 */
	@ViewInject(R.id.dynamic_detail_gridview_collect_text)
	TextView mCollectText;
	/** 评论 */
	@ViewInject(R.id.commmentEdit)
	EditText mCommentContentText;
	@ViewInject(R.id.dynamic_detail_scrollview)
	ScrollView mScrollview;
	
	@ViewInject(R.id.newscrollview)
	private ScrollView mBottomScrollview;
	
	/** 点赞 */
	@ViewInject(R.id.buttonZan)
	private LinearLayout mZanLayout;
	/** 动态 */
	Event mEvent;
	/** 头部 */
	@ViewInject(R.id.dynamic_detail_header_layout)
	LinearLayout mHeaderLayout;
	/** 评论内容 */
	private String mComment;
	@ViewInject(R.id.log_dyanmetail_share_source)
	private TextView mComfromView;

	@ViewInject(R.id.log_sum_title)
	private TextView mLogSumData;
	@ViewInject(R.id.log_plan_title)
	private TextView mLogPlanData;
	@ViewInject(R.id.log_feeling_title)
	private TextView mLogFeelingData;
	
	/**
	 * Read from the "isComment" extra; when true, even the first comment load scrolls down past
	 * the header to the comments.
	 */
	boolean isComment = false;
	/**
	 * One progress dialog shared by all request listeners: each onStart creates it the first time
	 * or shows it again if hidden, and each onFinish dismisses it.
	 */
	public Dialog mDialog;
	/**
	 * Avatar load callback that swaps the default instant display for a fade-in; failures fall
	 * through to the library default, which shows the configured load-failed image.
	 */
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
				BitmapDisplayConfig config, BitmapLoadFrom from) {
			fadeInDisplay(container, bitmap);
		}
		@SuppressWarnings("deprecation")
		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

			super.onLoadFailed(container, uri, drawable);
		}
	}



	/**
	 * Cross-fades from the transparent drawable to the loaded bitmap over 500 ms by placing both
	 * in a TransitionDrawable and starting the transition.
	 */
	final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable =
				new TransitionDrawable(new Drawable[]{
						TRANSPARENT_DRAWABLE,
						new BitmapDrawable(imageView.getResources(), bitmap)
				});
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);
	}
	/**
	 * 1.日志  2周 3月
	 * @param type
	 */
	private void initChangeText(int type){
		// Any log type other than 1, 2 or 3 leaves the three section titles as the layout defines
		// them.
		switch (type) {
		case 1:
			mLogSumData.setText("本日工作总结");
			mLogPlanData.setText("明日工作计划");
			mLogFeelingData.setText("本日心得体会");
			break;
		case 2:
			mLogSumData.setText("本周工作总结");
			mLogPlanData.setText("下周工作计划");
			mLogFeelingData.setText("本周心得体会");
			break;
		case 3:
			mLogSumData.setText("本月工作总结");
			mLogPlanData.setText("下月工作计划");
			mLogFeelingData.setText("本月心得体会");
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.event_log_detail);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			// getBooleanExtra falls back to false when the extra is absent, so a plain launch
			// scrolls to the top on first load.
			isComment = intent.getBooleanExtra("isComment", false);
			if (intent.getExtras() != null) {
				mEvent = (Event) intent.getExtras().get("event");
			}
		}

		// Without an event there is nothing to show or request, so the activity closes at once and
		// the rest of setup is skipped.
		if (mEvent == null) {
			finish();
		} else {
			// Avatar images are cached on disk under external storage; RGB_565 and a 160x160 cap
			// keep each decoded bitmap small, matching the 160-size avatar URL used in initViews.
			String path = Environment.getExternalStorageDirectory() + "/DemoApp/ImageCache";
			mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,path);
			mBitmapUtils.configDefaultLoadingImage(R.drawable.head_image);
			mBitmapUtils.configDefaultLoadFailedImage(R.drawable.head_image_failed);
			mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));

			initViews();
			initTitleBar();

			mDynamicList = new ArrayList<DynamicComment>();
			mTempDynamicList = new ArrayList<DynamicComment>();
			mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);
			mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
			mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
			//第一次不允许刷新
			mAbPullToRefreshView.setPullRefreshEnable(false);
			mAbPullToRefreshView.setLoadMoreEnable(false);	
			mDynamicCommentAdapter = new CommentAdapter(mContext, R.layout.dynamicdetail_item, mDynamicList);
			mDynamicCommentAdapter.setCommentClickListener(this);
			/** 判断创建动态人 id*/
			if (mEvent.getUser() != null) {
				// The adapter receives the event creator's id alongside the current user's id (set
				// in initParams) when the event has a user.
				mDynamicCommentAdapter.setEventCreatIds(mEvent.getUser().getSysid());
			}
			mListView.setAdapter(mDynamicCommentAdapter);
			/**初始参数*/
			initParams();
			// First page request, using the pageNo of 1 that initParams has just put.
			mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams, new GetDynamicCommentHttpResponseListener(this,mContext));
		}
	}
	/** 初始化控件*/
	private void initViews() {
		if (mEvent != null) {
			Member user = mEvent.getUser();
			/**动态视图类型切换*/
			initChangeText(mEvent.getLogtype());
			// Like state is the string "1" for liked; anything else, null included, shows the
			// not-liked icon and text.
			if ("1".equals(mEvent.getIszan())) {
				mZanImage.setImageResource(R.drawable.collect_has);
				mZanText.setText(mContext.getResources().getString(
						R.string.dynamic_detail_gridview_has_zan));
			} else {
				mZanImage.setImageResource(R.drawable.collect_not);
				mZanText.setText(mContext.getResources().getString(
						R.string.dynamic_detail_gridview_not_zan));
			}
			/**收藏**/
			if ("1".equals(mEvent.getIscolleced())) {
				mCollectImage.setImageResource(R.drawable.collect_has2);
				mCollectText.setText(mContext.getResources().getString(
						R.string.dynamic_detail_gridview_has_collect));
			} else {
				mCollectImage.setImageResource(R.drawable.collect_not2);
				mCollectText.setText(mContext.getResources().getString(
						R.string.dynamic_detail_gridview_not_collect));
			}
			/** 设置创建者的时间*/
			String crateTime = mEvent.getCreatetime();
			// Relative time label. Example: created today 150000 ms ago gives 150000 / 60000 = 2,
			// shown as "2分钟前"; 5 hours ago gives 18000000 / 3600000 = 5, shown as "5小时前"; under
			// 60000 ms shows "刚刚". Yesterday shows "昨天 HH:mm", other days this year "MM-dd HH:mm",
			// older years the full date.
			if(!TextUtils.isEmpty(crateTime)){
				if(DateUtils.isThisYear(crateTime)){
					if(DateUtils.isToday(crateTime)){
						long offsetTime = DateUtils.getOffectCurrentMillis(crateTime);
						if(offsetTime < 60 * 1000){
							mTimeView.setText("刚刚");
						}else if(offsetTime < 60 * 60 * 1000){
							mTimeView.setText((int)(offsetTime / (60 * 1000)) + "分钟前");
						}else{
							mTimeView.setText((int)(offsetTime / (60 * 60 * 1000)) + "小时前");
						}
					}else if(DateUtils.isYesterday(crateTime)){
						mTimeView.setText("昨天 "+ AbDateUtil.getStringByFormat(crateTime,"HH:mm"));
					}else{
						mTimeView.setText(AbDateUtil.getStringByFormat(crateTime, "MM-dd HH:mm"));
					}
				}else{
					mTimeView.setText(AbDateUtil.getStringByFormat(mEvent.getCreatetime(), "yyyy-MM-dd HH:mm"));
				}
			}else{
				mTimeView.setText("");
			}
			/**if comefrom= 0  其他*/
			if("0".equals(mEvent.getComefrom())){
				mComfromView.setText(R.string.log_log_share_source_other);
			}else if("1".equals(mEvent.getComefrom())){
				mComfromView.setText(R.string.log_log_share_source_system);
			}else if("2".equals(mEvent.getComefrom())){
				mComfromView.setText(R.string.log_log_share_source_yiV);
			}else{
				mComfromView.setText("");
			}
			/**名字*/
			if (user != null) {
				if (user.getUser_name() != null) {
					mNameView.setText(user.getUser_name());
				} else {
					mNameView.setText("");
				}
				/***头像*/
				if (user.getUserhead_160() != null) {
					// Loads asynchronously through the configured cache; CustomBitmapLoadCallBack
					// fades the bitmap in when it arrives.
					mBitmapUtils.display(
							mAvatarView,
							user.getUserhead_160(),
							new CustomBitmapLoadCallBack());
				} else {
					mAvatarView.setImageResource(R.drawable.image_default_avatar);
				}
			}
			/**创建动态内容*/
			if(mEvent.getSummary()!=null){
				mSummeryTodayContent.setText(mEvent.getSummary());
			}else{
				mSummeryTodayContent.setText("");
			}
			if(mEvent.getPlan()!=null){
				mEventPlanTomorrow.setText(mEvent.getPlan());
			}else{
				mEventPlanTomorrow.setText("");
			}
			if(mEvent.getNote()!=null){
				mEventTodayExperience.setText(mEvent.getNote());
			}else{
				mEventTodayExperience.setText("");
			}
		}
	}
	@OnClick(R.id.log_the_main_ranking)
	private void clickToDetail(View v){
		Intent intent = new Intent(mContext,LogDetailActivity.class);
		intent.putExtra("logid", mEvent.getTypeid());
		startActivity(intent);
	}
	/** 刷新动态评论数据*/
	final void refreshDynamicComment(){
		mCurrentPage = 1;
		if (mTempDynamicList != null ){
			mTempDynamicList.clear();
		}
		mAbRequestParams.put("pageNo", String.valueOf(mCurrentPage));
		mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams, new GetDynamicCommentHttpResponseListener(this,mContext));
	}
	/** 动态评论请求*/
	class GetDynamicCommentHttpResponseListener extends BaseListener {
		/**
		 * Held so callbacks reach the activity's views and paging state through this reference.
		 */
		final EventLogDetailActivity activity;
		public GetDynamicCommentHttpResponseListener(EventLogDetailActivity activity,Context context) {
			super(context);
			this.activity = activity ;
		}
		@Override
		public void onStart() {
			AbLogUtil.i(mContext, "onStart");
		}
		@Override
		public void onFinish() {
			// Both spinners are stopped whether the request was a refresh or a footer load, since
			// one listener class serves both.
			activity.mAbPullToRefreshView.onFooterLoadFinish();
			activity.mAbPullToRefreshView.onHeaderRefreshFinish();
		}
		@Override
		public void onFailure(int statusCode,String responseString,Throwable throwable) {
			super.onFailure(statusCode, responseString, throwable);
			/** 请求失败，页数回退*/
			activity.mCurrentPage--;
			if(activity.mCurrentPage == 0){
				activity.mCurrentPage = 1;
			}
			AbLogUtil.i(activity.mContext, "获取失败");
			AbLogUtil.i(activity.mContext, "statusCode" + statusCode);
		}
		@Override
		public void onSuccess(int statusCode, String responseString) {
			// Cleared first so a response without a "list" array is treated as an empty page
			// below.
			if(mServerDynamicList != null){
				mServerDynamicList.clear();
			}
			JSONObject jsonObject = JSON.parseObject(responseString);
			if (jsonObject == null) {
			} else {
				// Code "0" is an error reply: its message is toasted and the page is stepped back,
				// leaving the shown list untouched.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext,
							jsonObject.getString("msg"));
					mCurrentPage--;
				} else if ("1".equals(jsonObject.getString("code"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray != null) {

						mServerDynamicList = JSON.parseArray(
								jsonArray.toString(),
								DynamicComment.class);
					}
					if(mServerDynamicList != null){
						AbLogUtil.i("CommentList", "mServerDynamicList = " + mServerDynamicList.toString());
						// Non-empty page: append to the accumulator. Empty or missing page: step
						// the page back, so reaching the end does not advance the counter.
						if(mServerDynamicList.size() > 0){
							mTempDynamicList.addAll(mServerDynamicList);
						}else{
							mCurrentPage--;
						}

					}else{
						mCurrentPage--;
					}
					// The adapter list is replaced by the whole accumulator; for a footer load
					// that is the old comments plus the new page, for a refresh only page 1.
					mDynamicList.clear();
					mDynamicList.addAll(mTempDynamicList);
					mDynamicCommentAdapter.notifyDataSetChanged();
					/**返回的时候判断是否 跳转评论*/
					if(isFirstIn  && !isComment){
						mScrollview.post(new Runnable() {
							public void run() {
								mScrollview.smoothScrollTo(0, 0);
							}
						});
						isFirstIn = false;
					} else {
						final int hight = mHeaderLayout.getMeasuredHeight();
						mScrollview.post(new Runnable() {
							public void run() {
								mScrollview.smoothScrollTo(0, hight);
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * 回复点击时调用
	 */
	@Override
	public void onReplyClick(int position) {
	   // Shows the input bar and prefills it with "回复@name :" for the tapped comment's author,
	   // with the cursor at the end.
	   final DynamicComment item = mDynamicCommentAdapter.getItem(position);
	   mBottomScrollview.setVisibility(View.VISIBLE);
	   mCommentContentText.setText("回复@" + item.getUser().getUser_name() + " :");
	   mCommentContentText.setSelection(mCommentContentText.getText().length()); 
	   mCommentContentText.requestFocus();
	   
	   // The 300 ms delay lets the edit text take focus and become visible before the keyboard is
	   // requested.
	   mCommentContentText.postDelayed(new Runnable() {
		    public void run() {
		        InputMethodManager inputManager =
		            (InputMethodManager)mCommentContentText.getContext().
		                getSystemService(Context.INPUT_METHOD_SERVICE); 
		        inputManager.showSoftInput(mCommentContentText, 2);
		        inputManager.toggleSoftInput(2, 1);
		    }
		        
	   }, 300);

	}
	
	/**
	 * 删除
	 * @param position
	 */
	@Override
	public void onDeleteClick(int position) {
		// Sends the tapped comment's id as "commentid"; DeleteCommentListener gets the item so it
		// can remove that exact object from the adapter on success.
		DynamicComment item = mDynamicCommentAdapter.getItem(position);
		mAbRequestParams.put("commentid", item.getSysid());
		AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
		mQkyApplication.mQkyHttpConfig.qkyDeleteComment(mAbRequestParams, new DeleteCommentListener(this,mContext,item));
	}

	/**
	 * 功能描述：初始化标题栏
	 * 
	 */
	private void initTitleBar() {
		// The title bar gets a "more" icon on the right whose tap opens the delete-event popup
		// from showPop.
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.dynamic_detail_bar_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.black));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		btn_bg = new ImageView(mContext);
		btn_bg.setImageResource(R.drawable.bar_icon_more);
		mAbTitleBar.addRightView(btn_bg);
		// 更多
		btn_bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPop(v);
			}
		});
	}

	/**
	 * Builds a focusable popup with one delete entry. The delete only goes ahead after a
	 * confirmation dialog and only when the current identity's sysid equals the event author's
	 * sysid; any missing identity, author or mismatch shows a no-permission toast instead.
	 */
	public void showPop(View view) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View popview = inflater.inflate(R.layout.home_center_popupwindow, null);
		TextView tv_deletemyself = (TextView) popview.findViewById(R.id.home_center_delete_myself);
		final PopupWindow popupWindow = new PopupWindow(popview,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		tv_deletemyself.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				/** 删除日志*/
				if(mEvent == null){
					Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
				}else{
					if(mQkyApplication.mIdentityList == null){
						// The identity list is loaded from the local database the first time it is
						// needed and cached on the application object for later calls.
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if(mQkyApplication.mIdentityList != null && mEvent.getUser() != null && mQkyApplication.mIdentityList.getIdentity() != null){
						if(mQkyApplication.mIdentityList.getIdentity().getSysid().equals(mEvent.getUser().getSysid())){
							LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm3, null);
							((TextView)layout.findViewById(R.id.dialog_confirm_titlte)).setText(R.string.dynamic_detail_titlte_delete);
							TextView comfirm = (TextView) layout.findViewById(R.id.dialog_confirm_comfirm);
							TextView cancel = (TextView) layout.findViewById(R.id.dialog_confirm_cancel);
							final Dialog dialog = new Dialog(mContext, R.style.myDialog);
							dialog.show();
							dialog.getWindow().setContentView(layout);
							cancel.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							comfirm.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									mAbRequestParams.put("eventid", mEvent.getSysid());
									// On confirm the event id is sent as "eventid";
									// DeleteEventListener closes this screen on success.
									mQkyApplication.mQkyHttpConfig.qkyDeleteEvent(mAbRequestParams, new DeleteEventListener(EventLogDetailActivity.this,mContext));
								}
							});
						}else{
							Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		popupWindow.setTouchable(true);

		// Returning false lets every touch reach the popup's own views.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				return false;
			}
		});
		// A background drawable is set because older platform versions need one before outside
		// touches and the back key dismiss a PopupWindow.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0)); 

		// Offsetting by the full title-bar width pushes the popup toward the right edge, under the
		// "more" icon.
		int xPos = mAbTitleBar.getMeasuredWidth();
		popupWindow.showAsDropDown(btn_bg, xPos, -10);
	}




	/**
	 * 初始化向服务器请求参数
	 */
	private void initParams() {
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
			mDynamicCommentAdapter.setIds(mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null ){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("comefrom", "1");
		mAbRequestParams.put("eventid", mEvent.getSysid());
		mAbRequestParams.put("pageNo", String.valueOf(mCurrentPage));
	}

	/** 收藏 */
	@OnClick(R.id.dynamic_detail_collect)
	public void clickCollect(View view) {
		if (mEvent != null) {
			if(mQkyApplication.mIdentityList == null){
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null ){
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
			mAbRequestParams.put("typeid", mEvent.getSysid());
			if ("1".equals(mEvent.getIscolleced())) {
				mQkyApplication.mQkyHttpConfig.qkyDeleteCollectDynamic(mAbRequestParams,new CollectListener(this,mEvent));
			} else {
				mQkyApplication.mQkyHttpConfig.qkyCollectDynamic(mAbRequestParams,new CollectListener(this,mEvent));
			}
		}
	}
	/**收藏监听*/
	class CollectListener extends BaseListener{
		final EventLogDetailActivity  activity;
		private String isCollect;
		private Event collectEvent;
		public CollectListener(EventLogDetailActivity activity,Event collectEvent) {
			super(activity.mContext);
			this.activity = activity;
			this.collectEvent = collectEvent;
			isCollect = this.collectEvent.getIscolleced();
		}
		@Override
		public void onStart() {
			/** 显示收藏进度条*/
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				mDialog.show();
			}else{
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}
		}
		@Override
		public void onSuccess(int statusCode,String responseString) {
			JSONObject jsonObject = JSON.parseObject(responseString);
			if ("1".equals(jsonObject.getString("code"))) {
				Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
				intent.putExtra("intent_collent_event", true);
				/** 传递动态id*/
				intent.putExtra("eventid", activity.mEvent.getSysid());
				activity.mContext.sendBroadcast(intent);
				AbLogUtil.i("DynamicDetail", "修改收藏成功");
				// Flips from the captured value, not the live one. Example: captured "1" becomes
				// "0"; captured "0" or null becomes "1".
				if ("1".equals(isCollect)) {
					/**未收藏**/
					collectEvent.setIscolleced("0");			
				} else {	
					/**收藏**/
					collectEvent.setIscolleced("1");
				}
				if ("1".equals(collectEvent.getIscolleced())) {
					activity.mCollectImage.setImageResource(R.drawable.collect_has2);
					activity.mCollectText.setText(activity.mContext.getResources().getString(R.string.dynamic_detail_gridview_has_collect));
				} else {
					activity.mCollectImage.setImageResource(R.drawable.collect_not2);
					activity.mCollectText.setText(activity.mContext.getResources().getString(R.string.dynamic_detail_gridview_not_collect));
				}
			} else {
				// Any code other than "1" leaves the Event and the views unchanged and only shows
				// the server message.
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			}
		}
		@Override
		public void onFailure(int statusCode,String responseString,Throwable throwable) {
			super.onFailure(statusCode, responseString, throwable);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}
		@Override
		public void onFinish() {
			// Dismiss is wrapped so an exception thrown by the dialog here is only logged.
			try {
				if(activity.mDialog != null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(activity.mContext, "dimiss error");
			}
		}
	}

	/** 删除评论 */
	class DeleteCommentListener extends BaseListener{
		final EventLogDetailActivity  activity;
		private DynamicComment dynamciComment;
		public DeleteCommentListener(EventLogDetailActivity activity,Context context,DynamicComment dynamciComment) {
			super(context);
			this.activity = activity;
			this.dynamciComment = dynamciComment;
		}
		@Override
		public void onStart() {
			/** 显示进度条*/
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				mDialog.show();
			}else{
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}
		}
		@Override
		public void onSuccess(int statusCode,String responseString) {
			JSONObject jsonObject = JSON.parseObject(responseString);
			if ("1".equals(jsonObject.getString("code"))) {
				/**修改评论个数*/
				Intent intentEventChange = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
				intentEventChange.putExtra("intent_comment_delete", true);
				/** 传递动态id*/
				intentEventChange.putExtra("eventid", activity.mEvent.getSysid());
				activity.sendBroadcast(intentEventChange);
				mDynamicCommentAdapter.remove(dynamciComment);
				mDynamicCommentAdapter.notifyDataSetChanged();
				/**修改列表*/
				int discussnum = 0;
				try {
					discussnum = Integer.parseInt(activity.mEvent.getDiscussnum());
				} catch (Exception e) {
				}
				discussnum--;
				if(discussnum < 0 ){
					discussnum = 0;
				}
				activity.mEvent.setDiscussnum(String.valueOf(discussnum));

			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());
		}
		@Override
		public void onFailure(int statusCode,String responseString,Throwable throwable) {
			super.onFailure(statusCode, responseString, throwable);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}
		@Override
		public void onFinish() {
			try {
				if(activity.mDialog != null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
	}

	/** 评论 */
	@OnClick(2131231872)
	public void clickComment(View view){
		// Opens the separate comment editor for a result; onActivityResult handles its RESULT_OK.
		Intent intent = new Intent(mContext, DynamicCommentActivity.class);
		if (mEvent != null) {
			intent.putExtra("eventid", mEvent.getSysid());
		}
		startActivityForResult(intent, COMMENT);
	}

	/** 删除日志记录 */
	@OnClick(2131231877)
	@SuppressLint("InflateParams")
	public void clickDelete(View view){
		// Confirmation dialog for deleting the whole log record; the request is sent only from the
		// confirm button.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm3, null);
		TextView title = (TextView) layout.findViewById(R.id.dialog_confirm_titlte);
		TextView comfirm = (TextView) layout.findViewById(R.id.dialog_confirm_comfirm);
		TextView cancel = (TextView) layout.findViewById(R.id.dialog_confirm_cancel);
		title.setText(2131165882);
		final Dialog dialog = new Dialog(mContext, R.style.myDialog);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mEvent != null){
					// The record to delete is this event's sysid, sent with the current user's id
					// as "listuserid".
					mAbRequestParams.put("recordid", mEvent.getSysid());
				}
				if(mQkyApplication.mIdentityList == null){
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
				mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(mAbRequestParams, new DeleteRecordListener(EventLogDetailActivity.this,mContext));
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/** 发送评论 */
	@OnClick(R.id.buttonSend)
	public void clickSend(View view){
		// Blank or whitespace-only input only shows a toast; otherwise the keyboard is hidden and
		// the trimmed text is sent as "content".
		mComment = mCommentContentText.getText().toString().trim();
		if(TextUtils.isEmpty(mComment)){
			AbToastUtil.showToast(mContext, R.string.none_comment);
			return;
		}else{
			CommonUtils.hideSoftKeybord(this);
			/** 填写评论内容*/
			mAbRequestParams.put("content", mComment);
			AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
			/**评论请求*/
			mQkyApplication.mQkyHttpConfig.qkyCommentDynamic(mAbRequestParams,new ComentDynamicResponseListener(this,mContext));
		}
	}
	/**
	 * On success clears the input, broadcasts EDIT_DYNAMIC with "intent_comment_event", reloads
	 * comments from page 1 and raises the event's comment count; unparseable counts start from 0,
	 * so "4" becomes "5" and null becomes "1".
	 */
	class ComentDynamicResponseListener extends BaseListener{
		final EventLogDetailActivity  activity;
		public ComentDynamicResponseListener(EventLogDetailActivity activity,Context context){
			super(context);
			this.activity = activity;
		}
		@Override
		public void onStart() {
			/** 显示进度条*/
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				mDialog.show();
			}else{
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}
		}
		@Override
		public void onSuccess(int statusCode,String responseString) {
			JSONObject jsonObject = JSON.parseObject(responseString);
			if ("1".equals(jsonObject.getString("code"))) {
				mCommentContentText.getText().clear();
				/**修改评论个数*/
				Intent intentEventChange = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
				intentEventChange.putExtra("intent_comment_event", true);
				/** 传递动态id*/
				intentEventChange.putExtra("eventid", activity.mEvent.getSysid());
				activity.sendBroadcast(intentEventChange);
				/**评论请求成功后刷新*/
				refreshDynamicComment();
				/**修改列表*/
				int discussnum = 0;
				try {
					discussnum = Integer.parseInt(activity.mEvent.getDiscussnum());
				} catch (Exception e) {
				}
				discussnum++;
				activity.mEvent.setDiscussnum(String.valueOf(discussnum));
			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());
		}
		@Override
		public void onFailure(int statusCode,String responseString,Throwable throwable) {
			super.onFailure(statusCode, responseString, throwable);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}
		@Override
		public void onFinish() {
			try {
				if(activity.mDialog != null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
	}
	

	/** 删除日志 评论 */
	class DeleteRecordListener extends BaseListener{
		final EventLogDetailActivity  activity;
		public DeleteRecordListener(EventLogDetailActivity activity,Context context) {
			super(context);
			this.activity = activity;
		}
		@Override
		public void onStart() {
			/** 显示进度条*/
			if(mDialog == null){

				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				mDialog.show();
			}else{
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}
		}
		@Override
		public void onSuccess(int statusCode,String responseString) {
			JSONObject jsonObject = JSON.parseObject(responseString);
			if ("1".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(mContext, "删除成功");
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());
		}
		@Override
		public void onFailure(int statusCode,String responseString,Throwable throwable) {
			super.onFailure(statusCode, responseString, throwable);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}
		@Override
		public void onFinish() {
			try {
				if(activity.mDialog != null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(activity.mContext, "dimiss error");
			}
		}
	}
	
	/** 点赞 */
	@OnClick(R.id.buttonZan)
	public void clickZan(View view) {
		if (mEvent != null) {
			if(mQkyApplication.mIdentityList == null){
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null ){
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
			mAbRequestParams.put("eventid", mEvent.getSysid());
			if ("1".equals(mEvent.getIszan())) {
				mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(mAbRequestParams,new ZanListener(this,mEvent));
			} else {
				mQkyApplication.mQkyHttpConfig.qkyZanDynamic(mAbRequestParams,new ZanListener(this,mEvent));
			}
		}
	}
	/**点赞监听*/
	class ZanListener extends BaseListener{
		final EventLogDetailActivity  activity;
		private String zan;
		private Event ZanEvent;
		public ZanListener(EventLogDetailActivity activity,Event collectEvent) {
			super(activity.mContext);
			this.activity = activity;
			this.ZanEvent = collectEvent;
			zan = this.ZanEvent.getIszan();
		}
		@Override
		public void onStart() {
			/** 显示进度条*/
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				mDialog.show();
			}else{
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}
		}
		@Override
		public void onSuccess(int statusCode,String responseString) {
			JSONObject jsonObject = JSON.parseObject(responseString);
			if ("1".equals(jsonObject.getString("code"))) {
				Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
				intent.putExtra("intent_zan_event", true);
				/** 传递动态id*/
				intent.putExtra("eventid", activity.mEvent.getSysid());
				activity.mContext.sendBroadcast(intent);
				AbLogUtil.i(activity.mContext, "修改赞成功");
				if ("1".equals(zan)) {
					ZanEvent.setIszan("0");				
				} else {	
					ZanEvent.setIszan("1");
				}
				if ("1".equals(ZanEvent.getIszan())) {
					activity.mZanImage.setImageResource(R.drawable.collect_has);
					activity.mZanText.setText(activity.mContext.getResources().getString(R.string.dynamic_detail_gridview_has_zan));
				} else {
					activity.mZanImage.setImageResource(R.drawable.collect_not);
					activity.mZanText.setText(activity.mContext.getResources().getString(R.string.dynamic_detail_gridview_not_zan));
				}
			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			}
		}
		@Override
		public void onFailure(int statusCode,String responseString,Throwable throwable) {
			super.onFailure(statusCode, responseString, throwable);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}
		@Override
		public void onFinish() {
			try {
				if(activity.mDialog != null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(activity.mContext, "dimiss error");
			}
		}
	}

	/**
	 * Pull-down reloads from page 1.
	 */
	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		refreshDynamicComment();
	}
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		mCurrentPage++;
		mTempDynamicList.clear();
		mTempDynamicList.addAll(mDynamicList);
		mAbRequestParams.put("pageNo", String.valueOf(mCurrentPage));
		mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams, new GetDynamicCommentHttpResponseListener(this,mContext));
	}
	/** 评论返回数据*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// On RESULT_OK from the comment editor the list is reloaded and the local count rises by
		// one, with an unparseable count starting from 0.
		case COMMENT:
			if(resultCode == Activity.RESULT_OK){
				refreshDynamicComment();
				int discussnum = 0;
				try {
					discussnum = Integer.parseInt(mEvent.getDiscussnum());
				} catch (Exception e) {
				}
				discussnum++;
				mEvent.setDiscussnum(String.valueOf(discussnum));
			}
			break;

		default:
			break;
		}
	}
	/**删除动态**/
	class DeleteEventListener extends BaseListener{
		final EventLogDetailActivity  activity;

		public DeleteEventListener(EventLogDetailActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}
		@Override
		public void onStart() {
			/** 显示进度条*/
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				mDialog.show();
			}else{
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}
		}
		@Override
		public void onSuccess(int statusCode,String responseString) {
			JSONObject jsonObject = JSON.parseObject(responseString);
			if ("1".equals(jsonObject.getString("code"))) {
				Intent intent = new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
				activity.mContext.sendBroadcast(intent);
				AbToastUtil.showToast(activity.mContext, "删除成功");
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			}
		}
		@Override
		public void onFailure(int statusCode,String responseString,Throwable throwable) {
			super.onFailure(statusCode, responseString, throwable);
		}
		@Override
		public void onFinish() {
			try {
				if(activity.mDialog != null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(activity.mContext, "dimiss error");
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls are paired in onResume and onPause so analytics time this
		// screen under one name.
		MobclickAgent.onPageStart("EventLogDetailActivity"); //统计页面
		MobclickAgent.onResume(this);  
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EventLogDetailActivity");
		MobclickAgent.onPause(this);
	}

}
