/*
 * Edits the detail record of an existing customer that is handed in as the "customer" intent
 * extra. onCreate wires the views and calls initData, which copies each non-empty stored field
 * into an edit box or picker label. Picker rows start other activities for a result, and
 * onActivityResult writes the returned value into a string field and its label. Saving reads the
 * values back from the widgets into the shared request params and sends them asynchronously.
 * AddOrEditCustomerListener then drives a progress dialog, shows toasts, and closes the screen on
 * success.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.personal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSelectIndustryActivity;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmCustomerChannelActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmCustomerGradeActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 个人版编辑客户详细资料
 */
public class CrmCustomerEditDetailActivity extends BaseActivity {

	/**
	 * Set to this in onCreate before anything else uses it. Intents, the sex dialog and the save
	 * listener all go through it.
	 */
	Context mContext;
	/**
	 * Read from the launching intent in onCreate. initData reads every stored value from it, and
	 * save sends its sysid as customerid.
	 */
	private Customer mCustomer;
	/**
	 * Request codes passed to startActivityForResult and dispatched in onActivityResult, so they
	 * must stay distinct. Any other code falls through to the superclass.
	 */
	private static final int CUSTOMER_GRADE = 1;// 客户等级
	private static final int SELECTINDUSTRYLIST = 2;// 行业分类
	private static final int SELECT_PROVINCE = 3;// 省份
	private static final int CUSTOMER_CHANNEL = 4;// 客户来源
	private static final int SELECT_DATE = 5;// 从日历里选择时间
	/**
	 * Progress dialog created lazily by the listener's onStart and reused by later saves. onFinish
	 * dismisses it.
	 */
	public Dialog mDialog;

