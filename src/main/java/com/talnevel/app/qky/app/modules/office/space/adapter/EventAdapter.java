/*
 * Binds each Event in the adapter's list to one row layout, and chooses which sections of that row
 * to show from the event's parsed type. The types are task (21), approval (18), work record (23),
 * log (24), type 26, and a default post that can carry a forwarded original. getView inflates a
 * row only when no recycled view is offered, caches its view lookups in a ViewHolder, fills in
 * text, icons and thumbnails, and then re-attaches click handlers. These handlers open detail
 * screens or send like and collect requests through the application's HTTP config. CollectListener
 * and ZanListener share the adapter's one request-params object and one progress dialog. On
 * success they flip the event's flag or broadcast the change, then call notifyDataSetChanged so
 * the rows are bound again.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.ApprovalRecord;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.modules.collect.activity.CollectMainActivity;
import com.talnevel.app.qky.app.modules.common.activity.ImageViewActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicCreateActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicImageViewActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventApprovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventCrmDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventLogDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.activity.EventTaskDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.TrendsActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.image.ImageLoader;
import com.talnevel.app.qky.core.widget.view.NoScrollGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The textViewResourceId given to the constructor is kept in res and inflated as the whole row
 * layout, not looked up as a single text view id. Rows are read back through getItem(position),
 * and CollectListener can remove an item from this adapter's list.
 */
public class EventAdapter extends ArrayAdapter<Event> {

	/**
	 * Values that getView compares against Event.getEventtype() after integer parsing. Each one
	 * picks a row layout branch, and the comment and reply handlers use it to pick which detail
	 * activity opens. Type 26 is matched as a bare literal in the same switch.
	 */
	private static final int TYPE_APPROVEL = 18;
	private static final int TYPE_TASK = 21;
	private static final int TYPE_CRM = 23;
	private static final int TYPE_LOG = 24;

	// 动态的标记
	public final static int EVENT_DETAIL = 0;
	/**
	 * EVENT_DETAIL is the request code when the comment or reply area opens a detail screen, and
	 * FORWARD is the request code when the forward area opens the create screen. COLLECT is only
	 * compared against the parsed event type in the two more-text handlers.
	 */
	public final static int COMMENT = 1;
	public final static int FORWARD = 2;
	public final static int COLLECT = 3;

	// intent 传递的 key 及图片类型
	public final static String INTENT_POSITION = "position";
	/**
	 * Extra keys read by DynamicImageViewActivity: the filtered image list, and the index of the
	 * tapped image within that list.
	 */
	public final static String INTENT_EVENTSONLIST = "eventsonlist";
	/**
	 * Attachments are matched against TYPE_ALBUM or TYPE_PHOTO by their apptype string.
	 */
	public final static String TYPE_ALBUM = "4";
	public final static String TYPE_PHOTO = "5";

	/**
	 * Layout resource inflated for every new row; set once from the constructor argument.
	 */
	private int res;

	private LayoutInflater mLayoutInflater;
	/**
	 * mContext inflates layouts, reads string resources and starts most screens. mActivity is
	 * assigned only when the context is a MainFrameActivity, TrendsActivity or
	 * CollectMainActivity. It is used for startActivityForResult and for the map, task and
	 * approval screens.
	 */
	Context mContext;
	BaseActivity mActivity;
	/**
	 * Application object holding the cached mIdentityList and the mQkyHttpConfig that the like and
	 * collect handlers call.
	 */
	QKYApplication mQkyApplication;

	/**
	 * Loads the small thumbnail of a record's first attachment in the type 23 and type 26 rows,
	 * capped at 160 by 160.
	 */
	private ImageLoader mAbImageLoader = null;
	/**
	 * One params object shared by all four like and collect handlers. Each click puts its keys
	 * into it before the request starts, and ZanListener.onStart logs its contents.
	 */
	AbRequestParams mAbRequestParams;
	/**
	 * Progress dialog shared by both listener types. The first onStart creates it, later onStart
	 * calls show it again if it is hidden, and onFinish dismisses it.
	 */
	public Dialog mDialog;
	
	/**
	 * When true, a successful collect change removes the event from this adapter and broadcasts
	 * it. A successful like change is broadcast instead of being flipped on the local event.
	 */
	boolean isCollectActivity = false;//是否是收藏界面的adapter

	public boolean isCollectActivity() {
		return isCollectActivity;
	}

	public void setCollectActivity(boolean isCollectActivity) {
		this.isCollectActivity = isCollectActivity;
	}

	/**
	 * Disk-cached loader for member avatars, configured in the constructor.
	 */
	private BitmapUtils mBitmapUtils = null;

	@SuppressWarnings("deprecation")
	public EventAdapter(Context context, int textViewResourceId,
			List<Event> objects) {
		// The list passed to super is the adapter's backing list, so getItem and remove work on it
		// directly.
		super(context, textViewResourceId, objects);
		res = textViewResourceId;
		mContext = context;
		// Only these three activity types set mActivity. For any other context it stays null.
		if (context instanceof MainFrameActivity) {
			mActivity = (MainFrameActivity) context;
		} else if (context instanceof TrendsActivity) {
			mActivity = (TrendsActivity) context;
		} else if (context instanceof CollectMainActivity) {
			mActivity = (CollectMainActivity)context;
		}

		// Cast so the click handlers can reach the shared identity cache and HTTP config stored on
		// the application.
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mLayoutInflater = LayoutInflater.from(mContext);
		mAbImageLoader = new ImageLoader(mContext);
		// Decoded thumbnails are bounded to 160 pixels on each side to keep list memory small.
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(2130838364);
		mAbImageLoader.setErrorImage(2130838363);
		mAbImageLoader.setEmptyImage(2130838365);
		// 获取目录
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,
				Environment.getExternalStorageDirectory()
						+ "/ExampleApp/ImageCache"); // 缓存地址
		mBitmapUtils.configDefaultLoadingImage(2130838364);
		mBitmapUtils.configDefaultLoadFailedImage(2130838363);
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving avatar memory at
		// the cost of transparency.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 获取当前对象
		final Event dynamic;
		Member mMember = null;
		dynamic = getItem(position);

		// A missing or non-numeric event type leaves eventtype at 0, which falls to the default
		// post branch. For example, "21" selects the task branch, while "" or "abc" render as an
		// ordinary post.
		int eventtype = 0;
		try {
			eventtype = Integer.parseInt(dynamic.getEventtype());
		} catch (Exception e) {
		}

		// A new row runs each findViewById once and stores the results as the view's tag, so later
		// binds of the same view skip the lookups.
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout params come from the list when the
			// row is attached.
			convertView = mLayoutInflater.inflate(res, null);
			viewHolder = new ViewHolder();
			// 动态动作
			viewHolder.eventMoreText = (TextView) convertView
					.findViewById(R.id.event_more_text);

			viewHolder.oreventMoreText = (TextView) convertView
					.findViewById(R.id.oevent_more_text);

