/*
 * Renders a feed of Event records as list rows, choosing one of six layouts from the event's
 * numeric type: registration, CRM record, task, work log, approval, or plain or forwarded post.
 * getItemViewType turns the type string into a view-type index. getView inflates that layout only
 * when no recycled view is offered, caches its children in the matching holder class through
 * setTag, and then refills every field from the current Event so nothing from an earlier row stays
 * on screen. Taps are not handled here; each listener calls a method on mActivity, the host
 * activity the constructor takes from the context. Avatars load through a disk-cached BitmapUtils
 * and attachment thumbnails through an ImageLoader, both capped at 160 pixels, and the signed-in
 * user's sysid is read lazily from the application object to decide which action buttons appear.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.approval.ApproRecord;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.ApprovalRecord;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.modules.collect.activity.CollectMainActivity;
import com.talnevel.app.qky.app.modules.office.approval.adapter.ApprovalRecordAdapter;
import com.talnevel.app.qky.app.modules.office.space.activity.DetailForwardNewsActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.TrendsActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.image.ImageLoader;
import com.talnevel.app.qky.core.widget.view.NoScrollGridView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态适配器
 */
public class NewEventAdapter extends ArrayAdapter<Event> {
	
	/**
	 * Compared with Eventson.getApptype() in the plain-post branch together with TYPE_ALBUM below.
	 * Only attachments whose apptype string equals one of these two constants go into the image
	 * grids; every other attachment is skipped there.
	 */
	public static final String TYPE_PHOTO = "5";
	public static final int EVENT_DETAIL = 0;
	public static final String INTENT_POSITION = "position";
	
	public static final String INTENT_EVENTSONLIST = "eventsonlist";
	/**
	 * These six values are view-type indices returned by getItemViewType. Android's adapter
	 * contract requires each index to lie between 0 and getViewTypeCount() - 1, so 0..5 fits the
	 * count of 6. A seventh layout would need a new index and a larger count together.
	 */
	private static final int TYPE_REGISTRATION = 0;
	private static final int TYPE_CRM = 1;
	private static final int TYPE_TASK = 2;
	private static final int TYPE_LOG = 3;
	private static final int TYPE_APPROVEL = 4;
	private static final int TYPE_DYNAMIC = 5;
	
	public Dialog mDialog;
	
	boolean isCollectActivity = false;
	
