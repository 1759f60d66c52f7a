/*
 * Builds a form screen for creating a sales opportunity for a customer and submitting it to the
 * server. onCreate wires the views, may lock the customer field to a customer or contact passed in
 * the launching intent, and loads the sale-stage dictionary so the first stage becomes the
 * default. The customer, close date, source, stage and type fields are filled by launching picker
 * screens and reading their answers in onActivityResult. Each picker stores a value code in a
 * String field and a label in a TextView. The check-mark button in the title bar validates those
 * fields, builds the request and closes the screen when the server reports success.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.contact.activity.CrmCustomerSelectActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 *  创建机会
 *
 */
public class CrmAddChanceActivity extends BaseActivity {
	/**
	 * Request codes for the customer and date pickers; the dictionary pickers use the literals 7,
	 * 8 and 9 in the same onActivityResult switch, so new codes must not reuse 0, 1, 7, 8 or 9.
	 */
	private static final int CUSTOMERSELECT = 0;
	private static final int SELECT_DATE = 1;
	public static final String TAG = "CrmAddChanceActivity";
	private AbTitleBar mAbTitleBar;
	Context mContext;
	@ViewInject(R.id.qky_id_add_chance_name_edit)
	EditText mChanceNameEdit;
	@ViewInject(R.id.qky_id_chance_name_found_clear)
	private ImageView mChanceNameClear;
	@ViewInject(R.id.qky_id_add_chance_customer_layout)
	private LinearLayout mChanceCustomerLayout;
	/** 客户选择的label图片 */
	@ViewInject(R.id.qky_index_img_customer_select_label)
	private ImageView mCustomerSelectLabelImage;
	@ViewInject(R.id.qky_id_customer_chance_name_text)
	private TextView mChanceCustomerNameText;
	/** 销售阶段 */
	@ViewInject(R.id.qky_id_chance_sale_state_text)
	TextView mChanceSaleStateText;
	/** 机会来源 */
	@ViewInject(R.id.qky_id_chance_from_text)
	private TextView mChanceComeFromText;
	/** 预计销售金额 */
	@ViewInject(R.id.qky_id_add_chance_salemoney_edit)
	EditText mChanceSaleMoneyEdit;
	@ViewInject(R.id.qky_id_chance_salemoney_clear)
	ImageView mChanceSaleMoneyClear;
	/** 结单日期 */
	@ViewInject(R.id.qky_id_chance_endtime_text)
	TextView mChanceEndTimeText;
	/** 备注*/
	@ViewInject(R.id.qky_id_add_chance_remark_edit)
	EditText mChanceRemarkEdit;
	@ViewInject(R.id.qky_id_chance_remark_clear)
	private ImageView mChanceRemarkClear;
	/** 机会类型 */
	@ViewInject(R.id.qky_id_chance_type_text)
	private TextView mChanceTypeText;
	// 当前选中的客户
	private Customer mCustomer;

	/**
	 * Snapshots of the form taken when the check mark is pressed; the stage, source and type
	 * fields instead hold dictionary dic_value codes set by the pickers, while their TextViews
	 * show the dic_show labels.
	 */
	String mChanceName;
	/**
	 * Required at submit; set from the picked customer, from a preset customer, or from a preset
	 * contact's account id.
	 */
	protected String mCustomId;
	String mChanceSaleState;
	String mChanceComefrom;
	String mChanceSaleMoney;
	String mChanceEndTime;
	String mChanceRemark;
	/**
	 * Sent as contactid only when the screen was opened for a fixed contact.
	 */
	protected String mContactId;
	String mChanceType;
	/**
	 * These flags are read from the intent and only matter together with a non-null preset
	 * customer or contact; a preset object with its flag false is ignored.
	 */
	private boolean mIsHasCustomer = false;
	private Customer mCusCustomer;

