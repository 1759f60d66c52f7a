/*
 * Binds a list of CrmContact records to rows showing name, duty, avatar, mobile, email and weixin,
 * and turns each row's call, message and email areas into launchers for the dialer, SMS and mail
 * apps. When isXiashu is set, the mobile goes through QkyCommonUtils.formatMobile, email and
 * weixin show as asterisks, and the three actions only show a toast. After an app is launched, a
 * request goes through the application's mQkyHttpConfig to a GetNumCustomer listener. It carries
 * the contact's sysid, the user's identity ids and the three contact counts, with the used count
 * raised by one. One AbRequestParams instance is reused by every click on every row.
 */
package com.talnevel.app.qky.app.modules.newcrm.contact.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

/**
 * 客户详情联系人
 *
 */
public class CrmCustomerDetailContactAdapter extends ArrayAdapter<CrmContact> {

	/**
	 * Layout inflated for each new row; the same id is also handed to ArrayAdapter as its text
	 * view resource.
	 */
	private int res;
	private LayoutInflater mlayoutInflater;
	/** 上下文. */
	Context mContext;
	/** 带缓存的异步加载图片Utils. */
	private BitmapUtils mBitmapCacheUtils;
	/**
	 * Application object, used for its cached mIdentityList and for mQkyHttpConfig, which sends
	 * the counting requests.
	 */
	public QKYApplication mQkyApplication;
	/**
	 * Shared by all three click handlers on all rows, so keys put by one click stay in it until a
	 * later click overwrites or removes them.
	 */
	AbRequestParams mAbRequestParams;

	/**
	 * When true, contact details are masked and the call, message and email actions are refused
	 * with a toast.
	 */
	boolean isXiashu = false;

