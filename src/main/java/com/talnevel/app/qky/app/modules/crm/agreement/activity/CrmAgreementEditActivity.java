/*
 * Edits an existing CRM agreement passed in the launching Intent under "agreement"; if there is
 * none, the activity finishes at once. initViews copies the agreement into the injected views. It
 * also copies it into plain fields (customer, opportunity and signatory ids, type, payment method,
 * status) whose values the text views don't hold but the save request needs. Picker results
 * (dates, signatory, customer, opportunity, type, payment method) arrive in onActivityResult,
 * which updates both the text and those fields. The save image in the title bar checks the
 * required fields and posts the form with AddOrEditAgreementListener. The delete button asks for
 * confirmation and then posts with DeleteAgreementListener.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 编辑合同
 * 
 */
public class CrmAgreementEditActivity extends BaseActivity {

	/**
	 * These are request codes for startActivityForResult. onActivityResult switches on them, so
	 * each must stay distinct within this activity.
	 */
	private static final int AGREEMENT_PAY_TYPE = 1006;
	private static final int AGREEMENT_TYPE = 1005;
	private static final int CHANCESELECT = 1007;
	private static final int CUSTOMERSELECT = 1000;
	/**
	 * Both listener classes use this tag for logging, and the page analytics calls in onResume and
	 * onPause use it too.
	 */
	public static final String TAG = "CrmAgreementEditActivity";
	private static final int MY_SIGNATORY = 1004;
	private static final int SELECT_END_DATE = 1002;
	private static final int SELECT_SIGN_DATE = 1003;
	private static final int SELECT_START_DATE = 1001;
	/**
	 * This is the agreement being edited, read from the Intent in onCreate. Setup only runs when
	 * it is non-null. Its sysid is sent as "agreementid" by both save and delete.
	 */
	CrmAgreement mAgreement;
	String mAgreementCustomSignatory, mAgreementDescription, mAgreementRemark;
	/**
	 * initViews fills some of these with the full server strings. The save click reads each one
	 * again from the views before using it, so the values sent are the ones shown on screen.
	 */
	String mAgreementEndDate, mAgreementId, mAgreementSignatoryDate,
			mAgreementStartDate, mAgreementTheme;
	@ViewInject(R.id.tv_agreement_chance)
	TextView mAgreementChanceText;
	@ViewInject(R.id.ivAgreementCustomSignatoryClear)
	private ImageView mAgreementCustomSignatoryClear;
	@ViewInject(R.id.etAgreementCustomSignatory)
	private EditText mAgreementCustomSignatoryEdit;
	@ViewInject(R.id.llChanceCustomer)
	private LinearLayout mAgreementCustomerLayout;
	@ViewInject(R.id.ivcarto_next_image)
	private ImageView mAgreementCustomerNextImage;
	@ViewInject(R.id.tvAgreementCustomer)
	private TextView mAgreementCustomerText;
	@ViewInject(R.id.ivAgreementDescriptionClear)
	private ImageView mAgreementDescriptionClear;

	@ViewInject(R.id.etAgreementDescription)
	EditText mAgreementDescriptionEdit;

	@ViewInject(R.id.tvAgreementEnDate)
	TextView mAgreementEndDateText;
	/**
	 * This is copied from the agreement. When it is empty, save sends a default status taken from
	 * a string resource.
	 */
	protected String mAgreementStatus;

	/**
	 * 合同类型和付款方式
	 */
	String mAgreementType, mAgreementPayType;

