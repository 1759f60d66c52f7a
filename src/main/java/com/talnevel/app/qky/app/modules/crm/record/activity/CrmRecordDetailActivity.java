/*
 * Shows one CRM record passed in the launching intent, with its paged comment list, and lets the
 * user like or unlike it, open the comment screen and delete it. onCreate reads the "record" extra
 * and finishes at once if it is absent; otherwise it fills the header views, binds the adapter to
 * mCustomerRecordCommentList and sends the first comment-list request. GetCommentListListener,
 * ZanListener and DeleteRecordListener read and write this activity's package-visible fields: the
 * page counter, both comment lists, the adapter, the shared progress dialog and the zan views. All
 * requests share the inherited mAbRequestParams. Nothing here removes keys from it, so recordid,
 * pageNum and listuserid stay set from one call to the next unless they are overwritten.
 */
package com.talnevel.app.qky.app.modules.crm.record.activity;

import com.talnevel.app.qky.app.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.ab.util.AbDateUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Comment;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomerRecordCommentAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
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

public class CrmRecordDetailActivity extends BaseActivity implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	/**
	 * Request code for the comment screen, matched again in onActivityResult.
	 */
	private static final int COMMENT = 0;
	private AbTitleBar mAbTitleBar;
	Context mContext;
	@ViewInject(R.id.list_view)
	private NoScrollListView mListView;
	@ViewInject(R.id.header_message_rl)
	private LinearLayout mHeaderLayout;

	/**
	 * The first list backs the adapter and is created in onCreate before any request. The second
	 * holds the last page parsed by GetCommentListListener and stays null until a response carries
	 * a commentList array.
	 */
	List<Comment> mCustomerRecordCommentList, mServerCustomerRecordCommentList;
	CustomerRecordCommentAdapter mCustomRecordCommentAdapter;
	MyPullToRefreshView mAbPullToRefreshView;
	/**
	 * Page counter, public so GetCommentListListener can step it back after an empty or failed
	 * load; each listener keeps its own copy of the value it had when the listener was built.
	 */
	public int mCurrentPage = 0;
	/**
	 * Comment count shown in mReplyNumView. It is parsed from the record once, then only raised
	 * locally.
	 */
	private int mCommentNum = 0;
	@ViewInject(R.id.record_avatar)
	private RoundAngleImageView mAvatarView;
	@ViewInject(R.id.record_time)
	private TextView mTimeView;
	@ViewInject(R.id.record_comfrom)
	private TextView mComfromView;
	@ViewInject(R.id.record_name)
	private TextView mNameView;
	@ViewInject(R.id.record_content)
	private TextView mContentView;
	@ViewInject(R.id.record_image)
	private ImageView mRecordImage;
	@ViewInject(R.id.record_image_place)
	private ImageView mRecordImagePlace;
	@ViewInject(R.id.record_state_layout)
	private LinearLayout mRecordStateLayout;
	@ViewInject(R.id.record_place)
	private TextView mPlaceView;
	@ViewInject(R.id.record_state)
	private TextView mRecordStateView;
	@ViewInject(R.id.reply_num_view)
	private TextView mReplyNumView;
	@ViewInject(R.id.zan_layout)
	private LinearLayout mZanLayout;
	@ViewInject(R.id.zan_image)
	ImageView mZanImage;
	@ViewInject(R.id.zan_text)
	TextView mZanText;

	/**
	 * Progress dialog shared by ZanListener and DeleteRecordListener: created in their onStart on
	 * first use, reused afterwards, and dismissed in onFinish.
	 */
	public Dialog mDialog;
	/**
	 * Record taken from the intent extra. ZanListener flips its zan flag in place after a
	 * successful toggle.
	 */
	CrmRecord mCrmRecord;

	/**
	 * The current zan flag picks the call: "1" sends a cancel, anything else sends a like.
	 */
	@OnClick({ R.id.zan_layout })
	public void clickZan(View view) {
		if (mCrmRecord != null) {
			// The identity list is loaded from the database only once and then cached on the
			// application object.
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil
						.getIdentityList(mContext);
			}
			// listuserid is put only when an identity is available; otherwise the request carries
			// whatever value an earlier call left, if any.
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			mAbRequestParams.put("recordid", mCrmRecord.getSysid());
			// Each ZanListener records the flag at creation and changes it only on a successful
			// response, so a failed call leaves the record and the icon unchanged.
			if ("1".equals(mCrmRecord.getZan())) {
				mQkyApplication.mQkyHttpConfig.qkyCrmRecordCancelZan(
						mAbRequestParams, new ZanListener(this, mCrmRecord));
			} else {
				mQkyApplication.mQkyHttpConfig.qkyCrmRecordZan(mAbRequestParams,
						new ZanListener(this, mCrmRecord));
			}
		}
	}

	/**
	 * A RESULT_OK from the comment screen reloads the comments from the first page and raises the
	 * shown count by one without asking the server for it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case COMMENT:
			if (resultCode == RESULT_OK) {
				requestFirstPage();
				// The prefix increment stores and shows the new count together; for example, 4
				// becomes 5 in both places.
				mReplyNumView.setText(new StringBuilder().append(++mCommentNum)
						.toString());
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Sets the counter to 1 and empties the backing list before sending, so the listener's addAll
	 * starts from nothing. The adapter is refreshed only when the response arrives.
	 */
	private void requestFirstPage() {
		mCurrentPage = 1;
		mCustomerRecordCommentList.clear();
		mAbRequestParams.put("pageNum",
				new StringBuilder().append(mCurrentPage).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetCommentList(mAbRequestParams,
				new GetCommentListListener(this, mContext));
	}

	@OnClick({ R.id.record_reply_num_page })
	public void clickComment(View view) {
		// If there is no record, the recordid extra is left out, but the screen still opens under
		// request code COMMENT.
		Intent intent = new Intent(mContext, CrmRecordCommentAcitivity.class);
		if (mCrmRecord != null) {
			intent.putExtra("recordid", mCrmRecord.getSysid());
		}
		startActivityForResult(intent, COMMENT);
	}

	@OnClick({ R.id.ab_titlebar_right_imgbtn })
	@SuppressLint("InflateParams")
	public void clickDelete(View view) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.custom_dialog, null);
		TextView titleView = (TextView) layout.findViewById(R.id.title);
		TextView confirmView = (TextView) layout
				.findViewById(R.id.custom_confirm_btn);
		TextView cancelView = (TextView) layout
				.findViewById(R.id.custom_cancel_btn);
		titleView.setText(R.string.delete_s);
		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		confirmView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCrmRecord != null) {
					mAbRequestParams.put("recordid", mCrmRecord.getSysid());
				}
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}
				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(
							mAbRequestParams,
							new DeleteRecordListener(CrmRecordDetailActivity.this, mContext));
				}
				dialog.dismiss();
			}
		});
		cancelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Fills the header from mCrmRecord. onCreate calls it only after view injection and only when
	 * the record is non-null.
	 */
	private void initViews() {
		if (mCrmRecord != null) {
			Member creater = mCrmRecord.getCreater();
			try {
				// A null or non-numeric count makes parseInt throw, and the catch then falls back
				// to 0.
				mCommentNum = Integer.parseInt(mCrmRecord.getCommentnum());
			} catch (Exception e) {
				mCommentNum = 0;
			}
			if ("1".equals(mCrmRecord.getZan())) {
				mZanImage
						.setImageResource(R.drawable.ic_action_zan_selected_small);
				mZanText.setText(mContext.getResources().getString(
						R.string.cancel_zan));
			} else {
				mZanImage
						.setImageResource(R.drawable.ic_action_zan_normal_small);
				mZanText.setText(mContext.getResources().getString(
						R.string.zan_text));
			}
			mReplyNumView.setText(new StringBuilder().append(mCommentNum)
					.toString());
			// Label choice: empty time gives a blank; today gives a relative label; yesterday
			// gives a prefix plus HH:mm; other days this year give MM-dd HH:mm; earlier years give
			// the full date.
			String createtime = mCrmRecord.getCreatetime();
			if (!TextUtils.isEmpty(createtime)) {
				if (DateUtils.isThisYear(createtime)) {
					if (DateUtils.isToday(createtime)) {
						long diff = DateUtils.getOffectCurrentMillis(createtime);
						// Example: a diff of 150000 ms is not under 60000 but is under 3600000, so
						// 150000 / 60000 gives 2 minutes. A diff of 7500000 ms gives 7500000 /
						// 3600000 = 2 hours.
						if (diff < 60 * 1000) {
							mTimeView.setText("刚刚");
						} else if (diff < 60 * 60 * 1000) {
							mTimeView.setText(new StringBuilder()
									.append((int) (diff / (60 * 1000)))
									.append("分钟前").toString());
						} else {
							mTimeView.setText(new StringBuilder()
									.append((int) (diff / (60 * 60 * 1000)))
									.append("小时前").toString());
						}
					} else if (DateUtils.isYesterday(createtime)) {
						mTimeView.setText("昨天 "
								+ AbDateUtil.getStringByFormat(createtime,
										"HH:mm"));
					} else {
						mTimeView.setText(AbDateUtil.getStringByFormat(
								createtime, "MM-dd HH:mm"));
					}
				} else {
					mTimeView.setText(AbDateUtil.getStringByFormat(
							mCrmRecord.getCreatetime(), "yyyy-MM-dd HH:mm"));
				}
			} else {
				mTimeView.setText("");
			}
			// Only the source codes "0", "1" and "2" map to strings. Any other value, null
			// included, shows blank.
			if ("0".equals(mCrmRecord.getComefrom())) {
				mComfromView.setText(R.string.crm_contact_record_comefrom_0);
			} else if ("1".equals(mCrmRecord.getComefrom())) {
				mComfromView.setText(R.string.crm_contact_record_comefrom_1);
			} else if ("2".equals(mCrmRecord.getComefrom())) {
				mComfromView.setText(R.string.crm_contact_record_comefrom_2);
			} else {
				mComfromView.setText("");
			}
			if (!TextUtils.isEmpty(mCrmRecord.getCrmtext())) {
				Spannable span = SmileUtils.getSmiledText(mContext,
						mCrmRecord.getCrmtext());
				// The value returned by getColorText is not used; the span passed in is what gets
				// displayed.
				MemberUtils memberUtils = new MemberUtils();
				memberUtils.getColorText(mContext, span);
				// 设置内容
				mContentView.setText(span, BufferType.SPANNABLE);
			} else {
				mContentView.setText("");
			}
			// The image view is shown only when there is a non-empty URL, so records without
			// images take no space.
			if (!TextUtils.isEmpty(mCrmRecord.getImageurl())) {
				mRecordImage.setVisibility(View.VISIBLE);
				mAbImageLoader.display(mRecordImage, mCrmRecord.getImageurl());
			} else {
				mRecordImage.setVisibility(View.GONE);
			}
			// The location text and its pin icon are shown or hidden together, and the text is
			// prefixed with the sign_in string.
			if (!TextUtils.isEmpty(mCrmRecord.getLocation())) {
				mPlaceView.setVisibility(View.VISIBLE);
				mRecordImagePlace.setVisibility(View.VISIBLE);
				mPlaceView.setText(new StringBuilder().append(
						mContext.getResources().getString(R.string.sign_in))
						.append(mCrmRecord.getLocation()).toString());
			} else {
				mPlaceView.setVisibility(View.GONE);
				mRecordImagePlace.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mCrmRecord.getActivetype())) {
				mRecordStateLayout.setVisibility(View.VISIBLE);
				mRecordStateView.setText(mCrmRecord.getActivetype());
			} else {
				mRecordStateLayout.setVisibility(View.GONE);
			}
			// With no creator, the name and avatar views keep whatever the layout gives them.
			if (creater != null) {
				if (creater.getUser_name() != null) {
					mNameView.setText(creater.getUser_name());
				} else {
					mNameView.setText("");
				}
				if (creater.getUserhead_160() != null) {
					mAbImageLoader.display(mAvatarView,
							creater.getUserhead_160());
				} else {
					mAvatarView
							.setImageResource(R.drawable.default_img_circle_small);
				}
			}
		}
	}

	/**
	 * Sets the title bar style and adds a delete icon as its right-hand view.
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_contact_detail_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.ab_top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_text_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView mTitleRightSendImage = new ImageView(mContext);
		mTitleRightSendImage.setImageResource(R.drawable.crm_record_delete);
		mAbTitleBar.addRightView(mTitleRightSendImage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.crm_record_detail_activity);
		// Injection must come before initViews, because it fills every @ViewInject field that
		// initViews writes to.
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = this.getIntent();
		if (intent != null && intent.getExtras() != null) {
			mCrmRecord = (CrmRecord) intent.getExtras().get("record");
		}
		// With no record, none of the list, adapter or listeners are set up.
		if (mCrmRecord == null) {
			finish();
		} else {
			initViews();
			mHeaderLayout.requestFocus();
			initTitleBar();
			// The list and adapter must exist before the first request, because
			// GetCommentListListener adds to the list and notifies the adapter.
			mCustomerRecordCommentList = new ArrayList<Comment>();
			mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);
			mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
					getResources().getDrawable(R.drawable.progress_circular));
			mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
					getResources().getDrawable(R.drawable.progress_circular));
			// Pull-down refresh is turned off here; only footer loading is enabled.
			mAbPullToRefreshView.setPullRefreshEnable(false);
			mCustomRecordCommentAdapter = new CustomerRecordCommentAdapter(
					mContext, R.layout.customer_record_comment_list_item_view,
					mCustomerRecordCommentList);
			mListView.setAdapter(mCustomRecordCommentAdapter);
			// The first request sends recordid but no pageNum, while the counter is 0.
			// GetCommentListListener.onFinish then moves the counter to 1 if it is still 0.
			mAbRequestParams.put("recordid", mCrmRecord.getSysid());
			mQkyApplication.mQkyHttpConfig.qkyGetCommentList(mAbRequestParams,
					new GetCommentListListener(this, mContext));
		}
	}

	/**
	 * Moves to the next page before sending. For example, a counter of 1 asks for page 2, and if
	 * that page comes back empty the listener steps it back to 1.
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		mCurrentPage++;
		mAbRequestParams.put("pageNum",
				new StringBuilder().append(mCurrentPage).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetCommentList(mAbRequestParams,
				new GetCommentListListener(this, mContext));

	}

	/**
	 * Clears the list and asks for page 0. If the counter is still 0 when the request finishes,
	 * the listener moves it to 1.
	 */
	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		mCurrentPage = 0;
		mCustomerRecordCommentList.clear();
		mAbRequestParams.put("pageNum",
				new StringBuilder().append(mCurrentPage).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetCommentList(mAbRequestParams,
				new GetCommentListListener(this, mContext));

	}

}