	public CrmCustomerDetailContactAdapter(Context context, int textViewResourceId,
			List<CrmContact> objects) {
		super(context, textViewResourceId, objects);
		res = textViewResourceId;
		mContext = context;

		mlayoutInflater = LayoutInflater.from(mContext);

		// 缓存图片的处理方法
		// 带缓存的异步加载图片Utils.
		mBitmapCacheUtils = BitmapHelper.getDiskBitmapUtils(mContext,
				Environment.getExternalStorageDirectory()
						+ "/QiKeYun/ImageCache");
		// 设置默认下载中显示的图片
		mBitmapCacheUtils
				.configDefaultLoadingImage(R.drawable.user_default_headpic);
		// 设置默认下载失败的显示的图片.
		mBitmapCacheUtils
				.configDefaultLoadFailedImage(R.drawable.user_default_headpic);
		// 构造Bitmap显示参数
		mBitmapCacheUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// 图片最大达到160
		mBitmapCacheUtils.configDefaultBitmapMaxSize(new BitmapSize(
				160, 160));

		mAbRequestParams = new AbRequestParams();
		// The cast requires the application object to be a QKYApplication, otherwise a
		// ClassCastException is thrown here.
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row pays for inflation and the findViewById lookups; a recycled row brings
		// its ViewHolder back through its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mlayoutInflater.inflate(res, null);
			holder.contactName = (TextView) convertView
					.findViewById(R.id.contactName);
			holder.post = (TextView) convertView.findViewById(R.id.post);
			holder.avatar = (RoundAngleImageView) convertView
					.findViewById(R.id.avatar);
			holder.callLayout = (LinearLayout) convertView
					.findViewById(R.id.callLayout);
			holder.messageLayout = (LinearLayout) convertView
					.findViewById(R.id.messageLayout);
			holder.emailLayout = (LinearLayout) convertView
					.findViewById(R.id.emailLayout);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.email = (TextView) convertView.findViewById(R.id.email);
			holder.weixin = (TextView) convertView.findViewById(R.id.weixin);
			holder.myCustomerLayout = (LinearLayout) convertView.findViewById(R.id.myCustomerLayout);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When item is null no field is rebound, so a recycled row keeps the values of its
		// previous position.
		final CrmContact item = getItem(position);

		if (item != null) {
			//有无  联系人名
			if (!TextUtils.isEmpty(item.getUsername())) {
				holder.contactName.setText(item.getUsername());
			} else {
				holder.contactName.setText(mContext.getResources().getString(
						R.string.qky_text_empty));
			}
			//有无  联系人职务
			if (!TextUtils.isEmpty(item.getComduty())) {
				holder.post.setText(item.getComduty());
				// Gray marks a real duty and gray3 the placeholder, so the two can be told apart.
				holder.post.setTextColor(mContext.getResources().getColor(
						R.color.qky_text_color_gray));
			} else {
				holder.post.setText(mContext.getResources().getString(
						R.string.qky_text_empty));
				holder.post.setTextColor(mContext.getResources().getColor(
						R.color.qky_text_color_gray3));
			}
			// 有无  联系人头像
			if (!TextUtils.isEmpty(item.getHead_url())) {
				// Loads through the disk cache with the default loading and failure images set in
				// the constructor, limited to 160 by 160 in RGB_565.
				mBitmapCacheUtils.display(holder.avatar, item.getHead_url(),
						new CustomBitmapLoadCallBack(false));
			} else {
				// Set explicitly so a recycled row does not keep the previous contact's avatar.
				holder.avatar
						.setImageResource(R.drawable.user_default_headpic);
			}
			//有无联系人  电话
			String phone = item.getMobile();
			if (!TextUtils.isEmpty(phone)) {
				holder.phone.setTextColor(mContext.getResources().getColor(
						R.color.qky_text_color_gray2));
				// Only the displayed text is masked; the handlers still read the raw mobile from
				// item.
				if(isXiashu)
					holder.phone.setText(QkyCommonUtils.formatMobile(phone));
				else
					holder.phone.setText(phone);
			} else {
				holder.phone.setTextColor(mContext.getResources().getColor(
						R.color.qky_text_color_gray3));
				holder.phone.setText(mContext.getResources().getString(
						R.string.qky_text_empty2));
			}
			//有无联系人  email
			String email = item.getEmail();
			if (!TextUtils.isEmpty(email)) {
				holder.email.setTextColor(mContext.getResources().getColor(
						R.color.qky_text_color_gray2));
				if(isXiashu)
					holder.email.setText("******");
				else
					holder.email.setText(email);
			} else {
				holder.email.setText(mContext.getResources().getString(
						R.string.qky_crm_create_customer_empty_email));
				holder.email.setTextColor(mContext.getResources().getColor(
						R.color.qky_text_color_gray3));
			}
			//有无联系人  weixin
			String weixin = item.getWeixin();
			if (!TextUtils.isEmpty(weixin)) {
				holder.weixin.setTextColor(mContext.getResources().getColor(
						R.color.qky_text_color_gray2));
				if(isXiashu)
					holder.weixin.setText("******");
				else
					holder.weixin.setText(weixin);
			} else {
				holder.weixin.setText(mContext.getResources().getString(
						R.string.qky_crm_create_customer_empty_weixin));
				holder.weixin.setTextColor(mContext.getResources().getColor(
						R.color.qky_text_color_gray3));
			}
		}

		//拨打电话
		holder.callLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Read at click time, so the current flag applies even if the row was bound before
				// setXiashu was called.
				if(isXiashu){
					AbToastUtil.showToast(mContext, R.string.qky_crm_xiashu);
				}else{
					String phone = "";
					if (item != null && !TextUtils.isEmpty(item.getMobile())) {
						phone = item.getMobile();
					}
					// An empty mobile shows the invalid-phone toast and sends no counting request.
					if (TextUtils.isEmpty(phone)) {
						AbToastUtil.showToast(
								mContext,
								R.string.qky_crm_create_customer_phone_invalidate);
					} else {
						// ACTION_DIAL opens the dialer with the number filled in; the user still
						// places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + phone));
						try {
							mContext.startActivity(intent);
						} catch (ActivityNotFoundException ae) {
							// Returning here means no count is reported when no dialer app exists.
							AbToastUtil.showToast(mContext, "没有可拨号的应用");
							return;
						}
						// Loaded from the local database on first need and cached on the
						// application for later clicks on any row.
						if (mQkyApplication.mIdentityList == null) {
							mQkyApplication.mIdentityList = DbUtil
									.getIdentityList(mContext);
						}
						// If the database also gives none, this click does not set listuserid or
						// listid.
						if (mQkyApplication.mIdentityList != null) {
							if (mQkyApplication.mIdentityList.getIdentity() != null)
								mAbRequestParams.put("listuserid",
										mQkyApplication.mIdentityList
												.getIdentity().getSysid());
							if (mQkyApplication.mIdentityList.getSocial() != null)
								mAbRequestParams.put("listid",
										mQkyApplication.mIdentityList
												.getSocial().getListid());
						}
						mAbRequestParams.put("contactid", item.getSysid());
						int tempCount = 0;
						try {
							// Sends the stored call count plus one, for example "3" is sent as
							// "4". If call_num is empty or not an integer, the key is removed, so
							// no earlier contact's count is sent.
							tempCount = Integer.parseInt(item.getCall_num()) + 1;
							mAbRequestParams.put("call_num", tempCount + "");
						} catch (Exception e) {
							mAbRequestParams.remove("call_num");
						}
						// The other two counts are sent unchanged, so the server gets all three
						// with only call_num raised.
						mAbRequestParams.put("msg_num", item.getMsg_num());
						mAbRequestParams.put("mail_num", item.getMail_num());
						// The reply goes to a new GetNumCustomer, which shows the server's msg as
						// a toast when code is not "1".
						mQkyApplication.mQkyHttpConfig.qkyJudgeSucceed(
								mAbRequestParams, new GetNumCustomer(
										mContext));
					}
				}

			}
		});

		//联系人 发送邮件
		holder.emailLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(isXiashu){
					AbToastUtil.showToast(mContext, R.string.qky_crm_xiashu);
				}else{
					String email2 = item.getEmail();
					if (TextUtils.isEmpty(email2)) {
						AbToastUtil.showToast(mContext,
								R.string.qky_crm_create_customer_email_invalidate);
					} else {
						// The counting request sits inside this try too, so when no mail app is
						// found it is skipped and the no-email-app toast is shown.
						try {
							Intent intent = new Intent(Intent.ACTION_SENDTO);
							// ACTION_SENDTO with a mailto: URI limits the chooser to apps that
							// handle email addressing.
							intent.setData(Uri.parse("mailto:" + email2));
							mContext.startActivity(intent);
							if (mQkyApplication.mIdentityList == null) {
								mQkyApplication.mIdentityList = DbUtil
										.getIdentityList(mContext);
							}
							if (mQkyApplication.mIdentityList != null) {
								if (mQkyApplication.mIdentityList.getIdentity() != null)
									mAbRequestParams.put("listuserid",
											mQkyApplication.mIdentityList
													.getIdentity().getSysid());
								if (mQkyApplication.mIdentityList.getSocial() != null)
									mAbRequestParams.put("listid",
											mQkyApplication.mIdentityList
													.getSocial().getListid());
							}
							mAbRequestParams.put("contactid", item.getSysid());
							int tempCount = 0;
							// For example mail_num "2" is sent as "3"; if it is not an integer the
							// exception is swallowed and this click does not put mail_num.
							try {
								tempCount = Integer
										.parseInt(item.getMail_num()) + 1;
								mAbRequestParams.put("mail_num",
										tempCount + "");
							} catch (Exception e) {
							}
							// call_num and msg_num are sent as stored, so only mail_num is raised.
							mAbRequestParams.put("call_num", item.getCall_num());
							mAbRequestParams.put("msg_num", item.getMsg_num());
							mQkyApplication.mQkyHttpConfig.qkyJudgeSucceed(
									mAbRequestParams,
									new GetNumCustomer(
											mContext));
						} catch (ActivityNotFoundException ae) {
							AbToastUtil.showToast(mContext,
									R.string.qky_crm_customer_no_email_app);
						}
					}
				}


			}
		});

		//发送短信
		holder.messageLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(isXiashu){
					AbToastUtil.showToast(mContext, R.string.qky_crm_xiashu);
				}else{
					String phone = "";
					if (item != null && !TextUtils.isEmpty(item.getMobile())) {
						phone = item.getMobile();
					}
					if (TextUtils.isEmpty(phone)) {
						AbToastUtil.showToast(
								mContext,
								R.string.qky_crm_create_customer_phone_invalidate);
					} else {
						// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
						// mobile.
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse("smsto:" + phone));
						try {
							mContext.startActivity(intent);
						} catch (ActivityNotFoundException ae) {
							// Returning here means no count is reported when no messaging app
							// exists.
							AbToastUtil.showToast(mContext, "没有可发短信的应用");
							return;
						}
						if (mQkyApplication.mIdentityList == null) {
							mQkyApplication.mIdentityList = DbUtil
									.getIdentityList(mContext);
						}
						if (mQkyApplication.mIdentityList != null) {
							if (mQkyApplication.mIdentityList.getIdentity() != null)
								mAbRequestParams.put("listuserid",
										mQkyApplication.mIdentityList
												.getIdentity().getSysid());
							if (mQkyApplication.mIdentityList.getSocial() != null)
								mAbRequestParams.put("listid",
										mQkyApplication.mIdentityList
												.getSocial().getListid());
						}
						mAbRequestParams.put("contactid", item.getSysid());
						int tempCount = 0;
						try {
							// For example msg_num "5" is sent as "6"; a non-integer value is
							// ignored and this click does not put msg_num.
							tempCount = Integer.parseInt(item.getMsg_num()) + 1;
							mAbRequestParams.put("msg_num", tempCount + "");
						} catch (Exception e) {
						}
						mAbRequestParams.put("mail_num", item.getMail_num());
						mAbRequestParams.put("call_num", item.getCall_num());
						mQkyApplication.mQkyHttpConfig.qkyJudgeSucceed(
								mAbRequestParams, new GetNumCustomer(
										mContext));
					}
				}


			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views so getView can rebind a recycled row without looking them up
	 * again.
	 */
	private class ViewHolder {
		TextView contactName;
		TextView post;
		RoundAngleImageView avatar;
		LinearLayout callLayout;
		LinearLayout messageLayout;
		LinearLayout emailLayout;
		TextView phone;
		TextView email;
		TextView weixin;
		LinearLayout myCustomerLayout;
	}

	/** 联系发送，短信发送，邮件次数记录用的. */
	class GetNumCustomer extends BaseListener {

		/**
		 * One listener is created for each counting request; the context is passed on to
		 * BaseListener.
		 */
		public GetNumCustomer(Context context) {
			super(context);
		}

		/**
		 * Left empty, as is onFinish, so nothing is shown while the request runs.
		 */
		@Override
		public void onStart() {

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Keeps BaseListener's failure handling, then logs the status code.
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// The content is parsed as a JSON object; code "1" is only logged, and any other code
			// shows the server's msg as a toast before logging.
			JSONObject jsonObject = com.alibaba.fastjson.JSON
					.parseObject(content);
			if (!"1".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}
			AbLogUtil.i(mContext, jsonObject.toString());
		}

	}

	public boolean isXiashu() {
		return isXiashu;
	}

	/**
	 * Masked text changes only when rows are next bound, for example after notifyDataSetChanged;
	 * the click handlers read the flag when clicked.
	 */
	public void setXiashu(boolean isXiashu) {
		this.isXiashu = isXiashu;
	}
}
