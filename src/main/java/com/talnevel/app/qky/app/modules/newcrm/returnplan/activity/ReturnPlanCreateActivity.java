/*
 * Screen for creating or editing a repayment plan (a CalendarRemark) that belongs to a contract.
 * onCreate reads the launch extras and wires up the input fields; in edit mode initViews then
 * fills the form from the passed-in plan. The reminder toggle and the date picker result both
 * update shared fields (mIsNotice, isNotice, mNoticeTime), which clickSave reads. When launched
 * during contract creation, save builds or updates the plan locally and hands it back through
 * setResult. Otherwise it sends request parameters through qkyAddorUpdateCalendar, and
 * AddorUpdateCalendrLinsener returns the server's copy of the plan and finishes the screen on
 * success.
 */
package com.talnevel.app.qky.app.modules.newcrm.returnplan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.modules.common.activity.DateAndTimePickerActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class ReturnPlanCreateActivity extends BaseActivity{

	private static final String TAG = "ReturnPlanCreateActivity";
	
	// 提醒时间的 requestCode
	private static final int NOTICE_TIME = 0;

	Context mContext;

	@ViewInject(R.id.common_tv_header_title)
	private TextView mTitleView;

	/** 客户名称 */
	@ViewInject(R.id.mCustomertName)
	private TextView mCustomertNameText;

	/** 客户名称 */
	private String mCustomerName;

	/** 合同名称 */
	@ViewInject(R.id.mAgreementName)
	private TextView mAgreementNameText;

	/** 合同名称 */
	private String mAgreementName;

	/** 计划主题 */
	@ViewInject(R.id.mMoneyLabel)
	private TextView mThemeLabel;

	/** 计划主题 */
	@ViewInject(R.id.mMoney)
	private EditText mThemeEdit;
	
	/** 计划主题 清空按钮*/
	@ViewInject(R.id.mThemeClear)
	private ImageView mThemeClear;
	private String mThemeStr;

	/** 回款金额 */
	@ViewInject(R.id.mCostLabel)
	private TextView mMoneyLabel;

	/** 回款金额 */
	@ViewInject(R.id.mCost)
	private EditText mMoneyEdit;
	
	/** 回款金额 清空按钮*/
	@ViewInject(R.id.mMoneyClear)
	private ImageView mMoneyClear;
	
	/** 回款金额 */
	private String mMoneyStr;

	/** 回款金额 元 */
	@ViewInject(R.id.mMoneyImage)
	private TextView mMoneyImage;
	
	/** 是否提醒 */
	@ViewInject(R.id.mIsNoticeImage)
	private ImageView mIsNoticeImage;

	/** 提醒时间*/
	@ViewInject(R.id.mNoticeDateLayout)
	private LinearLayout mNoticeDateLayout;
	
	/** 提醒时间*/
	@ViewInject(R.id.mNoticeDateLabel)
	private TextView mNoticeDateLabel;
	
	/** 提醒时间*/
	@ViewInject(R.id.mNoticeDateText)
	private TextView mNoticeDateText;

	/** 备注*/
	@ViewInject(R.id.mRemarkLabel)
	private TextView mRemarkLabel;
	
	/** 备注*/
	@ViewInject(R.id.mRemark)
	private EditText mRemarkEdit;

	/** 清空备注按钮*/
	@ViewInject(R.id.mRemarkClear)
	private ImageView mRemarkClear;
	private String mRemarkStr;

	/**
	 * Login user's sysid, filled by initParams and sent as listuserid.
	 */
	private String mSysid;

	/** 是否通知 */
	private String mIsNotice = "0";

	/** 是否可以点击 */
	private boolean isNotice = true;
	
	/** 提醒时间*/
	private String mNoticeTime;

	private boolean isEdit = false;

	/**
	 * When true, save never calls the server; the plan is only passed back to the caller.
	 */
	private boolean isFromCreateAgreement;

	/** 需要编辑的回款计划 */
	CalendarRemark mMoneyPlan;

	/** 所属合同 */
	private CrmAgreement mAgreement;

	/** 选中位置 */
	private int mSelectPos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_crm_plan_create);
		ViewUtils.inject(this);
		mContext = this;
		
		Intent lIntent = getIntent();
		if (lIntent != null) {
			isEdit = lIntent.getBooleanExtra("isEdit", false);
			isFromCreateAgreement = lIntent.getBooleanExtra("isFromCreate",
					false);
			mCustomerName = lIntent.getStringExtra("customername");
			mAgreementName = lIntent.getStringExtra("agreementname");
			mSelectPos = lIntent.getIntExtra("position", -1);
			
			if (lIntent.getExtras() != null) {
				// Both objects are cast straight from the extras, so a value of another type under
				// these keys throws ClassCastException.
				mMoneyPlan = (CalendarRemark) lIntent.getExtras().get(
						"moneyplan");
				mAgreement = (CrmAgreement) lIntent.getExtras().get(
						"agreement");

				// The contract's theme overrides the "agreementname" extra whenever a contract is
				// passed.
				if (mAgreement != null) {
					mAgreementName = mAgreement.getTheme();
				}

			}
		}
		QkyCommonUtils.setTextChangeLinster(mThemeEdit,mThemeClear,mThemeLabel);   //内容输入
		QkyCommonUtils.setMoneyTextChangeLinster ( mMoneyEdit, mMoneyClear, mMoneyLabel, mMoneyImage ); 
		QkyCommonUtils.setTextChangeLinster(mRemarkEdit,mRemarkClear,mRemarkLabel);   //内容输入
		
		// initViews also sets the two name texts, so the checks below only matter for create mode,
		// where they still show the names passed in.
		if (isEdit) {
			initViews();
			mTitleView.setText(R.string.edit_crm_agreement_money);
		}

		if (!TextUtils.isEmpty(mCustomerName)) {
			mCustomertNameText.setText(mCustomerName);
		}

		if (!TextUtils.isEmpty(mAgreementName)) {
			mAgreementNameText.setText(mAgreementName);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking for the analytics library; each onPageEnd here pairs with the onPageStart
		// in onResume under the same TAG.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	/**
	 * 初始化显示的字段
	 */
	private void initViews() {

		// Without a "moneyplan" extra, edit mode leaves every field at its layout default.
		if (mMoneyPlan != null) {

			if (!TextUtils.isEmpty(mCustomerName)) {
				mCustomertNameText.setText(mCustomerName);
			}
			
			if (!TextUtils.isEmpty(mAgreementName)) {
				mAgreementNameText.setText(mAgreementName);
			}

			String lThemeStr = mMoneyPlan.getDuty_title();
			/** 计划主题 */
			if (!TextUtils.isEmpty(lThemeStr)) {
				mThemeEdit.setText(lThemeStr);
			} else {
				mThemeEdit.setText("");
			}
			/** 回款金额 */
			String lPredictMoney = mMoneyPlan.getExtradata();
			// The amount is shown exactly as stored, including any formatting; clickSave later
			// strips commas from it.
			mMoneyEdit.setText ( lPredictMoney );
			
			/** 是否提醒 */
			String lIsNotice = mMoneyPlan.getAlerttype();
			// An empty alerttype is treated as "-1", so such a plan opens with the reminder off.
			if (!TextUtils.isEmpty(lIsNotice)) {
				mIsNotice = lIsNotice;
			} else {
				mIsNotice = "-1";
			}
			// 设置是否提醒功能
			if("-1".equals(mIsNotice)) {
				isNotice  = false;
				
				mNoticeDateLayout.setEnabled(false);
				mIsNoticeImage.setImageResource(R.drawable.ab_check_image_checked);
				mNoticeDateLabel.setTextColor(getResources().getColor(R.color.text_light));
				mNoticeDateText.setTextColor(getResources().getColor(R.color.text_light));
			} else {
				isNotice  = true;
				
				mNoticeDateLayout.setEnabled(true);
				mIsNoticeImage.setImageResource(R.drawable.ab_check_image_check);
				mNoticeDateLabel.setTextColor(getResources().getColor(R.color.text_dark));
				mNoticeDateText.setTextColor(getResources().getColor(R.color.text_middle));
			}
			
			/** 提醒时间*/
			String lNoticeTime = mMoneyPlan.getDutytime();
			// mNoticeTime is set only when the plan has a due time. That value then becomes the
			// picker's default and satisfies clickSave's check.
			if (!TextUtils.isEmpty(lNoticeTime)) {
				mNoticeTime = lNoticeTime; 
				mNoticeDateLabel.setVisibility(View.VISIBLE);
				mNoticeDateText.setText(DateUtils.newFormatDate(lNoticeTime));
			}
			
			/** 备注*/
			String lRemarkStr = mMoneyPlan.getDutydesc();
			if (!TextUtils.isEmpty(lRemarkStr)) {
				mRemarkEdit.setText(lRemarkStr);
			} else {
				mRemarkEdit.setText("");
			}
		}
	}

	// 是否提醒
	@OnClick(R.id.mIsNoticeImage)
	private void clickIsNotice(View view) {
		/* 是否提醒 */
		if(isNotice) {
			mIsNoticeImage.setImageResource(R.drawable.ab_check_image_checked);
			mNoticeDateLayout.setEnabled(false);
			mNoticeDateLabel.setTextColor(getResources().getColor(R.color.text_light));
			mNoticeDateText.setTextColor(getResources().getColor(R.color.text_light));
			mIsNotice = "-1";
		} else {
			mIsNoticeImage.setImageResource(R.drawable.ab_check_image_check);
			mNoticeDateLayout.setEnabled(true);
			mNoticeDateLabel.setTextColor(getResources().getColor(R.color.text_dark));
			mNoticeDateText.setTextColor(getResources().getColor(R.color.text_middle));
			mIsNotice = "0";
		}
		
		isNotice = !isNotice;
	}
	
	/** 提醒时间 */
	@OnClick(R.id.mNoticeDateLayout)
	private void clickNoticeDate(View view) {

		// The current time is passed as the picker's default, and the result comes back in
		// onActivityResult under NOTICE_TIME. The row is disabled while the reminder is off.
		Intent lIntent = new Intent(mContext, DateAndTimePickerActivity.class);
		lIntent.putExtra("defaulttime", mNoticeTime);

		startActivityForResult(lIntent, NOTICE_TIME);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case NOTICE_TIME : // 提醒时间
			// A cancelled picker or a missing Intent leaves the previous time unchanged.
			if (resultCode == Activity.RESULT_OK && data != null) {
				
				// mNoticeTime is assigned before formatting. If newFormatDate throws, the catch
				// resets both the text and the field to empty, so validation in clickSave will ask
				// for a time again.
				try {
					String lTime = data.getStringExtra("time");
					mNoticeTime = lTime;
					mNoticeDateText.setText(DateUtils.newFormatDate(lTime));
					mNoticeDateLabel.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mNoticeDateText.setText("");
					mNoticeTime = "";
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 清空主题
	 * @param view
	 */
	@OnClick(R.id.mThemeClear)
	private void clickThemeClear(View view) {
		mThemeEdit.getText().clear();
	}
	
	/**
	 * 清空回款金额
	 * @param view
	 */
	@OnClick(R.id.mMoneyClear)
	private void clickMoneyClear(View view) {
		mMoneyEdit.getText().clear();
	}
	
	/**
	 * 清空备注
	 * @param view
	 */
	@OnClick(R.id.mRemarkClear)
	private void clickRemarkClear(View view) {
		mRemarkEdit.getText().clear();
	}
	
	@OnClick(R.id.common_tv_header_return)
	private void clickBack(View view) {

		finish();
	}

	private void initParams() {
		// The identity list is loaded from the local database once and cached on the application
		// object for later calls.
		if (null == mQkyApplication.mIdentityList) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		
		// If the identity or social part is absent, that parameter is simply not added to the
		// request.
		if (null != mQkyApplication.mIdentityList) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mSysid = mQkyApplication.mIdentityList.getIdentity()
						.getSysid();
				mAbRequestParams.put("listuserid", mSysid);
			}
			
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial()
								.getListid());
			}
		}
	}
	
	@OnClick(R.id.common_tv_header_save)
	private void clickSave(View view) {
		CommonUtils.hideSoftKeybord(this);
		
		mThemeStr = mThemeEdit.getText().toString().trim();
		// Grouping commas are removed before sending, e.g. "1,250.00" becomes "1250.00"; an empty
		// amount is sent as "0".
		mMoneyStr = mMoneyEdit.getText().toString().replaceAll(",", "").trim();
		if (TextUtils.isEmpty(mMoneyStr)) {
			mMoneyStr = "0";
		}
		mRemarkStr = mRemarkEdit.getText().toString().trim();
		
		// With the reminder on, a notice time is required before any save path runs.
		if(isNotice && TextUtils.isEmpty(mNoticeTime)) {
			AbToastUtil.showToast(mContext, R.string.please_enter_notice_time);
			return;
		}
		
		if (isFromCreateAgreement) {

			// The passed-in plan is modified in place. Time, remark and theme overwrite it only
			// when non-empty, so a field the user emptied keeps its old value, while amount and
			// alert type are always overwritten.
			if (isEdit) {
				if (!TextUtils.isEmpty(mNoticeTime)) {
					mMoneyPlan.setDutytime(mNoticeTime); 
				}
				if (!TextUtils.isEmpty(mRemarkStr)) {
					mMoneyPlan.setDutydesc(mRemarkStr);
				}
				if (!TextUtils.isEmpty(mThemeStr)) {
					mMoneyPlan.setDuty_title(mThemeStr);
				}
				mMoneyPlan.setExtradata(mMoneyStr);
				mMoneyPlan.setAlerttype(mIsNotice);
				
				// 通知列表更新
				Intent intent = new Intent(
						"com.talnevel.app.qky.EDIT_PLAN");
				intent.putExtra("moneyplan", mMoneyPlan);
				intent.putExtra("intent_edit_plan", true);
				intent.putExtra("position", mSelectPos);
				// The broadcast carries the list position from the "position" extra so a receiver
				// can replace that row; the same plan is also returned as the result.
				sendBroadcast(intent);
				
				Intent resultIntent = new Intent();
				resultIntent.putExtra("moneyplan", mMoneyPlan);
				setResult(Activity.RESULT_OK, resultIntent);

				finish();
			} else {
				
				// A new plan gets only the fields that were filled in; its time, remark and theme
				// stay unset when empty.
				CalendarRemark lMoneyPlan = new CalendarRemark();
				if (!TextUtils.isEmpty(mNoticeTime)) {
					
					lMoneyPlan.setDutytime(mNoticeTime); 
				}
				if (!TextUtils.isEmpty(mRemarkStr)) {
					lMoneyPlan.setDutydesc(mRemarkStr);
				}
				if (!TextUtils.isEmpty(mThemeStr)) {
					lMoneyPlan.setDuty_title(mThemeStr);
				}
				lMoneyPlan.setExtradata(mMoneyStr);
				lMoneyPlan.setAlerttype(mIsNotice);
				Intent resultIntent = new Intent();
				resultIntent.putExtra("moneyplan", lMoneyPlan);
				setResult(Activity.RESULT_OK, resultIntent);

				finish();
			}
		} else {
			// This path saves through the server; initParams adds the user ids to the shared
			// mAbRequestParams first.
			initParams();
			if (isEdit) {
				// In edit mode without a plan, no dutyid is put at all.
				if (mMoneyPlan != null) {
					mAbRequestParams
							.put("dutyid", mMoneyPlan.getSysid());
				}
			} else {
				// A dutyid of "0" marks the request as a new record.
				mAbRequestParams.put("dutyid", "0");
			}
			mAbRequestParams.put("repeat", "0");
			mAbRequestParams.put("alerttype", mIsNotice);
			mAbRequestParams.put("duty_title", mThemeStr);
			mAbRequestParams.put("extradata", mMoneyStr);
			// The notice time is sent as both the due time and the start time, and only when one
			// was chosen.
			if (!TextUtils.isEmpty(mNoticeTime)) {
				mAbRequestParams.put("dutytime", mNoticeTime);
				mAbRequestParams.put("starttime", mNoticeTime);
			} 
			mAbRequestParams.put("type", "4");
			mAbRequestParams.put("dutydesc", mRemarkStr);
			mAbRequestParams.put("comfrom", "1");

			// The request is sent only when a contract was passed, since customerid and typeid
			// come from it. Otherwise only a toast is shown.
			if (mAgreement != null) {
				mAbRequestParams.put("customerid",
						mAgreement.getCustomerid());
				mAbRequestParams.put("typeid", mAgreement.getSysid());
				mQkyApplication.mQkyHttpConfig
						.qkyAddorUpdateCalendar(mAbRequestParams,
								new AddorUpdateCalendrLinsener(mContext));
			} else {
				AbToastUtil.showToast(mContext, "数据异常，请退出后重试");
			}
		}
	}

	/**
	 * 新建或编辑提交
	 * 
	 */
	class AddorUpdateCalendrLinsener extends BaseListener {

		/**
		 * Created lazily on the first onStart and reused if the listener starts again.
		 */
		private Dialog mDialog;

		public AddorUpdateCalendrLinsener(Context context) {
			super(context);
		}

		@Override
		public void onFinish() {
			// Any error while dismissing, for instance after the window is gone, is ignored.
			try {
				if(mDialog != null)
					mDialog.dismiss();
			} catch(Exception e){}
		}

		@Override
		public void onStart() {
			if (null == mDialog) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						getResources().getString(R.string.submiting_request));
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObj = JSON.parseObject(content);
			// Only a "code" of "1" counts as success; any other code shows the server's "msg" and
			// keeps the screen open.
			if ("1".equals(jsonObj.getString("code"))) {

				if (!TextUtils.isEmpty(jsonObj.getString("duty"))) {
					
					// The server's copy replaces mMoneyPlan when present. Otherwise the passed-in
					// plan is returned, which is null for a new plan.
					CalendarRemark lMoneyPlan = JSON.parseObject(jsonObj.getString("duty"), CalendarRemark.class);
					if (lMoneyPlan != null) {
						mMoneyPlan = lMoneyPlan;
					}
				}
				
				// 发送广播更新回款计划列表
				Intent intent = new Intent(
						"com.talnevel.app.ReturnPlanList_EDIT_PLAN");
				sendBroadcast(intent);

				// 返回结果
				Intent resultIntent = new Intent();
				resultIntent.putExtra("moneyplan", mMoneyPlan);
				setResult(Activity.RESULT_OK, resultIntent);

				finish();

			} else {
				AbToastUtil.showToast(mContext, jsonObj.getString("msg"));
			}

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// Failure handling is left to BaseListener; here only the status code is logged, and
			// the screen stays open.
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}
	}

}