	/**
	 * This field is public so the listener classes can create, show and dismiss it. The first
	 * request's onStart creates it.
	 */
	public Dialog mDialog;
	@ViewInject(R.id.ivContactsLastNameClear)
	private ImageView mAgreementIdClear;
	@ViewInject(R.id.etAgreementId)
	EditText mAgreementIdEdit;
	@ViewInject(R.id.tvAgreementPayType)
	private TextView mAgreementPayTypeText;
	@ViewInject(R.id.ivAgreementRemarkClear)
	private ImageView mAgreementRemarkClear;
	@ViewInject(R.id.etAgreementRemark)
	EditText mAgreementRemarkEdit;
	@ViewInject(R.id.tvSignDate)
	TextView mAgreementSignatoryDateText;
	@ViewInject(R.id.tvMySignatory)
	private TextView mAgreementSignatoryText;
	@ViewInject(R.id.tvBirthday)
	TextView mAgreementStartDateText;
	@ViewInject(R.id.ivAgreementThemeClear)
	private ImageView mAgreementThemeClear;
	@ViewInject(R.id.etAgreementThem)
	EditText mAgreementThemeEdit;
	/**
	 * Holds the total money text with its grouping commas removed, captured when save is clicked.
	 */
	String mAgreementTotalMoney;
	@ViewInject(R.id.iv_agreement_total_money_clear)
	ImageView mAgreementTotalMoneyClear;
	@ViewInject(R.id.et_agreement_total_money)
	EditText mAgreementTotalMoneyEdit;
	@ViewInject(R.id.tvAgreementType)
	private TextView mAgreementTypeText;
	private AbTitleBar mAbTitleBar;

	/**
	 * 合同客户ID
	 */
	protected String mCustomId = "";

	/**
	 * onCreate sets this before initTitleBar runs, because initTitleBar builds an ImageView with
	 * it. The listeners also use it for toasts and for creating the dialog.
	 */
	Context mContext;

	/**
	 * 机会信息
	 */
	protected CrmChance mChance;

	/**
	 * 客户信息
	 */
	protected Customer mCustomer;

	/**
	 * 合同的机会ID
	 */
	protected String mChanceId = "";

	/**
	 * 合同我方代表ID
	 */
	protected String mSignatoryId;

