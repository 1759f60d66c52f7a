/*
 * Shows one CRM record taken from the "customerRecord" extra. A header shows its creator, relative
 * time, source, text, image, place, type, reply count and like state, and the record's comments
 * load page by page into a list below. Every request, whether loading comments, toggling the like
 * or deleting, reuses the inherited mAbRequestParams, so keys such as recordid, pageNum and
 * listuserid carry over from one call to the next. Three static listener classes receive the
 * results and update the activity's views, its page counter and its shared progress dialog.
 * Returning RESULT_OK from the comment screen reloads the first page, and a successful delete
 * returns RESULT_OK and closes this screen.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Comment;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomerRecordCommentAdapter;
import com.talnevel.app.qky.app.modules.crm.record.activity.CrmRecordCommentAcitivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull view listener: a footer load advances the comment page and a header refresh
 * restarts from page 0.
 */
public class CustomerRecordDetailActivity extends BaseActivity implements OnHeaderRefreshListener,OnFooterLoadListener{

	
    private AbTitleBar mAbTitleBar;
	Context mContext; 
	CrmRecord mCustomerRecord;
	
	@ViewInject(R.id.crm_record_content_head_username)
	private TextView mNameView; 
	@ViewInject(R.id.crm_record_content_head_avatar)
	private RoundAngleImageView mAvatarView;
	@ViewInject(R.id.crm_record_content_head_time)
	private TextView mTimeView; 
	 
	@ViewInject(R.id.crm_record_content_head_comefrom)
	private TextView mComfromView; 
	@ViewInject(R.id.crm_record_content_head_commenttext)
	private TextView mContentView; 
	@ViewInject(R.id.crm_record_content_head_commentimage)
	private ImageView mRecordImage;  
	@ViewInject(R.id.crm_record_content_head_place_image)
	private ImageView mRecordImagePlace;  
	@ViewInject(R.id.crm_record_content_head_place)
	private TextView mPlaceView;  
	@ViewInject(R.id.crm_record_content_head_state_layout)
	private LinearLayout mRecordStateLayout;  
	@ViewInject(R.id.crm_record_content_head_state)
	private TextView mRecordStateView;  
	
	@ViewInject(R.id.crm_record_content_head_replynum)
	private TextView mReplyNumView;  
	
	@ViewInject(R.id.record_detail_listview)
	private NoScrollListView mListView;
	
	@ViewInject(R.id.header_layout)
	private LinearLayout mHeaderLayout;
	
	@ViewInject(R.id.crm_record_content_head_zan_layout)
	private LinearLayout mZanLayout;
	@ViewInject(R.id.crm_record_content_head_zan)
	ImageView mZanImage;
	@ViewInject(R.id.crm_record_content_head_zan_text)
	TextView mZanText;
	
	/**
	 * Looked up with findViewById in onCreate rather than injected, so it stays null when the
	 * record is missing.
	 */
	MyPullToRefreshView mAbPullToRefreshView;
	
	/**
	 * Progress dialog shared by the like and delete listeners; it is created on the first request
	 * and then reused, shown in onStart and dismissed in onFinish.
	 */
	public Dialog mDialog;
	 
	CustomerRecordCommentAdapter mCustomRecordCommentAdapter; 
	
	public int mCurrentPage = 0;//当前页，下拉刷新设置为0，上拉加载更多加1
	/**
	 * Holds only the page most recently parsed from the server; each successful response clears it
	 * first and replaces it when a commentList is present.
	 */
	List<Comment> mServerCustomerRecordCommentList;
	/**
	 * Accumulates all loaded pages and backs the adapter; only a first-page reload or a header
	 * refresh clears it.
	 */
	List<Comment> mCustomerRecordCommentList;
	
	/**
	 * Request code for the comment screen, matched in onActivityResult.
	 */
	private final static int COMMENT = 0;
	
