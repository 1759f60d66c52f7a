/*
 * Creates a new CRM contact or edits one passed in the "contact" extra, and submits it to the
 * server. onCreate reads the intent and fills the form through initData. It also builds the title
 * bar, whose save button validates the input and fills mAbRequestParams. When a cropped avatar
 * exists (filePath set), the save path uploads the image first. UploadManager then reports back
 * through initUpload and onUploadDone, which post messages to handler so the add/edit request is
 * sent on the UI thread. Otherwise the request goes out at once. The avatar flow runs camera
 * (1024) or gallery (1025), then crop (1026), then setPicToView, which sets filePath.
 */
package com.talnevel.app.qky.app.modules.newcrm.contact.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.contact.activity.CrmCustomerSelectActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.util.BitmapSaver;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 新建或编辑联系人信息
 */
public class CrmNewAddContactActivity extends BaseActivity implements
		UploadListener {

	/**
	 * Single progress dialog shared by the upload handler and AddOrEditContactListener. Each
	 * creates it lazily the first time it is needed and re-shows it afterwards. It is dismissed on
	 * upload failure and when the request finishes.
	 */
	public Dialog mDialog;

	/** 常量 **/
	// HandlerMessage常量
	private static final int UPLOAD_FILE_FAIL = 0;
	/**
	 * TO_UPLOAD_FILE is the upload response code that onUploadDone treats as success.
	 * UPLOAD_FILE_DONE, UPLOAD_INIT_PROCESS and UPLOAD_FILE_FAIL are the message `what` values
	 * that handler switches on.
	 */
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;

	/** 客户选择 **/
	private static final int CUSTOMERSELECT = 0;
	/** 修改联系人生日 **/
	private static final int SELECT_DATE = 1;
	/** 关联多个客户时 **/
	private static final int SELETE_CUSTOMER = 2;

	/** 日志注释 TAG **/
	public static final String TAG = "CrmNewAddContactActivity";

	/**
	 * Assigned in initTitleBar from the BaseActivity title bar.
	 */
	private AbTitleBar mAbTitleBar;
	/** 头像 **/
	@ViewInject(R.id.crm_new_add_contact_header_image)
	private RoundAngleImageView mContactHeaderImage;

	/**
	 * Name is the only text field that is required; the save click rejects an empty value.
	 */
	@ViewInject(R.id.crm_new_add_contact_name)
	EditText mContactNameEdit;
	/**
	 * Each field's label is shown when the field has content. In edit mode initData shows it
	 * directly, and setTextChangeLinster in onCreate keeps it in step with typing.
	 */
	@ViewInject(R.id.crm_new_add_contact_name_label)
	private TextView mContactNameLabel;
	@ViewInject(R.id.crm_new_add_contact_name_clear)
	private ImageView mContactNameClear;

	/** 职位 **/
	@ViewInject(R.id.crm_new_add_contact_comduty)
	EditText mContactComdutyEdit;
	@ViewInject(R.id.crm_new_add_contact_comduty_label)
	private TextView mContactComdutyLabel;
	@ViewInject(R.id.crm_new_add_contact_comduty_clear)
	private ImageView mContactComdutyClear;

	/** 性别 **/
	@ViewInject(R.id.crm_new_add_contact_sext)
	TextView mContactSexText;
	/**
	 * Made visible once a sex is loaded in initData or picked in the sex dialog.
	 */
	@ViewInject(R.id.crm_new_add_contact_sext_label)
	TextView mContactSexLabel;

	/** 手机 **/
	@ViewInject(R.id.crm_new_add_contact_mobile)
	EditText mContactMobileEdit;
	@ViewInject(R.id.crm_new_add_contact_mobile_label)
	private TextView mContactMobileLabel;
	@ViewInject(R.id.crm_new_add_contact_mobile_clear)
	private ImageView mContactMobileClear;

	/** 邮箱 **/
	@ViewInject(R.id.crm_new_add_contact_email)
	EditText mContactEmailEdit;
	@ViewInject(R.id.crm_new_add_contact_email_label)
	private TextView mContactEmailLabel;
	@ViewInject(R.id.crm_new_add_contact_email_clear)
	private ImageView mContactEmailClear;

	/** 微信 **/
	@ViewInject(R.id.crm_new_add_contact_weixin)
	EditText mContactWeixinEdit;
	@ViewInject(R.id.crm_new_add_contact_weixin_label)
	private TextView mContactWeixinLabel;
	@ViewInject(R.id.crm_new_add_contact_weixin_clear)
	private ImageView mContactWeixinClear;

	/** 所属客户 **/
	@ViewInject(R.id.crm_new_add_contact_customer_select_layout)
	private LinearLayout mContactCustomerLayout;
	/** 所属客户Label **/
	@ViewInject(R.id.crm_new_add_contact_customer_selecte)
	private ImageView mCustomerSelectLabelImage;

	/** 所属部门 **/
	@ViewInject(R.id.crm_new_add_contact_department)
	EditText mContactDepartmentEdit;
	@ViewInject(R.id.crm_new_add_contact_department_label)
	private TextView mContactDepartmentLabel;
	@ViewInject(R.id.crm_new_add_contact_department_clear)
	private ImageView mContactDepartmentClear;

	/** 电话 **/
	@ViewInject(R.id.crm_new_add_contact_telephone)
	EditText mContactTelephoneEdit;
	@ViewInject(R.id.crm_new_add_contact_telephone_label)
	private TextView mContactTelephoneLabel;
	@ViewInject(R.id.crm_new_add_contact_telephone_clear)
	private ImageView mContactTelephoneClear;

	/** 客户选择Label **/
	@ViewInject(R.id.crm_new_add_contact_select)
	private ImageView mSelectImage;

	/** 微博 **/
	@ViewInject(R.id.crm_new_add_contact_weibo)
	EditText mContactWeiboEdit;
	@ViewInject(R.id.crm_new_add_contact_weibo_label)
	private TextView mContactWeiboLabel;
	@ViewInject(R.id.crm_new_add_contact_weibo_clear)
	private ImageView mContactWeiboClear;

	/** 客户选择 **/
	@ViewInject(R.id.crm_new_add_contact_customer_select_linear)
	private LinearLayout mSeleteCustomerLinear;
	/** 关联客户 **/
	@ViewInject(R.id.crm_new_add_contact_customer_selecte_text)
	private TextView mSeleteCustomerText;

	/** 添加更多的布局 **/
	@ViewInject(R.id.crm_new_add_contact_addmore_linear)
	private LinearLayout mAddMoreLinear;
	/**
	 * Tapping this text reveals mAddMoreLinear and hides the text itself. Edit mode does the same
	 * in onCreate, so all fields show at once.
	 */
	@ViewInject(R.id.crm_new_add_contact_addmore_text)
	private TextView mAddMoreText;

	/** 生日 **/
	@ViewInject(R.id.crm_new_add_contact_birthday)
	private TextView mContactBirthdayText;
	/**
	 * Shown after a date is parsed in onActivityResult; set INVISIBLE when the returned date
	 * cannot be parsed.
	 */
	@ViewInject(R.id.crm_new_add_contact_birthday_label)
	private TextView mContactBirthdayLabel;

	/** 职务 **/
	@ViewInject(R.id.crm_new_add_contact_title)
	EditText mContactTitleEdit;
	@ViewInject(R.id.crm_new_add_contact_title_label)
	private TextView mContactTitleLabel;
	@ViewInject(R.id.crm_new_add_contact_title_clear)
	private ImageView mContactTitleClear;

	/** 爱好 **/
	@ViewInject(R.id.crm_new_add_contact_hobby)
	EditText mContactHobbyEdit;
	@ViewInject(R.id.crm_new_add_contact_hobby_label)
	private TextView mContactHobbyLabel;
	@ViewInject(R.id.crm_new_add_contact_hobby_clear)
	private ImageView mContactHobbyClear;

	/** 地址 **/
	@ViewInject(R.id.crm_new_add_contact_address)
	EditText mContactAddressEdit;
	@ViewInject(R.id.crm_new_add_contact_address_label)
	private TextView mContactAddressLabel;
	@ViewInject(R.id.crm_new_add_contact_address_clear)
	private ImageView mContactAddressClear;

	/** 职位 **/
	@ViewInject(R.id.crm_new_add_contact_post)
	EditText mContactPostEdit;
	@ViewInject(R.id.crm_new_add_contact_post_label)
	private TextView mContactPostLabel;
	@ViewInject(R.id.crm_new_add_contact_post_clear)
	private ImageView mContactPostClear;

	/** 备注 **/
	@ViewInject(R.id.crm_new_add_contact_remark)
	EditText mContactRemarkEdit;
	@ViewInject(R.id.crm_new_add_contact_remark_label)
	private TextView mContactRemarkLabel;
	@ViewInject(R.id.crm_new_add_contact_remark_clear)
	private ImageView mContactRemarkClear;

	/** 裁剪后的头像 **/
	private Bitmap mBitmap = null;
	/** BitmapUtils **/
	private BitmapUtils mBitmapUtils = null;
	/** 拍照文件 **/
	protected File tempFile;
	/** 所属客户id **/
	String mCustomId = "";
	/** 所属客户名称 **/
	private String mCustomName = "";
	/** 图片的保存路径 **/
	String filePath;
	/** 联系人ID **/
	String contactID = "0";
	/** 联系人各项输入 **/
	String mContactName, mContactComduty, mContactMobile, mContactEmail,
			mContactAddress, mContactRemark, mContactDepartment,
			mContactTelephone, mContactWeixin, mContactWeibo;
	/** 性别 **/
	String mContactSex;
	/** 生日 **/
	String mContactBirthday = "";
	/** 职务 **/
	String mContactTitle;
	/** 爱好 **/
	String mContactHobby;
	/** 职位 **/
	String mContactPost;
	/** 来源 **/
	String mComeStr;
	/** 身份信息 **/
	IdentityList mIdentityList;

	/** 从详情取传过来的联系人对象 - 有值就是编辑 没值就是添加 **/
	private CrmContact mContact;

	/**
	 * Set to this in onCreate, before initBiteUtils and before any handler or listener can use it.
	 */
	Context mContext;

	/** 最大重试次数 **/
	public int maxRetry = 5;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity. Upload
	 * callbacks therefore post here, so dialog, toast and network calls happen on that thread
	 * rather than the upload thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Dismissal errors are swallowed so the toast still shows even if the dialog's window
			// is already gone.
			case UPLOAD_FILE_FAIL:
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}
				AbToastUtil.showToast(mContext, "上传图片失败");
				break;
			// Reuses the shared dialog when present, so a second upload or the later request does
			// not stack dialogs.
			case UPLOAD_INIT_PROCESS:
				// 初始化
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
			// msg.obj is the upload server's response text. For success it must be JSON whose
			// "msg" is the string "1" and whose "items" array has a non-null first element, e.g.
			// {"msg":"1","items":[{...}]}. Anything else falls to one of the three failure
			// branches below.
			case UPLOAD_FILE_DONE:
				// The whole response text, not a single file name, is what later goes out as the
				// "urljson" parameter.
				String filename = msg.obj + "";
				AbLogUtil.i(mContext, filename);

				AbLogUtil.i(mContext, msg.obj.toString());
				JSONObject jsobject = JSON.parseObject(msg.obj.toString());
				String object = jsobject.getString("msg");
				if (object != null && object.equals("1")) {
					List<ImageUpload> list = JSON.parseArray(jsobject
							.getJSONArray("items").toString(), ImageUpload.class);
					if (list != null && list.size() > 0) {
						ImageUpload jsobject2 = list.get(0);
						if (jsobject2 != null) {
							// mAbRequestParams already holds every field put by the save click.
							// Only urljson is added here, just before the same add/edit request
							// the no-image path sends.
							mAbRequestParams.put("urljson", filename);

							// 开始请求服务器
							mQkyApplication.mQkyHttpConfig
									.qkyAddorEditContact(mAbRequestParams,
											new AddOrEditContactListener(CrmNewAddContactActivity.this,mContext));
						} else {
							// First item of the list is null.
							AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
							try {
								if (mDialog != null) {
									mDialog.dismiss();
								}
							} catch (Exception e) {
							}
						}
					} else {
						// "items" parsed to a null or empty list.
						AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
						try {
							if (mDialog != null) {
								mDialog.dismiss();
							}
						} catch (Exception e) {
						}
					}
				} else {
					// "msg" is absent or not "1".
					AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
					}
				}

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/** 点击选择客户 **/
	@OnClick(R.id.crm_new_add_contact_customer_select_linear)
	private void clickSelectCustomer(View v) {
		// The relate picker returns its choice under SELETE_CUSTOMER, which onActivityResult
		// handles exactly like CUSTOMERSELECT.
		Intent intent = new Intent(mContext, CustomerRelateActivity.class);
		intent.putExtra("comefrom", "contact");
		startActivityForResult(intent, SELETE_CUSTOMER);
	}

	/** 点击添加更多 **/
	@OnClick(R.id.crm_new_add_contact_addmore_text)
	private void clickAddMore(View v) {
		// One-way reveal: no shown code hides the extra fields again.
		mAddMoreLinear.setVisibility(View.VISIBLE);
		mAddMoreText.setVisibility(View.GONE);
	}

	/**
	 * 头像临时文件名
	 * 
	 * @return String
	 */
	final String getPhotoFileName() {
		// A fixed name means every capture, crop save and JPEG write reuses and overwrites the
		// same file name.
		return "contact_temp_image_head.jpg";
	}

	/**
	 * 初始化 BitmapUtils
	 */
	private void initBiteUtils() {
		// Disk-cached loader under external storage used only for the contact's head URL in
		// initData. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. The 160x160 cap
		// matches the crop size passed to startPhotoZoom.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,
				Environment.getExternalStorageDirectory()
						+ "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(R.drawable.icon_portrait_default);
		mBitmapUtils
				.configDefaultLoadFailedImage(R.drawable.icon_portrait_default);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
	}

	/** 初始化数据-在有对象传进来的时候值 **/
	private void initData() {
		// Runs only in edit mode. For each text field, a non-empty value is set and its label
		// shown; an empty value clears the field. Sex and birthday have no else branch. They are
		// also copied into mContactSex and mContactBirthday, because the save click reads those
		// fields rather than their TextViews.
		if (mContact != null) {

			/** 显示头像 **/
			String header_url = mContact.getHead_url();
			// Needs mBitmapUtils, so onCreate must call initBiteUtils before initData.
			if (!TextUtils.isEmpty(header_url)) {
				mBitmapUtils.display(mContactHeaderImage, header_url,
						new CustomBitmapLoadCallBack());
			} else {
				mContactHeaderImage
						.setImageResource(R.drawable.icon_portrait_default);
			}
			/** 联系人名称 **/
			String name = mContact.getUsername();
			if (!TextUtils.isEmpty(name)) {
				mContactNameEdit.setText(name);
				// Puts the cursor after the loaded name so typing appends.
				mContactNameEdit.setSelection(mContactNameEdit.getText()
						.length());
				mContactNameLabel.setVisibility(View.VISIBLE);
			} else {
				mContactNameEdit.setText("");
			}

			/** 职位 **/
			String comduty = mContact.getComduty();
			if (!TextUtils.isEmpty(comduty)) {
				mContactComdutyEdit.setText(comduty);
				mContactComdutyLabel.setVisibility(View.VISIBLE);
			} else {
				mContactComdutyEdit.setText("");
			}
			/** 手机 **/
			String mobile = mContact.getMobile();
			if (!TextUtils.isEmpty(mobile)) {
				mContactMobileEdit.setText(mobile);
				mContactMobileLabel.setVisibility(View.VISIBLE);
			} else {
				mContactMobileEdit.setText("");
			}
			/** 邮箱 **/
			String email = mContact.getEmail();
			if (!TextUtils.isEmpty(email)) {
				mContactEmailEdit.setText(email);
				mContactEmailLabel.setVisibility(View.VISIBLE);
			} else {
				mContactEmailEdit.setText("");
			}
			/** 微信号 **/
			String weixin = mContact.getWeixin();
			if (!TextUtils.isEmpty(weixin)) {
				mContactWeixinEdit.setText(weixin);
				mContactWeixinLabel.setVisibility(View.VISIBLE);
			} else {
				mContactWeixinEdit.setText("");
			}

			/** 部门 **/
			String department = mContact.getDepartment();
			if (!TextUtils.isEmpty(department)) {
				mContactDepartmentEdit.setText(department);
				mContactDepartmentLabel.setVisibility(View.VISIBLE);
			} else {
				mContactDepartmentEdit.setText("");
			}

			/** 电话 **/
			String telephone = mContact.getTelephone();
			if (!TextUtils.isEmpty(telephone)) {
				mContactTelephoneEdit.setText(telephone);
				mContactTelephoneLabel.setVisibility(View.VISIBLE);
			} else {
				mContactTelephoneEdit.setText("");
			}

			/** 微薄 **/
			String weibo = mContact.getWeibo();
			if (!TextUtils.isEmpty(weibo)) {
				mContactWeiboEdit.setText(weibo);
				mContactWeiboLabel.setVisibility(View.VISIBLE);
			} else {
				mContactWeiboEdit.setText("");
			}

			/** 性别 **/
			String sex = mContact.getSex();
			// Without this copy an unchanged sex would not be sent on save, since the save click
			// puts mContactSex, not the TextView text.
			if (!TextUtils.isEmpty(sex)) {
				mContactSexText.setText(sex);
				mContactSexLabel.setVisibility(View.VISIBLE);
				mContactSex = sex;
			}

			/** 职务 **/
			String title = mContact.getTitle();
			if (!TextUtils.isEmpty(title)) {
				mContactTitleEdit.setText(title);
				mContactTitleLabel.setVisibility(View.VISIBLE);
			} else {
				mContactTitleEdit.setText("");
			}

			/** 爱好 **/
			String hobby = mContact.getHobbies();
			if (!TextUtils.isEmpty(hobby)) {
				mContactHobbyEdit.setText(hobby);
				mContactHobbyLabel.setVisibility(View.VISIBLE);
			} else {
				mContactHobbyEdit.setText("");
			}

			/** 生日 **/
			String birthday = mContact.getBirthday();
			if (!TextUtils.isEmpty(birthday)) {
				mContactBirthdayText.setText(birthday);
				mContactBirthdayLabel.setVisibility(View.VISIBLE);
				// Same reason as sex: the save click sends mContactBirthday, and the date picker
				// also receives it as its default.
				mContactBirthday = birthday;

			}

			/** 地址 **/
			String address = mContact.getAddress();
			if (!TextUtils.isEmpty(address)) {
				mContactAddressEdit.setText(address);
				mContactAddressLabel.setVisibility(View.VISIBLE);
			} else {
				mContactAddressEdit.setText("");
			}

			/** 职位 **/
			String post = mContact.getPost();
			if (!TextUtils.isEmpty(post)) {
				mContactPostEdit.setText(post);
				mContactPostLabel.setVisibility(View.VISIBLE);
			} else {
				mContactPostEdit.setText("");
			}
			/** 备注 **/
			String remark = mContact.getRemark();
			if (!TextUtils.isEmpty(remark)) {
				mContactRemarkEdit.setText(remark);
				mContactRemarkLabel.setVisibility(View.VISIBLE);
			} else {
				mContactRemarkEdit.setText("");
			}
		}
	}

	/**
	 * 初始化头部
	 */
	private void initTitleBar() {
		// The title reflects the mode: a passed contact means edit, otherwise add.
		mAbTitleBar = getTitleBar();
		if (mContact != null) {
			mAbTitleBar.setTitleText(R.string.crm_contact_edit);
		} else {
			mAbTitleBar.setTitleText(R.string.crm_contact_add);
		}

		mAbTitleBar.setTitleBarBackground(R.drawable.globe_header_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white_text));
		mAbTitleBar.setLogo(R.drawable.return_off_btn_g);

		// The save button on the right of the title bar runs validation, parameter building and
		// submission.
		ImageView baocun = new ImageView(mContext);
		baocun.setImageResource(R.drawable.write2);
		mAbTitleBar.addRightView(baocun);
		baocun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Text fields are read at click time. Sex and birthday are not read here because
				// their pickers already stored them in fields.
				mContactName = mContactNameEdit.getText().toString();
				mContactAddress = mContactAddressEdit.getText().toString();
				mContactComduty = mContactComdutyEdit.getText().toString();
				mContactDepartment = mContactDepartmentEdit.getText()
						.toString();
				mContactEmail = mContactEmailEdit.getText().toString();
				mContactHobby = mContactHobbyEdit.getText().toString();
				mContactMobile = mContactMobileEdit.getText().toString();
				mContactPost = mContactPostEdit.getText().toString();
				mContactRemark = mContactRemarkEdit.getText().toString();
				mContactTelephone = mContactTelephoneEdit.getText().toString();
				mContactTitle = mContactTitleEdit.getText().toString();
				mContactWeibo = mContactWeiboEdit.getText().toString();
				mContactWeixin = mContactWeixinEdit.getText().toString();

				// Checks run in order, name then customer id, and only the first failure is
				// toasted. mCustomId comes from the intent, the edited contact's accountid, or a
				// customer picker result.
				if (TextUtils.isEmpty(mContactName)) {
					AbToastUtil.showToast(mContext, R.string.contact_name_null);
				} else if (TextUtils.isEmpty(mCustomId)) {
					AbToastUtil.showToast(mContext,
							R.string.customer_select_text);
				} else {
					// User and list identifiers are added only when the application's identity
					// data has the matching parts.
					if (mIdentityList != null && mIdentityList != null) {
						if (mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("listuserid", mIdentityList
									.getIdentity().getSysid());
						}
						if (mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid", mIdentityList
									.getSocial().getListid());
						}
					}

					// contactID stays "0" for a new contact; in edit mode onCreate replaces it
					// with the contact's sysid.
					mAbRequestParams.put("contactid", contactID);
					mAbRequestParams.put("customerid", mCustomId);
					mAbRequestParams.put("username", mContactName);

					// Optional fields are put only when non-empty, so a blank field adds no key
					// for it.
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
					if (!TextUtils.isEmpty(mContactHobby)) {
						mAbRequestParams.put("hobbies", mContactHobby);
					}
					if (!TextUtils.isEmpty(mContactWeixin)) {
						mAbRequestParams.put("weixin", mContactWeixin);
					}

					// accountid carries the same value as customerid.
					mAbRequestParams.put("accountid", mCustomId);
					// With a saved avatar, the request is deferred. The upload runs first, and
					// handler's UPLOAD_FILE_DONE branch sends the request with urljson added.
					// Without one, the request is sent right away.
					if (!TextUtils.isEmpty(filePath)) {
						UploadManager uploadManager = UploadManager
								.getInstance();
						// Registers this activity so UploadManager delivers initUpload and
						// onUploadDone here.
						uploadManager.setOnUploadProcessListener(CrmNewAddContactActivity.this);
						uploadManager
								.uploadFile(
										filePath,
										"img",
										"http://203.0.113.10:8889/manyresources",
										null);
					} else {
						mQkyApplication.mQkyHttpConfig
								.qkyAddorEditContact(mAbRequestParams,
										new AddOrEditContactListener(CrmNewAddContactActivity.this,mContext));
					}
				}

			}
		});
	}

	/**
	 * 保存图片到指定路径
	 */
	private void setPicToView(Intent picdata) {
		// Reads the crop result bitmap from the "data" extra, present because startPhotoZoom set
		// return-data. It shows the bitmap and saves a copy to the image download directory. It
		// then keeps a copy in mBitmap and writes a JPEG under external storage, recording that
		// path in filePath for the save click.
		FileOutputStream outStream = null;
		Bitmap photo = null;
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			mContactHeaderImage.setImageBitmap(bitmap);
			/** 保存到本地 **/
			String filePathStr = AbFileUtil.getImageDownloadDir(mContext)
					+ "/" + getPhotoFileName();
			// Quality 100 is the highest compression quality.
			BitmapSaver.saveBmpToSd(filePathStr, bitmap, 100);

			if (extras != null) {
				try {
					photo = extras.getParcelable("data");
					// No bitmap in the result: return without touching filePath; the finally block
					// still runs.
					if (photo == null) {
						try {
							if (null != null) {
								outStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (photo != null) {
							if (!photo.isRecycled()) {
								photo.recycle();
							}
						}
						return;
					}

					if (photo != null) {
						// A copy is kept because photo is recycled in finally. The header view
						// then shows mBitmap rather than a recycled bitmap.
						mBitmap = photo.copy(photo.getConfig(), true);
					}
					mContactHeaderImage.setImageBitmap(mBitmap);

					try {
						// Creates the folder if missing; the boolean result is not checked, and a
						// failure surfaces as an exception from the stream below.
						new File(Environment.getExternalStorageDirectory()
								+ "/myImage/").mkdirs();
						String savePath = Environment.getExternalStorageDirectory()
								+ "/myImage/" + getPhotoFileName();
						outStream = new FileOutputStream(savePath);
						photo.compress(Bitmap.CompressFormat.JPEG, 100,
								outStream);
						outStream.flush();
						outStream.close();
						// filePath is set only after a full write. If writing throws, it keeps its
						// previous value.
						filePath = savePath;

						AbLogUtil.i(mContext, "照片已保存到：" + savePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream may already be closed on the success path; closing a
					// FileOutputStream a second time has no effect.
					try {
						if (null != outStream) {
							outStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Frees the pixel memory of the crop result; mBitmap holds the displayed copy.
					if (photo != null) {
						if (!photo.isRecycled()) {
							photo.recycle();
						}
					}
				}
			}

		}
	}

	/** 显示加载头像的dialog **/
	@SuppressLint("InflateParams")
	private void showDialog() {
		// Builds a full-width, content-height dialog with three buttons: gallery, camera and
		// cancel. Each button dismisses the dialog before acting.
		View dialog = getLayoutInflater().inflate(R.layout.dialog_item, null);
		final Dialog dialog1 = new Dialog(this, R.style.add_dialog);
		dialog1.setContentView(dialog, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog1.getWindow();
		window.setWindowAnimations(R.style.add_dialog_animation);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		// Applies the changed position and size attributes to the dialog window.
		dialog1.onWindowAttributesChanged(wl);
		dialog1.setCanceledOnTouchOutside(true);
		dialog1.show();

		Button btn_xiangce = (Button) dialog.findViewById(R.id.btn_xiangce);
		Button btn_paizhao = (Button) dialog.findViewById(R.id.btn_paizhao);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

		btn_xiangce.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				Intent picture = new Intent(Intent.ACTION_PICK, null);
				picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// The gallery result comes back as 1025, and onActivityResult crops the returned
				// Uri.
				startActivityForResult(picture, 1025);
			}
		});

		btn_paizhao.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				Intent picture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size image to tempFile. Result 1024 then crops from
				// tempFile, because the camera result intent is not relied on for the image.
				picture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempFile));
				startActivityForResult(picture, 1024);
			}
		});

		btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
	}

	/**
	 * 
	 * 功能描述:裁剪图片
	 * 
	 * @param uri
	 * @param size
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks a crop activity for a square (1:1) image of size x size pixels. With return-data
		// true, the bitmap comes back in the result extras that setPicToView reads under request
		// code 1026.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		/** 宽高比例 **/
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		/** 输出的宽高大小 **/
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);

		/** return-data为true时，会直接返回bitmap数据 **/
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 1026);
	}

	/** 点击联系⼈头像框：弹出dialog选择拍照或者相册 **/
	@OnClick(R.id.crm_new_add_contact_header_layout)
	public void clickContactHeader(View v) {
		// Opens the avatar source chooser; the rest of the flow continues in onActivityResult.
		showDialog();
	}

	/***
	 * 点击修改联系人性别
	 */
	@OnClick(R.id.crm_new_add_contact_sext_layout)
	@SuppressLint("InflateParams")
	public void clickContactSext(View v) {
		// Inflated without a parent, hence the lint suppression.
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.crm_change_sex_dialog, null);
		TextView title = (TextView) view.findViewById(R.id.sex_select);
		TextView man = (TextView) view.findViewById(R.id.man);
		TextView women = (TextView) view.findViewById(R.id.women);
		title.setText(R.string.crm_contact_sext_select);
		title.setGravity(Gravity.CENTER);
		man.setText(R.string.contact_new_sext_men);
		women.setText(R.string.contact_new_sext_women);
		final Dialog dialog = new Dialog(mContext, R.style.dialog_notitle);
		dialog.show();
		// The content view is set after show().
		dialog.getWindow().setContentView(view);

		women.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored sex is the displayed localized string, read back from the TextView
				// after setting it. Picking men or women therefore sends that label text.
				mContactSexText.setText(R.string.contact_new_sext_women);
				mContactSex = mContactSexText.getText().toString();
				mContactSexLabel.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});

		man.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContactSexText.setText(R.string.contact_new_sext_men);
				mContactSex = mContactSexText.getText().toString();
				mContactSexLabel.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});

	}

	/** 点击客户名称的修改： 弹出客户选择页面 **/
	@OnClick(R.id.crm_new_add_contact_customer_select_layout)
	public void clickCustomSelect(View v) {
		Intent intent = new Intent(mContext, CrmCustomerSelectActivity.class);
		// Passes the current customer id, which may be empty or null, to the picker.
		intent.putExtra("customerid", mCustomId);
		startActivityForResult(intent, CUSTOMERSELECT);
	}

	/** 点击联系⼈生⽇选项框 **/
	@OnClick(R.id.crm_new_add_contact_birthday_layout)
	public void clickContactBirthday(View v) {
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		// An empty string is passed when no birthday is set yet.
		intent.putExtra("defaulttime", mContactBirthday);
		startActivityForResult(intent, SELECT_DATE);
	}

	/** 名字的清除 **/
	@OnClick(R.id.crm_new_add_contact_name_clear)
	public void clickNameClear(View v) {
		// Clearing edits the Editable in place, so any text watcher set up by setTextChangeLinster
		// sees the change.
		mContactNameEdit.getText().clear();
	}

	/** 手机的清除 **/
	@OnClick(R.id.crm_new_add_contact_mobile_clear)
	public void clickMobileClear(View v) {
		mContactMobileEdit.getText().clear();
	}

	/** 邮箱的清除 **/
	@OnClick(R.id.crm_new_add_contact_email_clear)
	public void clickEmailClear(View v) {
		mContactEmailEdit.getText().clear();
	}

	/** 微信的清除 **/
	@OnClick(R.id.crm_new_add_contact_weixin_clear)
	public void clickWeixinClear(View v) {
		mContactWeixinEdit.getText().clear();
	}

	/** 部门的清除 **/
	@OnClick(R.id.crm_new_add_contact_department_clear)
	public void clickDepartmentClear(View v) {
		mContactDepartmentEdit.getText().clear();
	}

	/** 职位的清除 **/
	@OnClick(R.id.crm_new_add_contact_comduty_clear)
	public void clickComdutyClear(View v) {
		mContactComdutyEdit.getText().clear();
	}

	/** 电话的清除 **/
	@OnClick(R.id.crm_new_add_contact_telephone_clear)
	public void clickTelephoneClear(View v) {
		mContactTelephoneEdit.getText().clear();
	}

	/** 微博的清除 **/
	@OnClick(R.id.crm_new_add_contact_weibo_clear)
	public void clickWeiboClear(View v) {
		mContactWeiboEdit.getText().clear();
	}

	/** 职务的清除 **/
	@OnClick(R.id.crm_new_add_contact_title_clear)
	public void clickTitleClear(View v) {
		mContactTitleEdit.getText().clear();
	}

	/** 爱好的清除 **/
	@OnClick(R.id.crm_new_add_contact_hobby_clear)
	public void clickHobbyClear(View v) {
		mContactHobbyEdit.getText().clear();
	}

	/** 地址的清除 **/
	@OnClick(R.id.crm_new_add_contact_address_clear)
	public void clickAddressClear(View v) {
		mContactAddressEdit.getText().clear();
	}

	/** 职位的清除 **/
	@OnClick(R.id.crm_new_add_contact_post_clear)
	public void clickPostClear(View v) {
		mContactPostEdit.getText().clear();
	}

	/** 备注的清除 **/
	@OnClick(R.id.crm_new_add_contact_remark_clear)
	public void clickRemarkClear(View v) {
		mContactRemarkEdit.getText().clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The content view and injection must come before any view access,
		// mContext before initBiteUtils, and initBiteUtils before initData.
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.crm_new_addcontact);
		ViewUtils.inject(this);
		mContext = this;
		mIdentityList = mQkyApplication.mIdentityList;
		initBiteUtils();

		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras yield null strings. TextUtils.isEmpty below treats null like empty.
			mCustomId = intent.getStringExtra("customerid");
			mCustomName = intent.getStringExtra("customername");
			mComeStr = intent.getStringExtra("come");

			if (intent.getExtras() != null) {
				mContact = (CrmContact) intent.getExtras().get("contact");
			}
		}

		// With a customer id supplied, the picker row and select icon are hidden, since the
		// customer is already fixed.
		if (!TextUtils.isEmpty(mCustomId)) {
			mSeleteCustomerLinear.setVisibility(View.GONE);
			mSelectImage.setVisibility(View.GONE);
		} else {
			mSeleteCustomerLinear.setVisibility(View.VISIBLE);
			mSelectImage.setVisibility(View.VISIBLE);
		}

		/** 如果客户名称不是空的 **/
		if (!TextUtils.isEmpty(mCustomName)) {
			mSeleteCustomerText.setText(mCustomName);
		}
		// Edit mode overrides the contact id and the customer id from the passed contact. It hides
		// the picker row and shows all extra fields.
		if (mContact != null) {
			mSeleteCustomerLinear.setVisibility(View.GONE);
			contactID = mContact.getSysid();
			mCustomId = mContact.getAccountid();
			mAddMoreLinear.setVisibility(View.VISIBLE);
			mAddMoreText.setVisibility(View.GONE);
		}

		// initData fills fields before setTextChangeLinster is attached, and initTitleBar reads
		// mContact to choose its title.
		initData();
		initTitleBar();

		// Each edit is linked to its clear button and label.
		QkyCommonUtils.setTextChangeLinster(mContactNameEdit,
				mContactNameClear, mContactNameLabel);
		QkyCommonUtils.setTextChangeLinster(mContactAddressEdit,
				mContactAddressClear, mContactAddressLabel);
		QkyCommonUtils.setTextChangeLinster(mContactComdutyEdit,
				mContactComdutyClear, mContactComdutyLabel);
		QkyCommonUtils.setTextChangeLinster(mContactDepartmentEdit,
				mContactDepartmentClear, mContactDepartmentLabel);
		QkyCommonUtils.setTextChangeLinster(mContactEmailEdit,
				mContactEmailClear, mContactEmailLabel);
		QkyCommonUtils.setTextChangeLinster(mContactHobbyEdit,
				mContactHobbyClear, mContactHobbyLabel);
		QkyCommonUtils.setTextChangeLinster(mContactMobileEdit,
				mContactMobileClear, mContactMobileLabel);
		QkyCommonUtils.setTextChangeLinster(mContactPostEdit,
				mContactPostClear, mContactPostLabel);
		QkyCommonUtils.setTextChangeLinster(mContactRemarkEdit,
				mContactRemarkClear, mContactRemarkLabel);
		QkyCommonUtils.setTextChangeLinster(mContactTelephoneEdit,
				mContactTelephoneClear, mContactTelephoneLabel);
		QkyCommonUtils.setTextChangeLinster(mContactTitleEdit,
				mContactTitleClear, mContactTitleLabel);
		QkyCommonUtils.setTextChangeLinster(mContactWeiboEdit,
				mContactWeiboClear, mContactWeiboLabel);
		QkyCommonUtils.setTextChangeLinster(mContactWeixinEdit,
				mContactWeixinClear, mContactWeixinLabel);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page tracking; onPageEnd/onPause here pair with onPageStart/onResume in
		// onResume.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches by request code: 0, 1 and 2 from the pickers, and 1024, 1025 and 1026 for
		// camera, gallery and crop.
		switch (requestCode) {
		case SELECT_DATE:
			if (resultCode == RESULT_OK && data != null) {
				try {
					// Expects the "time" extra to begin with a yyyy-MM-dd form of at least 10
					// characters. Year is chars 0-3, month 5-6 and day 8-9. A missing extra or a
					// shorter string throws and lands in the catch, which leaves mContactBirthday
					// unchanged.
					String time = data.getStringExtra("time").toString();
					String month = time.substring(5, 7);
					String date = time.substring(8, 10);
					String year = time.substring(0, 4);
					// The display always joins parts with "-", while mContactBirthday stores the
					// first 10 characters as returned.
					mContactBirthdayText.setText(year + "-" + month + "-"
							+ date);
					mContactBirthday = time.substring(0, 10);
					mContactBirthdayLabel.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mContactBirthdayText.setText("");
					mContactBirthdayLabel.setVisibility(View.INVISIBLE);
				}
			}
			break;

		case CUSTOMERSELECT:
		// Both customer pickers return a Customer under "customer". Its sysid becomes mCustomId,
		// which the save click requires.
		case SELETE_CUSTOMER:
			if (resultCode == RESULT_OK && data != null) {
				if (data.getExtras() != null) {
					Customer customer = (Customer) data.getExtras().get(
							"customer");
					if (customer != null) {
						mCustomId = customer.getSysid();
						mSeleteCustomerText.setText(customer.getCustomername());
					}
				}
			}
			break;

		case 1024:
			// The camera result is checked by resultCode, because its image is in tempFile and not
			// in data.
			if (resultCode == RESULT_OK)
				startPhotoZoom(Uri.fromFile(tempFile), 160);
			break;

		case 1025:
			// The gallery and crop results are checked only for non-null data.
			if (data != null)
				startPhotoZoom(data.getData(), 160);
			break;
		case 1026:
			if (data != null)
				setPicToView(data);
			break;
		}

	}

	/**
	 * Callbacks for the add/edit request, sent from either the save click or the upload handler.
	 * onStart shows the shared mDialog and onFinish dismisses it. onSuccess finishes the activity
	 * on server code "1" and otherwise toasts the server message.
	 */
	private class AddOrEditContactListener extends BaseListener {

		final CrmNewAddContactActivity activity;
		public AddOrEditContactListener(CrmNewAddContactActivity crmNewAddContactActivity,
				Context context) {
			super(context);
			activity = crmNewAddContactActivity;
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			try {
				// Dismissal errors are swallowed, as in the handler.
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext,
						activity.getResources().getString(R.string.loading));
				activity.mDialog.show();
			} else {
				if (!activity.mDialog.isShowing()) {
					activity.mDialog.show();
				}
			}
			// Logs the full request parameter string for each add/edit request.
			AbLogUtil.i(activity.mContext, "新建/编辑联系人 ="
					+ activity.mAbRequestParams.getParamString());
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject obj = JSON.parseObject(content);

			// Success is keyed on "code", while the upload response in handler is keyed on "msg".
			if ("1".equals(obj.getString("code"))) {

				// When the activity was opened with come="list", the customer's detail page opens
				// before this activity closes.
				if ("list".equals(activity.mComeStr)) {
					Intent Mintent = new Intent(activity.mContext,
							CrmNewCustomerDetailActivity.class);
					Mintent.putExtra("customerid", activity.mCustomId);
					Mintent.putExtra("comefrom", "isfromlist");
					activity.startActivity(Mintent);
				}

				activity.finish();

			} else {
				AbToastUtil
						.showToast(activity.mContext, obj.getString("msg"));
			}

			LogUtils.i(TAG, obj.toString());
		}

	}

	/**
	 * Progress updates are ignored; only start and completion are handled.
	 */
	@Override
	public void onUploadProcess(int responsecode) {
	}

	/**
	 * Posts to handler so the progress dialog is created on the handler's thread. The file size
	 * travels in arg1.
	 */
	@Override
	public void initUpload(int filesize) {
		Message message = Message.obtain();
		message.what = UPLOAD_INIT_PROCESS;
		message.arg1 = filesize;
		handler.sendMessage(message);
	}

	@Override
	public void onUploadDone(int responseode, String filename) {

		Message message = Message.obtain();
		// Only response code TO_UPLOAD_FILE (1) counts as success. Any other code becomes
		// UPLOAD_FILE_FAIL, and both cases carry the response text as obj.
		switch (responseode) {
		case TO_UPLOAD_FILE:
			message.what = UPLOAD_FILE_DONE;
			message.arg1 = responseode;
			message.obj = filename;
			handler.sendMessage(message);
			break;
		default:
			message.what = UPLOAD_FILE_FAIL;
			message.arg1 = responseode;
			message.obj = filename;
			handler.sendMessage(message);
			break;
		}

	}

}
