/*
 * Collects a new CRM customer from six text fields and submits it through the application's HTTP
 * config as an add-or-edit customer request. onCreate injects the views, reads the optional
 * "comfrom" extra and wires text-change listeners. The save click copies each field into its
 * string member, adds identity ids and form values to the inherited request params, and sends
 * them. The request listener shows a progress dialog on start and dismisses it on finish, and the
 * screen closes only when the response code is "1". A separate button opens the duplicate-check
 * screen with the typed short name.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/*
 * 创建客户
 */
public class CrmCreateCustomerActivity extends BaseActivity{
	Context mContext;
	/**
	 * Progress dialog created on the first request start and reused for later saves from this
	 * screen.
	 */
	public Dialog mDialog;
	
	@ViewInject(R.id.et_company_short_name)
	private EditText mCompanyShortEdit;
	   /** 公司简称 */
	private String mCompanyShortStr;
	@ViewInject(R.id.et_member)
	private EditText mMemberEdit;
	   /** 成员 */
	private String mMemberStr;
	@ViewInject(R.id.et_position)
	private EditText mPositionEdit;
	   /** 职务 */
	private String mPositionStr;
	@ViewInject(R.id.et_mobile_number)
	private EditText mMobileNumberEdit;
	   /** 手机号 */
	private String mMobileNumberStr;
	@ViewInject(R.id.et_chance_translate)
	private EditText mChanceTranslateEdit;
	   /** 商机金额 */
	private String mChanceTranslateStr="0";
	
	@ViewInject(R.id.et_need_content)
	private EditText mNeedContentEdit;
	   /** 需求内容 */
	private String mNeedContentStr;
	@ViewInject(R.id.btn_chance_translate_clear)
	private ImageView mmChanceTranslateClearImage;
	@ViewInject(R.id.btn_prevent_the_same)
	private LinearLayout mPreventTheSameLinear;
	@ViewInject(R.id.tv_company_short)
	private TextView mCompanyShortText;
	@ViewInject(R.id.tv_member)
	private TextView mMemberText;
	@ViewInject(R.id.tv_position)
	private TextView mPositionText;
	@ViewInject(R.id.tv_mobile_number)
	private TextView mMobileNumberText;
	@ViewInject(R.id.tv_chance_translate)
	private TextView mChanceTranslateText;
	@ViewInject(R.id.tv_need_content)
	private TextView mNeedContentText;
	@ViewInject(R.id.tv_chance_money)
	private TextView  mChanceMoneyLabel;