	/**
	 * When true, each bind attaches a listener to the row avatar that opens the poster's profile
	 * through mActivity.toDetailPeopleAddInfoActivity. When false, that bind sets no avatar
	 * listener. A change only reaches rows as they are bound again, for example after
	 * notifyDataSetChanged or when they scroll back into view.
	 */
	private boolean isClick = false;
	
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}
	
	/**
	 * 转发消息处理事件接口
	 */
	private OnForwardProcessListener mForwardProcessListener;
	
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Receives every row action: profile, comment, like, map, image viewer, CRM detail, task and
	 * collect requests, forward, and the start of detail activities. The constructor assigns it
	 * only when the context is a MainFrameActivity, TrendsActivity or CollectMainActivity; for any
	 * other context it stays null.
	 */
	BaseActivity mActivity;
	
	/**
	 * Shared application object. Task, log and approval rows read its mIdentityList to learn the
	 * signed-in user's sysid, and fill it from the database the first time it is found null, so
	 * later rows reuse the cached value.
	 */
	QKYApplication mQkyApplication;
	
	AbRequestParams mAbRequestParams;
	
	Context mContext;
	
	public static final String TYPE_ALBUM = "4";
	public static final int FORWARD = 2;
	/** 加载图片工具 */
	private ImageLoader mAbImageLoader = null;
	
	public boolean isCollectActivity() {
		return isCollectActivity;
	}
	
	public void setCollectActivity(boolean isCollectActivity) {
		this.isCollectActivity = isCollectActivity;
	}
	
	/**
	 * ListView keeps a separate recycle pool for each view type. The convertView handed to getView
	 * therefore always comes from a row of the same type, which is what lets each branch cast
	 * getTag() to its own holder class without a check.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}
	
	/**
	 * Parses the event's type string. Any exception inside the try leaves type at 0, which falls
	 * through to TYPE_DYNAMIC. That covers a null or non-numeric string, and also a null event,
	 * since the NullPointerException from event.getEventtype() is caught too. Examples: "21" gives
	 * TYPE_TASK (2), "18" gives TYPE_APPROVEL (4), "7" or "abc" gives TYPE_DYNAMIC (5). getView
	 * switches on this same result, so the mapping and the branches must change together.
	 */
	@Override
	public int getItemViewType(int position) {
		Event event = getItem(position);
		int type = 0;
		try {
			type = Integer.parseInt(event.getEventtype());
		}
		catch (Exception e) {
		}
		
		switch (type) {
		case 18:
			return TYPE_APPROVEL;
		case 21:
			return TYPE_TASK;
		case 23:
			return TYPE_CRM;
		case 24:
			return TYPE_LOG;
		case 26:
			return TYPE_REGISTRATION;
		default:
			return TYPE_DYNAMIC;
		}
	}
	
	/**
	 * Avatar loader, configured in the constructor with a disk cache, default images and a decode
	 * size cap. Each branch of getView uses it for the poster's 160-pixel head image.
	 */
	private BitmapUtils mBitmapUtils = null;
	
	/**
	 * The resource id is passed on to ArrayAdapter, but getView below never uses it: it inflates
	 * one of five fixed layouts chosen by view type. The constructor prepares the host activity,
	 * the application object and the two image loaders before any row is drawn.
	 */
	public NewEventAdapter(Context context, int resource, List<Event> datas) {
		super(context, resource, datas);
		this.mContext = context;
		
		// Only these three activity types set mActivity; the casts succeed because each branch
		// first checks the same class with instanceof.
		if (context instanceof MainFrameActivity) {
			this.mActivity = (MainFrameActivity) context;
		}
		else if (context instanceof TrendsActivity) {
			this.mActivity = (TrendsActivity) context;
		}
		else if (context instanceof CollectMainActivity) {
			this.mActivity = (CollectMainActivity) context;
		}
		
		// The cast throws ClassCastException unless the application object is a QKYApplication;
		// the task, log and approval branches depend on its mIdentityList field.
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		
		mAbRequestParams = new AbRequestParams();
		
		this.mLayoutInflater = LayoutInflater.from(context);
		
		// Thumbnail loader for attachment images in registration and CRM rows. Images are limited
		// to 160 by 160 pixels, and separate drawables cover loading, a failed load and an empty
		// address.
		mAbImageLoader = new ImageLoader(context);
		// 设置代替图片大小
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		// 设置图片载入时候代替图
		mAbImageLoader.setLoadingImage(R.drawable.image_loading);
		// 设置图片失败时候代替图
		mAbImageLoader.setErrorImage(R.drawable.image_loaderror);
		// 设置图片为空时候代替图
		mAbImageLoader.setEmptyImage(R.drawable.images_loading_error);
		
		// Disk-cached loader for avatars, storing files under the external storage directory. Both
		// the loading and the failed-load images are the default head, so a head that cannot be
		// fetched looks the same as a user without one.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(context, Environment.getExternalStorageDirectory()
				+ "/QiKeYun/ImageCache");
		
		mBitmapUtils.configDefaultLoadingImage(R.drawable.a_user_default_head);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.a_user_default_head);
		
		// 设置图片的解码类型
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}
	
	@SuppressLint({"InflateParams", "CutPasteId"})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Event event = getItem(position);
		int viewType = getItemViewType(position);
		// Parsed a second time only for the plain-post branch, where it becomes the title extra of
		// the detail intent; it stays 0 when parsing fails.
		int type = 0;
		try {
			type = Integer.parseInt(event.getEventtype());
		}
		catch (Exception e) {
		}
		switch (viewType) {
		// 注册
		case TYPE_REGISTRATION:
			
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.a_qky_old_space_main_item, null);
				holder = new ViewHolder();
				// 头像
				holder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.qky_common_img_head);
				// 姓名
				holder.name = (TextView) convertView.findViewById(R.id.qky_common_txt_name);
				// 时间
				holder.time = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_time);
				// 内容
				holder.content = (TextView) convertView.findViewById(R.id.qky_common_txt_info);
				// 操作来自
				holder.comfrom = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_source);
				// 评论布局
				holder.replyLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_comment_layout);
				// 评论内容
				holder.replyText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_comment);
				// crm记录和进度
				holder.crmProgress = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_people_operation);
				// crm记录信息布局
				holder.crmContentView = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_info_record_layout);
				// crm布局
				holder.crmHeader = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_record_layout);
				// 记录类型
				holder.recordType = (ImageView) convertView.findViewById(R.id.qky_common_img_record_type);
				// 记录类型文字
				holder.recordTypeText = (TextView) convertView.findViewById(R.id.qky_common_txt_record_type);
				// 记录对象的名字
				holder.recordObjName = (TextView) convertView.findViewById(R.id.qky_common_txt_record_name);
				// 状态
				holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_people_state_layout);
				// 状态文字
				holder.stateText = (TextView) convertView.findViewById(R.id.qky_common_txt_people_state_four);
				// 图片
				holder.recordImage = (ImageView) convertView.findViewById(R.id.qky_common_img_record_img);
				// 地址
				holder.recordImagePlace = (ImageView) convertView.findViewById(R.id.qky_common_img_myaddress_quickview);
				holder.zanLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_great_layout);
				holder.zanLabel = (ImageView) convertView.findViewById(R.id.qky_common_img_data_operation_great);
				holder.zanText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_great);
				
				holder.place = (TextView) convertView.findViewById(R.id.qky_common_txt_office_lv_myaddress);
				holder.title = (TextView) convertView.findViewById(R.id.qky_common_txt_title);
				holder.eventTypeText = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_three);
				
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Registration rows use the same layout as CRM rows. Hiding the CRM header and the
			// state label here leaves only the common fields: poster, time, source, text, one
			// thumbnail and location.
			holder.crmHeader.setVisibility(View.GONE);
			holder.stateLayout.setVisibility(View.GONE);
			holder.eventTypeText.setText(mContext.getResources().getString(R.string.welcome_comment));
			Member user = null;
			if (event != null) {
				user = event.getUser();
				// 回复的条数
				if (!TextUtils.isEmpty(event.getDiscussnum()) && !"0".equals(event.getDiscussnum())) {
					holder.replyText.setText(event.getDiscussnum());
				}
				else {
					
					holder.replyText.setText(R.string.office_reply);// 评论
				}
				// 是否点赞了
				if ("1".equals(event.getIszan())) {
					holder.zanLabel.setImageResource(R.drawable.common_great_point_red);
					holder.zanText.setText(mContext.getResources().getString(R.string.office_great_done));
				}
				else {
					holder.zanLabel.setImageResource(R.drawable.common_great_point_normal);
					holder.zanText.setText(mContext.getResources().getString(R.string.office_great));// 点赞
				}
				// 时间
				String createTime = DateUtils.formatDate(event.getCreatetime());
				holder.time.setText(createTime);
				// 来自哪里
				if ("0".equals(event.getComefrom())) {
					holder.comfrom.setText(R.string.comfrom_android);// 安卓
				}
				else if ("1".equals(event.getComefrom())) {
					holder.comfrom.setText(R.string.comfrom_iphone);// ios
				}
				else if ("2".equals(event.getComefrom())) {
					holder.comfrom.setText(R.string.comfrom_web);// web
				}
				else {
					holder.comfrom.setText("");
				}
				// 内容
				if (!TextUtils.isEmpty(event.getContent())) {
					// SmileUtils turns the text into a Spannable with emoji spans. getColorText's
					// return value is ignored, so it is relied on to add its colouring to that
					// same Spannable before setText; BufferType.SPANNABLE keeps the spans.
					Spannable spannableString = SmileUtils.getSmiledText(mContext, event.getContent());
					MemberUtils memberUtils = new MemberUtils();
					memberUtils.getColorText(mContext, spannableString);
					holder.content.setText(spannableString, BufferType.SPANNABLE);
				}
				else {
					holder.content.setText("");
				}
				// Only the first attachment decides the thumbnail. It shows when the list has at
				// least one entry and that entry's smallinfo is not empty, and is hidden
				// otherwise. A tap still passes the whole attachment list to the image viewer.
				if (event.getEventsonlist() != null && event.getEventsonlist().size() > 0) {
					if (!TextUtils.isEmpty(event.getEventsonlist().get(0).getSmallinfo())) {
						holder.recordImage.setVisibility(View.VISIBLE);
						
						mAbImageLoader.display(holder.recordImage, event.getEventsonlist().get(0).getSmallinfo());
					}
					else {
						holder.recordImage.setVisibility(View.GONE);
					}
				}
				else {
					holder.recordImage.setVisibility(View.GONE);
				}
				// 地址
				if (!TextUtils.isEmpty(event.getLocation())) {
					holder.place.setVisibility(View.VISIBLE);
					holder.recordImagePlace.setVisibility(View.VISIBLE);
					holder.place.setText(mContext.getResources().getString(R.string.qky_common_my_address_text)
							+ event.getLocation());
				}
				else {
					holder.place.setVisibility(View.GONE);
					holder.recordImagePlace.setVisibility(View.GONE);
					
				}
			}
			
			// With no poster, the name is cleared and the default head is set explicitly.
			// Otherwise a recycled row would keep the previous poster's name and picture.
			if (user != null) {
				if (user.getUser_name() != null) {
					holder.name.setText(user.getUser_name());
				}
				else {
					holder.name.setText("");
				}
				// 头像
				if (user.getUserhead_160() != null) {
					mBitmapUtils.display(holder.avatar, user.getUserhead_160(), new CustomBitmapLoadCallBack());
				}
				else {
					holder.avatar.setImageResource(R.drawable.a_user_default_head);
				}
			}
			else {
				holder.name.setText("");
				holder.avatar.setImageResource(R.drawable.a_user_default_head);
			}
			if (isClick) {
				holder.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.toDetailPeopleAddInfoActivity(event.getUser());
					}
				});
			}
			
			// This listener is attached even when the thumbnail is hidden. It passes false to
			// getDatasFromBigImage, as does the forwarded-post grid, while the main plain-post
			// grid passes true.
			holder.recordImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.getDatasFromBigImage(event.getEventsonlist(), false);
				}
			});
			
			holder.recordImagePlace.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.setMyAddrssMap(event.getLongPosition(), event.getLatPosition(), event.getLocation());
				}
			});
			// Registration, CRM, log and plain-post rows call the two-argument
			// toDetailCommentActivity with the row position; task and approval rows call the
			// one-argument form with the event only.
			holder.replyLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.toDetailCommentActivity(event, position);
				}
			});
			holder.zanLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.setGreatSend(event);
				}
			});
			
			break;
		// CRM
		case TYPE_CRM:
			ViewHolder1 holder1 = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.a_qky_old_space_main_item, null);
				holder1 = new ViewHolder1();
				// 头像
				holder1.avatar = (RoundAngleImageView) convertView.findViewById(R.id.qky_common_img_head);
				// 姓名
				holder1.name = (TextView) convertView.findViewById(R.id.qky_common_txt_name);
				// 时间
				holder1.time = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_time);
				// 内容
				holder1.content = (TextView) convertView.findViewById(R.id.qky_common_txt_info);
				// 操作来自
				holder1.comfrom = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_source);
				holder1.replyLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_comment_layout);
				holder1.replyText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_comment);
				holder1.crmProgress = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_people_operation);
				holder1.crmContentView = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_info_record_layout);
				holder1.crmHeader = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_record_layout);
				holder1.recordType = (ImageView) convertView.findViewById(R.id.qky_common_img_record_type);
				holder1.recordTypeText = (TextView) convertView.findViewById(R.id.qky_common_txt_record_type);
				holder1.recordObjName = (TextView) convertView.findViewById(R.id.qky_common_txt_record_name);
				holder1.stateLayout = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_people_state_layout);
				holder1.stateText = (TextView) convertView.findViewById(R.id.qky_common_txt_people_state_four);
				holder1.recordImage = (ImageView) convertView.findViewById(R.id.qky_common_img_record_img);
				holder1.recordImagePlace = (ImageView) convertView.findViewById(R.id.qky_common_img_myaddress_quickview);
				holder1.zanLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_great_layout);
				holder1.zanLabel = (ImageView) convertView.findViewById(R.id.qky_common_img_data_operation_great);
				holder1.zanText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_great);
				
				holder1.place = (TextView) convertView.findViewById(R.id.qky_common_txt_office_lv_myaddress);
				holder1.title = (TextView) convertView.findViewById(R.id.qky_common_txt_title);
				holder1.eventTypeText = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_three);
				
				convertView.setTag(holder1);
			}
			else {
				holder1 = (ViewHolder1) convertView.getTag();
			}
			
			// CRM rows always show the record header. A tap on it opens the CRM detail through
			// toDetailCrmActivity with the whole event.
			holder1.crmHeader.setVisibility(View.VISIBLE);
			holder1.eventTypeText.setText(mContext.getResources().getString(R.string.crm_records));// CRM
			// Starts at -1 so that a missing or non-numeric crmtype lands in the default case
			// below, which hides the icon and shows the unknown-type text.
			int scrmtype = -1;
			try {
				scrmtype = Integer.parseInt(event.getCrmtype());
			}
			catch (Exception e) {
			}
			
			holder1.crmHeader.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.toDetailCrmActivity(event);
				}
			});
			
			// Record kind from crmtype: 1 telephone, 2 note, 5 visit, 6 meeting icon with the
			// visit label, 7 email. Example: "6" shows the meeting icon next to the visit text;
			// "3" or "x" hides the icon and shows the unknown-type text.
			switch (scrmtype) {
			case 2:
				holder1.recordType.setVisibility(View.VISIBLE);
				holder1.recordType.setImageResource(R.drawable.crm_memo_note_icon);
				holder1.recordTypeText.setText(R.string.crm_record_note);
				break;
			case 1:
				holder1.recordType.setVisibility(View.VISIBLE);
				holder1.recordType.setImageResource(R.drawable.crm_telephone_icon);
				holder1.recordTypeText.setText(R.string.crm_record_tel);
				break;
			case 5:
				holder1.recordType.setVisibility(View.VISIBLE);
				holder1.recordType.setImageResource(R.drawable.crm_visit_icon);
				holder1.recordTypeText.setText(R.string.crm_record_visit);
				break;
			case 6:
				holder1.recordType.setVisibility(View.VISIBLE);
				holder1.recordType.setImageResource(R.drawable.crm_meeting_icon);
				holder1.recordTypeText.setText(R.string.crm_record_visit);
				break;
			case 7:
				holder1.recordType.setVisibility(View.VISIBLE);
				holder1.recordType.setImageResource(R.drawable.crm_mail_icon);
				holder1.recordTypeText.setText(R.string.crm_record_email);
				break;
			default:
				holder1.recordType.setVisibility(View.GONE);
				holder1.recordTypeText.setText("未知记录类型");
				break;
			}
			// The CRM object's name, cleared when empty so a reused row does not show another
			// record's object.
			if (!TextUtils.isEmpty(event.getCrmname())) {
				holder1.recordObjName.setText(event.getCrmname());
			}
			else {
				holder1.recordObjName.setText("");
			}
			// The like state is set here, outside the null check that follows, using the same "1"
			// rule as the other branches.
			if ("1".equals(event.getIszan())) {
				holder1.zanLabel.setImageResource(R.drawable.common_great_point_red);
				holder1.zanText.setText(mContext.getResources().getString(R.string.office_great_done));
			}
			else {
				holder1.zanLabel.setImageResource(R.drawable.common_great_point_normal);
				holder1.zanText.setText(mContext.getResources().getString(R.string.office_great));
			}
			Member user_1 = null;
			if (event != null) {
				user_1 = event.getUser();
				// 回复的条数
				if (!TextUtils.isEmpty(event.getDiscussnum()) && !"0".equals(event.getDiscussnum())) {
					holder1.replyText.setText(event.getDiscussnum());
				}
				else {
					
					holder1.replyText.setText(R.string.office_reply);// 评论
				}
				
				// 时间
				String createTime = DateUtils.formatDate(event.getCreatetime());
				holder1.time.setText(createTime);
				
				// 来自哪里
				if ("0".equals(event.getComefrom())) {
					holder1.comfrom.setText(R.string.comfrom_android);// 安卓
				}
				else if ("1".equals(event.getComefrom())) {
					holder1.comfrom.setText(R.string.comfrom_iphone);// ios
				}
				else if ("2".equals(event.getComefrom())) {
					holder1.comfrom.setText(R.string.comfrom_web);// web
				}
				else {
					holder1.comfrom.setText("");
				}
				// 内容
				
				if (!TextUtils.isEmpty(event.getContent())) {
					Spannable spannableString = SmileUtils.getSmiledText(mContext, event.getContent());
					MemberUtils memberUtils = new MemberUtils();
					memberUtils.getColorText(mContext, spannableString);
					holder1.content.setText(spannableString, BufferType.SPANNABLE);
				}
				else {
					holder1.content.setText("");
				}
			}
			
			if (user_1 != null) {
				if (user_1.getUser_name() != null) {
					holder1.name.setText(user_1.getUser_name());
				}
				else {
					holder1.name.setText("");
				}
				// 头像
				if (user_1.getUserhead_160() != null) {
					mBitmapUtils.display(holder1.avatar, user_1.getUserhead_160(), new CustomBitmapLoadCallBack());
				}
				else {
					holder1.avatar.setImageResource(R.drawable.a_user_default_head);
				}
			}
			else {
				holder1.name.setText("");
				holder1.avatar.setImageResource(R.drawable.a_user_default_head);
			}
			
			// Same single-thumbnail rule as the registration branch: only the first attachment's
			// smallinfo is considered, and the image is hidden when the list is null or empty or
			// that entry has no small image.
			if (event.getEventsonlist() != null && event.getEventsonlist().size() > 0) {
				if (!TextUtils.isEmpty(event.getEventsonlist().get(0).getSmallinfo())) {
					holder1.recordImage.setVisibility(View.VISIBLE);
					mAbImageLoader.display(holder1.recordImage, event.getEventsonlist().get(0).getSmallinfo());
				}
				else {
					holder1.recordImage.setVisibility(View.GONE);
				}
			}
			else {
				holder1.recordImage.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(event.getLocation())) {
				holder1.place.setVisibility(View.VISIBLE);
				holder1.recordImagePlace.setVisibility(View.VISIBLE);
				holder1.place.setText(mContext.getResources().getString(R.string.qky_common_my_address_text)
						+ event.getLocation());
			}
			else {
				holder1.place.setVisibility(View.GONE);
				holder1.recordImagePlace.setVisibility(View.GONE);
				
			}
			
			// The state badge appears only when the CRM label is non-empty and shows that label as
			// is; otherwise the whole badge layout is hidden.
			if (!TextUtils.isEmpty(event.getCrmlabel())) {
				holder1.stateLayout.setVisibility(View.VISIBLE);
				holder1.stateText.setText(event.getCrmlabel());
			}
			else {
				holder1.stateLayout.setVisibility(View.GONE);
			}
			holder1.recordImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.getDatasFromBigImage(event.getEventsonlist(), false);
				}
			});
			holder1.recordImagePlace.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.setMyAddrssMap(event.getLongPosition(), event.getLatPosition(), event.getLocation());
				}
			});
			if (isClick) {
				holder1.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.toDetailPeopleAddInfoActivity(event.getUser());
					}
				});
			}
			holder1.replyLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.toDetailCommentActivity(event, position);
				}
			});
			holder1.zanLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.setGreatSend(event);
				}
			});
			break;
		// 任务
		case TYPE_TASK:
			ViewHolder2 holder2 = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.a_qky_old_space_task_item, null);
				holder2 = new ViewHolder2();
				// 头像
				holder2.avatar = (RoundAngleImageView) convertView.findViewById(R.id.qky_common_img_head);
				// 姓名
				holder2.name = (TextView) convertView.findViewById(R.id.qky_common_txt_name);
				// 时间
				holder2.time = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_time);
				// 内容
				holder2.content = (TextView) convertView.findViewById(R.id.qky_common_txt_info);
				// 来自
				holder2.comfrom = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_source);
				// 回复
				holder2.replyLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_comment_layout);
				// 评论内容
				holder2.replyText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_comment);
				// 任务列表点击进入
				holder2.crmCollecttionLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_edit_layout);
				// 添加任务
				holder2.crmCollectText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_edit);
				// 点赞布局
				holder2.zanLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_great_layout);
				// 点赞图标
				holder2.zanLabel = (ImageView) convertView.findViewById(R.id.qky_common_img_data_operation_great);
				// 点赞内容
				holder2.zanText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_great);
				
				holder2.taskContentLayout = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_task_content);
				holder2.taskResponserName = (TextView) convertView.findViewById(R.id.qky_common_txt_task_responser_name);
				holder2.taskFinishTime = (TextView) convertView.findViewById(R.id.qky_common_txt_task_finish_time);
				holder2.taskAttendPersonNum = (TextView) convertView
						.findViewById(R.id.qky_common_txt_task_attend_person_num);
				
				holder2.taskApprovelLabelLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_task_repeat_layout);
				
				holder2.taskAprrovelStateLabelImage = (ImageView) convertView
						.findViewById(R.id.qky_common_img_task_repeat);
				holder2.taskAprrovelLabelImage = (ImageView) convertView.findViewById(R.id.qky_common_img_task_priority);
				holder2.eventTypeText = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_three);
				holder2.title = (TextView) convertView.findViewById(R.id.qky_common_txt_title);
				convertView.setTag(holder2);
			}
			else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
			// Task rows use their own layout and holder. The responsible user, end time,
			// participant count, status icon and add-task button are filled before the fields
			// shared with the other branches.
			holder2.eventTypeText.setText(mContext.getResources().getString(R.string.task));// 任务
			// 责任人
			Member dutyUser = event.getDutyuser();
			if (dutyUser != null) {
				if (dutyUser.getUser_name() != null) {
					holder2.taskResponserName.setText(dutyUser.getUser_name());
				}
				else {
					holder2.taskResponserName.setText("");
				}
			}
			else {
				holder2.taskResponserName.setText("");
			}
			// Expects an end time in the form yyyy-MM-dd HH:mm. Characters 0-4 give the year, 5-7
			// the month, 8-10 the day and 11-16 the hour and minute. A shorter string makes
			// substring throw, and the catch below clears the field.
			String finishtime = event.getEndtime();
			if (!TextUtils.isEmpty(finishtime)) {
				
				try {
					String year = finishtime.substring(0, 4);
					String month = finishtime.substring(5, 7);
					String day = finishtime.substring(8, 10);
					String time = finishtime.substring(11, 16);
					StringBuffer sb = new StringBuffer();
					// ":00" is appended so that isThisYear receives a full yyyy-MM-dd HH:mm:ss
					// string. Within the current year the year is left out of the text; otherwise
					// it is written first with the 年 suffix, ahead of month, day and time between
					// the two resource strings.
					if (DateUtils.isThisYear(finishtime + ":00")) {
						sb.append(mContext.getResources().getString(R.string.finish_time_str)).append(month).append("月")
								.append(day).append("日").append(" ").append(time)
								.append(mContext.getResources().getString(R.string.finished_text));
					}
					else {
						
						sb.append(mContext.getResources().getString(R.string.finish_time_str)).append(year).append("年")
								.append(month).append("月").append(day).append("日").append(" ").append(time)
								.append(mContext.getResources().getString(R.string.finished_text));
					}
					
					holder2.taskFinishTime.setText(sb.toString());
				} catch (Exception e) {
					holder2.taskFinishTime.setText("");	
				}
				
			}
			else {
				holder2.taskFinishTime.setText("");
			}
			// Participant count is the task-attend label followed by the userdata string; when
			// that string is empty the row shows 1.
			if (!TextUtils.isEmpty(event.getUserdata())) {
				holder2.taskAttendPersonNum.setText(mContext.getResources().getText(R.string.task_attend_person)
						+ event.getUserdata());
			}
			else {
				holder2.taskAttendPersonNum.setText(mContext.getResources().getText(R.string.task_attend_person) + "1");
			}
			
			// Task status picks the icon and the action text. 1 is unfinished, 2 is suspended with
			// the pause icon and the suspended text, 3 is executing, and 4 is finished. Any other
			// value gets the unfinished icon. Every status except 2 shows the task_undo text.
			switch (event.getStatus()) {
			case 1:
				holder2.taskAprrovelStateLabelImage.setImageResource(R.drawable.task_unfinished_icon);
				holder2.crmCollectText.setText(mContext.getResources().getString(R.string.task_undo));
				break;
			case 2:
				holder2.crmCollectText.setText(mContext.getResources().getString(R.string.approval_suspended));
				holder2.taskAprrovelStateLabelImage.setImageResource(R.drawable.task_pause_icon);
				break;
			case 3:
				holder2.crmCollectText.setText(mContext.getResources().getString(R.string.task_undo));
				holder2.taskAprrovelStateLabelImage.setImageResource(R.drawable.task_executing_icon);
				break;
			case 4:
				holder2.crmCollectText.setText(mContext.getResources().getString(R.string.task_undo));
				holder2.taskAprrovelStateLabelImage.setImageResource(R.drawable.task_finished_icon);
				break;
			default:
				holder2.crmCollectText.setText(mContext.getResources().getString(R.string.task_undo));
				holder2.taskAprrovelStateLabelImage.setImageResource(R.drawable.task_unfinished_icon);
				break;
			}
			// 任务优先级
			holder2.taskAprrovelLabelImage.setImageResource(R.drawable.task_priority_icon);
			Member user_2 = null;
			if (event != null) {
				user_2 = event.getUser();
				// 回复的条数
				if (!TextUtils.isEmpty(event.getDiscussnum()) && !"0".equals(event.getDiscussnum())) {
					holder2.replyText.setText(event.getDiscussnum());
				}
				else {
					
					holder2.replyText.setText(R.string.office_reply);// 评论
				}
				// 是否点赞了
				if ("1".equals(event.getIszan())) {
					holder2.zanLabel.setImageResource(R.drawable.common_great_point_red);
					holder2.zanText.setText(mContext.getResources().getString(R.string.office_great_done));
				}
				else {
					holder2.zanLabel.setImageResource(R.drawable.common_great_point_normal);
					holder2.zanText.setText(mContext.getResources().getString(R.string.office_great));// 点赞
				}
				
				// 时间
				String createTime = DateUtils.formatDate(event.getCreatetime());
				holder2.time.setText(createTime);
				// 来自哪里
				if ("0".equals(event.getComefrom())) {
					holder2.comfrom.setText(R.string.comfrom_android);// 安卓
				}
				else if ("1".equals(event.getComefrom())) {
					holder2.comfrom.setText(R.string.comfrom_iphone);// ios
				}
				else if ("2".equals(event.getComefrom())) {
					holder2.comfrom.setText(R.string.comfrom_web);// web
				}
				else {
					
					holder2.comfrom.setText("");
				}
				if (!TextUtils.isEmpty(event.getContent())) {
					Spannable spannableString = SmileUtils.getSmiledText(mContext, event.getContent());
					MemberUtils memberUtils = new MemberUtils();
					memberUtils.getColorText(mContext, spannableString);
					holder2.content.setText(spannableString, BufferType.SPANNABLE);
				}
				else {
					holder2.content.setText("");
				}
			}
			
			if (user_2 != null) {
				// 姓名
				if (user_2.getUser_name() != null) {
					holder2.name.setText(user_2.getUser_name());
				}
				else {
					holder2.name.setText("");
				}
				// 头像
				if (user_2.getUserhead_160() != null) {
					mBitmapUtils.display(holder2.avatar, user_2.getUserhead_160(), new CustomBitmapLoadCallBack());
				}
				else {
					holder2.avatar.setImageResource(R.drawable.a_user_default_head);
				}
				// Looks up the signed-in user's sysid. The database is read through DbUtil only
				// while the application's cached identity list is null, and the result is stored
				// back for later rows. sysid stays "" when no identity is available.
				String sysid = "";
				if (mQkyApplication.mIdentityList == null) {// 获取用户
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
					sysid = mQkyApplication.mIdentityList.getIdentity().getSysid();// 获取自己的sysid
				}
				// The add-task button shows only to the poster or the responsible user. Example:
				// if the signed-in user is the duty user but not the poster, the second test fails
				// and the button shows; if they are neither, both tests pass and it is hidden.
				// This visibility is only updated when the poster is present.
				if (!sysid.equals(user_2.getSysid()) && (dutyUser == null || !sysid.equals(dutyUser.getSysid()))) {// 非发布人和责任人不可添加任务
					holder2.crmCollecttionLayout.setVisibility(View.GONE);
				}
				else {
					holder2.crmCollecttionLayout.setVisibility(View.VISIBLE);
				}
				
			}
			else {
				holder2.name.setText("");
				holder2.avatar.setImageResource(R.drawable.a_user_default_head);
			}
			
			if (isClick) {
				holder2.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.toDetailPeopleAddInfoActivity(event.getUser());
					}
				});
			}
			holder2.replyLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.toDetailCommentActivity(event);
				}
			});
			holder2.zanLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.setGreatSend(event);
				}
			});
			// Sends the task's sysid and tasktype to setTaskReception; the button is reachable
			// only when the visibility rule above showed it.
			holder2.crmCollecttionLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.setTaskReception(event.getSysid(), event.getTasktype());// 添加任务
				}
			});
			break;
		// 日志
		case TYPE_LOG:
			// Log rows use their own layout. Besides the common fields they show an optional
			// title, a collect button and three text sections whose labels depend on the log
			// period.
			ViewHolder4 holder4 = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.a_qky_old_space_log_item, null);
				holder4 = new ViewHolder4();
				holder4.avatar = (RoundAngleImageView) convertView.findViewById(R.id.qky_common_img_head);
				holder4.name = (TextView) convertView.findViewById(R.id.qky_common_txt_name);
				holder4.time = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_time);
				holder4.content = (TextView) convertView.findViewById(R.id.qky_common_txt_info);
				holder4.comfrom = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_source);
				holder4.replyLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_comment_layout);
				holder4.replyText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_comment);
				holder4.crmCollecttionLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_edit_layout);
				holder4.crmCollectText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_edit);
				holder4.crmCollectImage = (ImageView) convertView.findViewById(2131233321);
				holder4.zanLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_great_layout);
				holder4.zanLabel = (ImageView) convertView.findViewById(R.id.qky_common_img_data_operation_great);
				holder4.zanText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_great);
				holder4.eventLogContent = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_log_content);
				holder4.summeryTodayLabel = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_four);
				holder4.summeryTodayContent = (TextView) convertView.findViewById(R.id.qky_common_lin_content_one);
				holder4.summeryTodayContentMore = (TextView) convertView.findViewById(R.id.qky_common_txt_more_one);
				holder4.eventPlanTomorrowLabel = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_five);
				holder4.eventPlanTomorrow = (TextView) convertView.findViewById(R.id.qky_common_lin_content_two);
				holder4.eventPlanTomorrowMore = (TextView) convertView.findViewById(R.id.qky_common_txt_more_two);
				holder4.eventTodayExperienceLabel = (TextView) convertView.findViewById(R.id.qky_common_txt_six);
				holder4.eventTodayExperience = (TextView) convertView.findViewById(R.id.qky_common_lin_content_three);
				holder4.eventTodayExperienceMore = (TextView) convertView.findViewById(R.id.qky_common_txt_more_three);
				holder4.eventTypeText = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_three);
				holder4.title = (TextView) convertView.findViewById(R.id.qky_common_txt_title);
				convertView.setTag(holder4);
			}
			else {
				holder4 = (ViewHolder4) convertView.getTag();
			}
			holder4.eventTypeText.setText(mContext.getResources().getString(R.string.log));// 日志
			Member user_4 = null;
			if (event != null) {
				// The title view is hidden when the event title is null or empty and shown with
				// the text otherwise, so a reused row never keeps a stale title.
				String tit = event.getEventtitle();
				if (TextUtils.isEmpty(tit)) {
					holder4.title.setVisibility(View.GONE);
				}
				else {
					holder4.title.setVisibility(View.VISIBLE);
					holder4.title.setText(tit);
				}
				user_4 = event.getUser();
				// 回复的条数
				if (!TextUtils.isEmpty(event.getDiscussnum()) && !"0".equals(event.getDiscussnum())) {
					holder4.replyText.setText(event.getDiscussnum());
				}
				else {
					
					holder4.replyText.setText(R.string.office_reply);// 评论
				}
				// 是否点赞了
				if ("1".equals(event.getIszan())) {
					holder4.zanLabel.setImageResource(R.drawable.common_great_point_red);
					holder4.zanText.setText(mContext.getResources().getString(R.string.office_great_done));
				}
				else {
					holder4.zanLabel.setImageResource(R.drawable.common_great_point_normal);
					holder4.zanText.setText(mContext.getResources().getString(R.string.office_great));// 点赞
				}
				// 时间
				String createTime = DateUtils.formatDate(event.getCreatetime());
				holder4.time.setText(createTime);
				// 来自哪里
				if ("0".equals(event.getComefrom())) {
					holder4.comfrom.setText(R.string.comfrom_android);// 安卓
				}
				else if ("1".equals(event.getComefrom())) {
					holder4.comfrom.setText(R.string.comfrom_iphone);// ios
				}
				else if ("2".equals(event.getComefrom())) {
					holder4.comfrom.setText(R.string.comfrom_web);// web
				}
				else {
					
					holder4.comfrom.setText("");
				}
			}
			if (user_4 != null) {
				if (user_4.getUser_name() != null) {
					holder4.name.setText(user_4.getUser_name());
				}
				else {
					holder4.name.setText("");
				}
				// 头像
				if (user_4.getUserhead_160() != null) {
					mBitmapUtils.display(holder4.avatar, user_4.getUserhead_160(), new CustomBitmapLoadCallBack());
				}
				else {
					holder4.avatar.setImageResource(R.drawable.a_user_default_head);
				}
			}
			else {
				holder4.name.setText("");
				holder4.avatar.setImageResource(R.drawable.a_user_default_head);
			}
			
			if (isClick) {
				holder4.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.toDetailPeopleAddInfoActivity(event.getUser());
					}
				});
			}
			// 收藏
			if (event.getStatus() == 1) {
				holder4.crmCollectText.setText(mContext.getResources().getString(R.string.qky_log_text_disuse));
			}
			else {
				holder4.crmCollectText.setText(mContext.getResources().getString(R.string.qky_log_text_use));
			}
			// 类型 1 日报 2 周报 其他 月报
			switch (event.getLogtype()) {
			case 1:
				holder4.summeryTodayLabel.setText(mContext.getResources().getString(R.string.osurprise_day_summery));
				holder4.eventPlanTomorrowLabel.setText(mContext.getResources().getString(R.string.tomorrow_plan));
				holder4.eventTodayExperienceLabel.setText(mContext.getResources().getString(R.string.day_worth));
				break;
			case 2:
				holder4.summeryTodayLabel.setText(mContext.getResources().getString(R.string.osurprise_week_summery));
				holder4.eventPlanTomorrowLabel.setText(mContext.getResources().getString(R.string.next_week_plan));
				holder4.eventTodayExperienceLabel.setText(mContext.getResources().getString(R.string.week_worth));
				break;
			default:
				holder4.summeryTodayLabel.setText(mContext.getResources().getString(R.string.osurprise_month_summery));
				holder4.eventPlanTomorrowLabel.setText(mContext.getResources().getString(R.string.next_month_plan));
				holder4.eventTodayExperienceLabel.setText(mContext.getResources().getString(R.string.month_worth));
				
				break;
			}
			
			// 今日总结
			if (event.getShortsummarystatus() == 1) {// 1 为显示摘要
				if (event.getSummaryshort() != null) {
					holder4.summeryTodayContent.setText(event.getSummaryshort());
				}
				else {
					holder4.summeryTodayContent.setText("");
				}
				holder4.summeryTodayContentMore.setVisibility(View.VISIBLE);
			}
			else {
				if (event.getSummary() != null) {
					holder4.summeryTodayContent.setText(event.getSummary());
				}
				else {
					
					holder4.summeryTodayContent.setText("");
				}
				holder4.summeryTodayContentMore.setVisibility(View.GONE);
			}
			// 明天计划
			if (event.getShortstatus() == 1) {// 1 为显示摘要
				if (event.getPlanshort() != null) {
					holder4.eventPlanTomorrow.setText(event.getPlanshort());
				}
				else {
					holder4.eventPlanTomorrow.setText("");
				}
				holder4.eventPlanTomorrowMore.setVisibility(View.VISIBLE);
			}
			else {
				if (event.getPlan() != null) {
					holder4.eventPlanTomorrow.setText(event.getPlan());
				}
				else {
					
					holder4.eventPlanTomorrow.setText("");
				}
				holder4.eventPlanTomorrowMore.setVisibility(View.GONE);
			}
			// 今日经验
			if (event.getShortnotestatus() == 1) {// 1 为显示摘要
				if (event.getNoteshort() != null) {
					holder4.eventTodayExperience.setText(event.getNoteshort());
				}
				else {
					holder4.eventTodayExperience.setText("");
				}
				holder4.eventTodayExperienceMore.setVisibility(View.VISIBLE);
				
			}
			else {
				if (event.getNote() != null) {
					holder4.eventTodayExperience.setText(event.getNote());
				}
				else {
					holder4.eventTodayExperience.setText("");
				}
				holder4.eventTodayExperienceMore.setVisibility(View.GONE);
			}
			
			// Same cached sysid lookup as in the task branch. The collect button shows only when
			// that sysid equals the event's markuserid; the null check covers an identity whose
			// getSysid returns null.
			String sysid_1 = "";
			if (mQkyApplication.mIdentityList == null) {// 获取用户
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
				sysid_1 = mQkyApplication.mIdentityList.getIdentity().getSysid();// 获取自己的sysid
			}
			if (sysid_1 != null && sysid_1.equals(event.getMarkuserid())) {// 非发布人不能添加收藏
				holder4.crmCollecttionLayout.setVisibility(View.VISIBLE);
			}
			else {
				holder4.crmCollecttionLayout.setVisibility(View.GONE);
			}
			holder4.replyLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.toDetailCommentActivity(event, position);
				}
			});
			holder4.zanLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.setGreatSend(event);
				}
			});
			
			holder4.crmCollecttionLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes sysid, log type and status to the host, which decides what to do with
					// the collect request.
					mActivity.setEventCollecttion(event.getSysid(), event.getLogtype(), event.getStatus());
				}
			});
			break;
		// 审批
		case TYPE_APPROVEL:
			// Approval rows show an approval history list, the latest approval record, and a
			// status block whose wording depends on the status code and on whether the signed-in
			// user is the pending approver.
			ViewHolder3 holder3 = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.a_qky_old_space_approval_item, null);
				holder3 = new ViewHolder3();
				holder3.avatar = (RoundAngleImageView) convertView.findViewById(R.id.qky_common_img_head);
				holder3.name = (TextView) convertView.findViewById(R.id.qky_common_txt_name);
				holder3.time = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_time);
				holder3.content = (TextView) convertView.findViewById(R.id.qky_common_txt_info);
				holder3.comfrom = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_source);
				holder3.replyLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_comment_layout);
				holder3.replyText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_comment);
				holder3.zanLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_great_layout);
				holder3.zanText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_great);
				holder3.taskApprovelLabelLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_task_repeat_layout);
				
				holder3.taskAprrovelStateLabelImage = (ImageView) convertView
						.findViewById(R.id.qky_common_img_task_repeat);
				holder3.taskAprrovelLabelImage = (ImageView) convertView.findViewById(R.id.qky_common_img_task_priority);
				holder3.approvalApplyNameLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_task_priority_layout);
				
				holder3.approvalContentLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_record_ask);
				
				holder3.applyerName = (TextView) convertView.findViewById(R.id.qky_common_txt_record_quit_name);
				holder3.approvalName = (TextView) convertView.findViewById(R.id.qky_common_txt_quit_name_two);
				holder3.approvalSuggest = (TextView) convertView.findViewById(R.id.qky_common_txt_quit_reason_two);
				holder3.approvalDepartment = (TextView) convertView
						.findViewById(R.id.qky_common_txt_search_for_address_company);
				holder3.approvalConclusion = (TextView) convertView
						.findViewById(R.id.qky_common_txt_search_for_address_label_six);
				holder3.applycommitOrApproval = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_two);
				holder3.eventTypeText = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_three);
				// 审批列表
				holder3.listView = (NoScrollListView) convertView.findViewById(R.id.approval_listview);
				holder3.title = (TextView) convertView.findViewById(R.id.qky_common_txt_title);
				convertView.setTag(holder3);
			}
			else {
				holder3 = (ViewHolder3) convertView.getTag();
			}
			holder3.eventTypeText.setText(mContext.getResources().getString(R.string.approvel));// 审批
			final Member applycommit = event.getApprovaluser();
			Member applyUser = event.getUser();
			List<ApproRecord> list = event.getApprovallist();
			// A new ApprovalRecordAdapter without head images is built and set on every bind. The
			// history list is hidden when the approval list is null or empty.
			if (list != null && list.size() != 0) {
				holder3.listView.setVisibility(View.VISIBLE);
				ApprovalRecordAdapter adapter = new ApprovalRecordAdapter(mContext, R.layout.a_qky_common_ui_records_item, list);
				adapter.setHasHeadImg(false);
				holder3.listView.setAdapter(adapter);
			}
			else {
				holder3.listView.setVisibility(View.GONE);
			}
			// Latest approval record. The description is prefixed with ": " and the department
			// with 来自. With no record at all, every one of the four fields is cleared.
			ApprovalRecord re = event.getApprovalrecord();
			if (re != null) {
				// 提交或者是审批 的说明
				if (re.getDesc() != null) {
					holder3.approvalSuggest.setText(": " + re.getDesc());
				}
				else {
					holder3.approvalSuggest.setText("");
				}
				Member m = re.getUser();
				if (m != null) {
					// 审批人
					if (m.getUser_name() != null) {
						holder3.approvalName.setText(m.getUser_name());
					}
					else {
						holder3.approvalName.setText("");
					}
				}
				else {
					holder3.approvalName.setText("");
				}
				// 审批关系
				if (re.getConclusion() != null) {
					holder3.approvalConclusion.setText(re.getConclusion());
				}
				else {
					holder3.approvalConclusion.setText("");
				}
				// 审批来自
				if (re.getDepartname() != null) {
					holder3.approvalDepartment.setText("来自" + re.getDepartname());
				}
				else {
					holder3.approvalDepartment.setText("");
				}
			}
			else {
				holder3.approvalSuggest.setText("");
				
				holder3.approvalDepartment.setText("");
				holder3.approvalConclusion.setText("");
				holder3.approvalName.setText("");
			}
			
			String sysid = "";
			if (mQkyApplication.mIdentityList == null) {// 获取用户身份
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
				sysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
			}
			// True only when the event's approver exists and has the signed-in user's sysid. It
			// changes the status wording for statuses 3, 0 and any other value; statuses 1 and 2
			// ignore it.
			boolean bApproval = false;
			if (applycommit != null && sysid.equals(applycommit.getSysid())) {// 审批人要处理
				bApproval = true;
			}
			// Statuses 1 and 2 name the applicant (the event's user) with the 提交 label and show
			// the record block. Status 3 names the approver with 审批, shows the block, and uses the
			// pending text for the approver or 审批中 for everyone else. Status 0 and any other value
			// name the approver, hide the block, and use the pending or the undone text. Example:
			// status 0 with the signed-in user as approver shows the approver's name, 审批, and the
			// pending text.
			switch (event.getStatus()) {
			case 1:
				holder3.zanText.setText(mContext.getResources().getString(2131165781));
				
				holder3.approvalContentLayout.setVisibility(View.VISIBLE);
				holder3.taskAprrovelStateLabelImage.setImageResource(R.drawable.common_approval_wait_approval);
				// 申批人 和申请人 区分
				if (applyUser != null) {
					if (applyUser.getUser_name() != null) {
						holder3.applyerName.setText(applyUser.getUser_name());
					}
					else {
						holder3.applyerName.setText("");
					}
				}
				else {
					holder3.applyerName.setText("");
				}
				holder3.applycommitOrApproval.setText("提交");
				break;
			case 2:
				holder3.zanText.setText(mContext.getResources().getString(2131165781));
				holder3.approvalContentLayout.setVisibility(View.VISIBLE);
				holder3.taskAprrovelStateLabelImage.setImageResource(R.drawable.common_approval_reject);
				if (applyUser != null) {
					if (applyUser.getUser_name() != null) {
						holder3.applyerName.setText(applyUser.getUser_name());
					}
					else {
						holder3.applyerName.setText("");
					}
				}
				else {
					holder3.applyerName.setText("");
				}
				holder3.applycommitOrApproval.setText("提交");
				break;
			case 3:
				if (bApproval) {
					holder3.zanText.setText(mContext.getResources().getString(R.string.approval_undispose));
				}
				else {
					holder3.zanText.setText("审批中");
				}
				holder3.approvalContentLayout.setVisibility(View.VISIBLE);
				holder3.taskAprrovelStateLabelImage.setImageResource(R.drawable.common_approval_wait_approval_undispose);
				// 申批人 和申请人 区分
				if (applycommit != null) {
					if (applycommit.getUser_name() != null) {
						holder3.applyerName.setText(applycommit.getUser_name());
					}
					else {
						holder3.applyerName.setText("");
					}
				}
				else {
					holder3.applyerName.setText("");
				}
				
				holder3.applycommitOrApproval.setText("审批");
				break;
			case 0:
				
				if (bApproval) {
					holder3.zanText.setText(mContext.getResources().getString(R.string.approval_undispose));
				}
				else {
					holder3.zanText.setText(mContext.getResources().getString(R.string.approval_undo));
				}
				holder3.approvalContentLayout.setVisibility(View.GONE);
				holder3.taskAprrovelStateLabelImage.setImageResource(R.drawable.common_approval_wait_disapprove);
				// 申批人 和申请人 区分
				if (applycommit != null) {
					if (applycommit.getUser_name() != null) {
						holder3.applyerName.setText(applycommit.getUser_name());
					}
					else {
						holder3.applyerName.setText("");
					}
				}
				else {
					holder3.applyerName.setText("");
				}
				holder3.applycommitOrApproval.setText("审批");
				break;
			default:
				if (bApproval) {
					holder3.zanText.setText(mContext.getResources().getString(R.string.approval_undispose));
				}
				else {
					holder3.zanText.setText(mContext.getResources().getString(R.string.approval_undo));
				}
				holder3.approvalContentLayout.setVisibility(View.GONE);
				holder3.taskAprrovelStateLabelImage.setImageResource(R.drawable.task_unfinished_icon);
				if (applycommit != null) {
					if (applycommit.getUser_name() != null) {
						holder3.applyerName.setText(applycommit.getUser_name());
					}
					else {
						holder3.applyerName.setText("");
					}
				}
				else {
					holder3.applyerName.setText("");
				}
				holder3.applycommitOrApproval.setText("审批");
				break;
			}
			// The priority icon is fixed for every approval row.
			holder3.taskAprrovelLabelImage.setImageResource(R.drawable.common_approval_priority_icon);
			
			// Event fields shared with the other branches are filled here, after the status block,
			// with the same rules for title, reply count, time, source and content.
			if (event != null) {
				String tit = event.getEventtitle();
				if (TextUtils.isEmpty(tit)) {
					holder3.title.setVisibility(View.GONE);
				}
				else {
					holder3.title.setVisibility(View.VISIBLE);
					holder3.title.setText(tit);
				}
				// 回复的条数
				if (!TextUtils.isEmpty(event.getDiscussnum()) && !"0".equals(event.getDiscussnum())) {
					holder3.replyText.setText(event.getDiscussnum());
				}
				else {
					holder3.replyText.setText(R.string.office_reply);// 评论
				}
				// 时间
				String createTime = DateUtils.formatDate(event.getCreatetime());
				holder3.time.setText(createTime);// 时间
				// 来自哪里
				if ("0".equals(event.getComefrom())) {
					holder3.comfrom.setText(R.string.comfrom_android);// 安卓
				}
				else if ("1".equals(event.getComefrom())) {
					holder3.comfrom.setText(R.string.comfrom_iphone);// ios
				}
				else if ("2".equals(event.getComefrom())) {
					holder3.comfrom.setText(R.string.comfrom_web);// web
				}
				else {
					
					holder3.comfrom.setText("");
				}
				if (!TextUtils.isEmpty(event.getContent())) {
					Spannable spannableString = SmileUtils.getSmiledText(mContext, event.getContent());
					MemberUtils memberUtils = new MemberUtils();
					memberUtils.getColorText(mContext, spannableString);
					holder3.content.setText(spannableString, BufferType.SPANNABLE);
				}
				else {
					holder3.content.setText("");
				}
			}
			if (applyUser != null) {
				if (applyUser.getUser_name() != null) {
					holder3.name.setText(applyUser.getUser_name());// 名字
				}
				else {
					holder3.name.setText("");
				}
				
				// 头像
				if (applyUser.getUserhead_160() != null) {
					mBitmapUtils.display(holder3.avatar, applyUser.getUserhead_160(),new CustomBitmapLoadCallBack());
				}
				else {
					holder3.avatar.setImageResource(R.drawable.a_user_default_head);
				}
				
			}
			else {
				holder3.name.setText("");
				holder3.avatar.setImageResource(R.drawable.a_user_default_head);
			}
			
			if (isClick) {
				holder3.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.toDetailPeopleAddInfoActivity(event.getUser());
					}
				});
			}
			holder3.replyLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.toDetailCommentActivity(event);
				}
			});
			holder3.zanLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the other branches, the approval row passes the approver together
					// with the event to setGreatSend.
					mActivity.setGreatSend(applycommit,event);
				}
			});
			break;
		// 普通动态
		default:
			// Plain or forwarded post. It shows the poster's text, an optional box holding the
			// original post, up to nine images in each of two grids, and forward, comment, like
			// and collect actions.
			ViewHolder5 holder5 = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.a_qky_old_space_normal_item, null);
				holder5 = new ViewHolder5();
				holder5.eventMoreText = (TextView) convertView.findViewById(R.id.qky_common_lin_dynamic_content_more);
				holder5.oreventMoreText = (TextView) convertView
						.findViewById(R.id.qky_common_lin_dynamic_original_content_more);
				holder5.avatar = (RoundAngleImageView) convertView.findViewById(R.id.qky_common_img_head);
				holder5.name = (TextView) convertView.findViewById(R.id.qky_common_txt_name);
				holder5.time = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_time);
				holder5.content = (TextView) convertView.findViewById(R.id.qky_common_txt_info);
				holder5.oringeLayout = (LinearLayout) convertView.findViewById(R.id.qky_common_lin_dynamic_layout);
				holder5.originalContent = (TextView) convertView.findViewById(R.id.qky_common_txt_dynamic_content);
				holder5.comfrom = (TextView) convertView.findViewById(R.id.qky_common_txt_operation_source);
				holder5.gridview = (NoScrollGridView) convertView.findViewById(R.id.qky_common_gv_dynamic_img);
				holder5.oringnalgridview = (NoScrollGridView) convertView
						.findViewById(R.id.qky_common_gv_original_dynamic_img);
				holder5.forwardLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_forward_layout);
				holder5.commentaryLayout = (LinearLayout) convertView.findViewById(2131231872);
				holder5.commentText = (TextView) convertView.findViewById(2131231873);
				holder5.dynamicZanLayout = (LinearLayout) convertView.findViewById(2131233315);
				holder5.dynamicZanText = (TextView) convertView.findViewById(2131233317);
				holder5.zanImage = (ImageView) convertView.findViewById(2131233316);
				holder5.collecttionLayout = (LinearLayout) convertView
						.findViewById(R.id.qky_common_lin_data_operation_editor_layout);
				holder5.collectText = (TextView) convertView.findViewById(R.id.qky_common_txt_data_operation_favorites);
				holder5.collectImage = (ImageView) convertView.findViewById(R.id.qky_common_img_data_operation_editor);
				holder5.eventTypeText = (TextView) convertView.findViewById(R.id.qky_common_txt_fiv_three);
				holder5.title = (TextView) convertView.findViewById(R.id.qky_common_txt_title);
				convertView.setTag(holder5);
			}
			else {
				holder5 = (ViewHolder5) convertView.getTag();
			}
			holder5.eventTypeText.setText(mContext.getResources().getString(R.string.normal));// 普通动态
			Member user_5 = null;
			if (event != null) {
				user_5 = event.getUser();
				// 回复的条数
				if (!TextUtils.isEmpty(event.getDiscussnum()) && !"0".equals(event.getDiscussnum())) {
					holder5.commentText.setText(event.getDiscussnum());
				}
				else {
					
					holder5.commentText.setText(R.string.office_reply);// 评论
				}
				// 收藏
				if ("1".equals(event.getIscolleced())) {
					holder5.collectImage.setImageResource(R.drawable.common_favorites_normal);
					holder5.collectText.setText(mContext.getResources().getString(R.string.qky_common_dynamic_favored));
				}
				else {
					holder5.collectImage.setImageResource(R.drawable.common_favorites_done);
					holder5.collectText
							.setText(mContext.getResources().getString(R.string.qky_common_dynamic_unfavored));
				}
				// 是否点赞了
				if ("1".equals(event.getIszan())) {
					holder5.zanImage.setImageResource(R.drawable.common_great_point_red);
					holder5.dynamicZanText.setText(mContext.getResources().getString(R.string.office_great_done));
				}
				else {
					holder5.zanImage.setImageResource(R.drawable.common_great_point_normal);
					holder5.dynamicZanText.setText(mContext.getResources().getString(R.string.office_great));// 点赞
				}
				// 时间
				String createTime = DateUtils.formatDate(event.getCreatetime());
				holder5.time.setText(createTime);// 时间
				// 来自哪里
				if ("0".equals(event.getComefrom())) {
					holder5.comfrom.setText(R.string.comfrom_android);// 安卓
				}
				else if ("1".equals(event.getComefrom())) {
					holder5.comfrom.setText(R.string.comfrom_iphone);// ios
				}
				else if ("2".equals(event.getComefrom())) {
					holder5.comfrom.setText(R.string.comfrom_web);// web
				}
				else {
					
					holder5.comfrom.setText("");
				}
				// 内容
				if (!TextUtils.isEmpty(event.getContent())) {
					Spannable spannableString = SmileUtils.getSmiledText(mContext, event.getContent());
					MemberUtils memberUtils = new MemberUtils();
					memberUtils.getColorText(mContext, spannableString);
					holder5.content.setText(spannableString, BufferType.SPANNABLE);
				}
				else {
					holder5.content.setText("");
				}
			}
			
			if (user_5 != null) {
				if (user_5.getUser_name() != null) {
					holder5.name.setText(user_5.getUser_name());
				}
				else {
					holder5.name.setText("");
				}
				
				if (user_5.getUserhead_160() != null) {
					mBitmapUtils.display(holder5.avatar, user_5.getUserhead_160(), new CustomBitmapLoadCallBack());
				}
				else {
					holder5.avatar.setImageResource(R.drawable.a_user_default_head);
				}
			}
			else {
				holder5.name.setText("");
				holder5.avatar.setImageResource(R.drawable.a_user_default_head);
			}
			
			if (isClick) {
				holder5.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.toDetailPeopleAddInfoActivity(event.getUser());
					}
				});
			}
			// The "more" link appears when the content is longer than 140 characters. Example: 141
			// characters shows it, 140 hides it, and null content hides it.
			if (event.getContent() != null && event.getContent().length() > 140) {
				holder5.eventMoreText.setVisibility(View.VISIBLE);
			}
			else {
				holder5.eventMoreText.setVisibility(View.GONE);
			}
			// A non-null original event means this post forwards another. The box then shows the
			// original's text, with the same 140-character rule for its own "more" link, and its
			// image grid.
			if (event.getOriginalevent() != null) {
				holder5.oringeLayout.setVisibility(View.VISIBLE);
				// 原始记录的内容
				if (!TextUtils.isEmpty(event.getOriginalevent().getContent())) {
					holder5.originalContent.setVisibility(View.VISIBLE);
					Spannable spannableString = SmileUtils.getSmiledText(mContext, event.getOriginalevent()
							.getContent());
					MemberUtils memberUtils = new MemberUtils();
					memberUtils.getColorText(mContext, spannableString);
					holder5.originalContent.setText(spannableString, BufferType.SPANNABLE);
					
					if (event.getOriginalevent().getContent().length() > 140) {
						holder5.oreventMoreText.setVisibility(View.VISIBLE);
					}
					else {
						holder5.oreventMoreText.setVisibility(View.GONE);
					}
				}
				else {
					holder5.originalContent.setVisibility(View.GONE);
					holder5.oreventMoreText.setVisibility(View.GONE);
				}
				
				// The grid takes at most 9 attachments whose apptype is TYPE_ALBUM or TYPE_PHOTO and
				// skips null entries. Of 12 album attachments only the first 9 are shown. If none
				// qualify, the grid is hidden.
				final List<Eventson> eventsons = new ArrayList<>();
				List<Eventson> alleventsonslist = event.getOriginalevent().getEventsonlist();
				eventsons.clear();
				if (alleventsonslist != null && alleventsonslist.size() > 0) {
					int imgCount = 0;
					for (int j = 0, k = alleventsonslist.size(); j < k; j++) {
						
						Eventson son = alleventsonslist.get(j);
						if (son != null) {
							if (TYPE_ALBUM.equals(son.getApptype()) || TYPE_PHOTO.equals(son.getApptype())) {
								
								if (imgCount < 9) {
									eventsons.add(son);
									imgCount++;
								}
							}
						}
					}
					
					if (eventsons != null && eventsons.size() > 0) {
						holder5.oringnalgridview.setVisibility(View.VISIBLE);
						holder5.oringnalgridview.setAdapter(new DynamicImageAdapter(mContext,
								R.layout.a_qky_old_space_dynamic_img_item, eventsons));
						holder5.oringnalgridview.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Any cell opens the whole filtered list of the original post. The
								// tapped position is not passed on, and false is given to the
								// viewer.
								mActivity.getDatasFromBigImage(eventsons, false);
							}
						});
					}
					else {
						holder5.oringnalgridview.setVisibility(View.GONE);
					}
				}
				else {
					holder5.oringnalgridview.setVisibility(View.GONE);
					
				}
			}
			else {
				holder5.oringeLayout.setVisibility(View.GONE);
			}
			
			// The post's own attachments are filtered by the same rule as the original's. Example:
			// a list of null, an album item, an attachment with another apptype and a photo gives
			// two images, so the grid becomes visible with two cells.
			final List<Eventson> eventsons = new ArrayList<>();
			List<Eventson> alleventsonslist = event.getEventsonlist();
			eventsons.clear();
			if (alleventsonslist != null && alleventsonslist.size() > 0) {
				int imgCount = 0;
				for (int j = 0, k = alleventsonslist.size(); j < k; j++) {
					
					Eventson son = alleventsonslist.get(j);
					if (son != null) {
						if (TYPE_ALBUM.equals(son.getApptype()) || TYPE_PHOTO.equals(son.getApptype())) {
							
							if (imgCount < 9) {
								eventsons.add(son);
								imgCount++;
							}
						}
					}
				}
				
				if (eventsons != null && eventsons.size() > 0) {
					holder5.gridview.setVisibility(View.VISIBLE);
					// A new DynamicImageAdapter wraps the filtered list on every bind. Tapping any
					// cell passes the whole list with true to the image viewer.
					holder5.gridview.setAdapter(new DynamicImageAdapter(mContext, R.layout.a_qky_old_space_dynamic_img_item,
							eventsons));
					holder5.gridview.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							mActivity.getDatasFromBigImage(eventsons, true);
						}
					});
				}
				else {
					holder5.gridview.setVisibility(View.GONE);
				}
			}
			else {
				holder5.gridview.setVisibility(View.GONE);
			}
			// Forwarding hands the whole event to toForwardNewsActivity; this branch never uses
			// mForwardProcessListener.
			holder5.forwardLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.toForwardNewsActivity(event);
				}
			});
			holder5.commentaryLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.toDetailCommentActivity(event, position);
				}
			});
			holder5.dynamicZanLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.setGreatSend(event);
				}
			});
			holder5.collecttionLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the event's sysid is sent to the host; the collected state shown above
					// is not passed along.
					mActivity.setDynamicCollecttion(event.getSysid());
				}
			});
			// The parsed type is copied into a final local because an anonymous class can capture
			// only final or effectively final locals.
			final int eventType = type;
			holder5.eventMoreText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the post's detail with the parsed type as the title extra and the
					// event itself as an extra. Event must therefore be one of the types putExtra
					// accepts, such as Serializable or Parcelable.
					Intent intent = new Intent(mActivity, DetailForwardNewsActivity.class);
					intent.putExtra(DetailForwardNewsActivity.INTENT_TITLE, eventType);
					intent.putExtra(DetailForwardNewsActivity.INTENT_ENEVT, event);
					mActivity.startActivity(intent);
				}
			});
			holder5.oreventMoreText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the original post's detail instead. It sets the exit-from-item flag to
					// true, uses the forward string as title and passes the original event.
					Intent intent = new Intent(mActivity, DetailForwardNewsActivity.class);
					intent.putExtra(DetailForwardNewsActivity.INTENT_EXIT_FROM_ITEM, true);
					intent.putExtra(DetailForwardNewsActivity.INTENT_EVENT_TITLE, mActivity
							.getString(R.string.datum_forward));
					intent.putExtra(DetailForwardNewsActivity.INTENT_ENEVT, event.getOriginalevent());
					mActivity.startActivity(intent);
				}
			});
			break;
		}
		// Never null: every branch inflates a layout whenever no view was offered for reuse.
		return convertView;
	}
	
	/**
	 * 注册
	 */
	public static class ViewHolder {
		/**
		 * Filled once from the shared layout when a registration row is inflated and reused on
		 * every later bind. getView casts the tag to this exact class, and the view-type pools
		 * make sure only registration views reach that cast.
		 */
		RoundAngleImageView avatar;// 头像
		TextView name;// 名字
		TextView time;// 时间
		TextView comfrom;// 来自哪里
		TextView content;// 内容
		private LinearLayout replyLayout;// 评论布局
		public TextView replyText;
		
		private LinearLayout crmProgress;
		private LinearLayout crmContentView;
		private LinearLayout crmHeader;
		private TextView recordObjName;
		private TextView recordTypeText;
		private ImageView recordType;
		private LinearLayout stateLayout;
		private TextView stateText;
		private ImageView recordImage;// crm图片
		private ImageView recordImagePlace;// 地址图片
		private LinearLayout zanLayout;// 点赞布局
		private ImageView zanLabel;// 点赞图标
		private TextView zanText;// 点赞文字
		// 地址
		private TextView place;
		public TextView title;
		// 信息 类型
		TextView eventTypeText;
	}
	
	// CRM
	public static class ViewHolder1 {
		/**
		 * Same fields as the registration holder, loaded from the same layout, but a separate
		 * class so the CRM branch's cast matches only views it created itself.
		 */
		RoundAngleImageView avatar;// 头像
		TextView name;// 名字
		TextView time;// 时间
		TextView comfrom;// 来自哪里
		TextView content;// 内容
		private LinearLayout replyLayout;// 评论布局
		public TextView replyText;
		
		private LinearLayout crmProgress;
		private LinearLayout crmContentView;
		private LinearLayout crmHeader;
		private TextView recordObjName;
		private TextView recordTypeText;
		private ImageView recordType;
		private LinearLayout stateLayout;
		private TextView stateText;
		private ImageView recordImage;// crm图片
		private ImageView recordImagePlace;// 地址图片
		private LinearLayout zanLayout;// 点赞布局
		private ImageView zanLabel;// 点赞图标
		private TextView zanText;// 点赞文字
		// 地址
		private TextView place;
		public TextView title;
		// 信息 类型
		TextView eventTypeText;
	}
	
	// 任务
	public static class ViewHolder2 {
		RoundAngleImageView avatar;// 头像
		TextView name;// 名字
		TextView time;// 时间
		TextView comfrom;// 来自哪里
		TextView content;// 内容
		private LinearLayout replyLayout;// 评论布局
		public TextView replyText;
		/**
		 * In task rows, the add-task button container. getView sets its visibility from the poster
		 * and duty-user check.
		 */
		private LinearLayout crmCollecttionLayout;// 添加任务布局
		private TextView crmCollectText;// 添加任务
		private LinearLayout zanLayout;// 赞布局
		private ImageView zanLabel;// 点赞
		private TextView zanText;// 点赞文字
		// 任务
		private TextView taskResponserName;// 责任人
		private TextView taskFinishTime;// 责任人完成时间
		private TextView taskAttendPersonNum;// 参与人数
		private LinearLayout taskApprovelLabelLayout;// 审批标签布局
		private ImageView taskAprrovelStateLabelImage;// 审批标签状态标签
		private ImageView taskAprrovelLabelImage;// 审批标签图标
		private LinearLayout taskContentLayout;// 任务内容
		public TextView title;
		// 信息 类型
		TextView eventTypeText;
	}
	
	// 日志
	public static class ViewHolder4 {
		RoundAngleImageView avatar;// 头像
		TextView name;// 名字
		TextView time;// 时间
		TextView comfrom;// 来自哪里
		TextView content;// 内容
		private LinearLayout replyLayout;// 评论布局
		TextView replyText;
		/**
		 * In log rows, the collect button container. It is visible only when the signed-in user's
		 * sysid equals the event's markuserid.
		 */
		private LinearLayout crmCollecttionLayout;// 收藏布局
		private TextView crmCollectText;// 收藏文字
		private ImageView crmCollectImage;// 收藏图片
		private LinearLayout zanLayout;// 赞布局
		private ImageView zanLabel;// 点赞
		private TextView zanText;// 点赞文字
		private LinearLayout eventLogContent;// 日志布局
		private TextView summeryTodayLabel;// 当天总结
		private TextView summeryTodayContent;// 当天总结内容
		private TextView summeryTodayContentMore;// 详情
		private TextView eventPlanTomorrowLabel;// 当天明日计划
		private TextView eventPlanTomorrow;// 当天总明日计划内容
		private TextView eventPlanTomorrowMore;// 详情
		
		private TextView eventTodayExperienceLabel;// 今日经验
		TextView eventTodayExperience;// 今日经验内容
		TextView eventTodayExperienceMore;// 详情
		public TextView title;
		// 信息 类型
		TextView eventTypeText;
		
	}
	
	// 审批
	public static class ViewHolder3 {
		RoundAngleImageView avatar;// 头像
		TextView name;// 名字
		TextView time;// 时间
		TextView comfrom;// 来自哪里
		TextView content;// 内容
		private LinearLayout replyLayout;// 评论布局
		TextView replyText;
		
		private LinearLayout zanLayout;// 赞布局
		private TextView zanText;// 点赞文字
		private LinearLayout taskApprovelLabelLayout;// 审批标签布局
		private ImageView taskAprrovelStateLabelImage;// 审批标签状态标签
		private ImageView taskAprrovelLabelImage;// 审批标签图标
		private LinearLayout approvalApplyNameLayout;
		/**
		 * Holds the literal 提交 for statuses 1 and 2, or 审批 for every other status, next to the
		 * name written into applyerName.
		 */
		private TextView applycommitOrApproval;// 提交或者审批
		private LinearLayout approvalContentLayout;// 申请基本信息
		private TextView applyerName;// 申请者姓名
		private TextView approvalName;// 申批人姓名
		private TextView approvalSuggest;// 申批建议
		private TextView approvalConclusion;// 申批结论
		private TextView approvalDepartment;// 申批来自部门
		/** 审批列表 */
		private NoScrollListView listView;
		public TextView title;
		// 信息 类型
		TextView eventTypeText;
	}
	
	// 普通动态
	public static class ViewHolder5 {
		RoundAngleImageView avatar;// 头像
		TextView name;// 名字
		TextView time;// 时间
		TextView comfrom;// 来自哪里
		TextView content;// 内容
		// 原始内容的更多
		private TextView oreventMoreText;
		// 更多
		private TextView eventMoreText;
		/**
		 * Container for a forwarded post's original content and images; hidden when the event has
		 * no original event.
		 */
		private LinearLayout oringeLayout;
		TextView originalContent;// 原始记录的的内容
		/**
		 * Grid of the post's own images, at most nine, filled with a new DynamicImageAdapter on
		 * each bind.
		 */
		private NoScrollGridView gridview;
		private NoScrollGridView oringnalgridview;// 原创消息的图片
		private LinearLayout forwardLayout;// 转发布局
		private LinearLayout commentaryLayout;// 评论布局
		TextView commentText;
		private LinearLayout dynamicZanLayout;// 赞布局
		private ImageView zanImage;// 点赞
		private TextView dynamicZanText;// 点赞文字
		private LinearLayout collecttionLayout;// 收藏布局
		TextView collectText;
		ImageView collectImage;// 收藏状态
		public TextView title;
		// 信息 类型
		TextView eventTypeText;
		
	}
	
	/**
	 * Stores the forward callback in the private field; getView's forward button calls mActivity
	 * directly instead of this listener.
	 */
	public void setForwardProcessListener(OnForwardProcessListener mForwardProcessListener) {
		this.mForwardProcessListener = mForwardProcessListener;
	}
	
	/**
	 * 
	 * 数据转发处理事件监听接口
	 *
	 */
	public interface OnForwardProcessListener {
		/**
		 * Callback that receives the list position of the row whose forward action was chosen.
		 */
		void onForwardClick(int position);
	}
	
}
