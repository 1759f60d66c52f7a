/*
 * Edit screen for an existing customer, which is passed in as the "customer" intent extra.
 * onCreate injects the views, attaches text-change listeners that pair each edit field with its
 * hint label, and then initData copies the customer's values into the widgets. Picker rows start
 * other activities for a result, and onActivityResult stores each returned value in a String field
 * and shows it. Saving re-reads the edit texts, puts the identity ids and every value into
 * mAbRequestParams, and posts them with an AddOrEditCustomerListener, which shows the progress
 * dialog and finishes this screen on success.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import com.talnevel.app.qky.app.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSelectIndustryActivity;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyNumberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 编辑客户
 */
public class CrmCustomerCompileDetailActivity extends BaseActivity {

	/**
	 * 行业
	 */
	private static final int SELECTINDUSTRYLIST = 2;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct because duplicate case labels in that switch do not compile.
	 */
	private static final int SELECT_PROVINCE = 3;
	private static final int CUSTOMER_GRADE = 1;
	private static final int CUSTOMER_STATE = 4;
	private static final int PEOPLE_SCALE = 5;
	private static final int CUSTOMER_CHANNEL = 6;

	@ViewInject(R.id.crm_add_customer_et_shortened)
	private EditText mCompanyShortEdit;

	@ViewInject(R.id.crm_add_customer_et_complete)
	private EditText mCompanyNameEdit;

	@ViewInject(R.id.crm_add_customer_et_phone)
	private EditText mPhoneEdit;

	@ViewInject(R.id.crm_add_customer_et_website)
	private EditText mWebsitEdit;

	@ViewInject(R.id.crm_add_customer_et_address)
	private EditText mAddressEdit;

	@ViewInject(R.id.crm_add_customer_tv_shortened_hint)
	private TextView mCompanyShortText;

	@ViewInject(R.id.crm_add_customer_tv_complete_hint)
	private TextView mCompanyNameText;

	@ViewInject(R.id.crm_add_customer_tv_phone_hint)
	private TextView mPhoneText;

	@ViewInject(R.id.crm_add_customer_tv_website_hint)
	private TextView mWebsitText;

	@ViewInject(R.id.crm_add_customer_tv_address_hint)
	private TextView mAddressText;

	@ViewInject(R.id.crm_add_customer_tv_state_hint1)
	private TextView mCustomerStateText1;

	@ViewInject(R.id.crm_add_customer_tv_state_hint2)
	private TextView mCustomerStateText2;

	@ViewInject(R.id.crm_add_customer_tv_people_scale_hint1)
	private TextView mPeopleScaleText1;

	@ViewInject(R.id.crm_add_customer_tv_people_scale_hint2)
	private TextView mPeopleScaleText2;

	@ViewInject(R.id.crm_add_customer_tv_industry_hint1)
	private TextView mIndustryText1;

	@ViewInject(R.id.crm_add_customer_tv_industry_hint2)
	private TextView mIndustryText2;

	@ViewInject(R.id.crm_add_customer_tv_province_hint1)
	private TextView mProvinceText1;

	@ViewInject(R.id.crm_add_customer_tv_province_hint2)
	private TextView mProvinceText2;

	@ViewInject(R.id.crm_add_customer_grade_hint1)
	private TextView mCustomerGradeText1;

	@ViewInject(R.id.crm_add_customer_grade_hint2)
	private TextView mCustomerGradeText2;

	@ViewInject(R.id.crm_add_customer_from_hint1)
	private TextView mCustomerFromText;

	@ViewInject(R.id.crm_add_customer_channel_hint1)
	private TextView mCustomerChannelText1;

	@ViewInject(R.id.crm_add_customer_channel_hint2)
	private TextView mCustomerChannelText2;

	@ViewInject(R.id.crm_add_customer_zipCodet_et)
	private EditText mZipCodeEdit;

	@ViewInject(R.id.crm_add_customer_zipCodet_hint)
	private TextView mZipCodeText;

	@ViewInject(R.id.crm_add_customer_fax_et)
	private EditText mCustomerFaxEdit;

	@ViewInject(R.id.crm_add_customer_fax_hint)
	private TextView mCustomerFaxText;

	/**
	 * Customer being edited; its sysid is sent as "customerid" on every save so the request
	 * targets this record.
	 */
	private Customer mCustomer;

	/**
	 * Values sent on save. Those backed by an EditText are overwritten from the widgets at every
	 * save. The grade, industry, province, state, scale and channel values change only in initData
	 * or onActivityResult, so they stay null until one of those sets them.
	 */
	private String mCompanyShortStr;

