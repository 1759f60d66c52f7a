/*
 * Provides the screen for creating a marketing activity. It collects form fields, takes status and
 * type from a dictionary picker and dates from a date picker, and posts the result to the server.
 * onCreate injects the views, wires the title-bar save button and the clear icons, and requests
 * the activity-state dictionary, whose first entry becomes the default status. Picker results
 * arrive in onActivityResult; the save click then copies the form into the String fields, checks
 * the required ones in a fixed order and sends only the non-empty optional ones. Money fields show
 * digit grouping while editing, and the commas are stripped again before sending.
 */
package com.talnevel.app.qky.app.modules.crm.market.activity;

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

import java.util.List;

/**
 * 营销活动模块   创建营销活动
 * 
 */
public class CrmAddMarketActivity extends BaseActivity {
	
	/**
	 * Used as the log tag and as the analytics page name passed to MobclickAgent in onResume and
	 * onPause.
	 */
	public static final String TAG = "CrmAddMarketActivity";
	
	/**
	 * Set to this in onCreate before initTitleBar runs, because initTitleBar builds the save icon
	 * with it.
	 */
	Context mContext;
	// 提交时的进度对话框
	public Dialog mDialog;
	// 开始日期
    private static final int SELECT_START_DATE = 1001;
    // 结束日期
    private static final int SELECT_END_DATE = 1002;
   
    
    /**
     * Clear icons for the plain text fields; QkyCommonUtils.setTextChangeLinster pairs each with
     * its field in onCreate, and the matching click handler empties that field.
     */
    @ViewInject(R.id.market_add_name_clear)
    private ImageView mMarketNameClear;
    
    @ViewInject(R.id.market_add_address_clear)
    private ImageView mMarketAddressClear;
    
    @ViewInject(R.id.market_add_description_clear)
    private ImageView mMarketDescriptionClear;
    
    @ViewInject(R.id.market_add_expectresponse_clear)
    private ImageView mMarketExpectResponseClear;
    
    @ViewInject(R.id.market_add_invitepersonnum_clear)
    private ImageView mMarketInvitePersonNumClear;
   
    @ViewInject(R.id.market_add_reallypersonnum_clear)
    private ImageView mMarketReallyPersonNumClear;
    
    @ViewInject(R.id.market_add_remark_clear)
    private ImageView mMarketRemarkClear;
    
    @ViewInject(R.id.market_add_responser_clear)
    private ImageView mMarketResponserClear;
    
    
    /**
     * Clear icons for the four money fields; their visibility is driven by the custom TextWatchers
     * in onCreate rather than by setTextChangeLinster.
     */
    @ViewInject(R.id.market_add_expectcost_clear)
    ImageView mMarketExpectCostClear;
    
    @ViewInject(R.id.market_add_reallycost_clear)
    ImageView mMarketReallyCostClear;
    
    @ViewInject(R.id.market_add_expectincome_clear)
    ImageView mMarketExpectIncomeClear;
    
    @ViewInject(R.id.market_add_reallyincome_clear)
    ImageView mMarketReallyIncomeClear;
    
    
    @ViewInject(R.id.market_add_name)
    EditText mMarketNameEdit;
    
    @ViewInject(R.id.market_add_address)
    EditText mMarketAddressEdit;
    
    /**
     * Holds the picked start date as year-month-day text written by onActivityResult; the save
     * click reads it back as the value to send.
     */
    @ViewInject(R.id.market_add_starttime)
    TextView mMarketStartDateText;
    
    @ViewInject(R.id.market_add_endtime)
    TextView mMarketEntDateText;
    
    @ViewInject(R.id.market_add_description)
    EditText mMarketDescriptionEdit;
   
    @ViewInject(R.id.market_add_expectresponse)
    EditText mMarketExpectResponseEdit;
    
    @ViewInject(R.id.market_add_invitepersonnum)
    EditText mMarketInvitePersonNumEdit;
    
    @ViewInject(R.id.market_add_reallypersonnum)
    EditText mMarketReallyPersonNumEdit;
    
    @ViewInject(R.id.market_add_remark)
    EditText mMarketRemarkEdit;
    
