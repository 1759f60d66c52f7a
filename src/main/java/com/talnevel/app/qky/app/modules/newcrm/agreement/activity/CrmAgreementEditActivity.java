/*
 * Edits an existing contract passed in as the "agreement" extra and sends the changed values back
 * to the server. onCreate injects the views, builds the title bar with a save button, wires the
 * field listeners and the product list, then initViews copies the contract into the widgets and
 * into the String fields sent on save. Each picker screen is opened with its own request code, and
 * onActivityResult writes the returned value into both a field and its TextView. The save click
 * reads the typed text, checks theme and customer, fills mAbRequestParams and calls
 * qkyAddorEditAgreement. AddOrEditAgreementListener then shows a progress dialog and closes the
 * screen when the reply code is "1".
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.activity;

import com.talnevel.app.qky.app.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.SetProductNumberActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AgreementProductAdapter;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.modules.crm.product.activity.SelectProductActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 合同-- 编辑合同
 */
public class CrmAgreementEditActivity extends BaseActivity {
	
	/**
	 * Log tag for the server reply and for failure status codes.
	 */
	public static final String TAG = "CrmAgreementEditActivity";
	
	private AbTitleBar mAbTitleBar = null;
	/** 合同主题 */
	@ViewInject(R.id.agreement_theme_edit_edit)
	EditText mAgreementThemeEdit;
	@ViewInject(R.id.agreement_theme_edit_clear)
	private ImageView mAgreementThemeClear;
	@ViewInject(R.id.item_label_agreement_theme_agreement_theme)
	private TextView mAgreementThemeLabelText;
	/** 客户签约人:清除、值、标签 */
	@ViewInject(R.id.agreement_customer_edit_clear)
	private ImageView mAgreementCustomSignatoryClear;
	@ViewInject(R.id.agreement_customer_edit_edit)
	EditText mAgreementCustomSignatoryEdit;
	@ViewInject(R.id.item_label_agreement_customer)
	private TextView mAgreementCustomSignatoryLabelText;
	/** 关联客户:值、标签 */
	@ViewInject(R.id.agreement_customer_text)
	private TextView mAgreementCustomerText;
	/** 总金额:清除、值、标签 */
	@ViewInject(R.id.agreement_total_edit_clear)
	private ImageView mAgreementTotalMoneyClear;
	@ViewInject(R.id.agreement_total_edit_edit)
	EditText mAgreementTotalMoneyEdit;
	@ViewInject(R.id.item_label_agreement_total)
	private TextView mAgreementTotalMoneyLabelText;
	@ViewInject(R.id.agreement_total_label)
	private TextView mTotalMoneyLabel;
	/** 合同描述:清除、值、标签 */
	@ViewInject(R.id.agreement_description_edit_clear)
	private ImageView mAgreementDescriptionClear;
	@ViewInject(R.id.agreement_description_edit_edit)
	EditText mAgreementDescriptionEdit;
	@ViewInject(R.id.item_label_agreement_description)
	private TextView mAgreementDescriptionLabelText;
	/** 开始时间：值、标签 */
	@ViewInject(R.id.agreement_start_date_text)
	private TextView mAgreementStartDateText;
	@ViewInject(R.id.item_label_agreement_start_date)
	private TextView mAgreementStartDateLabelText;
	/** 结束时间：值、标签 */
	@ViewInject(R.id.agreement_end_date_text)
	private TextView mAgreementEndDateText;
	@ViewInject(R.id.item_label_agreement_end_date)
	private TextView mAgreementEndDateLabelText;
	/** 签约时间：值、标签 */
	@ViewInject(R.id.agreement_signatory_date_text)
	private TextView mAgreementSignatoryDateText;
	@ViewInject(R.id.item_label_agreement_signatory_date)
	private TextView mAgreementSignatoryDateLabelText;
	/** 我方签约人：值、标签 */
	@ViewInject(R.id.agreement_signatory_text)
	private TextView mAgreementSignatoryText;
	@ViewInject(R.id.item_label_agreement_signatory)
	private TextView mAgreementSignatoryLabelText;
	/** 合同ID：清除、值、标签 */
	@ViewInject(R.id.agreement_id_edit_clear)
	private ImageView mAgreementIdClear;
	@ViewInject(R.id.agreement_id_edit_edit)
	EditText mAgreementIdEdit;
	@ViewInject(R.id.item_label_agreement_id)
	private TextView mAgreementIdLabelText;
	/** 合同类型：值、标签 */
	@ViewInject(R.id.agreement_type_text)
	private TextView mAgreementTypeText;
	@ViewInject(R.id.item_label_agreement_type)
	private TextView mAgreementTypeLabelText;
	/** 付款方式：值、标签 */
	@ViewInject(R.id.agreement_pay_type_text)
	private TextView mAgreementPayTypeText;
	@ViewInject(R.id.item_label_agreement_pay_type)
	private TextView mAgreementPayTypeLabelText;
	/** 备注：清除、值、标签 */
	@ViewInject(R.id.agreement_remark_edit_clear)
	private ImageView mAgreementRemarkClear;
	@ViewInject(R.id.agreement_remark_edit_edit)
	EditText mAgreementRemarkEdit;
	@ViewInject(R.id.item_label_agreement_remark)
	private TextView mAgreementRemarkLabelText;
	@ViewInject(R.id.scroll_view)
	private ScrollView mScrollView;
	/** 合同产品 */
	@ViewInject(R.id.product_listview)
	private NoScrollListView mListView;
	
