/*
 * Edits an existing CRM contact passed in the launching intent's "contact" extra and sends the
 * changes to the server, optionally after uploading a new head image first. onCreate fills the
 * form from that contact and wires the title bar's done icon; that click copies every field into
 * the m* strings, checks the name and customer, then either submits at once or uploads mUploadFile
 * through UploadManager. Upload callbacks are turned into Handler messages, and a successful
 * upload submits the same field set plus the upload response. Picker screens for customer, date,
 * source and photo report back through onActivityResult, and the photo path runs capture or pick,
 * then crop, then setPicToView, which sets mUploadFile. One progress dialog in mDialog is shared
 * by the upload handler and every request listener.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements UploadListener so UploadManager can report image upload progress and completion back
 * to this screen, which forwards each report to its Handler.
 */
public class CrmContactEditActivity extends BaseActivity implements UploadListener {

	public static final String TAG = "CrmContactEditActivity";

	/**
	 * Request codes for startActivityForResult; they share numbers with the Handler message codes
	 * below, but the two sets are never compared with each other. The source picker uses the
	 * literal 5, and the photo flow uses 1024 for the camera, 1025 for the gallery and 1026 for
	 * cropping.
	 */
	private static final int CUSTOMERSELECT = 0;
	private static final int SELECT_DATE = 1;

	/**
	 * Handler message codes. TO_UPLOAD_FILE is also the code onUploadDone treats as a successful
	 * upload; any other code there becomes UPLOAD_FILE_FAIL.
	 */
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	private static final int UPLOAD_FILE_FAIL = 0;
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;

	@ViewInject(R.id.crm_head_image)
	private RoundAngleImageView mContactHeaderImage;

	@ViewInject(R.id.crm_name_edit)
	EditText mContactNameEdit;

	@ViewInject(R.id.crm_name_clear)
	private ImageView mContactNameClear;

	@ViewInject(R.id.crm_contact_customer_name)
	private TextView mContactCustomerNameText;

	@ViewInject(R.id.crm_address_edit)
	EditText mContactAddressEdit;

	@ViewInject(R.id.crm_address_clear)
	private ImageView mContactAddressClear;

	@ViewInject(R.id.crm_birthday)
	TextView mContactBirthdayText;

	@ViewInject(R.id.crm_comduty_edit)
	EditText mContactComdutyEdit;

	@ViewInject(R.id.crm_comduty_clear)
	private ImageView mContactComdutyClear;

	@ViewInject(R.id.crm_department_edit)
	EditText mContactDepartmentEdit;

	@ViewInject(R.id.crm_department_clear)
	private ImageView mContactDepartmentClear;

	@ViewInject(R.id.crm_email_edit)
	EditText mContactEmailEdit;

	@ViewInject(R.id.crm_email_clear)
	private ImageView mContactEmailClear;

	@ViewInject(R.id.crm_hobby_clear)
	private ImageView mContactHobbyClear;

	@ViewInject(R.id.crm_hobby_edit)
	EditText mContactHobbyEdit;

	@ViewInject(R.id.crm_mobile_edit)
	EditText mContactMobileEdit;

	@ViewInject(R.id.crm_mobile_clear)
	private ImageView mContactMobileClear;

	@ViewInject(R.id.crm_post_edit)
	EditText mContactPostEdit;

	@ViewInject(R.id.crm_post_clear)
	private ImageView mContactPostClear;

	@ViewInject(R.id.crm_contact_remark_edit)
	EditText mContactRemarkEdit;

	@ViewInject(R.id.crm_remark_clear)
	private ImageView mContactRemarkClear;

	@ViewInject(R.id.crm_sex)
	TextView mContactSexText;

	@ViewInject(R.id.crm_telephone_edit)
	EditText mContactTelephoneEdit;

	@ViewInject(R.id.crm_telephone_clear)
	private ImageView mContactTelephoneClear;

	@ViewInject(R.id.crm_title_edit)
	EditText mContactTitleEdit;

	@ViewInject(R.id.crm_title_clear)
	private ImageView mContactTitleClear;

	@ViewInject(R.id.crm_weibo_edit)
	EditText mContactWeiboEdit;

	@ViewInject(R.id.crm_weibo_clear)
	private ImageView mContactWeiboClear;

	@ViewInject(R.id.crm_weixin_edit)
	EditText mContactWeixinEdit;

	@ViewInject(R.id.crm_weixin_clear)
	private ImageView mContactWeixinClear;

	/**
	 * Shows the customer source label; the value actually sent is kept separately in mCustomFrom.
	 */
	@ViewInject(R.id.crm_custom_from)
	private TextView mCustomFromText;

	Context mContext;
	private AbTitleBar mAbTitleBar;

	/**
	 * Contact being edited, taken from the intent in onCreate; its sysid identifies the record in
	 * the edit and delete requests. It is replaced by the server's copy after a successful edit.
	 */
	CrmContact mContact;

