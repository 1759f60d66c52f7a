/*
 * Shows one task-type event passed in the "event" intent extra, with its author, time, source,
 * content, duty user, deadline, attendees, task status and a paged comment list. Each action (zan,
 * collect, send, reply, delete comment, delete record, delete event) puts values into
 * mAbRequestParams and calls a request method on the application's http config with one of the *3
 * listeners. Those listeners write back into this activity's package-visible fields: mDialog,
 * mEvent, the comment lists, mCurrentPage, and the zan and collect views. initParams fills the
 * common keys once in onCreate, and later actions add their own keys to the same params object.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.annotation.SuppressLint;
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
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.DynamicComment;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.common.adapter.CommentAdapter;
import com.talnevel.app.qky.app.modules.common.adapter.CommentAttenderAdapter;
import com.talnevel.app.qky.app.modules.office.space.comment.DynamicCommentActivity;
import com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollGridView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态详情
 */
public class EventTaskDetailActivity extends BaseActivity implements CommentAdapter.OnCommentProcessListener,
	OnHeaderRefreshListener, OnFooterLoadListener {

    /**
     * Right-side title bar button created in initTitleBar. showPop anchors its popup to it, so the
     * popup can only be shown after initTitleBar has run.
     */
    private ImageView btn_bg;

    @ViewInject(R.id.dynamic_detail_avatar)
    private RoundAngleImageView mAvatarView;

    /** 姓名 */
    @ViewInject(R.id.dynamic_detail_name)
    private TextView mNameView;

    // 时间
    @ViewInject(R.id.dynamic_detail_time)
    private TextView mTimeView;
    /**
     * 来源
     */
    @ViewInject(R.id.dynamic_detail_comeform)
    private TextView mComfromView;

    /** 主要内容 */
    @ViewInject(R.id.dynamic_detail_content)
    private TextView mContentView;

    /** 赞 */
    @ViewInject(R.id.dynamic_detail_zan_layout)
    private LinearLayout mZanLayout;
    /**
     * Set to this in onCreate. The listeners use it for toasts, broadcasts, resources and the
     * dialog.
     */
    Context mContext;
    /** 底部滚动的页面 */
    @ViewInject(R.id.dynamic_detail_bottom_scrollview)
    private ScrollView mBottomScrollview;

    /**
     * Progress dialog shared by the zan, collect, comment and delete-event listeners. It stays
     * null until one of them starts its first request.
     */
    public Dialog mDialog;
    /** 下拉刷新 */
    MyPullToRefreshView mAbPullToRefreshView;
    /** 页码 */
    public int mCurrentPage = 1;
    /** 列表，ListView */
    @ViewInject(R.id.dynamic_detail_commnet_list)
    private NoScrollListView mListView;
    // 评论适配器
    CommentAdapter mDynamicCommentAdapter;
    // 评论列表
    List<DynamicComment> mDynamicList;

    /**
     * Accumulates every comment page loaded since the last refresh.
     * GetDynamicCommentHttpResponseListener3 appends each new page to it and then copies the whole
     * list into mDynamicList.
     */
    List<DynamicComment> mTempDynamicList;
    /** 动态评论列表 */
    List<DynamicComment> mServerDynamicList;
    /** 表示是否第一次进入 */
    boolean isFirstIn = true;
    /**
     * Read from the "isComment" extra. When true, the first comment load scrolls down to the
     * comments instead of to the top.
     */
    boolean isComment = false;

    @ViewInject(R.id.detail_add_image)
    ImageView mZanImage;
    @ViewInject(R.id.detail_add_text)
    TextView mZanText;

    @ViewInject(R.id.task_detail_collect_image)
    ImageView mCollectImage;
    @ViewInject(R.id.task_detail_collect_text)
    TextView mCollectText;

    /** 评论输入框 */
    @ViewInject(R.id.dynamic_detail_operation_comment_detail)
    EditText mCommentContentText;
    // 评论
    private static final int COMMENT = 0;
    /**
     * Trimmed text of the latest send attempt.
     */
    private String mComment;
    @ViewInject(R.id.dynamic_detail_container)
    LinearLayout mHeaderLayout;

    Event mEvent;

    /**
     * Static transparent first layer of the fade-in transition used by fadeInDisplay.
     */
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.graphics.Color.TRANSPARENT);

    @ViewInject(R.id.dynamic_detail_scrollview)
    ScrollView mScrollview;

    private AbTitleBar mAbTitleBar = null;

    @ViewInject(R.id.dynamic_detail_progress_image)
    private ImageView mTaskImage;

    /** 参与人列表 */
    @ViewInject(R.id.dynamic_detail_task_attender_gridview)
    private NoScrollGridView mAttenderGridview;
    /**
     * Backs the attendee grid with the event's userlist.
     */
    private CommentAttenderAdapter mCommentAttenderAdapter;

    /** 任务状态的图片 */
    @ViewInject(R.id.dynamic_detail_task_state_image)
    private ImageView mTaskStateImage;
    /** 动态参加人数 */
    @ViewInject(R.id.dynamic_detail_task_attend_person_num)
    private TextView mtaskAttendPersonNum;
    /** 任务执行人 */
    @ViewInject(R.id.dynamic_detail_task_response)
    private TextView mTaskResponserName;
    /**
     * Shows the deadline text that initViews builds from the event's endtime.
     */
    @ViewInject(R.id.dynamic_detail_task_finish_time)
    private TextView mTaskFinishTime;
    // 图片加载
    private BitmapUtils mBitmapUtils = null;

    /**
     * 点赞
     * 
     * @param v
     */
    @OnClick(R.id.dynamic_detail_zan_layout)
    public void clickZan(View v) {
	// Chooses cancel or add by the event's current iszan value. ZanListener3 flips the flag only
	// after the server answers with code "1".
	if (mEvent != null) {
	    // The identity list is loaded from the database when the application does not hold it yet.
	    // If it is still missing, the ids and listid keys are not put and the request goes without
	    // them.
	    if (mQkyApplication.mIdentityList == null) {
		mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
	    }
	    if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
		mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
	    }
	    if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
		mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
	    }
	    mAbRequestParams.put("eventid", mEvent.getSysid());
	    if ("1".equals(mEvent.getIszan())) {
		mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(mAbRequestParams, new ZanListener3(this, mEvent));
	    } else {
		mQkyApplication.mQkyHttpConfig.qkyZanDynamic(mAbRequestParams, new ZanListener3(this, mEvent));
	    }
	}
    }

    /**
     * 动态评论
     * 
     * @param v
     */
    @OnClick(R.id.dynamic_detail_comment_layout)
    public void clickComment(View v) {
	// Opens the comment editor with request code COMMENT; onActivityResult handles its result.
	// Without an event, no eventid extra is sent.
	Intent intent = new Intent(mContext, DynamicCommentActivity.class);
	if (mEvent != null) {
	    intent.putExtra("eventid", mEvent.getSysid());
	}
	startActivityForResult(intent, COMMENT);
    }

    /**
     * 收藏
     */
    @OnClick(R.id.dynamic_detail_collect_layout)
    public void clickCollect(View v) {
	if (mEvent != null) {
	    if (mQkyApplication.mIdentityList == null) {
		mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
	    }
	    if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
		mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
	    }
	    if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
		mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
	    }
	    // Collect requests carry the event's sysid under the key "typeid", not "eventid".
	    mAbRequestParams.put("typeid", mEvent.getSysid());
	    if ("1".equals(mEvent.getIscolleced())) {
		mQkyApplication.mQkyHttpConfig.qkyDeleteCollectDynamic(mAbRequestParams, new CollectListener3(this,
			mEvent));
	    } else {
		mQkyApplication.mQkyHttpConfig.qkyCollectDynamic(mAbRequestParams, new CollectListener3(this, mEvent));
	    }
	}
    }

    /**
     * 任务详情
     */
    @OnClick(R.id.dynamic_detail_task_detail_layout)
    private void clickToDetail(View v) {
	// Same target as clickStateLabel: the task detail screen, opened with the event's typeid.
	Intent intent = new Intent(mContext, TaskDetailActivity.class);
	intent.putExtra("typeid", mEvent.getTypeid());
	startActivity(intent);
    }

    /**
     * 点击任务状态，查看任务详情
     */
    @OnClick(R.id.dynamic_detail_task_state_image)
    public void clickStateLabel(View v) {
	Intent intent = new Intent(mContext, TaskDetailActivity.class);
	intent.putExtra("typeid", mEvent.getTypeid());
	startActivity(intent);
    }

    @SuppressLint("InflateParams")
    @OnClick(R.id.dynamic_detail_operation_delete)
    public void clickDelete(View v) {

	// Builds a confirmation dialog from dialog_confirm4. The delete-record request is sent only
	// when the confirm button is pressed.
	LayoutInflater mInflater = LayoutInflater.from(mContext);
	LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.dialog_confirm4, null);
	TextView title_view = (TextView) view.findViewById(R.id.tv_blow_up_title);
	TextView btn_confirm_view = (TextView) view.findViewById(R.id.id_btn_confirm);
	TextView btn_cancle_view = (TextView) view.findViewById(R.id.id_btn_cancel);
	title_view.setText(R.string.is_delete);
	final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
	dialog.show();
	dialog.getWindow().setContentView(view);
	btn_confirm_view.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View view) {
		if (mEvent != null) {
		    // recordid is put only when an event exists. listuserid is put only when the current
		    // identity is known.
		    mAbRequestParams.put("recordid", mEvent.getSysid());
		}
		if (mQkyApplication.mIdentityList == null) {
		    mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
		    mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}

		mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(mAbRequestParams, new DeleteRecordListener3(
			EventTaskDetailActivity.this, mContext));
		dialog.dismiss();
	    }
	});

	btn_cancle_view.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		dialog.dismiss();
	    }
	});
    }

    /**
     * 发送
     * 
     * @param v
     */
    @OnClick(R.id.dynamic_detail_operation_send)
    public void clickSend(View v) {
	// The trimmed text decides whether a request is sent. Input of only spaces becomes empty and
	// shows the not-null toast instead.
	mComment = mCommentContentText.getText().toString().trim();
	if (TextUtils.isEmpty(mComment)) {

	    AbToastUtil.showToast(mContext, R.string.reply_is_not_null);
	} else {

	    CommonUtils.hideSoftKeybord(this);

	    // 评论
	    mAbRequestParams.put("content", mComment);
	    AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
	    // The comment goes out with the params already set by initParams and earlier actions, plus
	    // the new content key.
	    mQkyApplication.mQkyHttpConfig.qkyCommentDynamic(mAbRequestParams, new ComentDynamicResponseListener3(this,
		    mContext));
	}
    }

    /**
     * Resets paging to page 1 and empties the accumulator, so the listener rebuilds the list from
     * this first page alone. mDynamicList keeps showing the old comments until the response
     * replaces them.
     */
    final void refreshDynamicComment() {
	mCurrentPage = 1;
	if (mTempDynamicList != null) {
	    mTempDynamicList.clear();
	}
	mAbRequestParams.put("pageNo", mCurrentPage + "");
	mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams,
		new GetDynamicCommentHttpResponseListener3(this, mContext));
    }

    /**
     * Must run after mDynamicCommentAdapter exists, because setIds is called on it. It also needs
     * a non-null mEvent.
     */
    private void initParams() {
	if (mQkyApplication.mIdentityList == null) {
	    mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
	}
	if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
	    mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
	    mDynamicCommentAdapter.setIds(mQkyApplication.mIdentityList.getIdentity().getSysid());
	}
	if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
	    mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
	}
	// comefrom is fixed to "1" for every request this screen sends.
	mAbRequestParams.put("comefrom", "1");
	mAbRequestParams.put("eventid", mEvent.getSysid());
	mAbRequestParams.put("pageNo", mCurrentPage + "");
    }

    /**
     * Fills the header views from mEvent and does nothing when there is no event.
     */
    private void initViews() {
	if (mEvent != null) {

	    Member user = mEvent.getUser();
	    // 赞
	    if ("1".equals(mEvent.getIszan())) {
		mZanImage.setImageResource(R.drawable.zan_selected);
		mZanText.setText(mContext.getResources().getString(R.string.detail_cancle_zan));

	    } else {
		mZanImage.setImageResource(R.drawable.zan_unselect);
		mZanText.setText(mContext.getResources().getString(R.string.detail_zan));
	    }
	    // 收藏
	    if ("1".equals(mEvent.getIscolleced())) {
		mCollectImage.setImageResource(R.drawable.task_detail_collect_image_selected);
		mCollectText.setText(mContext.getResources().getString(R.string.task_detail_collected));

	    } else {
		mCollectImage.setImageResource(R.drawable.task_detail_collect_image_unselect);
		mCollectText.setText(mContext.getResources().getString(R.string.task_detail_collect));
	    }

	    // 发布时间
	    String timeText = mEvent.getCreatetime();
	    // Empty createtime leaves the time blank. Times from other years show the full date; the
	    // rest of this year shows MM-dd HH:mm, yesterday a prefix plus HH:mm, and today a relative
	    // age.
	    if (!TextUtils.isEmpty(timeText)) {
		if (DateUtils.isThisYear(timeText)) {

		    if (DateUtils.isToday(timeText)) {
			long time = DateUtils.getOffectCurrentMillis(timeText);
			// Age in ms from now: under 60000 shows fixed text, under 3600000 whole minutes
			// (150000 gives 2), and anything older whole hours (7500000 gives 2).
			if (time < 60000L) {
			    mTimeView.setText("刚刚");
			} else if (time < 3600000L) {
			    int minute = (int) (time / 60000L);
			    mTimeView.setText(minute + "分钟前");
			} else {
			    int hour = (int) (time / 3600000L);
			    mTimeView.setText(hour + "小时前");
			}
		    } else if (DateUtils.isYesterday(timeText)) {
			mTimeView.setText("昨天 " + AbDateUtil.getStringByFormat(timeText, "HH:mm"));
		    } else {
			mTimeView.setText(AbDateUtil.getStringByFormat(timeText, "MM-dd HH:mm"));
		    }
		} else {
		    mTimeView.setText(AbDateUtil.getStringByFormat(mEvent.getCreatetime(), "yyyy-MM-dd HH:mm"));
		}
	    } else {
		mTimeView.setText("");
	    }

	    // 来自哪里
	    if ("0".equals(mEvent.getComefrom())) {
		// comefrom "0", "1" and "2" each pick a source string; any other value, including null,
		// leaves the label blank.
		mComfromView.setText(R.string.from_wx);
	    } else if ("1".equals(mEvent.getComefrom())) {
		mComfromView.setText(R.string.from_qky);
	    } else if ("2".equals(mEvent.getComefrom())) {
		mComfromView.setText(R.string.from_sms);
	    } else {
		mComfromView.setText("");
	    }

	    // 内容
	    if (!TextUtils.isEmpty(mEvent.getContent())) {
		Spannable span = SmileUtils.getSmiledText(mContext, mEvent.getContent());
		// 设置内容
		mContentView.setText(span, TextView.BufferType.SPANNABLE);
	    } else {
		mContentView.setText("");
	    }

	    // 发布人
	    if (user != null) {
		// 姓名
		if (user.getUser_name() != null) {
		    mNameView.setText(user.getUser_name());
		} else {
		    mNameView.setText("");
		}
		// A non-null avatar URL loads through mBitmapUtils with the fade-in callback; otherwise
		// the default avatar is shown. A null user leaves both name and avatar untouched.
		if (user.getUserhead_160() != null) {
		    // 设置照片
		    mBitmapUtils.display(mAvatarView, user.getUserhead_160(), new CustomBitmapLoadCallBack3(this));
		} else {
		    mAvatarView.setImageResource(R.drawable.icon_default_user_avatar);

		}
	    }
	    Member dutyuser = mEvent.getDutyuser();
	    if (dutyuser != null) {
		if (dutyuser.getUser_name() != null) {
		    mTaskResponserName.setText(dutyuser.getUser_name());
		} else {
		    mTaskResponserName.setText("");
		}
	    } else {
		mTaskResponserName.setText("");
	    }

	    String finishTimeText = mEvent.getEndtime();
	    if (!TextUtils.isEmpty(finishTimeText)) {
		// endtime is sliced at fixed offsets: year 0-4, month 5-7, day 8-10, time 11-16. A
		// non-empty value shorter than 16 characters throws StringIndexOutOfBoundsException.
		String finishTimeYear = finishTimeText.substring(0, 4);
		String finishTimeMonth = finishTimeText.substring(5, 7);
		String finishTimeDay = finishTimeText.substring(8, 10);
		String finishTimeDetail = finishTimeText.substring(11, 16);
		StringBuffer infoLeftTimeBuffer = new StringBuffer();
		// ":00" is appended so the text carries seconds before the this-year check. Deadlines in
		// the current year drop the year part.
		if (DateUtils.isThisYear(finishTimeText + ":00")) {
		    infoLeftTimeBuffer.append(mContext.getResources().getString(R.string.finish)).append(finishTimeMonth)
			    .append("月").append(finishTimeDay).append("日").append(" ").append(finishTimeDetail)
			    .append(mContext.getResources().getString(R.string.task_dead_line_need_complete));
		} else {
		    infoLeftTimeBuffer.append(mContext.getResources().getString(R.string.finish)).append(finishTimeYear)
			    .append("年").append(finishTimeMonth).append("月").append(finishTimeDay).append("日").append(" ")
			    .append(finishTimeDetail).append(mContext.getResources().getString(R.string.task_dead_line_need_complete));
		}
		mTaskFinishTime.setText(infoLeftTimeBuffer.toString());
	    } else {
		mTaskFinishTime.setText("");
	    }

	    // An empty userdata shows an attendee count of "1".
	    if (!TextUtils.isEmpty(mEvent.getUserdata())) {
		mtaskAttendPersonNum.setText(getResources().getText(R.string.label_attend_person) + mEvent.getUserdata());
	    } else {
		mtaskAttendPersonNum.setText(getResources().getText(R.string.label_attend_person) + "1");

	    }

	    // Status values 1 to 4 each select their own image; any other value falls back to the
	    // status-1 image.
	    switch (mEvent.getStatus()) {

	    case 1:
		mTaskStateImage.setImageResource(R.drawable.detail_notify_waiting_receive);
		break;
	    case 2:
		mTaskStateImage.setImageResource(R.drawable.detail_notify_delay);
		break;
	    case 3:
		mTaskStateImage.setImageResource(R.drawable.detail_notify_execute);
		break;
	    case 4:
		mTaskStateImage.setImageResource(R.drawable.detail_notify_already_complete);
		break;
	    default:
		mTaskStateImage.setImageResource(R.drawable.detail_notify_waiting_receive);
		break;

	    }

	    mTaskImage.setImageResource(R.drawable.icon_item_task);

	}
    }

    private void initTitleBar() {
	mAbTitleBar = getTitleBar();
	mAbTitleBar.setTitleText(R.string.event_detail);
	mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
	mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
	mAbTitleBar.setLogo(R.drawable.button_selector_back);

	btn_bg = new ImageView(mContext);
	btn_bg.setImageResource(R.drawable.button_selector_add);
	// The button opens the delete popup through showPop.
	mAbTitleBar.addRightView(btn_bg);
	btn_bg.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		showPop(v);
	    }
	});

    }

    /**
     * Only a COMMENT result with RESULT_OK acts: it reloads comments from page one and raises
     * discussnum by one. A missing or non-numeric count becomes "1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	switch (requestCode) {
	// 评论
	case COMMENT:
	    if (resultCode == RESULT_OK) {
		// 评论成功之后，刷新评论
		refreshDynamicComment();
		// 修改评论次数
		int discuss = 0;
		try {
		    discuss = Integer.parseInt(mEvent.getDiscussnum());
		} catch (Exception e) {
		}
		discuss++;
		mEvent.setDiscussnum(discuss + "");
	    }
	    break;
	default:
	    break;

	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// 导入布局
	setAbContentView(R.layout.office_space_event_detail);
	ViewUtils.inject(EventTaskDetailActivity.this);
	// setAbContentView and ViewUtils.inject must run first, because every @ViewInject field is
	// null until then. mContext is set right after.
	mContext = this;
	Intent intent = getIntent();
	if (intent != null) {
	    isComment = intent.getBooleanExtra("isComment", false);
	    Bundle bundle = intent.getExtras();
	    if (bundle != null) {
		mEvent = (Event) bundle.get("event");
	    }
	}
	// Without an event the activity finishes, and none of the setup below runs.
	if (mEvent == null) {
	    finish();
	} else {
	    // mBitmapUtils must be configured before initViews, which uses it for the avatar. Images
	    // are capped at 160x160 in RGB_565.
	    mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment.getExternalStorageDirectory()
		    + "/ExampleApp/ImageCache");
	    mBitmapUtils.configDefaultLoadingImage(R.drawable.icon_default_avatar);
	    mBitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_load_faile);
	    mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	    mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	    // 绑定布局控件
	    initViews();
	    // 在界面打开的时候，软键盘默认不弹出
	    mHeaderLayout.requestFocus();
	    initTitleBar();

	    // 动态评论
	    mDynamicList = new ArrayList<DynamicComment>();
	    mTempDynamicList = new ArrayList<DynamicComment>();
	    mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.dynamic_detail_container_listview);
	    mAbPullToRefreshView.setOnHeaderRefreshListener(this);
	    mAbPullToRefreshView.setOnFooterLoadListener(this);
	    mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
		    this.getResources().getDrawable(R.drawable.progress_circular));
	    mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
		    this.getResources().getDrawable(R.drawable.progress_circular));

	    // Both pull gestures start disabled, so the screen opens showing only the first comment
	    // page.
	    mAbPullToRefreshView.setPullRefreshEnable(false);
	    mAbPullToRefreshView.setLoadMoreEnable(false);

	    // The adapter holds mDynamicList itself. The listener refills it with clear and addAll, so
	    // the list must never be reassigned to a new instance.
	    mDynamicCommentAdapter = new CommentAdapter(mContext, R.layout.item_new_dynamic_reply, mDynamicList);

	    mDynamicCommentAdapter.setCommentClickListener(EventTaskDetailActivity.this);
	    // Gives the adapter the author's sysid when the event has a user.
	    if (mEvent.getUser() != null) {
		mDynamicCommentAdapter.setEventCreatIds(mEvent.getUser().getSysid());
	    }

	    // The adapter is attached before initParams, which calls setIds on it and then sends the
	    // first page request.
	    mListView.setAdapter(mDynamicCommentAdapter);

	    // 初始化参数
	    initParams();

	    // 根据ListId和IDS调用接口
	    mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams,
		    new GetDynamicCommentHttpResponseListener3(this, mContext));

	    mCommentAttenderAdapter = new CommentAttenderAdapter(mContext,
		    R.layout.item_task_detail_executor_attachment, mEvent.getUserlist());
	    mAttenderGridview.setAdapter(mCommentAttenderAdapter);

	}

    }

    @Override
    public void onDeleteClick(int position) {
	// Looks up the comment by its adapter position. Its sysid goes out as commentid, and
	// DeleteCommentListener3 receives the comment object.
	DynamicComment dynamciComment = mDynamicCommentAdapter.getItem(position);
	mAbRequestParams.put("commentid", dynamciComment.getSysid());
	AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
	mQkyApplication.mQkyHttpConfig.qkyDeleteComment(mAbRequestParams, new DeleteCommentListener3(this, mContext,
		dynamciComment));
    }

    @Override
    public void onReplyClick(int position) {
	// 回复
	DynamicComment dynamciComment = mDynamicCommentAdapter.getItem(position);

	// Pre-fills a reply prefix with the commenter's user name and moves the cursor to the end.
	// getUser must be non-null here.
	mBottomScrollview.setVisibility(View.VISIBLE);
	mCommentContentText.setText("回复@" + dynamciComment.getUser().getUser_name() + " :");
	mCommentContentText.setSelection(mCommentContentText.getText().length());
	mCommentContentText.requestFocus();
	// The keyboard is requested 300 ms after focus, on the timer's thread. The task cancels its
	// timer so it runs only once.
	final Timer timer = new Timer();
	timer.schedule(new TimerTask() {
	    public void run() {
		timer.cancel();
		InputMethodManager inputManager = (InputMethodManager) mCommentContentText.getContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mCommentContentText, InputMethodManager.SHOW_FORCED);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	    }
	}, 300);

    }

    @Override
    protected void onResume() {
	super.onResume();
	// Page start and end are paired with onPause so the time spent on this screen is recorded.
	MobclickAgent.onPageStart("EventTaskDetailActivity"); // 统计页面
	MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd("EventTaskDetailActivity");
	MobclickAgent.onPause(this);
    }

    @SuppressLint("InflateParams")
    public void showPop(View view) {

	// The delete item acts only when the current identity's sysid equals the event author's sysid.
	// A missing event, author or identity, or a different id, shows the no-permission toast.
	LayoutInflater lay = LayoutInflater.from(mContext);
	View v = lay.inflate(R.layout.pop_event_detail, null);
	TextView image_delete = (TextView) v.findViewById(R.id.id_event_detail_delete);

	final PopupWindow window = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

	image_delete.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		window.dismiss();
		if (mEvent == null) {
		    Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
		} else {
		    if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		    }
		    if (mQkyApplication.mIdentityList != null && mEvent.getUser() != null
			    && mQkyApplication.mIdentityList.getIdentity() != null) {
			if (mQkyApplication.mIdentityList.getIdentity().getSysid()
				.equals(mEvent.getUser().getSysid())) {

			    LayoutInflater mInflater = LayoutInflater.from(mContext);
			    LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.dialog_confirm4, null);
			    TextView title_view = (TextView) view.findViewById(R.id.tv_blow_up_title);
			    title_view.setText(R.string.is_delete_dynamic);
			    TextView btn_confirm_view = (TextView) view.findViewById(R.id.id_btn_confirm);
			    TextView btn_cancle_view = (TextView) view.findViewById(R.id.id_btn_cancel);
			    final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
			    dialog.show();
			    dialog.getWindow().setContentView(view);
			    btn_cancle_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				    dialog.dismiss();
				}
			    });
			    btn_confirm_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				    dialog.dismiss();
				    // eventid is set again to the current event's sysid just before the delete
				    // request.
				    mAbRequestParams.put("eventid", mEvent.getSysid());
				    // 删除动态
				    mQkyApplication.mQkyHttpConfig.qkyDeleteEvent(mAbRequestParams,
					    new DeleteEventListener3(EventTaskDetailActivity.this, mContext));
				}
			    });

			} else {
			    Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
			}
		    } else {
			Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
		    }
		}
	    }
	});

	window.setTouchable(true);
	// Returning false lets every touch pass on to the popup's normal handling.
	window.setTouchInterceptor(new View.OnTouchListener() {
	    public boolean onTouch(View v, MotionEvent event) {
		return false;
	    }
	});
	window.setBackgroundDrawable(new ColorDrawable(0));
	// The popup drops from btn_bg, shifted right by the title bar's measured width and 10 px up.
	int offSet = mAbTitleBar.getMeasuredWidth();
	window.showAsDropDown(btn_bg, offSet, -10);
    }

    /**
     * Swaps the image for a two-layer transition from transparent to the bitmap, run over 500 ms.
     */
    final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
	final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
		TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
	imageView.setImageDrawable(transitionDrawable);
	transitionDrawable.startTransition(500);
    }

    @Override
    public void onFooterLoad(MyPullToRefreshView view) {
	// Copies the displayed comments into the accumulator so the next page is appended after them.
	// The listener rolls mCurrentPage back if this page fails or comes back empty.
	mCurrentPage++;
	mTempDynamicList.clear();
	mTempDynamicList.addAll(mDynamicList);
	mAbRequestParams.put("pageNo", mCurrentPage + "");
	mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams,
		new GetDynamicCommentHttpResponseListener3(this, mContext));
    }

    /**
     * A pull-down refresh reloads the list from page one, exactly as refreshDynamicComment does.
     */
    @Override
    public void onHeaderRefresh(MyPullToRefreshView view) {
	// 刷新
	refreshDynamicComment();
    }
}