	/** 来源 */
	private String mComfrom; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_customer);
		mContext = this;
		ViewUtils.inject(this);
		 Intent intent = getIntent();
		 if(intent != null){
			 // May stay null when the extra is absent; clickSave treats null, like any value other
			 // than "gonghai", as type 1.
			 mComfrom = intent.getStringExtra("comfrom");
		 }
		// The short-name field gets the overload that also takes the context and the number 20,
		// unlike the other five fields.
		QkyCommonUtils.setTextChangeLinster(mCompanyShortEdit, null,mCompanyShortText,mContext,20);
		QkyCommonUtils.setTextChangeLinster(mMemberEdit, mMemberText);
		QkyCommonUtils.setTextChangeLinster(mPositionEdit, mPositionText);
		QkyCommonUtils.setTextChangeLinster(mMobileNumberEdit, mMobileNumberText);
		QkyCommonUtils.setTextChangeLinster(mChanceTranslateEdit, mChanceTranslateText);
		QkyCommonUtils.setTextChangeLinster(mNeedContentEdit, mNeedContentText);
		 // The amount field gets a second, money-specific listener on top of the one above, tied
		 // to the clear icon and the money label.
		 QkyCommonUtils.setMoneyTextChangeLinster(mChanceTranslateEdit
                , mmChanceTranslateClearImage
                , mChanceTranslateText, mChanceMoneyLabel);
		 // Index 4 of the flag list decides the duplicate-check entry: when that flag is false the
		 // entry is hidden, and the list must hold at least five items or get throws.
		 List<Boolean> list = QkyCommonUtils.GetProxy(mContext);
		 if(!list.get(4)){
			 mPreventTheSameLinear.setVisibility(View.GONE);
		 }
		
	}

	@OnClick(R.id.btn_back)
	 private void clickBack(View view){
		 finish();
	 }
	@OnClick(R.id.btn_chance_translate_clear)
	 private void clickClear(View view){
		// Empties the amount field in place, so the text watchers attached in onCreate see it as
		// an ordinary text change.
		mChanceTranslateEdit.getText().clear();
	 }
	
	 @OnClick(R.id.btn_save)
	 private void clickSave(View view){
		 mCompanyShortStr = mCompanyShortEdit.getText().toString();//公司简称
		 mMemberStr = mMemberEdit.getText().toString();//成员
		 mPositionStr = mPositionEdit.getText().toString();//职务
		 mMobileNumberStr = mMobileNumberEdit.getText().toString();//手机号
		 // Grouping commas are stripped before sending, so a typed "1,200.50" is sent as
		 // "1200.50".
		 mChanceTranslateStr = mChanceTranslateEdit.getText().toString().replaceAll(",","");//商机金额
		 mNeedContentStr = mNeedContentEdit.getText().toString();//需求内容
		 
		 // Identity data is loaded from the local database only when the application does not
		 // already hold it, and the result stays cached on the application for later saves.
		 if(mQkyApplication.mIdentityList == null){
			 mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			 }
		 // Each id is added only when its part of the identity is present, so a missing identity
		 // or social part just leaves that parameter out of the request.
		 if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			 mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		 }
		 if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial()!=null){
			 mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			
		 }
		
		 // The short name is the only required field; the other values are sent as typed,
		 // including empty strings.
		 if(!TextUtils.isEmpty(mCompanyShortStr)){
			 mAbRequestParams.put("customername", mCompanyShortStr);
			 mAbRequestParams.put("username", mMemberStr);
			 mAbRequestParams.put("comduty", mPositionStr);
			 mAbRequestParams.put("mobile", mMobileNumberStr);
			 mAbRequestParams.put("salemoney", mChanceTranslateStr);
			 mAbRequestParams.put("chancedesc", mNeedContentStr);
			 // "gonghai" from the caller gives type 2; any other value, including null, gives type
			 // 1.
			 if("gonghai".equals(mComfrom)){
				 mAbRequestParams.put("type","2");
			 }else{
				 mAbRequestParams.put("type","1"); 
			 }
			 mAbRequestParams.put("comefrom","1");
			 AbLogUtil.i(mContext, "添加客户="+mAbRequestParams.getParamString());
			 mQkyApplication.mQkyHttpConfig
				.qkyAddOrEditCustomer(mAbRequestParams,new BaseListener(
						mContext) {

					@Override
					public void onStart() {
						// Creates the dialog once, then only reshows it if a later request starts
						// while it is hidden.
						if (CrmCreateCustomerActivity.this.mDialog == null) {
							CrmCreateCustomerActivity.this.mDialog = QkyCommonUtils
									.createProgressDialog(mContext,
											"发送中...");
							CrmCreateCustomerActivity.this.mDialog.show();
						} else if (!CrmCreateCustomerActivity.this.mDialog
								.isShowing()) {
							CrmCreateCustomerActivity.this.mDialog.show();
						}
					}

					@Override
					public void onFinish() {
						// Any exception from dismissing is swallowed so it does not propagate out
						// of the finish callback.
						try {
							if (CrmCreateCustomerActivity.this.mDialog != null) {
								CrmCreateCustomerActivity.this.mDialog.dismiss();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, String strMsg,
							Throwable error) {
						super.onFailure(statusCode, strMsg, error);
						AbLogUtil.i(mContext, "statusCode = " + statusCode);
						AbToastUtil.showToast(mContext, "保存失败");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONObject obj = JSON.parseObject(content);
						String code = obj.getString("code");
						// Only a response code of "1" counts as saved and closes the screen;
						// otherwise the server's msg is shown and the form stays open for another
						// try.
						if ("1".equals(code)) {
							AbToastUtil.showToast(mContext, "保存成功");
							finish();
						} else {
							AbToastUtil.showToast(mContext, obj.getString("msg"));
						}
						AbLogUtil.i(mContext, obj.toString());
					}
				});
		 }else{
			 // Reached when the short name is empty; no request is sent.
			 Toast.makeText(mContext, R.string.longshortname_is_not_null, Toast.LENGTH_SHORT).show();
		 }
	 }
	 @OnClick(R.id.btn_prevent_the_same)
		private void clickPreventTheSame(View view){
		 Intent intent = new Intent(mContext,CrmCustomerPreventThesame.class);
		 // Passes the short name as currently typed, which may be empty.
		 intent.putExtra("customername", mCompanyShortEdit.getText().toString());
		 startActivity(intent);
	 }
}