			// 头像
			viewHolder.avatar = (RoundAngleImageView) convertView
					.findViewById(R.id.activity_listitem_image_headimg);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.activity_listitem_text_name);

			// 时间
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.activity_listitem_tv_time);
			// 内容
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.activity_listitem_text_content);

			// 原始内容布局
			viewHolder.oringeLayout = (LinearLayout) convertView
					.findViewById(R.id.original_content_layout);

			// 原始内容
			viewHolder.originalContent = (TextView) convertView
					.findViewById(R.id.original_content);
			// 来自
			viewHolder.comfrom = (TextView) convertView
					.findViewById(R.id.activity_listitem_text_sub_label);

			// 动态九宫格
			viewHolder.gridview = (NoScrollGridView) convertView
					.findViewById(R.id.gv_gridview);

			// 原动态九宫格
			viewHolder.oringnalgridview = (NoScrollGridView) convertView
					.findViewById(R.id.gv_original_gridview);

			// 评论和赞
			viewHolder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.reply_layout);

			viewHolder.replyText = (TextView) convertView
					.findViewById(R.id.dynamic_eaction_replay_txt);

			// 转发
			viewHolder.forwardLayout = (LinearLayout) convertView
					.findViewById(R.id.forward_layout);

			// 评论
			viewHolder.commentaryLayout = (LinearLayout) convertView
					.findViewById(R.id.commentary_layout);
			viewHolder.commentText = (TextView) convertView
					.findViewById(R.id.activity_listitem_text_comment);

			viewHolder.dynamicZanLayout = (LinearLayout) convertView
					.findViewById(R.id.dynamic_eaction_layout);
			viewHolder.dynamicZanText = (TextView) convertView
					.findViewById(R.id.eaction_text);
			viewHolder.zanImage = (ImageView) convertView
					.findViewById(R.id.dynamic_eaction_btn_image);

			// 收藏
			viewHolder.collecttionLayout = (LinearLayout) convertView
					.findViewById(R.id.collection_layout);

			viewHolder.collectText = (TextView) convertView
					.findViewById(R.id.collection_txt);
			viewHolder.collectImage = (ImageView) convertView
					.findViewById(R.id.collection_btn_image);

			viewHolder.crmCollecttionLayout = (LinearLayout) convertView
					.findViewById(R.id.crm_collection_layout);
			viewHolder.crmCollectText = (TextView) convertView
					.findViewById(R.id.crm_collection_txt);
			viewHolder.crmCollectImage = (ImageView) convertView
					.findViewById(R.id.crm_collection_btn_image);

			// crm 工作流程进度条
			viewHolder.dynamicProcessLayout = (LinearLayout) convertView
					.findViewById(R.id.dynamic_process_layout);

			viewHolder.crmProgress = (LinearLayout) convertView
					.findViewById(R.id.crm_progess);
			viewHolder.crmContentView = (LinearLayout) convertView
					.findViewById(R.id.work_record_content);

			viewHolder.crmHeader = (LinearLayout) convertView
					.findViewById(R.id.crm_header);

			viewHolder.recordType = (ImageView) convertView
					.findViewById(R.id.work_record_type);
			viewHolder.recordTypeText = (TextView) convertView
					.findViewById(R.id.work_record_type_text);
			viewHolder.recordObjName = (TextView) convertView
					.findViewById(R.id.work_record_text_name);

			viewHolder.stateLayout = (LinearLayout) convertView
					.findViewById(R.id.activity_listitem_state_layout);

			viewHolder.stateText = (TextView) convertView
					.findViewById(R.id.activity_listitem_text_state);

			viewHolder.recordImage = (ImageView) convertView
					.findViewById(R.id.work_record_photo);

			viewHolder.recordImagePlace = (ImageView) convertView
					.findViewById(R.id.crm_place_image);

			viewHolder.zanLayout = (LinearLayout) convertView
					.findViewById(R.id.zan_layout);

			viewHolder.zanLabel = (ImageView) convertView
					.findViewById(R.id.activity_listitem_image_like);
			viewHolder.zanText = (TextView) convertView
					.findViewById(R.id.activity_listitem_text_like);

			viewHolder.place = (TextView) convertView
					.findViewById(R.id.activity_listitem_text_record_place);

			// task
			viewHolder.taskContentLayout = (LinearLayout) convertView
					.findViewById(R.id.task_content);

			viewHolder.taskResponserName = (TextView) convertView
					.findViewById(R.id.task_duty_person);
			viewHolder.taskFinishTime = (TextView) convertView
					.findViewById(R.id.task_finish_time);

			viewHolder.taskAttendPersonNum = (TextView) convertView
					.findViewById(R.id.task_attend_person);

			viewHolder.taskApprovelLabelLayout = (LinearLayout) convertView
					.findViewById(R.id.dynamic_process_approvel_layout);

			viewHolder.taskAprrovelStateLabelImage = (ImageView) convertView
					.findViewById(R.id.aproveal_state);
			viewHolder.taskAprrovelLabelImage = (ImageView) convertView
					.findViewById(R.id.aproveal_image);

			// approvel
			viewHolder.approvalApplyNameLayout = (LinearLayout) convertView
					.findViewById(R.id.aproval_layout_layout);

			viewHolder.approvalContentLayout = (LinearLayout) convertView
					.findViewById(R.id.approval_content);

			viewHolder.applyerName = (TextView) convertView
					.findViewById(R.id.applyer_name);

			viewHolder.approvalName = (TextView) convertView
					.findViewById(R.id.approval_name);

			viewHolder.approvalSuggest = (TextView) convertView
					.findViewById(R.id.suggest);

			viewHolder.approvalDepartment = (TextView) convertView
					.findViewById(R.id.approval_department);
			viewHolder.approvalConclusion = (TextView) convertView
					.findViewById(R.id.approval_conclusion);

			viewHolder.applycommitOrApproval = (TextView) convertView
					.findViewById(R.id.applycommit_or_approval);

			// log
			viewHolder.eventLogContent = (LinearLayout) convertView
					.findViewById(R.id.event_log_content);

			viewHolder.summeryTodayLabel = (TextView) convertView
					.findViewById(R.id.summery_today_label);
			viewHolder.summeryTodayContent = (TextView) convertView
					.findViewById(R.id.summery_today_content);

			viewHolder.summeryTodayContentMore = (TextView) convertView
					.findViewById(R.id.summery_today_content_more);
			viewHolder.eventPlanTomorrowLabel = (TextView) convertView
					.findViewById(R.id.event_plan_tomorrow_label);
			viewHolder.eventPlanTomorrow = (TextView) convertView
					.findViewById(R.id.event_plan_tomorrow);

			viewHolder.eventPlanTomorrowMore = (TextView) convertView
					.findViewById(R.id.event_plan_tomorrow_more);

			viewHolder.eventTodayExperienceLabel = (TextView) convertView
					.findViewById(R.id.event_today_experience_label);
			viewHolder.eventTodayExperience = (TextView) convertView
					.findViewById(R.id.event_today_experience);

			viewHolder.eventTodayExperienceMore = (TextView) convertView
					.findViewById(R.id.event_today_experience_more);

			viewHolder.eventTypeText = (TextView) convertView
					.findViewById(R.id.event_type_text);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries the holder it was given when it was first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// If getItem returns null, the sections below keep what the recycled row last showed. Only
		// the name and avatar are reset further down.
		if (dynamic != null) {
			// 获取用户
			mMember = dynamic.getUser();

			// A discussion count that is null, empty or "0" shows a fixed string resource in both
			// the comment and reply labels. Any other value, such as "5", is shown as is.
			if (TextUtils.isEmpty(dynamic.getDiscussnum())
					|| "0".equals(dynamic.getDiscussnum())) {
				viewHolder.commentText.setText(2131165718);
				viewHolder.replyText.setText(2131165718);
			} else {
				viewHolder.commentText.setText(dynamic.getDiscussnum());
				viewHolder.replyText.setText(dynamic.getDiscussnum());
			}
			// 设置收藏或取消收藏的情况
			if ("1".equals(dynamic.getIscolleced())) {
				viewHolder.collectImage
						.setImageResource(2130838013);
				viewHolder.collectText.setText(mContext.getResources()
						.getString(2131165716));

				viewHolder.crmCollectImage
						.setImageResource(2130838013);
				viewHolder.crmCollectText.setText(mContext.getResources()
						.getString(2131165716));
			} else {
				viewHolder.collectImage
						.setImageResource(2130838012);
				viewHolder.collectText.setText(mContext.getResources()
						.getString(2131165715));

				viewHolder.crmCollectImage
						.setImageResource(2130838012);
				viewHolder.crmCollectText.setText(mContext.getResources()
						.getString(2131165715));
			}

			// "1" marks the event as liked by the user. Both like controls, the one in the like
			// area and the one in the action bar, get the same icon and text.
			if ("1".equals(dynamic.getIszan())) {
				viewHolder.zanLabel
						.setImageResource(2130838017);
				viewHolder.zanText.setText(mContext.getResources().getString(
						2131165850));
				viewHolder.zanImage
						.setImageResource(2130838017);
				viewHolder.dynamicZanText.setText(mContext.getResources()
						.getString(2131165850));
			} else {
				viewHolder.zanLabel
						.setImageResource(2130838016);
				viewHolder.zanText.setText(mContext.getResources().getString(
						2131165849));
				viewHolder.zanImage
						.setImageResource(2130838016);
				viewHolder.dynamicZanText.setText(mContext.getResources()
						.getString(2131165849));
			}

			String createTime = DateUtils.formatDate(dynamic.getCreatetime());
			viewHolder.time.setText(createTime);

			// Source codes "0", "1" and "2" map to three fixed strings. Null or any other code
			// clears the label, because equals on the literal returns false for null.
			if ("0".equals(dynamic.getComefrom())) {
				viewHolder.comfrom.setText(2131165719);
			} else if ("1".equals(dynamic.getComefrom())) {
				viewHolder.comfrom.setText(2131165720);
			} else if ("2".equals(dynamic.getComefrom())) {
				viewHolder.comfrom.setText(2131165721);
			} else {
				viewHolder.comfrom.setText("");
			}

			// 设置内容
			if (!TextUtils.isEmpty(dynamic.getContent())) {

				Spannable span = SmileUtils.getSmiledText(mContext,
						dynamic.getContent());

				// 设置内容
				MemberUtils mMemberUtils = new MemberUtils();
				mMemberUtils.getColorText(mContext, span);
				viewHolder.content.setText(span, TextView.BufferType.SPANNABLE);
			} else {
				viewHolder.content.setText("");
			}

			switch (eventtype) {
			case TYPE_TASK:
				// Task rows show the task block and the process label, and hide the post grid,
				// forwarded original, CRM, approval and log sections.
				viewHolder.eventMoreText.setVisibility(View.GONE);
				viewHolder.content.setVisibility(View.VISIBLE);
				viewHolder.taskContentLayout.setVisibility(View.VISIBLE);
				viewHolder.crmProgress.setVisibility(View.VISIBLE);
				viewHolder.dynamicProcessLayout.setVisibility(View.GONE);

				viewHolder.taskApprovelLabelLayout.setVisibility(View.VISIBLE);

				viewHolder.gridview.setVisibility(View.GONE);

				viewHolder.oringeLayout.setVisibility(View.GONE);
				viewHolder.crmContentView.setVisibility(View.GONE);

				viewHolder.crmHeader.setVisibility(View.GONE);
				viewHolder.recordImage.setVisibility(View.GONE);

				viewHolder.approvalApplyNameLayout.setVisibility(View.GONE);
				viewHolder.approvalContentLayout.setVisibility(View.GONE);

				viewHolder.eventLogContent.setVisibility(View.GONE);

				viewHolder.eventTypeText.setText(mContext.getResources()
						.getString(2131165741));
				// 设置负责人
				Member dutyUser = dynamic.getDutyuser();

				// The responsible user's name falls back to blank when either the user or the name
				// is null.
				if (dutyUser != null) {
					if (dutyUser.getUser_name() != null) {
						viewHolder.taskResponserName.setText(dutyUser
								.getUser_name());
					} else {
						viewHolder.taskResponserName.setText("");
					}
				} else {
					viewHolder.taskResponserName.setText("");
				}

				// 设置截止日期
				String endTime = dynamic.getEndtime();
				if (!TextUtils.isEmpty(endTime)) {// 判断截至时间是否为空
					String year = "";
					String mouth = "";
					String day = "";
					String time = "";
					try {
						year = endTime.substring(0, 4);
						mouth = endTime.substring(5, 7);
						day = endTime.substring(8, 10);
						time = endTime.substring(11, 16);
						StringBuffer buffer = new StringBuffer();

						// ":00" is appended so isThisYear receives seconds. When the date falls in
						// the current year the year is omitted from the label; otherwise a "年"
						// part is added.
						if (DateUtils.isThisYear(endTime + ":00")) {

							buffer.append(
									mContext.getResources().getString(
											2131166080))
									.append(mouth).append("月").append(day)
									.append("日").append(" ")
									.append(time)
									.append(mContext.getResources().getString(2131166081));

						} else {

							buffer.append(
									mContext.getResources().getString(
											2131166080))
									.append(year).append("年").append(mouth)
									.append("月").append(day).append("日")
									.append(" ").append(time)
									.append(mContext.getResources().getString(2131166081));

						}
						viewHolder.taskFinishTime.setText(buffer.toString());
					} catch (Exception e) {
						viewHolder.taskFinishTime.setText("");
					}

				} else {
					viewHolder.taskFinishTime.setText("");
				}

				// Empty participant data still shows the count as "1" after the fixed label.
				if (!TextUtils.isEmpty(dynamic.getUserdata())) {
					viewHolder.taskAttendPersonNum.setText(mContext
							.getResources().getText(2131166082)
							+ dynamic.getUserdata());
				} else {
					viewHolder.taskAttendPersonNum.setText(mContext
							.getResources().getText(2131166082)
							+ "1");
				}

				// Status values 1 to 4 each pick their own state icon. Any other value reuses the
				// icon of status 1.
				switch (dynamic.getStatus()) {
				case 1:
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838239);
					break;
				case 2:
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838236);
					break;
				case 3:
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838237);
					break;
				case 4:
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838238);
					break;
				default:
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838239);
					break;
				}

				viewHolder.taskAprrovelLabelImage
						.setImageResource(2130838240);

				break;
			// Approval rows show the applicant line and the approval block, and reuse the task
			// process label area with approval icons.
			case TYPE_APPROVEL:
				viewHolder.eventMoreText.setVisibility(View.GONE);
				viewHolder.content.setVisibility(View.VISIBLE);

				viewHolder.approvalApplyNameLayout.setVisibility(View.VISIBLE);
				viewHolder.approvalContentLayout.setVisibility(View.VISIBLE);

				viewHolder.crmContentView.setVisibility(View.GONE);
				viewHolder.recordImage.setVisibility(View.GONE);

				viewHolder.taskContentLayout.setVisibility(View.GONE);
				viewHolder.taskApprovelLabelLayout.setVisibility(View.VISIBLE);

				viewHolder.dynamicProcessLayout.setVisibility(View.GONE);
				viewHolder.crmProgress.setVisibility(View.VISIBLE);
				viewHolder.crmHeader.setVisibility(View.GONE);

				viewHolder.oringeLayout.setVisibility(View.GONE);
				viewHolder.gridview.setVisibility(View.GONE);

				viewHolder.eventLogContent.setVisibility(View.GONE);

				viewHolder.eventTypeText.setText(mContext.getResources()
						.getString(2131165739));

				Member applyUser = dynamic.getApplyuser();

				if (applyUser != null) {
					if (applyUser.getUser_name() != null) {
						viewHolder.applyerName.setText(applyUser.getUser_name());
					} else {
						viewHolder.applyerName.setText("");
					}
				} else {
					viewHolder.applyerName.setText("");
				}

				// With no approval record, all four approval text fields are cleared so that
				// recycled text does not remain.
				ApprovalRecord approvalRecord = dynamic.getApprovalrecord();

				if (approvalRecord != null) {

					if (approvalRecord.getDesc() != null) {

						// The approver's comment is shown after a ": " prefix; a null comment
						// clears the field.
						viewHolder.approvalSuggest.setText(": "
								+ approvalRecord.getDesc());
					} else {
						viewHolder.approvalSuggest.setText("");
					}

					Member approvemenber = approvalRecord.getUser();

					if (approvemenber != null) {
						if (approvemenber.getUser_name() != null) {
							viewHolder.approvalName.setText(approvemenber
									.getUser_name());
						} else {
							viewHolder.approvalName.setText("");
						}
					} else {
						viewHolder.approvalName.setText("");
					}

					if (approvalRecord.getConclusion() != null) {
						viewHolder.approvalConclusion.setText(approvalRecord
								.getConclusion());
					} else {
						viewHolder.approvalConclusion.setText("");
					}

					if (approvalRecord.getDepartname() != null) {
						// The department name gets a fixed prefix string; a null department clears
						// the field.
						viewHolder.approvalDepartment.setText("来自"
								+ approvalRecord.getDepartname());
					} else {
						viewHolder.approvalDepartment.setText("");
					}
				} else {
					viewHolder.approvalSuggest.setText("");
					viewHolder.approvalDepartment.setText("");
					viewHolder.approvalConclusion.setText("");
					viewHolder.approvalName.setText("");
				}

				// Status 0 and any unknown status hide the approval block and set the action word
				// "审批". Statuses 1 and 2 show the block with "提交". Each status has its own state
				// icon, and unknown statuses reuse the task default icon.
				switch (dynamic.getStatus()) {

				case 0:
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838248);
					viewHolder.approvalContentLayout.setVisibility(View.GONE);
					viewHolder.applycommitOrApproval.setText("审批");

					break;
				case 1:
					viewHolder.approvalContentLayout.setVisibility(View.VISIBLE);
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838244);
					viewHolder.applycommitOrApproval.setText("提交");

					break;
				case 2:
					viewHolder.approvalContentLayout.setVisibility(View.VISIBLE);
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838247);
					viewHolder.applycommitOrApproval.setText("提交");

					break;

				default:
					viewHolder.approvalContentLayout.setVisibility(View.GONE);
					viewHolder.taskAprrovelStateLabelImage
							.setImageResource(2130838239);
					viewHolder.applycommitOrApproval.setText("审批");

					break;
				}

				viewHolder.taskAprrovelLabelImage
						.setImageResource(2130838246);
				break;
			// Work record rows show the CRM header, content and progress areas. The type icon,
			// object name, thumbnail, place and state label are set below.
			case TYPE_CRM:
				viewHolder.eventMoreText.setVisibility(View.GONE);
				viewHolder.crmContentView.setVisibility(View.VISIBLE);
				viewHolder.crmProgress.setVisibility(View.VISIBLE);
				viewHolder.crmHeader.setVisibility(View.VISIBLE);
				viewHolder.dynamicProcessLayout.setVisibility(View.GONE);

				viewHolder.gridview.setVisibility(View.GONE);
				viewHolder.oringeLayout.setVisibility(View.GONE);

				viewHolder.taskContentLayout.setVisibility(View.GONE);
				viewHolder.taskApprovelLabelLayout.setVisibility(View.GONE);

				viewHolder.approvalApplyNameLayout.setVisibility(View.GONE);
				viewHolder.approvalContentLayout.setVisibility(View.GONE);

				viewHolder.eventLogContent.setVisibility(View.GONE);

				viewHolder.content.setVisibility(View.VISIBLE);

				viewHolder.eventTypeText.setText(mContext.getResources()
						.getString(2131165737));

				// A crmtype that is null or not numeric is logged and becomes -1, which takes the
				// default case. That case hides the icon and shows a fixed unknown-type text.
				int typeId = 0;

				try {
					typeId = Integer.parseInt(dynamic.getCrmtype());
				} catch (Exception e) {
					Log.i("EventAdapter", "parse crmtyp error");
					typeId = -1;
				}

				// Only codes 1, 2, 5, 6 and 7 have an icon and label. Any other number, such as 3
				// or 4, is handled like a parse failure.
				switch (typeId) {
				case 1:
					viewHolder.recordType.setVisibility(View.VISIBLE);
					viewHolder.recordType
							.setImageResource(2130838218);
					viewHolder.recordTypeText
							.setText(2131165810);
					break;
				case 2:
					viewHolder.recordType.setVisibility(View.VISIBLE);
					viewHolder.recordType
							.setImageResource(2130838216);
					viewHolder.recordTypeText
							.setText(2131165811);
					break;
				case 5:
					viewHolder.recordType.setVisibility(View.VISIBLE);
					viewHolder.recordType
							.setImageResource(2130838215);
					viewHolder.recordTypeText
							.setText(2131165813);
					break;
				case 6:
					viewHolder.recordType.setVisibility(View.VISIBLE);
					viewHolder.recordType
							.setImageResource(2130838217);
					viewHolder.recordTypeText
							.setText(2131165812);
					break;

				case 7:
					viewHolder.recordType.setVisibility(View.VISIBLE);
					viewHolder.recordType
							.setImageResource(2130838212);
					viewHolder.recordTypeText
							.setText(2131165814);
					break;
				default:
					viewHolder.recordType.setVisibility(View.GONE);
					viewHolder.recordTypeText.setText("未知记录类型");
					break;
				}
				if (!TextUtils.isEmpty(dynamic.getCrmname())) {
					viewHolder.recordObjName.setText(dynamic.getCrmname());
				} else {
					viewHolder.recordObjName.setText("");
				}

				// Only the first attachment is used. Its smallinfo URL is the thumbnail, and a
				// missing list, an empty list or an empty smallinfo hides the image.
				if (dynamic.getEventsonlist() != null) {

					if (dynamic.getEventsonlist().size() > 0) {
						if (!TextUtils.isEmpty(dynamic.getEventsonlist().get(0)
								.getSmallinfo())) {
							viewHolder.recordImage.setVisibility(View.VISIBLE);
							mAbImageLoader.display(viewHolder.recordImage,
									dynamic.getEventsonlist().get(0).getSmallinfo());
						} else {
							viewHolder.recordImage.setVisibility(View.GONE);
						}
					} else {
						viewHolder.recordImage.setVisibility(View.GONE);
					}
				} else {
					viewHolder.recordImage.setVisibility(View.GONE);
				}

				// 设置工作汇报记录地点
				if (!TextUtils.isEmpty(dynamic.getLocation())) {
					viewHolder.place.setVisibility(View.VISIBLE);
					viewHolder.recordImagePlace.setVisibility(View.VISIBLE);
					viewHolder.place.setText(mContext.getResources()
							.getString(2131165852)
							+ dynamic.getLocation());
				} else {
					viewHolder.place.setVisibility(View.GONE);
					viewHolder.recordImagePlace.setVisibility(View.GONE);
				}

				// 设置记录状态
				if (!TextUtils.isEmpty(dynamic.getCrmlabel())) {
					viewHolder.stateLayout.setVisibility(View.VISIBLE);
					viewHolder.stateText.setText(dynamic.getCrmlabel());
				} else {
					viewHolder.stateLayout.setVisibility(View.GONE);
				}

				// Opens the full image using the first attachment's path. With no attachments the
				// viewer is still started, just without an imageUrl extra.
				viewHolder.recordImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent mIntent = new Intent(mContext,
								ImageViewActivity.class);
						if (dynamic != null) {
							if (dynamic.getEventsonlist() != null) {
								if (dynamic.getEventsonlist().size() > 0) {
									mIntent.putExtra("imageUrl",
											dynamic.getEventsonlist().get(0)
													.getPath());
								}
							}
						}
						mContext.startActivity(mIntent);
					}
				});

				// Parses the stored coordinates at click time and opens the map through mActivity.
				viewHolder.recordImagePlace
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(mContext,
										CompanyMapActivity.class);
								double lon = 0;

								double lat = 0;
								String address = "";

								// Both coordinates must parse before address is read. If the
								// longitude parses but the latitude does not, lon keeps its value,
								// lat stays 0 and the address is cleared.
								try {
									
									lon = Double.parseDouble(dynamic.getLongitude());
									lat = Double.parseDouble(dynamic.getLatitude());
									address = dynamic.getLocation();

								} catch (Exception e) {
									address = "";
								}

								// The map opens unless all three values are empty. Longitude "0",
								// latitude "0" and an empty location skip it, while a parse
								// failure with lon 0 and lat 0 also skips it because the catch
								// clears the address.
								if (!(lon == 0 && lat == 0
										&& TextUtils.isEmpty(address))) {
									intent.putExtra("lat", lat);
									intent.putExtra("lon", lon);

									intent.putExtra("mAddress", address);

									mActivity.startActivity(intent);
								}

							}
						});

				break;
			// Log rows hide the plain content and show the three-part log block with labels and
			// text chosen below.
			case TYPE_LOG:
				viewHolder.eventMoreText.setVisibility(View.GONE);
				viewHolder.eventLogContent.setVisibility(View.VISIBLE);
				viewHolder.content.setVisibility(View.GONE);
				viewHolder.dynamicProcessLayout.setVisibility(View.GONE);

				viewHolder.crmContentView.setVisibility(View.GONE);
				viewHolder.crmProgress.setVisibility(View.VISIBLE);
				viewHolder.crmHeader.setVisibility(View.GONE);

				viewHolder.recordImage.setVisibility(View.GONE);
				viewHolder.taskContentLayout.setVisibility(View.GONE);
				viewHolder.taskApprovelLabelLayout.setVisibility(View.GONE);

				viewHolder.approvalApplyNameLayout.setVisibility(View.GONE);
				viewHolder.approvalContentLayout.setVisibility(View.GONE);

				viewHolder.gridview.setVisibility(View.GONE);
				viewHolder.oringeLayout.setVisibility(View.GONE);

				viewHolder.eventTypeText.setText(mContext.getResources()
						.getString(2131165738));

				// Log type 1 and log type 2 each pick their own three section labels. Every other
				// log type uses a third set.
				switch (dynamic.getLogtype()) {
				case 1:

					viewHolder.summeryTodayLabel.setText(mContext
							.getResources().getString(2131166090));

					viewHolder.eventPlanTomorrowLabel.setText(mContext
							.getResources().getString(
									2131166094));
					viewHolder.eventTodayExperienceLabel.setText(mContext
							.getResources().getString(2131166097));
					break;
				case 2:

					viewHolder.summeryTodayLabel.setText(mContext
							.getResources().getString(2131166091));
					viewHolder.eventPlanTomorrowLabel.setText(mContext
							.getResources().getString(
									2131166095));
					viewHolder.eventTodayExperienceLabel.setText(mContext
							.getResources().getString(2131166098));
					break;
				default:

					viewHolder.summeryTodayLabel.setText(mContext
							.getResources().getString(2131166092));
					viewHolder.eventPlanTomorrowLabel.setText(mContext
							.getResources().getString(
									2131166096));
					viewHolder.eventTodayExperienceLabel.setText(mContext
							.getResources().getString(2131166099));

					break;

				}

				// A status of 1 shows the shortened summary and reveals its more marker. Any other
				// value shows the full summary and hides the marker. The plan and note sections
				// below follow the same rule with their own status fields.
				if (dynamic.getShortsummarystatus() == 1) {
					if (dynamic.getSummaryshort() != null) {
						viewHolder.summeryTodayContent
								.setText(dynamic.getSummaryshort());
					} else {
						viewHolder.summeryTodayContent.setText("");

					}
					viewHolder.summeryTodayContentMore.setVisibility(View.VISIBLE);
				} else {
					if (dynamic.getSummary() != null) {
						viewHolder.summeryTodayContent.setText(dynamic.getSummary());
					} else {
						viewHolder.summeryTodayContent.setText("");
					}
					viewHolder.summeryTodayContentMore.setVisibility(View.GONE);
				}

				if (dynamic.getShortstatus() == 1) {
					if (dynamic.getPlanshort() != null) {
						viewHolder.eventPlanTomorrow.setText(dynamic.getPlanshort());
					} else {
						viewHolder.eventPlanTomorrow.setText("");
					}
					viewHolder.eventPlanTomorrowMore.setVisibility(View.VISIBLE);
				} else {
					if (dynamic.getPlan() != null) {
						viewHolder.eventPlanTomorrow.setText(dynamic.getPlan());
					} else {
						viewHolder.eventPlanTomorrow.setText("");
					}
					viewHolder.eventPlanTomorrowMore.setVisibility(View.GONE);

				}

				if (dynamic.getShortnotestatus() == 1) {
					if (dynamic.getNoteshort() != null) {
						viewHolder.eventTodayExperience.setText(dynamic
								.getNoteshort());
					} else {
						viewHolder.eventTodayExperience.setText("");
					}
					viewHolder.eventTodayExperienceMore.setVisibility(View.VISIBLE);
				} else {
					if (dynamic.getNote() != null) {
						viewHolder.eventTodayExperience.setText(dynamic.getNote());
					} else {
						viewHolder.eventTodayExperience.setText("");
					}
					viewHolder.eventTodayExperienceMore.setVisibility(View.GONE);
				}

				break;
			// Type 26 uses the CRM content area for its thumbnail and place, but hides the CRM
			// header and state badge. Its type label comes from its own string.
			case 26:
				viewHolder.eventMoreText.setVisibility(View.GONE);
				viewHolder.crmContentView.setVisibility(View.VISIBLE);
				viewHolder.crmProgress.setVisibility(View.VISIBLE);
				viewHolder.crmHeader.setVisibility(View.GONE);
				viewHolder.dynamicProcessLayout.setVisibility(View.GONE);

				viewHolder.gridview.setVisibility(View.GONE);
				viewHolder.oringeLayout.setVisibility(View.GONE);
				viewHolder.taskContentLayout.setVisibility(View.GONE);
				viewHolder.taskApprovelLabelLayout.setVisibility(View.GONE);

				viewHolder.approvalApplyNameLayout.setVisibility(View.GONE);
				viewHolder.approvalContentLayout.setVisibility(View.GONE);

				viewHolder.eventLogContent.setVisibility(View.GONE);

				viewHolder.content.setVisibility(View.VISIBLE);
				viewHolder.stateLayout.setVisibility(View.GONE);

				viewHolder.eventTypeText.setText(mContext.getResources()
						.getString(2131165740));

				if (dynamic.getEventsonlist() != null) {

					if (dynamic.getEventsonlist().size() > 0) {
						if (!TextUtils.isEmpty(dynamic.getEventsonlist().get(0)
								.getSmallinfo())) {
							viewHolder.recordImage.setVisibility(View.VISIBLE);
							mAbImageLoader.display(viewHolder.recordImage, dynamic
									.getEventsonlist().get(0).getSmallinfo());
						} else {
							viewHolder.recordImage.setVisibility(View.GONE);
						}
					} else {
						viewHolder.recordImage.setVisibility(View.GONE);
					}
				} else {
					viewHolder.recordImage.setVisibility(View.GONE);
				}

				// 设置工作汇报记录地点
				if (!TextUtils.isEmpty(dynamic.getLocation())) {
					viewHolder.place.setVisibility(View.VISIBLE);
					viewHolder.recordImagePlace.setVisibility(View.VISIBLE);
					viewHolder.place.setText(mContext.getResources()
							.getString(2131165852)
							+ dynamic.getLocation());
				} else {
					viewHolder.place.setVisibility(View.GONE);
					viewHolder.recordImagePlace.setVisibility(View.GONE);
				}

				// Same behaviour as the work record image click: opens the viewer with the first
				// attachment's path when one exists.
				viewHolder.recordImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent mIntent = new Intent(mContext,
								ImageViewActivity.class);
						if (dynamic != null) {
							if (dynamic.getEventsonlist() != null) {
								if (dynamic.getEventsonlist().size() > 0) {
									mIntent.putExtra("imageUrl",
											dynamic.getEventsonlist().get(0)
													.getPath());
								}
							}
						}
						mContext.startActivity(mIntent);
					}
				});

				// Same coordinate rule as the work record map click: all three values empty means
				// no map is opened.
				viewHolder.recordImagePlace
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(mContext,
										CompanyMapActivity.class);
								double lon = 0;

								double lat = 0;
								String address = "";

								try {
									lon = Double.parseDouble(dynamic.getLongitude());
									lat = Double.parseDouble(dynamic.getLatitude());
									address = dynamic.getLocation();

								} catch (Exception e) {
									address = "";
								}

								if (!(lon == 0 && lat == 0
										&& TextUtils.isEmpty(address))) {
									intent.putExtra("lat", lat);
									intent.putExtra("lon", lon);

									intent.putExtra("mAddress", address);

									mActivity.startActivity(intent);
								}

							}
						});
				break;
			default:

				// Ordinary posts show the content and the process bar, and can show their own
				// image grid plus a forwarded original.
				viewHolder.content.setVisibility(View.VISIBLE);
				viewHolder.dynamicProcessLayout.setVisibility(View.VISIBLE);
				// 其他类型的头部
				viewHolder.crmContentView.setVisibility(View.GONE);
				viewHolder.crmProgress.setVisibility(View.GONE);
				viewHolder.crmHeader.setVisibility(View.GONE);
				viewHolder.recordImage.setVisibility(View.GONE);
				viewHolder.taskContentLayout.setVisibility(View.GONE);
				viewHolder.taskApprovelLabelLayout.setVisibility(View.GONE);

				viewHolder.approvalApplyNameLayout.setVisibility(View.GONE);
				viewHolder.approvalContentLayout.setVisibility(View.GONE);

				viewHolder.eventLogContent.setVisibility(View.GONE);

				viewHolder.eventTypeText.setText(mContext.getResources()
						.getString(2131165736));

				// More than 140 characters reveals the more link. A 141-character post shows it,
				// and a post of exactly 140 does not.
				if (dynamic.getContent() != null
						&& dynamic.getContent().length() > 140) {// 设置显示更多

					viewHolder.eventMoreText.setVisibility(View.VISIBLE);

				} else {
					viewHolder.eventMoreText.setVisibility(View.GONE);
				}

				// A forwarded post renders the original event's text and images inside the
				// original-content block; without an original the block is hidden.
				if (dynamic.getOriginalevent() != null) {

					viewHolder.oringeLayout.setVisibility(View.VISIBLE);

					if (!TextUtils.isEmpty(dynamic.getOriginalevent()
							.getContent())) {
						viewHolder.originalContent.setVisibility(View.VISIBLE);

						Spannable spanOriginal = SmileUtils.getSmiledText(
								mContext, dynamic.getOriginalevent()
										.getContent());
						// 设置内容
						MemberUtils mMemberUtils = new MemberUtils();
						mMemberUtils.getColorText(mContext, spanOriginal);

						viewHolder.originalContent.setText(spanOriginal,
								TextView.BufferType.SPANNABLE);

						// The original's text uses the same 140-character threshold for its own
						// more link.
						if (dynamic.getOriginalevent().getContent().length() > 140) {

							viewHolder.oreventMoreText.setVisibility(View.VISIBLE);

						} else {
							viewHolder.oreventMoreText.setVisibility(View.GONE);
						}
					} else {
						viewHolder.originalContent.setVisibility(View.GONE);

						viewHolder.oreventMoreText.setVisibility(View.GONE);
					}

					// The list is built fresh on each bind and declared final so the item-click
					// listener below captures this row's images.
					final List<Eventson> imageridList = new ArrayList<Eventson>();
					List<Eventson> eventsonList = dynamic.getOriginalevent()
							.getEventsonlist();
					imageridList.clear();
					if (eventsonList != null) {
						if (eventsonList.size() > 0) {
							int count = 0;
							for (int i = 0, size = eventsonList.size(); i < size; i++) {
								Eventson mEventson = eventsonList.get(i);
								if (mEventson != null) {
									// Only attachments whose apptype is TYPE_ALBUM or TYPE_PHOTO are
									// collected. The grid takes at most 9 in list order. With 12
									// matching attachments, the first 9 are kept and the loop
									// still walks the rest.
									if (TYPE_ALBUM.equals(mEventson
											.getApptype())
											|| TYPE_PHOTO.equals(mEventson
													.getApptype())) {
										// 限制到九宫格为9个图片
										if (count < 9) {
											imageridList.add(mEventson);
											count++;
										}
									}
								}
							}

							if (imageridList != null) {
								if (imageridList.size() > 0) {
									viewHolder.oringnalgridview.setVisibility(View.VISIBLE);
									// The grid adapter receives only the filtered image
									// attachments, so grid index i maps to imageridList.get(i).
									viewHolder.oringnalgridview
											.setAdapter(new DynamicImageAdapter(mContext,
													2130903513,
													imageridList));

									// Passes the whole filtered list plus the tapped index, so the
									// viewer opens on the tapped image and can page through the
									// rest.
									viewHolder.oringnalgridview
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												@Override
												public void onItemClick(
														AdapterView<?> arg0, View arg1,
														int position, long arg3) {
													AbLogUtil.i(mContext, "position = "
															+ position);
													Intent intent = new Intent(mContext,
															DynamicImageViewActivity.class);
													intent.putExtra(INTENT_EVENTSONLIST,
															(Serializable) imageridList);
													intent.putExtra(INTENT_POSITION,
															position);
													mContext.startActivity(intent);
												}
											});
								} else {
									viewHolder.oringnalgridview.setVisibility(View.GONE);
								}
							} else {
								viewHolder.oringnalgridview.setVisibility(View.GONE);
							}
						} else {
							viewHolder.oringnalgridview.setVisibility(View.GONE);
						}
					} else {
						viewHolder.oringnalgridview.setVisibility(View.GONE);
					}
				} else {
					viewHolder.oringeLayout.setVisibility(View.GONE);
				}

				// The post's own attachments go through the same album or photo filter and the
				// same cap of 9 as the original's list above.
				final List<Eventson> imageridList = new ArrayList<Eventson>();
				List<Eventson> eventsonList = dynamic.getEventsonlist();
				imageridList.clear();
				if (eventsonList != null) {
					if (eventsonList.size() > 0) {
						int count = 0;
						for (int i = 0, size = eventsonList.size(); i < size; i++) {
							Eventson mEventson = eventsonList.get(i);
							if (mEventson != null) {
								if (TYPE_ALBUM.equals(mEventson
										.getApptype())
										|| TYPE_PHOTO.equals(mEventson
												.getApptype())) {
									// 限制到九宫格为9个图片
									if (count < 9) {
										imageridList.add(mEventson);
										count++;
									}
								}
							}
						}

						if (imageridList != null) {
							if (imageridList.size() > 0) {
								viewHolder.gridview.setVisibility(View.VISIBLE);
								// A new DynamicImageAdapter is set on each bind, so a recycled
								// grid never shows another item's images.
								viewHolder.gridview.setAdapter(new DynamicImageAdapter(
										mContext, 2130903513,
										imageridList));

								viewHolder.gridview
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> arg0,
													View arg1, int position, long arg3) {
												AbLogUtil.i(mContext, "position = "
														+ position);
												Intent intent = new Intent(mContext,
														DynamicImageViewActivity.class);
												// The list is cast to Serializable to be put in the
												// intent; the index refers to imageridList, not to
												// the unfiltered attachment list.
												intent.putExtra(INTENT_EVENTSONLIST,
														(Serializable) imageridList);
												intent.putExtra(INTENT_POSITION, position);
												mContext.startActivity(intent);
											}
										});
							} else {
								viewHolder.gridview.setVisibility(View.GONE);
							}
						} else {
							viewHolder.gridview.setVisibility(View.GONE);
						}
					} else {
						viewHolder.gridview.setVisibility(View.GONE);
					}
				} else {
					viewHolder.gridview.setVisibility(View.GONE);
				}

				break;
			}

		}

		// With no user on the event, name and avatar are cleared for this bind.
		if (mMember != null) {
			if (mMember.getUser_name() != null) {
				viewHolder.name.setText(mMember.getUser_name());
			} else {
				viewHolder.name.setText("");
			}

			if (mMember.getUserhead_160() != null) {

				mBitmapUtils.display(viewHolder.avatar,
						mMember.getUserhead_160(),
						new CustomBitmapLoadCallBack());

			} else {
				viewHolder.avatar
						.setImageResource(2130838263);
			}
		} else {
			viewHolder.name.setText("");
			viewHolder.avatar
					.setImageResource(2130838263);
		}

		// 转发
		viewHolder.forwardLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AbLogUtil.i(mContext, "forward");
				Intent intent = new Intent(mContext, DynamicCreateActivity.class);
				if (dynamic != null) {

					// eventid is the post being forwarded. oeventid is its original when it is
					// itself a forward, otherwise the post itself, so forwarding a forward still
					// points at the first post.
					intent.putExtra("eventid", dynamic.getSysid());
					if (dynamic.getOriginalevent() != null) {
						intent.putExtra("oeventid", dynamic
								.getOriginalevent().getSysid());
					} else {
						intent.putExtra("oeventid", dynamic.getSysid());
					}
				}
				// FORWARD is the request code, so the hosting activity's onActivityResult can tell
				// this result apart.
				mActivity.startActivityForResult(intent, FORWARD);
			}
		});

		// 评论
		viewHolder.commentaryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The event type is parsed again at click time, and its value picks the detail
				// screen: task, approval, work record, log, or the general detail screen for 0 and
				// any other type.
				Intent intent = null;
				int eventtype = 0;

				try {
					eventtype = Integer.parseInt(dynamic.getEventtype());
				} catch (Exception e) {
				}

				switch (eventtype) {
				case TYPE_TASK:
					intent = new Intent(mContext,
							EventTaskDetailActivity.class);
					break;
				case TYPE_APPROVEL:
					intent = new Intent(mContext,
							EventApprovalDetailActivity.class);
					break;
				case TYPE_CRM:
					intent = new Intent(mContext,
							EventCrmDetailActivity.class);
					break;
				case TYPE_LOG:
					intent = new Intent(mContext,
							EventLogDetailActivity.class);
					break;
				default:
					intent = new Intent(mContext,
							DynamicDetailActivity.class);
					break;
				}

				if (intent != null) {
					// The event, its list position and isComment=true are passed with request code
					// EVENT_DETAIL. The host can use the returned position to find the row to
					// update.
					intent.putExtra("event", dynamic);
					intent.putExtra(EventAdapter.INTENT_POSITION, position);
					intent.putExtra("isComment", true);
					mActivity.startActivityForResult(intent, EVENT_DETAIL);
				}
			}
		});
		
		// 评论和赞
		viewHolder.replyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = null;
				int eventtype = 0;

				try {
					eventtype = Integer.parseInt(dynamic.getEventtype());
				} catch (Exception e) {
				}

				switch (eventtype) {
				case TYPE_TASK:
					intent = new Intent(mContext,
							EventTaskDetailActivity.class);
					break;
				case TYPE_APPROVEL:
					intent = new Intent(mContext,
							EventApprovalDetailActivity.class);
					break;
				case TYPE_CRM:
					intent = new Intent(mContext,
							EventCrmDetailActivity.class);
					break;
				case TYPE_LOG:
					intent = new Intent(mContext,
							EventLogDetailActivity.class);
					break;
				default:
					intent = new Intent(mContext,
							DynamicDetailActivity.class);
					break;
				}

				if (intent != null) {
					intent.putExtra("event", dynamic);
					intent.putExtra(EventAdapter.INTENT_POSITION, position);
					intent.putExtra("isComment", true);
					mActivity.startActivityForResult(intent, EVENT_DETAIL);
				}
			}
		});
		
		viewHolder.zanLayout.setOnClickListener(new View.OnClickListener() {			

				@Override
				public void onClick(View v) {
					
					if (dynamic != null) {
						// If the application has no identity list yet, it is loaded from the
						// database and stored back on the application, so later clicks reuse it.
						if (mQkyApplication.mIdentityList == null) {
							mQkyApplication.mIdentityList = DbUtil
									.getIdentityList(mContext);
						}

						if (mQkyApplication.mIdentityList != null) {
							if (mQkyApplication.mIdentityList.getIdentity() != null) {
								// ids and listid are added only when the identity and social parts
								// exist; otherwise the values from an earlier request stay in the
								// shared params.
								mAbRequestParams.put("ids", mQkyApplication.mIdentityList
										.getIdentity().getSysid());
							}
						}

						if (mQkyApplication.mIdentityList != null) {
							if (mQkyApplication.mIdentityList.getSocial() != null) {
								mAbRequestParams.put("listid",
										mQkyApplication.mIdentityList.getSocial()
												.getListid());
							}
						}

						mAbRequestParams.put("eventid", dynamic.getSysid());
						// The current like flag picks the call. "1" sends the cancel request and
						// any other value sends the like request; ZanListener flips the flag after
						// success.
						if ("1".equals(dynamic.getIszan())) {
							mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(
									mAbRequestParams, new ZanListener(dynamic));
						} else {
							mQkyApplication.mQkyHttpConfig.qkyZanDynamic(
									mAbRequestParams, new ZanListener(dynamic));
						}

					}
				}
			});
		// 动态点赞
		viewHolder.dynamicZanLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dynamic != null) {
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}

					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("ids", mQkyApplication.mIdentityList
									.getIdentity().getSysid());
						}
					}

					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid",
									mQkyApplication.mIdentityList.getSocial()
											.getListid());
						}
					}

					mAbRequestParams.put("eventid", dynamic.getSysid());
					if ("1".equals(dynamic.getIszan())) {
						mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(
								mAbRequestParams, new ZanListener(dynamic));
					} else {
						mQkyApplication.mQkyHttpConfig.qkyZanDynamic(
								mAbRequestParams, new ZanListener(dynamic));
					}

				}
			}
		});
		// Collect requests send the event's sysid under "typeid" rather than "eventid".
		viewHolder.crmCollecttionLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (dynamic != null) {
							if (mQkyApplication.mIdentityList == null) {
								mQkyApplication.mIdentityList = DbUtil
										.getIdentityList(mContext);
							}

							if (mQkyApplication.mIdentityList != null) {
								if (mQkyApplication.mIdentityList.getIdentity() != null) {
									mAbRequestParams
											.put("ids",
													mQkyApplication.mIdentityList
															.getIdentity()
															.getSysid());
								}
							}

							if (mQkyApplication.mIdentityList != null) {
								if (mQkyApplication.mIdentityList.getSocial() != null) {
									mAbRequestParams
											.put("listid",
													mQkyApplication.mIdentityList
															.getSocial()
															.getListid());
								}
							}

							mAbRequestParams.put("typeid",
									dynamic.getSysid());
							// The current collect flag picks delete or add, and CollectListener
							// records this flag when it is constructed.
							if ("1".equals(dynamic.getIscolleced())) {
								mQkyApplication.mQkyHttpConfig
										.qkyDeleteCollectDynamic(mAbRequestParams,
												new CollectListener(dynamic));
							} else {
								mQkyApplication.mQkyHttpConfig
										.qkyCollectDynamic(mAbRequestParams,
												new CollectListener(dynamic));
							}

						}
					}
				});

		// The regular collect control sends the same requests as the CRM one, with the same keys.
		viewHolder.collecttionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dynamic != null) {
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}

					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("ids", mQkyApplication.mIdentityList
									.getIdentity().getSysid());
						}
					}

					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid",
									mQkyApplication.mIdentityList.getSocial()
											.getListid());
						}
					}

					mAbRequestParams.put("typeid", dynamic.getSysid());
					if ("1".equals(dynamic.getIscolleced())) {
						mQkyApplication.mQkyHttpConfig.qkyDeleteCollectDynamic(
								mAbRequestParams, new CollectListener(dynamic));
					} else {
						mQkyApplication.mQkyHttpConfig.qkyCollectDynamic(
								mAbRequestParams, new CollectListener(dynamic));
					}

				}
			}
		});

		// The task and approval label opens the underlying record by typeid. Tasks use the
		// "typeid" extra and approvals use "applyid"; other types do nothing.
		viewHolder.taskApprovelLabelLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (dynamic != null) {

							int eventtype = 0;

							try {
								eventtype = Integer.parseInt(dynamic
										.getEventtype());
							} catch (Exception e) {
							}

							if (mQkyApplication.mIdentityList == null) {
								mQkyApplication.mIdentityList = DbUtil
										.getIdentityList(mContext);
							}

							switch (eventtype) {
							case TYPE_TASK:

								Intent intent = new Intent(mContext,
										TaskDetailActivity.class);
								intent.putExtra("typeid",
										dynamic.getTypeid());

								mActivity.startActivity(intent);
								break;
							case TYPE_APPROVEL:

								Intent intent1 = new Intent(mContext,
										ApplyArrpovalDetailActivity.class);
								intent1.putExtra(
										"applyid",
										dynamic.getTypeid());

								mActivity.startActivity(intent1);

								break;

							default:
								break;
							}

						}
					}
				});

		// Copied into a final local so the anonymous listener below can read this bind's event
		// type.
		final int type = eventtype;
		// 显示更多 - 自己
		viewHolder.eventMoreText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A parsed event type equal to COLLECT (3) opens EventDetailActivity by typeid.
				// Any other type opens DynamicDetailActivity with the whole event.
				if (type == COLLECT) {
					Intent mIntent = new Intent(mContext,
							EventDetailActivity.class);
					mIntent.putExtra("typeid", dynamic.getTypeid());
					mContext.startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(mContext,
							DynamicDetailActivity.class);
					mIntent.putExtra("event", dynamic);
					mContext.startActivity(mIntent);
				}

			}
		});

		// 显示更多 - 原始动态
		viewHolder.oreventMoreText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Applies the same COLLECT comparison to the forwarded original's own type.
				// Nothing happens when the post has no original.
				Event oEvent = dynamic.getOriginalevent();
				if (oEvent != null) {
					int oEventType = 0;
					try {
						oEventType = Integer.parseInt(oEvent.getEventtype());
					} catch (Exception e) {
					}
					if (oEventType == COLLECT) {
						Intent mIntent = new Intent(mContext,
								EventDetailActivity.class);
						mIntent.putExtra("typeid", oEvent.getTypeid());
						mContext.startActivity(mIntent);
					} else {
						Intent mIntent = new Intent(mContext,
								DynamicDetailActivity.class);
						mIntent.putExtra("event", oEvent);
						mContext.startActivity(mIntent);
					}

				}

			}
		});
		return convertView;
	}

	/**
	 * Holds one row's view references. It is created once per inflated view and kept as that
	 * view's tag.
	 */
	static class ViewHolder {
		public RoundAngleImageView avatar;
		public TextView name;
		public TextView time;
		public TextView content;
		public TextView originalContent;
		public NoScrollGridView oringnalgridview;
		public NoScrollGridView gridview;
		public LinearLayout dynamicProcessLayout;

		// 转发
		public LinearLayout forwardLayout;
		// 评论
		public LinearLayout commentaryLayout;
		public TextView commentText;

		//  评论和赞
		public LinearLayout replyLayout;
		public TextView replyText;
		// 动态赞
		public LinearLayout dynamicZanLayout;
		public TextView dynamicZanText;
		public ImageView zanImage;

		// 动态收藏
		public LinearLayout collecttionLayout;
		public TextView collectText;
		public ImageView collectImage;

		public LinearLayout crmCollecttionLayout;
		public TextView crmCollectText;
		public ImageView crmCollectImage;

		public LinearLayout oringeLayout;

		public TextView comfrom;

		// work record layout
		public LinearLayout crmProgress;
		public LinearLayout crmContentView;
		public LinearLayout crmHeader;
		public ImageView recordType;
		public TextView recordTypeText;
		public TextView recordObjName;

		public LinearLayout stateLayout;
		public TextView stateText;

		public ImageView recordImage;
		public ImageView recordImagePlace;

		public LinearLayout zanLayout;
		public ImageView zanLabel;
		public TextView zanText;

		public TextView place;

		// task

		public LinearLayout taskContentLayout;
		public TextView taskResponserName;
		public TextView taskFinishTime;
		public TextView taskAttendPersonNum;

		public LinearLayout taskApprovelLabelLayout;
		public ImageView taskAprrovelStateLabelImage;
		public ImageView taskAprrovelLabelImage;
		// approvel

		public LinearLayout approvalApplyNameLayout;
		public TextView applyerName;

		public LinearLayout approvalContentLayout;
		public TextView approvalName;
		public TextView approvalSuggest;
		public TextView approvalDepartment;
		public TextView approvalConclusion;

		public TextView applycommitOrApproval;

		// log
		public LinearLayout eventLogContent;

		public TextView summeryTodayLabel;
		public TextView summeryTodayContent;
		public TextView summeryTodayContentMore;

		public TextView eventPlanTomorrowLabel;
		public TextView eventPlanTomorrow;
		public TextView eventPlanTomorrowMore;

		public TextView eventTodayExperienceLabel;
		public TextView eventTodayExperience;
		public TextView eventTodayExperienceMore;

		public TextView eventTypeText;
		public TextView eventMoreText;
		public TextView oreventMoreText;

	}

	/**
	 * Handles the response to a collect or uncollect request for one event, shows and hides the
	 * shared progress dialog, and updates the list on success.
	 */
	private class CollectListener extends BaseListener {

		private Event collectEvent;

		private String isCollect;

		/**
		 * 收藏 / 取消收藏
		 * 
		 */
		public CollectListener(Event collectEvent) {
			super(mContext);
			this.collectEvent = collectEvent;

			// The flag is recorded when the request is built, so the toggle on success starts from
			// the state seen at click time.
			isCollect = this.collectEvent.getIscolleced();
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i("EventAdapter", "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// Any exception thrown while dismissing the shared dialog is ignored.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}

			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			// The dialog is created only once per adapter. Later requests show the same dialog
			// again if it has been dismissed.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// The response must be a JSON object whose "code" is "1" for success. Any other code
			// shows the "msg" field as a toast.
			JSONObject jsonObject = JSON.parseObject(content);

			if ("1".equals(jsonObject.getString("code"))) {
				
				// In the collect screen, a successful change removes the event from this adapter
				// and sends the EDIT_DYNAMIC broadcast with a collect flag and the event id.
				if(isCollectActivity){
					remove(collectEvent);
					
					Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
					intent.putExtra("intent_collent_event", true);//收藏广播
					intent.putExtra("eventid", collectEvent.getSysid());
					mContext.sendBroadcast(intent);
				}else{
					AbLogUtil.i("EventAdapter", "修改收藏成功");
					// Outside the collect screen, the event's flag is flipped from the value
					// recorded at click time: "1" becomes "0", and anything else becomes "1".
					if ("1".equals(isCollect)) {
						collectEvent.setIscolleced("0");
					} else {
						collectEvent.setIscolleced("1");
					}
				}
				

				// Rebinds the visible rows so the collect icon and text, or the removed item, show
				// at once.
				notifyDataSetChanged();
			} else {
				AbToastUtil.showToast(mContext,
						jsonObject.getString("msg"));
			}

		}

	}

	/**
	 * Handles the response to a like or unlike request. It shares the progress dialog with
	 * CollectListener and follows the same success and failure rules.
	 */
	private class ZanListener extends BaseListener {

		private Event ZanEvent;

		private String zan;

		/**
		 * 赞 / 取消赞
		 * 
		 */
		public ZanListener(Event zanEvent) {
			super(mContext);
			this.ZanEvent = zanEvent;

			// The like flag is recorded when the request is built and is flipped from this value
			// on success.
			zan = this.ZanEvent.getIszan();
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}

			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			// Logs the shared params just before the request, which shows the keys set by the
			// click that started it.
			AbLogUtil.i(mContext, "params" + mAbRequestParams.getParamString());
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);

			if ("1".equals(jsonObject.getString("code"))) {
				AbLogUtil.i(mContext, "修改赞成功");
				// In the collect screen the change is only broadcast with a like flag and the
				// event id, and the local flag is left as it was.
				if(isCollectActivity){
					Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
					intent.putExtra("intent_zan_event", true);//赞广播
					intent.putExtra("eventid", ZanEvent.getSysid());
					mContext.sendBroadcast(intent);
				}else{
					// Flips from the recorded value: "1" becomes "0", and any other value becomes
					// "1".
					if ("1".equals(zan)) {
						ZanEvent.setIszan("0");
					} else {
						ZanEvent.setIszan("1");
					}
				}
				// Rebinds so both like controls show the updated icon and text.
				notifyDataSetChanged();
			} else {
				AbToastUtil.showToast(mContext,
						jsonObject.getString("msg"));
			}

		}

	}

}
