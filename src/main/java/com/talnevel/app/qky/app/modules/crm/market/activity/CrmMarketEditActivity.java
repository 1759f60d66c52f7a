/*
 * Edits an existing CRM market activity passed in as the "market" intent extra, and can also
 * delete it. onCreate finishes at once without that extra. Otherwise initViews copies the record
 * into the form, clear buttons and comma-formatting watchers are attached, and the title bar's
 * confirm image is wired to validate and send. Status and type come back from
 * CustomDicSelectActivity, and dates from DatePickerActivity, through onActivityResult. Save and
 * delete requests use the inherited mAbRequestParams and report back through
 * AddOrEditMarketListener and DeleteMarketListener, which set the result and finish this activity.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

import android.annotation.SuppressLint;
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

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.CrmMarket;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 
 * @Title: CrmMarketEditActivity.java
 * @Description: 编辑市场活动
 */
public class CrmMarketEditActivity extends BaseActivity {
	/**
	 * Log tag and analytics page name used in onPause and onResume; the listeners log under it
	 * too.
	 */
	public static final String TAG = "CrmMarketEditActivity";
	@ViewInject(R.id.market_name_edit)
	EditText mMarketNameEdit;
	@ViewInject(R.id.market_address_edit)
	EditText mMarketAddressEdit;
	@ViewInject(R.id.market_description_edit)
	EditText mMarketDescriptionEdit;
	@ViewInject(R.id.market_end_date_edit)
	TextView mMarketEntDateText;
	@ViewInject(R.id.market_expect_cost_edit)
	EditText mMarketExpectCostEdit;
	@ViewInject(R.id.market_expect_income_edit)
	EditText mMarketExpectIncomeEdit;
	@ViewInject(R.id.market_expect_response_edit)
	EditText mMarketExpectResponseEdit;
	@ViewInject(R.id.market_invite_person_num_edit)
	EditText mMarketInvitePersonNumEdit;
	@ViewInject(R.id.market_really_cost_edit)
	EditText mMarketReallyCostEdit;
	@ViewInject(R.id.market_really_income_edit)
	EditText mMarketReallyIncomeEdit;
	@ViewInject(R.id.market_really_person_num_edit)
	EditText mMarketReallyPersonNumEdit;
	@ViewInject(R.id.market_remark_edit)
	EditText mMarketRemarkEdit;
	@ViewInject(R.id.market_responser_edit)
	EditText mMarketResponserEdit;
	@ViewInject(R.id.market_start_date_edit)
	TextView mMarketStartDateText;
	@ViewInject(R.id.market_state_edit)
	TextView mMarketStatusText;
	@ViewInject(R.id.market_type_edit)
	private TextView mMarketTypeText;
	@ViewInject(R.id.market_address_clear)
	private ImageView mMarketAddressClear;
	@ViewInject(R.id.market_description_clear)
	private ImageView mMarketDescriptionClear;
	@ViewInject(R.id.market_name_clear)
	private ImageView mMarketNameClear;
	@ViewInject(R.id.market_expect_response_clear)
	private ImageView mMarketExpectResponseClear;
	@ViewInject(R.id.market_invite_person_num_clear)
	private ImageView mMarketInvitePersonNumClear;
	@ViewInject(R.id.market_really_person_num_clear)
	private ImageView mMarketReallyPersonNumClear;
	@ViewInject(R.id.market_remark_clear)
	private ImageView mMarketRemarkClear;
	@ViewInject(R.id.market_responser_clear)
	private ImageView mMarketResponserClear;
	@ViewInject(R.id.market_expect_cost_clear)
	ImageView mMarketExpectCostClear;
	@ViewInject(R.id.market_really_cost_clear)
	ImageView mMarketReallyCostClear;
	@ViewInject(R.id.market_expect_income_clear)
	ImageView mMarketExpectIncomeClear;
	@ViewInject(R.id.market_really_income_clear)
	ImageView mMarketReallyIncomeClear;
	
	
	/**
	 * The record being edited. It is non-null whenever onCreate gets past its check, and both save
	 * and delete send its sysid as activityid.
	 */
	CrmMarket mMarket;

