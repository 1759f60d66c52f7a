/*
 * Renders each CRM record as a list row, filling in the author, time, source device, text with
 * emoji spans, an optional image, location and activity type, the comment count and the like
 * state. A new row is built on every getView call. Tapping the comment area, the image or the
 * location icon starts another activity. Tapping like sends a like or unlike request through the
 * application's HTTP config. A ZanListener shows one shared progress dialog while the request runs
 * and, on success, flips the record's zan flag and redraws the list. The context passed in must be
 * a BaseActivity, because the constructor casts it.
 */
package com.talnevel.app.qky.app.modules.crm.customer.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.image.AbImageLoader;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.common.activity.ImageViewActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity;
import com.talnevel.app.qky.app.modules.crm.record.activity.CrmRecordCommentAcitivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;

import java.util.List;

public class CustomRecordAdapter extends ArrayAdapter<CrmRecord> {
	private int res;
	/**
	 * Request code passed to startActivityForResult when the comment screen opens, so the host
	 * activity can recognise the result.
	 */
	public static final int COMMENT = 100;
	public static final int FORWARD = 101;
	public static final int COLLECT = 102;
	Context mContext;
	QKYApplication mQkyApplication;
	BaseActivity mActivity;
	private LayoutInflater mLayoutInflater;
	AbRequestParams mAbRequestParams;
	private AbImageLoader mAbImageLoader = null;
	public static final String TYPE_ALBUM = "4";
	public static final String TYPE_PHOTO = "5";
	public static final String INTENT_POSITION = "position";
	/**
	 * One dialog shared by every ZanListener of this adapter; it is created on the first request
	 * and reused after that.
	 */
	public Dialog mDialog;
	public static final String INTENT_EVENTSONLIST = "eventsonlist";

	public CustomRecordAdapter(Context context, int resourceId, List<CrmRecord> objects) {
		super(context, resourceId, objects);
		this.res = resourceId;
		this.mContext = context;
		// Throws ClassCastException unless the adapter is built with a BaseActivity; the click
		// handlers need it to start activities.
		mActivity = (BaseActivity) mContext;
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mLayoutInflater = LayoutInflater.from(mContext);
		mAbImageLoader = new AbImageLoader(mContext);
		// Avatars and album thumbnails both go through this loader, decoded at most 160 by 160.
		mAbImageLoader.setMaxWidth(160);
		mAbImageLoader.setMaxHeight(160);
		mAbImageLoader.setLoadingImage(R.drawable.image_loading1);
		mAbImageLoader.setErrorImage(R.drawable.image_loading);
		mAbImageLoader.setEmptyImage(R.drawable.image_loading2);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new row on each call and ignores convertView, so nothing carries over from a
		// recycled row.
		View mView = mLayoutInflater.inflate(res, null);
		RoundAngleImageView mImageView = (RoundAngleImageView) mView.findViewById(R.id.head);
		TextView mNameTextView = (TextView) mView.findViewById(R.id.name);
		TextView mStartTimeTextView = (TextView) mView.findViewById(R.id.starttime);
		TextView mTextView = (TextView) mView.findViewById(R.id.text);
		TextView comefrom = (TextView) mView.findViewById(R.id.comefrom);
		LinearLayout mLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_zizhu_huifu);
		TextView mCommentNum = (TextView) mView.findViewById(R.id.tv_comment_num);
		LinearLayout zan = (LinearLayout) mView.findViewById(R.id.ll_zizhu_zan);
		LinearLayout ll_parent_layout = (LinearLayout) mView.findViewById(R.id.ll_parent_layout);
		TextView tv_activetype = (TextView) mView.findViewById(R.id.tv_activetype);
		ImageView iv_album = (ImageView) mView.findViewById(R.id.iv_album);
		ImageView iv_location = (ImageView) mView.findViewById(R.id.iv_location);
		ImageView iv_zan = (ImageView) mView.findViewById(R.id.iv_zan);
		TextView tv_zan_title = (TextView) mView.findViewById(R.id.tv_zan_title);
		TextView location_text = (TextView) mView.findViewById(R.id.location_text);

