/*
 * Lets the user add a new customer requirement or edit an existing one, sends it to the server,
 * and returns the updated record to the caller. onCreate reads an optional "chance" extra. When
 * that extra is present, it fills the name, amount, description and sale-stage fields and keeps
 * the record's id, which makes the save an edit. Picking a sale stage opens a picker with
 * startActivityForResult, and onActivityResult stores the returned stage id, name and rate.
 * clickTitleRight validates the form, fills the shared request params and calls
 * qkyAddOrUpdateSaleChance. ChangeCustomerRequestListener shows a progress dialog while the
 * request runs and, on success, hands mChance back with RESULT_OK.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmChanceStateSelectAcitivty;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 新增或编辑客户需求Activity
 */
public class CrmCustomerCreateRequestActivity extends BaseActivity {
	private static final String TAG = "CrmCustomerCreateRequestActivity";
	/**
	 * Request code for the sale-stage picker; onActivityResult only acts on this code.
	 */
	private static final int CHANCE_STATE = 0;
	@ViewInject(R.id.title_text)
	private TextView mTitleText;
	@ViewInject(R.id.crm_chancename_clear)
	private ImageView mCrmChanceNameClear;
	@ViewInject(R.id.crm_chancename_edit)
	private EditText mCrmChanceNameEdit;// 需求主题
	@ViewInject(R.id.crm_chancename_text)
	private TextView mCrmChanceNameText; 
	
	@ViewInject(R.id.hex_custom_edittext_clear)
	private ImageView mChanceMoneyClear;
	@ViewInject(R.id.hex_custom_edittext2)
	private EditText mChanceMoneyEdit; 
	@ViewInject(R.id.chance_money_label)
	private TextView mChanceMoneyLabel; 
	@ViewInject(R.id.chance_money)
	private TextView mChanceMoneyText;

	@ViewInject(R.id.chance_state_clear)
	private ImageView mCrmRequestDesClear;
	@ViewInject(R.id.chance_state_edit)
	private EditText mCrmRequestDesEdit;// 需求描述
	@ViewInject(R.id.chance_state)
	private TextView mCrmRequestDesText;
	
	@ViewInject(R.id.chance_state_text)
	private TextView mChanceStateText;// 销售阶段
	
	
	private String mCustomerId;
	/**
	 * Empty for a new requirement; when editing it holds the passed record's sysid, and only then
	 * is it sent as "chanceid".
	 */
	private String mChanceId;//用来区分是新增客户需求还是编辑客户需求
	private String mChanceMoney;
	private String mRequestDes;
	Context mContext;
	/**
	 * Sysid of the chosen stage, sent as "salestage"; a save is refused while it is empty.
	 */
	private String mSaleStageParams;//销售阶段
	private String mSaleStageName;
	private String mSaleStageRate;
	/**
	 * Record passed in for editing, null when adding; clickTitleRight copies the form into it so
	 * the result intent carries the edited values.
	 */
	CrmChance mChance; 
	
	@OnClick(R.id.title_bar_back)
	private void clickBack(View v){
		finish();
	}
 
	/**
	 * 保存客户需求
	 * 
	 * @param v
	 */
	@OnClick(R.id.top_right_button)
	private void clickTitleRight(View v) {
		// The keyboard is hidden first so the validation toasts below are not covered by it.
		CommonUtils.hideSoftKeybord(this);
		String chancename = mCrmChanceNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(chancename)) {
			AbToastUtil
					.showToast(mContext, R.string.crm_chance_name_not_null);
			return;
		} 
		// The stage comes only from the picker or the edited record, so a new requirement cannot
		// be saved until a stage has been picked.
		if(TextUtils.isEmpty(mSaleStageParams)){
			AbToastUtil
			.showToast(mContext, R.string.chance_sale_state_not_null);
			return;
		}
		
		mAbRequestParams.put("chancename", chancename);
	 
		// The identity list is loaded lazily from the local database onto the application object;
		// if it is still null, "listuserid" and "listid" are not sent.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
 
		if(mQkyApplication.mIdentityList!=null && mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if(mQkyApplication.mIdentityList!=null && mQkyApplication.mIdentityList.getSocial()!=null){
			
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
							.getSocial().getListid());
		}
		
		mRequestDes = mCrmRequestDesEdit.getText().toString().trim();
		// Commas are stripped so an amount shown as 12,345.6 goes out as 12345.6 and can be parsed
		// by Double.parseDouble below.
		mChanceMoney = mChanceMoneyEdit.getText().toString().replaceAll(",", "");
		mAbRequestParams.put("salestage", mSaleStageParams);
		mAbRequestParams.put("customerid", mCustomerId);
		if(!TextUtils.isEmpty(mChanceId)){
			mAbRequestParams.put("chanceid", mChanceId);//编辑客户需求需要传ChanceId
		}
		mAbRequestParams.put("remark", mRequestDes);
		mAbRequestParams.put("comfrom", "1");
		// An empty amount is sent as "0", matching the 0 stored on the record below.
		if(!TextUtils.isEmpty(mChanceMoney)){
			mAbRequestParams.put("salemoney", mChanceMoney);
		}else{
			mAbRequestParams.put("salemoney", "0");
		}
 
