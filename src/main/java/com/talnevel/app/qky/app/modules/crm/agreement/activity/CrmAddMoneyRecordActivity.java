/*
 * Collects a payment-received record for one contract and posts it to the server. onCreate reads
 * the contract id from the "agreementid" extra and finishes at once when it is missing. Otherwise
 * it sets up the title bar, whose save button validates and sends the form, and it requests the
 * PAYTYPE dictionary, which GetDicListlistener uses to preselect a pay type. Date, terms, pay type
 * and invoiced status come back from picker activities through onActivityResult, keyed by the
 * request-code constants, and are kept in string fields that the save handler reads.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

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
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加回款记录Activity
 */

public class CrmAddMoneyRecordActivity extends BaseActivity {
	/**
	 * Log tag, also used as the analytics page name in onResume and onPause.
	 */
	public static final String TAG = "CrmAddMoneyRecordActivity";
	private AbTitleBar mAbTitleBar;

	/**
	 * Set to this activity in onCreate; both listeners read it for toasts, logging and the
	 * progress dialog.
	 */
	Context mContext;

	/** 合同ID */
	protected String mAgreementId;
	/** 打款日期 */
	@ViewInject(R.id.crm_add_money_date_text)
	TextView mMoneyPayDateText;
	/**
	 * Read from the date text when save is tapped; that text is filled only by the date picker
	 * result.
	 */
	String mMoneyPayDate;
	/** 清除打款金额 */
	@ViewInject(R.id.crm_add_money_money_num_clear)
	private ImageView mMoneyRecordNumClear;
	/** 打款金额 */
	@ViewInject(R.id.crm_add_money_money_edit)
	EditText mMoneyRecordNumEdit;
	/**
	 * Amount text exactly as typed; it is sent without any numeric check.
	 */
	String mMoneyRecordNum;
	/** 付款方式 */
	@ViewInject(R.id.crm_add_money_type_text)
	TextView mMoneyPayTypeText;
	/**
	 * Dictionary dic_value of the chosen pay type, not the label shown in mMoneyPayTypeText; null
	 * until the dictionary reply or the picker sets it.
	 */
	String mMoneyPayType;
	/** 期限 */
	@ViewInject(R.id.crm_add_money_terms_text)
	private TextView mMoneyRecordTermsText;
	/**
	 * Bare term value from the picker; the view shows it with the month suffix appended.
	 */
	String mMoneyRecordTerms;
	/** 清除备注 */
	@ViewInject(R.id.crm_add_money_remark_clear)
	private ImageView mMoneyRecordRemarkClear;
	/** 备注 */
	@ViewInject(R.id.crm_add_money_remark_edit)
	EditText mMoneyRecordRemarkEdit;
	String mMoneyRecordRemark;
	/** 是否已开发票 */
	String mMoneyAreInvoiced = "0";
	@ViewInject(R.id.crm_money_are_invoiced_text)
	private TextView mMoneyAreInvoicedText;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * which picker replied.
	 */
	private static final int SELECT_TERMS = 0;
	private static final int SELECT_DATE = 1;
	private static final int PAY_TYPE = 2;
	private static final int SELECT_INVOICED = 3;

	/**
	 * Dialog
	 */
	public Dialog mDialog;

