/*
 * Shows the company settings page: the company logo and name, links to disable users and manage
 * permissions, and a list of other settings. onCreate builds the lists, views and image loader,
 * registers a broadcast receiver, and calls initParams, which puts listuserid and listid into
 * mAbRequestParams and requests the company data. GetBackCommunityMessageLister handles the reply.
 * On code "1" it stores mSocial, fills the header through initData, and copies "otherinfo" into
 * mOtherInforList, the list the adapter displays. A MESSAGE_RECEIVED_ACTION broadcast calls
 * initParams again to reload everything. Page start and end are reported to Umeng analytics.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.back.OtherInfor;
import com.talnevel.app.qky.app.model.back.Social;
import com.talnevel.app.qky.app.modules.office.backstage.adapter.OtherinforAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台设置
 */
public class BackstageSettingsActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Broadcast action the MessageReceiver listens for; receiving it triggers a full reload.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.talnevel.app.qky.BACK_COMPANY_MESSAGE_LIST";
	public static String TAG = "BackstageSettingsActivity";
	/** 返回 */
	private ImageView mBack;
	
	/** 公司基本信息 */
	private LinearLayout mCompany;
	/** 公司logo */
	private RoundAngleImageView mCompanyLogo;
	/** 公司名称 */
	private TextView mCompanyName;
	
	/** 禁用用户 */
	private LinearLayout mDisableUsersLinear;
	
	/** 权限管理 */
	private LinearLayout mPermissionsLinear;
	
	/** 其他设置 */
	private NoScrollListView mListView;
	
	// 设置图片
	private BitmapUtils mBitmapUtils = null;
	
	/**
	 * mOtherInforList is the single list object given to the adapter, so it is cleared and
	 * refilled in place, never replaced. mOtherInforServerList holds the most recently parsed
	 * reply.
	 */
	List<OtherInfor> mOtherInforList ;
	List<OtherInfor> mOtherInforServerList;
	
	OtherinforAdapter mOtherinforAdapter;
	
	Dialog mDialog;
	
	Context mContext; 
	
	/**
	 * Null until the first successful reply; onClick opens the company editor only after it is
	 * set.
	 */
	Social mSocial;
	
	//刷新广播
	private MessageReceiver mMessageReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qky_for_enterprise_settings);
		
		mContext = BackstageSettingsActivity.this;
		
		// The lists must exist before the adapter is built, which happens after the request has
		// been sent.
		initList();
		//初始化控件
		initViewID();
		//初始化图像
		initBitmap();
		//注册广播
		registerMessageReceiver();
		
		initParams();
		mOtherinforAdapter = new OtherinforAdapter(mContext, R.layout.item_enter_for_settings_text, mOtherInforList);
		mListView.setAdapter(mOtherinforAdapter);
	}
	
	/**
	 * 初始化图像
	 */
	private void initBitmap(){
		// Images are cached on disk under external storage. They are decoded as RGB_565, which
		// uses 2 bytes per pixel, and scaled to at most 160 × 160.
		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,Environment.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
		mBitmapUtils.configDefaultLoadingImage(2130838364);
		mBitmapUtils.configDefaultLoadFailedImage(2130838363);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160,160));
	}
	
	/**
	 * 初始化控件
	 */
	private void initViewID(){
		
		/** 返回 */
		mBack = (ImageView) findViewById(R.id.id_back);
		mBack.setOnClickListener(this);
		
		/** 公司基本信息 */
		mCompany = (LinearLayout) findViewById(R.id.id_back_company_view);
		mCompany.setOnClickListener(this);
		/** 公司logo */
		mCompanyLogo = (RoundAngleImageView) findViewById(R.id.id_logo);
		/** 公司名称 */
		mCompanyName = (TextView) findViewById(R.id.id_company_name);
		
		/** 禁用用户 */
		mDisableUsersLinear = (LinearLayout) findViewById(R.id.id_to_disable_users);
		mDisableUsersLinear.setOnClickListener(this);
		
		/** 权限管理 */
		mPermissionsLinear = (LinearLayout) findViewById(R.id.id_to_permissions_manage);
		mPermissionsLinear.setOnClickListener(this);
		
		/** 其他设置 */
		mListView = (NoScrollListView) findViewById(R.id.id_list);
	}
	
	private void initList(){
		mOtherInforServerList = new ArrayList<OtherInfor>();
		mOtherInforList  = new ArrayList<OtherInfor>();
	}
	
	/**
	 * Reuses a cached identity list, or loads it from the database once, then puts listuserid and
	 * listid if present. It sends the request each time it is called, from onCreate and from every
	 * matching broadcast.
	 */
	final void initParams(){
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		if(mQkyApplication.mIdentityList != null){
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
		}

		mQkyApplication.mQkyHttpConfig.qkyGetBackCommunityMessage(mAbRequestParams, new GetBackCommunityMessageLister(this, mContext));
		
	}
	
	
	/**
	 * 设置数据
	 */
	final void initData(){
		
		//头像
		String icon = mSocial.getIcon();
		// With no icon URL the logo gets a fixed background resource instead of a loaded image.
		if(!TextUtils.isEmpty(icon)){
			mBitmapUtils.display(mCompanyLogo,icon,new CustomBitmapLoadCallBack());
		}else{
			mCompanyLogo.setBackgroundResource(2130838263);
		}
		//公司名称
		String listname = mSocial.getListname();
		if(!TextUtils.isEmpty(listname)){
			mCompanyName.setText(listname);
		}else{
			mCompanyName.setText("");
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_back://返回
			finish();
			break;
		case R.id.id_back_company_view://跳转到公司信息修改
			Intent mIntent = new Intent(mContext, BackCompanyMessageActivity.class);
			// The company is passed with departid "0". If mSocial has not loaded yet, the click
			// does nothing.
			mIntent.putExtra("departid","0");
			if(mSocial != null){
				mIntent.putExtra("social", mSocial);
				mIntent.putExtra("departname", mSocial.getListname());
				startActivity(mIntent);
			}
			break;
		case R.id.id_to_disable_users://跳转到禁用用户界面
			startActivity(new Intent(mContext, BackDisableUsersActivity.class));
			break;
		case R.id.id_to_permissions_manage://跳转到权限管理界面
			startActivity(new Intent(mContext, BackPermissionsManageActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() { // 需要注销广播
		super.onDestroy();
		// Unregisters the receiver that registerMessageReceiver added in onCreate, so registration
		// and removal are paired over the activity's life.
		unregisterReceiver(mMessageReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	
	/**
	 * 注册广播
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The filter is given the system-high priority value for the receiver.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	
	static class GetBackCommunityMessageLister extends BaseListener {

		/**
		 * A static nested listener that updates the activity through an explicit reference to it.
		 */
		final BackstageSettingsActivity activity;

		public GetBackCommunityMessageLister(BackstageSettingsActivity activity,Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
			AbLogUtil.i(activity.mContext, "获取后台信息失败");
			
		}

		@Override
		public void onFinish() {
			super.onFinish();
			try {
				// Exceptions thrown while dismissing are swallowed without any log.
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// The loading dialog is created once, kept in activity.mDialog, and shown again on
			// later reloads.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
						"加载中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			JSONObject data = JSON.parseObject(content);
			if ("0".equals(data.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, data.getString("msg"));
			}else if("1".equals(data.getString("code"))){
				
				//单位参数
				activity.mSocial = JSON.parseObject(data.getString("social"), Social.class);
				
				if(activity.mSocial != null){
					activity.initData();
				}
				
				if(activity.mOtherInforServerList != null && activity.mOtherInforServerList.size() > 0){
					// The previous server list is cleared and then replaced by the newly parsed
					// array.
					activity.mOtherInforServerList.clear();
				}
				
				activity.mOtherInforServerList = JSON.parseArray(data.getString("otherinfo"),OtherInfor.class);
				// The displayed list is replaced only when the reply has at least one entry. An
				// empty or missing "otherinfo" leaves the old rows on screen.
				if(activity.mOtherInforServerList != null && activity.mOtherInforServerList.size() > 0){
					activity.mOtherInforList.clear();
					activity.mOtherInforList.addAll(activity.mOtherInforServerList);
					activity.mOtherinforAdapter.notifyDataSetInvalidated();
				}
		
				
			}
		}

	}
	
	public static class MessageReceiver extends BroadcastReceiver{

		final BackstageSettingsActivity activity;

		public MessageReceiver(BackstageSettingsActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			 // Any intent whose action is not MESSAGE_RECEIVED_ACTION is ignored.
			 if (BackstageSettingsActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				 activity.initParams();
			 }
		}
		
	}
}
