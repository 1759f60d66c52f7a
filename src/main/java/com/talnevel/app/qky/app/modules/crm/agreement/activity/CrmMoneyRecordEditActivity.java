/*
 * Edits one existing money record passed in the launching Intent under "moneyrecord"; without it
 * the activity finishes at once. initViews fills the form from the record. Each picker button
 * opens another activity for a result, and onActivityResult writes the choice into both a label
 * and the matching m* field. The title bar's confirm icon validates the form and posts it through
 * mQkyHttpConfig with an AddOrEditMoneyrecordListener2. Date, amount and remark are read from the
 * views at submit time, while pay type, term and invoiced flag come from the fields set by
 * initViews or onActivityResult.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.model.crm.MoneyRecord;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

public class CrmMoneyRecordEditActivity extends BaseActivity {
	/**
	 * Used as the analytics page name and as the log tag in the save listener.
	 */
	public static final String TAG = "CrmMoneyRecordEditActivity";
	/**
	 * Set in onCreate before any view setup; the listeners read it for toasts and the progress
	 * dialog.
	 */
	Context mContext;

	@ViewInject(R.id.money_pay_date)
	TextView mMoneyPayDateText;

	@ViewInject(R.id.money_record_terms)
	private TextView mMoneyRecordTermsText;
	@ViewInject(R.id.money_record_num_clear)
	private ImageView mMoneyRecordNumClear;
	@ViewInject(R.id.money_record_remark_clear)
	private ImageView mMoneyRecordRemarkClear;
	@ViewInject(R.id.money_pay_type)
	TextView mMoneyPayTypeText;
	@ViewInject(R.id.money_are_invoiced)
	private TextView mMoneyAreInvoicedText;
	@ViewInject(R.id.money_record_num_edit)
	EditText mMoneyRecordNumEdit;
	@ViewInject(R.id.money_record_remark_edit)
	EditText mMoneyRecordRemarkEdit;

	String mMoneyRecordNum;
	/**
	 * Holds the value that is submitted as "paytype"; the label beside it may show different text,
	 * such as a dictionary entry's dic_show.
	 */
	String mMoneyPayType;
	String mMoneyPayDate;
	/**
	 * Holds the bare term sent to the server; the label shows it with the month suffix appended.
	 */
	String mMoneyRecordTerms;
	String mMoneyRecordRemark;
	/**
	 * Only ever "1" or "0" and never empty, so it needs no validation before submit.
	 */
	String mMoneyAreInvoiced = "0";
	/**
	 * Request codes passed to startActivityForResult; they must stay distinct because
	 * onActivityResult switches on them.
	 */
	private static final int SELECT_TERMS = 0;
	private static final int SELECT_DATE = 1;
	private static final int PAY_TYPE = 2;
	private static final int SELECT_INVOICED = 3;
	/**
	 * Public so AddOrEditMoneyrecordListener2 can create, show and dismiss it; it stays null until
	 * the first save starts.
	 */
	public Dialog mDialog;
	private AbTitleBar mAbTitleBar;
	protected String mAgreementId;

	@OnClick(R.id.money_pay_date_select)
	public void clickPayDate(View v) {
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		startActivityForResult(intent, SELECT_DATE);
	}

	@OnClick(R.id.money_pay_type_select)
	public void clickPayType(View v) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 13);
		intent.putExtra("currentdic", mMoneyPayTypeText.getText().toString());
		startActivityForResult(intent, PAY_TYPE);
	}

	@OnClick(R.id.money_record_terms_text)
	public void clickTermsSelect(View v) {
		Intent intent = new Intent(mContext, CrmSelectTermActivity.class);
		intent.putExtra("currentselect", mMoneyRecordTermsText.getText()
				.toString());
		startActivityForResult(intent, SELECT_TERMS);
	}

	@OnClick(R.id.money_are_invoiced_select)
	public void clickIsInvoiced(View v) {
		Intent intent = new Intent(mContext, CrmSelectIsInvoicedActivity.class);
		intent.putExtra("currentselect", mMoneyAreInvoicedText.getText()
				.toString());
		startActivityForResult(intent, SELECT_INVOICED);
	}

	@OnClick(R.id.money_record_remark_clear)
	public void clickRemarkClear(View v) {
		mMoneyRecordRemarkEdit.getText().clear();
	}

	@OnClick(R.id.money_record_num_clear)
	public void clickMoneyNumClear(View v) {
		mMoneyRecordNumEdit.getText().clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String content = null;
		Dictionary dic = null;
		String isInvoiced = null;
		switch (requestCode) {
		case SELECT_TERMS:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					content = data.getStringExtra("content");
				}
				// A cancelled or empty result leaves the previous term and label unchanged.
				if (content != null) {
					mMoneyRecordTerms = content;
					mMoneyRecordTermsText.setText(content
							+ getResources().getString(R.string.month));
				}
			}
			break;
		case SELECT_DATE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				try {
					// The result is cut by index: characters 0–4 for the year, 5–7 for the month
					// and 8–10 for the day, then rejoined with '-'. A null or shorter string
					// throws and clears the label. Because submit reads the label, a cleared label
					// blocks saving.
					String fullDate = data.getStringExtra("time");
					String mouth = fullDate.substring(5, 7);
					String day = fullDate.substring(8, 10);
					String year = fullDate.substring(0, 4);
					mMoneyPayDateText.setText(year + "-" + mouth + "-" + day);
				} catch (Exception e) {
					mMoneyPayDateText.setText("");
				}
			}
			break;
		case SELECT_INVOICED:
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data != null) {
					isInvoiced = data.getStringExtra("content");
				}
				if (isInvoiced != null) {
					// Any value other than "1" is treated as not invoiced and stored as "0".
					if ("1".equals(isInvoiced)) {
						mMoneyAreInvoicedText.setText(getResources().getString(
								R.string.money_are_invoiced));
						mMoneyAreInvoiced = "1";
					} else {
						mMoneyAreInvoicedText.setText(getResources().getString(
								R.string.money_are_not_invoiced));
						mMoneyAreInvoiced = "0";
					}
				}
			}
			break;
		case PAY_TYPE:
			if (resultCode == Activity.RESULT_OK) {
				if ((data != null) && (data.getExtras() != null)) {
					// The chosen entry arrives as the "dic" extra. Its value is kept for submit
					// and its show text is displayed.
					dic = (Dictionary) data.getExtras().get("dic");
				}

				if (dic != null) {
					mMoneyPayType = dic.getDic_value();
					mMoneyPayTypeText.setText(dic.getDic_show());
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
		setAbContentView(R.layout.crm_money_record_add_activity);
		// Injection must follow setAbContentView so the @ViewInject fields and @OnClick handlers
		// find their views; before it every view field is null.
		ViewUtils.inject(this);
		mContext = this;
		Intent data = getIntent();
		if (data != null) {
			if (data.getExtras() != null) {
				mMoneyRecord = (MoneyRecord) data.getExtras().get("moneyrecord");
			}
		}

		// With no record there is nothing to edit, so setup is skipped and the screen closes.
		if (mMoneyRecord == null) {
			finish();
		} else {
			initViews();
			initTitleBar();
			// Created here because GetDicListlistener3 clears and refills this list and needs it
			// to be non-null.
			mDicList = new ArrayList<Dictionary>();
			QkyCommonUtils.setTextChangeLinster(mMoneyRecordNumEdit,
					mMoneyRecordNumClear);
			QkyCommonUtils.setTextChangeLinster(mMoneyRecordRemarkEdit,
					mMoneyRecordRemarkClear);
		}
	}

	private void initViews() {
		if (mMoneyRecord != null) {
			// No grouping and all fraction digits with a '.' separator, so 12345.6 is shown as
			// "12345.6".
			DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
			df.setGroupingUsed(false);
			df.setMaximumFractionDigits(Integer.MAX_VALUE);
			mMoneyRecordNumEdit.setText(df.format(mMoneyRecord.getMoney()) + "");
			// The amount field always has text here, so its clear icon is shown straight away.
			mMoneyRecordNumClear.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(mMoneyRecord
					.getBackmoneydate())) {
				try {
					mMoneyPayDateText
							.setText(mMoneyRecord.getBackmoneydate()
									.substring(0, 10));
				} catch (Exception e) {
					mMoneyPayDateText.setText("");
				}
				// Holds the full server string only until submit, which overwrites it with the
				// label text.
				mMoneyPayDate = mMoneyRecord.getBackmoneydate();
			}
			if (!TextUtils.isEmpty(mMoneyRecord.getTerm())) {
				mMoneyRecordTermsText.setText(mMoneyRecord.getTerm()
						+ getResources().getString(R.string.month));
				mMoneyRecordTerms = mMoneyRecord.getTerm();
			}
			if (!TextUtils.isEmpty(mMoneyRecord.getPaytype())) {
				mMoneyPayTypeText.setText(mMoneyRecord.getPaytype());
				mMoneyPayType = mMoneyRecord.getPaytype();
			}
			if (!TextUtils.isEmpty(mMoneyRecord.getRemark())) {
				mMoneyRecordRemarkEdit.setText(mMoneyRecord.getRemark());
				mMoneyRecordRemarkClear.setVisibility(View.VISIBLE);
			}
			// Anything other than "1", including null, shows as not invoiced.
			if ("1".equals(mMoneyRecord.getAreinvoiced())) {
				mMoneyAreInvoicedText.setText(getResources().getString(
						R.string.money_are_invoiced));
				mMoneyAreInvoiced = "1";
			} else {
				mMoneyAreInvoicedText.setText(getResources().getString(
						R.string.money_are_not_invoiced));
				mMoneyAreInvoiced = "0";
			}
		}
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.money_edit_money_record);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		// This icon on the right of the title bar is the confirm button that saves the form.
		ImageView moreView = new ImageView(mContext);
		moreView.setImageResource(R.drawable.yes_icon);
		mAbTitleBar.addRightView(moreView);

		moreView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// These three values are taken from the views at tap time, so edits made after
				// opening are included.
				mMoneyPayDate = mMoneyPayDateText.getText().toString();
				mMoneyRecordNum = mMoneyRecordNumEdit.getText().toString();
				mMoneyRecordRemark = mMoneyRecordRemarkEdit.getText()
						.toString();
				// Checks run in order: date, amount, pay type, then term. The first empty one
				// shows its toast and nothing is sent. The remark may be empty.
				if (TextUtils.isEmpty(mMoneyPayDate)) {
					AbToastUtil.showToast(mContext,
							R.string.please_select_start_date);
				} else if (TextUtils.isEmpty(mMoneyRecordNum)) {
					AbToastUtil.showToast(mContext,
							R.string.please_enter_money_record_num);
				} else if (TextUtils.isEmpty(mMoneyPayType)) {
					AbToastUtil.showToast(mContext,
							R.string.please_select_money_pay_type);
				} else if (TextUtils.isEmpty(mMoneyRecordTerms)) {
					AbToastUtil.showToast(mContext,
							R.string.please_select_money_record_terms);
				} else {
					// The identity list is loaded from the database into the application cache on
					// first need. If it is still null, listuserid and listid are left out of the
					// request.
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("listuserid",
									mQkyApplication.mIdentityList
											.getIdentity().getSysid());
						}
						if (mQkyApplication.mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid",
									mQkyApplication.mIdentityList.getSocial()
											.getListid());
						}
					}
					// The record's own id and agreement id come from the passed-in record, not
					// from the form.
					mAbRequestParams.put("moneyrecordid", mMoneyRecord.getSysid());
					mAbRequestParams.put("agreementid", mMoneyRecord.getAgreementid());
					// The amount is sent as the typed text; nothing here parses or range-checks
					// it.
					mAbRequestParams.put("money", mMoneyRecordNum);
					mAbRequestParams.put("paytype", mMoneyPayType);
					mAbRequestParams.put("backmoneydate", mMoneyPayDate);
					mAbRequestParams.put("term", mMoneyRecordTerms);
					mAbRequestParams.put("areinvoiced", mMoneyAreInvoiced);
					if (!TextUtils.isEmpty(mMoneyRecordRemark)) {
						mAbRequestParams.put("remark", mMoneyRecordRemark);
					}
					// The listener shows the progress dialog and, when the server returns code
					// "1", finishes this activity with RESULT_OK.
					mQkyApplication.mQkyHttpConfig.qkyAddorEditMoneyrecord(
							mAbRequestParams,
							new AddOrEditMoneyrecordListener2(
									CrmMoneyRecordEditActivity.this, mContext));
				}
			}
		});

	}

	/**
	 * mDicList is refilled from mServerDicList, which holds the last parsed PAYTYPE list.
	 */
	List<Dictionary> mDicList;
	List<Dictionary> mServerDicList;

	private void requestDicList() {
		mAbRequestParams.put("dicCodes", "PAYTYPE");
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
				new GetDicListlistener3(CrmMoneyRecordEditActivity.this,
						mContext));
	}

	/**
	 * Read from the launching Intent in onCreate; if it is null there, the activity finishes
	 * before any other method uses it.
	 */
	MoneyRecord mMoneyRecord;

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and pause here pair with page start and resume in onResume, both under TAG.
		MobclickAgent
				.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent
				.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
}