    @ViewInject(R.id.market_add_responser)
    EditText mMarketResponserEdit;
    
    /**
     * Shows the dictionary's dic_show text only; the code actually submitted is kept separately in
     * mMarketStatus.
     */
    @ViewInject(R.id.market_add_status)
    TextView mMarketStatusText;
    
    @ViewInject(R.id.market_add_type)
    private TextView mMarketTypeText;
    
    @ViewInject(R.id.market_add_expectcost)
    EditText mMarketExpectCostEdit;
    
    @ViewInject(R.id.market_add_reallycost)
    EditText mMarketReallyCostEdit;
    
    @ViewInject(R.id.market_add_expectincome)
    EditText mMarketExpectIncomeEdit;
    
    @ViewInject(R.id.market_add_reallyincome)
    EditText mMarketReallyIncomeEdit;
    
    
    /**
     * Holds the bar returned by getTitleBar() so initTitleBar can style it and add the save view.
     */
    private AbTitleBar mAbTitleBar;
    
    // 活动状态的字典列表
   List<Dictionary> mStatusDicList;
  
   /**
    * Snapshot fields are filled from the views only when save is tapped, so they are stale until
    * then.
    */
   String mMarketName;
   String mMarketStartDate;
   String mMarketEntDate;
   String mMarketDescription;
   String mMarketExpectCost;
   String mMarketReallyCost;
   String mMarketExpectIncome;
   String mMarketReallyIncome;
   String mMarketInvitePersonNum;
   String mMarketReallyPersonNum;
   String mMarketExpectResponse;
   /**
    * Filled only by a type pick in onActivityResult; if no type is picked it stays null and
    * activitytype is left out of the request.
    */
   String mMarketType;
   /**
    * Filled by the first ACTIVITYSTATE entry from the dictionary response or by a status pick;
    * save is refused while it is empty.
    */
   String mMarketStatus;
   String mMarketRemark;
   String mMarketResponser;
   String mMarketAddress;
    
    
    /**
     * Styles the title bar and adds an image view on the right that acts as the save button; all
     * submit logic lives in its click listener.
     */
    private void initTitleBar() {		
    	mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.create_market);
		mAbTitleBar
				.setTitleBarBackground(R.drawable.common_top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.phone_library_referback_selector);
		// Needs mContext, which onCreate sets before calling this method.
		ImageView right = new ImageView(mContext);
		right.setImageResource(R.drawable.market_create_save_selector);
		mAbTitleBar.addRightView(right);
		right.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View view) {
				// Copies every view into its snapshot field first, so validation and the request
				// both use the same values.
				mMarketName = mMarketNameEdit.getText().toString();
				mMarketAddress=mMarketAddressEdit.getText().toString();
				mMarketDescription=mMarketDescriptionEdit.getText().toString();
				mMarketEntDate=mMarketEntDateText.getText().toString();
				// Money text carries grouping commas from the watchers; removing them sends plain
				// digits, e.g. "12,345" becomes "12345".
				mMarketExpectCost=mMarketExpectCostEdit.getText().toString().replaceAll(",", "");
				mMarketExpectIncome=mMarketExpectIncomeEdit.getText().toString().replaceAll(",", "");
				mMarketExpectResponse=mMarketExpectResponseEdit.getText().toString();
				mMarketInvitePersonNum=mMarketInvitePersonNumEdit.getText().toString();
				mMarketReallyCost=mMarketReallyCostEdit.getText().toString().replaceAll(",", "");
				mMarketReallyIncome=mMarketReallyIncomeEdit.getText().toString().replaceAll(",", "");
				mMarketReallyPersonNum=mMarketReallyPersonNumEdit.getText().toString();
				mMarketRemark=mMarketRemarkEdit.getText().toString();
				mMarketResponser=mMarketResponserEdit.getText().toString();
				mMarketStartDate=mMarketStartDateText.getText().toString();
				
				// Required fields are checked in order: name, start date, end date, responsible
				// person, status. Only the first missing one is reported by a toast, and nothing
				// is sent.
				if(TextUtils.isEmpty(mMarketName)){
					AbToastUtil.showToast(mContext, R.string.market_name_is_needed);
				}else if(TextUtils.isEmpty(mMarketStartDate)){
					AbToastUtil.showToast(mContext, R.string.market_startdate_is_need);
				}else if(TextUtils.isEmpty(mMarketEntDate)){
					AbToastUtil.showToast(mContext, R.string.market_enddate_is_need);
				}else if(TextUtils.isEmpty(mMarketResponser)){
					AbToastUtil.showToast(mContext, R.string.market_responser_is_need);
				}else if(TextUtils.isEmpty(mMarketStatus)){
					AbToastUtil.showToast(mContext, R.string.market_status_is_null);
				}else{			
					// The identity list is loaded from the local database on first use and cached
					// on the application object for later screens.
					if(mQkyApplication.mIdentityList==null){
						mQkyApplication.mIdentityList=DbUtil.getIdentityList(mContext);
					}
					// listuserid is added only when an identity record exists; otherwise the
					// request goes out without it.
					if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
						mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					//新创建的, ID为0
					mAbRequestParams.put("activityid", "0");
					mAbRequestParams.put("activityname", mMarketName);
					mAbRequestParams.put("starttime", mMarketStartDate);
					mAbRequestParams.put("endtime", mMarketEntDate);
					mAbRequestParams.put("activitystatus", mMarketStatus);
					// Optional fields are added only when non-empty, so blank inputs are omitted
					// rather than sent as empty strings.
					if(!TextUtils.isEmpty(mMarketType)){
						mAbRequestParams.put("activitytype", mMarketType);
					}
					if(!TextUtils.isEmpty(mMarketDescription)){
						mAbRequestParams.put("activitydesc", mMarketDescription);
					}
					if(!TextUtils.isEmpty(mMarketExpectCost)){
						mAbRequestParams.put("activitycost",mMarketExpectCost);
					}
					if(!TextUtils.isEmpty(mMarketExpectIncome)){
						mAbRequestParams.put("expectedincome", mMarketExpectIncome);
					}
					if(!TextUtils.isEmpty(mMarketInvitePersonNum)){
						mAbRequestParams.put("inviteperson", mMarketInvitePersonNum);
					}
					if(!TextUtils.isEmpty(mMarketExpectResponse)){
						mAbRequestParams.put("expectedresponse", mMarketExpectResponse);
					}
					if(!TextUtils.isEmpty(mMarketReallyPersonNum)){
						mAbRequestParams.put("realitynum", mMarketReallyPersonNum);
					}
					if(!TextUtils.isEmpty(mMarketReallyCost)){
						mAbRequestParams.put("realitycost", mMarketReallyCost);
					}
					if(!TextUtils.isEmpty(mMarketResponser)){
						mAbRequestParams.put("responseper", mMarketResponser);
					}
					if(!TextUtils.isEmpty(mMarketRemark)){
						mAbRequestParams.put("remark", mMarketRemark);
					}
					if(!TextUtils.isEmpty(mMarketReallyIncome)){
						mAbRequestParams.put("realityincome", mMarketReallyIncome);
					}
					if(!TextUtils.isEmpty(mMarketAddress)){
						mAbRequestParams.put("address", mMarketAddress);
					}
					// Sends the request; the listener shows a progress dialog while it runs and
					// closes this screen on success.
					mQkyApplication.mQkyHttpConfig.qkyAddorEditMarket(mAbRequestParams, new AddOrEditMarketListener(CrmAddMarketActivity.this,mContext));
				}			
			}
		});
    }
    
    // 创建营销活动
    static class AddOrEditMarketListener extends BaseListener{
    	/**
    	 * Static listener holding the activity explicitly so it can reach its dialog, context and
    	 * finish().
    	 */
    	final CrmAddMarketActivity activity;
		public AddOrEditMarketListener(CrmAddMarketActivity activity,Context context) {
			super(context);
			this.activity=activity;
		}
		
		@Override
		public void onSuccess(int statusCode, String responseString) {
			JSONObject obj=JSON.parseObject(responseString);
			// The server signals success with code "1"; any other code shows the server's msg text
			// and leaves the form open for correction.
			if("1".equals(obj.getString("code"))){
				AbToastUtil.showToast(activity.mContext, "创建成功");
				// Closes the screen after a successful create.
				activity.finish();
			}else{
				AbToastUtil.showToast(activity.mContext, obj.getString("msg"));
			}
			LogUtils.i(TAG, obj.toString());
		}
		
		@Override
		public void onStart() {
    	    // Creates the progress dialog lazily on the first submit and reuses it on later
    	    // submits, showing it only if it is not already visible.
    	    if(activity.mDialog==null){
    	    	activity.mDialog=QkyCommonUtils.createProgressDialog(activity.mContext, "创建中...");
    	    	activity.mDialog.show();
    	    }else{
    	    	if(!activity.mDialog.isShowing()){
    	    		activity.mDialog.show();
    	    	}
    	    }
		}
    	
    	@Override
		public void onFinish() {
			// Dismisses the dialog after the request ends; any exception thrown by dismiss is
			// swallowed so the callback never fails.
			try{
				if(activity.mDialog!=null){
					activity.mDialog.dismiss();
				}
			}catch(Exception e){
			}
		}
    	
    	@Override
		public void onFailure(int statusCode, String responseString,
				Throwable error) {
    		// Delegates failure handling to BaseListener and then logs the HTTP status.
    		super.onFailure(statusCode, responseString, error);
			LogUtils.i(TAG, "statusCode = "+statusCode);
		}
    }
    
    // 打开营销活动中的状态选择列表
   @OnClick(2131231628)
   public void clickActivityState(View view){
    	// Opens the dictionary picker for activity status with request code 10; the same code is
    	// also sent as the extra "requestCode".
    	Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
    	intent.putExtra("requestCode", 10);
    	// Passes the currently shown status text as "currentdic".
    	intent.putExtra("currentdic", mMarketStatusText.getText().toString());
    	startActivityForResult(intent, 10);
    }
    
    //打开营销活动中的类型列表
    @OnClick(2131231626)
    public void clickActivityType(View view){
	    	// Same as the status picker but with request code 11, for activity type.
	    	Intent intent = new Intent(mContext,CustomDicSelectActivity.class);
	    	intent.putExtra("requestCode", 11);
	    	intent.putExtra("currentdic", mMarketTypeText.getText().toString());
	    	startActivityForResult(intent, 11);
	 }
    
   
    // 市场活动名称内容点击取消
   @OnClick(R.id.market_add_name_clear)
   public void clickNameClear(View view){
    	// Clearing the text triggers the field's text listener, which updates its clear icon.
    	mMarketNameEdit.getText().clear();
   }
    // 市场活动地址内容点击取消
   @OnClick(R.id.market_add_address_clear)
   public void clickAddressClear(View view){
    	mMarketAddressEdit.getText().clear();
   }
    // 市场活动描述内容点击取消按钮
   @OnClick(R.id.market_add_description_clear)
   public void clickDescriptionClear(View view){
    	mMarketDescriptionEdit.getText().clear();
   }
    // 市场活动期望回应内容点击取消按钮
   @OnClick(R.id.market_add_expectresponse_clear)
   public void clickExpectResponseClear(View view){
    	mMarketExpectResponseEdit.getText().clear();
   }
    // 市场活动邀请人数内容点击取消
   @OnClick(R.id.market_add_invitepersonnum_clear)
   public void clickInvitePersonNumClear(View view){
    	mMarketInvitePersonNumEdit.getText().clear();
   }
    // 市场活动实际人数内容点击取消
   @OnClick(R.id.market_add_reallypersonnum_clear)
    public void clickReallyPersonNumClear(View view){
    	mMarketReallyPersonNumEdit.getText().clear();
   }
    // 市场活动备注内容点击取消
   @OnClick(R.id.market_add_remark_clear)
   public void clickRemarkClear(View view){
       mMarketRemarkEdit.getText().clear();
   }
    // 市场活动负责人内容点击取消
   @OnClick(R.id.market_add_responser_clear)
   public void clickResponserClear(View view){
       mMarketResponserEdit.getText().clear();
   }
    
    // 选择起始日期
   @OnClick(R.id.market_add_start_date_layout)
   public void clickStartDate(View view){
        // The chosen date comes back in onActivityResult under SELECT_START_DATE as the extra
        // "time".
        Intent intent = new Intent(mContext, DatePickerActivity.class);
        startActivityForResult(intent, SELECT_START_DATE);
   }
    // 选择结束日期
   @OnClick(R.id.market_add_end_date_layout)
   public void clickEndDate(View view){
        // Same as the start date picker but returns under SELECT_END_DATE.
        Intent intent = new Intent(mContext, DatePickerActivity.class);
        startActivityForResult(intent, SELECT_END_DATE);
   }
    // 预计费用点击取消按钮
   @OnClick(R.id.market_add_expectcost_clear)
   public void clickExpectCostClear(View view){
    	// Clearing empties the text, so the money watcher hides the icon and skips reformatting.
    	mMarketExpectCostEdit.getText().clear();
   }
    // 实际费用点击取消按钮
   @OnClick(R.id.market_add_reallycost_clear)
   public void clickReallyCostClear(View view){
       mMarketReallyCostEdit.getText().clear();
   }
    
    // 预计收入点击取消按钮
   @OnClick(R.id.market_add_expectincome_clear)
   public void clickExpectIncomeClear(View view){
       mMarketExpectIncomeEdit.getText().clear();
   }
    
    // 实际收入点击取消按钮
   @OnClick(R.id.market_add_reallyincome_clear)
   public void clickReallyIncomeClear(View view){
    	mMarketReallyIncomeEdit.getText().clear();
   }
    

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Reset to null on each call, so a result without a "dic" extra changes nothing.
		Dictionary dic=null;
		switch (requestCode) {
		// 市场活动状态选择
		case 10:
			if(resultCode==RESULT_OK){
				if(data!=null&&data.getExtras()!=null){
					dic=(Dictionary) data.getExtras().get("dic");
				}
				if(dic!=null){
					// Stores the dictionary code for submission and shows its display text; the
					// two can differ.
					mMarketStatus=dic.getDic_value();
					mMarketStatusText.setText(dic.getDic_show());	
				}
			}
			break;
		// 市场活动类型选择
		case 11:
			if(resultCode==RESULT_OK){
				if(data!=null&&data.getExtras()!=null){
					dic=(Dictionary) data.getExtras().get("dic");
				}
				if(dic!=null){
					// Type picks follow the same pattern: dic_value is kept for the request and
					// dic_show is displayed.
					mMarketType=dic.getDic_value();
					mMarketTypeText.setText(dic.getDic_show());
				}
			}
			break;
		// 选择开始日期
		case SELECT_START_DATE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					try {
						String time = data.getStringExtra("time");
						// Takes year from chars 0-3, month from 5-6 and day from 8-9 of "time" and
						// rejoins them with hyphens; time is read at fixed offsets, so it must
						// have at least 10 chars.
						String month = time.substring(5, 7);
						String day = time.substring(8, 10);
						String year = time.substring(0, 4);
						mMarketStartDateText.setText(year + "-" + month + "-" + day);
					} catch (Exception e) {
						// A null or short "time" throws inside the try, and the date text is
						// cleared, so save then refuses with the start-date toast.
						mMarketStartDateText.setText("");
					}
				}
			}
			break;
		// 选择结束日期
		case SELECT_END_DATE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					try {
						String time = data.getStringExtra("time");
						String month = time.substring(5, 7);
						String day = time.substring(8, 10);
						String year = time.substring(0, 4);
						// Same slicing as the start date, written to the end-date text.
						mMarketEntDateText.setText(year + "-" + month + "-" + day);
					} catch (Exception e) {
						mMarketEntDateText.setText("");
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
        // Content view is set before ViewUtils.inject so the injected views exist when the fields
        // are bound.
        super.onCreate(savedInstanceState);
        
        //Activity布局文件
        setAbContentView(R.layout.activity_create_market);
        // Binds the @ViewInject fields and @OnClick handlers; every later view access depends on
        // this.
        ViewUtils.inject(this);
        
        mContext=this;
        initTitleBar();   
        
        // Requests the status dictionary at startup so a default status can be preselected before
        // the user saves.
        requestDicList();
        
        //市场活动名称
        QkyCommonUtils.setTextChangeLinster(mMarketNameEdit, mMarketNameClear);
		//地址
        QkyCommonUtils.setTextChangeLinster(mMarketAddressEdit, mMarketAddressClear);
		//描述
        QkyCommonUtils.setTextChangeLinster(mMarketDescriptionEdit, mMarketDescriptionClear);
		//预计回应
        QkyCommonUtils.setTextChangeLinster(mMarketExpectResponseEdit, mMarketExpectResponseClear);
		//邀请人数
        QkyCommonUtils.setTextChangeLinster(mMarketInvitePersonNumEdit, mMarketInvitePersonNumClear);
		//实际人数
        QkyCommonUtils.setTextChangeLinster(mMarketReallyPersonNumEdit, mMarketReallyPersonNumClear);
		//备注
        QkyCommonUtils.setTextChangeLinster(mMarketRemarkEdit, mMarketRemarkClear);
		//负责人
        QkyCommonUtils.setTextChangeLinster(mMarketResponserEdit, mMarketResponserClear);
      
      //预计费用
        
        mMarketExpectCostEdit.addTextChangedListener(new TextWatcher() {
			// Lengths are captured before and after each edit; their difference decides whether to
			// reformat.
			int beforeLen = 0;
			int afterLen =0;
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// On empty text, hides the clear icon; non-empty text shows it.
				if(TextUtils.isEmpty(s.toString())){
		        	mMarketExpectCostClear.setVisibility(View.GONE);
		        	mMarketExpectCostEdit.getText().clear();
		        }else{
		        	mMarketExpectCostClear.setVisibility(View.VISIBLE);
		        }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
					// Records the length before the change for comparison in afterTextChanged.
					beforeLen = s.length();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				afterLen = s.toString().length(); 
				// Reformats only when the length changed and the field is not empty. setText below
				// re-enters this watcher, and the loop stops once a reformat leaves the length
				// unchanged.
				if(afterLen!=beforeLen&&afterLen!=0){
					// Commas are removed before parsing, so "1,234" plus a typed 5 becomes
					// "1,2345" and is parsed as 12345 before being regrouped with the ",###"
					// pattern.
					long f=Long.parseLong(s.toString().replaceAll(",", ""));
					mMarketExpectCostEdit.setText(QkyCommonUtils.customFormat(",###",f));
					// setText moves the cursor, so it is put back at the end to let typing
					// continue.
					mMarketExpectCostEdit.setSelection(mMarketExpectCostEdit.getText().length());
				}
			}
		});
        
       // 实际费用
        mMarketReallyCostEdit.addTextChangedListener(new TextWatcher() {
			// Same grouping watcher as the expected cost, for the actual cost field.
			int beforeLen = 0;
			int afterLen =0;
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(TextUtils.isEmpty(s.toString())){
		        	mMarketReallyCostClear.setVisibility(View.GONE);
		        	mMarketReallyCostEdit.getText().clear();
		        }else{
		        	mMarketReallyCostClear.setVisibility(View.VISIBLE);
		        }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
					beforeLen = s.length();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				afterLen = s.toString().length(); 
				if(afterLen!=beforeLen&&afterLen!=0){
					long f=Long.parseLong(s.toString().replaceAll(",", ""));
					mMarketReallyCostEdit.setText(QkyCommonUtils.customFormat(",###",f));
					mMarketReallyCostEdit.setSelection(mMarketReallyCostEdit.getText().length());
				}
			}
		});
        
        // 预计收入
        mMarketExpectIncomeEdit.addTextChangedListener(new TextWatcher() {
			// Same grouping watcher as the expected cost, for the expected income field.
			int beforeLen = 0;
			int afterLen =0;
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(TextUtils.isEmpty(s.toString())){
		        	mMarketExpectIncomeClear.setVisibility(View.GONE);
		        	mMarketExpectIncomeEdit.getText().clear();
		        }else{
		        	mMarketExpectIncomeClear.setVisibility(View.VISIBLE);
		        }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
					beforeLen = s.length();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				afterLen = s.toString().length(); 
				if(afterLen!=beforeLen&&afterLen!=0){
					long f=Long.parseLong(s.toString().replaceAll(",", ""));
					mMarketExpectIncomeEdit.setText(QkyCommonUtils.customFormat(",###",f));
					mMarketExpectIncomeEdit.setSelection(mMarketExpectIncomeEdit.getText().length());
				}
			}
		});
        
        //实际收入
        mMarketReallyIncomeEdit.addTextChangedListener(new TextWatcher() {
			// Same grouping watcher as the expected cost, for the actual income field.
			int beforeLen = 0;
			int afterLen =0;
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(TextUtils.isEmpty(s.toString())){
					mMarketReallyIncomeClear.setVisibility(View.GONE);
		        	mMarketReallyIncomeEdit.getText().clear();
		        }else{
		        	mMarketReallyIncomeClear.setVisibility(View.VISIBLE);
		        }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
					beforeLen = s.length();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				afterLen = s.toString().length(); 
				if(afterLen!=beforeLen&&afterLen!=0){
					long f=Long.parseLong(s.toString().replaceAll(",", ""));
					mMarketReallyIncomeEdit.setText(QkyCommonUtils.customFormat(",###", f));
					mMarketReallyIncomeEdit.setSelection(mMarketReallyIncomeEdit.getText().length());
				}
			}
		});
        
    }
	
	// 请求营销活动中的字典表
	private void requestDicList() {	
		// Asks only for the ACTIVITYSTATE dictionary; the type picker is not fed from this
		// request.
		mAbRequestParams.put("dicCodes", "ACTIVITYSTATE");
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList=DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial()!=null){
			// listid comes from the social part of the identity record, unlike the save request,
			// which uses the identity's sysid.
			mAbRequestParams.put("listid",mQkyApplication.mIdentityList.getSocial().getListid());
		}
		// Results are written back to the activity through GetDicListlistener.
		mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mAbRequestParams, new GetDicListlistener(CrmAddMarketActivity.this,mContext));
	}
	
	static class GetDicListlistener extends BaseListener{
		final CrmAddMarketActivity activity;
		public GetDicListlistener(CrmAddMarketActivity activity,Context context) {
			super(context);
			this.activity=activity;
		}
		
		/**
		 * No progress dialog for the dictionary load, so the form stays usable while it runs.
		 */
		@Override
		public void onStart() {		
		}
		
		@Override
		public void onSuccess(int statusCode,String responseString) {
			JSONObject obj=JSON.parseObject(responseString);
			JSONObject array;
			if(obj!=null){
				// dicList is read as a string and parsed again as a JSON object, and ACTIVITYSTATE
				// is taken from it as an array of Dictionary.
				array=JSON.parseObject(obj.getString("dicList"));
				if(array!=null){
					JSONArray ar=array.getJSONArray("ACTIVITYSTATE");
					if(ar!=null){
						activity.mStatusDicList=JSON.parseArray(ar.toString(), Dictionary.class);			
					}
					// Preselects the first state as the default: its value becomes mMarketStatus
					// and its display text is shown. Each part is set only if non-empty, so an
					// entry with a blank value keeps status empty and save stays blocked until the
					// user picks one.
					if(activity.mStatusDicList!=null&&activity.mStatusDicList.size()>0){
						if(!TextUtils.isEmpty(activity.mStatusDicList.get(0).getDic_value())){
							activity.mMarketStatus=activity.mStatusDicList.get(0).getDic_value();
						}
						if(!TextUtils.isEmpty(activity.mStatusDicList.get(0).getDic_show())){
							activity.mMarketStatusText.setText(activity.mStatusDicList.get(0).getDic_show());
						}
					}
				}
			}
		}
		
		@Override
		public void onFinish() {
			
		}
		
		@Override
		public void onFailure(int statusCode, String responseString,
				Throwable error) {
    		super.onFailure(statusCode, responseString, error);
    		// Failures are only logged; the status stays empty, so the user must pick one before
    		// saving.
    		AbLogUtil.i(activity.mContext, "获取字典列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = "+statusCode);
		}
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page and session here; onResume starts them again, so each visible
		// stretch is counted once.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics page named by TAG, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
}
