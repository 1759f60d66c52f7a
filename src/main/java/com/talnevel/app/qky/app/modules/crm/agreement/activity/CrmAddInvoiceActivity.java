/*
 * Collects the fields of a new invoice for an agreement and submits them through the application's
 * HTTP config. onCreate finishes at once without an "agreementid" extra; otherwise it builds the
 * title bar, requests the PAYTYPE dictionary and wires the clear icons. Date, terms, payment type
 * and paid-back flag come back from child screens through onActivityResult, keyed by the
 * request-code constants. Text fields are read only when the title bar's add button is tapped,
 * which validates, fills the inherited mAbRequestParams and hands the result to
 * AddOrEditInvoiceListener.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Form state lives in paired fields: a view that shows a value and a String that holds what is
 * sent.
 */
public class CrmAddInvoiceActivity extends BaseActivity {
	public static final String TAG = "CrmAddInvoiceActivity";
	private AbTitleBar mAbTitleBar;
	Context mContext ;
	public Dialog mDialog; //loading框
	protected String mAgreementId;
	@ViewInject(R.id.tv_crm_add_invoice_date)
	TextView  mInvoiceDateText;
	String  mInvoiceDate;
	@ViewInject(R.id.et_crm_add_invoice_money)
	EditText mInvoiceMoneyEdit;
	@ViewInject(R.id.iv_crm_addinvoice_money_clear)
	private ImageView mInvoiceMoneyClear;
	
	String mInvoiceMoney ;
	//发票备注
	String mInvoiceRemark ;
	
	String mInvoiceContent ;
	
	String mInvoiceNum;
	
	@ViewInject(R.id.tv_crm_add_invoice_type)
	TextView mInvoiceTypeText;
	/**
	 * Holds the dictionary dic_value sent as "type", while mInvoiceTypeText shows the matching
	 * dic_show label.
	 */
	String mInvoiceType ;
	
	@ViewInject(R.id.tv_crm_add_invoice_terms)
	private TextView mInvoiceTermsText;
	/**
	 * Raw term value from the picker, sent as "term"; the text view shows it with a month suffix
	 * appended.
	 */
	String mInvoiceTerms;
	
	@ViewInject(R.id.tv_crm_add_invoice_isbacked)
	private TextView mInvoiceIsBackText;
	/**
	 * Sent as "payflag"; starts at "0" and changes only when a SELECT_INVOICED_IS_BACK result
	 * arrives.
	 */
	String mInvoiceIsBack = "0";
	
	@ViewInject(R.id.et_crm_add_invoice_remark)
	EditText mInvoiceRemarkEdit;
	@ViewInject(R.id.iv_crm_addinvoice_remark_clear)
	private ImageView mInvoiceRemarkClear;
	
	@ViewInject(R.id.et_crm_add_invoice_content)
	EditText mInvoiceContentEdit;
	@ViewInject(R.id.iv_crm_addinvoice_content_clear)
	private ImageView mInvoiceContentClear;
	@ViewInject(R.id.et_crm_add_invoice_num)
	EditText mInvoiceNumEdit;
	
	@ViewInject(R.id.iv_crm_addinvoice_num_clear)
	private ImageView mInvoiceNumClear;
	
