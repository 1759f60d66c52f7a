/*
 * Edits an existing sales chance that arrives as the "chance" intent extra. onCreate fills the
 * form from that object and attaches the text watchers. Date, customer and dictionary pickers
 * return through onActivityResult, which stores a value code in a field and display text in a
 * view. The title-bar save button checks the input and posts an add-or-edit request. The delete
 * button posts a delete request after a confirm dialog. Both response listeners share one progress
 * dialog in mDialog, and on a success code they set the activity result and finish.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.Customer;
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
import java.util.ArrayList;
import java.util.List;

public class CrmChanceEditActivity extends BaseActivity {
	/**
	 * Request codes for startActivityForResult; the dictionary pickers use the literal codes 7, 8
	 * and 9, so these constants must stay clear of those values.
	 */
	private final static int CUSTOMERSELECT = 0;
	private final static int SELECT_DATE = 1;
	public static final String TAG = "CrmChanceEditActivity";
	private AbTitleBar mAbTitleBar;
	/**
	 * The record being edited; its sysid is sent as chanceid on save and salechanceid on delete,
	 * and a successful save replaces it with the server's copy.
	 */
	CrmChance mChance;
	@ViewInject(R.id.edit_chance_name_et)
	EditText mChanceNameEdit;

	@ViewInject(R.id.edit_chance_name_clear)
	private ImageView mChanceNameClear; // 输入框清空

	@ViewInject(R.id.edit_chance_customername_tv)
	private TextView mChanceCustomerNameText; // 客户

	@ViewInject(R.id.edit_chance_salestate_tv)
	TextView mChanceSaleStateText; // 销售阶段选择
	@ViewInject(R.id.edit_chance_endtime_tv)
	TextView mChanceEndTimeText; // 预计成交结束时间
	@ViewInject(R.id.edit_chance_salemoney_et)
	EditText mChanceSaleMoneyEdit; // 预计成交金额
	@ViewInject(R.id.edit_chance_salemoney_clear)
	ImageView mChanceSaleMoneyClear;
	@ViewInject(R.id.edit_chance_remark_et)
	EditText mChanceRemarkEdit; // 备注
	@ViewInject(R.id.edit_chance_remark_clear)
	private ImageView mChanceRemarkClear; // 输入框清空

	@ViewInject(R.id.edit_chance_comefrom_name)
	private TextView mChanceComeFromText; // 来源
	@ViewInject(R.id.edit_chance_type_name)
	private TextView mChanceTypeText; // 机会类型
	/**
	 * Customer id sent on save; seeded from the chance in initViews and replaced by a customer
	 * pick, and an empty value blocks saving.
	 */
	protected String mCustomId;
	private Customer mCustomer;
	Context mContext;
	/**
	 * Progress dialog shared by the save and delete listeners; created on the first request start
	 * and reused afterwards.
	 */
	public Dialog mDialog;
	List<Dictionary> mDicList; // 字典列表数据
	List<Dictionary> mServerDicList; // 字典项列表数据
	String mChanceName;
	String mChanceSaleMoney;
	/**
	 * mChanceSaleState, mChanceType and mChanceComefrom hold the codes that are sent to the
	 * server, not the text shown in their TextViews; pickers set both separately.
	 */
	String mChanceSaleState;
	String mChanceEndTime;
	String mChanceRemark;
	String mChanceType;
	String mChanceComefrom;

	/**
	 * Builds the title bar and its save button; needs mContext assigned first, because the button
	 * ImageView is created with it.
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.edit_customer);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// 右侧保存按钮
		ImageView rightButton = new ImageView(mContext);
		rightButton.setImageResource(R.drawable.save);
		mAbTitleBar.addRightView(rightButton);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mChanceName = mChanceNameEdit.getText().toString();
				// Commas are stripped because the amount watcher inserts grouping separators, e.g.
				// "1,234,567" is sent as "1234567".
				mChanceSaleMoney = mChanceSaleMoneyEdit.getText().toString().replaceAll(",", "");
				mChanceEndTime = mChanceEndTimeText.getText().toString();
				mChanceRemark = mChanceRemarkEdit.getText().toString();
				// The checks run in order and only the first failing one shows a toast; nothing is
				// sent unless name, customer, sale stage and end date are all present.
				if (TextUtils.isEmpty(mChanceName)) {
					AbToastUtil.showToast(mContext, R.string.err_chance_name);
				} else if (TextUtils.isEmpty(mCustomId)) {
					AbToastUtil.showToast(mContext, R.string.err_no_choose_customer);
				} else if (TextUtils.isEmpty(mChanceSaleState)) {
					AbToastUtil.showToast(mContext, R.string.err_chance_salestate);
				} else if (TextUtils.isEmpty(mChanceEndTime)) {
					AbToastUtil.showToast(mContext, R.string.err_chance_intoor);
				} else {
					// The cached identity is loaded from the local database when the application
					// has none yet, since its ids are needed below.
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
					mAbRequestParams.put("chanceid", mChance.getSysid());
					mAbRequestParams.put("customerid", mCustomId);
					mAbRequestParams.put("chancename", mChanceName);
					mAbRequestParams.put("salestage", mChanceSaleState);
					mAbRequestParams.put("finishitemdate", mChanceEndTime);
					// An empty amount is sent as "0", while empty remark, type and source are left
					// out of the request.
					if (!TextUtils.isEmpty(mChanceSaleMoney)) {
						mAbRequestParams.put("salemoney", mChanceSaleMoney);
					} else {
						mAbRequestParams.put("salemoney", "0");
					}
					if (!TextUtils.isEmpty(mChanceRemark)) {
						mAbRequestParams.put("remark", mChanceRemark);
					}
					if (!TextUtils.isEmpty(mChanceType)) {
						mAbRequestParams.put("chancetype", mChanceType);
					}
					if (!TextUtils.isEmpty(mChanceComefrom)) {
						mAbRequestParams.put("chancefrom", mChanceComefrom);
					}
					mQkyApplication.mQkyHttpConfig.qkyAddorEidtChance(mAbRequestParams, new AddOrEditChanceListener(
							mContext));
				}

			}
		});

	}

	/**
	 * 选择预计成交日期
	 * 
	 * @param view
	 */
	@OnClick({ R.id.edit_chance_endtime_layout })
	public void clickContactBirthday(View view) {
		// The picked date comes back in the SELECT_DATE branch of onActivityResult.
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		startActivityForResult(intent, SELECT_DATE);
	}

	/*******
	 * 
	 * 清空机会名称
	 * 
	 */
	@OnClick({ R.id.edit_chance_name_clear })
	public void clickNameClear(View view) {
		mChanceNameEdit.getText().clear();
	}

	/**
	 * 备注清空
	 * 
	 * @param view
	 */
	@OnClick({ R.id.edit_chance_remark_clear })
	public void clickRemarkClear(View view) {
		mChanceRemarkEdit.getText().clear();
	}

	/***
	 * 
	 * 清空数字金额
	 * 
	 */
	@OnClick({ R.id.edit_chance_salemoney_clear })
	public void clickChanceSaleMoneyClear(View view) {
		// Clearing the text fires the amount watcher, whose onTextChanged then hides the clear
		// button.
		mChanceSaleMoneyEdit.getText().clear();
	}

	/**
	 * 删除按钮
	 * 
	 * @param view
	 */
	@OnClick({ R.id.bt_delete })
	@SuppressLint("InflateParams")
	public void clickDeleteBtn(View view) {
		// 删除确认对话框
		LayoutInflater inflater = LayoutInflater.from(mContext);// 获得到填充器
		// Inflated with no parent because the layout becomes the dialog window's content below.
		LinearLayout linearLayout_dialog = (LinearLayout) inflater.inflate(R.layout.dialog_confirm_delete, null);
		TextView tv_update_desc = (TextView) linearLayout_dialog.findViewById(R.id.tv_dialog_content);
		TextView tv_update_alert = (TextView) linearLayout_dialog.findViewById(R.id.bt_confirm);
		TextView tv_update_ignore = (TextView) linearLayout_dialog.findViewById(R.id.bt_cancel);
		tv_update_desc.setText(R.string.confirm_detete_chance);
		final Dialog dialog = new Dialog(mContext, R.style.qky_updateDialog);
		dialog.show();
		// The content view is set after show(), on the dialog's window.
		dialog.getWindow().setContentView(linearLayout_dialog);// 加载布局
		tv_update_alert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAbRequestParams.put("salechanceid", mChance.getSysid());
				// Unlike save, this path does not load the identity from the database, so
				// listuserid is sent only when it is already cached.
				if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
				mQkyApplication.mQkyHttpConfig.qkyDeleteChance(mAbRequestParams, new DeleteChanceListener(mContext));
				// The confirm dialog closes as soon as the request is issued; progress is then
				// shown by the listener through mDialog.
				dialog.dismiss();
			}
		});

		tv_update_ignore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化CrmChance数据
	 */
	private void initViews() {
		// Copies the chance into the form. Source, type and stage are also copied into their value
		// fields, so saving without re-picking them sends the chance's own strings back.
		if (!TextUtils.isEmpty(mChance.getChancename())) {
			mChanceNameEdit.setText(mChance.getChancename());
			mChanceNameClear.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(mChance.getChancefrom())) {
			mChanceComeFromText.setText(mChance.getChancefrom());
			mChanceComefrom = mChance.getChancefrom();
		}
		if (!TextUtils.isEmpty(mChance.getCompanyname())) {
			mChanceCustomerNameText.setText(mChance.getCompanyname());
		}
		if (!TextUtils.isEmpty(mChance.getFinishitemdate())) {
			mChanceEndTimeText.setText(mChance.getFinishitemdate());
		}
		// Formats the amount with the default-locale number format, grouping off and no fraction
		// digits, giving a digit string that is parsed to a long and regrouped with ",###" for
		// display. The watcher is not attached yet when this runs, so this setText is not
		// reformatted again.
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.setGroupingUsed(false);
		df.setMaximumFractionDigits(0);
		if (!TextUtils.isEmpty(df.format(mChance.getSalemoney()))) {
			long moneyInputLong = Long.parseLong(df.format(mChance.getSalemoney()).replaceAll(",", ""));
			mChanceSaleMoneyEdit.setText(QkyCommonUtils.customFormat(",###", moneyInputLong));
			// 显示清空按钮
			mChanceSaleMoneyClear.setVisibility(View.VISIBLE);
		} else {
			mChanceSaleMoneyEdit.setText("");
			mChanceSaleMoneyClear.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mChance.getChancetype())) {
			mChanceTypeText.setText(mChance.getChancetype());
			mChanceType = mChance.getChancetype();
		}
		if (!TextUtils.isEmpty(mChance.getSalestage())) {
			mChanceSaleStateText.setText(mChance.getSalestage());
			mChanceSaleState = mChance.getSalestage();
		}
		if (!TextUtils.isEmpty(mChance.getRemark())) {
			mChanceRemarkEdit.setText(mChance.getRemark());
			mChanceRemarkClear.setVisibility(View.VISIBLE);
		}
		// Seeding the customer id lets the user save without choosing a customer again.
		mCustomId = mChance.getCustomerid();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_DATE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					try {
						// The "time" extra is read by character position: year 0–4, month 5–7, day
						// 8–10, rebuilt with dashes. A null or too-short string throws, which
						// empties the field, and save then refuses the empty date.
						String time = data.getStringExtra("time");
						String month = time.substring(5, 7);
						String day = time.substring(8, 10);
						String year = time.substring(0, 4);
						mChanceEndTimeText.setText(year + "-" + month + "-" + day);
					} catch (Exception e) {
						mChanceEndTimeText.setText("");
					}
				}
			}
			break;
		case CUSTOMERSELECT:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					// mCustomer is a field, so a result without extras reapplies the previous
					// pick, if there was one.
					mCustomer = (Customer) data.getExtras().get("customer");
				}
				if (mCustomer != null) {
					mCustomId = mCustomer.getSysid();
					if (mCustomer.getCustomername() != null) {
						mChanceCustomerNameText.setText(mCustomer.getCustomername());
					} else {
						mChanceCustomerNameText.setText("");
					}
				}
			}
			break;
		// Dictionary picker results: dic_value becomes the code sent on save and dic_show the
		// visible text; cases 8 and 9 do the same for sale stage and type.
		case 7: { // 来源
			if (resultCode == Activity.RESULT_OK) {
				Dictionary dic = null;
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if (dic != null) {
					mChanceComefrom = dic.getDic_value();
					mChanceComeFromText.setText(dic.getDic_show());
				}
			}
		}
			break;
		case 8: { // 销售阶段
			if (resultCode == Activity.RESULT_OK) {
				Dictionary dic = null;
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if (dic != null) {
					mChanceSaleState = dic.getDic_value();
					mChanceSaleStateText.setText(dic.getDic_show());
				}
			}
		}
			break;
		case 9: {// 机会类型
			if (resultCode == Activity.RESULT_OK) {
				Dictionary dic = null;
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if (dic != null) {
					mChanceType = dic.getDic_value();
					mChanceTypeText.setText(dic.getDic_show());
				}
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
		this.setAbContentView(R.layout.activity_crm_chance_add);
		// Injection must run before initTitleBar and initViews, which use the injected views.
		ViewUtils.inject(this);
		mContext = this;
		initTitleBar();
		mDicList = new ArrayList<Dictionary>();
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			mChance = (CrmChance) intent.getExtras().get("chance");
		}
		// With no chance there is nothing to edit. finish() does not end onCreate, so the else
		// branch is what skips the setup.
		if (mChance == null) {
			this.finish();
		} else {
			initViews();
			// 设置清空
			QkyCommonUtils.setTextChangeLinster(mChanceNameEdit, mChanceNameClear);
			QkyCommonUtils.setTextChangeLinster(mChanceRemarkEdit, mChanceRemarkClear);
			// 设置监听
			mChanceSaleMoneyEdit.addTextChangedListener(new TextWatcher() {
				int beforeLen = 0;
				int afterLen = 0;

				@Override
				public void afterTextChanged(Editable s) {
					afterLen = s.toString().length();
					if (afterLen != beforeLen && afterLen != 0) {
						long moneyInputLong = Long.parseLong(s.toString().replaceAll(",", ""));
						mChanceSaleMoneyEdit
								.setText(QkyCommonUtils.customFormat(",###", moneyInputLong));
						mChanceSaleMoneyEdit.setSelection(mChanceSaleMoneyEdit.getText().length());
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					beforeLen = s.length();

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// 进行清空操作
					if (TextUtils.isEmpty(s.toString())) {
						mChanceSaleMoneyClear.setVisibility(View.GONE);
						mChanceSaleMoneyEdit.getText().clear();
					} else {
						mChanceSaleMoneyClear.setVisibility(View.VISIBLE);
					}
				}
			});
		}

	}

	/*****
	 * 
	 * 销售阶段
	 * 
	 */
	@OnClick(R.id.edit_chance_salestate_layout)
	public void clickSaleState(View view) {
		// The selector receives its request code and the current display text, and its choice is
		// handled in case 8 of onActivityResult.
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 8);
		intent.putExtra("currentdic", mChanceSaleStateText.getText().toString()); // 当前值
		this.startActivityForResult(intent, 8);
	}

	/*****
	 * 
	 * 机会来源
	 * 
	 */
	@OnClick(R.id.edit_chance_comefrom_tv)
	public void clickChanceFrom(View view) {

		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 7);
		intent.putExtra("currentdic", mChanceComeFromText.getText().toString()); // 当前值
		this.startActivityForResult(intent, 7);
	}

	/***
	 * 机会类型
	 * 
	 * @param view
	 */
	@OnClick(R.id.edit_chance_type_tv)
	public void clickChanceType(View view) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);

		intent.putExtra("requestCode", 9);
		intent.putExtra("currentdic", mChanceTypeText.getText().toString()); // 当前值
		this.startActivityForResult(intent, 9);
	}

	/**
	 * Handles the save response. It shows or reuses mDialog on start and dismisses it on finish. A
	 * "code" of "1" returns the server's chance to the caller and closes the screen; any other
	 * code shows the server's "msg" as a toast.
	 */
	class AddOrEditChanceListener extends BaseListener {

		public AddOrEditChanceListener(Context mContext) {
			super(mContext);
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
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if ("1".equals(jsonObject.getString("code"))) {
				LogUtils.i(TAG, "编辑成功");
				// When the returned chance parses to null, the result intent is sent without a
				// chance extra.
				mChance = JSON.parseObject(jsonObject.getString("chance"), CrmChance.class);
				Intent intent = new Intent();
				if (mChance != null) {
					intent.putExtra("chance", mChance);
				}
				CrmChanceEditActivity.this.setResult(Activity.RESULT_OK, intent);
				CrmChanceEditActivity.this.finish();
			} else {
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}
			LogUtils.i(TAG, jsonObject.toString());
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}
	}

	/**
	 * Handles the delete response the same way, but on success it returns only isdelete=true to
	 * the caller.
	 */
	class DeleteChanceListener extends BaseListener {

		public DeleteChanceListener(Context mContext) {
			super(mContext);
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
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if ("1".equals(jsonObject.getString("code"))) {
				LogUtils.i(TAG, "删除成功");
				Intent intent = new Intent();
				intent.putExtra("isdelete", true);
				CrmChanceEditActivity.this.setResult(Activity.RESULT_OK, intent);
				CrmChanceEditActivity.this.finish();
			} else {
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}
			LogUtils.i(TAG, jsonObject.toString());
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}
	}

	/**
	 * Parses dicList.SALESTAGE into mServerDicList and copies it into mDicList, then preselects
	 * the first entry as both the sale-stage code and its text, overwriting any current choice.
	 */
	class GetDicListlistener extends BaseListener {
		public GetDicListlistener(Context mContext) {
			super(mContext);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取字典列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonobject = JSON.parseObject(content);
			if (jsonobject != null) {
				JSONObject dicList = JSON.parseObject(jsonobject.getString("dicList"));
				if (dicList != null) {
					JSONArray jsonarraylist = dicList.getJSONArray("SALESTAGE");
					if (jsonarraylist != null) {
						mServerDicList = JSON.parseArray(jsonarraylist.toString(), Dictionary.class);
					}
					// If the response has no SALESTAGE array, mServerDicList keeps whatever it
					// held before.
					if (mServerDicList != null) {
						mDicList.clear();
						mDicList.addAll(mServerDicList);
						if (mServerDicList.size() > 0) {
							if (!TextUtils.isEmpty(mServerDicList.get(0).getDic_value())) {
								mChanceSaleState = mServerDicList.get(0).getDic_value();
							}
							if (!TextUtils.isEmpty(mServerDicList.get(0).getDic_show())) {
								mChanceSaleStateText.setText(mServerDicList.get(0).getDic_show());
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Requests the SALESTAGE dictionary for the current listid, loading the identity from the
	 * database when it is not cached.
	 */
	private void requestDicList() {
		mAbRequestParams.put("dicCodes", "SALESTAGE");
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams, new GetDicListlistener(mContext));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking is paired with onResume under the same TAG, so start and end events match.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
}