	private String mCompanyNameStr;

	private String mPhoneStr;

	private String mWebsitStr;

	private String mAddressStr;

	private String mCustomerStateStr;

	private String mPeopleScaleStr;

	private String mIndustryStr;

	private String mProvinceStr;

	private String mCustomerGradeStr;

	private String mCustomerFromStr;

	private String mCustomerChannelStr;

	private String mZipCodeStr;

	private String mCustomerFaxStr;

	/**
	 * Last industry choice returned by the picker. It is handed back to the picker on the next
	 * launch and is null until the first pick.
	 */
	private WhetherSelect mWhetherSelect; // 行业选择类别

	Context mContext;

	/**
	 * Public so AddOrEditCustomerListener can create, show and dismiss it; one instance is shared
	 * by every save on this screen.
	 */
	public Dialog mDialog = null;

	/**
	 * 点击保存
	 * 
	 * @param view
	 */
	@OnClick(R.id.actionbar_menu_layout)
	private void clickSaveCustomer(View view) {
		// Text is read again at each tap so that edits typed after initData are sent. The source
		// value is read from a TextView that only initData sets.
		mCompanyShortStr = mCompanyShortEdit.getText().toString();
		mCompanyNameStr = mCompanyNameEdit.getText().toString();
		mPhoneStr = mPhoneEdit.getText().toString();
		mWebsitStr = mWebsitEdit.getText().toString();
		mAddressStr = mAddressEdit.getText().toString();
		mZipCodeStr = mZipCodeEdit.getText().toString();
		mCustomerFaxStr = mCustomerFaxEdit.getText().toString();
		mCustomerFromStr = mCustomerFromText.getText().toString();

		// The identity list is loaded from the database once and cached on the application object.
		// If it or one of its parts is null, the matching "listuserid" or "listid" key is not put
		// by this call.
		if (null == mQkyApplication.mIdentityList) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}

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

		// "customername" carries the short name, and "customername_full" below carries the full
		// name.
		mAbRequestParams.put("customername", mCompanyShortStr);

		// 客户等级
		mAbRequestParams.put("level", mCustomerGradeStr);

		// 客户全称
		mAbRequestParams.put("customername_full", mCompanyNameStr);
		// 行业
		mAbRequestParams.put("industry", mIndustryStr);
		// 区域
		mAbRequestParams.put("province", mProvinceStr);
		// 电话
		mAbRequestParams.put("telephone", mPhoneStr);
		// 网站
		mAbRequestParams.put("website", mWebsitStr);
		// 地址
		mAbRequestParams.put("address", mAddressStr);
		// 状态
		mAbRequestParams.put("status", mCustomerStateStr);
		// 人员规模
		mAbRequestParams.put("totaluser", mPeopleScaleStr);
		// 邮编
		mAbRequestParams.put("zipcode", mZipCodeStr);
		// 传真
		mAbRequestParams.put("fax", mCustomerFaxStr);
		// 客户id
		mAbRequestParams.put("customerid", mCustomer.getSysid());

		mAbRequestParams.put("comefrom", "1");
		// 客户来源
		mAbRequestParams.put("source", mCustomerFromStr);

		// 渠道
		mAbRequestParams.put("customerfrom", mCustomerChannelStr);