	/**
	 * Styles the title bar and adds a save image on the right. The image's click handler does all
	 * the validation and sends the save request.
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(2131166027);
		mAbTitleBar.setTitleBarBackground(2130838876);
		mAbTitleBar
				.setTitleTextColor(getResources().getColor(R.color.pure_white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView mEditImg = new ImageView(mContext);
		mEditImg.setImageResource(R.drawable.button_selector_save);

		mAbTitleBar.addRightView(mEditImg);

		mEditImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every value is read at click time, so edits made since initViews are included.
				mAgreementCustomSignatory = mAgreementCustomSignatoryEdit
						.getText().toString();
				mAgreementDescription = mAgreementDescriptionEdit.getText()
						.toString();
				mAgreementEndDate = mAgreementEndDateText.getText().toString();
				mAgreementId = mAgreementIdEdit.getText().toString();
				mAgreementRemark = mAgreementRemarkEdit.getText().toString();
				mAgreementSignatoryDate = mAgreementSignatoryDateText.getText()
						.toString();
				mAgreementStartDate = mAgreementStartDateText.getText()
						.toString();
				mAgreementTheme = mAgreementThemeEdit.getText().toString();
				// This strips the grouping commas that the money watcher inserts, so "1,234,567"
				// is sent as "1234567".
				mAgreementTotalMoney = mAgreementTotalMoneyEdit.getText()
						.toString().replaceAll(",", "");

				// Required fields are checked in this order: theme, start date, end date, sign
				// date, customer, agreement number. Only the first missing one is reported in a
				// toast, and nothing is sent.
				if (TextUtils.isEmpty(mAgreementTheme)) {
					AbToastUtil.showToast(mContext, 2131166013);
				} else if (TextUtils.isEmpty(mAgreementStartDate)) {
					AbToastUtil.showToast(mContext, 2131166014);
				} else if (TextUtils.isEmpty(mAgreementEndDate)) {
					AbToastUtil.showToast(mContext, 2131166015);
				} else if (TextUtils.isEmpty(mAgreementSignatoryDate)) {
					AbToastUtil.showToast(mContext, 2131166017);
				} else if (TextUtils.isEmpty(mCustomId)) {
					AbToastUtil.showToast(mContext, 2131166016);
				} else if (TextUtils.isEmpty(mAgreementId)) {
					AbToastUtil.showToast(mContext, 2131166018);
				} else {
					// The identity list is loaded from the local database when the application has
					// none cached. If it is still missing, "listuserid" is left out.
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

					// mAbRequestParams is an inherited field that the delete request also fills.
					mAbRequestParams.put("agreementid", mAgreement.getSysid());
					mAbRequestParams.put("theme", mAgreementTheme);// 合同主题
					mAbRequestParams.put("starttime", mAgreementStartDate);// 开始时间
					mAbRequestParams.put("endtime", mAgreementEndDate);// 结束时间
					mAbRequestParams.put("customerid", mCustomId);// 客户id

					// An empty amount is sent as "0" rather than left out.
					if (!TextUtils.isEmpty(mAgreementTotalMoney)) {
						mAbRequestParams.put("totalmoney", mAgreementTotalMoney);
					} else {
						mAbRequestParams.put("totalmoney", "0");

					}

					if (!TextUtils.isEmpty(mChanceId)) {
						mAbRequestParams.put("salechanceid", mChanceId);
					}
					if (!TextUtils.isEmpty(mAgreementType)) {
						mAbRequestParams.put("type", mAgreementType);
					}
					if (!TextUtils.isEmpty(mAgreementPayType)) {
						mAbRequestParams.put("paytype", mAgreementPayType);
					}
					if (!TextUtils.isEmpty(mAgreementDescription)) {
						mAbRequestParams.put("agreementtext",
								mAgreementDescription);
					}
					if (!TextUtils.isEmpty(mAgreementId)) {
						mAbRequestParams.put("agreementnum", mAgreementId);
					}

					if (!TextUtils.isEmpty(mAgreementCustomSignatory)) {
						mAbRequestParams.put("cussignatory",
								mAgreementCustomSignatory);
					}
					if (!TextUtils.isEmpty(mSignatoryId)) {
						mAbRequestParams.put("mysignatory_ids", mSignatoryId);
					}

					if (!TextUtils.isEmpty(mAgreementSignatoryDate)) {
						mAbRequestParams.put("signatorydate",
								mAgreementSignatoryDate);
					}
					if (!TextUtils.isEmpty(mAgreementRemark)) {
						mAbRequestParams.put("remark", mAgreementRemark);
					}
					// When the agreement had no status, a default status from a string resource is
					// sent.
					if (!TextUtils.isEmpty(mAgreementStatus)) {
						mAbRequestParams.put("status", mAgreementStatus);
					} else {
						mAbRequestParams.put("status", getResources()
								.getString(2131165993));
					}

					// The listener is given this activity so it can drive mDialog and finish with
					// a result.
					mQkyApplication.mQkyHttpConfig.qkyAddorEditAgreement(
							mAbRequestParams,
							new CrmAgreementEditActivity$AddOrEditAgreementListener(
									CrmAgreementEditActivity.this, mContext));
				}
			}
		});
	}

	/**
	 * Fills the form from mAgreement one field at a time and skips empty values, so the layout's
	 * defaults stay in place. Along the way it records the ids and dictionary values that save
	 * needs.
	 */
	private void initViews() {
		if (mAgreement != null) {

			CrmChance chance = mAgreement.getChance();
			if (chance != null) {
				if (!TextUtils.isEmpty(chance.getChancename())) {
					mAgreementChanceText.setText(chance.getChancename());
				}
				// The opportunity id is kept even when its name is empty.
				mChanceId = chance.getSysid();
			}
			// 客户签字人
			if (!TextUtils.isEmpty(mAgreement.getCussignatory())) {
				mAgreementCustomSignatoryEdit.setText(mAgreement
						.getCussignatory());
				mAgreementCustomSignatoryClear.setVisibility(View.VISIBLE);
			}

			// 客户
			Customer customer = mAgreement.getCustomer();
			if (customer != null) {
				if (!TextUtils.isEmpty(customer.getCustomername())) {
					mAgreementCustomerText.setText(customer.getCustomername());
				}
				mCustomId = customer.getSysid();
			}
			if (!TextUtils.isEmpty(mAgreement.getAgreementtext())) {
				mAgreementDescriptionEdit.setText(mAgreement.getAgreementtext());
				mAgreementDescriptionClear.setVisibility(View.VISIBLE);
			}

			// 结束时间
			if (!TextUtils.isEmpty(mAgreement.getEndtime())) {
				// Only the first 10 characters of the server time are shown. A string shorter than
				// 10 characters throws inside substring, and the text is blanked instead.
				try {
					mAgreementEndDateText.setText(mAgreement.getEndtime()
							.substring(0, 10));
				} catch (Exception e) {
					mAgreementEndDateText.setText("");
				}
				mAgreementEndDate = mAgreement.getEndtime();
			}

			// 合同编号
			if (!TextUtils.isEmpty(mAgreement.getAgreementnum())) {
				mAgreementIdEdit.setText(mAgreement.getAgreementnum());
				mAgreementIdClear.setVisibility(View.VISIBLE);
				mAgreementId = mAgreement.getAgreementnum();
			}
			// 付款方式
			if (!TextUtils.isEmpty(mAgreement.getPaytype())) {
				mAgreementPayTypeText.setText(mAgreement.getPaytype());
				mAgreementPayType = mAgreement.getPaytype();
			}
			// 备注
			if (!TextUtils.isEmpty(mAgreement.getRemark())) {
				mAgreementRemarkEdit.setText(mAgreement.getRemark());
				mAgreementRemarkClear.setVisibility(View.VISIBLE);
			}

			// 我方签字人
			Member mysignatory = mAgreement.getMysignatory();
			if (mysignatory != null) {
				if (!TextUtils.isEmpty(mysignatory.getUser_name())) {
					mAgreementSignatoryText.setText(mysignatory.getUser_name());
				}
				mSignatoryId = mysignatory.getSysid();
			}

			// 签约日期
			if (!TextUtils.isEmpty(mAgreement.getSignatorydate())) {
				try {
					mAgreementSignatoryDateText.setText(mAgreement
							.getSignatorydate().substring(0, 10));
				} catch (Exception e) {
					mAgreementSignatoryDateText.setText("");
				}
				mAgreementSignatoryDate = mAgreement.getSignatorydate();
			}
			// 开始时间
			if (!TextUtils.isEmpty(mAgreement.getStarttime())) {
				try {
					mAgreementStartDateText.setText(mAgreement.getStarttime()
							.substring(0, 10));
				} catch (Exception e) {
					mAgreementStartDateText.setText("");
				}
				mAgreementStartDate = mAgreement.getStarttime();
			}
			// 合同主题
			if (!TextUtils.isEmpty(mAgreement.getTheme())) {
				mAgreementThemeEdit.setText(mAgreement.getTheme());
				mAgreementThemeClear.setVisibility(View.VISIBLE);
			}
			// 合同金额
			DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
			format.setGroupingUsed(false);
			format.setMaximumFractionDigits(0);
			if (!TextUtils.isEmpty(format.format(mAgreement.getTotalmoney()))) {
				// The rounded digits are parsed back to a long and passed with the ",###" pattern
				// to customFormat. The money watcher uses the same call while the user types.
				long total = Long.parseLong(format
						.format(mAgreement.getTotalmoney()).replaceAll(",", ""));
				mAgreementTotalMoneyEdit.setText(QkyCommonUtils.customFormat(
						",###", total));
			}
			mAgreementTotalMoneyClear.setVisibility(View.VISIBLE);
			// 合同类型
			if (!TextUtils.isEmpty(mAgreement.getType())) {
				mAgreementTypeText.setText(mAgreement.getType());
				mAgreementType = mAgreement.getType();
			}

			// The status is copied as it is, possibly null or empty. Save handles the empty case
			// with a default.
			mAgreementStatus = mAgreement.getStatus();
		}
	}