	/**
	 * Views come in pairs. An EditText or a value label ("text2") holds the data, and a companion
	 * label ("text1") is made visible once a value is present.
	 */
	@ViewInject(R.id.customer_name_text)
	private EditText mNameEdit;
	@ViewInject(R.id.customer_name_text1)
	private TextView mNameText;
	@ViewInject(R.id.customer_sex_text1)
	TextView mSexText1;
	@ViewInject(R.id.customer_sex_text2)
	TextView mSexText2;
	@ViewInject(R.id.customer_appellation_text1)
	private TextView mAppellationText;
	@ViewInject(R.id.customer_appellation_text)
	private EditText mAppellationEdit;
	@ViewInject(R.id.customer_grade_text1)
	private TextView mCustomerGradeText1;
	@ViewInject(R.id.customer_grade_text2)
	private TextView mCustomerGradeText2;
	@ViewInject(R.id.customer_mobile_text)
	private EditText mMobileEdit;
	@ViewInject(R.id.customer_mobile_text1)
	private TextView mMobileText;
	@ViewInject(R.id.customer_telephone_text)
	private EditText mPhoneEdit;
	@ViewInject(R.id.customer_telephone_text1)
	private TextView mPhoneText;
	@ViewInject(R.id.customer_rmail_text)
	private EditText mEmailEdit;
	@ViewInject(R.id.customer_rmail_text1)
	private TextView mEmailText;
	@ViewInject(R.id.customer_weixin_text)
	private EditText mWeixinEdit;
	@ViewInject(R.id.customer_weixin_text1)
	private TextView mWeixinText;
	@ViewInject(R.id.customer_weibo_text)
	private EditText mWeiboEdit;
	@ViewInject(R.id.customer_weibo_text1)
	private TextView mWeiboText;
	@ViewInject(R.id.customer_industry_text1)
	private TextView mIndustryText1;
	@ViewInject(R.id.customer_industry_text2)
	private TextView mIndustryText2;
	@ViewInject(R.id.customer_company_name_text)
	private EditText mCompanyNameEdit;
	@ViewInject(R.id.customer_company_name_text1)
	private TextView mCompanyNameText;
	@ViewInject(R.id.customer_province_text1)
	private TextView mProvinceText1;
	@ViewInject(R.id.customer_province_text2)
	private TextView mProvinceText2;
	@ViewInject(R.id.customer_address_text)
	private EditText mAddressEdit;
	@ViewInject(R.id.customer_address_text1)
	private TextView mAddressText;
	@ViewInject(R.id.customer_zipelephone_text)
	private EditText mZipCodeEdit;
	@ViewInject(R.id.customer_zipelephone_text1)
	private TextView mZipCodeText;
	@ViewInject(R.id.customer_channel_text1)
	private TextView mCustomerChannelText1;
	@ViewInject(R.id.customer_channel_text2)
	private TextView mCustomerChannelText2;
	@ViewInject(R.id.customer_needcontent_text)
	private EditText mNeedContentEdit;
	@ViewInject(R.id.customer_needcontent_text1)
	private TextView mNeedContentText;
	@ViewInject(R.id.customer_contact_birthday_text1)
	private TextView mBirthdayText1;
	/**
	 * Like the other picker labels, mBirthdayText2 shows the value while mBirthdayText1 is only
	 * toggled between visible and invisible.
	 */
	@ViewInject(R.id.customer_contact_birthday_text2)
	private TextView mBirthdayText2;
	/**
	 * 客户姓名
	 */
	private String mNameStr;
	/**
	 * 客户性别
	 */
	private String mSexStr;
	/**
	 * 客户称谓
	 */
	private String mAppellationStr;
	/**
	 * 客户等级
	 */
	private String mCustomerGradeStr;
	/**
	 * 移动电话
	 */
	private String mMobileStr;
	/**
	 * 公司电话
	 */
	private String mPhoneStr;
	/**
	 * 邮箱地址
	 */
	private String mEmailStr;
	/**
	 * 微信
	 */
	private String mWeixinStr;
	/**
	 * 微博
	 */
	private String mWeiboStr;
	/**
	 * 行业分类
	 */
	private String mIndustryStr;
	/**
	 * 公司名称
	 */
	private String mCompanyNameStr;
	/**
	 * 所在省
	 */
	private String mProvinceStr;
	/**
	 * 公司地址
	 */
	private String mAddressStr;
	/**
	 * 邮编
	 */
	private String mZipCodeStr;
	/**
	 * 客户来源
	 */
	private String mCustomerChannelStr;
	/**
	 * 客户需求
	 */
	private String mNeedContentStr;
	/**
	 * 联系人生日
	 */
	private String mBirthdayStr;
	/**
	 * 选择的行业分类
	 */
	private WhetherSelect mWhetherSelect;

	/**
	 * Leaves without saving, so any unsaved edits are discarded.
	 */
	@OnClick(R.id.titlebar_btn_back)
	private void clickBack(View view) {
		this.finish();
	}

	/**
	 * The grade picker returns its choice in the "selectstr" extra, which is handled in
	 * onActivityResult.
	 */
	@OnClick(R.id.customer_company_grade_rlay)
	private void clickCompanyGrade(View view) {
		Intent intent = new Intent(mContext, CrmCustomerGradeActivity.class);
		startActivityForResult(intent, CUSTOMER_GRADE);
	}