	/**
	 * Snapshots of the form, taken when the confirm image is tapped; the money fields hold their
	 * text with commas removed.
	 */
	String mMarketName;
	String mMarketAddress;
	String mMarketDescription;
	String mMarketEntDate;
	String mMarketExpectCost;
	String mMarketExpectIncome;
	String mMarketExpectResponse;
	String mMarketInvitePersonNum;
	String mMarketReallyCost;
	String mMarketReallyIncome;
	String mMarketReallyPersonNum;
	String mMarketRemark;
	String mMarketResponser;
	String mMarketStartDate;
	/**
	 * Unlike the other snapshots, status and type are never read back from their TextViews. They
	 * are set by initViews from the record, or by dictionary picks. As a result, the text shown
	 * can be dic_show while the value sent is dic_value.
	 */
	String mMarketStatus;//市场活动状态（传dic_value值）
	String mMarketType;

	/**
	 * Status choices filled in by GetDicListlistener2.
	 */
	List<Dictionary> mStatusDicList;

	Context mContext;
	
	private AbTitleBar mAbTitleBar;
	
	/**
	 * Progress dialog shared by the save and delete listeners; whichever onStart runs first
	 * creates it, and it is reused after that.
	 */
	public Dialog mDialog;
	
	/**
	 * Request codes for the two date pickers; the status and type pickers use the literal codes 10
	 * and 11.
	 */
	private static final int SELECT_START_DATE = 1001;
	private static final int SELECT_END_DATE = 1002;
	
	private void initTitleBar(){
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_market_edit);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
		
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		
		// The confirm action is an image added to the right of the title bar, and its click runs
		// the whole save flow.
		final ImageView rightImage = new ImageView(mContext);
		rightImage.setImageResource(R.drawable.top_bt_ok);
		mAbTitleBar.addRightView(rightImage);
		
		rightImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mMarketName = mMarketNameEdit.getText().toString();
				mMarketAddress = mMarketAddressEdit.getText().toString();
				mMarketDescription = mMarketDescriptionEdit.getText().toString();
				mMarketEntDate = mMarketEntDateText.getText().toString();
				// Commas added by the money watchers are stripped here, so a field showing
				// "12,500" is sent as "12500".
				mMarketExpectCost = mMarketExpectCostEdit.getText().toString().replaceAll(",","");
				mMarketExpectIncome = mMarketExpectIncomeEdit.getText().toString().replaceAll(",","");
				mMarketExpectResponse = mMarketExpectResponseEdit.getText().toString();
				mMarketInvitePersonNum = mMarketInvitePersonNumEdit.getText().toString();
				mMarketReallyCost = mMarketReallyCostEdit.getText().toString().replaceAll(",","");
				mMarketReallyIncome = mMarketReallyIncomeEdit.getText().toString().replaceAll(",","");
				mMarketReallyPersonNum = mMarketReallyPersonNumEdit.getText().toString();
				mMarketRemark = mMarketRemarkEdit.getText().toString();
				mMarketResponser = mMarketResponserEdit.getText().toString();
				mMarketStartDate = mMarketStartDateText.getText().toString();
				
				// Checks run in this order, and only the first failure is toasted: name, start
				// date, end date, responsible person, status. Status is tested through
				// mMarketStatus, the picked value, not the displayed text.
				if(TextUtils.isEmpty(mMarketName)){
					AbToastUtil.showToast(mContext, R.string.crm_market_error1);
				}else if(TextUtils.isEmpty(mMarketStartDate)){
					AbToastUtil.showToast(mContext, R.string.crm_market_error2);
				}else if(TextUtils.isEmpty(mMarketEntDate)){
					AbToastUtil.showToast(mContext, R.string.crm_market_error3);
				}else if(TextUtils.isEmpty(mMarketResponser)){
					AbToastUtil.showToast(mContext, R.string.crm_market_error6);
				}else if(TextUtils.isEmpty(mMarketStatus)){
					AbToastUtil.showToast(mContext, R.string.crm_market_error4);
				}else {
					// The identity list is loaded from the database on first need and cached on
					// the application object. listuserid is added only when an identity is
					// present.
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getIdentity() != null)
							mAbRequestParams.put("listuserid",mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					// The five required values are always put; each optional value below is added
					// only when non-empty.
					mAbRequestParams.put("activityid", mMarket.getSysid());
					mAbRequestParams.put("activityname", mMarketName);
					mAbRequestParams.put("starttime", mMarketStartDate);
					mAbRequestParams.put("endtime", mMarketEntDate);
					mAbRequestParams.put("activitystatus", mMarketStatus);
					if(!TextUtils.isEmpty(mMarketType))
					mAbRequestParams.put("activitytype", mMarketType);
					if(!TextUtils.isEmpty(mMarketDescription))
					mAbRequestParams.put("activitydesc", mMarketDescription);
					if(!TextUtils.isEmpty(mMarketExpectCost))
					mAbRequestParams.put("activitycost", mMarketExpectCost);
					if(!TextUtils.isEmpty(mMarketExpectIncome))
					mAbRequestParams.put("expectedincome", mMarketExpectIncome);
					if(!TextUtils.isEmpty(mMarketInvitePersonNum))
					mAbRequestParams.put("inviteperson", mMarketInvitePersonNum);
					if(!TextUtils.isEmpty(mMarketExpectResponse))
					mAbRequestParams.put("expectedresponse", mMarketExpectResponse);
					if(!TextUtils.isEmpty(mMarketReallyPersonNum))
					mAbRequestParams.put("realitynum", mMarketReallyPersonNum);
					if(!TextUtils.isEmpty(mMarketReallyCost))
					mAbRequestParams.put("realitycost", mMarketReallyCost);
					if(!TextUtils.isEmpty(mMarketResponser))
					mAbRequestParams.put("responseper", mMarketResponser);
					if(!TextUtils.isEmpty(mMarketRemark))
					mAbRequestParams.put("remark", mMarketRemark);
					if(!TextUtils.isEmpty(mMarketReallyIncome))
					mAbRequestParams.put("realityincome", mMarketReallyIncome);
					if(!TextUtils.isEmpty(mMarketAddress))
					mAbRequestParams.put("address", mMarketAddress);
					// The listener is given this activity so it can drive the dialog, set the
					// result and finish.
					mQkyApplication.mQkyHttpConfig.qkyAddorEditMarket(mAbRequestParams, new AddOrEditMarketListener(CrmMarketEditActivity.this,mContext));
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.crm_market_edit);
		ViewUtils.inject(this);