		// This only runs when editing; the values set here are what onSuccess returns to the
		// caller.
		if(mChance!=null){
			mChance.setChancename(chancename);
			mChance.setSalemoney(TextUtils.isEmpty(mChanceMoney) ? 0 : Double.parseDouble(mChanceMoney));
			mChance.setSalestage(mSaleStageParams);
			mChance.setSalestagename(mSaleStageName);
			mChance.setSalestagerate(mSaleStageRate);
			mChance.setRemark(mRequestDes);
		}
		// Add and edit use the same call; the server tells them apart by whether "chanceid" was
		// put above.
		mQkyApplication.mQkyHttpConfig
		.qkyAddOrUpdateSaleChance(mAbRequestParams,
				new ChangeCustomerRequestListener(
						CrmCustomerCreateRequestActivity.this, mContext));
		
	}
 
	@OnClick(R.id.crm_chancename_clear)
	private void clickNameClear(View v) {
		mCrmChanceNameEdit.getText().clear();
	}
	@OnClick(R.id.hex_custom_edittext_clear)
	private void clickMoneyClear(View v) {
		mChanceMoneyEdit.getText().clear();
	}
	@OnClick(R.id.chance_state_clear)
	private void clickDesClear(View v) {
		mCrmRequestDesEdit.getText().clear();
	}
	 
	/**
	 * Non-static inner class, so onSuccess reads the activity's current mChance when the response
	 * arrives.
	 */
	class ChangeCustomerRequestListener extends BaseListener {
		private Dialog mDialog;
		final CrmCustomerCreateRequestActivity activity;

		public ChangeCustomerRequestListener(
				CrmCustomerCreateRequestActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			try {

				// Any exception thrown while dismissing the dialog is caught and ignored.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}

		}

		@Override
		public void onStart() {
			// The dialog is created on the first start and reused; on later starts it is only
			// shown again if hidden.
			if (mDialog == null) {

				mDialog = QkyCommonUtils
						.createProgressDialog(
								activity.mContext,
								activity.getResources().getString(
										R.string.loading));
				mDialog.show();
			} else {
				if (mDialog != null && !mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			// A "code" of "1" means success: the result carries mChance, which is null for a new
			// requirement. Any other code shows the server's "msg" and keeps the form open.
			if ("1".equals(jsonObject.getString("code"))) {
				Intent intent = new Intent();
				intent.putExtra("chance", mChance);
				activity.setResult(RESULT_OK, intent);
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext,
						jsonObject.getString("msg"));

			}
			LogUtils.i(TAG, jsonObject.toString());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CHANCE_STATE:
			if (resultCode == RESULT_OK) {
				ChanceStage chanceStage = null;
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						chanceStage = (ChanceStage) bundle.get("dic");
					}
					// A stage is taken only when its name is non-null; a cancelled pick or a stage
					// without a name leaves the previous selection unchanged.
					if (chanceStage != null
							&& chanceStage.getChancestate() != null) {
						mSaleStageParams = chanceStage.getSysid();
						mSaleStageRate = chanceStage.getChancerate();
						mSaleStageName = chanceStage.getChancestate();
						mChanceStateText.setText(mSaleStageName);
					}
				}

			} 
			break;
		default:
			break;
		}
	}
	@OnClick(R.id.chance_state_layout)
	public void clickChanceState(View v) {
 		Intent intent = new Intent(mContext,
				CrmChanceStateSelectAcitivty.class);
		// The displayed stage name is passed as "currentdic" so the picker can tell which stage is
		// current.
		intent.putExtra("currentdic", mChanceStateText.getText()
				.toString());
		startActivityForResult(intent, CHANCE_STATE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_customer_create_request);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			// The "customerid" extra is used for a new requirement; when editing, it is replaced
			// by the record's own customer id below.
			mCustomerId = intent.getStringExtra("customerid");
			Bundle extras = intent.getExtras();
			if (extras != null) {
				mChance = (CrmChance) extras.get("chance"); 
			} 
		}
		QkyCommonUtils.setMoneyTextChangeLinster(mChanceMoneyEdit,
				mChanceMoneyClear, mChanceMoneyText,mChanceMoneyLabel);
		QkyCommonUtils.setTextChangeLinster(mCrmRequestDesEdit,
				mCrmRequestDesClear);
		QkyCommonUtils.setTextChangeLinster(mCrmChanceNameEdit, mCrmChanceNameClear,mCrmChanceNameText);
		/*
		 * 传入了需求时为编辑状态
		 */
		if (mChance != null) { 
			mTitleText.setText(R.string.chance_edit_state_right);
			mCustomerId = mChance.getCustomerid();
			mSaleStageParams = mChance.getSalestage();
			mSaleStageName = mChance.getSalestagename();
			mSaleStageRate = mChance.getSalestagerate();
			mChanceId = mChance.getSysid();
			double salemoney = mChance.getSalemoney();
			// This uses the default-locale number format with grouping turned off, which keeps at
			// most three fraction digits. For example, 12345.6789 becomes "12345.679" before
			// formatMoneyWithDot runs.
			DecimalFormat format =(DecimalFormat) NumberFormat.getInstance();
			format.setGroupingUsed(false);
			if(!TextUtils.isEmpty(format.format(salemoney))){
				mChanceMoneyEdit.setText(QkyCommonUtils.formatMoneyWithDot(format.format(salemoney)));
			}
			if(!TextUtils.isEmpty(mChance.getRemark())){
				mCrmRequestDesEdit.setText(mChance.getRemark());
			}
			if(!TextUtils.isEmpty(mSaleStageName)){
				mChanceStateText.setText(mSaleStageName);
			}
			if(!TextUtils.isEmpty(mChance.getChancename())){
				mCrmChanceNameEdit.setText(mChance.getChancename());
			}
			
		} else{
			mTitleText.setText(R.string.chance_add_state_right);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and pause are reported here, paired with the start and resume calls in
		// onResume.
		MobclickAgent.onPageEnd("CrmCustomerCreateRequestActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmCustomerCreateRequestActivity");
		MobclickAgent.onResume(this);
	}
}