	/**
	 * Opens the dictionary picker with its own "requestCode" extra and the current text under
	 * "currentdic". The chosen Dictionary comes back under AGREEMENT_PAY_TYPE.
	 */
	@OnClick(R.id.llAgreementPayType)
	public void clickAgreementPayType(View view) {

		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 13);
		intent.putExtra("currentdic", mAgreementPayTypeText.getText()
				.toString());
		startActivityForResult(intent, AGREEMENT_PAY_TYPE);
	}

	/**
	 * Does the same as the payment-method picker, but with a different "requestCode" extra. The
	 * result comes back under AGREEMENT_TYPE.
	 */
	@OnClick(R.id.llAgreementTtpe)
	public void clickAgreementType(View view) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 12);
		intent.putExtra("currentdic", mAgreementTypeText.getText().toString());
		startActivityForResult(intent, AGREEMENT_TYPE);
	}

	/**
	 * Opens the date picker; its result fills the end date text.
	 */
	@OnClick(R.id.llAgreementEndDate)
	public void clickChanceFrom(View v) {
		startActivityForResult(new Intent(mContext, DatePickerActivity.class),
				SELECT_END_DATE);
	}

	/**
	 * Opens the date picker; its result fills the start date text.
	 */
	@OnClick(R.id.llBirthDay)
	public void clickContactBirthday(View view) {
		startActivityForResult(new Intent(mContext, DatePickerActivity.class),
				SELECT_START_DATE);

	}

	@OnClick(R.id.ivAgreementCustomSignatoryClear)
	public void clickCustomerSignatoryClear(View view) {
		mAgreementCustomSignatoryEdit.getText().clear();
	}

	/**
	 * Shows a confirmation dialog. Only the OK button sends the delete request; cancel just closes
	 * the dialog.
	 */
	@SuppressLint("InflateParams")
	@OnClick(R.id.btnDelete)
	public void clickDeleteBtn(View v) {
		LinearLayout deleteLayout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.layout_share_cancel, null);
		TextView titleTxt = (TextView) deleteLayout
				.findViewById(R.id.tvLogOutTitle);
		TextView submitBtn = (TextView) deleteLayout.findViewById(R.id.btnOk);
		TextView cancelBtn = (TextView) deleteLayout
				.findViewById(R.id.btnCancel);
		titleTxt.setText(2131165949);
		final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
		dialog.show();
		dialog.getWindow().setContentView(deleteLayout);
		submitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the same agreement id and optional "listuserid" that the save path sends.
				mAbRequestParams.put("agreementid", mAgreement.getSysid());
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}

				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
							.getIdentity().getSysid());
				}
				mQkyApplication.mQkyHttpConfig.qkyDeleteAgreement(
						mAbRequestParams,
						new CrmAgreementEditActivity$DeleteAgreementListener(
								CrmAgreementEditActivity.this, mContext));
				// The confirmation dialog closes right after the request is sent. From then on,
				// the listener's progress dialog shows the request's state.
				dialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	@OnClick(R.id.ivAgreementDescriptionClear)
	public void clickDescriptionClear(View view) {
		mAgreementDescriptionEdit.getText().clear();
	}

	@OnClick(R.id.ivContactsLastNameClear)
	public void clickIdClear(View view) {
		mAgreementIdEdit.getText().clear();
	}

	@OnClick(R.id.ivAgreementRemarkClear)
	public void clickRemarkClear(View view) {
		mAgreementRemarkEdit.getText().clear();
	}

	/**
	 * Opens the member picker; the chosen Member comes back under "member" with MY_SIGNATORY.
	 */
	@OnClick(R.id.llMySignatory)
	public void clickSignatory(View v) {
		startActivityForResult(new Intent(mContext, MemberActivity.class),
				MY_SIGNATORY);
	}

	@OnClick(R.id.llSignDate)
	public void clickSignatoryDate(View v) {
		startActivityForResult(new Intent(mContext, DatePickerActivity.class),
				SELECT_SIGN_DATE);
	}

	@OnClick(R.id.ivAgreementThemeClear)
	public void clickThemeClear(View view) {
		mAgreementThemeEdit.getText().clear();
	}

	@OnClick(R.id.iv_agreement_total_money_clear)
	public void clickTotalMoneyClear(View view) {
		mAgreementTotalMoneyEdit.getText().clear();
	}

	/**
	 * Each case updates both the visible text and, where there is one, the field that save sends.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

			case SELECT_START_DATE:
				// The date cases expect "time" to hold the year at index 0–4, the month at 5–7 and
				// the day at 8–10. The text is rebuilt with dashes, so "YYYY/MM/DD hh:mm" becomes
				// "YYYY-MM-DD". A null or shorter string throws, and the field is blanked.
				if (resultCode == Activity.RESULT_OK && data != null) {
					try {
						String time = data.getStringExtra("time");
						String fMonth = time.substring(5, 7);
						String fDay = time.substring(8, 10);
						String fYear = time.substring(0, 4);
						mAgreementStartDateText.setText(fYear + "-" + fMonth
								+ "-" + fDay);
					} catch (Exception e) {
						mAgreementStartDateText.setText("");
					}
	
				}
	
				break;
			case SELECT_END_DATE:
				if (resultCode == Activity.RESULT_OK && data != null) {
					try {
						String time = data.getStringExtra("time");
						String fMonth = time.substring(5, 7);
						String fDay = time.substring(8, 10);
						String fYear = time.substring(0, 4);
						mAgreementEndDateText.setText(fYear + "-" + fMonth + "-"
								+ fDay);
					} catch (Exception e) {
						mAgreementEndDateText.setText("");
					}
	
				}
	
				break;
			case SELECT_SIGN_DATE:
				if (resultCode == Activity.RESULT_OK && data != null) {
	
					try {
						String time = data.getStringExtra("time");
						String fMonth = time.substring(5, 7);
						String fDay = time.substring(8, 10);
						String fYear = time.substring(0, 4);
						mAgreementSignatoryDateText.setText(fYear + "-" + fMonth
								+ "-" + fDay);
					} catch (Exception e) {
						mAgreementSignatoryDateText.setText("");
					}
	
				}
	
				break;
			// This case does not check resultCode. It relies only on "member" being present in the
			// extras.
			case MY_SIGNATORY:
	
				Member member = null;
				if (data != null && data.getExtras() != null) {
					member = (Member) data.getExtras().get("member");
				}
	
				if (member != null) {
					mSignatoryId = member.getSysid();
					if (member.getUser_name() != null) {
						mAgreementSignatoryText.setText(member.getUser_name());
					}
				}
	
				break;
	
			case CUSTOMERSELECT:
				// 客户
				if (resultCode == Activity.RESULT_OK) {
					if (data != null && data.getExtras() != null) {
						// If this result has no extras, mCustomer keeps an earlier selection, and
						// that selection is applied again below.
						mCustomer = (Customer) data.getExtras().get("customer");
					}
	
					if (mCustomer != null) {
						mCustomId = mCustomer.getSysid();
						if (mCustomer.getCustomername() != null) {
							mAgreementCustomerText.setText(mCustomer
									.getCustomername());
						} else {
							mAgreementCustomerText.setText("");
						}
					}
				}
				break;
	
			// Choosing an opportunity also replaces the customer id with the opportunity's
			// customer id and shows its company name.
			case CHANCESELECT:
				// 机会
				if (resultCode == Activity.RESULT_OK) {
					if (data != null && data.getExtras() != null) {
						mChance = (CrmChance) data.getExtras().get("chance");
					}
	
					if (mChance != null) {
						mChanceId = mChance.getSysid();
						mCustomId = mChance.getCustomerid();
	
						if (mChance.getChancename() != null) {
							mAgreementChanceText.setText(mChance.getChancename());
						} else {
							mAgreementChanceText.setText("");
						}
						if (mChance.getCompanyname() != null) {
							mAgreementCustomerText.setText(mChance
									.getCompanyname());
						} else {
							mAgreementCustomerText.setText("");
						}
	
						// 机会和客户只能选择1个
						mAgreementCustomerLayout.setClickable(false);
						mAgreementCustomerNextImage.setVisibility(View.GONE);
	
					}
				}
	
				break;
	
			case AGREEMENT_TYPE:
				// 类型
				if (resultCode == Activity.RESULT_OK) {
					Dictionary dic = null;
					if (data != null && data.getExtras() != null) {
						dic = (Dictionary) data.getExtras().get("dic");
					}
	
					if (dic != null) {
						// The dictionary value is what gets sent to the server, while dic_show is
						// only displayed.
						mAgreementType = dic.getDic_value();
						mAgreementTypeText.setText(dic.getDic_show());
					}
				}
	
				break;
			case AGREEMENT_PAY_TYPE:
				// 付款方式
				if (resultCode == Activity.RESULT_OK) {
					Dictionary dic = null;
					if (data != null && data.getExtras() != null) {
						dic = (Dictionary) data.getExtras().get("dic");
					}
	
					if (dic != null) {
						mAgreementPayType = dic.getDic_value();
						mAgreementPayTypeText.setText(dic.getDic_show());
					}
				}
	
				break;
	
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_crm_agreement_edit);
		ViewUtils.inject(this);
		mContext = this;

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			mAgreement = (CrmAgreement) intent.getExtras().get("agreement");
		}
		if (mAgreement == null) {
			// With no agreement, the screen closes without building the form or the save button.
			finish();
		} else {
			initViews();
			initTitleBar();
	
			// 合同客户签字人
			QkyCommonUtils.setTextChangeLinster(mAgreementCustomSignatoryEdit,
					mAgreementCustomSignatoryClear);
	
			// 合同描述
			QkyCommonUtils.setTextChangeLinster(mAgreementDescriptionEdit,
					mAgreementDescriptionClear);
	
			// 合同备注
			QkyCommonUtils.setTextChangeLinster(mAgreementRemarkEdit,
					mAgreementRemarkClear);
	
			// 合同主题
			QkyCommonUtils.setTextChangeLinster(mAgreementThemeEdit,
					mAgreementThemeClear);
	
			// 清空合同Id
			QkyCommonUtils.setTextChangeLinster(mAgreementIdEdit, mAgreementIdClear);
	
			// 合同总金额，输入时按千分位格式化
			mAgreementTotalMoneyEdit.addTextChangedListener(new TextWatcher() {
	
				// When the text is empty, the clear icon is hidden.
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if (TextUtils.isEmpty(s.toString())) {
						mAgreementTotalMoneyClear.setVisibility(View.GONE);
						mAgreementTotalMoneyEdit.getText().clear();
					} else {
						mAgreementTotalMoneyClear.setVisibility(View.VISIBLE);
	
					}
				}
	
				// These are fields of the watcher itself. They hold the text length before and
				// after each edit.
				int beforeLen = 0;
				int afterLen = 0;
	
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					beforeLen = s.length();
				}
	
				@Override
				public void afterTextChanged(Editable s) {
					afterLen = s.toString().length();
	
					// Reformatting happens only when the length changed and the text is non-empty.
					// setText calls this watcher again, so the loop stops once the formatted
					// length stays the same. For example, typing "1234" over "123" changes the
					// length from 3 to 4 and sets "1,234". That call goes from 4 to 5 and sets
					// "1,234" again, which goes from 5 to 5 and stops.
					if (afterLen == beforeLen || afterLen == 0) {
	
					} else {
						long total = Long.parseLong(s.toString()
								.replaceAll(",", ""));
						mAgreementTotalMoneyEdit.setText(QkyCommonUtils
								.customFormat(",###", total));
						// setText moves the cursor to the start, so this puts it back at the end.
						mAgreementTotalMoneyEdit.setSelection(mAgreementTotalMoneyEdit
								.getText().length());
					}
	
				}
			});
		}

	}

	@Override
	protected void onPause() {
		// The page-end and pause calls here pair with the start and resume calls in onResume, all
		// keyed by TAG.
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// This starts page tracking under TAG each time the screen becomes visible.
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

}
