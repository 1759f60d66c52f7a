/*
 * Shows one CRM contact's details, fetched from the server by the id in the "contactid" extra, and
 * lets the user dial, text or email that contact while reporting each attempt back to the server.
 * onCreate sets up the image loader and sends the detail request, and onResume sends it again.
 * GetCustomerListListener turns the response into mCrmContact and calls initData to fill every
 * view. The call, message and email handlers open a system screen, post the raised counter through
 * qkyJudgeSucceed with GetNumCustomer as callback, and redraw the counter line locally. All
 * requests fill the same inherited mAbRequestParams object.
 */
package com.talnevel.app.qky.app.modules.newcrm.contact.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：联系人详情
 */
public class CrmNewContactDetailActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate; the handlers, listeners and image loader all use it.
     */
    Context mContext;
    
    
    /**联系人头像*/
    @ViewInject(R.id.crm_contact_detail_head_image)
    private RoundAngleImageView mContactHeadImage;
    /**联系人姓名*/
    @ViewInject(R.id.crm_contact_detail_name_text)
    private TextView mContactNameText;
    /**联系人职位*/
    @ViewInject(R.id.crm_contact_detail_position_text)
    private TextView mContactPositionText;
    /**联系人公司*/
    @ViewInject(R.id.crm_contact_detail_company_name_text)
    private TextView mContactCompanyNameText;
    /**联系人电话号码*/
    @ViewInject(R.id.crm_contact_detail_mobile_text)
    private TextView mContactMobileText;
    /**联系人拨打电话*/
    @ViewInject(R.id.crm_contact_detail_call_image)
    private ImageView mContactCallPhoneImage;
    /**联系人发送信息*/
    @ViewInject(R.id.crm_contact_detail_send_message_image)
    private ImageView mContactSendMessageImage;
    /**联系人微信号*/
    @ViewInject(R.id.crm_contact_detail_weixin_text)
    private TextView mContactWeixinText;
    /**联系人邮箱地址*/
    @ViewInject(R.id.crm_contact_detail_email_text)
    private TextView mContactEmailText;
    /**联系人发送邮箱*/
    @ViewInject(R.id.crm_contact_detail_send_email_image)
    private ImageView mContactSendEmilImage;
    /**联系人添加时间*/
    @ViewInject(R.id.crm_contact_detail_addtime_text)
    private TextView mContactAddTimeText;
    /**联系人已认识时间*/
    @ViewInject(R.id.crm_contact_detail_know_time_text)
    private TextView mContactKnowTimeText;
    /**联系人生日时间*/
    @ViewInject(R.id.crm_contact_detail_birthday_text)
    private TextView mContactBirtyText;
    /**联系人记录*/
    @ViewInject(R.id.crm_contact_detail_take_notes_text)
    private TextView mContactTakeNotesText;
    
    /**
     * Reminder views changed only by AddCrmNoticeListener after a successful reminder request.
     */
    @ViewInject(R.id.crm_contact_detail_remind_text)
    TextView mContactRemindText;
	@ViewInject(R.id.crm_contact_detail_remind_text_linear)
	LinearLayout mContactRemindTextLinear;
	@ViewInject(R.id.crm_contact_detail_qiankejun_remind)
	LinearLayout mContactRemindLinear;
    
    
    
    
    /**
     * Read from the "contactid" extra in onCreate and sent as "contactid" by initParams.
     */
    private String mCrmContactId;
    private BitmapUtils mBitmapUtils = null;
    /**
     * Display strings for the counter line, for example 邮件3次; initData resets them to "" and fills
     * only those whose server count is non-empty.
     */
    private String emailNum=null;
    private String msgNum=null;
    private String callNum=null;
    /**
     * Taps made since the last initData; each is added to the stored server count for display, and
     * initData sets them back to 0 when fresh data arrives.
     */
    private int callNumChange = 0;
    private int msgNumChange = 0;
    private int emailNumChange = 0;
    
    /**
     * Progress dialog created lazily by AddCrmNoticeListener and reused on later starts.
     */
    public Dialog mDialog;
    
    /**
     * Null until the first successful detail response; initData and the click handlers read it
     * without a null check.
     */
    CrmContact mCrmContact;

    @OnClick(R.id.matisse_back)
    private void clickBack(View v){//返回键
    	finish();
    }
    
    @OnClick(R.id.crm_contact_detail_call_image)
    private void clickCallPhone(View v){//拨打电话
    	// An empty or null mobile only shows a toast, so no dialer opens and no counter is sent.
    	String callPhoneStr = mCrmContact.getMobile();
    	if(!TextUtils.isEmpty(callPhoneStr)){
    		final Intent intentCall = new Intent(Intent.ACTION_DIAL,
    				Uri.parse("tel:"+callPhoneStr));//获取系统打电话界面，并赋值
    		mContext.startActivity(intentCall);

    		//异步线程请求网络数据
            if(mQkyApplication.mIdentityList == null){
        	    mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
            }
            if(mQkyApplication.mIdentityList != null){
        	    if(mQkyApplication.mIdentityList.getIdentity()!=null)
        	        mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        	    if(mQkyApplication.mIdentityList.getSocial()!=null)
        	        mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }
            mAbRequestParams.put("contactid",mCrmContact.getSysid());
            // Sends the stored count plus one: a stored call_num of "3" sends "4". A null or
            // non-numeric count throws inside parseInt, is swallowed, and call_num is not set by
            // this call.
            try{
            	int i = 1+Integer.parseInt(mCrmContact.getCall_num());
                mAbRequestParams.put("call_num",i+"");
            }catch(Exception e){
            }
            // The other two counters are sent unchanged, so the server receives all three.
            mAbRequestParams.put("msg_num",mCrmContact.getMsg_num());
            mAbRequestParams.put("mail_num",mCrmContact.getMail_num());
           
            // With "3" stored, the first tap shows 电话4次 and a second tap before any reload shows
            // 电话5次; if parsing fails, callNum keeps its earlier text.
            callNumChange++;
            try{
            	callNum ="电话"+(Integer.parseInt(mCrmContact.getCall_num())+callNumChange)+"次";
            }catch(NumberFormatException e){
            }
            // All three counters are joined. One whose count was empty is shown as empty text.
            mContactTakeNotesText.setText(callNum+"  "+msgNum+"  "+emailNum);
            // GetNumCustomer only reports a non-"1" code or a failure; the counter line has
            // already been redrawn before the reply.
            mQkyApplication.mQkyHttpConfig.qkyJudgeSucceed(mAbRequestParams, new GetNumCustomer(
					CrmNewContactDetailActivity.this,mContext));
            	
    	}else{
    		Toast.makeText(mContext, R.string.crm_contact_call_phone_no_phone, Toast.LENGTH_SHORT).show();
    	}
    }
    
    @OnClick(R.id.crm_contact_detail_send_message_image)
    private void clickSendMessage(View v){//对方发送信息
    	// Follows the same steps as clickCallPhone, but raises msg_num and the 短信 text instead.
    	String callPhoneStr = mCrmContact.getMobile();
    	if(!TextUtils.isEmpty(callPhoneStr)){
    		Uri uri = Uri.parse("smsto:" + callPhoneStr);
    		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    		mContext.startActivity(intent);
    		//异步线程请求网络数据
            if(mQkyApplication.mIdentityList != null){
        	    if(mQkyApplication.mIdentityList.getIdentity()!=null)
        	        mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        	    if(mQkyApplication.mIdentityList.getSocial()!=null)
        	        mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }
            mAbRequestParams.put("contactid",mCrmContact.getSysid());
            try{
            	// A stored msg_num of "2" sends "3"; an unparsable value leaves msg_num unset by
            	// this call.
            	int j = 1+Integer.parseInt(mCrmContact.getMsg_num());
                mAbRequestParams.put("msg_num",j+"");
            }catch(Exception e){
            }
            
            mAbRequestParams.put("mail_num",mCrmContact.getMail_num());
            mAbRequestParams.put("call_num", mCrmContact.getCall_num());
           
            msgNumChange++;
            try{
            	msgNum="短信"+(Integer.parseInt(mCrmContact.getMsg_num())+msgNumChange)+"次";
            }catch(NumberFormatException e){
            }
            mContactTakeNotesText.setText(callNum+"  "+msgNum+"  "+emailNum);
            mQkyApplication.mQkyHttpConfig.qkyJudgeSucceed(mAbRequestParams, new GetNumCustomer(
					CrmNewContactDetailActivity.this,mContext));
            } else{
    		AbToastUtil.showToast(mContext,R.string.crm_contact_detail_no_mobile);
    	}
    }
    
    @OnClick(R.id.crm_contact_detail_send_email_image)
    private void clickSendEmil(View v){//发送邮件
    	// An empty or null address only shows a toast; otherwise a mailto: URI opens the mail app.
    	String emilStr = mCrmContact.getEmail();
    	if(TextUtils.isEmpty(emilStr)){
    		AbToastUtil.showToast(mContext,R.string.crm_contact_detail_no_emil);
    	}else{
            try{
                Intent intent=new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + emilStr));
                // If no app handles mailto:, startActivity throws before any counter is sent or
                // redrawn, and the catch below shows a toast instead.
                mContext.startActivity(intent);
                
                //异步线程请求网络数据
                if(mQkyApplication.mIdentityList != null){
            	    if(mQkyApplication.mIdentityList.getIdentity()!=null)
            	        mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
            	    if(mQkyApplication.mIdentityList.getSocial()!=null)
            	        mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
                }
                mAbRequestParams.put("contactid",mCrmContact.getSysid());
                try{
                	// A stored mail_num of "5" sends "6"; an unparsable value leaves mail_num
                	// unset by this call.
                	int k = 1+Integer.parseInt(mCrmContact.getMail_num());
                    mAbRequestParams.put("mail_num",k+"");
                }catch(Exception e){
                }
                mAbRequestParams.put("call_num", mCrmContact.getCall_num());
                mAbRequestParams.put("msg_num", mCrmContact.getMsg_num());
               
                emailNumChange++;
                try{
                	emailNum="邮件"+(Integer.parseInt(mCrmContact.getMail_num())+emailNumChange)+"次";
                }catch(NumberFormatException e){
                }
                mContactTakeNotesText.setText(callNum+"  "+msgNum+"  "+emailNum);
                mQkyApplication.mQkyHttpConfig.qkyJudgeSucceed(mAbRequestParams, new GetNumCustomer(
    					CrmNewContactDetailActivity.this,mContext));
            }catch(ActivityNotFoundException e){
        		AbToastUtil.showToast(mContext,R.string.crm_contact_no_email);
            }
    		
    	}
    }
    
    @OnClick(R.id.matisse_title_right)
    private void clickTitleRight(View view){//编辑资料
    	// Hands the loaded contact to the edit screen under "contact"; onResume reloads the detail
    	// when this screen shows again.
    	Intent intent = new Intent(mContext,CrmNewAddContactActivity.class);
    	intent.putExtra("contact", mCrmContact);
    	startActivity(intent);
    }

    /**
     * 初始化图片加载工具类(BitmapUtils)
     */
    private void initBiteUtils() {
        // Images are cached on disk under external storage at QiKeYun/ImageCache.
        mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment.getExternalStorageDirectory()+"/QiKeYun/ImageCache");
		// The default photo shows both while loading and after a failed load.
		mBitmapUtils.configDefaultLoadingImage(R.drawable.im_user_default_photo);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.im_user_default_photo);
		// RGB_565 stores two bytes per pixel instead of four, and decoding is capped at 160 by 160
		// pixels.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
    }
    
    /**
     * Copies mCrmContact into the views; every text field falls back to "" when its value is null
     * or empty.
     */
    final void initData(){
    	int i =0;
    	String headImageUrl = mCrmContact.getHead_url();
        if (!TextUtils.isEmpty(headImageUrl)) {
        	// The default photo is used whenever the contact has no head URL.
        	mBitmapUtils.display(mContactHeadImage, headImageUrl, new CustomBitmapLoadCallBack());
        }else{
        	mContactHeadImage.setImageResource(R.drawable.im_user_default_photo);
        }
        
        String name = mCrmContact.getUsername();
        if(!TextUtils.isEmpty(name)){
        	mContactNameText.setText(name);
        }else{
        	mContactNameText.setText("");
        }
        
        String duty = mCrmContact.getComduty();
        if(!TextUtils.isEmpty(duty)){
        	mContactPositionText.setText(duty);
        }else{
        	mContactPositionText.setText("");
        }
        
        String customername = mCrmContact.getCustomername();
        if(!TextUtils.isEmpty(customername)){
        	mContactCompanyNameText.setText(customername);
        }else{
        	mContactCompanyNameText.setText("");
        }
        
        String mobile = mCrmContact.getMobile();
        if(!TextUtils.isEmpty(mobile)){
        	mContactMobileText.setText(mobile);
        }else{
        	mContactMobileText.setText("");
        }
        
        String emil = mCrmContact.getEmail();
        if(!TextUtils.isEmpty(emil)){
        	mContactEmailText.setText(emil);
        }else{
        	mContactEmailText.setText("");
        }
        
        String weixin = mCrmContact.getWeixin();
        if(!TextUtils.isEmpty(weixin)){
        	mContactWeixinText.setText(weixin);
        }else{
        	mContactWeixinText.setText("");
        }
        
        String addTime = mCrmContact.getCreatetime();
        if(!TextUtils.isEmpty(addTime)){
        	// Keeps the first ten characters, the date part; createtime must be at least ten
        	// characters long, because this substring is not inside a try.
        	mContactAddTimeText.setText(addTime.substring(0, 10));
        }else{
        	mContactAddTimeText.setText("");
        }
        
        
        // Fresh data restarts the local tap counts, so the counters show the server values again.
        callNumChange = msgNumChange = emailNumChange = 0;
        emailNum = msgNum = callNum = "";
        if(!TextUtils.isEmpty(mCrmContact.getMail_num())){
        	emailNum="邮件"+mCrmContact.getMail_num()+"次";
        }
        if(!TextUtils.isEmpty(mCrmContact.getMsg_num())){
        	msgNum="短信"+mCrmContact.getMsg_num()+"次";
        }
        if(!TextUtils.isEmpty(mCrmContact.getCall_num())){
        	callNum="电话"+mCrmContact.getCall_num()+"次";
        }
        
        
        mContactTakeNotesText.setText(callNum+"  "+msgNum+"  "+emailNum);
        
        
        if(!TextUtils.isEmpty(addTime)){
        	
        	addTime = addTime.substring(0, 10);
        	String curTime = DateUtil.getCurrDate();
        	try {
        		// If the date cannot be parsed, i stays 0.
        		i = DateUtil.nDaysBetweenTwoDate(addTime, curTime);
			} catch (Exception e) {
			}
        	// Counts inclusively: added today or unparsable gives 1, and added three days ago (i =
        	// 3) gives 4.
        	if(i<=0){
        		i=1;
        	}else{
				i++;
			}
        	mContactKnowTimeText.setText(i+getResources().getString(R.string.crm_contact_detailday));
        	
        }else{
        	mContactKnowTimeText.setText("");
        }
        
        // The birthday is read by fixed positions: characters 5 to 7 are the month, 8 to 10 the
        // day, and 4 to 10 the "-MM-dd" suffix.
        String birty = mCrmContact.getBirthday();
        if(!TextUtils.isEmpty(birty)){
        	try {
        		
        		String s1 = birty.substring(5, 7)+getResources().
        				getString(R.string.crm_customer_detail_moon);
        		String s2 = birty.substring(8, 10)+getResources().
        				getString(R.string.crm_customer_detail_day);
        		String s3 = s1+s2;
        		s3 = s3+"/";
        		String curTime = DateUtil.getCurrDate();
        		
        		String s4 = birty.substring(4, 10);
        		String s5 = curTime.substring(0, 4);
        		// Puts this year in front of the birthday suffix and measures the days from it to
        		// today; a positive result is treated as this year's birthday having passed.
        		int temp = DateUtil.nDaysBetweenTwoDate(s5+s4, curTime);
        		
        		int yiqian = Integer.parseInt(s5);
        		
        		// 今年生日已过则按明年计算
        		if(temp > 0){
        			yiqian++;
        		}
        				
        				
        				// Builds the next birthday, either this year or next year, for the
        				// countdown.
        				String tempTime = yiqian+s4;
        		
        		// Appends the days from today to that next birthday, giving text of the form
        		// "MM月dd日/" followed by the countdown.
        		String s6 = getResources().getString(R.string.crm_cumstomer_detail_before_days)+
        				DateUtil.nDaysBetweenTwoDate(curTime,tempTime) +
        				getResources().
                		getString(R.string.crm_contact_detailday);
        		
        		s3 = s3+s6;
        		
        		mContactBirtyText.setText(s3);
        		
			} catch (Exception e) {
				// A short or unparsable birthday lands here and clears the text instead of closing
				// the screen.
				mContactBirtyText.setText("");
				e.printStackTrace();
			}
        	
        }else{
        	mContactBirtyText.setText("");
        }
        
    }
    
    
   

    /**
     * 向服务器请求数据的参数
     */
    private void initParams(){
        // Loads the identity list from the database when the application has none, then sends
        // listuserid, listid and contactid.
        if(mQkyApplication.mIdentityList == null){
        	mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if(mQkyApplication.mIdentityList != null){
    	    if(mQkyApplication.mIdentityList.getIdentity()!=null)
    	        mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
    	    if(mQkyApplication.mIdentityList.getSocial()!=null)
    	        mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }
        mAbRequestParams.put("contactid",mCrmContactId);
        // The reply is handled by GetCustomerListListener, which fills mCrmContact and calls
        // initData.
        mQkyApplication.mQkyHttpConfig.qkyGetMyContactDetail(mAbRequestParams, new GetCustomerListListener(
				CrmNewContactDetailActivity.this,mContext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_new_contact_detail_activity);
        // Binds the @ViewInject fields and @OnClick handlers; it must run before any view field is
        // used.
        ViewUtils.inject(this);
        mContext = this;
        
        Intent intent = getIntent();
        if(intent != null){
        	mCrmContactId = intent.getStringExtra("contactid");
        }else{
        	finish();
        }
        // finish() does not end this method, so initBiteUtils and initParams still run with the
        // null id.
        if(mCrmContactId == null) {
        	finish();
        }
        
        initBiteUtils();
        
        //初始化数据
        initParams();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Page end and pause are paired with the onPageStart and onResume calls in onResume.
    	MobclickAgent.onPageEnd("CrmNewContactDetailActivity");
    	MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("CrmNewContactDetailActivity");
    	MobclickAgent.onResume(this);
    	// Runs on every return to the foreground, such as after the dialer, mail app or edit
    	// screen, and also right after onCreate.
    	initParams();
    }
   
    
    /**
     * Callback for a reminder request; its constructor ignores the activity argument and passes
     * only the context to BaseListener.
     */
    class AddCrmNoticeListener extends BaseListener {
		public AddCrmNoticeListener(CrmNewContactDetailActivity crmNewActivity,Context mContext) {
			super(mContext);
		}


		@Override
		public void onStart() {
			// Creates the progress dialog once and later only shows it again if it is hidden.
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			}else{
				if(!mDialog.isShowing()){
					mDialog.show();
				}
			}
		}

		@Override
		public void onFinish() {
			// Dismiss errors are swallowed so that finishing the request cannot crash the screen.
			try{
			    if(mDialog != null){
			    	mDialog.dismiss();
			    }
			}catch(Exception e){
			}
		}

		@Override
	    public void onSuccess(int statusCode, String responseString) {
			
	        JSONObject jsonObject = JSON.parseObject(responseString);
	        
	        // Code "1" marks the reminder as sent; any other code shows the server's msg.
	        if("1".equals(jsonObject.getString("code"))){
		        AbToastUtil.showToast(mContext, "添加成功");
		        mContactRemindText.setText(getResources().getString(R.string.im_send_notice_success));
        	    mContactRemindText.setTextColor(getResources().getColor(R.color.crm_customer_detail_remind_text));
        	    mContactRemindTextLinear.setBackgroundResource(R.drawable.crm_customer_detail_already_remind_text_bg);
        	    // Disables the reminder row, so it stops responding to taps.
        	    mContactRemindLinear.setEnabled(false);
	        }else{
	            AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
	        }
	        
	        AbLogUtil.i(mContext,jsonObject.toString());
	    }

	    @Override
        public void onFailure( int statusCode,String content, Throwable error) {
	    	super.onFailure(statusCode, content, error);
	    	AbLogUtil.i(mContext, "statusCode = "+statusCode);
        }   

    }
    
    /*
     * 获取联系人详情
     */
    class GetCustomerListListener extends BaseListener{
		
		/**
		 * Callback for the detail request; its constructor passes only the context on.
		 */
		public GetCustomerListListener(CrmNewContactDetailActivity crmNewContactDetailActivity,Context mContext) {
			super(mContext);
		}


		@Override
		public void onStart() {
		}

		@Override
		public void onFinish() {
		}

		@Override
	    public void onSuccess(int statusCode, String responseString) {
			JSONObject jsonObject = JSON.parseObject(responseString);
			if(jsonObject != null){
				// Code "0" shows the server message, code "1" carries the contact, and any other
				// code or a null result is ignored.
				if("0".equals(jsonObject.getString("code"))){
	    			AbToastUtil.showToast(mContext,jsonObject.getString("msg"));
	    		}else if("1".equals(jsonObject.getString("code"))){
	    			JSONObject contactJson = jsonObject.getJSONObject("contact");
	    			// When "contact" is missing, the earlier mCrmContact is kept, and initData
	    			// redraws it if it exists.
	    			if(contactJson!=null){
	    				mCrmContact = JSON.parseObject(contactJson.toString(),CrmContact.class);
	    			}
	    			
	    			if(mCrmContact!=null){
	    				initData();
	    			}
	    			
	    		}
			}
			
	    }

	    @Override
        public void onFailure( int statusCode,String content, Throwable error) {
	    	// Failure only logs and shows a toast, so the views keep whatever they showed before.
	    	AbLogUtil.i(mContext, "获取客户列表失败");
	    	AbLogUtil.i(mContext, "statusCode = "+statusCode);
	    	AbToastUtil.showToast(mContext,"获取数据失败");
		}
    }
    
    /*
     * 获取记录
     */
    class GetNumCustomer extends BaseListener{
		
		/**
		 * Callback for counter updates from the call, message and email handlers.
		 */
		public GetNumCustomer(CrmNewContactDetailActivity crmNewContactDetailActivity,Context mContext) {
			super(mContext);
		}
		

		@Override
		public void onStart() {
			// Logs the parameters being sent for this counter update.
			Log.d("devlog","获取联系人详情     "+mAbRequestParams.getParamString());
		}

		@Override
		public void onFinish() {
		}

		@Override
	    public void onSuccess(int statusCode, String responseString) {
	        JSONObject jsonObject = JSON.parseObject(responseString);
	        // Only a non-"1" code produces a toast; success changes nothing on screen, because the
	        // handlers already redrew the counter line.
	        if(!("1".equals(jsonObject.getString("code")))){
		        AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
	        }
	        AbLogUtil.i(mContext,jsonObject.toString());
	    }

	    @Override
        public void onFailure(int statusCode,String content, Throwable error) {
	    	super.onFailure(statusCode, content, error);
	    	AbLogUtil.i(mContext, "statusCode = "+statusCode);
		}
    }
}