	/**
	 * Snapshot of the form taken when the done icon is clicked; the request builders read these
	 * fields rather than the views, so they hold the values from the last save attempt.
	 */
	String mContactName;
	String mContactMobile;
	String mContactTelephone;
	String mContactDepartment;
	String mContactEmail;
	String mContactAddress;
	String mContactBirthday;
	String mContactSex;
	String mContactComduty;
	String mContactTitle;
	String mContactHobby;
	String mContactWeixin;
	String mContactWeibo;
	String mContactPost;
	String mContactRemark;
	/**
	 * Starts empty so the save check fails until a customer is known; initViews replaces it with
	 * the contact's accountid, and a customer pick replaces it again. If accountid is null, the
	 * save is refused with a toast.
	 */
	String mCustomId = "";
	/**
	 * Dictionary value of the source, sent as "cusfrom". It is never read back from
	 * mCustomFromText at save time, so the displayed label and the sent value can differ after a
	 * pick.
	 */
	String mCustomFrom;

	/**
	 * Cropped head image saved by setPicToView; while it exists on disk, saving uploads it before
	 * the contact request.
	 */
	File mUploadFile;

	/**
	 * Target file for the camera capture and for the cropped result; both photo buttons point it
	 * at the same fixed file name.
	 */
	protected File tempFile;

	/**
	 * A fixed name, so every new capture or crop overwrites the previous temporary image.
	 */
	final String getPhotoFileName() {
		return "contact_temp_image_head.jpg";
	}

	private Customer mCustomer;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// The upload finished; msg.obj holds the server's response text.
			case UPLOAD_FILE_DONE:// 文件上传完毕

				String result = msg.obj + "";

				AbLogUtil.i(mContext, result);
				AbLogUtil.i(mContext, msg.obj.toString());

				// The upload response must be a JSON object; its "msg" value "1" counts as
				// success, and anything else, including a missing key, is reported as a failed
				// send.
				JSONObject params2 = JSON.parseObject(msg.obj.toString());

				String msg1 = params2.getString("msg");

				if (msg1 != null && msg1.equals("1")) {

					// Identity data is loaded from the local database only when the application
					// has none cached yet; if both are missing, listuserid and listid are left out
					// of the request.
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("listuserid",
									mQkyApplication.mIdentityList.getIdentity()
											.getSysid());
						}