		final CrmRecord item = getItem(position);
		if (item != null) {
			Member member = item.getCreater();
			// An empty or "0" count shows the plain comment label instead of a number; "3" shows
			// 3.
			if (!TextUtils.isEmpty(item.getCommentnum()) && !"0".equals(item.getCommentnum())) {
				mCommentNum.setText(item.getCommentnum());
			} else {
				mCommentNum.setText(R.string.comment);
			}
			// A zan value of "1" means the record is already liked, so the button offers cancel;
			// any other value, including null, offers like.
			if ("1".equals(item.getZan())) {
				iv_zan.setImageResource(R.drawable.zan_highligth);
				tv_zan_title.setText(mContext.getResources().getString(R.string.cancel));
			} else {
				iv_zan.setImageResource(R.drawable.zan_default);
				tv_zan_title.setText(mContext.getResources().getString(R.string.zan));
			}
			mStartTimeTextView.setText(DateUtils.formatDate(item.getCreatetime()));
			// Source codes "0", "1" and "2" map to the computer, phone and pad labels; any other
			// value, null included, leaves the field blank.
			if ("0".equals(item.getComefrom())) {
				comefrom.setText(R.string.coc_computer1);
			} else if ("1".equals(item.getComefrom())) {
				comefrom.setText(R.string.coc_phone);
			} else if ("2".equals(item.getComefrom())) {
				comefrom.setText(R.string.coc_pad);
			} else {
				comefrom.setText("");
			}
			// getSmiledText turns emoji markup into spans, which is why the text is set with a
			// SPANNABLE buffer.
			if (!TextUtils.isEmpty(item.getCrmtext())) {
				mTextView.setText(SmileUtils.getSmiledText(mContext, item.getCrmtext()), TextView.BufferType.SPANNABLE);
			} else {
				mTextView.setText("");
			}
			// Without an image URL the thumbnail is GONE, so it takes no space in the row.
			if (!TextUtils.isEmpty(item.getImageurl())) {
				iv_album.setVisibility(View.VISIBLE);
				mAbImageLoader.display(iv_album, item.getImageurl());
			} else {
				iv_album.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getLocation())) {
				location_text.setVisibility(View.VISIBLE);
				iv_location.setVisibility(View.VISIBLE);
				location_text.setText(mContext.getResources().getString(R.string.location_address) + item.getLocation());
			} else {
				location_text.setVisibility(View.GONE);
				iv_location.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getActivetype())) {
				ll_parent_layout.setVisibility(View.VISIBLE);
				tv_activetype.setText(item.getActivetype());
			} else {
				ll_parent_layout.setVisibility(View.GONE);
			}
			// With no creator the name and avatar keep their layout defaults, which is safe only
			// because the row is freshly inflated.
			if (null != member) {
				if (null != member.getUser_name()) {
					mNameTextView.setText(member.getUser_name());
				} else {
					mNameTextView.setText("");
				}
				if (null != member.getUserhead_160()) {
					mAbImageLoader.display(mImageView, member.getUserhead_160());
				} else {
					mImageView.setImageResource(R.drawable.menu_contact_head);
				}
			}

		}
		mLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, CrmRecordCommentAcitivity.class);
				if (item != null) {
					i.putExtra("recordid", item.getSysid());
				}
				// Started for result under COMMENT so the host can act when the comment screen
				// returns.
				mActivity.startActivityForResult(i, COMMENT);
			}
		});
		zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (item != null) {
					// The identity list is read from the database only once and then cached on the
					// application object.
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					// mAbRequestParams is a single instance for the whole adapter, so each tap
					// overwrites the keys it puts.
					mAbRequestParams.put("recordid", item.getSysid());
					// The current flag picks the call: "1" sends cancel-like, any other value
					// sends like.
					if ("1".equals(item.getZan())) {
						mQkyApplication.mQkyHttpConfig.qkyCrmRecordCancelZan(mAbRequestParams,
								new ZanListener(item));
					} else {
						mQkyApplication.mQkyHttpConfig.qkyCrmRecordZan(mAbRequestParams,
								new ZanListener(item));
					}
				}
			}

		});
		iv_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(mContext, ImageViewActivity.class);
				if (item != null) {
					mIntent.putExtra("imageUrl", item.getImageurl());
				}
				mActivity.startActivity(mIntent);
			}
		});
		iv_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, CompanyMapActivity.class);
				// Coordinates start at 0 and the address at "". A parse failure keeps whatever was
				// set before it: if longitude parses but latitude does not, lon keeps its value,
				// lat stays 0 and location stays "".
				double lon = 0;
				double lat = 0;
				String location = "";
				try {
					lon = Double.parseDouble(item.getLongitude());
					lat = Double.parseDouble(item.getLatitude());
					location = item.getLocation();
				} catch (Exception e) {
				}
				// The map opens unless both coordinates are 0 and the address is empty.
				if (lat != 0 || lon != 0 || !TextUtils.isEmpty(location)) {
					intent.putExtra("lat", lat);
					intent.putExtra("lon", lon);
					intent.putExtra("mAddress", location);
					mActivity.startActivity(intent);
				}
			}
		});
		return mView;
	}

	/**
	 * Handles the result of one like or unlike request for a single record and drives the shared
	 * progress dialog.
	 */
	class ZanListener extends BaseListener {

		private CrmRecord record;
		private String zan;

		public ZanListener(CrmRecord record) {
			super(mContext);
			this.record = record;
			// Takes a snapshot of the flag when the request is made; onSuccess toggles from this
			// snapshot, not from the record's current value.
			this.zan = this.record.getZan();
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i("CrmContactRecordAdapter", "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			try {
				// Any exception from dismiss is swallowed, so the finish callback never throws.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			// Creates the dialog on the first request; later requests only show it again if it is
			// hidden.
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
			// The response is JSON with "code" and "msg". Code "1" means success; for any other
			// code, msg is shown as a toast.
			JSONObject object = JSON.parseObject(content);
			String code = object.getString("code");
			if ("1".equals(code)) {
				AbLogUtil.i("CrmContactRecordAdapter", "修改赞成功");
				// For example, a snapshot of "1" sets the flag to "0". notifyDataSetChanged then
				// reruns getView, so the icon and label follow the new value.
				if ("1".equals(zan)) {
					record.setZan("0");
					CustomRecordAdapter.this.notifyDataSetChanged();
				} else {
					record.setZan("1");
					CustomRecordAdapter.this.notifyDataSetChanged();
				}
			} else {
				AbToastUtil.showToast(mContext, object.getString("msg"));
			}

		}
	}

}