	/**
	 * Values sent on save. The typed ones (signatory, description, id, remark, theme, total) are
	 * read again from their EditTexts when save is clicked. The dates, type and pay type change
	 * only in initViews and onActivityResult.
	 */
	String mAgreementCustomSignatory;	//客户签约人
	String mAgreementDescription;	//描述
	String mAgreementEndDate;	//结束时间
	String mAgreementId;	//合同ID
	String mAgreementPayType;	//付款方式
	String mAgreementRemark;	//备注
	String mAgreementSignatoryDate;	//签约时间
	String mAgreementStartDate;	//开始时间
	String mAgreementTheme;	//合同主题
	String mAgreementTotalMoney;	//总金额
	String mAgreementType;	//合同类型
	protected CrmChance mChance;
	
	/**
	 * Starts as "" so the save check fails cleanly when the contract has no customer. Only
	 * initViews sets it, from the contract's customer; nothing in this class lets the user pick
	 * another customer.
	 */
	protected String mCustomId = "", mChanceId = "";
	
	/**
	 * Id of our own signatory. It comes from the contract, or from MemberActivity through
	 * onActivityResult, and is sent as "mysignatory_ids" only when not empty.
	 */
	protected String mSignatoryId;
	
	/**
	 * Copied from the contract in initViews. On save an empty value is replaced by the
	 * agreement_status string resource.
	 */
	protected String mAgreementStatus;
	/** 合同对象 */
	CrmAgreement mAgreement;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to tell the
	 * returning pickers apart.
	 */
	private static final int SELECT_START_DATE = 1001;	//选择开始时间
	private static final int SELECT_END_DATE = 1002;	//选择结束时间
	private static final int SELECT_SIGN_DATE = 1003;	//选择签约时间
	private static final int MY_SIGNATORY = 1004;	//我方签约人
	private static final int AGREEMENT_TYPE = 1005;
	private static final int AGREEMENT_PAY_TYPE = 1006;
	private static final int SELECT_PRODUCT = 1008;
	private static final int SET_PRODUCT_NUM = 1009;
	
	Context mContext;
	/** 进度 */
	public Dialog mDialog;
	
	private String mAgreementid;
	/**
	 * The same list object is handed to the adapter, so later code changes its contents in place
	 * (clear, addAll, remove) and calls notifyDataSetChanged instead of replacing it.
	 */
	ArrayList<Product> mProductList;
	AgreementProductAdapter mAgreementProductAdapter;
	/**
	 * Row whose quantity is being edited. It is stored before SetProductNumberActivity opens and
	 * read back under SET_PRODUCT_NUM.
	 */
	int mSelectPosition;
	/**
	 * 初始化头部
	 */
	private void initTitleBar() {
		// Needs mContext already set, since the save button below is built with it.
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_agreement_edit);//合同--编辑合同
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView rightImageView = new ImageView(mContext);
		rightImageView.setImageResource(R.drawable.save);
		mAbTitleBar.addRightView(rightImageView);
		
		rightImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fields are read at click time, so text typed after initViews is included and
				// these fields overwrite the values initViews set.
				mAgreementCustomSignatory = mAgreementCustomSignatoryEdit.getText().toString();
				mAgreementDescription = mAgreementDescriptionEdit.getText().toString();
				mAgreementId = mAgreementIdEdit.getText().toString();
				mAgreementRemark = mAgreementRemarkEdit.getText().toString();
				mAgreementTheme = mAgreementThemeEdit.getText().toString();
				// Commas are stripped before sending, so grouped input such as "12,500.60" goes
				// out as "12500.60".
				mAgreementTotalMoney = mAgreementTotalMoneyEdit.getText().toString().replaceAll(",", "");
				
				// Theme is checked first, then customer. The first empty one shows its hint as a
				// toast and returns before any parameter is added or any request is sent.
				if(TextUtils.isEmpty(mAgreementTheme)){	//合同主题不能为空
					AbToastUtil.showToast(mContext, R.string.agreement_theme_hint);
					return;
				}
				if(TextUtils.isEmpty(mCustomId)){	//所属客户不能为空
					AbToastUtil.showToast(mContext, R.string.agreement_customer_hint);
					return;
				}
				
				// The identity list is cached on the application object and loaded from the
				// database only when still null. Each of the two ids is added only when its part
				// is present.
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
				if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				}
				
				// The contract id comes from the object read in onCreate, so this screen relies on
				// the "agreement" extra being present.
				mAbRequestParams.put("agreementid", mAgreement.getSysid());
				mAbRequestParams.put("theme", mAgreementTheme);
				// Dates go out exactly as held. If the user has not repicked a date, that is the
				// full string from the contract; after picking, it is the year-month-day string
				// built in onActivityResult.
				mAbRequestParams.put("starttime", mAgreementStartDate);
				mAbRequestParams.put("endtime", mAgreementEndDate);
				mAbRequestParams.put("signatorydate", mAgreementSignatoryDate);
				mAbRequestParams.put("customerid", mCustomId);
				mAbRequestParams.put("comefrom", "1");
				// An empty total is sent as "0" rather than left out.
				if(!TextUtils.isEmpty(mAgreementTotalMoney)){
					mAbRequestParams.put("totalmoney", mAgreementTotalMoney);
				}else{
					mAbRequestParams.put("totalmoney", "0");
				}
				
				// The following optional keys are added only when their value is not empty.
				if(!TextUtils.isEmpty(mChanceId)){
					mAbRequestParams.put("salechanceid", mChanceId);
				}
				if(!TextUtils.isEmpty(mAgreementType)){
					mAbRequestParams.put("type", mAgreementType);
				}
				if(!TextUtils.isEmpty(mAgreementPayType)){
					mAbRequestParams.put("paytype", mAgreementPayType);
				}
				if(!TextUtils.isEmpty(mAgreementDescription)){
					mAbRequestParams.put("agreementtext", mAgreementDescription);
				}
				if(!TextUtils.isEmpty(mAgreementId)){
					mAbRequestParams.put("agreementnum", mAgreementId);
				}
				if(!TextUtils.isEmpty(mAgreementCustomSignatory)){
					mAbRequestParams.put("cussignatory", mAgreementCustomSignatory);
				}
				if(!TextUtils.isEmpty(mSignatoryId)){
					mAbRequestParams.put("mysignatory_ids", mSignatoryId);
				}
				if(!TextUtils.isEmpty(mAgreementRemark)){
					mAbRequestParams.put("remark", mAgreementRemark);
				}
				
				if(!TextUtils.isEmpty(mAgreementStatus)){
					mAbRequestParams.put("status", mAgreementStatus);
				}else{
					mAbRequestParams.put("status", getResources().getString(R.string.agreement_status));
				}
				
				// Ids and quantities are joined in the same order, so positions match. For
				// example, products with ids a and b and quantities 2 and 1 give "a,b" and "2,1"
				// once the trailing comma is removed.
				int length = mProductList.size();
				StringBuffer productId = new StringBuffer("");
				StringBuffer productNum = new StringBuffer("");
				for(int i=0;i<length;i++){
					productId.append(mProductList.get(i).getSysid()).append(",");
					productNum.append(mProductList.get(i).getNum()).append(",");
				}
				// An empty product list leaves both buffers empty, so neither "productids" nor
				// "productnums" is added.
				if(productId.length() > 1 ){
					productId.deleteCharAt(productId.length()-1);
					productNum.deleteCharAt(productNum.length()-1);
					mAbRequestParams.put("productids", productId.toString());
					mAbRequestParams.put("productnums", productNum.toString());
				}
				
				mQkyApplication.mQkyHttpConfig.qkyAddorEditAgreement(mAbRequestParams, new AddOrEditAgreementListener(mContext));
			}
		});
	}
	/** 添加或修改合同回调 */
	class AddOrEditAgreementListener extends BaseListener {

		public AddOrEditAgreementListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			// The dialog is built once and reused. It is shown again only if it is not already
			// visible.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						getResources().getString(R.string.loading));
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int code, String msg) {
			// The reply body is parsed as JSON. Only a "code" of "1" closes the screen; any other
			// code leaves the form open and shows the reply's "msg" as a toast.
			JSONObject json = JSON.parseObject(msg);
			if("1".equals(json.getString("code"))){
				finish();
			}else{
				AbToastUtil.showToast(mContext, json.getString("msg"));
			}
			LogUtils.i(TAG, json.toString());
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			// The base listener handles the failure first; this override only adds the status code
			// to the log.
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = "+statusCode);
		}

		@Override
		public void onFinish() {
			 // Any exception thrown while dismissing is ignored, so closing the dialog cannot
			 // crash the screen.
			 try{
				if (mDialog != null) {
					mDialog.dismiss();
				} 
			} catch(Exception e){
			}
			
		}
	}
	/** 付款方式 */
	@OnClick(R.id.agreement_pay_type)
	public void clickAgreementPayType(View view){
		// Opens the dictionary picker with the value 13 and the text currently shown. The chosen
		// Dictionary comes back under AGREEMENT_PAY_TYPE.
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 13);
		intent.putExtra("currentdic", mAgreementPayTypeText.getText().toString());
		startActivityForResult(intent, AGREEMENT_PAY_TYPE);
	}
	/** 合同类型 */
	@OnClick(R.id.agreement_type)
	public void clickAgreementType(View view){
		// Same picker as pay type, but with the value 12. Its result comes back under
		// AGREEMENT_TYPE.
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 12);
		intent.putExtra("currentdic", mAgreementTypeText.getText().toString());
		startActivityForResult(intent, AGREEMENT_TYPE);
	}
	/** 客户签约人清除 */
	@OnClick(R.id.agreement_customer_edit_clear)
	public void clickCustomerSignatoryClear(View view){
		mAgreementCustomSignatoryEdit.getText().clear();
	}
	/** 合同描述清除 */
	@OnClick(R.id.agreement_description_edit_clear)
	public void clickDescriptionClear(View view){
		mAgreementDescriptionEdit.getText().clear();
		
	}
	/** 选择结束时间 */
	@OnClick(R.id.agreement_end_date)
	public void clickEndDay(View view){
		Intent intent = new Intent(mContext,DatePickerActivity.class);
		startActivityForResult(intent, SELECT_END_DATE);
	}
	/** 合同ID清除 */
	@OnClick(R.id.agreement_id_edit_clear)
	public void clickIdClear(View view){
		mAgreementIdEdit.getText().clear();
	}
	/** 添加合同产品 */
	@OnClick(R.id.item_agreement_product_add)
	public void clickProduct(View view){
		// The current products are passed so the picker starts from them. Its result replaces the
		// whole list in onActivityResult.
		Intent intent = new Intent(mContext,SelectProductActivity.class);
		intent.putExtra("productlist", mProductList);
		startActivityForResult(intent, SELECT_PRODUCT);
	}
	/** 备注清除 */
	@OnClick(R.id.agreement_remark_edit_clear)
	public void clickRemarkClear(View view){
		mAgreementRemarkEdit.getText().clear();
	}
	/** 选择我方签约人 */
	@OnClick(R.id.agreement_signatory)
	public void clickSignatory(View view){
		// Any result carrying a "member" extra is used, because the MY_SIGNATORY case does not
		// check the result code.
		Intent intent = new Intent(mContext,MemberActivity.class);
		startActivityForResult(intent, MY_SIGNATORY);
	}
	/** 选择签约时间 */
	@OnClick(R.id.agreement_signatory_date)
	public void clickSignatoryDay(View view){
		Intent intent = new Intent(mContext,DatePickerActivity.class);
		startActivityForResult(intent, SELECT_SIGN_DATE);
	}
	/** 选择开始时间 */
	@OnClick(R.id.agreement_start_date)
	public void clickStartday(View view){
		Intent intent = new Intent(mContext,DatePickerActivity.class);
		startActivityForResult(intent, SELECT_START_DATE);
	}
	/** 合同主题清除 */
	@OnClick(R.id.agreement_theme_edit_clear)
	public void clickThemeClear(View view){
		mAgreementThemeEdit.getText().clear();
	}
	/** 合同金额清除 */
	@OnClick(R.id.agreement_total_edit_clear)
	public void clickTotalMoneyClear(View view){
		mAgreementTotalMoneyEdit.getText().clear();
	}
	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case first checks RESULT_OK, except MY_SIGNATORY, and ignores a null Intent.
		switch (requestCode) {
		case SELECT_START_DATE:	//选择开始时间
			if(resultCode == Activity.RESULT_OK){
				try {
					if(data != null){
						// The returned "time" is split by position: characters 0–3 for the year,
						// 5–6 for the month and 8–9 for the day, joined with "-". A null or
						// too-short string throws, and the catch clears the shown text while
						// mAgreementStartDate keeps its earlier value.
						String time = data.getStringExtra("time");
						String month = time.substring(5, 7);
						String day = time.substring(8, 10);
						String year = time.substring(0, 4);
						mAgreementStartDate = year+"-"+month+"-"+day;
						mAgreementStartDateText.setText(mAgreementStartDate);
						mAgreementStartDateLabelText.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					mAgreementStartDateText.setText("");
				}
			}
			break;
		case SELECT_END_DATE:	//选择结束时间
			if(resultCode == Activity.RESULT_OK){
				try {
					if(data != null){
						// Same parsing as the start date. On failure the shown text is cleared but
						// mAgreementEndDate stays unchanged.
						String time = data.getStringExtra("time");
						String month = time.substring(5, 7);
						String day = time.substring(8, 10);
						String year = time.substring(0, 4);
						mAgreementEndDate = year+"-"+month+"-"+day;
						mAgreementEndDateText.setText(mAgreementEndDate);
						mAgreementEndDateLabelText.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					mAgreementEndDateText.setText("");
				}
			}
			
			break;
		case SELECT_SIGN_DATE:	//选择签约时间
			if(resultCode == Activity.RESULT_OK){
				try {
					if(data != null){
						// Same parsing again, this time for the signing date.
						String time = data.getStringExtra("time");
						String month = time.substring(5, 7);
						String day = time.substring(8, 10);
						String year = time.substring(0, 4);
						mAgreementSignatoryDate = year+"-"+month+"-"+day;
						mAgreementSignatoryDateText.setText(mAgreementSignatoryDate);
						mAgreementSignatoryDateLabelText.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					mAgreementSignatoryDateText.setText("");
				}
			}
			break;
		case MY_SIGNATORY:	//选择我方签约人
			Member member = null;
			if(data != null && data.getExtras() != null){
				member = (Member) data.getExtras().get("member");
			}
			if(member != null){
				// The id is stored even when the member has no name; in that case the shown name
				// stays as it was.
				mSignatoryId = member.getSysid(); 
				if(member.getUser_name() != null){
					mAgreementSignatoryText.setText(member.getUser_name());
					mAgreementSignatoryLabelText.setVisibility(View.VISIBLE);
				}
			}
			
			break;
		case AGREEMENT_TYPE:	//选择合同类型
			if(resultCode == Activity.RESULT_OK){
				Dictionary dic = null;
				if(data != null && data.getExtras() != null){
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if(dic != null){
					// The dictionary value is what gets sent, while dic_show is what the user
					// sees; the two can differ.
					mAgreementType = dic.getDic_value(); 
					mAgreementTypeText.setText(dic.getDic_show());
					mAgreementTypeLabelText.setVisibility(View.VISIBLE);
				}
			}
			break;
		case AGREEMENT_PAY_TYPE:
			if(resultCode == Activity.RESULT_OK){
				Dictionary dic = null;
				if(data != null && data.getExtras() != null){
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if(dic != null){
					// As with contract type, the value is stored for sending and the display text
					// is shown.
					mAgreementPayType = dic.getDic_value(); 
					mAgreementPayTypeText.setText(dic.getDic_show());
					mAgreementPayTypeLabelText.setVisibility(View.VISIBLE);
				}
			}
			break;
			
		case SELECT_PRODUCT:	//选择产品
			if(resultCode == Activity.RESULT_OK){
				ArrayList<Product> addProductList = null;
				if(data != null && data.getExtras() != null){
					// A failed cast is swallowed, leaving the list null, so the current products
					// stay unchanged.
					try{
						addProductList = (ArrayList<Product>) data.getExtras().get("productlist");
					} catch(Exception e){
					}
				}
				if(addProductList != null){
					int length = addProductList.size();
					String num;
					for(int i = 0;i < length;i++){
						num = addProductList.get(i).getNum();
						// Products returned with no quantity or a quantity of "0" default to 1.
						// For example, a new pick with num "" is sent as "1".
						if(TextUtils.isEmpty(num) || "0".equals(num)){
							addProductList.get(i).setNum("1");
						}
					}
					// The contents are replaced rather than appended, because the picker was given
					// the full current list.
					mProductList.clear();
					mProductList.addAll(addProductList);
					mAgreementProductAdapter.notifyDataSetChanged();
				}
			}
			break;
		case SET_PRODUCT_NUM:	//设置数量
			if(resultCode == Activity.RESULT_OK){
				// A missing "productnum" extra falls back to "1".
				String num = "1";
				if(data != null){
					num = data.getStringExtra("productnum");
					if(num == null)
						num = "1";
				}
				Product product = mProductList.get(mSelectPosition);
				product.setNum(num);
				// The same object is taken out and put back at the same index, so the order is
				// unchanged and only its quantity differs.
				mProductList.remove(mSelectPosition);
				mProductList.add(mSelectPosition, product);
				
				mAgreementProductAdapter.notifyDataSetChanged();
			}
			break;
			default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.crm_agreement_edit);
		// Views must be injected before anything below touches the annotated fields.
		ViewUtils.inject(this);
		mContext = this;
		
		Intent intent = getIntent();
		if(intent != null && intent.getExtras() != null){
			mAgreement = (CrmAgreement) intent.getExtras().get("agreement");
		}
		
		if(mAgreement != null){
			mAgreementid = mAgreement.getSysid();
		}
		
		// Runs before initViews because the save button's listener reads fields that initViews
		// fills in.
		initTitleBar();
		//设置输入框文本变化时，显示隐藏相应控件
		QkyCommonUtils.setTextChangeLinster(mAgreementCustomSignatoryEdit,mAgreementCustomSignatoryClear, mAgreementCustomSignatoryLabelText);
		QkyCommonUtils.setTextChangeLinster(mAgreementDescriptionEdit, mAgreementDescriptionClear, mAgreementDescriptionLabelText);
		QkyCommonUtils.setTextChangeLinster(mAgreementIdEdit, mAgreementIdClear, mAgreementIdLabelText);
		QkyCommonUtils.setTextChangeLinster(mAgreementRemarkEdit, mAgreementRemarkClear, mAgreementRemarkLabelText);
		QkyCommonUtils.setTextChangeLinster(mAgreementThemeEdit, mAgreementThemeClear, mAgreementThemeLabelText);
		
		// The total field uses the money listener, which also takes mTotalMoneyLabel, unlike the
		// plain text fields above.
		QkyCommonUtils.setMoneyTextChangeLinster(mAgreementTotalMoneyEdit, mAgreementTotalMoneyClear, mAgreementTotalMoneyLabelText,mTotalMoneyLabel);
		
		// The list and adapter must exist before initViews, which adds the contract's products to
		// this list.
		mProductList = new ArrayList<Product>();
		mAgreementProductAdapter = new AgreementProductAdapter(mContext, R.layout.crm_agreement_product_item, mProductList);
		mAgreementProductAdapter.setProductNumListener(new AgreementProductAdapter.OnSetProductNumListenser() {
			
			@Override
			public void onSetProductNum(int position) {
				// The position is saved first so the SET_PRODUCT_NUM result can find the row
				// again.
				mSelectPosition = position;
				Intent intent = new Intent(mContext,SetProductNumberActivity.class);
				intent.putExtra("productnum", mAgreementProductAdapter.getItem(position).getNum());
				startActivityForResult(intent, SET_PRODUCT_NUM);
			}
		});
		mListView.setAdapter(mAgreementProductAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping any row opens the full product picker rather than that row alone.
				Intent intent = new Intent(mContext,SelectProductActivity.class);
				intent.putExtra("productlist", mProductList);
				startActivityForResult(intent, SELECT_PRODUCT);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so it does not also fire the item click.
				Product product = mAgreementProductAdapter.getItem(position);
				showDeleteProductDialog(product);
				return true;
			}
		});
		initViews();
	}
	
	/**
	 * Copies the contract into the widgets and fields. With no contract, every field stays empty
	 * and the save check on the customer will fail.
	 */
	private void initViews() {
		if(mAgreement != null){
			CrmChance crmChance = mAgreement.getChance();
			if (crmChance != null){
				// Read only here; it is sent as "salechanceid" when not empty.
				mChanceId = crmChance.getSysid();
			}
			
			if(!TextUtils.isEmpty(mAgreement.getCussignatory())){
				mAgreementCustomSignatoryEdit.setText(mAgreement.getCussignatory());
				mAgreementCustomSignatoryClear.setVisibility(View.VISIBLE);
			}
			Customer customer = mAgreement.getCustomer();
			if(customer != null){
				if(!TextUtils.isEmpty(customer.getCustomername())){
					mAgreementCustomerText.setText(customer.getCustomername());
				}
				mCustomId = customer.getSysid();
			}
			
			if(!TextUtils.isEmpty(mAgreement.getAgreementtext())){
				// Description and remark only fill their EditTexts, since save reads those fields
				// from the text boxes.
				mAgreementDescriptionEdit.setText(mAgreement.getAgreementtext());
				mAgreementDescriptionClear.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(mAgreement.getEndtime())){
				try {
					// Only the first 10 characters are shown, but the field keeps the full server
					// string, and that string is sent unless a new date is picked. A string
					// shorter than 10 characters throws, and the shown text is cleared.
					mAgreementEndDateText.setText(mAgreement.getEndtime().substring(0, 10));
					mAgreementEndDateLabelText.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mAgreementEndDateText.setText("");
				}
				mAgreementEndDate = mAgreement.getEndtime();
			}
			if(!TextUtils.isEmpty(mAgreement.getSignatorydate())){
				try {
					mAgreementSignatoryDateText.setText(mAgreement.getSignatorydate().substring(0, 10));
					mAgreementSignatoryDateLabelText.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mAgreementSignatoryDateText.setText("");
				}
				mAgreementSignatoryDate = mAgreement.getSignatorydate();
			}
			if(!TextUtils.isEmpty(mAgreement.getAgreementnum())){
				mAgreementIdEdit.setText(mAgreement.getAgreementnum());
				mAgreementIdClear.setVisibility(View.VISIBLE);
				mAgreementId = mAgreement.getAgreementnum();
			}
			if(!TextUtils.isEmpty(mAgreement.getPaytype())){
					// The raw contract value is both shown and stored. The picker path instead
					// shows dic_show and stores dic_value.
					mAgreementPayTypeText.setText(mAgreement.getPaytype());
					mAgreementPayType =mAgreement.getPaytype();
					mAgreementPayTypeLabelText.setVisibility(View.VISIBLE);
				
			}
			if(!TextUtils.isEmpty(mAgreement.getRemark())){
				mAgreementRemarkEdit.setText(mAgreement.getRemark());
				mAgreementRemarkClear.setVisibility(View.VISIBLE);
			}
			Member member = mAgreement.getMysignatory();
			if(member != null){
				if(!TextUtils.isEmpty(member.getUser_name())){
					mAgreementSignatoryText.setText(member.getUser_name());
					mAgreementSignatoryLabelText.setVisibility(View.VISIBLE);
				}
				mSignatoryId = member.getSysid();
			}
			
			if(!TextUtils.isEmpty(mAgreement.getStarttime())){
				try {
					mAgreementStartDateText.setText(mAgreement.getStarttime().substring(0, 10));
					mAgreementStartDateLabelText.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mAgreementStartDateText.setText("");
				}
				mAgreementStartDate = mAgreement.getStarttime();
			}
			if(!TextUtils.isEmpty(mAgreement.getTheme())){
				mAgreementThemeEdit.setText(mAgreement.getTheme());
				mAgreementThemeClear.setVisibility(View.VISIBLE);
				// The cursor is placed at the end of the theme text.
				mAgreementThemeEdit.setSelection(mAgreementThemeEdit.getText().length());
			}
			
			// Grouping is turned off and fractions are kept, so 12500.6 shows as "12500.6"
			// with no separators. The save handler removes commas anyway.
			DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US); 
			df.setGroupingUsed(false); 
		    df.setMaximumFractionDigits(Integer.MAX_VALUE);
			if(!TextUtils.isEmpty(df.format(mAgreement.getTotalmoney()))){
				mAgreementTotalMoneyEdit.setText(df.format(mAgreement.getTotalmoney()));
			}
			// The clear button for the total is shown even when no amount text was set.
			mAgreementTotalMoneyClear.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(mAgreement.getType())){
					// Like pay type, the contract's type string is used both for display and as
					// the value sent.
					mAgreementType = mAgreement.getType();
					mAgreementTypeText.setText(mAgreement.getType());
					mAgreementTypeLabelText.setVisibility(View.VISIBLE);
			}
			// Copied even when null or empty; the save handler then falls back to the default
			// status string.
			mAgreementStatus = mAgreement.getStatus();
			if(mAgreement.getProductList() != null){
				// Appended to the list the adapter already holds, then the view is refreshed.
				mProductList.addAll(mAgreement.getProductList());
				mAgreementProductAdapter.notifyDataSetChanged();
			}
		}
		
	}
	/** 长按产品，弹出删除对话框*/
	@SuppressLint("InflateParams")
	public void showDeleteProductDialog(final Product product){
		// The tip/ok/cancel layout is inflated without a parent because it becomes the dialog's
		// content view.
		LinearLayout dialog = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.upload_photo_dialog_layout,null);
		TextView showText = (TextView) dialog.findViewById(R.id.textview_tip);
		TextView okText = (TextView) dialog.findViewById(R.id.upload_photo_ok);
		TextView cancelText = (TextView) dialog.findViewById(R.id.upload_photo_cancel);
		// The prompt is the crm_agreement_delete_product format string filled with the product
		// name.
		showText.setText(String.format(getResources().getString(R.string.crm_agreement_delete_product), product.getName()));
		
		final Dialog dlg = new Dialog(mContext, R.style.MMTheme_DataSheet);  
        // 显示  
		dlg.show();
		// The content view is set after show().
		dlg.getWindow().setContentView(dialog);
		dlg.setCanceledOnTouchOutside(true);
        // 确认按钮：删除该产品
		okText.setOnClickListener(new View.OnClickListener() {  
        
        @Override  
            public void onClick(View v) {
        		// Removal is by the product object taken from the adapter at long-press time, not
        		// by position.
        		mProductList.remove(product);
        		mAgreementProductAdapter.notifyDataSetChanged();
        		dlg.dismiss();
            }  
        });
		cancelText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking is paired with onPageStart in onResume, using the same page name.
		MobclickAgent.onPageEnd("CrmAgreementEditActivity"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmAgreementEditActivity"); 
		MobclickAgent.onResume(this);
	}
}
