/*
 * Shows one comment on a space event and lets the user reply to it. onCreate reads an Event and a
 * type flag from the launching intent. It fills the header from the commenting member, the event
 * summary, the comment time and the comment source, and pre-fills the reply box with an @mention
 * of the commenter. initParams puts the base request parameters into the shared mAbRequestParams,
 * and clickSend adds the typed text and submits it. ComentDynamicResponseListener then runs a
 * progress dialog; on a success code it broadcasts the change, raises the event's comment count
 * and closes the screen.
 */
package com.talnevel.app.qky.app.modules.office.space.message.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 回复详情页面
 * 
 */
public class ReplyDetailActivity extends BaseActivity {

	Context mContext;

	/**
	 * Intent extra; "1" makes the soft keyboard open for the reply box shortly after the screen
	 * appears.
	 */
	private String type;

	Event mEvent = null;

	/**
	 * Progress dialog owned by the response listener, created on the first send and reused for
	 * later sends.
	 */
	public Dialog mDialog;

	private String mComment;

	@ViewInject(2131232413)
	EditText mEditReply;

	@ViewInject(2131232408)
	private RoundAngleImageView mIvReplyHead;

	@ViewInject(2131232409)
	private TextView mTvCommentName;

	@ViewInject(2131232410)
	private TextView mTvReplyContent;

	@ViewInject(2131232411)
	private ImageView mIvType;

	@ViewInject(2131232412)
	private TextView mTvNameContent;

	@ViewInject(com.talnevel.app.qky.app.R.id.tv_time)
	private TextView mTvTime;

	@ViewInject(2131231864)
	private TextView mTvComfrom;

	@ViewInject(2131233407)
	private ImageView mIvReplyButton;