		// Logs the complete parameter string before the request is sent.
		AbLogUtil.i(mContext, "编辑客户=" + mAbRequestParams.getParamString());
		// The request runs through the listener's callbacks, so this method returns before the
		// result arrives; closing the screen happens in the listener.
		mQkyApplication.mQkyHttpConfig.qkyAddOrEditCustomer(mAbRequestParams,
				new AddOrEditCustomerListener(this, mContext));

	}

	/**
	 * Each field follows the same pattern: a non-empty value is written into its widget and its
	 * hint label is made visible. Picker-backed values also seed their String field, so saving
	 * without touching that picker resends the stored value. An empty value leaves the widget and
	 * field as they were, apart from the status, source and channel cases below.
	 */
	private void initData() {
		String companyShortest = mCustomer.getCustomername();
		if (!TextUtils.isEmpty(companyShortest)) {
			mCompanyShortEdit.setText(companyShortest);
			mCompanyShortText.setVisibility(View.VISIBLE);
		}
		String customerGrade = mCustomer.getLevel();
		if (!TextUtils.isEmpty(customerGrade)) {
			mCustomerGradeText2.setText(customerGrade);
			mCustomerGradeText1.setVisibility(View.VISIBLE);
			mCustomerGradeStr = customerGrade;
		}

		String companyName = mCustomer.getCustomername_full();
		if (!TextUtils.isEmpty(companyName)) {
			mCompanyNameEdit.setText(companyName);
			mCompanyNameText.setVisibility(View.VISIBLE);
		}

		String industry = mCustomer.getIndustry();
		if (!TextUtils.isEmpty(industry)) {
			mIndustryText2.setText(industry);
			mIndustryText1.setVisibility(View.VISIBLE);
			mIndustryStr = industry;
		}

		String provice = mCustomer.getProvince();
		if (!TextUtils.isEmpty(provice)) {
			mProvinceText2.setText(provice);
			mProvinceText1.setVisibility(View.VISIBLE);
			mProvinceStr = provice;
		}

		String phone = mCustomer.getTelephone();
		if (!TextUtils.isEmpty(phone)) {
			mPhoneEdit.setText(phone);
			mPhoneText.setVisibility(View.VISIBLE);
		}
		String website = mCustomer.getWebsite();
		if (!TextUtils.isEmpty(website)) {
			mWebsitEdit.setText(website);
			mWebsitText.setVisibility(View.VISIBLE);
		}
		String address = mCustomer.getAddress();
		if (!TextUtils.isEmpty(address)) {
			mAddressEdit.setText(address);
			mAddressText.setVisibility(View.VISIBLE);
		}

		String state = mCustomer.getStatus();
		if (!TextUtils.isEmpty(state)) {
			mCustomerStateText2.setText(state);
			mCustomerStateText1.setVisibility(View.VISIBLE);
			mCustomerStateStr = state;
		}else{
			mCustomerStateText2.setText("");
			mCustomerStateText1.setVisibility(View.VISIBLE);
		}

		String totalUser = mCustomer.getTotaluser();
		if (!TextUtils.isEmpty(totalUser)) {
			mPeopleScaleText2.setText(totalUser);
			mPeopleScaleText1.setVisibility(View.VISIBLE);
			mPeopleScaleStr = totalUser;
		}

		String customerFrom = mCustomer.getSource();
		if (!TextUtils.isEmpty(customerFrom)) {
			mCustomerFromText.setText(customerFrom);
			mCustomerFromStr = customerFrom;
		}else{
			mCustomerFromText.setText("");
		}

		String customerChannel = mCustomer.getCustomerfrom();
		if (!TextUtils.isEmpty(customerChannel)) {
			mCustomerChannelText2.setText(customerChannel);
			mCustomerChannelText1.setVisibility(View.VISIBLE);
			mCustomerChannelStr = customerChannel;
		} else {
			mCustomerChannelText2.setText(getResources().getString(
					R.string.crm_customer_channel_hint));
			mCustomerChannelText1.setVisibility(View.VISIBLE);
			mCustomerChannelStr = customerChannel;
		}

		String zipCode = mCustomer.getZipcode();
		if (!TextUtils.isEmpty(zipCode)) {
			mZipCodeEdit.setText(zipCode);
			mZipCodeText.setVisibility(View.VISIBLE);
		}

		String fax = mCustomer.getFax();

		if (!TextUtils.isEmpty(fax)) {
			mCustomerFaxEdit.setText(fax);
			mCustomerFaxText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 客户等级
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_customer_company_grade_rl)
	private void clickCompanyGrade(View view) {
		// The grade picker's answer comes back under the "selectstr" extra.
		startActivityForResult(new Intent(mContext,
				CrmCustomerGradeActivity.class), CUSTOMER_GRADE);
	}

	/**
	 * 选行业
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_customer_industry_rl)
	private void clickIndustry(View view) {
		// The current selection is passed along so the picker receives the previous choice, or
		// null before any pick.
		Intent intent = new Intent(mContext, CEOSelectIndustryActivity.class);
		intent.putExtra(CEOSelectIndustryActivity.SELECTINDUSTRYLIST,
				mWhetherSelect);
		intent.putExtra("needall", false);
		startActivityForResult(intent, SELECTINDUSTRYLIST);
	}

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.actionbar_back_layout)
	private void clickBack(View view) {
		finish();
	}

	/**
	 * 地区
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_customer_province_rl)
	private void clickProvince(View view) {
		// The current province is passed under the same key that the result is read back from.
		Intent intent = new Intent(mContext,
				BySearchCompanyAddressActivity.class);
		intent.putExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST,
				mProvinceStr);
		startActivityForResult(intent, SELECT_PROVINCE);
	}

	/**
	 * 人员规模
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_customer_people_sacle_rl)
	private void clickPhoneScale(View view) {
		// The current scale is sent under the same key that onActivityResult reads the new value
		// from.
		Intent intent = new Intent(mContext, BySearchCompanyNumberActivity.class);
		intent.putExtra(BySearchCompanyNumberActivity.SELECTNUMBERLIST,
				mPeopleScaleStr);
		startActivityForResult(intent, PEOPLE_SCALE);
	}

	/**
	 * 点击客户渠道
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_customer_channel_rl)
	private void clickCustomerChannel(View view) {
		startActivityForResult(new Intent(mContext,
				CrmCustomerChannelActivity.class), CUSTOMER_CHANNEL);
	}

	/**
	 * Grade, state and channel results share the "selectstr" key, while scale, industry and
	 * province use the picker classes' own key constants. Request codes not listed here go to the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CUSTOMER_GRADE:
			if (resultCode == RESULT_OK && null != data) {
				mCustomerGradeStr = data.getStringExtra("selectstr");
				if (null != mCustomerGradeStr) {
					mCustomerGradeText2.setText(mCustomerGradeStr);
					mCustomerGradeText1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case PEOPLE_SCALE:
			if (resultCode == RESULT_OK && null != data
					&& null != data.getExtras()) {
				// A null value from the picker leaves the label showing its previous text.
				mPeopleScaleStr = data
						.getStringExtra(BySearchCompanyNumberActivity.SELECTNUMBERLIST);
				if (null != mPeopleScaleStr) {
					mPeopleScaleText2.setText(mPeopleScaleStr);
					mPeopleScaleText1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case CUSTOMER_STATE:
			if (resultCode == RESULT_OK && null != data) {
				mCustomerStateStr = data.getStringExtra("selectstr");
				if (null != mCustomerStateStr) {
					mCustomerStateText2.setText(mCustomerStateStr);
					mCustomerStateText1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case CUSTOMER_CHANNEL:
			if (resultCode == RESULT_OK && null != data) {
				mCustomerChannelStr = data.getStringExtra("selectstr");
				if (null != mCustomerChannelStr) {
					mCustomerChannelText2.setText(mCustomerChannelStr);
					mCustomerChannelText1.setVisibility(View.VISIBLE);
				}
			}
			break;
		case SELECTINDUSTRYLIST:
			if (resultCode == RESULT_OK && null != data
					&& null != data.getExtras()) {
				// The industry arrives as a WhetherSelect object. Its name becomes the value sent
				// on save, and the whole object is kept so the next launch of the picker gets it
				// back.
				mWhetherSelect = (WhetherSelect) data.getExtras().get(
						CEOSelectIndustryActivity.SELECTINDUSTRYLIST);
				if (null != mWhetherSelect && null != mWhetherSelect.getName()) {
					mIndustryStr = mWhetherSelect.getName();
					mIndustryText2.setText(mIndustryStr);
					mIndustryText1.setVisibility(View.VISIBLE);
				}
			}

			break;
		case SELECT_PROVINCE:
			if (resultCode == RESULT_OK) {
				mProvinceStr = data
						.getStringExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST);
				if (null != mProvinceStr) {
					mProvinceText2.setText(mProvinceStr);
					mProvinceText1.setVisibility(View.VISIBLE);
				}
			}

			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_add_client);
		// This must run after setContentView and before any widget use, because it fills the
		// @ViewInject fields and binds the @OnClick methods to views in that layout.
		ViewUtils.inject(this);

		mContext = this;

		// Each call ties an edit field to its hint label; the short-name field uses the longer
		// overload, which also takes the context and a length argument.
		QkyCommonUtils.setTextChangeLinster(mCompanyShortEdit, null,
				mCompanyShortText, mContext, 20);
		QkyCommonUtils.setTextChangeLinster(mCompanyNameEdit, mCompanyNameText);
		QkyCommonUtils.setTextChangeLinster(mPhoneEdit, mPhoneText);
		QkyCommonUtils.setTextChangeLinster(mWebsitEdit, mWebsitText);
		QkyCommonUtils.setTextChangeLinster(mAddressEdit, mAddressText);

		QkyCommonUtils.setTextChangeLinster(mZipCodeEdit, mZipCodeText);
		QkyCommonUtils.setTextChangeLinster(mCustomerFaxEdit, mCustomerFaxText);

		// The customer comes only from the "customer" extra; when the intent has no extras, finish
		// is requested instead.
		Intent intent = getIntent();
		if (null != intent && null != intent.getExtras()) {
			mCustomer = (Customer) intent.getExtras().get("customer");
		} else {
			this.finish();
		}
		initData();
	}

}