	private CrmContact mCusContact;
	private boolean mIsHasContact = false;
	/**
	 * Created lazily on the first request start and reused for later submits.
	 */
	public Dialog mDialog;
	/**
	 * The raw stage list parsed from the server and the list it is copied into; mDicList is
	 * cleared and refilled on each successful load.
	 */
	List<Dictionary> mServerDicList;
	List<Dictionary> mDicList;
	/**
	 * Sets up the title bar and its check-mark button, which runs the submit flow. mContext must
	 * already be set because the button's ImageView is built from it.
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.app_crm_add_chance);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);  
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.title_back);
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(R.drawable.gou);
		mAbTitleBar.addRightView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mChanceName = mChanceNameEdit.getText().toString(); 
				// Commas added by the amount formatter are removed so the server gets plain
				// digits, e.g. "12,345" becomes "12345".
				mChanceSaleMoney  = mChanceSaleMoneyEdit.getText().toString().replaceAll(",", "");
				mChanceEndTime = mChanceEndTimeText.getText().toString();
				mChanceRemark = mChanceRemarkEdit.getText().toString();

				// Required fields are checked in this order: name, customer, stage, close date.
				// The first missing one shows its toast and returns before any request parameter
				// is added.
				if (TextUtils.isEmpty(mChanceName)) { 
					AbToastUtil.showToast(mContext, R.string.channce_add_name_not_empty);
					return;
				}
				if (TextUtils.isEmpty(mCustomId)) {
					AbToastUtil.showToast(mContext, R.string.channce_add_customer_not_empty); 
					return;
				}
				
				// This usually passes without user input because a successful dictionary load
				// preselects the first sale stage.
				if (TextUtils.isEmpty(mChanceSaleState)) {
					AbToastUtil.showToast(mContext, R.string.channce_add_state_not_empty);   
					return;
				}
				if (TextUtils.isEmpty(mChanceEndTime)) {
					AbToastUtil.showToast(mContext, R.string.channce_add_endtime_not_empty);  
					return; 
				}
				if (!TextUtils.isEmpty(mContactId)) {
					mAbRequestParams.put("contactid", mContactId);
				}
				// Identity data is cached on the application object and loaded from the database
				// only when the cache is still empty.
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
				
				mAbRequestParams.put("chanceid", "0");
				mAbRequestParams.put("customerid", mCustomId);
				mAbRequestParams.put("chancename", mChanceName);
				mAbRequestParams.put("salestage", mChanceSaleState);
				mAbRequestParams.put("finishitemdate", mChanceEndTime);
 				
				// An empty amount is sent as "0", so salemoney is always present, while remark,
				// type and source are sent only when set.
				if (!TextUtils.isEmpty(mChanceSaleMoney)) {
					mAbRequestParams.put("salemoney", mChanceSaleMoney);
				}else {
					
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
				// 请求接口
				mQkyApplication.mQkyHttpConfig.qkyAddorEidtChance(mAbRequestParams,
						new BaseListener(mContext) {
							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								super.onFailure(statusCode, content, error);
								LogUtils.i(TAG, "statusCode = " + statusCode);
							}
							@Override
							public void onFinish() {
								// Any exception thrown while dismissing the dialog is swallowed so
								// the finish callback cannot crash.
								try {
									if (mDialog != null) {
										mDialog.dismiss();
									}
								} catch (Exception e) {
								}
							}

							@Override
							public void onStart() {
								// The progress dialog is built once and reshown on later submits
								// if it is hidden.
								if (mDialog == null) {
									mDialog = QkyCommonUtils
											.createProgressDialog(mContext,
													"创建中...");
									mDialog.show();
								} else {
									if (!mDialog.isShowing()) {
										mDialog.show();
									}
								}
							}
 
							@Override 
							public void onSuccess(int statusCode, String content) {
								JSONObject jsonObject = JSON
										.parseObject(content);
								// Only a code of "1" counts as success; it closes the screen, and
								// any other code shows the server's msg text and leaves the form
								// as it is.
								if ("1".equals(jsonObject.getString("code"))) {
									AbToastUtil.showToast(mContext, "创建成功");
									finish();
								}else {
									AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
								}
								LogUtils.i("CrmAddChanceActivity", jsonObject.toString());
								
							}
							
							
							
						});
			}
		});
	}
	/**
	 * 请求字典列表
	 */
	private void requestDicList() {
		// Asks only for the SALESTAGE dictionary, scoped to the user's list id when identity data
		// is available.
		mAbRequestParams.put("dicCodes", "SALESTAGE");
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams,
				new BaseListener(mContext) {
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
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
						JSONObject jsonObject = JSON.parseObject(content);
						if (jsonObject != null) {
							// The expected shape is an object whose dicList field holds a
							// SALESTAGE array; a missing level at any step leaves the current list
							// and the default stage unchanged.
							JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("dicList"));
							if (jsonObject2 != null) {
								JSONArray jsonArray =  jsonObject2.getJSONArray("SALESTAGE");
								if (jsonArray != null) {
									mServerDicList = JSON.parseArray(jsonArray.toString(),
											Dictionary.class);
								}
								if (mServerDicList != null) {
									mDicList.clear();
									mDicList.addAll(mServerDicList); 
									// The first entry becomes the default stage: its value is
									// stored for submit and its label is shown, each only when
									// non-empty.
									if (mServerDicList.size()>0) {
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
				});

	}
	
	
	
	/**
	 * clickCustomSelect:客户名称的选择，跳转到客户选择界面
	 */
	@OnClick(R.id.qky_id_add_chance_customer_layout)
	public void clickCustomSelect(View v) {
		// Passes the currently chosen customer's id so the picker knows the current choice; the
		// answer arrives under CUSTOMERSELECT.
		Intent intent = new Intent(mContext, CrmCustomerSelectActivity.class);
		if (mCustomer != null) {
			intent.putExtra("customerid", mCustomer.getSysid());
		}
		startActivityForResult(intent, CUSTOMERSELECT);
	}
	/**
	 * 结单时间选择
	 */
	@OnClick(R.id.qky_id_chance_endtime_btn)
	public void clickContactBirthday(View v) {
		// Despite the method name, this picks the close date; the result is handled under
		// SELECT_DATE.
		Intent intent = new Intent(this, DatePickerActivity.class);
        startActivityForResult(intent, SELECT_DATE); 
	}

	@OnClick(R.id.qky_id_chance_name_found_clear)
	public void clickNameClear(View v) {
		mChanceNameEdit.getText().clear();
	}	
	
	
	
	@OnClick(R.id.qky_id_chance_salemoney_clear)
	public void clickChanceSaleMoneyClear(View v) {
		mChanceSaleMoneyEdit.getText().clear();
	}	
	
	
	
	
	@OnClick(R.id.qky_id_chance_remark_clear)
	public void clickRemarkClear(View v) {
		mChanceRemarkEdit.getText().clear();
	}	
	
	
	
	@OnClick(R.id.qky_id_chance_sale_state)
	public void clickSaleState(View v) {
		// The same value is sent as the requestCode extra and as the request code, along with the
		// label now shown, so the picker can open on the current choice.
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 8);
		intent.putExtra("currentdic", mChanceSaleStateText.getText().toString());
		startActivityForResult(intent, 8);
	}	
	@OnClick(R.id.qky_id_add_container_chance_from)
	public void clickChanceFrom(View v) {
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 7);
		intent.putExtra("currentdic", mChanceComeFromText.getText().toString());
		startActivityForResult(intent, 7);
	}
	@OnClick(R.id.qky_id_add_container_chance_type)
	public void clickChanceType(View v) {
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 9);
		intent.putExtra("currentdic", mChanceTypeText.getText().toString());
		startActivityForResult(intent, 9);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes each picker's answer to its field. A cancelled result, or one without the
		// expected extra, leaves the previous choice in place.
		Dictionary dic = null;
		switch (requestCode) {
		case CUSTOMERSELECT:
			if (resultCode == Activity.RESULT_OK) {

				if (data != null && data.getExtras() != null) {
					// The picked customer replaces mCustomer only when the result carries extras;
					// mCustomId then follows it, and a null name clears the label.
					mCustomer = (Customer) data.getExtras().get("customer");
				}
				if (mCustomer != null) {
					mCustomId = mCustomer.getSysid();
					if (mCustomer.getCustomername() != null) {
						mChanceCustomerNameText.setText(mCustomer
								.getCustomername());
					}else {
						mChanceCustomerNameText.setText("");
					}
				}
			}
			break;
		case SELECT_DATE:
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar months count from 0, so 1 is added to compare with the picked string's 1 to
			// 12 month.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			if (resultCode == RESULT_OK && data != null) {
				try {
					// The date string is read by position as year in chars 0 to 3, month in 5 to 6
					// and day in 8 to 9. A string that is too short or not numeric throws and the
					// label is cleared.
					String time = data.getStringExtra("time");
					String mon = time.substring(5, 7);
					String days = time.substring(8, 10);
					String y = time.substring(0, 4);
					// The date is compared with today field by field: year first, then month in
					// the same year, then day in the same month. For example, with today at month
					// 6 day 15, a picked month 5 of this year fails the second check. Each failing
					// check warns and stops at break.
					if(Integer.parseInt(y)<year){
						Toast.makeText(this, "结单日期不能小于当前日期", Toast.LENGTH_SHORT).show();
						mChanceEndTimeText.setText(y + "-" + mon + "-" + days);
						break;
					}
					if(Integer.parseInt(y)==year&&Integer.parseInt(mon)<month){
						Toast.makeText(this, "结单日期不能小于当前日期", Toast.LENGTH_SHORT).show();
						mChanceEndTimeText.setText(y + "-" + mon + "-" + days);
						break;
					}
					if(Integer.parseInt(y)==year&&Integer.parseInt(mon)==month&&Integer.parseInt(days)<day){
						Toast.makeText(this, "结单日期不能小于当前日期", Toast.LENGTH_SHORT).show();
						mChanceEndTimeText.setText(y + "-" + mon + "-" + days);
						break;
					}
					mChanceEndTimeText.setText(y + "-" + mon + "-" + days);
				} catch (Exception e) { 
					mChanceEndTimeText.setText("");
				}
			}
			break;
		// Case 7 is the opportunity source, 8 the sale stage and 9 the opportunity type, matching
		// the codes the click handlers use.
		case 7:
			//机会来源
			if (resultCode == Activity.RESULT_OK) {
				
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if (dic != null) {
					mChanceComefrom = dic.getDic_value();
					mChanceComeFromText.setText(dic.getDic_show());
				}
			}
			break;
		case 8:
			//销售状态
			if (resultCode == Activity.RESULT_OK) {
				
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if (dic != null) {
					mChanceSaleState = dic.getDic_value();
					mChanceSaleStateText.setText(dic.getDic_show());
				}
			}
			break;
		case 9:
			//机会类型
			if (resultCode == Activity.RESULT_OK) {
				
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if (dic != null) {
					mChanceType = dic.getDic_value();
					mChanceTypeText.setText(dic.getDic_show());
				}
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set and injected before any injected view field is used below.
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.crm_add_chance);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent= getIntent();
		if (intent != null) {
			mIsHasCustomer = intent.getBooleanExtra("ishascustomer", false);
			mIsHasContact = intent.getBooleanExtra("ishascontact", false); 
			if (intent.getExtras() != null) { 
				mCusCustomer = (Customer) intent.getExtras().get("customer");
				mCusContact = (CrmContact) intent.getExtras().get("contact");
			}
		}
		// A preset customer wins over a preset contact. When its flag is set, the selector arrow
		// is hidden and the row is made unclickable, so the customer cannot be changed.
		if (mCusCustomer != null) { 
			if (mIsHasCustomer) {

				mCustomerSelectLabelImage.setVisibility(View.GONE);
				mChanceCustomerLayout.setClickable(false);
				mCustomer = mCusCustomer;
				mCustomId = mCusCustomer.getSysid();
				if (mCusCustomer.getCustomername() != null) {
					mChanceCustomerNameText.setText(mCusCustomer.getCustomername());
				}else {
					mChanceCustomerNameText.setText("名称未知");
				}
			}
		} else if (mCusContact != null) {
			if (mIsHasContact) {

				mCustomerSelectLabelImage.setVisibility(View.GONE);
				mChanceCustomerLayout.setClickable(false);
				// From a contact, the customer id is the contact's account id and the contact id
				// is sent with the request; the label shows the company name.
				mCustomId = mCusContact.getAccountid();
				mContactId = mCusContact.getSysid();
				if (mCusContact.getCompanyname() != null) {    
					mChanceCustomerNameText.setText(mCusContact.getCompanyname());
				}else {
					mChanceCustomerNameText.setText("名称未知");
				}
			}
		}
		initTitleBar();
		requestDicList();
		mDicList = new ArrayList<Dictionary>();
		QkyCommonUtils.setTextChangeLinster(mChanceNameEdit, mChanceNameClear);
		QkyCommonUtils.setTextChangeLinster(mChanceRemarkEdit, mChanceRemarkClear);
		// Keeps the amount formatted with thousands separators while typing. setText re-enters
		// this watcher, and the length comparison ends that loop.
		mChanceSaleMoneyEdit.addTextChangedListener(new TextWatcher() {
			/** 控制是否是按删除键 */
			int beforeLen = 0;
			int afterLen = 0;

			@Override
			public void afterTextChanged(Editable s) {
				// Example: typing the fifth digit makes "12345". beforeLen 4 and afterLen 5
				// differ, so it is reformatted to "12,345". That setText re-enters with beforeLen
				// 5 and afterLen 6, formats to the same text, then re-enters with 6 and 6 and
				// stops.
				afterLen = s.toString().length();
				if (afterLen != beforeLen) {
					if (afterLen != 0) {
						long number = Long.parseLong(s.toString().replaceAll(",", ""));
						mChanceSaleMoneyEdit.setText(QkyCommonUtils.customFormat(",###",
								number));
						// 焦点停留到最后
						mChanceSaleMoneyEdit.setSelection(mChanceSaleMoneyEdit.getText()
								.length());

					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeLen = s.length();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the clear button only while there is text; an empty field is cleared again
				// and the button is hidden.
				if (TextUtils.isEmpty(s.toString())) {
					mChanceSaleMoneyClear.setVisibility(View.GONE);
					mChanceSaleMoneyEdit.getText().clear();
				} else {
					mChanceSaleMoneyClear.setVisibility(View.VISIBLE);
				}
			}
		});
		
	} 
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics page end and start use the same page name, so each visit is recorded as
		// one page session.
		MobclickAgent.onPageEnd("CrmAddChanceActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmAddChanceActivity");
		MobclickAgent.onResume(this);
	}
}