	// 获取动态详情网络缓存
	private BitmapUtils mBitmapUtils = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(2130903276);
		mContext = this;
		// Injection must run before any of the view fields above are touched.
		ViewUtils.inject(this);
		initBitmap();
		Intent intent = getIntent();
		if (intent != null) {
			mEvent = (Event) intent.getExtras().get("mEvent");
			type = intent.getExtras().getString("type");
		}
		// A one-shot timer forces the keyboard open after 300 ms; the task cancels its own timer
		// first so the timer thread ends after this single run.
		if ("1".equals(type)) {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					timer.cancel();
					InputMethodManager inputMsg = (InputMethodManager) mEditReply
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputMsg.showSoftInput(mEditReply,
							InputMethodManager.SHOW_FORCED);
					inputMsg.toggleSoftInput(InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}, 300);
		}
		
		// Without an event nothing is rendered and no request parameters are set, so only the back
		// button is meaningful.
		if (mEvent != null) {
			initParams();
			Member comment = mEvent.getCommentuser();
			Member sender = mEvent.getUser();
			if (comment != null) {
				if (comment.getUser_name() != null) {
					mTvCommentName.setText(comment.getUser_name());
					// The reply box starts as "回复@name :" only when the commenter has a name; the
					// cursor is moved to its end at the bottom of onCreate.
					mEditReply.setText("回复@" + comment.getUser_name() + " :");
				} else {
					mTvCommentName.setText("");
				}

				// With no head URL the fixed placeholder resource is shown instead of a network
				// load.
				if (comment.getUserhead_160() != null) {
					mBitmapUtils.display(mIvReplyHead,
							comment.getUserhead_160(),
							new CustomBitmapLoadCallBack());
				} else {
					mIvReplyHead.setImageResource(2130838263);
				}

				// Comment text goes through SmileUtils.getSmiledText and is set as a Spannable,
				// not plain text.
				if (!TextUtils.isEmpty(mEvent.getCommentcontent())) {
					Spannable span = SmileUtils.getSmiledText(mContext,
							mEvent.getCommentcontent());
					mTvReplyContent.setText(span, TextView.BufferType.SPANNABLE);
				} else {
					mTvReplyContent.setText("");
				}

				// A missing or non-numeric event type is swallowed and leaves 0, which matches no
				// number and falls to the final catch-all branch.
				int eventtype = 0x00;
				try {
					eventtype = Integer.parseInt(mEvent
							.getEventtype());
				} catch (Exception e) {
				}
				// 日报
				if (24 == eventtype) {
					mIvType.setImageResource(2130838416);
					// The label uses the first ten characters of the comment create time followed
					// by "的日报".
					if (mEvent.getCommentcreatetime() != null && sender.getUser_name() != null) {
						mTvNameContent.setText(sender.getUser_name() + ": "
								+ mEvent.getCommentcreatetime().substring(0, 10) + "的日报");
					} else {
						mTvNameContent.setText("");
					}
				}
				else if (21 == eventtype) {
					mIvType.setImageResource(2130838863);
					if (mEvent.getContent() != null && sender.getUser_name() != null) {
						// Content over 40 characters is cut to its first 37 and given "...", so a
						// 45-character text shows as 40 characters; 40 or fewer show whole. Types
						// 23, 18 and 3 repeat this with their own icon.
						if (mEvent.getContent().length() > 40) {
							mTvNameContent.setText(sender.getUser_name() + ": "
									+ mEvent.getContent().subSequence(0, 37)
									+ "...");
						} else {
							mTvNameContent.setText(sender.getUser_name() + ": "
									+ mEvent.getContent());
						}
					} else {
						mTvNameContent.setText("");
					}
				}
				else if (23 == eventtype) {
					mIvType.setImageResource(2130837980);
					if (mEvent.getContent() != null && sender.getUser_name() != null) {
						if (mEvent.getContent().length() > 40) {
							mTvNameContent.setText(sender.getUser_name() + ": "
									+ mEvent.getContent().subSequence(0, 37)
									+ "...");
						} else {
							mTvNameContent.setText(sender.getUser_name() + ": "
									+ mEvent.getContent());
						}
					} else {
						mTvNameContent.setText("");
					}
				}
				else if (18 == eventtype) {
					mIvType.setImageResource(2130837594);
					if (mEvent.getContent() != null && sender.getUser_name() != null) {
						if (mEvent.getContent().length() > 40) {
							mTvNameContent.setText(sender.getUser_name() + ": "
									+ mEvent.getContent().subSequence(0, 37)
									+ "...");
						} else {
							mTvNameContent.setText(sender.getUser_name() + ": "
									+ mEvent.getContent());
						}
					} else {
						mTvNameContent.setText("");
					}
				}

				else if (3 == eventtype) {
					mIvType.setImageResource(2130838504);
					if (mEvent.getContent() != null && sender.getUser_name() != null) {
						if (mEvent.getContent().length() > 40) {
							mTvNameContent.setText(sender.getUser_name() + ": "
									+ mEvent.getContent().subSequence(0, 37)
									+ "...");
						} else {
							mTvNameContent.setText(sender.getUser_name() + ": "
									+ mEvent.getContent());
						}
					} else {
						mTvNameContent.setText("");
					}
				}
				// 其它
				else {
					// Among the summary branches only this catch-all one passes the text through
					// SmileUtils, so its summary gets the same spannable treatment as the comment.
					mIvType.setImageResource(2130838894);
					if (mEvent.getContent() != null && sender.getUser_name() != null) {
						if (mEvent.getContent().length() > 40) {
							Spannable span = SmileUtils.getSmiledText(mContext,
									sender.getUser_name() + ": "
											+ mEvent.getContent().subSequence(0, 37)
											+ "...");
							mTvNameContent.setText(span, TextView.BufferType.SPANNABLE);
						} else {
							Spannable span = SmileUtils.getSmiledText(mContext,
									sender.getUser_name() + ": " + mEvent.getContent());
							mTvNameContent.setText(span, TextView.BufferType.SPANNABLE);
						}
					} else {
						mTvNameContent.setText("");
					}
				}
				// 时间
				if (mEvent.getCommentcreatetime() != null) {
					// DateUtils.formatDate turns the raw comment time string into the displayed
					// text.
					String time = DateUtils.formatDate(mEvent.getCommentcreatetime());
					mTvTime.setText(time);
				} else {
					mTvTime.setText("");
				}

				// 评论来源
				if (mEvent.getCommentcomefrom() != null) {
					// Source codes "0", "1" and "2" each map to their own string resource; any
					// other value clears the text, while a null source leaves the view as the
					// layout set it.
					if ("0".equals(mEvent.getCommentcomefrom())) {
						mTvComfrom.setText(2131165719);
					} else if ("1".equals(mEvent.getCommentcomefrom())) {
						mTvComfrom.setText(2131165720);
					} else if ("2".equals(mEvent.getCommentcomefrom())) {
						mTvComfrom.setText(2131165721);
					} else {
						mTvComfrom.setText("");
					}

				}
			}
		}
		// Puts the cursor after the prefilled @mention so typing continues after it; with nothing
		// prefilled the selection is at 0.
		Editable editable = mEditReply.getText();
		Selection.setSelection(editable, editable.length());

	}

	/**
	 * 初始化网络缓存
	 */
	private void initBitmap() {
		// Disk-cached image loader in the ImageCache folder on external storage; images decode as
		// RGB_565 and are capped at 160x160, with fixed loading and failure images.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment
				.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(2130838364);
		mBitmapUtils.configDefaultLoadFailedImage(2130838363);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));

	}

	/**
	 * Must run before clickSend, which adds only content. The identity list is read from the
	 * database only when the application has none cached; ids and listid are added only when their
	 * parts exist, while comefrom and eventid are set on every call.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// 企业sysid
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			// 板块id
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		mAbRequestParams.put("comefrom", "1");
		mAbRequestParams.put("eventid", mEvent.getSysid());
	}

	@OnClick(2131232141)
	private void clickBack(View v) {
		// Hides the keyboard before finishing so it does not stay open over the previous screen.
		CommonUtils.hideSoftKeybord(this);
		finish();
	}

	@OnClick(2131232414)
	private void clickSend(View v) {
		CommonUtils.hideSoftKeybord(this);
		mComment = mEditReply.getText().toString().trim();
		// Whitespace-only input trims to empty and only shows a toast; no request is made.
		if (TextUtils.isEmpty(mComment)) {
			AbToastUtil.showToast(mContext, 2131166117);
		} else {
			CommonUtils.hideSoftKeybord(this);
			// Content is overwritten on each send, so a retry after a failed code carries the
			// latest text alongside the parameters from initParams.
			mAbRequestParams.put("content", mComment);
			AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
			mQkyApplication.mQkyHttpConfig.qkyCommentDynamic(mAbRequestParams,
					new ComentDynamicResponseListener(this, mContext));
		}

	}

	/** 评论提交结果回调 **/
	static class ComentDynamicResponseListener extends BaseListener {
		/**
		 * Holds the activity to reach its dialog, reply box and event from the callbacks.
		 */
		final ReplyDetailActivity activity;


		public ComentDynamicResponseListener(ReplyDetailActivity activity,Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onStart() {
			// The dialog is created lazily on first start and otherwise reshown only if hidden, so
			// repeated sends never stack dialogs.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			// Any exception from dismiss is swallowed so finishing the request cannot crash the
			// screen.
			try {
				if (null != activity.mDialog) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject obj = JSON.parseObject(content);
			// Only a code of "1" counts as success; any other code toasts the server's msg and
			// keeps the screen open with the text intact.
			if ("1".equals(obj.getString("code"))) {
				activity.mEditReply.getText().clear();
				// Broadcast carries a comment flag and the event id so receiving screens can
				// update that event.
				Intent intent = new Intent("com.talnevel.app.qky.EDIT_DYNAMIC");
				intent.putExtra("intent_comment_event", true);
				intent.putExtra("eventid", activity.mEvent.getSysid());
				activity.sendBroadcast(intent);

				int mDiscussnum = 0;// 评论数
				// A missing or non-numeric count is treated as 0, so it is stored as "1"; a count
				// of "5" becomes "6".
				try {
					mDiscussnum = Integer.parseInt(activity.mEvent.getDiscussnum());
				} catch (Exception e) {
				}
				mDiscussnum++;
				activity.mEvent.setDiscussnum(mDiscussnum + "");
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext, obj.getString("msg"));
			}
			// The parsed response is logged for both outcomes.
			AbLogUtil.i(activity.mContext, obj.toString());
		}

		@Override
		public void onFailure(int statusCode, String error_msg,
				Throwable arg2) {
			// Base handling runs first; this adds only a log of the status code.
			super.onFailure(statusCode, error_msg, arg2);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}
	}

}
