/*
 * Shows one CRM-linked event in detail: author, time, source, content, linked record, image,
 * location, state, like and collect toggles, and a paged comment list. Each user action puts its
 * keys into the single inherited mAbRequestParams and sends a request through mQkyHttpConfig with
 * a listener class. That listener writes back into this activity's package-visible fields:
 * mDialog, mEvent, the comment lists, mCurrentPage and the toggle views. onCreate must set mEvent
 * before initViews and initTitleBar, and must build the adapter before initParams.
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
import android.util.Log;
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
import com.talnevel.app.qky.app.modules.common.adapter.CommentAdapter.OnCommentProcessListener;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmMarketDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewContactDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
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

public class EventCrmDetailActivity extends BaseActivity implements OnCommentProcessListener, OnHeaderRefreshListener, OnFooterLoadListener {

	/**
	 * Made visible by onReplyClick before the reply text is filled in.
	 */
	@ViewInject(R.id.bottom_scrollview) private ScrollView mBottomScrollview;
	/**
	 * Package-visible so ComentDynamicResponseListener2 can clear it after a successful post.
	 */
	@ViewInject(R.id.comment_content_text) EditText mCommentContentText;
	private String mComment;

	@ViewInject(R.id.dynamic_avatar) private RoundAngleImageView mAvatarView;
	@ViewInject(R.id.dynamic_name) private TextView mNameView;
	@ViewInject(R.id.dynamic_time) private TextView mTimeView;
	@ViewInject(R.id.dynamic_comfrom) private TextView mComfromView;
	@ViewInject(R.id.dynamic_content) private TextView mContentView;
	@ViewInject(R.id.zan_layout) private LinearLayout mZanLayout;
	/**
	 * Package-visible, like mCollectImage and mCollectText, so ZanListener2 can redraw the toggle
	 * once the server accepts it.
	 */
	@ViewInject(R.id.dynamic_zan_image) ImageView mZanImage;
	@ViewInject(R.id.dynamic_zan_text) TextView mZanText;

	@ViewInject(R.id.crm_header_layout) private LinearLayout mCrmHeaderLayout;
	@ViewInject(R.id.dynamic_record_type)
	private ImageView mRecordType;
	@ViewInject(R.id.dynamic_record_type_text)
	private TextView mRecordTypeText;
	@ViewInject(R.id.dynamic_record_obj)
	private TextView mRecordObjName;

	@ViewInject(R.id.dynamic_record_image)
	private ImageView mRecordImage;
	@ViewInject(R.id.dynamic_record_image_place)
	private ImageView mRecordImagePlace;
	@ViewInject(R.id.et_place)
	private TextView mPlace;
	@ViewInject(R.id.record_state_layout)
	private LinearLayout mRecordStateLayout;
	@ViewInject(R.id.record_state_text)
	private TextView mRecordStateText;

	@ViewInject(R.id.dynamic_collect_image)
	ImageView mCollectImage;
	@ViewInject(R.id.dynamic_collect_text)
	TextView mCollectText;

	@ViewInject(R.id.new_dynamic_comment_listview) private NoScrollListView mListView;

	/**
	 * Adapter over mDynamicList; DeleteCommentListener2 removes items from it directly.
	 */
	CommentAdapter mDynamicCommentAdapter;
	/**
	 * Request code for DynamicCommentActivity; onActivityResult reacts only to this code.
	 */
	private static final int COMMENT = 0;

	/**
	 * Shared progress dialog: listeners create it lazily in onStart, re-show it if hidden and
	 * dismiss it in onFinish.
	 */
	public Dialog mDialog;

	/**
	 * Set to this in onCreate after view injection; every listener reaches resources, toasts and
	 * broadcasts through it.
	 */
	Context mContext;

	/**
	 * mDynamicList backs the adapter, mTempDynamicList gathers the pages loaded so far and is
	 * copied into mDynamicList after each successful fetch, and mServerDynamicList holds the most
	 * recently parsed page.
	 */
	List<DynamicComment> mDynamicList;
	List<DynamicComment> mTempDynamicList;
	List<DynamicComment> mServerDynamicList;

	/**
	 * Event from the "event" extra. Listeners change its like, collect and comment-count values in
	 * place.
	 */
	Event mEvent;
	/**
	 * Page of comments last requested. The first request goes out with pageNo 1 from initParams, a
	 * refresh restarts at 1, and each footer load adds 1.
	 */
	public int mCurrentPage = 1;
	private AbTitleBar mAbTitleBar;
	private ImageView btn_bg;
	/** 下拉刷新、加载更多 */
	MyPullToRefreshView mAbPullToRefreshView;
	private BitmapUtils mBitmapUtils;
	/**
	 * One shared instance used as the first layer of every fade-in.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.graphics.Color.TRANSPARENT);
	// 滚动视图
	@ViewInject(R.id.scrollview)
	ScrollView mScrollview;
	@ViewInject(R.id.header_layout)
	LinearLayout mHeaderLayout;

	/** 首次加载评论后滚动到顶部 */
	boolean isFirstIn = true;
	/** 跳转到动态回复过来的 */
	boolean isComment = false;

	/**
	 * Opens the linked CRM record by crmtype: 1 customer detail, 2 contact detail, 5 and 6 both
	 * the agreement screen under different extra keys, 7 the market screen; any other value,
	 * including null, does nothing.
	 */
	@OnClick(R.id.crm_click_layout)
	private void clickToDetail(View v) {
		if ("1".equals(mEvent.getCrmtype())) {// 到客户详情
			Intent intent = new Intent(mContext, CrmNewCustomerDetailActivity.class);
			intent.putExtra("customerid", mEvent.getCrmid());
			startActivity(intent);

		} else if ("2".equals(mEvent.getCrmtype())) {// 到联系人
			Intent intent = new Intent(mContext, CrmNewContactDetailActivity.class);
			intent.putExtra("contactid", mEvent.getCrmid());
			startActivity(intent);
		} else if ("5".equals(mEvent.getCrmtype())) {// 销售机会
			Intent intent = new Intent(mContext, CrmAgreementDetailActivity.class);
			intent.putExtra("chanceid", mEvent.getCrmid());
			startActivity(intent);
		} else if ("6".equals(mEvent.getCrmtype())) {// 合同
			Intent intent = new Intent(mContext, CrmAgreementDetailActivity.class);
			intent.putExtra("agreementid", mEvent.getCrmid());
			startActivity(intent);
		} else if ("7".equals(mEvent.getCrmtype())) {// 活动
			Intent intent = new Intent(mContext, CrmMarketDetailActivity.class);
			intent.putExtra("marketid", mEvent.getCrmid());
			startActivity(intent);
		}

	}


	/**
	 * 加载图片的渐入动画效果
	 * 
	 * @param imageView
	 * @param bitmap
	 */
	final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		// Layer 0 is transparent and layer 1 the bitmap; startTransition(500) cross-fades between
		// them over 500 ms.
		final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);
	}

	/**
	 * Fills the keys for fetching comments. The identity list is read from the database only when
	 * the application has none cached, and ids and listid are put only when their parts exist. It
	 * also passes the user id to the adapter, so the adapter must exist first.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
				mDynamicCommentAdapter.setIds(mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
		}

		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		mAbRequestParams.put("comefrom", "1");
		mAbRequestParams.put("eventid", mEvent.getSysid());
		// On first entry mCurrentPage is 1, so the first fetch asks for page 1.
		mAbRequestParams.put("pageNo", mCurrentPage + "");
	}

	private void initTitleBar() {

		mAbTitleBar = getTitleBar();
		// Event type "26" gets its own title; initViews also hides the CRM header and state row
		// for that type.
		if ("26".equals(mEvent.getEventtype())) {
			mAbTitleBar.setTitleText(R.string.custom_dynamic_detail);
		} else {
			mAbTitleBar.setTitleText(R.string.search_event_detail);
		}

		mAbTitleBar.setTitleBarBackground(R.drawable.bg_common_title);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));// 标题文字
		mAbTitleBar.setLogo(R.drawable.icon_back);
		// The overflow button opens showPop, whose delete item checks ownership before asking for
		// confirmation.
		btn_bg = new ImageView(mContext);
		btn_bg.setImageResource(R.drawable.actionbar_overflow_selector);
		mAbTitleBar.addRightView(btn_bg);
		btn_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				showPop(view);
			}
		});

	}

	private void initViews() {
		if (mEvent != null) {
			Member user = mEvent.getUser();

			// Both toggles start from the event's flags, where "1" means set and anything else
			// unset; ZanListener2 and CollectListener2 redraw these same views after a change.
			if ("1".equals(mEvent.getIszan())) {
				mZanImage.setImageResource(R.drawable.icon_dynamic_zan);
				mZanText.setText(mContext.getResources().getString(R.string.dynamic_zan));
			} else {
				mZanImage.setImageResource(R.drawable.icon_dynamic_zan_none);
				mZanText.setText(mContext.getResources().getString(R.string.dynamic_none_zan));
			}

			if ("1".equals(mEvent.getIscolleced())) {
				mCollectImage.setImageResource(R.drawable.icon_dynamic_collect);
				mCollectText.setText(mContext.getResources().getString(R.string.dynamic_collect));
			} else {
				mCollectImage.setImageResource(R.drawable.icon_dynamic_collect_none);
				mCollectText.setText(mContext.getResources().getString(R.string.dynamic_none_collect));
			}

			String timeString = mEvent.getCreatetime();
			// For today, with getOffectCurrentMillis at 45000 the text is 刚刚, 125000 gives 2 分钟前
			// by integer division by 60000, and 7500000 gives 2 小时前. Yesterday shows 昨天 plus
			// HH:mm, other dates this year MM-dd HH:mm, other years the full date.
			if (!TextUtils.isEmpty(timeString)) {
				if (DateUtils.isThisYear(timeString)) {
					if (DateUtils.isToday(timeString)) {
						long timeLong = DateUtils.getOffectCurrentMillis(timeString);
						if (timeLong < 60 * 1000) {
							mTimeView.setText("刚刚");
						} else if (timeLong < 60 * 60 * 1000) {
							mTimeView.setText((int) (timeLong / (60 * 1000)) + "分钟前");
						} else {
							mTimeView.setText((int) (timeLong / (60 * 60 * 1000)) + "小时前");
						}
					} else if (DateUtils.isYesterday(timeString)) {
						mTimeView.setText("昨天 " + AbDateUtil.getStringByFormat(timeString, "HH:mm"));
					} else {
						mTimeView.setText(AbDateUtil.getStringByFormat(timeString, "MM-dd HH:mm"));
					}
				} else {
					mTimeView.setText(AbDateUtil.getStringByFormat(mEvent.getCreatetime(), "yyyy-MM-dd HH:mm"));
				}
			} else {
				mTimeView.setText("");
			}

			// Source 0, 1 or 2 picks the app, web or mobile label; any other value clears the
			// text.
			if ("0".equals(mEvent.getComefrom())) {
				mComfromView.setText(R.string.send_from_app);
			} else if ("1".equals(mEvent.getComefrom())) {
				mComfromView.setText(R.string.send_from_web);
			} else if ("2".equals(mEvent.getComefrom())) {
				mComfromView.setText(R.string.send_from_mobile);
			} else {
				mComfromView.setText("");
			}

			if (!TextUtils.isEmpty(mEvent.getContent())) {
				// The content goes through SmileUtils.getSmiledText and is set as SPANNABLE so its
				// spans are kept.
				Spannable span = SmileUtils.getSmiledText(mContext, mEvent.getContent());
				/** 设置内容 */
				mContentView.setText(span, TextView.BufferType.SPANNABLE);
			} else {
				mContentView.setText("");
			}

			// With no user on the event, name and avatar stay as the layout defines them.
			if (user != null) {
				if (user.getUser_name() != null) {
					mNameView.setText(user.getUser_name());
				} else {
					mNameView.setText("");
				}

				if (user.getUserhead_160() != null) {
					// Loads through mBitmapUtils with the 160x160 RGB_565 limits set in onCreate,
					// fading in through CustomBitmapLoadCallBack2.
					mBitmapUtils.display(mAvatarView, user.getUserhead_160(), new CustomBitmapLoadCallBack2(this));
				} else {
					mAvatarView.setImageResource(R.drawable.icon_contact_default);
				}
			}

			/** 记录类型： */
			// 设置图片和状态
			int recordType = -1;
			// A null or non-numeric crmtype leaves -1, which reaches the default case and hides
			// the type icon.
			try {
				recordType = Integer.parseInt(mEvent.getCrmtype());
			} catch (Exception e) {
				Log.i("EventAdapter", "parse crmtyp error");
			}
			switch (recordType) {
			case 1:
				mRecordType.setVisibility(View.VISIBLE);
				mRecordType.setImageResource(R.drawable.icon_customer);
				mRecordTypeText.setText(R.string.customer_system);
				break;
			case 2:
				mRecordType.setVisibility(View.VISIBLE);
				mRecordType.setImageResource(R.drawable.icon_contact);
				mRecordTypeText.setText(R.string.contact_system);
				break;
			case 5:
				mRecordType.setVisibility(View.VISIBLE);
				mRecordType.setImageResource(R.drawable.icon_chance);
				mRecordTypeText.setText(R.string.chance_system);
				break;
			case 6:
				mRecordType.setVisibility(View.VISIBLE);
				mRecordType.setImageResource(R.drawable.icon_record_big_agreement);
				mRecordTypeText.setText(R.string.chance_system);
				break;
			case 7:
				mRecordType.setVisibility(View.VISIBLE);
				mRecordType.setImageResource(R.drawable.icon_market);
				mRecordTypeText.setText(R.string.market_system);
				break;
			default:
				mRecordType.setVisibility(View.GONE);
				mRecordTypeText.setText("未知记录类型");
				break;
			}
			if (!TextUtils.isEmpty(mEvent.getCrmname())) {
				mRecordObjName.setText(mEvent.getCrmname());
			} else {
				mRecordObjName.setText("");
			}
			
			
			// Only the first item of eventsonlist is used, and only when it has a small image;
			// otherwise the image view is hidden.
			if(mEvent.getEventsonlist() != null && mEvent.getEventsonlist().size()>0){
				if (!TextUtils.isEmpty(mEvent.getEventsonlist().get(0).getSmallinfo())) {
					mRecordImage.setVisibility(View.VISIBLE);
					mAbImageLoader.display(mRecordImage, mEvent.getEventsonlist().get(0).getSmallinfo());
				}else{
					mRecordImage.setVisibility(View.GONE);
				}
			}else{
				mRecordImage.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(mEvent.getLocation())) {
				mPlace.setVisibility(View.VISIBLE);
				mRecordImagePlace.setVisibility(View.VISIBLE);
				mPlace.setText(mContext.getResources().getString(R.string.event_place_des) + mEvent.getLocation());
			}else{
				mPlace.setVisibility(View.GONE);
				mRecordImagePlace.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(mEvent.getCrmlabel())) {
				mRecordStateLayout.setVisibility(View.VISIBLE);
				mRecordStateText.setText(mEvent.getCrmlabel());
			}else{
				mRecordStateLayout.setVisibility(View.GONE);
			}
			
			// Runs last, so type "26" hides the state row even when a label was set just above.
			if ("26".equals(mEvent.getEventtype())) {
				mRecordStateLayout.setVisibility(View.GONE);
				mCrmHeaderLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Restarts paging at page 1. Clearing mTempDynamicList makes the next successful response
	 * replace the shown comments instead of being appended, while mDynamicList stays on screen
	 * until that response arrives. Called after a pull-down refresh, a successful post and a
	 * returned comment screen.
	 */
	final void refreshDynamicComment() {
		// 设置当前页数
		mCurrentPage = 1;
		if (mTempDynamicList != null) {
			mTempDynamicList.clear();
		}
		mAbRequestParams.put("pageNo", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams, new GetDynamicCommentHttpResponseListener2(this, mContext));

	}

	/**
	 * Picks uncollect when the event is already collected ("1") and collect otherwise. The
	 * listener stores the flag as it stood before this request.
	 */
	@OnClick(R.id.collect_layout)
	public void clickCollect(View v) {
		if (mEvent != null) {
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if (mQkyApplication.mIdentityList != null) {
				if (mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
			}
			if (mQkyApplication.mIdentityList != null) {
				if (mQkyApplication.mIdentityList.getSocial() != null) {
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				}
			}
			// typeid carries the event id for both collect calls.
			mAbRequestParams.put("typeid", mEvent.getSysid());

			if ("1".equals(mEvent.getIscolleced())) {
				mQkyApplication.mQkyHttpConfig.qkyDeleteCollectDynamic(mAbRequestParams, new CollectListener2(this, mEvent));
			} else {
				mQkyApplication.mQkyHttpConfig.qkyCollectDynamic(mAbRequestParams, new CollectListener2(this, mEvent));
			}
		}
	}

	@OnClick(R.id.dynamic_comment_text)
	public void clickComment(View v) {
		Intent intent = new Intent(mContext, DynamicCommentActivity.class);
		if (mEvent != null) {
			intent.putExtra("eventid", mEvent.getSysid());
		}
		// The result comes back in onActivityResult under COMMENT.
		startActivityForResult(intent, COMMENT);
	}

	@OnClick(R.id.dynamic_delete_text)
	@SuppressLint("InflateParams")
	public void clickDelete(View v) {
		LayoutInflater inflater = LayoutInflater.from(mContext);

		LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_common_tip, null);
		TextView tip_textview = (TextView) dialogLayout.findViewById(R.id.tip);
		TextView confirm_textview = (TextView) dialogLayout.findViewById(R.id.confirm);
		TextView cancel_textview = (TextView) dialogLayout.findViewById(R.id.cancel);

		tip_textview.setText(R.string.delete_dynamic_confirm);

		final Dialog dialog = new Dialog(mContext, R.style.custom_dialog_style);
		dialog.show();
		dialog.getWindow().setContentView(dialogLayout);

		confirm_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// recordid and listuserid are each put only when available; the request is sent
				// either way, handled by DeleteRecordListener2.
				if (mEvent != null) {
					mAbRequestParams.put("recordid", mEvent.getSysid());
				}
				if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
				mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(mAbRequestParams, new DeleteRecordListener2(EventCrmDetailActivity.this, mContext));
				dialog.dismiss();
			}
		});

		cancel_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@OnClick(R.id.dynamic_content_send)
	public void clickSend(View view) {
		// The trimmed text is checked, so whitespace-only input is rejected with a toast and
		// nothing is sent.
		mComment = mCommentContentText.getText().toString().trim();
		if (TextUtils.isEmpty(mComment)) {
			AbToastUtil.showToast(mContext, R.string.dynamic_comment_null);
		} else {
			CommonUtils.hideSoftKeybord(this);
			// content joins the same params object that initParams filled, so the keys put there,
			// such as eventid and the identity keys, go with it unless later calls overwrote them.
			mAbRequestParams.put("content", mComment);

			AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
			mQkyApplication.mQkyHttpConfig.qkyCommentDynamic(mAbRequestParams, new ComentDynamicResponseListener2(this, mContext));

		}
	}

	@OnClick(R.id.zan_layout)
	public void clickZan(View v) {
		if (mEvent != null) {
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if (mQkyApplication.mIdentityList != null) {
				if (mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
			}
			if (mQkyApplication.mIdentityList != null) {
				if (mQkyApplication.mIdentityList.getSocial() != null) {
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				}
			}
			mAbRequestParams.put("eventid", mEvent.getSysid());
			// Cancels when already liked ("1") and likes otherwise; ZanListener2 flips the flag
			// only after the server accepts.
			if ("1".equals(mEvent.getIszan())) {
				mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(mAbRequestParams, new ZanListener2(this, mEvent));
			} else {
				mQkyApplication.mQkyHttpConfig.qkyZanDynamic(mAbRequestParams, new ZanListener2(this, mEvent));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from DynamicCommentActivity counts: comments reload from page 1
		// and the count rises by one, with a missing or non-numeric count taken as 0.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case COMMENT:
				// 评论
				refreshDynamicComment();
				int discuss = 0;
				try {
					discuss = Integer.parseInt(mEvent.getDiscussnum());
				} catch (Exception e) {
				}
				discuss = discuss + 1;
				mEvent.setDiscussnum(discuss + "");
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_event_crm_detail);
		ViewUtils.inject(this);

		// Must be set before initViews, initParams and any listener, all of which use it.
		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			isComment = intent.getBooleanExtra("isComment", false);
			if (intent.getExtras() != null) {
				Object obj = intent.getExtras().get("event");
				if (obj != null) {
					mEvent = (Event) obj;
				}
			}
		}
		// Without an Event there is nothing to show; returning here skips every later setup step.
		if (mEvent == null) {
			finish();
			return;
		}
		// Avatars are cached under external storage, and the loading image, failure image and
		// 160x160 RGB_565 limit apply to every display call on this instance.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(R.drawable.multimedia_default_image);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.multimedia_default_failed);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));

		initViews();

		initTitleBar();

		mDynamicList = new ArrayList<DynamicComment>();
		mTempDynamicList = new ArrayList<DynamicComment>();

		mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		// 设置更多监听事件
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		// Both pull-down refresh and load-more start disabled here.
		mAbPullToRefreshView.setPullRefreshEnable(false);
		mAbPullToRefreshView.setLoadMoreEnable(false);

		mDynamicCommentAdapter = new CommentAdapter(mContext, R.layout.list_item_activity_common_event_comment, mDynamicList);
		mDynamicCommentAdapter.setCommentClickListener(this);
		// Along with the user id that initParams sets, the adapter receives the event creator's
		// id.
		if (mEvent.getUser() != null) {
			mDynamicCommentAdapter.setEventCreatIds(mEvent.getUser().getSysid());
		}

		mListView.setAdapter(mDynamicCommentAdapter);

		// initParams runs after the adapter exists because it calls setIds on it; the first fetch
		// then asks for page 1.
		initParams();
		mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams, new GetDynamicCommentHttpResponseListener2(
				this, mContext));

	}

	@Override
	public void onDeleteClick(int position) {
		// The tapped comment object goes to DeleteCommentListener2 so it can be removed from the
		// adapter once the server confirms.
		final DynamicComment dynamicComment = mDynamicCommentAdapter.getItem(position);

		mAbRequestParams.put("commentid", dynamicComment.getSysid());
		AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
		mQkyApplication.mQkyHttpConfig.qkyDeleteComment(mAbRequestParams, new DeleteCommentListener2(this, mContext, dynamicComment));

	}

	/**
	 * 底部, 加载下一页
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// The page rises before the request, and GetDynamicCommentHttpResponseListener2 lowers it
		// again on failure or an empty page. Copying the shown comments into mTempDynamicList lets
		// the new page be appended after them.
		mCurrentPage = mCurrentPage + 1;
		mTempDynamicList.clear();
		mTempDynamicList.addAll(mDynamicList);
		mAbRequestParams.put("pageNo", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams, new GetDynamicCommentHttpResponseListener2(
				this, mContext));

	}

	/**
	 * 刷新
	 */
	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		refreshDynamicComment();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume for analytics page timing.
		MobclickAgent.onPageEnd("EventCrmDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onReplyClick(int position) {
		final DynamicComment dynamicComment = mDynamicCommentAdapter.getItem(position);

		// Shows the input area, prefills the reply prefix with the commenter's name and puts the
		// cursor after it.
		mBottomScrollview.setVisibility(View.VISIBLE);
		mCommentContentText.setText("回复@" + dynamicComment.getUser().getUser_name() + " :");
		mCommentContentText.setSelection(mCommentContentText.getText().length());
		mCommentContentText.requestFocus();
		// The keyboard is requested once, 300 ms later, on the Timer's own thread; cancelling
		// inside run stops the Timer after that single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) mCommentContentText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mCommentContentText, 2);
				inputManager.toggleSoftInput(2, 1);
			}
		}, 300);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EventCrmDetailActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Delete from the overflow menu goes ahead only when the current identity's sysid equals the
	 * event author's sysid. Every other path, including a missing identity or author, shows the
	 * same no-permission toast.
	 */
	public void showPop(View parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_contact_detail, null);
		TextView tv_delete = (TextView) view.findViewById(R.id.contact_delete);
		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popupWindow.dismiss();

				if (mEvent == null) {
					Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
				} else {
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null && mEvent.getUser() != null) {
						if (mQkyApplication.mIdentityList.getIdentity() != null) {
							if (mQkyApplication.mIdentityList.getIdentity().getSysid().equals(mEvent.getUser().getSysid())) {

								LayoutInflater inflater = LayoutInflater.from(mContext);

								LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_common_tip,
										null);
								TextView tip_textview = (TextView) dialogLayout.findViewById(R.id.tip);
								TextView confirm_textview = (TextView) dialogLayout.findViewById(R.id.confirm);
								TextView cancel_textview = (TextView) dialogLayout.findViewById(R.id.cancel);

								tip_textview.setText(R.string.delete_event_confirm);

								final Dialog dialog = new Dialog(mContext, R.style.custom_dialog_style);
								dialog.show();
								dialog.getWindow().setContentView(dialogLayout);

								cancel_textview.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								confirm_textview.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// eventid is put again right before the call;
										// DeleteEventListener2 finishes this screen on success.
										mAbRequestParams.put("eventid", mEvent.getSysid());
										mQkyApplication.mQkyHttpConfig.qkyDeleteEvent(mAbRequestParams,
												new DeleteEventListener2(EventCrmDetailActivity.this, mContext));

									}
								});

							} else {
								Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截

				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss

			}
		});
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框

		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00));
		// The popup drops below btn_bg, shifted right by the title bar's measured width and up by
		// 10 pixels.
		int width =  mAbTitleBar.getMeasuredWidth();
		popupWindow.showAsDropDown(btn_bg, width, -10);
	}
}