	/**
	 * Reuses the photo-chooser dialog layout: the title row becomes the gender prompt, the gallery
	 * row becomes the male option and the camera row becomes the female option. A new dialog is
	 * built on every tap.
	 */
	@OnClick(R.id.customer_sex_rlay)
	private void clickSelectSex(View view) {
		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_chooser, null);
		final TextView photoChoose = (TextView) dialogLayout.findViewById(R.id.dialog_photo_choose);
		TextView camera = (TextView) dialogLayout.findViewById(R.id.dialog_photo_camera);
		TextView gallery = (TextView) dialogLayout.findViewById(R.id.dialog_photo_gallery);
		photoChoose.setText(R.string.account_edit_genders);
		photoChoose.setGravity(Gravity.CENTER);
		gallery.setText(R.string.customer_gentlemen);
		camera.setText(R.string.customer_lady);
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.show();
		// The content view is set on the dialog's window only after show().
		dialog.getWindow().setContentView(dialogLayout);
		camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the label changes here. The save step reads this label's text and sends it
				// as cusproperty.
				mSexText2.setText(R.string.customer_lady);
				mSexText1.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		gallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSexText2.setText(R.string.customer_gentlemen);
				mSexText1.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});

	}

	@OnClick(R.id.customer_industry_rlay)
	private void clickIndustry(View view) {
		Intent intent = new Intent(mContext, CEOSelectIndustryActivity.class);
		// Passes the last industry selection, which is null until the picker has returned once,
		// because initData sets only the industry text.
		intent.putExtra(CEOSelectIndustryActivity.SELECTINDUSTRYLIST, mWhetherSelect);
		// Sends false under "needall" to the industry picker.
		intent.putExtra("needall", false);
		startActivityForResult(intent, SELECTINDUSTRYLIST);
	}

	@OnClick(R.id.customer_province_rlay)
	private void clickProvince(View view) {
		Intent intent = new Intent(mContext, BySearchCompanyAddressActivity.class);
		// Passes the current province string, which initData seeds from the stored customer.
		intent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST, mProvinceStr);
		startActivityForResult(intent, SELECT_PROVINCE);
	}

	@OnClick(R.id.customer_channel_rlay)
	private void clickCustomerChannel(View view) {
		// The channel picker returns its choice in the "selectstr" extra, the same key the grade
		// picker uses.
		Intent intent = new Intent(mContext, CrmCustomerChannelActivity.class);
		startActivityForResult(intent, CUSTOMER_CHANNEL);
	}

	@OnClick(R.id.customer_contact_birthday_rlay)
	public void clickContactBirthday(View view) {
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		// Holds the stored birthday, and stays null if there is none until a date is picked.
		intent.putExtra("defaulttime", mBirthdayStr);
		// The picked value comes back under the "time" extra.
		startActivityForResult(intent, SELECT_DATE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch ignores cancelled results. A null value leaves both the field and its label
		// unchanged, except where noted.
		switch (requestCode) {
		case CUSTOMER_GRADE:
			if (resultCode == RESULT_OK && data != null) {
				mCustomerGradeStr = data.getStringExtra("selectstr");
				if (mCustomerGradeStr != null) {
					mCustomerGradeText2.setText(mCustomerGradeStr);
					mCustomerGradeText1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case SELECTINDUSTRYLIST:
			// The extras bundle must also be non-null here because the object is read from it
			// directly.
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				// The returned object is kept even if its name is null, so the next industry pick
				// is still seeded with it.
				mWhetherSelect = (WhetherSelect) data.getExtras().get(CEOSelectIndustryActivity.SELECTINDUSTRYLIST);
				if (mWhetherSelect != null && mWhetherSelect.getName() != null) {
					mIndustryStr = mWhetherSelect.getName();
					mIndustryText2.setText(mIndustryStr);
					mIndustryText1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case SELECT_PROVINCE:
			// An OK result is assumed to always carry data.
			if (resultCode == RESULT_OK) {
				mProvinceStr = data.getStringExtra(
						BySearchCompanyAddressActivity.SELECTADDRESSLIST);
				// Stored even when null. The label is updated only for a non-null value.
				if (mProvinceStr != null) {
					mProvinceText2.setText(mProvinceStr);
					mProvinceText1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case CUSTOMER_CHANNEL:
			if (resultCode == RESULT_OK && data != null) {
				mCustomerChannelStr = data.getStringExtra("selectstr");
				if (mCustomerChannelStr != null) {
					mCustomerChannelText2.setText(mCustomerChannelStr);
					mCustomerChannelText1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case SELECT_DATE:
			// The date string is split by position: characters 0–3 are the year, 5–6 the month and
			// 8–9 the day. They are then rejoined with '-'.
			if (resultCode == RESULT_OK && data != null) {
				try {
					String mBirthday = data.getStringExtra("time");
					String month = mBirthday.substring(5, 7);
					String day = mBirthday.substring(8, 10);
					String year = mBirthday.substring(0, 4);
					// If the source uses another separator, such as '/', the label still shows '-'
					// separators while mBirthdayStr keeps the raw first ten characters.
					String date = (new StringBuilder(String.valueOf(year)))
							.append("-").append(month).append("-").append(day)
							.toString();
					mBirthdayText2.setText(date);
					mBirthdayStr = mBirthday.substring(0, 10);
					mBirthdayText1.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mBirthdayText2.setText("");
					mBirthdayText1.setVisibility(View.INVISIBLE);
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * 保存客户
	 * 
	 * @param view
	 */
	@OnClick(R.id.titlebar_btn_save)
	private void clickSaveCustomer(View view) {
		// Every sent field except the birthday is re-read from its widget here. For picker rows
		// this means whatever text the label currently holds, including any layout default when
		// nothing was set.
		mNameStr = mNameEdit.getText().toString();
		mSexStr = mSexText2.getText().toString();
		mAppellationStr = mAppellationEdit.getText().toString();
		mCustomerGradeStr = mCustomerGradeText2.getText().toString();
		mMobileStr = mMobileEdit.getText().toString();
		mPhoneStr = mPhoneEdit.getText().toString();
		mEmailStr = mEmailEdit.getText().toString();
		mWeixinStr = mWeixinEdit.getText().toString();
		mWeiboStr = mWeiboEdit.getText().toString();
		mIndustryStr = mIndustryText2.getText().toString();
		mCompanyNameStr = mCompanyNameEdit.getText().toString();
		mProvinceStr = mProvinceText2.getText().toString();
		mAddressStr = mAddressEdit.getText().toString();
		mZipCodeStr = mZipCodeEdit.getText().toString();
		mNeedContentStr = mNeedContentEdit.getText().toString();
		mCustomerChannelStr = mCustomerChannelText2.getText().toString();
		// The identity list is loaded from the local database on first need and cached on the
		// application object for later calls.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		// listuserid and listid are added only when the corresponding identity parts exist.
		// Otherwise those keys are left out of this call.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		// Server keys differ from the screen fields: sales carries the appellation, fax the mobile
		// number, website the e-mail, totaluser the Weixin ID, customername_full the company name
		// and remark the needs text.
		mAbRequestParams.put("customername", mNameStr);
		mAbRequestParams.put("cusproperty", mSexStr);
		mAbRequestParams.put("sales", mAppellationStr);
		mAbRequestParams.put("level", mCustomerGradeStr);
		mAbRequestParams.put("fax", mMobileStr);
		mAbRequestParams.put("telephone", mPhoneStr);
		mAbRequestParams.put("website", mEmailStr);
		mAbRequestParams.put("totaluser", mWeixinStr);
		mAbRequestParams.put("weibo", mWeiboStr);
		mAbRequestParams.put("industry", mIndustryStr);
		mAbRequestParams.put("customername_full", mCompanyNameStr);
		// Unlike the other fields, this is not read back from the screen. It holds the stored or
		// picked date and stays null if neither exists.
		mAbRequestParams.put("memorialday", mBirthdayStr);
		mAbRequestParams.put("province", mProvinceStr);
		mAbRequestParams.put("address", mAddressStr);
		mAbRequestParams.put("zipcode", mZipCodeStr);
		mAbRequestParams.put("customerfrom", mCustomerChannelStr);
		mAbRequestParams.put("remark", mNeedContentStr);
		// The stored customer's sysid identifies which record the server updates.
		mAbRequestParams.put("customerid", mCustomer.getSysid());
		// A fixed value of "1" is sent with every edit from this screen.
		mAbRequestParams.put("comefrom", "1");
		// The full parameter string is logged before the request goes out.
		AbLogUtil.i(mContext, "个人版编辑客户="
				+ mAbRequestParams.getParamString());
		// Returns immediately. The outcome arrives through the listener's onStart, onSuccess or
		// onFailure, and onFinish callbacks.
		mQkyApplication.mQkyHttpConfig.qkyAddOrEditCustomer(mAbRequestParams,
				new AddOrEditCustomerListener(this,mContext));
	}
	
	/**
	 * Holds the activity explicitly so that callbacks can reach its dialog, context and finish().
	 */
	class AddOrEditCustomerListener extends BaseListener{
		final CrmCustomerEditDetailActivity activity;
		public AddOrEditCustomerListener(CrmCustomerEditDetailActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(activity.mContext, "保存失败");
		}
		@Override
		public void onFinish() {
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int arg0, String arg1) {
			JSONObject jsonObject = JSON.parseObject(arg1);
			if ("1".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, "保存成功");
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());
		}

		@Override
		public void onStart() {
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,"发送中...");
				activity.mDialog.show();
			} else {
				if (!activity.mDialog.isShowing()) {
					activity.mDialog.show();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The layout must be set before injection so the annotated views
		// exist, and those fields must be injected before the listeners below use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_customer_edit_detail);
		ViewUtils.inject(this);
		mContext = this;
		// Each call links an edit box to its companion label. The name field uses the longer form,
		// which also takes null, the context and 20.
		QkyCommonUtils.setTextChangeLinster(mNameEdit, null, mNameText,
				mContext, 20);
		QkyCommonUtils.setTextChangeLinster(mCompanyNameEdit, mCompanyNameText);
		QkyCommonUtils.setTextChangeLinster(mPhoneEdit, mPhoneText);
		QkyCommonUtils.setTextChangeLinster(mMobileEdit, mMobileText);
		QkyCommonUtils.setTextChangeLinster(mWeixinEdit, mWeixinText);
		QkyCommonUtils.setTextChangeLinster(mEmailEdit, mEmailText);
		QkyCommonUtils.setTextChangeLinster(mAppellationEdit, mAppellationText);
		QkyCommonUtils.setTextChangeLinster(mWeiboEdit, mWeiboText);
		QkyCommonUtils.setTextChangeLinster(mNeedContentEdit, mNeedContentText);
		QkyCommonUtils.setTextChangeLinster(mAddressEdit, mAddressText);
		QkyCommonUtils.setTextChangeLinster(mZipCodeEdit, mZipCodeText);
		// Without any extras the screen closes before initData runs, because initData needs
		// mCustomer.
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			mCustomer = (Customer) intent.getExtras().get("customer");
		} else {
			finish();
			return;
		}
		// Runs after mCustomer is assigned and after the text listeners are attached.
		initData();
	}

	/**
	 * Copies each non-empty stored field into its widget. For picker rows it also seeds the
	 * matching string field, so pickers are preselected and the birthday can be sent unchanged.
	 * Empty fields leave the layout defaults in place.
	 */
	private void initData() {
		String customername = mCustomer.getCustomername();
		if (!TextUtils.isEmpty(customername)) {
			mNameEdit.setText(customername);
			mNameText.setVisibility(View.VISIBLE);
			// Moves the cursor to the end of the prefilled name.
			mNameEdit.setSelection(mNameEdit.getText().length());
		}
		String cusproperty = mCustomer.getCusproperty();
		if (!TextUtils.isEmpty(cusproperty)) {
			
			mSexText2.setText(cusproperty);
			mSexText1.setVisibility(View.VISIBLE);
			// Seeded so the field matches the stored value before any edit, although the save step
			// re-reads it from the label.
			mSexStr = cusproperty;
		}
		String sales = mCustomer.getSales();// 称谓
		if (!TextUtils.isEmpty(sales)) {
			mAppellationEdit.setText(sales);
			mAppellationText.setVisibility(View.VISIBLE);
		}
		String level = mCustomer.getLevel();
		if (!TextUtils.isEmpty(level)) {
			mCustomerGradeText2.setText(level);
			mCustomerGradeText1.setVisibility(View.VISIBLE);
			mCustomerGradeStr = level;
		}
		String fax = mCustomer.getFax();
		if (!TextUtils.isEmpty(fax)) {
			mMobileEdit.setText(fax);
			mMobileText.setVisibility(View.VISIBLE);
		}
		String telephone = mCustomer.getTelephone();
		if (!TextUtils.isEmpty(telephone)) {
			mPhoneEdit.setText(telephone);
			mPhoneText.setVisibility(View.VISIBLE);
		}
		String website = mCustomer.getWebsite();
		if (!TextUtils.isEmpty(website)) {
			mEmailEdit.setText(website);
			mEmailText.setVisibility(View.VISIBLE);
		}
		String totaluser = mCustomer.getTotaluser();
		if (!TextUtils.isEmpty(totaluser)) {
			mWeixinEdit.setText(totaluser);
			mWeixinText.setVisibility(View.VISIBLE);
		}
		String weibo = mCustomer.getWeibo();
		if (!TextUtils.isEmpty(weibo)) {
			mWeiboEdit.setText(weibo);
			mWeiboText.setVisibility(View.VISIBLE);
		}
		String industry = mCustomer.getIndustry();
		if (!TextUtils.isEmpty(industry)) {
			mIndustryText2.setText(industry);
			mIndustryText1.setVisibility(View.VISIBLE);
			mIndustryStr = industry;
		}
		String customername_full = mCustomer.getCustomername_full();
		if (!TextUtils.isEmpty(customername_full)) {
			mCompanyNameEdit.setText(customername_full);
			mCompanyNameText.setVisibility(View.VISIBLE);
		}
		String memorialday = mCustomer.getMemorialday();
		if (!TextUtils.isEmpty(memorialday)) {
			// Expects a stored value of at least ten characters, because only the first ten are
			// shown and kept.
			mBirthdayText2.setText(memorialday.substring(0, 10));
			mBirthdayText1.setVisibility(View.VISIBLE);
			mBirthdayStr = memorialday.substring(0, 10);
		}
		String province = mCustomer.getProvince();
		if (!TextUtils.isEmpty(province)) {
			mProvinceText2.setText(province);
			mProvinceText1.setVisibility(View.VISIBLE);
			mProvinceStr = province;
		}
		String address = mCustomer.getAddress();
		if (!TextUtils.isEmpty(address)) {
			mAddressEdit.setText(address);
			mAddressText.setVisibility(View.VISIBLE);
		}
		String zipcode = mCustomer.getZipcode();
		if (!TextUtils.isEmpty(zipcode)) {
			mZipCodeEdit.setText(zipcode);
			mZipCodeText.setVisibility(View.VISIBLE);
		}
		String customerfrom = mCustomer.getCustomerfrom();
		if (!TextUtils.isEmpty(customerfrom)) {
			mCustomerChannelText2.setText(customerfrom);
			mCustomerChannelText1.setVisibility(View.VISIBLE);
			mCustomerChannelStr = customerfrom;
		} else {
			mCustomerChannelText2.setText(getResources().getString(R.string.customer_channel_other));
			mCustomerChannelText1.setVisibility(View.VISIBLE);
			mCustomerChannelStr = customerfrom;
		}
		// The remark fills the needs box, and save sends it back under the remark key.
		String remark = mCustomer.getRemark();
		if (!TextUtils.isEmpty(remark)) {
			mNeedContentEdit.setText(remark);
			mNeedContentText.setVisibility(View.VISIBLE);
		}
	}

}
