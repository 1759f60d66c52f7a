/*
 * Shows one approval event passed in the intent extra "event": its author, time, source, content,
 * approval outcome, like and collect state, plus a paged list of comments. onCreate fills the
 * header from the event, builds the comment adapter and sends the first comment request. Buttons
 * then send like, collect, comment and delete requests, each answered by a listener in this
 * package that reads and writes this activity's package-level fields. Every request passes the
 * same mAbRequestParams object, so keys put for one action are still in it for later ones. mDialog
 * is one progress dialog reused by those listeners.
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
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.ab.util.AbDateUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.ApprovalRecord;
import com.talnevel.app.qky.app.model.space.DynamicComment;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.common.adapter.CommentAdapter;
import com.talnevel.app.qky.app.modules.common.adapter.CommentAdapter.OnCommentProcessListener;
import com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity;
import com.talnevel.app.qky.app.modules.office.space.comment.DynamicCommentActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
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
 * 审批动态详情
 * 
 */
public class EventApprovalDetailActivity extends BaseActivity implements
		OnCommentProcessListener, OnHeaderRefreshListener,
		OnFooterLoadListener {

	// "评论";
	private static final int COMMENT = 0;
	@ViewInject(R.id.card_parentlayout2)
	private LinearLayout mApprovalContentView;
	@ViewInject(R.id.event_approval_state)
	private TextView mEventApplyComitLabel;
	@ViewInject(R.id.approval_event_apply_name)
	private TextView mEventApplyName;
	@ViewInject(R.id.aprroval_state_label)
	private ImageView mAprrovalStateImage;
	@ViewInject(R.id.approval_name)
	private TextView mApprovalName;
	@ViewInject(R.id.approval_suggest)
	private TextView mApprovalSuggest;
	@ViewInject(R.id.approval_clause)
	private TextView mApprovalConclusion;
	@ViewInject(R.id.approval_department)
	private TextView mApprovalDepartment;
	@ViewInject(R.id.approval)
	private ImageView mAprrovalImage;

	/**
	 * Header block whose measured height is the scroll offset used after comment loads to move
	 * down to the comments.
	 */
	@ViewInject(R.id.dynamic_card_headerlayout)
	LinearLayout mHeaderLayout;
	@ViewInject(R.id.body_scrollview)
	ScrollView mScrollview;

	@ViewInject(R.id.iv_avatar)
	private RoundAngleImageView mAvatarView;
	@ViewInject(R.id.tv_time)
	private TextView mTimeView;
	@ViewInject(R.id.tv_name)
	private TextView mNameView;
	@ViewInject(R.id.tv_content)
	private TextView mContentView;
	@ViewInject(R.id.tv_comefrom)
	private TextView mComfromView;
	@ViewInject(R.id.dynamic_card_listview)
	private NoScrollListView mListView;
	@ViewInject(R.id.card_zan_layout)
	private LinearLayout mZanLayout;
	@ViewInject(R.id.zan_image)
	ImageView mZanImage;
	@ViewInject(R.id.zan_number)
	TextView mZanText;
	@ViewInject(R.id.collect_image)
	ImageView mCollectImage;
	@ViewInject(R.id.collect_number)
	TextView mCollectText;

	@ViewInject(R.id.bottom_scrollview)
	private ScrollView mBottomScrollview;

	@ViewInject(R.id.comment_content)
	EditText mCommentContentText;
	private String mComment;

	private ImageView btn_bg;
	private AbTitleBar mAbTitleBar;
	/**
	 * Progress dialog shared by the request listeners: the first onStart creates it and later ones
	 * reuse it.
	 */
	public Dialog mDialog;

	/**
	 * Page of comments to request next, starting at 1. onFooterLoad raises it,
	 * refreshDynamicComment resets it, and GetDynamicCommentHttpResponseListener lowers it again
	 * when a page brings nothing or fails.
	 */
	public int mCurrentPage = 1;

	MyPullToRefreshView mAbPullToRefreshView;

	CommentAdapter mDynamicCommentAdapter;

	/**
	 * Backing list given to the comment adapter; after each successful load it is cleared and
	 * refilled from mTempDynamicList.
	 */
	List<DynamicComment> mDynamicList;
	/**
	 * Comments parsed from the most recent reply only.
	 */
	List<DynamicComment> mServerDynamicList;
	/**
	 * Accumulates the comments to show: emptied for a refresh, seeded with the current list for a
	 * footer load, then extended by each reply.
	 */
	List<DynamicComment> mTempDynamicList;

	Context mContext;

	/**
	 * Event shown on this screen; ZanListener and CollectListener flip flags on this same object.
	 */
	Event mEvent;

	private BitmapUtils mBitmapUtils;

	/**
	 * Opens the approval detail for the event's typeid, the same target as clickStateLabel.
	 */
	@OnClick(R.id.bottom_layout)
	private void clickToDetail(View view) {
		Intent intent = new Intent(mContext, ApplyArrpovalDetailActivity.class);
		intent.putExtra("applyid", mEvent.getTypeid());
		startActivity(intent);
	}

	/**
	 * Cross-fades from the shared transparent drawable to the bitmap over 500 ms;
	 * CustomBitmapLoadCallBack calls this for the avatar.
	 */
	final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] { TRANSPARENT_DRAWABLE,
						new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);
	}

	/**
	 * isFirstIn makes the first comment load scroll to the top. isComment, read from the intent,
	 * skips that scroll, so the screen moves to the comments instead.
	 */
	boolean isFirstIn = true;
	boolean isComment = false;

	/**
	 * Fills the parameters for the comment list request: the user's identity id (also given to the
	 * adapter), the list id, comefrom "1", the event id and the current page. When the application
	 * has no identity list cached, it is loaded from the database first. mDynamicCommentAdapter
	 * must already exist.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
			mDynamicCommentAdapter.setIds(mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		mAbRequestParams.put("comefrom", "1");
		mAbRequestParams.put("eventid", mEvent.getSysid());
		mAbRequestParams.put("pageNo", mCurrentPage + "");
	}

	/**
	 * The right-hand image button is kept in btn_bg because showPop anchors its menu to it.
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.approval_dynamic_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		btn_bg = new ImageView(mContext);
		btn_bg.setImageResource(R.drawable.popup_dynamic_titlebar_icon_normal);
		mAbTitleBar.addRightView(btn_bg);
		btn_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(v);
			}

		});

	}

	/**
	 * Copies the event into the header views. Each missing value sets its view to an empty string
	 * rather than leaving the view untouched.
	 */
	private void initViews() {
		if (mEvent != null) {
			Member user = mEvent.getUser();

			// Like and collect state use the same drawables and labels that ZanListener and
			// CollectListener set after a change.
			if ("1".equals(mEvent.getIszan())) {
				mZanImage.setImageResource(R.drawable.dynamic_card_item_zan);
				mZanText.setText(mContext.getResources().getString(
						R.string.dynamic_detail_cancle));
			} else {
				mZanImage
						.setImageResource(R.drawable.dynamic_detail_item_ding);
				mZanText.setText(mContext.getResources().getString(
						R.string.dynamic_detail_zan));
			}

			if ("1".equals(mEvent.getIscolleced())) {
				mCollectImage
						.setImageResource(R.drawable.dynamic_detail_item_collecte);
				mCollectText.setText(mContext.getResources().getString(
						R.string.collect_dynamic_cancel_collect));
			} else {
				mCollectImage
						.setImageResource(R.drawable.dynamic_detail_item_noncollect);
				mCollectText.setText(mContext.getResources().getString(
						R.string.collect_dynamic_collect));
			}

			String time = mEvent.getCreatetime();

			if (!TextUtils.isEmpty(time)) {
				if (DateUtils.isThisYear(time)) {
					if (DateUtils.isToday(time)) {
						long mms = DateUtils.getOffectCurrentMillis(time);
						// Times from today are relative: under a minute shows 刚刚, under an hour
						// shows whole minutes, otherwise whole hours. For example, 150000 ms gives
						// 2分钟前 and 7500000 ms gives 2小时前.
						if (mms < 1000 * 60) {
							mTimeView.setText("刚刚");
						} else if (mms < 1000 * 60 * 60) {
							mTimeView.setText((int) (mms / (1000 * 60))
									+ "分钟前");
						} else {
							mTimeView.setText((int) (mms / (1000 * 60 * 60))
									+ "小时前");
						}
					} else if (DateUtils.isYesterday(time)) {
						mTimeView.setText("昨天 "
								+ AbDateUtil.getStringByFormat(time, "HH:mm"));
					} else {
						mTimeView.setText(AbDateUtil.getStringByFormat(time,
								"MM-dd HH:mm"));
					}
				} else {
					mTimeView.setText(AbDateUtil.getStringByFormat(
							mEvent.getCreatetime(), "yyyy-MM-dd HH:mm"));
				}
			} else {
				mTimeView.setText("");
			}

			// Source codes 0, 1 and 2 pick the computer, phone and pad strings; any other value
			// shows nothing.
			if ("0".equals(mEvent.getComefrom())) {
				mComfromView.setText(R.string.send_from_computer);
			} else if ("1".equals(mEvent.getComefrom())) {
				mComfromView.setText(R.string.send_from_phone);
			} else if ("2".equals(mEvent.getComefrom())) {
				mComfromView.setText(R.string.send_from_pad);
			} else {
				mComfromView.setText("");
			}

			if (!TextUtils.isEmpty(mEvent.getContent())) {
				Spannable span = SmileUtils.getSmiledText(mContext,
						mEvent.getContent());
				// 设置内容
				mContentView.setText(span, BufferType.SPANNABLE);
			} else {
				mContentView.setText("");
			}

			if (user != null) {
				if (user.getUser_name() != null) {
					mNameView.setText(user.getUser_name());
				} else {
					mNameView.setText("");
				}

				// The avatar loads through xUtils with CustomBitmapLoadCallBack so it fades in;
				// without a URL, the logged-out icon is shown instead.
				if (user.getUserhead_160() != null) {
					mBitmapUtils.display(mAvatarView, user.getUserhead_160(),
							new CustomBitmapLoadCallBack(this));
				} else {
					mAvatarView
							.setImageResource(R.drawable.logo_icon_unlogin);
				}
			}

			Member applyuser = mEvent.getApplyuser();
			if (applyuser != null) {
				if (applyuser.getUser_name() != null) {
					mEventApplyName.setText(applyuser.getUser_name());
				} else {
					mEventApplyName.setText("");
				}
			} else {
				mEventApplyName.setText("");
			}

			ApprovalRecord approvalrecord = mEvent.getApprovalrecord();
			if (approvalrecord != null) {
				if (approvalrecord.getDesc() != null) {
					mApprovalSuggest.setText(": " + approvalrecord.getDesc());
				} else {
					mApprovalSuggest.setText("");
				}

				Member appuser = approvalrecord.getUser();
				if (appuser != null) {
					if (appuser.getUser_name() != null) {
						mApprovalName.setText(appuser.getUser_name());
					} else {
						mApprovalName.setText("");
					}
				} else {
					mApprovalName.setText("");
				}

				if (approvalrecord.getConclusion() != null) {
					mApprovalConclusion.setText(approvalrecord.getConclusion());
				} else {
					mApprovalConclusion.setText("");
				}

				if (approvalrecord.getDepartname() != null) {
					mApprovalDepartment.setText("来自"
							+ approvalrecord.getDepartname());
				} else {
					mApprovalDepartment.setText("");
				}

			} else {
				mApprovalSuggest.setText("");
				mApprovalDepartment.setText("");
				mApprovalConclusion.setText("");
				mApprovalName.setText("");
			}

			// Status 0 and unknown values hide the approval block and label the card 审批. Statuses
			// 1 and 2 show the block with the reject or pass image and label the card 提交.
			switch (mEvent.getStatus()) {
			case 0:
				mAprrovalStateImage
						.setImageResource(R.drawable.aprroval_state_done);
				mApprovalContentView.setVisibility(View.GONE);
				mEventApplyComitLabel.setText("审批");
				break;
			case 1:
				mApprovalContentView.setVisibility(View.VISIBLE);
				mAprrovalStateImage
						.setImageResource(R.drawable.aprroval_state_reject);
				mEventApplyComitLabel.setText("提交");
				break;
			case 2:
				mApprovalContentView.setVisibility(View.VISIBLE);
				mAprrovalStateImage
						.setImageResource(R.drawable.aprroval_state_pass);
				mEventApplyComitLabel.setText("提交");
				break;
			default:
				mApprovalContentView.setVisibility(View.GONE);
				mAprrovalStateImage
						.setImageResource(R.drawable.aprroval_state_default);
				mEventApplyComitLabel.setText("审批");
				break;
			}

			mAprrovalImage.setImageResource(R.drawable.approval);

		}
	}

	/**
	 * Reloads comments from page one. Clearing mTempDynamicList makes the reply replace the list
	 * instead of adding to it. Called after a comment is posted, on header pull and after the
	 * comment screen returns.
	 */
	final void refreshDynamicComment() {
		mCurrentPage = 1;
		if (mTempDynamicList != null) {
			mTempDynamicList.clear();
		}
		mAbRequestParams.put("pageNo", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig
				.qkyGetDynamicComment(mAbRequestParams,
						new GetDynamicCommentHttpResponseListener(this,
								mContext));
	}

	/**
	 * Chooses the uncollect or collect request from the event's current flag. Here the event's
	 * sysid travels under the typeid key, where the like and comment requests use eventid.
	 */
	@OnClick(R.id.card_collect_layout)
	public void clickCollect(View view) {
		if (mEvent != null) {
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil
						.getIdentityList(mContext);
			}

			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}

			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}

			mAbRequestParams.put("typeid", mEvent.getSysid());

			if ("1".equals(mEvent.getIscolleced())) {
				mQkyApplication.mQkyHttpConfig.qkyDeleteCollectDynamic(
						mAbRequestParams, new CollectListener(this, mEvent));
			} else {
				mQkyApplication.mQkyHttpConfig.qkyCollectDynamic(
						mAbRequestParams, new CollectListener(this, mEvent));
			}
		}
	}

	/**
	 * Opens the separate comment screen with request code COMMENT; onActivityResult reloads the
	 * list when that screen returns RESULT_OK.
	 */
	@OnClick(R.id.card_comment_layout)
	public void clickComment(View view) {
		Intent intent = new Intent(mContext, DynamicCommentActivity.class);
		if (mEvent != null) {
			intent.putExtra("eventid", mEvent.getSysid());
		}
		startActivityForResult(intent, COMMENT);
	}

	/**
	 * Asks for confirmation, then sends a record delete with recordid set to the event id and
	 * listuserid set to the user's identity id. DeleteRecordListener closes the screen on success.
	 */
	@SuppressLint("InflateParams")
	@OnClick(R.id.card_delete_layout)
	public void clickDelete(View view) {
		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.dialog_confirm2, null);
		TextView dialogTitle = (TextView) dialogLayout.findViewById(R.id.title);
		TextView dialogYes = (TextView) dialogLayout.findViewById(R.id.yes);
		TextView dialogNo = (TextView) dialogLayout.findViewById(R.id.no);
		dialogTitle.setText(R.string.dynamic_delete_content);

		final Dialog dialog = new Dialog(mContext, R.style.simple_dialog);
		dialog.show();
		dialog.getWindow().setContentView(dialogLayout);

		dialogYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mEvent != null) {
					mAbRequestParams.put("recordid", mEvent.getSysid());
				}
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}

				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("listuserid",
							mQkyApplication.mIdentityList.getIdentity()
									.getSysid());
				}

				mQkyApplication.mQkyHttpConfig
						.qkyDeleteRecord(
								mAbRequestParams,
								new DeleteRecordListener(
										EventApprovalDetailActivity.this,
										mContext));
				dialog.dismiss();
			}
		});
		dialogNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@OnClick(R.id.comment_send)
	public void clickSend(View view) {
		// Trimmed text is required: a blank or whitespace-only entry only shows a notice and sends
		// nothing.
		mComment = mCommentContentText.getText().toString().trim();
		if (TextUtils.isEmpty(mComment)) {
			AbToastUtil.showToast(mContext, R.string.comment_notice);
		} else {
			// On send, the keyboard is hidden and the content key is added to the shared
			// parameters, alongside the event id set in initParams.
			CommonUtils.hideSoftKeybord(this);
			mAbRequestParams.put("content", mComment);
			AbLogUtil.i(mContext,
					"参数=" + mAbRequestParams.getParamString());

			mQkyApplication.mQkyHttpConfig
					.qkyCommentDynamic(mAbRequestParams,
							new ComentDynamicResponseListener(this, mContext));
		}
	}

	@OnClick(R.id.aprroval_state_label)
	public void clickStateLabel(View view) {
		Intent intent = new Intent(mContext, ApplyArrpovalDetailActivity.class);
		intent.putExtra("applyid", mEvent.getTypeid());
		startActivity(intent);
	}

	/**
	 * Like counterpart of clickCollect, keyed by eventid; the event's iszan value of "1" picks the
	 * cancel request, and anything else picks the like request.
	 */
	@OnClick(R.id.card_zan_layout)
	public void clickZan(View view) {
		if (mEvent != null) {
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil
						.getIdentityList(mContext);
			}

			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}

			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}

			mAbRequestParams.put("eventid", mEvent.getSysid());

			if ("1".equals(mEvent.getIszan())) {
				mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(
						mAbRequestParams, new ZanListener(this, mEvent));
			} else {
				mQkyApplication.mQkyHttpConfig.qkyZanDynamic(mAbRequestParams,
						new ZanListener(this, mEvent));
			}
		}
	}

	/**
	 * 如果用户添加了评论，那么返回动态详情界面，需重新发送网络请求
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case COMMENT:
			if (resultCode == RESULT_OK) {
				refreshDynamicComment();
				// The count is also raised locally, so the event matches the added comment without
				// refetching it. An unparseable count becomes 1.
				int count = 0;
				try {
					count = Integer.parseInt(mEvent.getDiscussnum());
				} catch (Exception e) {
				}
				count++;
				mEvent.setDiscussnum(count + "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_dynamic_approval_card_detail);
		// Views are injected before anything else, because every step below touches them.
		ViewUtils.inject(this);
		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			isComment = intent.getBooleanExtra("isComment", false);
			if (intent.getExtras() != null) {
				mEvent = (Event) intent.getExtras().get("event");
			}
		}

		// Without an event there is nothing to show, so the activity closes.
		if (mEvent == null) {
			this.finish();
		} else {
			// The bitmap utilities must exist before initViews loads the avatar.
			mBitmapUtils = BitmapHelper
					.getDiskBitmapUtils(
							mContext,
							Environment.getExternalStorageDirectory()
									+ "/QiKeYun/ImageCache");
			mBitmapUtils.configDefaultLoadingImage(R.drawable.loading);
			mBitmapUtils.configDefaultLoadFailedImage(R.drawable.loading_fail);
			mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			// Images are decoded as RGB_565 and capped at 160 by 160 pixels.
			mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));

			initViews();

			// Focus goes to the header, keeping it away from the comment box when the screen
			// opens.
			mHeaderLayout.requestFocus();

			initTitleBar();

			mDynamicList = new ArrayList<DynamicComment>();
			mTempDynamicList = new ArrayList<DynamicComment>();
			mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);

			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);

			mAbPullToRefreshView
					.getHeaderView()
					.setHeaderProgressBarDrawable(
							this.getResources().getDrawable(
									R.drawable.progress_circular));

			mAbPullToRefreshView
					.getFooterView()
					.setFooterProgressBarDrawable(
							this.getResources().getDrawable(
									R.drawable.progress_circular));

			// Pull refresh and load more are both turned off here; the first request below uses
			// page 1.
			mAbPullToRefreshView.setPullRefreshEnable(false);
			mAbPullToRefreshView.setLoadMoreEnable(false);

			mDynamicCommentAdapter = new CommentAdapter(mContext,
					R.layout.dynamic_card_item, mDynamicList);
			mDynamicCommentAdapter.setCommentClickListener(this);

			if (mEvent.getUser() != null) {
				mDynamicCommentAdapter.setEventCreatIds(mEvent.getUser()
						.getSysid());
			}

			mListView.setAdapter(mDynamicCommentAdapter);

			// Runs after the adapter is built, because initParams passes the user id to it.
			initParams();

			mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(
					mAbRequestParams, new GetDynamicCommentHttpResponseListener(
							this, mContext));
		}
	}

	/**
	 * Called by the adapter for a comment's delete action. The comment object is handed to the
	 * listener so it can be removed on success.
	 */
	@Override
	public void onDeleteClick(int position) {
		DynamicComment dynamicComment = mDynamicCommentAdapter.getItem(position);

		mAbRequestParams.put("commentid", dynamicComment.getSysid());
		AbLogUtil.i(mContext,
				"参数=" + mAbRequestParams.getParamString());

		mQkyApplication.mQkyHttpConfig.qkyDeleteComment(mAbRequestParams,
				new DeleteCommentListener(this, mContext, dynamicComment));
	}

	@Override
	public void onFooterLoad(MyPullToRefreshView parent) {
		// Fetches the next page: the current list is copied into mTempDynamicList so the reply is
		// appended after it. If the reply brings nothing, the listener lowers mCurrentPage again.
		mCurrentPage++;
		mTempDynamicList.clear();
		mTempDynamicList.addAll(mDynamicList);
		mAbRequestParams.put("pageNo", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig
				.qkyGetDynamicComment(mAbRequestParams,
						new GetDynamicCommentHttpResponseListener(this,
								mContext));
	}

	@Override
	public void onHeaderRefresh(MyPullToRefreshView parent) {
		refreshDynamicComment();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EventApprovalDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onReplyClick(int position) {
		DynamicComment dynamicComment = mDynamicCommentAdapter.getItem(position);

		// Shows the input bar with a reply prefix naming the comment's author and puts the cursor
		// at its end.
		mBottomScrollview.setVisibility(View.VISIBLE);
		mCommentContentText.setText("回复@"
				+ dynamicComment.getUser().getUser_name() + " :");
		mCommentContentText.setSelection(mCommentContentText.getText().length());
		mCommentContentText.requestFocus();
		// The keyboard opens 300 ms later on a one-shot Timer, which cancels itself inside run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) mCommentContentText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mCommentContentText,
						InputMethodManager.SHOW_FORCED);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
			}

		}, 300);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EventApprovalDetailActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 显示AbTitleBar右侧的弹出菜单
	 */
	public void showPop(View v) {
		// Builds a one-item menu whose delete entry removes the event only for its author: the
		// user's identity sysid must equal the event user's sysid. Every other case, including a
		// missing event, identity or author, shows a no-permission toast.
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View popView = layoutInflater.inflate(
				R.layout.popupwindow_dynamic_title_item, null);
		TextView tvDelete = (TextView) popView
				.findViewById(R.id.dynamic_event_delete);
		final PopupWindow pop = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		tvDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				if (mEvent == null) {
					Toast.makeText(mContext, "您没有权限删除该动态",
							Toast.LENGTH_SHORT).show();
				} else {
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}

					if (mQkyApplication.mIdentityList != null
							&& mEvent.getUser() != null && mQkyApplication.mIdentityList.getIdentity() != null) {
						if (mQkyApplication.mIdentityList.getIdentity()
								.getSysid().equals(mEvent.getUser().getSysid())) {
							LinearLayout dialogLayout = (LinearLayout) LayoutInflater
									.from(mContext).inflate(
											R.layout.dialog_confirm2, null);
							TextView dialogTitle = (TextView) dialogLayout
									.findViewById(R.id.title);
							TextView dialogYes = (TextView) dialogLayout
									.findViewById(R.id.yes);
							TextView dialogNo = (TextView) dialogLayout
									.findViewById(R.id.no);
							dialogTitle.setText(R.string.dynamic_event_delete);
							final Dialog dialog = new Dialog(mContext,
									R.style.simple_dialog);
							dialog.show();
							dialog.getWindow().setContentView(dialogLayout);
							dialogNo.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialogYes
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// eventid is set again to this event's id right before
											// the delete request goes to DeleteEventListener.
											mAbRequestParams.put("eventid",
													mEvent.getSysid());
											mQkyApplication.mQkyHttpConfig
													.qkyDeleteEvent(
															mAbRequestParams,
															new DeleteEventListener(
																	EventApprovalDetailActivity.this,
																	mContext));

										}
									});
						} else {
							Toast.makeText(mContext, "您没有权限删除该动态",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});

		pop.setTouchable(true);
		pop.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		pop.setBackgroundDrawable(new ColorDrawable(0x0000)); 

		int bgWidth = mAbTitleBar.getMeasuredWidth();
		// The menu drops below btn_bg, shifted right by the title bar's measured width and up by
		// 10 pixels.
		pop.showAsDropDown(btn_bg, bgWidth, -10); // 设置layout在PopupWindow中显示的位置
	}

	/**
	 * Shared start layer for every fade in fadeInDisplay; being static, all transitions reuse this
	 * one instance.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			android.graphics.Color.TRANSPARENT);
}