	/**
	 * Request codes passed to startActivityForResult; they must stay distinct because
	 * onActivityResult routes results by this value alone.
	 */
	private static final int SELECT_DATE=1;
	private static final int SELECT_TERMS=0;
	private static final int PAY_TYPE=2;
	private static final int SELECT_INVOICED_IS_BACK=3;
	/**
	 * Created in onCreate only after requestDicList() has been called, and
	 * GetDicListlistener.onSuccess clears it, so it must exist before the response is delivered.
	 */
	List<Dictionary> mDicList;//收款类型字典
	List<Dictionary> mServerDicList;//收款类型字典
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_menu_invoice);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
	
		
		ImageView rightBtn= new ImageView(mContext);
		rightBtn.setImageResource(R.drawable.ic_add_title);
		mAbTitleBar.addRightView(rightBtn);
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text fields are read at tap time; type and terms were already stored by
				// onActivityResult or the dictionary response.
				mInvoiceDate = mInvoiceDateText.getText().toString();
				mInvoiceMoney = mInvoiceMoneyEdit.getText().toString();
				mInvoiceRemark = mInvoiceRemarkEdit.getText().toString();
				mInvoiceContent = mInvoiceContentEdit.getText().toString();
				mInvoiceNum = mInvoiceNumEdit.getText().toString();
				// Checks run in a fixed order and only the first empty field gets a toast; the
				// remark is optional and is not checked.
				if(TextUtils.isEmpty(mInvoiceDate)){
					AbToastUtil.showToast(mContext, R.string.crm_add_invoice_date);
				}else if(TextUtils.isEmpty(mInvoiceMoney)){
					AbToastUtil.showToast(mContext, R.string.crm_modify_invoice_money);
				}else if(TextUtils.isEmpty(mInvoiceType)){
					AbToastUtil.showToast(mContext, R.string.crm_hint_paytype);
				}else if(TextUtils.isEmpty(mInvoiceTerms)){
					AbToastUtil.showToast(mContext, R.string.crm_add_plan_tip3);
				}else if(TextUtils.isEmpty(mInvoiceNum)){
					AbToastUtil.showToast(mContext, R.string.crm_invoice_num_hint);
				}else if(TextUtils.isEmpty(mInvoiceContent)){
					AbToastUtil.showToast(mContext, R.string.crm_invoice_content);
				}else{
					// Loads the identity list from the database once and caches it on the
					// application; listuserid and listid are added only when the matching parts
					// exist.
					if(mQkyApplication.mIdentityList == null){
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
						mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
						mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
					}
					//发票记录id，新增时传0
					mAbRequestParams.put("invoicerecordid", "0");
					mAbRequestParams.put("content", mInvoiceContent);
					mAbRequestParams.put("agreementid", mAgreementId);
					mAbRequestParams.put("money", mInvoiceMoney);
					mAbRequestParams.put("type", mInvoiceType);
					mAbRequestParams.put("code",mInvoiceNum );
					mAbRequestParams.put("date", mInvoiceDate);
					mAbRequestParams.put("term", mInvoiceTerms);
					mAbRequestParams.put("payflag", mInvoiceIsBack);
					// An empty remark is left out of the request rather than sent as an empty
					// value.
					if(!TextUtils.isEmpty(mInvoiceRemark)){
						mAbRequestParams.put("remark", mInvoiceRemark);
					}
					mQkyApplication.mQkyHttpConfig.qkyAddorEditInvoicerecord(mAbRequestParams, new AddOrEditInvoiceListener(mContext));

				}
			}
		});
	}
	/**
	 * Asks the server for the PAYTYPE dictionary; the response may preselect the first payment
	 * type.
	 */
	private void requestDicList(){
		mAbRequestParams.put("dicCodes", "PAYTYPE");
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams, new GetDicListlistener(mContext));
	}
	class GetDicListlistener extends BaseListener{

		public GetDicListlistener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取字典列表失败");
			AbLogUtil.i(mContext, "statusCode = "+statusCode);
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			// The "dicList" member is read as a string and parsed again as an object, then its
			// PAYTYPE array is mapped to Dictionary objects.
			JSONObject jsonObjec = JSON.parseObject(content);
			if(jsonObjec != null){
				JSONObject dicList = JSON.parseObject(jsonObjec.getString("dicList"));
				if(dicList != null){
					JSONArray payArray = dicList.getJSONArray("PAYTYPE");
					if(payArray != null){
						mServerDicList = JSON.parseArray(payArray.toString(), Dictionary.class);
					} 
					
					// When PAYTYPE is missing, mServerDicList keeps its previous value, which is
					// null on the first response, so nothing is copied.
					if(mServerDicList != null){
						mDicList.clear();
						mDicList.addAll(mServerDicList);
						if(mServerDicList.size() > 0){
							// Value and label of the first entry are applied separately, so an
							// entry with an empty label sets the type but leaves the text
							// unchanged.
							if(!TextUtils.isEmpty(mServerDicList.get(0).getDic_value())){
								mInvoiceType = mServerDicList.get(0).getDic_value();
							}
							if(!TextUtils.isEmpty(mServerDicList.get(0).getDic_show())){
								mInvoiceTypeText.setText(mServerDicList.get(0).getDic_show());
							}
						}
					}
				}
			}
		}
		
	}
	@OnClick(R.id.rl_crm_addinvoice_date)
	public void clickDate(View v) {
		// The picked date comes back under SELECT_DATE and is reformatted in onActivityResult.
		startActivityForResult(new Intent(mContext, DatePickerActivity.class), SELECT_DATE);
	}
	
	@OnClick(R.id.rl_crm_add_invoice_terms)
	public void clickTermsSelect(View v) {
		Intent intent = new Intent(mContext, CrmSelectTermActivity.class);
		// Passes the currently shown text so the picker can tell which term is selected.
		intent.putExtra("currentselect", mInvoiceTermsText.getText().toString());
		startActivityForResult(intent, SELECT_TERMS);
	}
	@OnClick(R.id.iv_crm_addinvoice_money_clear)
	public void clickMoneyNumClear(View v) {
		mInvoiceMoneyEdit.getText().clear() ;
	}
	@OnClick(R.id.iv_crm_addinvoice_remark_clear)
	public void clickRemarkClear(View v) {
		mInvoiceRemarkEdit.getText().clear() ;
	}
	@OnClick(R.id.iv_crm_addinvoice_content_clear)
	public void clickContentClear(View v) {
		mInvoiceContentEdit.getText().clear() ;
	}
	@OnClick(R.id.iv_crm_addinvoice_num_clear)
	public void clickNumClear(View v) {
		mInvoiceNumEdit.getText().clear() ;
	}
	@OnClick(R.id.rl_crm_addinvoice_type)
	public void clickPayType(View v) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		// The "requestCode" extra of 13 is separate from PAY_TYPE, which is the code used for the
		// returned result.
		intent.putExtra("requestCode", 13);
		intent.putExtra("currentdic", mInvoiceTypeText.getText().toString());
		startActivityForResult(intent, PAY_TYPE);
	}
	@OnClick(R.id.rl_crm_add_invoice_isbacked)
	public void clickIsInvoiced(View v) {
		Intent intent = new Intent(mContext, CrmSelectIsInvoicedActivity.class);
		intent.putExtra("requestCode", 1);
		intent.putExtra("currentselect", mInvoiceIsBackText.getText().toString());
		startActivityForResult(intent, SELECT_INVOICED_IS_BACK);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These locals are shared across the switch cases and only one case runs per call.
		Object obj = null;
		String lastage = null;
		Dictionary dic = null;
		switch (requestCode) {
		case SELECT_TERMS:
			if (resultCode == RESULT_OK) {

				if (data != null) {
					// For example, a returned content of "6" stores mInvoiceTerms = "6" and shows
					// "6" followed by the month string.
					obj = data.getStringExtra("content");
					lastage =(String) obj;
				}

				if (lastage != null) {
					mInvoiceTerms = lastage;
					mInvoiceTermsText.setText(lastage + getResources().getString(R.string.month));
				}
			}
			break;
		case SELECT_DATE:
			if(resultCode==RESULT_OK&&data!=null){
			 
				try {
					// Assumes at least ten characters laid out as year at 0–4, month at 5–7 and
					// day at 8–10, so "YYYY-MM-DD hh:mm" becomes "YYYY-MM-DD". A null or shorter
					// string throws, and the catch clears the text, which then fails the date
					// check on submit.
					String timeStr = data.getStringExtra("time");
					String mCustormMonth = timeStr.substring(5, 7);
					String mCustormDay = timeStr.substring(8,10);
					String mCustormYear = timeStr.substring(0,4);
					mInvoiceDateText.setText(mCustormYear+"-"+mCustormMonth+"-"+mCustormDay);
				} catch (Exception e) {
					mInvoiceDateText.setText("");
				}
			}
			break;
		case PAY_TYPE:
			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					// The chosen Dictionary comes back as the "dic" extra; its value is stored for
					// the request and its label is shown.
					obj = data.getExtras().get("dic");
					dic = (Dictionary) obj;
				}
				if (dic != null) {
					mInvoiceType = dic.getDic_value();
					mInvoiceTypeText.setText(dic.getDic_show());
				}
			}
			break;
		case SELECT_INVOICED_IS_BACK:
			if(resultCode==RESULT_OK&&data!=null){
				if(data != null){
					obj = data.getStringExtra("content");
				}
				if(obj != null){
					String result = (String)obj;
					// Only "1" means yes; any other returned string maps to no and "0".
					if("1".equals(result)){
						mInvoiceIsBackText.setText(getResources().getString(R.string.yes));
						mInvoiceIsBack = "1";
					}else{
						mInvoiceIsBackText.setText(getResources().getString(R.string.no));
						mInvoiceIsBack = "0";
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
		setAbContentView(R.layout.activity_crm_add_invoice);
		// Binds the @ViewInject fields and the @OnClick methods, so it must run before any of
		// those views are used.
		ViewUtils.inject(this);
		mContext = this;
		Intent data = getIntent();
		if(data!=null)
		mAgreementId = data.getStringExtra("agreementid");
		// Without an agreement id the screen closes without building the title bar or sending any
		// request.
		if(TextUtils.isEmpty(mAgreementId)){
			finish();
		}else{
			initTitleBar();
			requestDicList();
			mDicList = new ArrayList<Dictionary>();
			// Pairs each edit text with its clear icon; the click handlers above empty the
			// matching field.
			QkyCommonUtils.setTextChangeLinster(mInvoiceMoneyEdit, mInvoiceMoneyClear);
			QkyCommonUtils.setTextChangeLinster(mInvoiceRemarkEdit, mInvoiceRemarkClear);
			
			QkyCommonUtils.setTextChangeLinster(mInvoiceContentEdit, mInvoiceContentClear);
			QkyCommonUtils.setTextChangeLinster(mInvoiceNumEdit, mInvoiceNumClear);
		}
	}
	class AddOrEditInvoiceListener extends BaseListener{

		public AddOrEditInvoiceListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			// The progress dialog is created once and reused on later submissions.
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "创建中...");
				mDialog.show();
			}else if(!mDialog.isShowing()){
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			// Any exception from dismiss is swallowed so finishing the request cannot crash the
			// screen.
			try {
				if(mDialog != null){
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			String code = jsonObject.getString("code");
			// A code of "1" returns RESULT_OK to the caller and closes; any other code shows the
			// server's "msg" and keeps the form open.
			if("1".equals(code)){
				setResult(RESULT_OK);
				finish();
			}else{
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}
			LogUtils.i(TAG, jsonObject.toString());
		}
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = "+statusCode);
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking is keyed by TAG; onPageEnd here pairs with onPageStart in onResume.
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