	/**
	 * Filled from mServerDicList by GetDicListlistener after the pay-type dictionary arrives.
	 */
	List<Dictionary> mDicList;
	List<Dictionary> mServerDicList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.crm_add_money_view);
		ViewUtils.inject(this);

		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			mAgreementId = intent.getStringExtra("agreementid");
		}
		// Also true when there is no intent, so the screen never runs without a contract id.
		if (TextUtils.isEmpty(mAgreementId)) {
			finish();
		} else {
			initTitleBar();
			requestDicList();
			mDicList = new ArrayList<Dictionary>();

			QkyCommonUtils.setTextChangeLinster(mMoneyRecordNumEdit, mMoneyRecordNumClear);
			QkyCommonUtils.setTextChangeLinster(mMoneyRecordRemarkEdit, mMoneyRecordRemarkClear);
		}
	}

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.agreement_add_money_record);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		ImageView view = new ImageView(mContext);
		view.setImageResource(R.drawable.button_selector_save);
		mAbTitleBar.addRightView(view);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs in this order: date, amount, pay type, terms. The first empty
				// one shows its toast and stops the save; the remark is optional and is sent only
				// when non-empty.
				mMoneyPayDate = mMoneyPayDateText.getText().toString();
				mMoneyRecordNum = mMoneyRecordNumEdit.getText().toString();

				mMoneyRecordRemark = mMoneyRecordRemarkEdit.getText().toString();

				if (TextUtils.isEmpty(mMoneyPayDate)) {
					AbToastUtil.showToast(mContext, R.string.money_pay_date_hint);
					return;
				}
				if (TextUtils.isEmpty(mMoneyRecordNum)) {
					AbToastUtil.showToast(mContext, R.string.enter_moeny_number);
					return;
				}
				if (TextUtils.isEmpty(mMoneyPayType)) {
					AbToastUtil.showToast(mContext, R.string.select_pay_type);
					return;
				}
				if (TextUtils.isEmpty(mMoneyRecordTerms)) {
					AbToastUtil.showToast(mContext, R.string.select_money_record_terms);
					return;
				}

				// The identity list is cached on the application and loaded from the database only
				// when the cache is null; the user and list ids are added only for the parts that
				// exist.
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				if (mQkyApplication.mIdentityList != null) {
					if (mQkyApplication.mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					if (mQkyApplication.mIdentityList.getSocial() != null) {
						mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
					}
				}

				// The record id is always sent as "0" from this screen.
				mAbRequestParams.put("moneyrecordid", "0");
				mAbRequestParams.put("agreementid", mAgreementId);
				mAbRequestParams.put("money", mMoneyRecordNum);
				mAbRequestParams.put("paytype", mMoneyPayType);
				mAbRequestParams.put("backmoneydate", mMoneyPayDate);
				mAbRequestParams.put("term", mMoneyRecordTerms);
				mAbRequestParams.put("areinvoiced", mMoneyAreInvoiced);
				if (!TextUtils.isEmpty(mMoneyRecordRemark)) {
					mAbRequestParams.put("remark", mMoneyRecordRemark);
				}
				mQkyApplication.mQkyHttpConfig.qkyAddorEditMoneyrecord(mAbRequestParams,
						new AddOrEditMoneyrecordListener(CrmAddMoneyRecordActivity.this, mContext));
			}
		});
	}

	/**
	 * Asks the server for the PAYTYPE dictionary, adding listid when the identity list has a
	 * social part; GetDicListlistener handles the reply.
	 */
	private void requestDicList() {
		mAbRequestParams.put("dicCodes", "PAYTYPE");
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
				new GetDicListlistener(CrmAddMoneyRecordActivity.this, mContext));
	}

	/**
	 * 开票
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_money_are_invoiced_linear)
	public void clickIsInvoiced(View view) {
		Intent intent = new Intent(mContext, CrmSelectIsInvoicedActivity.class);
		intent.putExtra("currentselect", mMoneyAreInvoicedText.getText().toString());
		startActivityForResult(intent, SELECT_INVOICED);
	}

	/**
	 * 清除打款金额
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_money_money_num_clear)
	public void clickMoneyNumClear(View view) {
		mMoneyRecordNumEdit.getText().clear();
	}

	/**
	 * 打款日期
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_money_date_linear)
	public void clickPayDate(View view) {
		startActivityForResult(new Intent(mContext, DatePickerActivity.class), SELECT_DATE);
	}

	/**
	 * 付款方式
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_money_type_linear)
	public void clickPayType(View view) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 13);
		intent.putExtra("currentdic", mMoneyPayTypeText.getText().toString());
		startActivityForResult(intent, PAY_TYPE);
	}

	/**
	 * 清除备注
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_money_remark_clear)
	public void clickRemarkClear(View view) {
		mMoneyRecordRemarkEdit.getText().clear();
	}

	/**
	 * 回款期限
	 * 
	 * @param view
	 */
	@OnClick(R.id.crm_add_money_terms_linear)
	public void clickTermsSelect(View view) {
		Intent intent = new Intent(mContext, CrmSelectTermActivity.class);
		intent.putExtra("currentselect", mMoneyRecordTermsText.getText().toString());
		startActivityForResult(intent, SELECT_TERMS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_TERMS:
			if (resultCode == RESULT_OK) {
				String content = null;
				if (data != null) {
					content = data.getStringExtra("content");
				}
				if (content != null) {
					mMoneyRecordTerms = content;
					// Example: content "3" stores "3" for the request and shows "3" followed by
					// the month string.
					mMoneyRecordTermsText.setText(content + getResources().getString(R.string.month));
				}
			}
			break;
		case SELECT_DATE:
			if (resultCode == RESULT_OK && data != null) {
				try {
					// 取出年月日，格式化为 yyyy-MM-dd
					String time = data.getStringExtra("time");
					// Takes characters 0-3 as the year, 5-6 as the month and 8-9 as the day,
					// dropping anything after them. A null or shorter string throws, and the catch
					// clears the date, which the save check then rejects as empty.
					String month = time.substring(5, 7);
					String day = time.substring(8, 10);
					String year = time.substring(0, 4);
					mMoneyPayDateText.setText(year + "-" + month + "-" + day);
				} catch (Exception e) {
					mMoneyPayDateText.setText("");
				}
			}

			break;

		case PAY_TYPE:
			if (resultCode == RESULT_OK) {
				Dictionary dic = null;
				if (data != null && data.getExtras() != null) {
					// The picker returns a Dictionary under "dic"; its dic_value is what gets sent
					// and its dic_show is what gets displayed.
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if (dic != null) {
					mMoneyPayType = dic.getDic_value();
					mMoneyPayTypeText.setText(dic.getDic_show());
				}
			}
			break;
		case SELECT_INVOICED:
			if (resultCode == RESULT_OK && data != null) {
				String content = null;
				if (data != null) {
					content = data.getStringExtra("content");
				}
				if (content != null) {
					// Only "1" means invoiced; any other content sets the text to no and the value
					// back to the default "0".
					if ("1".equals(content)) {
						mMoneyAreInvoicedText.setText(getResources().getString(R.string.yes));
						mMoneyAreInvoiced = "1";
					} else {
						mMoneyAreInvoicedText.setText(getResources().getString(R.string.no));
						mMoneyAreInvoiced = "0";
					}
				}
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the onPageEnd call in onPause under the same TAG.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
