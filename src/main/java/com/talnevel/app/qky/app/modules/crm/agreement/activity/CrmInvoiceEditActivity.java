/*
 * Edits an existing CRM invoice record passed in as the "invoice" extra and submits it to the
 * server. onCreate fills the form from that record. Picker screens opened by the click handlers
 * report back through onActivityResult, which updates both the visible labels and the raw String
 * fields that get sent. Tapping the add icon in the title bar validates the form, builds the
 * request parameters and posts them. AddOrEditInvoiceListener shows a progress dialog and, on a
 * response code of "1", returns RESULT_OK and closes the screen. A separate request path loads the
 * PAYTYPE dictionary and preselects its first entry.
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

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmInvoice;
import com.talnevel.app.qky.app.model.crm.Dictionary;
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
import java.util.List;
import java.util.Locale;

public class CrmInvoiceEditActivity extends BaseActivity {

	public static final String TAG = "CrmInvoiceEditActivity";

	/**
	 * Request codes for startActivityForResult. SELECT_TERMS, SELECT_DATE, PAY_TYPE and
	 * SELECT_INVOICED_IS_BACK must stay distinct (0, 1, 2, 3), because onActivityResult tells the
	 * results apart only by this value.
	 */
	private static final int SELECT_TERMS = 0;

	private static final int SELECT_DATE = 1;

	private static final int SELECT_INVOICED_IS_BACK = 3;

	/**
	 * The record being edited. onCreate closes the screen when it is null, so initViews and the
	 * submit handler can dereference it, and its sysid is sent as invoicerecordid.
	 */
	CrmInvoice mInvoice;

	@ViewInject(R.id.crm_invoice_terms_text)
	private TextView mInvoiceTermsText;

	@ViewInject(R.id.crm_invoice_date_text)
	TextView mInvoiceDateText;

	@ViewInject(R.id.crm_invoice_money_edit)
	EditText mInvoiceMoneyEdit;

	@ViewInject(R.id.crm_invoice_remark_edit)
	EditText mInvoiceRemarkEdit;

	@ViewInject(R.id.crm_invoice_money_clear)
	private ImageView mInvoiceMoneyClear;

	@ViewInject(R.id.crm_invoice_remark_clear)
	private ImageView mInvoiceRemarkClear;

	@ViewInject(R.id.crm_invoice_isback_text)
	private TextView mInvoiceIsBackText;

	@ViewInject(R.id.crm_invoice_content_edit)
	EditText mInvoiceContentEdit;

	@ViewInject(R.id.crm_invoice_content_clear)
	private ImageView mInvoiceContentClear;

	@ViewInject(R.id.crm_invoice_num_edit)
	EditText mInvoiceNumEdit;

	@ViewInject(R.id.crm_invoice_num_clear)
	private ImageView mInvoiceNumClear;

	/**
	 * Values sent on submit. Money, date, remark, content and number are re-read from their
	 * widgets when the add icon is tapped. Type, terms and payflag are set only by initViews,
	 * onActivityResult or the dictionary listener, so they hold raw values rather than label text.
	 */
	String mInvoiceMoney;

	String mInvoiceDate;

	String mInvoiceRemark;

	String mInvoiceTerms;

	String mInvoiceType;

	String mInvoiceContent;

	String mInvoiceNum;

	/**
	 * Payflag sent to the server: "1" when the pay-status choice is paid, otherwise "0", which is
	 * also the value before anything is chosen.
	 */
	String mInvoiceIsBack = "0";

	Context mContext;

	public Dialog mDialog;

	private AbTitleBar mAbTitleBar;

	protected String mAgreementId;

	private static final int PAY_TYPE = 2;

	@ViewInject(R.id.crm_invoice_type_text)
	TextView mInvoiceTypeText;

	/**
	 * Pay-type entries; mServerDicList receives the parsed PAYTYPE array, and GetDicListlistener
	 * copies its contents into mDicList.
	 */
	List<Dictionary> mDicList;

	List<Dictionary> mServerDicList;

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.invoice_record);
		mAbTitleBar.setTitleBarBackground(R.drawable.ab_top_solid_bright);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// The add icon is created with mContext, so onCreate must assign mContext before calling
		// this method.
		ImageView mRightAdd = new ImageView(mContext);
		mRightAdd.setImageResource(R.drawable.icon_add);
		mAbTitleBar.addRightView(mRightAdd);
		mRightAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The free-text fields are copied from the widgets here, so edits made since
				// initViews are what get validated and sent.
				mInvoiceDate = mInvoiceDateText.getText().toString();
				mInvoiceMoney = mInvoiceMoneyEdit.getText().toString();
				mInvoiceRemark = mInvoiceRemarkEdit.getText().toString();
				mInvoiceContent = mInvoiceContentEdit.getText().toString();
				mInvoiceNum = mInvoiceNumEdit.getText().toString();
				// Checks run in a fixed order and only the first missing value is reported;
				// nothing is sent until every required field is non-empty. For example, with both
				// date and money empty, only the date hint appears.
				if (TextUtils.isEmpty(mInvoiceDate)) {
					AbToastUtil.showToast(mContext, R.string.invoice_date_hint);
				} else if (TextUtils.isEmpty(mInvoiceMoney)) {
					AbToastUtil.showToast(mContext, R.string.invoice_money_hint);
				} else if (TextUtils.isEmpty(mInvoiceType)) {
					AbToastUtil.showToast(mContext, R.string.invoice_type_hint);
				} else if (TextUtils.isEmpty(mInvoiceTerms)) {
					AbToastUtil.showToast(mContext, R.string.invoice_term_hint);
				} else if (TextUtils.isEmpty(mInvoiceNum)) {
					AbToastUtil.showToast(mContext, R.string.invoice_number_hint);
				} else if (TextUtils.isEmpty(mInvoiceContent)) {
					AbToastUtil.showToast(mContext, R.string.invoice_hint);

				} else {
					// The identity list is cached on the application object. It is loaded from the
					// local database only when that cache is null and is reused by later requests,
					// including requestDicList.
					if (mQkyApplication.mIdentityList == null)
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					// listuserid and listid are each added only when the matching part of the
					// identity is present. A missing social entry still lets the request go out,
					// just without listid.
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
					mAbRequestParams.put("invoicerecordid",
							mInvoice.getSysid());
					mAbRequestParams.put("content", mInvoiceContent);
					mAbRequestParams.put("agreementid", mAgreementId);
					mAbRequestParams.put("money", mInvoiceMoney);
					mAbRequestParams.put("type", mInvoiceType);
					mAbRequestParams.put("code", mInvoiceNum);
					mAbRequestParams.put("date", mInvoiceDate);
					mAbRequestParams.put("term", mInvoiceTerms);
					mAbRequestParams.put("payflag", mInvoiceIsBack);
					// Remark is optional and is left out of the parameters when blank.
					if (!TextUtils.isEmpty(mInvoiceRemark)) {
						mAbRequestParams.put("remark", mInvoiceRemark);
					}
					// The listener holds this activity so it can show the progress dialog and
					// close the screen on success.
					mQkyApplication.mQkyHttpConfig.qkyAddorEditInvoicerecord(
							mAbRequestParams, new AddOrEditInvoiceListener(
									CrmInvoiceEditActivity.this, mContext));
				}
			}
		});
	}

	private void initViews() {
		// 自动填写信息
		if (mInvoice != null) {
			// Grouping is off and fraction digits are kept, so a money value of 12345.6
			// shows as "12345.6" rather than "12,345.6", which keeps the text usable when it is sent
			// back as "money".
			DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
			// The Locale.US instance uses a dot as the decimal separator whatever the device
			// locale. With no fraction limit, a value such as 1.2345 keeps all four decimals
			// instead of being cut to the default three.
			df.setGroupingUsed(false);
			df.setMaximumFractionDigits(Integer.MAX_VALUE);
			mInvoiceMoneyEdit.setText(new StringBuilder().append(
					df.format(mInvoice.getMoney())).toString());
			mInvoiceMoneyClear.setVisibility(View.VISIBLE);
			// A stored value such as yyyy-MM-dd HH:mm:ss is shortened to its first 10 characters
			// for display. A shorter string throws and leaves the label empty, which the submit
			// check then reports as a missing date.
			if (!TextUtils.isEmpty(mInvoice.getDate())) {
				try {

					mInvoiceDateText
							.setText(mInvoice.getDate().substring(0, 10));
				} catch (Exception e) {
					mInvoiceDateText.setText("");

				}
				// mInvoiceDate keeps the full stored value here, but the submit handler overwrites
				// it with the label text, so only the displayed part is sent.
				mInvoiceDate = mInvoice.getDate();
			}
			// The label appends the month unit to the raw term, while mInvoiceTerms keeps the bare
			// value that is sent as "term".
			if (!TextUtils.isEmpty(mInvoice.getTerm())) {
				mInvoiceTermsText.setText(new StringBuilder().append(
						mInvoice.getTerm()).append(
						getResources().getString(R.string.month)).toString());
				mInvoiceTerms = mInvoice.getTerm();
			}
			// 支付方式
			if (!TextUtils.isEmpty(mInvoice.getType())) {
				mInvoiceTypeText.setText(mInvoice.getType());
				mInvoiceType = mInvoice.getType();
			}
			if (!TextUtils.isEmpty(mInvoice.getRemark())) {
				mInvoiceRemarkEdit.setText(mInvoice.getRemark());
				mInvoiceRemarkClear.setVisibility(View.VISIBLE);
			}
			// Any payflag other than "1", including null, is shown and stored as not paid.
			if ("1".equals(mInvoice.getPayflag())) {
				mInvoiceIsBackText.setText(getResources().getString(
						R.string.invoice_payed));
				mInvoiceIsBack = "1";
			} else {
				mInvoiceIsBackText.setText(getResources().getString(
						R.string.invoice_notpayed));
				mInvoiceIsBack = "0";
			}
			if (!TextUtils.isEmpty(mInvoice.getContent())) {
				mInvoiceContentEdit.setText(mInvoice.getContent());
				mInvoiceContentClear.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(mInvoice.getCode())) {
				mInvoiceNumEdit.setText(mInvoice.getCode());
				mInvoiceNumClear.setVisibility(View.VISIBLE);
			}

		}

	}

	@OnClick(R.id.crm_invoice_terms_layout)
	public void clickTermsSelect(View v) {
		Intent intent = new Intent(mContext, CrmSelectTermActivity.class);
		// The current label, including its month suffix, is passed so the picker can mark the
		// present choice.
		intent.putExtra("currentselect", mInvoiceTermsText.getText().toString());
		startActivityForResult(intent, SELECT_TERMS);
	}

	@OnClick(R.id.crm_invoice_isback_layout)
	public void clickIsInvoiced(View v) {
		Intent intent = new Intent(mContext, CrmSelectIsInvoicedActivity.class);
		intent.putExtra("requestCode", 1);
		intent.putExtra("currentselect", mInvoiceIsBackText.getText().toString());
		startActivityForResult(intent, SELECT_INVOICED_IS_BACK);
	}

	/*
	 * 打开日期选择
	 */
	@OnClick(R.id.crm_invoice_date_layout)
	public void clickDate(View v) {
		// The picker's result arrives in the SELECT_DATE branch of onActivityResult.
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		startActivityForResult(intent, SELECT_DATE);
	}

	/*
	 * 清空内容文本框
	 */
	@OnClick(R.id.crm_invoice_money_clear)
	public void clickMoneyNumClear(View v) {
		mInvoiceMoneyEdit.getText().clear();
	}

	@OnClick(R.id.crm_invoice_num_clear)
	public void clickNumClear(View v) {
		mInvoiceNumEdit.getText().clear();
	}

	/*
	 * 清空内容文本框
	 */
	@OnClick(R.id.crm_invoice_remark_clear)
	public void clickRemarkClear(View v) {
		mInvoiceRemarkEdit.getText().clear();
	}

	/*
	 * 清空内容文本框
	 */
	@OnClick(R.id.crm_invoice_content_clear)
	public void clickContentClear(View v) {
		mInvoiceContentEdit.getText().clear();
	}

	/*
	 * 点击支付方式
	 */
	@OnClick(R.id.crm_invoice_paytype_text)
	public void clickPayType(View v) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		// The chosen Dictionary comes back under the "dic" extra and is handled in the PAY_TYPE
		// branch.
		intent.putExtra("requestCode", 13);
		intent.putExtra("currentdic", mInvoiceTypeText.getText().toString());
		startActivityForResult(intent, PAY_TYPE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Holds the picker's returned value: a String for terms and pay status, a Dictionary for
		// pay type. Results other than RESULT_OK, or results with no data, leave the form
		// unchanged.
		Object content = null;
		switch (requestCode) {
		case SELECT_DATE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String time;
					try {
						time = data.getStringExtra("time");
						// The returned time is sliced at fixed positions (year 0–4, month 5–7, day
						// 8–10) and rebuilt with dashes, so "yyyy/MM/dd" becomes "yyyy-MM-dd". A
						// null or too-short value throws and clears the label.
						String month = time.substring(5, 7);
						String day = time.substring(8, 10);
						String year = time.substring(0, 4);
						mInvoiceDateText.setText(new StringBuilder()
								.append(year).append("-").append(month)
								.append("-").append(day).toString());
					} catch (Exception e) {
						mInvoiceDateText.setText("");
					}

				}
			}
			break;
		case SELECT_TERMS:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					content = data.getStringExtra("content");
				}
				if (content != null) {
					// mInvoiceTerms gets the raw value and the label gets the value plus the month
					// unit, matching what initViews shows.
					mInvoiceTerms = (String) content;
					mInvoiceTermsText.setText(new StringBuilder()
							.append(content).append(
									getResources().getString(R.string.month))
							.toString());
				}
			}
			break;
		case SELECT_INVOICED_IS_BACK:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data != null) {
						content = data.getStringExtra("content");
					}
					if (content != null) {
						// Only "1" means paid; any other returned value falls back to not paid.
						if ("1".equals((String) content)) {
							mInvoiceIsBackText.setText(getResources().getString(
									R.string.invoice_payed));
							mInvoiceIsBack = "1";
						} else {
							mInvoiceIsBackText.setText(getResources().getString(
									R.string.invoice_notpayed));
							mInvoiceIsBack = "0";
						}
					}
				}
			}
			break;
		case PAY_TYPE:
			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					content = (Dictionary) (data.getExtras().get("dic"));
				}
				if (content != null) {
					// dic_value is what gets sent as "type", while dic_show is only the label
					// text.
					mInvoiceType = ((Dictionary) content).getDic_value();
					mInvoiceTypeText.setText(((Dictionary) content)
							.getDic_show());
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, since injection looks up the annotated
		// views and OnClick targets in it.
		setAbContentView(R.layout.crm_invoice_edit);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// 开票
			mInvoice = (CrmInvoice) intent.getExtras().get("invoice");
		}
		// Without a record there is nothing to edit and later code would dereference null, so the
		// screen closes before any view setup.
		if (mInvoice == null) {
			finish();
			return;
		}
		initViews();
		initTitleBar();
		// Each edit box is paired with its clear icon; the OnClick handlers above empty the box
		// when its icon is tapped.
		QkyCommonUtils.setTextChangeLinster(mInvoiceMoneyEdit,
				mInvoiceMoneyClear);
		QkyCommonUtils.setTextChangeLinster(mInvoiceRemarkEdit,
				mInvoiceRemarkClear);
		QkyCommonUtils.setTextChangeLinster(mInvoiceContentEdit,
				mInvoiceContentClear);
		QkyCommonUtils.setTextChangeLinster(mInvoiceNumEdit, mInvoiceNumClear);
	}

	/**
	 * Asks the server for the PAYTYPE dictionary, sending listid when the cached identity has a
	 * social entry. Results go to GetDicListlistener.
	 */
	private void requestDicList() {
		mAbRequestParams.put("dicCodes", "PAYTYPE");

		if (mQkyApplication.mIdentityList == null)
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
				new GetDicListlistener(CrmInvoiceEditActivity.this, mContext));

	}

	/**
	 * The static nested listeners reach the screen only through the activity passed at
	 * construction.
	 */
	static class GetDicListlistener extends BaseListener {
		final CrmInvoiceEditActivity activity;

		public GetDicListlistener(CrmInvoiceEditActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String res) {

			JSONObject jsonObject = JSON.parseObject(res);
			// 获得数据
			if (jsonObject != null) {
				// The dicList entry is read as a string and parsed again, then its PAYTYPE array
				// is mapped to Dictionary objects.
				JSONObject allData = JSON.parseObject(jsonObject
						.getString("dicList"));
				if (allData != null) {
					JSONArray object = allData
							.getJSONArray("PAYTYPE");
					if (object != null) {
						activity.mServerDicList = JSON.parseArray(object.toString(),
								Dictionary.class);
					}
					if (activity.mServerDicList != null) {
						activity.mDicList.clear();
						activity.mDicList.addAll(activity.mServerDicList);
						// The first entry becomes the default pay type. Its value and its label
						// are each applied only when non-empty, so a blank label keeps the
						// previous text.
						if (activity.mServerDicList.size() > 0) {
							if (!TextUtils.isEmpty(activity.mServerDicList
									.get(0).getDic_value())) {
								activity.mInvoiceType = activity.mServerDicList
										.get(0).getDic_value();
							}
							if (!TextUtils.isEmpty(activity.mServerDicList
									.get(0).getDic_show())) {
								activity.mInvoiceTypeText
										.setText(activity.mServerDicList.get(0)
												.getDic_show());
							}
						}
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String error_msg, Throwable arg3) {
			super.onFailure(statusCode, error_msg, arg3);
			// A failure is only logged; the form keeps whatever pay type it already had.
			AbLogUtil.i(activity.mContext, "获取字典列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page and session tracking come in pairs keyed by TAG: onPageStart and onResume in
		// onResume, onPageEnd and onPause here.
		MobclickAgent.onPageEnd(CrmInvoiceEditActivity.TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(CrmInvoiceEditActivity.TAG);
		MobclickAgent.onResume(this);
	}

	static class AddOrEditInvoiceListener extends BaseListener {
		final CrmInvoiceEditActivity activity;

		public AddOrEditInvoiceListener(CrmInvoiceEditActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onStart() {
			// The progress dialog is created once and reused, so repeated submits show the same
			// dialog rather than stacking new ones.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}

		@Override
		public void onFailure(int statusCode, String error_msg, Throwable arg3) {
			super.onFailure(statusCode, error_msg, arg3);
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			// Dismissal errors are swallowed so closing the dialog never breaks the callback.
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			// 获得数据
			if ("1".equals(jsonObject.getString("code"))) {
				activity.setResult(RESULT_OK);
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));
			}
			LogUtils.i(TAG, jsonObject.toString());
		}

	}

}
