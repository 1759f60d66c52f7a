/*
 * Edits an existing customer record passed in the launching intent under "customer", and finishes
 * at once if none arrived. initViews copies the customer into the edit boxes and selector labels
 * and seeds the dictionary codes. Five selector rows open CustomDicSelectActivity with request
 * codes 1 to 5, and onActivityResult writes the chosen code and label back. The title-bar button
 * validates the form and sends it through qkyAddOrEditCustomer. The delete button confirms in a
 * dialog and then calls qkyDeleteCustomer. Both response listeners share mDialog as a progress
 * dialog; on code "1" they set RESULT_OK with either the updated customer or an "isdelete" flag,
 * then finish.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class CustomEditActivity extends BaseActivity{
    /**
     * Log tag used by both response listeners.
     */
    private static final String TAG = "CustomEditActivity";
	
	/** 上下文 **/
	Context mContext;
	/** 客户对象 **/
	Customer mCustomer;
	/** 客户名称 **/
	@ViewInject(R.id.cu_name_edit) 
	EditText mCustomNameEdit;
	/** 客户地址 **/
	@ViewInject(R.id.cu_address_edit) 
	EditText mCustomAddressEdit;
	/** 客户传真 **/
	@ViewInject(R.id.cu_fax_edit) 
	EditText mCustomFaxEdit;
	/** 客户手机 **/
	@ViewInject(R.id.cu_phone_edit) 
	EditText mCustomPhoneEdit;
	/** 客户省份 **/
	@ViewInject(R.id.cu_province_edit) 
	EditText mCustomProvinceEdit;
	/** 客户备注 **/
	@ViewInject(R.id.cu_remark_edit) 
	EditText mCustomRemarkEdit;
	/** 销售人员 **/
	@ViewInject(R.id.cu_sales_edit) 
	EditText mCustomSalesEdit;
	/** 公司人数 **/
	@ViewInject(R.id.cu_user_count_edit) 
	EditText mCustomUserCountEdit;
	/** 公司网址 **/
	@ViewInject(R.id.cu_website_edit) 
	EditText mCustomWebsiteEdit;
	/** 微博 **/
	@ViewInject(R.id.cu_weibo_edit) 
	EditText mCustomWeiboEdit;
	/** 邮政编码 **/
	@ViewInject(R.id.cu_zipcode_edit) 
	EditText mCustomZipcodeEdit;
	
	@ViewInject(R.id.cu_name_clear) 
	private ImageView mCustomNameClear;
	@ViewInject(R.id.cu_address_clear) 
	private ImageView mCustomAddressClear;
	@ViewInject(R.id.cu_fax_clear) 
	private ImageView mCustomFaxClear;
	@ViewInject(R.id.cu_phone_clear) 
	private ImageView mCustomPhoneClear;
	@ViewInject(R.id.cu_province_clear) 
	private ImageView mCustomProvinceClear;
	@ViewInject(R.id.cu_remark_clear) 
	private ImageView mCustomRemarkClear;
	@ViewInject(R.id.cu_sales_clear) 
	private ImageView mCustomSalesClear;
	@ViewInject(R.id.cu_user_count_clear) 
	private ImageView mCustomUserCountClear;
	@ViewInject(R.id.cu_website_clear) 
	private ImageView mCustomWebsiteClear;
	@ViewInject(R.id.cu_weibo_clear) 
	private ImageView mCustomWeiboClear;
	@ViewInject(R.id.cu_zipcode_clear) 
	private ImageView mCustomZipcodeClear;
	
	/** 客户状态 **/
	@ViewInject(R.id.cu_state_text) 
	private TextView mCustomStateText;
	/**
	 * Dictionary code sent as "status". The TextView above shows only the label; this code is
	 * seeded in initViews and replaced by onActivityResult case 2.
	 */
	String mCustomState;
	/** 客户级别 **/
	@ViewInject(R.id.cu_level_text) 
	private TextView mCustomLevelText;
	/**
	 * Level code sent as "level"; seeded in initViews and replaced by onActivityResult case 3.
	 */
	String mCustomLevel;
	/** 客户行业 **/
	@ViewInject(R.id.cu_industry_text) 
	private TextView mCustomIndustryText;
	/**
	 * Industry code sent as "industry"; seeded in initViews and replaced by onActivityResult case
	 * 1.
	 */
	String mCustomIndustry;
	/** 客户来源 **/
	@ViewInject(R.id.cu_from_text) 
	private TextView mCustomFromText;
	/**
	 * Source code sent as "customerfrom"; seeded in initViews and replaced by onActivityResult
	 * case 5.
	 */
	String mCustomFrom;
	/** 客户类型 **/
	@ViewInject(R.id.cu_type_text) 
	private TextView mCustomTypeText;
	/**
	 * Type code, where "1" maps to the private-sea label and "2" to the public-sea label.
	 * initViews overwrites this default with the customer's own type before the save button
	 * exists. It is the one value put into the request without an emptiness check.
	 */
	String mCustomType = "1";
	
	/**
	 * Filled by initTitleBar from the base activity's title bar.
	 */
	private AbTitleBar mAbTitleBar;
	
	/** 模拟加载框 */
	public Dialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, so that the @ViewInject fields and
		// @OnClick methods resolve against inflated views.
		setAbContentView(R.layout.activity_edit_custom);
		ViewUtils.inject(this);
		
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			this.mCustomer = (Customer)intent.getExtras().get("customer");
		}
		
		// Bails out before initViews, which dereferences mCustomer on every field.
		if (mCustomer == null){
			finish();
			return;
		}
		
		initViews();
		
		// Must stay ahead of initTitleBar, which builds its ImageView from mContext; initViews
		// does not use it.
		this.mContext = this;
		
		initTitleBar();
		
		// Links each edit box to its clear icon. These are registered after initViews has already
		// set the text, so the prefilled values do not pass through them; initViews makes those
		// icons visible itself.
		QkyCommonUtils.setTextChangeLinster(mCustomAddressEdit, mCustomAddressClear);
		QkyCommonUtils.setTextChangeLinster(mCustomFaxEdit, mCustomFaxClear);
		QkyCommonUtils.setTextChangeLinster(mCustomNameEdit, mCustomNameClear);
		QkyCommonUtils.setTextChangeLinster(mCustomPhoneEdit, mCustomPhoneClear);
		QkyCommonUtils.setTextChangeLinster(mCustomProvinceEdit, mCustomProvinceClear);
		QkyCommonUtils.setTextChangeLinster(mCustomRemarkEdit, mCustomRemarkClear);
		QkyCommonUtils.setTextChangeLinster(mCustomUserCountEdit, mCustomUserCountClear);
		QkyCommonUtils.setTextChangeLinster(mCustomWebsiteEdit, mCustomWebsiteClear);
		QkyCommonUtils.setTextChangeLinster(mCustomWeiboEdit, mCustomWeiboClear);
		QkyCommonUtils.setTextChangeLinster(mCustomZipcodeEdit, mCustomZipcodeClear);
		QkyCommonUtils.setTextChangeLinster(mCustomSalesEdit, mCustomSalesClear);
	}
	
	/**
	 * Trimmed snapshots of the edit boxes, refreshed on every save click.
	 */
	String mCustomName ;
	String mCustomAddress;
	String mCustomFax;
	String mCustomPhone;
	String mCustomProvince;
	String mCustomRemark;
	String mCustomSales;
	String mCustomUserCount;
	String mCustomWeibo;
	String mCustomWebsite;
	String mCustomZipcode;
	/**
	 * Builds the title bar and adds a right-hand icon that acts as the save button.
	 */
	private void initTitleBar(){
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.app_activity_edit_customer_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.header);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.WHITE));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		
		
		// 设置右按钮
		ImageView view1 = new ImageView(mContext);
		// The icon only shows the image; all behaviour comes from the click listener below.
		view1.setImageResource(R.drawable.icon_add);
		
		mAbTitleBar.addRightView(view1);
		view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means a name made only of spaces counts as empty and is rejected by the
				// check below.
				mCustomName = mCustomNameEdit.getText().toString().trim();
				mCustomAddress = mCustomAddressEdit.getText().toString().trim();
				mCustomFax = mCustomFaxEdit.getText().toString().trim();
				mCustomPhone = mCustomPhoneEdit.getText().toString().trim();
				mCustomProvince = mCustomProvinceEdit.getText().toString().trim();
				mCustomRemark = mCustomRemarkEdit.getText().toString().trim();
				mCustomSales = mCustomSalesEdit.getText().toString().trim();
				mCustomUserCount = mCustomUserCountEdit.getText().toString().trim();
				mCustomWebsite = mCustomWebsiteEdit.getText().toString().trim();
				mCustomWeibo = mCustomWeiboEdit.getText().toString().trim();
				mCustomZipcode = mCustomZipcodeEdit.getText().toString().trim();
				
				// The customer name is the only field required; the check stops before any request
				// parameter is added.
				if (TextUtils.isEmpty(mCustomName)){
					AbToastUtil.showToast(mContext,R.string.activity_addcu_please_name);	
					return ;
				}
				
				// Loads the identity list from the local database once and caches it on the
				// application. If it is still null, "listuserid" and "listid" are simply left out.
				if (mQkyApplication.mIdentityList == null){
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				
				if (mQkyApplication.mIdentityList != null){
					if (mQkyApplication.mIdentityList.getIdentity() != null){
						mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					
					if (mQkyApplication.mIdentityList.getSocial() != null){
						mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
					}
				} 
				
				// "sysid" tells the edit call which customer to change; the name always goes with
				// it.
				mAbRequestParams.put("sysid", mCustomer.getSysid());
				mAbRequestParams.put("customername", mCustomName);
				// Optional fields are added only when non-empty. An emptied box therefore adds no
				// key at all, rather than an empty value.
				if (!TextUtils.isEmpty(mCustomPhone)){
					mAbRequestParams.put("telephone", mCustomPhone);
				}
				
				if (!TextUtils.isEmpty(mCustomWebsite)){
					mAbRequestParams.put("website", mCustomWebsite);
				}
				
				if (!TextUtils.isEmpty(mCustomAddress)){
					mAbRequestParams.put("address", mCustomAddress);
				}
				
				// State, level, industry and source send the stored dictionary codes, not the
				// labels shown on screen.
				if (!TextUtils.isEmpty(mCustomState)){
					mAbRequestParams.put("status", mCustomState);
				}
				
				
				if (!TextUtils.isEmpty(mCustomLevel)){
					mAbRequestParams.put("level", mCustomLevel);
				}
				
				if (!TextUtils.isEmpty(mCustomRemark)){
					mAbRequestParams.put("remark", mCustomRemark);
				}
				
				if (!TextUtils.isEmpty(mCustomUserCount)){
					mAbRequestParams.put("totaluser", mCustomUserCount);
				}
				
				if (!TextUtils.isEmpty(mCustomWeibo)){
					mAbRequestParams.put("weibo", mCustomWeibo);
				}
				
				if (!TextUtils.isEmpty(mCustomIndustry)){
					mAbRequestParams.put("industry", mCustomIndustry);
				}
				
				if (!TextUtils.isEmpty(mCustomProvince)){
					mAbRequestParams.put("province", mCustomProvince);
				}
				
				if (!TextUtils.isEmpty(mCustomSales)){
					mAbRequestParams.put("sales", mCustomSales);
				}
				
				if (!TextUtils.isEmpty(mCustomZipcode)){
					mAbRequestParams.put("zipcode", mCustomZipcode);
				}
				
				if (!TextUtils.isEmpty(mCustomFax)){
					mAbRequestParams.put("fax", mCustomFax);
				}
				
				if (!TextUtils.isEmpty(mCustomFrom)){
					mAbRequestParams.put("customerfrom", mCustomFrom);
				}
				
				// Sent on every save. It holds whatever initViews copied from the customer, unless
				// a type was picked later.
				mAbRequestParams.put("type", mCustomType);
				
				
				// 调用网络接口、保存客户信息
		        mQkyApplication.mQkyHttpConfig.qkyAddOrEditCustomer(mAbRequestParams, new AddOrEditCustomerListener(mContext));
			}
		});
	}
	
	/**
	 * Handles the response of the add-or-edit call: it shows the shared progress dialog, and on
	 * success it returns the saved customer to the caller.
	 */
	class AddOrEditCustomerListener extends BaseListener{

		public AddOrEditCustomerListener(Context mContext) {
			super(mContext);
		}
		
		@Override
		public void onStart() {
			// Creates the progress dialog on the first request only; later requests reuse it and
			// re-show it if it is hidden.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		
		@Override
		public void onSuccess(int statusCode, String content) {
			// A reply is a success only when its "code" string equals "1".
			JSONObject jsonObject = JSON.parseObject(content);
			String code = jsonObject.getString("code");
			if ("1".equals(code)) {
				LogUtils.i(TAG, "编辑成功");
				// Replaces mCustomer with the customer echoed back by the server. If that parses
				// to null, the result intent carries no "customer" extra, yet RESULT_OK is still
				// set.
				mCustomer = JSON.parseObject(jsonObject.getString("customer"), Customer.class);
				// 传当客户值、以便在列表处查看
				Intent dataIntent = new Intent();
				if (mCustomer != null){
					dataIntent.putExtra("customer", mCustomer);
				}
				
				setResult(RESULT_OK,dataIntent);
				
				finish();
			}else{
				// On any other code, the server's "msg" is shown and the screen stays open for
				// another try.
				AbToastUtil.showToast(mContext, jsonObject.getString("msg")); 
			}
			LogUtils.i(TAG, jsonObject.toString());
		}
		
		@Override
		public void onFinish() {
			// Dismisses the shared dialog; any exception thrown while doing so is swallowed.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			// Lets BaseListener handle the failure, then logs the HTTP status.
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
			
		}
	}
	
	/**
	 * Fills the form from mCustomer. Only non-empty values are written, and only the edit boxes
	 * get their clear icon turned on. State, level, industry and source labels show the stored
	 * value as it is, while type is mapped from "1" or "2" to a string resource.
	 */
	private void initViews(){
		if (!TextUtils.isEmpty(mCustomer.getCustomername())){
			mCustomNameEdit.setText(mCustomer.getCustomername());
			mCustomNameClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getAddress())){
			mCustomAddressEdit.setText(mCustomer.getAddress());
			mCustomAddressClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getFax())){
			mCustomFaxEdit.setText(mCustomer.getFax());
			mCustomFaxClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getCustomerfrom())){
			mCustomFromText.setText(mCustomer.getCustomerfrom());
		}
		
		if (!TextUtils.isEmpty(mCustomer.getIndustry())){
			mCustomIndustryText.setText(mCustomer.getIndustry());
		}
		
		if (!TextUtils.isEmpty(mCustomer.getLevel())){
			mCustomLevelText.setText(mCustomer.getLevel());
		}
		
		if (!TextUtils.isEmpty(mCustomer.getTelephone())){
			mCustomPhoneEdit.setText(mCustomer.getTelephone());
			mCustomPhoneClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getProvince())){
			mCustomProvinceEdit.setText(mCustomer.getProvince());
			mCustomProvinceClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getRemark())){
			mCustomRemarkEdit.setText(mCustomer.getRemark());
			mCustomRemarkClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getSales())){
			mCustomSalesEdit.setText(mCustomer.getSales());
			mCustomSalesClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getStatus())){
			mCustomStateText.setText(mCustomer.getStatus());
		}
		
		// A type other than "1" or "2" leaves the label as the layout default.
		if ("1".equals(mCustomer.getType())){
			mCustomTypeText.setText(getResources().getString(R.string.app_private_sea));
		}else if ("2".equals(mCustomer.getType())){
			mCustomTypeText.setText(getResources().getString(R.string.app_public_sea));
		}
		
		if (!TextUtils.isEmpty(mCustomer.getTotaluser())){
			mCustomUserCountEdit.setText(mCustomer.getTotaluser());
			mCustomUserCountClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getWebsite())){
			mCustomWebsiteEdit.setText(mCustomer.getWebsite());
			mCustomWebsiteClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getWeibo())){
			mCustomWeiboEdit.setText(mCustomer.getWeibo());
			mCustomWeiboClear.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(mCustomer.getZipcode())){
			mCustomZipcodeEdit.setText(mCustomer.getZipcode());
			mCustomZipcodeClear.setVisibility(View.VISIBLE);
		}
		
		// Seeds the codes from the customer, so that selectors the user never touches resubmit
		// their existing values.
		mCustomFrom = mCustomer.getCustomerfrom();
		mCustomIndustry = mCustomer.getIndustry();
		mCustomLevel = mCustomer.getLevel();
		mCustomState = mCustomer.getStatus();
		mCustomType = mCustomer.getType();
	}
	
	/**
	 * Each clear icon empties its matching edit box in place.
	 */
	@OnClick(value = { R.id.cu_name_clear })
	public void clickNameClear(View view){
		mCustomNameEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_address_clear })
	public void clickAddressClear(View view){
		mCustomAddressEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_fax_clear })
	public void clickFaxClear(View view){
		mCustomFaxEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_phone_clear })
	public void clickPhoneClear(View view){
		mCustomPhoneEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_province_clear })
	public void clickProvinceClear(View view){
		mCustomProvinceEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_remark_clear })
	public void clickRemarkClear(View view){
		mCustomRemarkEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_sales_clear })
	public void clickSalesClear(View view){
		mCustomSalesEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_user_count_clear })
	public void clickUsercountClear(View view){
		mCustomUserCountEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_website_clear })
	public void clickWebsiteClear(View view){
		mCustomWebsiteEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_weibo_clear })
	public void clickWeiboClear(View view){
		mCustomWeiboEdit.getText().clear();
	}
	
	@OnClick(value = { R.id.cu_zipcode_clear })
	public void clickZipcodeClear(View view){
		mCustomZipcodeEdit.getText().clear();
	}
	
	/**
	 * Opens the dictionary picker with request code 2 (state) and passes the current label as
	 * "currentdic". The same code must match the case in onActivityResult.
	 */
	@OnClick(value = { R.id.cu_state_layout })
	public void clickCustomState(View view){
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 2);
		intent.putExtra("currentdic", mCustomStateText.getText().toString());
		startActivityForResult(intent,2);
	}
	
	/**
	 * Request code 3 selects the level and is handled by case 3 in onActivityResult.
	 */
	@OnClick(value = { R.id.cu_level_layout })
	public void clickCustomLevel(View view){
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 3);
		intent.putExtra("currentdic", mCustomLevelText.getText().toString());
		startActivityForResult(intent,3);
	}
	
	/**
	 * Request code 1 selects the industry and is handled by case 1.
	 */
	@OnClick(value = { R.id.cu_industry_layout })
	public void clickCustomIndustry(View view){
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 1);
		intent.putExtra("currentdic", mCustomIndustryText.getText().toString());
		startActivityForResult(intent,1);
	}
	
	/**
	 * Request code 5 selects the source and is handled by case 5.
	 */
	@OnClick(value = { R.id.cu_from_layout })
	public void clickCustomFrom(View view){
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 5);
		intent.putExtra("currentdic", mCustomFromText.getText().toString());
		startActivityForResult(intent,5);
	}
	
	/**
	 * Request code 4 selects the type. Case 4 maps the returned label back to "1" or "2".
	 */
	@OnClick(value = { R.id.cu_type_layout })
	public void clickCustomType(View view){
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 4);
		intent.putExtra("currentdic", mCustomTypeText.getText().toString());
		startActivityForResult(intent,4);
	}
	
	/**
	 * Asks for confirmation in a custom dialog before deleting this customer.
	 */
	@OnClick(value = { R.id.log_btn })
	@SuppressLint("InflateParams")
	public void clickDeleteBtn(View view) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_layout, null);
		TextView tvTitle = (TextView) layout.findViewById(R.id.title);
		TextView tvYes = (TextView) layout.findViewById(R.id.yes_btn);
		TextView tvNo = (TextView) layout.findViewById(R.id.no_btn);
		tvTitle.setText(R.string.activity_deletecu_please);
		
		// The dialog is shown first and only then given the inflated layout as its window content.
		final Dialog dialog = new Dialog(mContext, R.style.MyDialog); 
		dialog.show();
		dialog.getWindow().setContentView(layout);
		
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete call identifies the customer by "customerid", not by the "sysid" key
				// that the edit call uses.
				mAbRequestParams.put("customerid", mCustomer.getSysid());
				
				if (mQkyApplication.mIdentityList == null){
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				
				// The delete request is sent only when an identity is available. Without one,
				// nothing is sent but the dialog still closes.
				if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					mQkyApplication.mQkyHttpConfig.qkyDeleteCustomer(mAbRequestParams, new DeleteCustomerListener(mContext));
				}
				
				dialog.dismiss();
			}
		});

		tvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Handles the delete response. It shares mDialog with the edit listener and, on success, tells
	 * the caller that the customer is gone.
	 */
	class DeleteCustomerListener extends BaseListener{

		public DeleteCustomerListener(Context mContext) {
			super(mContext);
		}
		
		@Override
		public void onStart() {
			// Same dialog reuse as in the edit listener's onStart.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			String code = jsonObject.getString("code");
			// Success again means a "code" of "1".
			if ("1".equals(code)) {
				LogUtils.i(TAG, "删除成功");
				// 通知列表该客户已删除
				Intent dataIntent = new Intent();
				// The caller gets only the "isdelete" flag, with no customer object.
				dataIntent.putExtra("isdelete", true);
				
				setResult(RESULT_OK,dataIntent);
				
				finish();
			}else{
				// On failure, the server message is shown and the screen stays open.
				AbToastUtil.showToast(mContext, jsonObject.getString("msg")); 
			}
			LogUtils.i(TAG, jsonObject.toString());
		}
		
		@Override
		public void onFinish() {
			// Exceptions from dismissing the dialog are ignored here too.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			// Delegates to BaseListener, then logs the status code.
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics page name here differs from TAG. It must match the name given to
		// onPageStart in onResume for the page timing to pair up.
		MobclickAgent.onPageEnd("CustomerEditActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts page timing under the same name that onPause ends.
		MobclickAgent.onPageStart("CustomerEditActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Cancelled or non-OK results leave every selector unchanged.
	    if (resultCode == RESULT_OK) { 
	        Dictionary dictionary = null;
	        // Each case reads a Dictionary from the "dic" extra. When the extra is missing, that
	        // case changes nothing.
	        switch (requestCode) {
			case 1:// 客户行业
				if (data != null && data.getExtras() != null)
					dictionary = (Dictionary) data.getExtras().get("dic");
 
				if (dictionary != null) {
					// Keeps the code for the request and shows the label. For example, a picked
					// entry whose value is "3" and whose label is "Retail" sends industry=3 and
					// displays Retail.
					mCustomIndustry = dictionary.getDic_value();
					mCustomIndustryText.setText(dictionary.getDic_show());
				}
				break;
 
			case 2:// 客户状态
					if (data != null && data.getExtras() != null)
						dictionary = (Dictionary) data.getExtras().get("dic");
	 
					if (dictionary != null) {
						mCustomState = dictionary.getDic_value();
						mCustomStateText.setText(dictionary.getDic_show());
					}
					break;
 
			case 3:// 客户级别
					if (data != null && data.getExtras() != null)
						dictionary = (Dictionary) data.getExtras().get("dic");
	 
					if (dictionary != null) {
						mCustomLevel = dictionary.getDic_value();
						mCustomLevelText.setText(dictionary.getDic_show());
					}
					break;
			case 4:// 客户类型
					if (data != null && data.getExtras() != null)
						dictionary = (Dictionary) data.getExtras().get("dic");
	 
					if (dictionary != null) {
						// Type is matched by its shown label: the private-sea string gives "1" and
						// the public-sea string gives "2". Any other label still updates the text
						// but leaves mCustomType at its previous code.
						String localway = dictionary.getDic_show();
	 
						if (getResources().getString(R.string.app_private_sea).equals(localway)) {
							mCustomType = "1";
						}else if (getResources().getString(R.string.app_public_sea).equals(localway)) {
							mCustomType = "2";
						}
						
						mCustomTypeText.setText(localway);
	 
					}
					break;
	        case 5:// 客户来源
		        	if (data != null && data.getExtras() != null)
						dictionary = (Dictionary) data.getExtras().get("dic");
		 
					if (dictionary != null) {
						// Source follows the same value-and-label split as the other dictionary
						// fields.
						mCustomFrom = dictionary.getDic_value();
						mCustomFromText.setText(dictionary.getDic_show());
					}
		        	break;
	        default:
				break;
			}
	    }
	}
}