						if (mQkyApplication.mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid",
									mQkyApplication.mIdentityList.getSocial()
											.getListid());
						}

					}

					mAbRequestParams.put("contactid", mContact.getSysid());

					mAbRequestParams.put("customerid", mCustomId);

					// Name and customer id are always sent because the click handler has already
					// rejected empty values. The optional fields below are added only when
					// non-empty, so a field the user cleared is not put into this request.
					mAbRequestParams.put("username", mContactName);

					if (!TextUtils.isEmpty(mContactComduty)) {
						mAbRequestParams.put("comduty", mContactComduty);
					}
					if (!TextUtils.isEmpty(mContactTelephone)) {
						mAbRequestParams.put("telephone", mContactTelephone);
					}
					if (!TextUtils.isEmpty(mContactMobile)) {
						mAbRequestParams.put("mobile", mContactMobile);
					}

					if (!TextUtils.isEmpty(mContactEmail)) {
						mAbRequestParams.put("email", mContactEmail);
					}

					if (!TextUtils.isEmpty(mContactAddress)) {
						mAbRequestParams.put("address", mContactAddress);
					}

					if (!TextUtils.isEmpty(mContactRemark)) {
						mAbRequestParams.put("remark", mContactRemark);
					}

					if (!TextUtils.isEmpty(mContactDepartment)) {
						mAbRequestParams.put("department", mContactDepartment);
					}

					if (!TextUtils.isEmpty(mContactWeibo)) {
						mAbRequestParams.put("weibo", mContactWeibo);
					}

					if (!TextUtils.isEmpty(mContactPost)) {
						mAbRequestParams.put("post", mContactPost);
					}

					if (!TextUtils.isEmpty(mContactSex)) {
						mAbRequestParams.put("sex", mContactSex);
					}

					if (!TextUtils.isEmpty(mContactBirthday)) {
						mAbRequestParams.put("birthday", mContactBirthday);
					}

					if (!TextUtils.isEmpty(mContactTitle)) {
						mAbRequestParams.put("title", mContactTitle);
					}

					if (!TextUtils.isEmpty(mCustomFrom)) {
						mAbRequestParams.put("cusfrom", mCustomFrom);
					}

					if (!TextUtils.isEmpty(mContactHobby)) {
						mAbRequestParams.put("hobbies", mContactHobby);
					}

					if (!TextUtils.isEmpty(mContactWeixin)) {
						mAbRequestParams.put("weixin", mContactWeixin);
					}

					// The whole upload response is forwarded as "urljson" so the contact request
					// can refer to the uploaded image.
					mAbRequestParams.put("urljson",
							params2.toJSONString());

					mQkyApplication.mQkyHttpConfig.qkyAddorEditContact(
							mAbRequestParams,
							new AddOrEditContactListener(mContext));

				} else {
					LogUtils.i("CustomerAddRecordActivity", "图片上传失败");
					AbToastUtil.showToast(mContext, "发送失败");
				}

				// The progress dialog is closed here whatever the result; dismiss errors are
				// swallowed so a dialog whose window is already gone cannot crash the handler.
				try {

					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}

				break;

			// Any upload code other than TO_UPLOAD_FILE ends here, closing the dialog and showing
			// a toast; the contact itself is not saved.
			case UPLOAD_FILE_FAIL:

				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}

				AbToastUtil.showToast(mContext, "上传图片失败");
				break;

			case UPLOAD_IN_PROCESS:
				break;

			// Sent by initUpload before the transfer; creates the shared dialog on first use and
			// only re-shows it later, so repeated uploads reuse one dialog.
			case UPLOAD_INIT_PROCESS:
				if (mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext,
							"发送中...");
					mDialog.show();
				} else {
					if (!mDialog.isShowing()) {
						mDialog.show();
					}
				}
				break;

			case TO_UPLOAD_FILE:
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Sets up the title bar and adds the done icon, which is the only save trigger shown here.
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.contact_edit);
		mAbTitleBar
				.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources()
				.getColor(R.color.list_item_title_color));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView mRightViewFilter = new ImageView(mContext);
		mRightViewFilter.setImageResource(R.drawable.ic_topbar_done);
		mAbTitleBar.addRightView(mRightViewFilter);

		mRightViewFilter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Every form field is copied, including the birthday and sex labels, which hold
				// display text such as the localized man or woman string and are sent as that
				// text.
				mContactName = mContactNameEdit.getText().toString();

				mContactAddress = mContactAddressEdit.getText().toString();

				mContactBirthday = mContactBirthdayText.getText().toString();

				mContactComduty = mContactComdutyEdit.getText().toString();

				mContactDepartment = mContactDepartmentEdit.getText()
						.toString();

				mContactEmail = mContactEmailEdit.getText().toString();

				mContactHobby = mContactHobbyEdit.getText().toString();

				mContactMobile = mContactMobileEdit.getText().toString();

				mContactPost = mContactPostEdit.getText().toString();

				mContactRemark = mContactRemarkEdit.getText().toString();

				mContactSex = mContactSexText.getText().toString();

				mContactTelephone = mContactTelephoneEdit.getText().toString();

				mContactTitle = mContactTitleEdit.getText().toString();

				mContactWeibo = mContactWeiboEdit.getText().toString();

				mContactWeixin = mContactWeixinEdit.getText().toString();

				// The name is checked before the customer, so a form missing both reports only the
				// missing name.
				if (TextUtils.isEmpty(mContactName)) {

					AbToastUtil.showToast(mContext, R.string.input_contact_name);

				} else if (TextUtils.isEmpty(mCustomId)) {

					AbToastUtil.showToast(mContext,
							R.string.input_contact_label);

				} else {
					// With a cropped image on disk, the save continues in the Handler once the
					// upload finishes; without one, the contact request is built and sent right
					// away.
					if (mUploadFile != null && mUploadFile.exists()) {
						UploadManager mgr = UploadManager.getInstance();
						mgr.setOnUploadProcessListener(CrmContactEditActivity.this);
						mgr.uploadFile(mUploadFile.getPath(), "img",
								"http://203.0.113.1:8889/manyresources", null);

					} else {

						// Same request as in the UPLOAD_FILE_DONE branch but without "urljson",
						// because no image was uploaded.
						if (mQkyApplication.mIdentityList == null) {
							mQkyApplication.mIdentityList = DbUtil
									.getIdentityList(mContext);
						}
						if (mQkyApplication.mIdentityList != null) {
							if (mQkyApplication.mIdentityList.getIdentity() != null) {
								mAbRequestParams.put("listuserid",
										mQkyApplication.mIdentityList.getIdentity()
												.getSysid());
							}

							if (mQkyApplication.mIdentityList.getSocial() != null) {
								mAbRequestParams.put("listid",
										mQkyApplication.mIdentityList.getSocial()
												.getListid());
							}

						}

						mAbRequestParams.put("contactid", mContact.getSysid());
						
						mAbRequestParams.put("customerid", mCustomId);

						mAbRequestParams.put("username", mContactName);
						
						if (!TextUtils.isEmpty(mContactComduty)) {
							mAbRequestParams.put("comduty", mContactComduty);
						}
						if (!TextUtils.isEmpty(mContactTelephone)) {
							mAbRequestParams.put("telephone", mContactTelephone);
						}
						if (!TextUtils.isEmpty(mContactMobile)) {
							mAbRequestParams.put("mobile", mContactMobile);
						}

						if (!TextUtils.isEmpty(mContactEmail)) {
							mAbRequestParams.put("email", mContactEmail);
						}

						if (!TextUtils.isEmpty(mContactAddress)) {
							mAbRequestParams.put("address", mContactAddress);
						}

						if (!TextUtils.isEmpty(mContactRemark)) {
							mAbRequestParams.put("remark", mContactRemark);
						}

						if (!TextUtils.isEmpty(mContactDepartment)) {
							mAbRequestParams.put("department", mContactDepartment);
						}

						if (!TextUtils.isEmpty(mContactWeibo)) {
							mAbRequestParams.put("weibo", mContactWeibo);
						}

						if (!TextUtils.isEmpty(mContactPost)) {
							mAbRequestParams.put("post", mContactPost);
						}
						
						if (!TextUtils.isEmpty(mContactSex)) {
							mAbRequestParams.put("sex", mContactSex);
						}
						
						if (!TextUtils.isEmpty(mContactBirthday)) {
							mAbRequestParams.put("birthday", mContactBirthday);
						}
						
						if (!TextUtils.isEmpty(mContactTitle)) {
							mAbRequestParams.put("title", mContactTitle);
						}
						
						if (!TextUtils.isEmpty(mCustomFrom)) {
							mAbRequestParams.put("cusfrom", mCustomFrom);
						}
						
						if (!TextUtils.isEmpty(mContactHobby)) {
							mAbRequestParams.put("hobbies", mContactHobby);
						}
						
						if (!TextUtils.isEmpty(mContactWeixin)) {
							mAbRequestParams.put("weixin", mContactWeixin);
						}

						mQkyApplication.mQkyHttpConfig.qkyAddorEditContact(
								mAbRequestParams,
								new AddOrEditContactListener(mContext));

					}

				}
			}
		});
	}

	/**
	 * Retries left for UploadImageListener; it starts at 5 and is restored to 5 on any successful
	 * upload.
	 */
	int maxRetry = 5;

	/**
	 * Listener for qkyUploadUserHead requests made with mImageParams; on success it submits the
	 * contact in the same way as the Handler's upload-done branch.
	 */
	class UploadImageListener extends BaseListener {

		public UploadImageListener(Context context) {
			super(context);

		}

		@Override
		public void onFailure(int arg0, String arg1, Throwable arg2) {
			super.onFailure(arg0, arg1, arg2);
			AbLogUtil.i(mContext, "statusCode = " + arg0);

			// Only status 900 is retried, and each retry sends the same mImageParams with a fresh
			// listener. Starting from 5, five consecutive 900 failures use up every retry, and the
			// sixth failure falls through to closing the dialog.
			if (arg0 == 900 && maxRetry > 0) {
				maxRetry--;
				mQkyApplication.mQkyHttpConfig.qkyUploadUserHead(
						mImageParams,
						new UploadImageListener(mContext));

			} else {
				AbLogUtil.i(mContext, "上传图片失败");
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}

			}
		}

		@Override
		public void onFinish() {

		}

		/**
		 * Shows the shared progress dialog, creating it only on first use.
		 */
		@Override
		public void onStart() {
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
		public void onSuccess(int arg0, String arg1) {
			maxRetry = 5;

			// The upload response is parsed as JSON; "msg" equal to "1" means the image was
			// accepted and the contact request follows.
			JSONObject params2 = JSON.parseObject(arg1);

			String msg = params2.getString("msg");

			if (msg != null && msg.equals("1")) {

				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}
				if (mQkyApplication.mIdentityList != null) {
					if (mQkyApplication.mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("listuserid",
								mQkyApplication.mIdentityList.getIdentity()
										.getSysid());
					}

					if (mQkyApplication.mIdentityList.getSocial() != null) {
						mAbRequestParams.put("listid",
								mQkyApplication.mIdentityList.getSocial()
										.getListid());
					}

				}

				mAbRequestParams.put("contactid", mContact.getSysid());
				
				mAbRequestParams.put("customerid", mCustomId);

				mAbRequestParams.put("username", mContactName);
				
				if (!TextUtils.isEmpty(mContactComduty)) {
					mAbRequestParams.put("comduty", mContactComduty);
				}
				if (!TextUtils.isEmpty(mContactTelephone)) {
					mAbRequestParams.put("telephone", mContactTelephone);
				}
				if (!TextUtils.isEmpty(mContactMobile)) {
					mAbRequestParams.put("mobile", mContactMobile);
				}

				if (!TextUtils.isEmpty(mContactEmail)) {
					mAbRequestParams.put("email", mContactEmail);
				}

				if (!TextUtils.isEmpty(mContactAddress)) {
					mAbRequestParams.put("address", mContactAddress);
				}

				if (!TextUtils.isEmpty(mContactRemark)) {
					mAbRequestParams.put("remark", mContactRemark);
				}

				if (!TextUtils.isEmpty(mContactDepartment)) {
					mAbRequestParams.put("department", mContactDepartment);
				}

				if (!TextUtils.isEmpty(mContactWeibo)) {
					mAbRequestParams.put("weibo", mContactWeibo);
				}

				if (!TextUtils.isEmpty(mContactPost)) {
					mAbRequestParams.put("post", mContactPost);
				}
				
				if (!TextUtils.isEmpty(mContactSex)) {
					mAbRequestParams.put("sex", mContactSex);
				}
				
				if (!TextUtils.isEmpty(mContactBirthday)) {
					mAbRequestParams.put("birthday", mContactBirthday);
				}
				
				if (!TextUtils.isEmpty(mContactTitle)) {
					mAbRequestParams.put("title", mContactTitle);
				}
				
				if (!TextUtils.isEmpty(mCustomFrom)) {
					mAbRequestParams.put("cusfrom", mCustomFrom);
				}
				
				if (!TextUtils.isEmpty(mContactHobby)) {
					mAbRequestParams.put("hobbies", mContactHobby);
				}
				
				if (!TextUtils.isEmpty(mContactWeixin)) {
					mAbRequestParams.put("weixin", mContactWeixin);
				}

				// Forwards the upload response so the contact request can refer to the stored
				// image.
				mAbRequestParams.put("urljson",
						params2.toJSONString());

				mQkyApplication.mQkyHttpConfig.qkyAddorEditContact(
						mAbRequestParams,
						new AddOrEditContactListener(mContext));

			} else {
				LogUtils.i("CustomerAddRecordActivity", "图片上传失败");
				AbToastUtil.showToast(mContext, "发送失败");
			}
			// Closes the dialog whether or not the contact request was sent; a later request's
			// onStart shows it again.
			try {

				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Copies the contact into the form; each field is set only when non-empty, so the layout's
	 * defaults remain otherwise. Clear icons are shown only for the editable text fields.
	 */
	private void initViews() {

		if (!TextUtils.isEmpty(mContact.getUsername())) {
			mContactNameEdit.setText(mContact.getUsername());
			mContactNameClear.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(mContact.getAddress())) {
			mContactAddressEdit.setText(mContact.getAddress());
			mContactAddressClear.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(mContact.getBirthday())) {
			mContactBirthdayText.setText(mContact.getBirthday());
		}
		
		if (!TextUtils.isEmpty(mContact.getComduty())) {
			mContactComdutyEdit.setText(mContact.getComduty());
			mContactComdutyClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getCompanyname())) {
			mContactCustomerNameText.setText(mContact.getCompanyname());
		}
		
		if (!TextUtils.isEmpty(mContact.getDepartment())) {
			mContactDepartmentEdit.setText(mContact.getDepartment());
			mContactDepartmentClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getEmail())) {
			mContactEmailEdit.setText(mContact.getEmail());
			mContactEmailClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getHobbies())) {
			mContactHobbyEdit.setText(mContact.getHobbies());
			mContactHobbyClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getMobile())) {
			mContactMobileEdit.setText(mContact.getMobile());
			mContactMobileClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getPost())) {
			mContactPostEdit.setText(mContact.getPost());
			mContactPostClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getRemark())) {
			mContactRemarkEdit.setText(mContact.getRemark());
			mContactRemarkClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getSex())) {
			mContactSexText.setText(mContact.getSex());
		}
		
		if (!TextUtils.isEmpty(mContact.getTelephone())) {
			mContactTelephoneEdit.setText(mContact.getTelephone());
			mContactTelephoneClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getTitle())) {
			mContactTitleEdit.setText(mContact.getTitle());
			mContactTitleClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getWeibo())) {
			mContactWeiboEdit.setText(mContact.getWeibo());
			mContactWeiboClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getWeixin())) {
			mContactWeixinEdit.setText(mContact.getWeixin());
			mContactWeixinClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mContact.getCusfrom())) {
			mCustomFromText.setText(mContact.getCusfrom());
		}
		
		
		// Loads the remote 100x100 head image when a URL is present, otherwise shows the default
		// head.
		if (!TextUtils.isEmpty(mContact.getHead_url_h100w100())) {
			mAbImageLoader.display(mContactHeaderImage,
					mContact.getHead_url_h100w100());
		} else {
			mContactHeaderImage.setImageResource(R.drawable.w_aio_head_default);

		}

		// The customer id and source value come from the contact rather than the views, so saving
		// without touching those pickers keeps the stored values.
		mCustomId = mContact.getAccountid();
		mCustomFrom = mContact.getCusfrom();

	}

	/**
	 * Request parameters for the head image upload; created in onCreate and reused as is by each
	 * retry.
	 */
	AbRequestParams mImageParams;

	/**
	 * 
	 * 
	 * ------------------------------事件------------------
	 * 
	 */
	@OnClick(R.id.crm_address_clear)
	public void clickAddressClear(View v) {

		mContactAddressEdit.getText().clear();
	}

	@OnClick(R.id.crm_comduty_clear)
	public void clickComdutyClear(View v) {
		mContactComdutyEdit.getText().clear();
	}

	/**
	 * Opens the date picker; its result is handled under SELECT_DATE.
	 */
	@OnClick(R.id.crm_birthday_layout)
	public void clickContactBirthday(View view) {
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		startActivityForResult(intent, SELECT_DATE);
	}

	@OnClick(R.id.crm_contact_edit_head_bg_layout)
	public void clickContactHeader(View v) {
		showDialog();

	}

	/**
	 * Shows a two-choice dialog in which the first choice sets woman and the second sets man; the
	 * chosen string becomes the sex label, which is sent as text on save.
	 */
	@SuppressLint("InflateParams")
	@OnClick(R.id.customer_sext_layout)
	public void clickContactSext(View v) {

		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.dialog_normal_choice, null);

		TextView title = (TextView) layout.findViewById(R.id.choice_title);
		TextView choice1 = (TextView) layout.findViewById(R.id.choice_1);
		TextView choice2 = (TextView) layout.findViewById(R.id.choice_2);

		title.setText(R.string.chose_sex);

		title.setGravity(Gravity.CENTER);
		choice2.setText(R.string.man);
		choice1.setText(R.string.woman);

		final Dialog mDialog1 = new Dialog(mContext, R.style.DialogEvent);
		mDialog1.show();
		Window window = mDialog1.getWindow();
		window.setContentView(layout);

		choice1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContactSexText.setText(R.string.woman);
				mDialog1.dismiss();
			}
		});

		choice2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContactSexText.setText(R.string.man);
				mDialog1.dismiss();
			}
		});

	}

	/**
	 * Opens the dictionary picker with the current label so it can mark the current choice;
	 * request code 5 is matched by the literal case in onActivityResult.
	 */
	@OnClick(R.id.crm_custom_from_layout)
	public void clickCustomFrom(View view) {

		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 5);
		intent.putExtra("currentdic", mCustomFromText.getText().toString());
		startActivityForResult(intent, 5);

	}

	/**
	 * Passes the current customer id, when there is one, to the customer picker.
	 */
	@OnClick(R.id.crm_contact_customer_name_layout)
	public void clickCustomSelect(View view) {
		Intent intent = new Intent(mContext, CrmCustomerSelectActivity.class);
		if (!TextUtils.isEmpty(mCustomId)) {
			intent.putExtra("customerid", mCustomId);
		}

		startActivityForResult(intent, CUSTOMERSELECT);
	}

	/**
	 * Asks for confirmation; only the first choice sends the delete request, and the second just
	 * closes the dialog.
	 */
	@SuppressLint("InflateParams")
	@OnClick(R.id.title_bar_right_button)
	public void clickDeleteBtn(View v) {

		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.dialog_normal_choice, null);

		TextView title = (TextView) layout.findViewById(R.id.choice_title);
		TextView choice1 = (TextView) layout.findViewById(R.id.choice_1);
		TextView choice2 = (TextView) layout.findViewById(R.id.choice_2);

		title.setText(R.string.really_delete_contact);

		final Dialog mDialog1 = new Dialog(mContext, R.style.DialogEvent);
		mDialog1.show();
		Window window = mDialog1.getWindow();
		window.setContentView(layout);

		choice1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The delete request carries only the contact id and, when known, the user's
				// listuserid.
				mAbRequestParams.put("contactid", mContact.getSysid());
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}
				if (mQkyApplication.mIdentityList != null) {
					if (mQkyApplication.mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("listuserid",
								mQkyApplication.mIdentityList.getIdentity()
										.getSysid());
					}

				}

				mQkyApplication.mQkyHttpConfig.qkyDeleteContact(
						mAbRequestParams,
						new DeleteContactListener(
								mContext));

				mDialog1.dismiss();
			}
		});

		choice2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog1.dismiss();
			}
		});

	}

	@OnClick(R.id.crm_department_clear)
	public void clickDepartmentClear(View v) {
		mContactDepartmentEdit.getText().clear();
	}

	@OnClick(R.id.crm_email_clear)
	public void clickEmailClear(View v) {
		mContactEmailEdit.getText().clear();
	}

	@OnClick(R.id.crm_hobby_clear)
	public void clickHobbyClear(View v) {
		mContactHobbyEdit.getText().clear();
	}

	@OnClick(R.id.crm_mobile_clear)
	public void clickMobileClear(View v) {
		mContactMobileEdit.getText().clear();
	}

	@OnClick(R.id.crm_name_clear)
	public void clickNameClear(View v) {
		mContactNameEdit.getText().clear();
	}

	@OnClick(R.id.crm_post_clear)
	public void clickPostClear(View v) {
		mContactPostEdit.getText().clear();
	}

	@OnClick(R.id.crm_remark_clear)
	public void clickRemarkClear(View v) {
		mContactRemarkEdit.getText().clear();
	}

	@OnClick(R.id.crm_telephone_clear)
	public void clickTelephoneClear(View v) {
		mContactTelephoneEdit.getText().clear();
	}

	@OnClick(R.id.crm_title_clear)
	public void clickTitleClear(View v) {
		mContactTitleEdit.getText().clear();
	}

	@OnClick(R.id.crm_weibo_clear)
	public void clickWeiboClear(View v) {
		mContactWeiboEdit.getText().clear();
	}

	@OnClick(R.id.crm_weixin_clear)
	public void clickWeixinClear(View v) {
		mContactWeixinEdit.getText().clear();
	}

	/**
	 * Called by UploadManager before the transfer; forwarded to the Handler so the progress dialog
	 * is shown on the UI thread.
	 */
	@Override
	public void initUpload(int arg0) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = arg0;
		handler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Dictionary dic;
		switch (requestCode) {

		case CUSTOMERSELECT:
			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					// If the result has no extras, mCustomer keeps whatever it held before, so an
					// earlier pick is applied again or nothing changes.
					mCustomer = (Customer) data.getExtras().get("customer");
				}

				if (mCustomer != null) {
					mCustomId = mCustomer.getSysid();
					// A customer without a name still updates mCustomId, but the label is cleared
					// instead of showing null.
					if (mCustomer.getCustomername() != null) {
						mContactCustomerNameText.setText(mCustomer
								.getCustomername());

					} else {
						mContactCustomerNameText.setText("");
					}

				}

			}

			break;

		case SELECT_DATE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					try {
						// Characters 0 to 3 become the year, 5 to 6 the month and 8 to 9 the day,
						// so the picker's string must follow a year-month-day layout of at least
						// ten characters. A shorter or missing string throws, and the catch clears
						// the label.
						String date = data.getStringExtra("time");
						String mouth = date.substring(5, 7);
						String day = date.substring(8, 10);
						String year = date.substring(0, 4);
						mContactBirthdayText.setText(year + "-" + mouth + "-"
								+ day);

					} catch (Exception e) {
						mContactBirthdayText.setText("");

					}
				}
			}
			break;

		case 5:

			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				} else {
					dic = null;
				}

				if (dic != null) {
					// The dictionary value is kept for sending, while the view shows its display
					// text.
					mCustomFrom = dic.getDic_value();
					mCustomFromText.setText(dic.getDic_show());
				}

			}

			break;

		// The camera wrote the full image to tempFile through EXTRA_OUTPUT, so cropping starts
		// from that file at 160 pixels square.
		case 1024:
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(tempFile), 160);
			}

			break;
		case 1025:
			// The gallery returns the chosen image's URI in data; only data is checked, not
			// resultCode.
			if (data != null) {
				startPhotoZoom(data.getData(), 160);

			}

			break;
		case 1026:
			// The crop screen returns the bitmap itself, which setPicToView saves to tempFile.
			if (data != null) {
				setPicToView(data);
			}

			break;

		default:

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.crm_contact_edit);
		ViewUtils.inject(this);

		mContext = this;

		Intent intent = getIntent();

		// A contact is required; without one the screen finishes and none of the setup below runs.
		if (intent != null && intent.getExtras() != null) {
			mContact = (CrmContact) intent.getExtras().get("contact");
		}

		if (mContact == null) {
			finish();
		} else {

			initViews();

			// The image upload parameters are created before the title bar is wired so they exist
			// before any save can start.
			mImageParams = new AbRequestParams();

			initTitleBar();

			// Each editable field is handed to QkyCommonUtils.setTextChangeLinster together with
			// its clear icon.
			QkyCommonUtils.setTextChangeLinster(mContactNameEdit,
					mContactNameClear);

			QkyCommonUtils.setTextChangeLinster(mContactAddressEdit,
					mContactAddressClear);

			QkyCommonUtils.setTextChangeLinster(mContactComdutyEdit,
					mContactComdutyClear);

			QkyCommonUtils.setTextChangeLinster(mContactDepartmentEdit,
					mContactDepartmentClear);

			QkyCommonUtils.setTextChangeLinster(mContactEmailEdit,
					mContactEmailClear);

			QkyCommonUtils.setTextChangeLinster(mContactHobbyEdit,
					mContactHobbyClear);
			QkyCommonUtils.setTextChangeLinster(mContactMobileEdit,
					mContactMobileClear);
			QkyCommonUtils.setTextChangeLinster(mContactPostEdit,
					mContactPostClear);
			QkyCommonUtils.setTextChangeLinster(mContactRemarkEdit,
					mContactRemarkClear);
			QkyCommonUtils.setTextChangeLinster(mContactTelephoneEdit,
					mContactTelephoneClear);
			QkyCommonUtils.setTextChangeLinster(mContactTitleEdit,
					mContactTitleClear);
			QkyCommonUtils.setTextChangeLinster(mContactWeiboEdit,
					mContactWeiboClear);
			QkyCommonUtils.setTextChangeLinster(mContactWeixinEdit,
					mContactWeixinClear);

		}

	}

	/**
	 * Ends the analytics page and session started in onResume, using the same page name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmContactEditActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmContactEditActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Any code other than TO_UPLOAD_FILE is treated as a failure; both paths pass the server text
	 * on to the Handler.
	 */
	@Override
	public void onUploadDone(int arg0, String arg1) {

		Message msg = Message.obtain();
		switch (arg0) {
		case TO_UPLOAD_FILE:
			msg.what = UPLOAD_FILE_DONE;
			msg.arg1 = arg0;
			msg.obj = arg1;
			handler.sendMessage(msg);
			break;

		default:
			msg.what = UPLOAD_FILE_FAIL;
			msg.arg1 = arg0;
			msg.obj = arg1;
			handler.sendMessage(msg);
			break;
		}

	}

	@Override
	public void onUploadProcess(int arg0) {

	}

	/**
	 * 修改联系人
	 */
	class AddOrEditContactListener extends BaseListener {

		public AddOrEditContactListener(Context context) {
			super(context);

		}

		@Override
		public void onFailure(int arg0, String arg1, Throwable arg2) {
			super.onFailure(arg0, arg1, arg2);
			LogUtils.i(TAG, "statusCode = " + arg0);
		}

		/**
		 * Runs after success or failure, so the progress dialog is always closed once the edit
		 * request ends.
		 */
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
		public void onSuccess(int arg0, String arg1) {

			// Success here is judged by "code" equal to "1"; any other code shows the server's
			// "msg" as a toast and keeps the screen open.
			JSONObject params2 = JSON.parseObject(arg1);

			String code = params2.getString("code");
			if ("1".equals(code)) {
				LogUtils.i(TAG, "编辑成功");
				String datastring = params2.getString("contact");
				// The server's updated contact replaces mContact and is returned to the caller; if
				// it does not parse, the result is still OK but has no "contact" extra.
				mContact = JSON.parseObject(datastring, CrmContact.class);
				Intent data = new Intent();
				if (mContact != null) {
					data.putExtra("contact", mContact);
				}
				setResult(RESULT_OK, data);
				finish();

			} else {
				AbToastUtil.showToast(mContext, params2.getString("msg"));
			}
			LogUtils.i(TAG, params2.toString());
		}
	}

	class DeleteContactListener extends BaseListener {

		public DeleteContactListener(Context context) {
			super(context);

		}

		@Override
		public void onFailure(int arg0, String arg1, Throwable arg2) {
			super.onFailure(arg0, arg1, arg2);
			LogUtils.i(TAG, "statusCode = " + arg0);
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
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		/**
		 * On success the caller gets an OK result with "isdelete" set to true instead of a
		 * contact, and the screen closes.
		 */
		@Override
		public void onSuccess(int arg0, String arg1) {

			JSONObject params2 = JSON.parseObject(arg1);

			String code = params2.getString("code");
			if ("1".equals(code)) {
				LogUtils.i(TAG, "删除成功");

				Intent data = new Intent();
				data.putExtra("isdelete", true);

				setResult(RESULT_OK, data);
				finish();

			} else {
				AbToastUtil.showToast(mContext, params2.getString("msg"));
			}
			LogUtils.i(TAG, params2.toString());

		}
	}

	/**
	 * 截取图片设置图片
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		if (picdata != null) {
			// The crop screen was asked for return-data, so the cropped bitmap arrives in the
			// "data" extra. If it is missing, compress throws, the catch shows a toast, and
			// mUploadFile stays unchanged.
			Bitmap photo = picdata.getParcelableExtra("data");

			String name = tempFile.getPath();
			FileOutputStream b = null;
			try {
				b = new FileOutputStream(name);
				// JPEG at quality 100 overwrites the fixed temporary file, so only the latest crop
				// is ever uploaded.
				photo.compress(Bitmap.CompressFormat.JPEG, 100, b);
				b.flush();
				b.close();

				mUploadFile = new File(name);
				if (mUploadFile.exists()) {
					// The header shows the bitmap decoded from the saved file, not photo, so
					// recycling photo in finally does not affect the displayed image.
					mContactHeaderImage.setImageBitmap(BitmapFactory
							.decodeFile(mUploadFile.getPath()));
				} else {
					mContactHeaderImage.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.w_aio_head_default));

				}

			} catch (Exception e) {
				e.printStackTrace();
				AbToastUtil.showToast(mContext, "图片保存失败");
			} finally {
				try {
					if (b != null) {
						b.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (photo != null && !photo.isRecycled()) {
					photo.recycle();
				}
			}
		}

	}

	/**
	 * Shared progress dialog, created lazily by whichever callback needs it first and dismissed by
	 * the Handler and the request listeners.
	 */
	public Dialog mDialog;

	/**
	 * Bottom choice sheet for the head image: gallery, camera or close. Both image buttons dismiss
	 * the sheet first and point tempFile at the fixed temporary file.
	 */
	@SuppressLint("InflateParams")
	private void showDialog() {

		View view = getLayoutInflater().inflate(R.layout.my_focus_dialog, null);

		final Dialog dialog = new Dialog(this, R.style.my_qkyalertdialog);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_attention_dialog);

		WindowManager.LayoutParams p = dialogWindow.getAttributes();

		// Full width with a downward offset equal to the display height, so the sheet sits at the
		// bottom of the screen.
		p.x = 0;
		int h = getWindowManager().getDefaultDisplay().getHeight();
		p.y = h;
		int w = ViewGroup.LayoutParams.MATCH_PARENT;
		p.width = w;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(p);

		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		Button buttonClose = (Button) view
				.findViewById(R.id.my_attention_close);
		Button buttonGallery = (Button) view
				.findViewById(R.id.my_attention_gallery);
		Button buttonTakePhoto = (Button) view
				.findViewById(R.id.my_attention_take_photo);

		buttonGallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				tempFile = new File(
						AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				// The pick result arrives under 1025, where its URI goes straight to cropping;
				// tempFile is used here only as the later save target for the crop.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1025);
			}
		});

		buttonTakePhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				tempFile = new File(
						AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());

				// 直接从相机获取
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full image to tempFile, and the 1024 result then crops
				// that file.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempFile));
				startActivityForResult(intentFromCapture, 1024);
			}
		});

		buttonClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks the crop activity for a square 1:1 crop scaled to size by size pixels, 160 as
		// called here, with the bitmap returned in the result's data extra under request code
		// 1026.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1026);
	}
}