		// mContext must be set before initTitleBar, which builds the confirm image with it.
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			if(intent.getExtras() != null){
				mMarket = (CrmMarket) intent.getExtras().get("market");
			}
		}
		// Without a record there is nothing to edit, so the screen closes before any view is
		// filled; all later setup dereferences mMarket.
		if(mMarket == null){
			finish();
		}else{
			initViews();
			initTitleBar();
			//活动名称
			QkyCommonUtils.setTextChangeLinster(mMarketNameEdit,mMarketNameClear);
			//活动地址
			QkyCommonUtils.setTextChangeLinster(mMarketAddressEdit,mMarketAddressClear);
			//活动描述
			QkyCommonUtils.setTextChangeLinster(mMarketDescriptionEdit,mMarketDescriptionClear);
			//期望响应数
			QkyCommonUtils.setTextChangeLinster(mMarketExpectResponseEdit,mMarketExpectResponseClear);
			//邀请人数
			QkyCommonUtils.setTextChangeLinster(mMarketInvitePersonNumEdit,mMarketInvitePersonNumClear);
			//实际参与人数
			QkyCommonUtils.setTextChangeLinster(mMarketReallyPersonNumEdit,mMarketReallyPersonNumClear);
			//备注
			QkyCommonUtils.setTextChangeLinster(mMarketRemarkEdit,mMarketRemarkClear);
			//负责人
			QkyCommonUtils.setTextChangeLinster(mMarketResponserEdit,mMarketResponserClear);
			
			// The four money fields get the same watcher. It shows the clear button only while
			// text is present, and it regroups the digits with commas after each change in length.
			mMarketExpectCostEdit.addTextChangedListener(new TextWatcher() {
				// Field lengths before and after each edit; only a change in length triggers
				// reformatting.
				int beforeLen = 0;
				int afterLen = 0;
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// When the field becomes empty the clear button is hidden; clearing an already
					// empty Editable changes nothing more.
					if(TextUtils.isEmpty(s.toString())){
						mMarketExpectCostClear.setVisibility(View.GONE);
						mMarketExpectCostEdit.getText().clear();
					}else{
						mMarketExpectCostClear.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					beforeLen = s.length();
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					afterLen = s.toString().length();
					
					// Reformatting calls setText, which runs this watcher again; the nesting ends
					// once a pass replaces text with text of the same length. Example: typing 4
					// after 123 gives 1234 (4 vs 3), which is set as 1,234. The nested pass sees 4
					// vs 5 and sets 1,234 again, and the next pass sees 5 vs 5 and stops. The zero
					// check keeps an emptied field from being parsed.
					if(afterLen != beforeLen && afterLen != 0){
						// After commas are removed, only digits may remain, and the value must fit
						// in a long, since Long.parseLong is applied to it.
						String str = s.toString().replaceAll(",","");
						long amount = Long.parseLong(str);
						String amountStr = QkyCommonUtils.customFormat(",###", amount);
						mMarketExpectCostEdit.setText(amountStr);
						// The cursor is moved to the end so that further typing appends after the
						// regrouped digits.
						mMarketExpectCostEdit.setSelection(mMarketExpectCostEdit.getText().length());
					}
				}
			});
			// Same watcher, bound to the actual-cost field and its clear button.
			mMarketReallyCostEdit.addTextChangedListener(new TextWatcher() {
				int beforeLen = 0;
				int afterLen = 0;
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(TextUtils.isEmpty(s.toString())){
						mMarketReallyCostClear.setVisibility(View.GONE);
						mMarketReallyCostEdit.getText().clear();
					}else{
						mMarketReallyCostClear.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					beforeLen = s.length();
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					afterLen = s.toString().length();
					
					if(afterLen != beforeLen && afterLen != 0){
						String str = s.toString().replaceAll(",","");
						long amount = Long.parseLong(str);
						String amountStr = QkyCommonUtils.customFormat(",###", amount);
						mMarketReallyCostEdit.setText(amountStr);
						mMarketReallyCostEdit.setSelection(mMarketReallyCostEdit.getText().length());
					}
				}
			});
			// Same watcher, bound to the expected-income field and its clear button.
			mMarketExpectIncomeEdit.addTextChangedListener(new TextWatcher() {
				int beforeLen = 0;
				int afterLen = 0;
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(TextUtils.isEmpty(s.toString())){
						mMarketExpectIncomeClear.setVisibility(View.GONE);
						mMarketExpectIncomeEdit.getText().clear();
					}else{
						mMarketExpectIncomeClear.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					beforeLen = s.length();
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					afterLen = s.toString().length();
					
					if(afterLen != beforeLen && afterLen != 0){
						String str = s.toString().replaceAll(",","");
						long amount = Long.parseLong(str);
						String amountStr = QkyCommonUtils.customFormat(",###", amount);
						mMarketExpectIncomeEdit.setText(amountStr);
						mMarketExpectIncomeEdit.setSelection(mMarketExpectIncomeEdit.getText().length());
					}
				}
			});
			// Same watcher, bound to the actual-income field and its clear button.
			mMarketReallyIncomeEdit.addTextChangedListener(new TextWatcher() {
				int beforeLen = 0;
				int afterLen = 0;
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(TextUtils.isEmpty(s.toString())){
						mMarketReallyIncomeClear.setVisibility(View.GONE);
						mMarketReallyIncomeEdit.getText().clear();
					}else{
						mMarketReallyIncomeClear.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					beforeLen = s.length();
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					afterLen = s.toString().length();
					
					if(afterLen != beforeLen && afterLen != 0){
						String str = s.toString().replaceAll(",","");
						long amount = Long.parseLong(str);
						String amountStr = QkyCommonUtils.customFormat(",###", amount);
						mMarketReallyIncomeEdit.setText(amountStr);
						mMarketReallyIncomeEdit.setSelection(mMarketReallyIncomeEdit.getText().length());
					}
				}
			});
		}

	}

	/**
	 * Copies the record into the form. An empty record field leaves its view as laid out, and a
	 * clear button is shown only for fields that receive text. Status and type also seed
	 * mMarketStatus and mMarketType with the record's values, so an untouched pick sends them back
	 * unchanged.
	 */
	private void initViews() {
		if(!TextUtils.isEmpty(mMarket.getActivityname())){
			mMarketNameEdit.setText(mMarket.getActivityname());
			mMarketNameClear.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mMarket.getActivitystatus())){
			mMarketStatusText.setText(mMarket.getActivitystatus());
			mMarketStatus = mMarket.getActivitystatus();
		}
		if(!TextUtils.isEmpty(mMarket.getActivitytype())){
			mMarketTypeText.setText(mMarket.getActivitytype());
			mMarketType = mMarket.getActivitytype();
		}
		if(!TextUtils.isEmpty(mMarket.getAddress())){
			mMarketAddressEdit.setText(mMarket.getAddress());
			mMarketAddressClear.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mMarket.getActivitydesc())){
			mMarketDescriptionEdit.setText(mMarket.getActivitydesc());
			mMarketDescriptionClear.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mMarket.getEndtime())){
			mMarketEntDateText.setText(mMarket.getEndtime());
		}
		// This runs before onCreate attaches the money watchers, so stored amounts are grouped
		// directly here: "1234" and "1,234" both display as 1,234.
		if(!TextUtils.isEmpty(mMarket.getActivitycost())){
			String str = mMarket.getActivitycost().replaceAll(",","");
			long amount = Long.parseLong(str);
			String amountStr = QkyCommonUtils.customFormat(",###", amount);
			mMarketExpectCostEdit.setText(amountStr);
			mMarketExpectCostClear.setVisibility(View.VISIBLE);
		}else{
			mMarketExpectCostEdit.setText("");
			mMarketExpectCostClear.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(mMarket.getExpectedincome())){
			String str = mMarket.getExpectedincome().replaceAll(",","");
			long amount = Long.parseLong(str);
			String amountStr = QkyCommonUtils.customFormat(",###", amount);
			mMarketExpectIncomeEdit.setText(amountStr);
			mMarketExpectIncomeClear.setVisibility(View.VISIBLE);
		}else{
			mMarketExpectIncomeEdit.setText("");
			mMarketExpectIncomeClear.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(mMarket.getExpectedresponse())){
			mMarketExpectResponseEdit.setText(mMarket.getExpectedresponse());
			mMarketExpectResponseClear.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mMarket.getInviteperson())){
			mMarketInvitePersonNumEdit.setText(mMarket.getInviteperson());
			mMarketInvitePersonNumClear.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mMarket.getRealitycost())){
			String str = mMarket.getRealitycost().replaceAll(",","");
			long amount = Long.parseLong(str);
			String amountStr = QkyCommonUtils.customFormat(",###", amount);
			mMarketReallyCostEdit.setText(amountStr);
			mMarketReallyCostClear.setVisibility(View.VISIBLE);
		}else{
			mMarketReallyCostEdit.setText("");
			mMarketReallyCostClear.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(mMarket.getRealityincome())){
			String str = mMarket.getRealityincome().replaceAll(",","");
			long amount = Long.parseLong(str);
			String amountStr = QkyCommonUtils.customFormat(",###", amount);
			mMarketReallyIncomeEdit.setText(amountStr);
			mMarketReallyIncomeClear.setVisibility(View.VISIBLE);
		}else{
			mMarketReallyIncomeEdit.setText("");
			mMarketReallyIncomeClear.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(mMarket.getRealitynum())){
			mMarketReallyPersonNumEdit.setText(mMarket.getRealitynum());
			mMarketReallyPersonNumClear.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mMarket.getRemark())){
			mMarketRemarkEdit.setText(mMarket.getRemark());
			mMarketRemarkClear.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mMarket.getResponseper())){
			mMarketResponserEdit.setText(mMarket.getResponseper());
			mMarketResponserClear.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(mMarket.getStarttime())){
			mMarketStartDateText.setText(mMarket.getStarttime());
		}
	}
	
	/**
	 * Each clear button empties its paired field; for the money fields, the watcher then hides the
	 * button.
	 */
	@OnClick(R.id.market_address_clear)
	public void clickAddressClear(View view){
		mMarketAddressEdit.getText().clear();
	}
	
	@OnClick(R.id.market_end_date_from)
	public void clickChanceFrom(View view){
		// Both date pickers open the same DatePickerActivity; only the request code tells start
		// from end in onActivityResult.
		Intent intent = new Intent(mContext,DatePickerActivity.class);
		startActivityForResult(intent, SELECT_END_DATE);
	}
    
	@OnClick(R.id.market_type_from)
	public void clickChanceType(View view){
		// Request code 11 selects the activity type. The code is also passed as an extra, together
		// with the currently shown text.
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 11);
		intent.putExtra("currentdic", mMarketTypeText.getText().toString());
		startActivityForResult(intent, 11);
	}
	
	@OnClick(R.id.market_start_date_from)
	public void clickContactBirthday(View view){
		Intent intent = new Intent(mContext,DatePickerActivity.class);
		startActivityForResult(intent, SELECT_START_DATE);
	}
	
	@OnClick(R.id.contact_edit_delete_btn)
	@SuppressLint("InflateParams")
	public void clickDeleteBtn(View v) {
		// Builds a confirmation dialog from base_dialog; deletion only starts from its ok button.
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.base_dialog, null);
		TextView title = (TextView) contentView.findViewById(R.id.base_dialog_title);
		TextView ok = (TextView) contentView.findViewById(R.id.base_dialog_ok_btn);
		TextView cancel = (TextView) contentView.findViewById(R.id.base_dialog_cancel_btn);
		
		title.setText(R.string.crm_market_error5);
		final Dialog dialog = new Dialog(mContext, R.style.Transparent);
		dialog.show();
		dialog.getWindow().setContentView(contentView);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deletion sends the record's sysid as activityid. The confirmation dialog closes
				// right away while DeleteMarketListener shows its own progress dialog.
				mAbRequestParams.put("activityid",mMarket.getSysid());
				mQkyApplication.mQkyHttpConfig.qkyDeleteMarket(mAbRequestParams, new DeleteMarketListener(CrmMarketEditActivity.this, mContext));
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	@OnClick(R.id.market_description_clear)
	public void clickDescriptionClear(View view){
		mMarketDescriptionEdit.getText().clear();
	}
	@OnClick(R.id.market_expect_cost_clear)
	public void clickExpectCostClear(View view){
		mMarketExpectCostEdit.getText().clear();
	}
	@OnClick(R.id.market_expect_income_clear)
	public void clickExpectIncomeClear(View view){
		mMarketExpectIncomeEdit.getText().clear();
	}
	@OnClick(R.id.market_expect_response_clear)
	public void clickExpectResponseClear(View view){
		mMarketExpectResponseEdit.getText().clear();
	}
	@OnClick(R.id.market_invite_person_num_clear)
	public void clickInvitePersonNumClear(View view){
		mMarketInvitePersonNumEdit.getText().clear();
	}
	@OnClick(R.id.market_name_clear)
	public void clickNameClear(View view){
		mMarketNameEdit.getText().clear();
	}
	@OnClick(R.id.market_really_cost_clear)
	public void clickReallyCostClear(View view){
		mMarketReallyCostEdit.getText().clear();
	}
	@OnClick(R.id.market_really_income_clear)
	public void clickReallyIncomeClear(View view){
		mMarketReallyIncomeEdit.getText().clear();
	}
	@OnClick(R.id.market_really_person_num_clear)
	public void clickReallyPersonNumClear(View view){
		mMarketReallyPersonNumEdit.getText().clear();
	}
	@OnClick(R.id.market_remark_clear)
	public void clickRemarkClear(View view){
		mMarketRemarkEdit.getText().clear();
	}
	@OnClick(R.id.market_responser_clear)
	public void clickResponserClear(View view){
		mMarketResponserEdit.getText().clear();
	}
	@OnClick(R.id.market_state_from)
	public void clickSaleState(View view){
		Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
		// Request code 10 selects the activity status.
		intent.putExtra("requestCode", 10);
		intent.putExtra("currentdic", mMarketStatusText.getText().toString());
		startActivityForResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// dic stays null when the picker returns no "dic" extra, so a cancelled or empty pick
		// leaves the current value and text untouched.
		Dictionary dic = null;
		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK) {
				if(data != null && data.getExtras() != null)
				dic = (Dictionary) data.getExtras().get("dic");
				if (dic != null) {
					// The dictionary value is what save sends; dic_show is only displayed.
					mMarketStatus = dic.getDic_value();
					mMarketStatusText.setText(dic.getDic_show());
				}
			}
			break;
		case 11:
			if (resultCode == RESULT_OK) {
				if(data != null && data.getExtras() != null)
				dic = (Dictionary) data.getExtras().get("dic");
				if (dic != null) {
					mMarketType = dic.getDic_value();
					mMarketTypeText.setText(dic.getDic_show());
				}
			}
			break;
		case SELECT_START_DATE:
			if(resultCode == RESULT_OK && data != null){
				try{
					// The picker's time string is read by position: year from characters 0–3,
					// month from 5–6 and day from 8–9, then rejoined with dashes. A missing or
					// too-short string throws, and the field is emptied, which save then rejects
					// as a missing date.
					String time = data.getStringExtra("time");
					String month = time.substring(5, 7);
					String day = time.substring(8, 10);
					String year = time.substring(0, 4);
					mMarketStartDateText.setText(year + "-" + month + "-" + day);
				}catch(Exception e){
					mMarketStartDateText.setText("");
				}
			}
			break;
		// Identical to the start-date branch except that it fills the end-date TextView.
		case SELECT_END_DATE:
			if(resultCode == RESULT_OK && data != null){
				try{
					String time = data.getStringExtra("time");
					String month = time.substring(5, 7);
					String day = time.substring(8, 10);
					String year = time.substring(0, 4);
					mMarketEntDateText.setText(year + "-" + month + "-" + day);
				}catch(Exception e){
					mMarketEntDateText.setText("");
				}
			}
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The page end is recorded before the session pause, the reverse of onResume, which
		// resumes first and then starts the page.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
	}
}