	/**
	 * Reply count shown in the header, kept locally so it can be raised by one per returned
	 * comment without another request.
	 */
	private int mCommentNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.party_content_activity);
		
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		// The extras may be absent, in which case the record stays null.
		if (intent != null && intent.getExtras() != null) {
			mCustomerRecord = (CrmRecord) intent.getExtras().get("customerRecord"); 
		}
		
		// Without a record the screen closes and none of the setup below runs, so the views and
		// lists it creates stay null.
		if(mCustomerRecord == null){
			finish();
		}else{
			initViews();
			mHeaderLayout.requestFocus();
			initTitleBar();
			
			
			// The list must exist before the adapter is built on it, since the adapter and the
			// listeners share this same instance.
			mCustomerRecordCommentList = new ArrayList<Comment>();
			//下拉刷新
			mAbPullToRefreshView = (MyPullToRefreshView)findViewById(R.id.record_detail_list_item_layout);
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);
			mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
			mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
			//禁止下拉刷新
			mAbPullToRefreshView.setPullRefreshEnable(false);
			
			//新建Adapter
			mCustomRecordCommentAdapter = new CustomerRecordCommentAdapter(mContext, R.layout.crm_record_comment_list_item, mCustomerRecordCommentList);
			//设置listview的adapter
			mListView.setAdapter(mCustomRecordCommentAdapter);
			
			//取得评论
			mAbRequestParams.put("recordid", mCustomerRecord.getSysid());
			// This first request adds only recordid, so any pageNum comes from what the shared
			// params already hold; its listener captures page 0, which its onFinish uses to move
			// the counter to 1.
			mQkyApplication.mQkyHttpConfig.qkyGetCommentList(mAbRequestParams,new GetCommentListListener(CustomerRecordDetailActivity.this, mContext));
		}
	}

	private void initViews(){
		if(mCustomerRecord != null){
			Member creater = mCustomerRecord.getCreater();
			try{
				// The count arrives as a string; a null or non-numeric value falls into the catch
				// and shows 0.
				mCommentNum =Integer.parseInt(mCustomerRecord.getCommentnum());
			}catch(Exception e){
				mCommentNum = 0;
			}
			
			// A zan value of "1" marks the record as liked, matching the cancel/like choice in
			// clickZan.
			if("1".equals(mCustomerRecord.getZan())){
				mZanImage.setImageResource(R.drawable.crm_zan_select);
				mZanText.setText(mContext.getResources().getString(R.string.party_quxiao));
			}else{
				mZanImage.setImageResource(R.drawable.crm_zan_normal);
				mZanText.setText(mContext.getResources().getString(R.string.party_dianzan));
			}
			
			mReplyNumView.setText(mCommentNum+"");
			
			String timeString = mCustomerRecord.getCreatetime();
			if(!TextUtils.isEmpty(timeString)){
				// Records from this year show a relative time today, "昨天 HH:mm" yesterday and
				// "MM-dd HH:mm" on other days; older ones show the full date.
				boolean isThisYear = DateUtils.isThisYear(timeString);
				if(isThisYear){//今年是否
					boolean isToday = DateUtils.isToday(timeString);//判断是否为今天
					if(isToday){
						//判断2个时间差  精确到分钟 xxx分钟前
						long timeDifference =DateUtils.getOffectCurrentMillis(timeString);
						// Integer division truncates: 150,000 ms gives 150000/60/1000 = 2, shown
						// as "2分钟前", and 7,500,000 ms gives 125 minutes, then 125/60 = 2 hours.
						if(timeDifference < (60*1000)){
							mTimeView.setText("刚刚");
						}else if(timeDifference < (60*60*1000)){
							mTimeView.setText((int)(timeDifference/60/1000)+"分钟前"); 
						}else{
							mTimeView.setText((int)(timeDifference/60/1000/60)+"小时前"); 
						} 
					}else{
						boolean isYesterday = DateUtils.isYesterday(timeString);
						if(isYesterday){
							mTimeView.setText("昨天 "+ AbDateUtil.getStringByFormat(timeString,"HH:mm"));
						}else{
							mTimeView.setText(AbDateUtil.getStringByFormat(timeString,"MM-dd HH:mm"));
						}
					}
				}else{
					mTimeView.setText(AbDateUtil.getStringByFormat(mCustomerRecord.getCreatetime(),"yyyy-MM-dd HH:mm"));
				}
			}else{
				mTimeView.setText(""); 
			}
			 
			// Source codes "0", "1" and "2" pick a string resource; any other value, including
			// null, leaves the label empty.
			if("0".equals(mCustomerRecord.getComefrom())){
				mComfromView.setText(R.string.app_name);
			}else if("1".equals(mCustomerRecord.getComefrom())){
				mComfromView.setText(R.string.crm_record_comefrom_phone);
			}else if("2".equals(mCustomerRecord.getComefrom())){
				mComfromView.setText(R.string.crm_record_comefrom_sms);
			}else{
				mComfromView.setText("");
			}
			
			if(!TextUtils.isEmpty(mCustomerRecord.getCrmtext())){
				// SmileUtils turns the raw text into a Spannable, so the text is set with the
				// SPANNABLE buffer type.
				Spannable span = SmileUtils.getSmiledText(mContext, mCustomerRecord.getCrmtext());
		        // 设置内容
		        mContentView.setText(span, TextView.BufferType.SPANNABLE);  
			}else{
				mContentView.setText(""); 
			}
			 
			if(!TextUtils.isEmpty(mCustomerRecord.getImageurl())){
				// Empty optional fields use GONE so their rows take no space in the header.
				mRecordImage.setVisibility(View.VISIBLE);
				mAbImageLoader.display(mRecordImage, mCustomerRecord.getImageurl());
			} else {
				mRecordImage.setVisibility(View.GONE);
			} 
			
			if(!TextUtils.isEmpty(mCustomerRecord.getLocation())){
				mPlaceView.setVisibility(View.VISIBLE);
				mRecordImagePlace.setVisibility(View.VISIBLE);
				mPlaceView.setText(mContext.getResources().getString(R.string.crm_record_at_space)+ mCustomerRecord.getLocation());
			} else {
				mPlaceView.setVisibility(View.GONE);
				mRecordImagePlace.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(mCustomerRecord.getActivetype())){
				mRecordStateLayout.setVisibility(View.VISIBLE);
				mRecordStateView.setText(mCustomerRecord.getActivetype());
			} else {
				mRecordStateLayout.setVisibility(View.GONE);
			}
		
			 
			// With no creator, the name and avatar keep whatever the layout shows by default.
			if(creater != null){
				if(creater.getUser_name()!= null){
					mNameView.setText(creater.getUser_name()); 
				}else{
					mNameView.setText(""); 
				}
				
				if(creater.getUserhead_160() != null){
					mAbImageLoader.display(mAvatarView, creater.getUserhead_160());
				}else{
					mAvatarView.setImageResource(R.drawable.icon_contact_default_avatar);
				}
			}
		}
	 }

	/**
	 * 初始化顶部标题
	 */
	private void initTitleBar() {
		mAbTitleBar =  this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.record_detail_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bj);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.background);
		// The title bar's delete button runs the same clickDelete as the header's delete layout.
		ImageView rightButton = new ImageView(mContext);
		rightButton.setImageResource(R.drawable.action_bar_delete);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickDelete(v);
			}
		});
		mAbTitleBar.addRightView(rightButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Only COMMENT results are handled; a comment screen closed without RESULT_OK changes
		 // nothing.
		 switch (requestCode) {
		 case COMMENT :
			 if(resultCode == Activity.RESULT_OK){
				 //刷新
				 requestFirstPage();
				 // The count is raised locally by one instead of being read back from the server.
				 mCommentNum++;
				 mReplyNumView.setText(mCommentNum+"");
			 }
			 break;
		 }
	}

	private void requestFirstPage(){
		// Restarts at page 1 and empties the list first, so the reload replaces the comments
		// rather than appending to them.
		mCurrentPage = 1;
		mCustomerRecordCommentList.clear();
		mCustomRecordCommentAdapter.notifyDataSetChanged();
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetCommentList(mAbRequestParams,new GetCommentListListener(CustomerRecordDetailActivity.this, mContext));
	}
	
	@OnClick(R.id.crm_record_content_head_reply_layout)
	public void clickComment(View v){
		Intent intent = new Intent(mContext,CrmRecordCommentAcitivity.class);
		// Without a record the comment screen gets no recordid extra.
		if(mCustomerRecord != null){
			intent.putExtra("recordid", mCustomerRecord.getSysid());
		}
		startActivityForResult(intent, COMMENT);
	}
	
	
	@OnClick(R.id.crm_record_content_head_zan_layout)
	public void clickZan(View v){
		if(mCustomerRecord != null){
			// The identity is loaded from the database once and cached on the application;
			// listuserid is only put when an identity exists, otherwise the params keep any
			// earlier value.
			if(mQkyApplication.mIdentityList==null){
		    	  mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		    }
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){ 
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			
			mAbRequestParams.put("recordid", mCustomerRecord.getSysid());
			// The current zan value picks the request: "1" sends the cancel call, anything else
			// sends the like call.
			if("1".equals(mCustomerRecord.getZan())){
				mQkyApplication.mQkyHttpConfig.qkyCrmRecordCancelZan(mAbRequestParams,new ZanListener(CustomerRecordDetailActivity.this, mCustomerRecord));//取消赞
			}else{
				mQkyApplication.mQkyHttpConfig.qkyCrmRecordZan(mAbRequestParams,new ZanListener(CustomerRecordDetailActivity.this, mCustomerRecord));//点赞
			}
		}
	}
	@SuppressLint("InflateParams") @OnClick(R.id.crm_record_content_head_del_layout)
	public void clickDelete(View v){
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflating with a null parent drops the root's layout parameters; the SuppressLint
		// annotation silences the lint warning about this.
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialog_up, null);
		
		TextView title = (TextView)layout.findViewById(R.id.dialog_up_title);
		final TextView confirm = (TextView)layout.findViewById(R.id.dialog_up_confirm);
		TextView cancel = (TextView)layout.findViewById(R.id.dialog_up_cancel);
		
		title.setText(R.string.dialog_title_delete_record);
		// 创建自定义样式dialog
		final Dialog updialog = new Dialog(mContext, R.style.MyDialogStyle);
		updialog.show();
		
		// The layout is set on the dialog's window after show, replacing the window's content.
		updialog.getWindow().setContentView(layout);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(mCustomerRecord != null){
					mAbRequestParams.put("recordid", mCustomerRecord.getSysid());
				} 

				if(mQkyApplication.mIdentityList==null){
			    	  mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			    }
				if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){ 
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				} 
				// The dialog closes as soon as the request is sent; the outcome is reported by
				// DeleteRecordListener.
				mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(mAbRequestParams,new DeleteRecordListener(CustomerRecordDetailActivity.this, mContext));
				
				updialog.dismiss();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Captures the zan value when the request is built, so onSuccess flips the state the request
	 * was sent for. The record is the same object as mCustomerRecord, so the next clickZan reads
	 * the flipped value.
	 */
	static class ZanListener extends BaseListener{
		
		public ZanListener(CustomerRecordDetailActivity activity,CrmRecord record) {
			super(activity.mContext);
			this.activity = activity;
			this.record = record;
			zan = this.record.getZan();
		}

		final CustomerRecordDetailActivity activity;
		private CrmRecord record;
		private String zan;	 
		
		@Override
		public void onStart() {
			// The shared dialog is created on the first use and only reshown when it is hidden.
			if(activity.mDialog == null){
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,"发送中...");
				activity.mDialog.show(); 
			}else{
				if(!activity.mDialog.isShowing()){
					activity.mDialog.show(); 
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i("CrmContactRecordAdapter", "statusCode = "+ statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			// Only code "1" changes the like state; any other code shows the server's msg and
			// leaves the record as it was.
			if("1".equals(jsonObject.getString("code"))){
				AbLogUtil.i("CrmContactRecordAdapter", "修改赞成功");
				// "1" becomes "0", and any other value, null included, becomes "1"; the icon and
				// label are then redrawn from the new value.
				if("1".equals(zan)){
					record.setZan("0");
				}else{
					record.setZan("1");
				} 
				if("1".equals(record.getZan())){
					activity.mZanImage.setImageResource(R.drawable.crm_zan_select);
					activity.mZanText.setText(activity.mContext.getResources().getString(R.string.party_quxiao));
				}else{
					activity.mZanImage.setImageResource(R.drawable.crm_zan_normal);
					activity.mZanText.setText(activity.mContext.getResources().getString(R.string.party_dianzan));
				}
			}else{
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			}
		}
		
		@Override
		public void onFinish() {
			// Any exception thrown while dismissing is caught and ignored, so onFinish always
			// returns normally.
			try {
				if(activity.mDialog != null){
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
		 
			}
		}
	}
	
	/**
	 * Reports a delete to the caller: on code "1" it sets RESULT_OK and closes the activity,
	 * otherwise it shows the server's msg.
	 */
	static class DeleteRecordListener extends BaseListener{
		
		public DeleteRecordListener(CustomerRecordDetailActivity activity,
				Context mContext) {
			super(mContext);
			this.activity = activity;
		}

		final CustomerRecordDetailActivity activity;
		

		@Override
		public void onStart() {
			if(activity.mDialog == null){
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,"发送中...");
				activity.mDialog.show(); 
			}else{
				if(!activity.mDialog.isShowing()){
					activity.mDialog.show(); 
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "statusCode = "+ statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if("1".equals(jsonObject.getString("code"))){
				AbToastUtil.showToast(activity.mContext, "删除成功");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else { 
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());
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
	
	/**
	 * Stores the page counter at construction; onFinish compares it with the counter as it stands
	 * after the response.
	 */
	static class GetCommentListListener extends BaseListener{

		
		public GetCommentListListener(CustomerRecordDetailActivity activity,
				Context mContext) {
			super(mContext);
			this.activity = activity;
			this.page = activity.mCurrentPage;
		}

		final CustomerRecordDetailActivity activity;
		private final int page;
		

		@Override
		public void onStart() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// A failed request undoes the increment made before sending: a footer load that moved
			// the counter from 2 to 3 and fails leaves it at 2.
			activity.mCurrentPage--;
			AbLogUtil.i(activity.mContext, "获取评论列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = "+ statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) { 
			
			// The previous page is emptied first, so a response without a commentList leaves an
			// empty list and is treated as an empty page.
			if(activity.mServerCustomerRecordCommentList != null){
				activity.mServerCustomerRecordCommentList.clear();
			}
			JSONObject jsonObject = JSON.parseObject(content);
			if(jsonObject != null){
				// Code "0" shows the server's msg and rolls the page back; codes other than "0"
				// and "1" neither append nor roll back.
				if("0".equals(jsonObject.getString("code"))){
					AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
					activity.mCurrentPage--;
				}else if("1".equals(jsonObject.getString("code"))){
					 
					JSONArray commentList = jsonObject.getJSONArray("commentList");
					if(commentList != null){
						activity.mServerCustomerRecordCommentList = JSON.parseArray(commentList.toString(), Comment.class);
					}
					
					if(activity.mServerCustomerRecordCommentList != null){
						if(activity.mServerCustomerRecordCommentList.size()>0){
							activity.mCustomerRecordCommentList.addAll(activity.mServerCustomerRecordCommentList);
						} else {
							// An empty page rolls the counter back, so the next footer load asks
							// for the same page number again.
							activity.mCurrentPage--;
						} 
					} else {
						activity.mCurrentPage--;
					}
					activity.mCustomRecordCommentAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFinish() {
			// Both indicators are stopped, since either a header refresh or a footer load may have
			// started this request.
			activity.mAbPullToRefreshView.onHeaderRefreshFinish(); 
			activity.mAbPullToRefreshView.onFooterLoadFinish(); 
			// A rollback that drops the counter to -1 is reset to 0, so the next footer load asks
			// for page 1. A request sent at page 0 that loaded its comments moves the counter to 1.
			if(activity.mCurrentPage < 0){
				activity.mCurrentPage = 0;
			}else if(activity.mCurrentPage == 0 && page == 0){
				activity.mCurrentPage = 1;
			}
		}
	}
	
	/**
	 * 上拉加载更多数据方法
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView view) { 
		// The counter is raised before sending; GetCommentListListener lowers it again if the page
		// fails or comes back empty.
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetCommentList(mAbRequestParams,new GetCommentListListener(CustomerRecordDetailActivity.this, mContext));
	}

	/**
	 *  刷新加载最新数据方法
	 */
	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) { 
		// Unlike requestFirstPage, a header refresh restarts at page 0 and sends that as pageNum
		// after clearing the list.
		mCurrentPage = 0;
		mCustomerRecordCommentList.clear();
		mCustomRecordCommentAdapter.notifyDataSetChanged();
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetCommentList(mAbRequestParams,new GetCommentListListener(CustomerRecordDetailActivity.this, mContext));
	}  

}
