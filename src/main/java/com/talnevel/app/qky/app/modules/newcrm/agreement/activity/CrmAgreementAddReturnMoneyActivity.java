/*
 * Records a payment received against a contract. It reads the amount, date and bill number, checks
 * the amount against the contract's outstanding sum, and submits it through the application's HTTP
 * config. When a photo has been taken or picked and then cropped, the image is uploaded first
 * through UploadManager. Its callbacks post messages to a Handler, which adds the upload response
 * as "urljson" and only then sends the save request. All request fields build up in the shared
 * mAbRequestParams, and a static listener closes the screen with RESULT_OK when the server answers
 * with code "1".
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.util.BitmapSaver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * Implements UploadListener so that UploadManager reports upload start and completion back here
 * through initUpload and onUploadDone.
 */
public class CrmAgreementAddReturnMoneyActivity extends BaseActivity implements UploadListener{
	@ViewInject(R.id.return_money_edit) 
	private EditText mReturnMoneyEdit;
	@ViewInject(R.id.return_money_clear)
	private ImageView mReturnMoneyClear;
	@ViewInject(R.id.return_money_text)
	private TextView mReturnMoneyText;
	@ViewInject(R.id.return_day_text)
	private TextView mReturnDateText;
	@ViewInject(R.id.return_day_label_text) 
	private TextView mReturnDateLabelText;
	@ViewInject(R.id.return_id_edit)
	private EditText mReturnIdEdit;
	@ViewInject(R.id.return_id_clear)
	private ImageView mReturnIdClear;
	@ViewInject(R.id.return_id_text)
	private TextView mReturnIdText;
	@ViewInject(R.id.add_image) 
	private ImageView mImage;
	/**
	 * Opens the bottom action sheet that offers gallery, camera or cancel.
	 */
	@OnClick(R.id.add_image) private void clickAddImage(View view){
		showDialog();
	}
	Context mContext;
	/**
	 * Set only after a cropped image is saved to disk; a non-empty value sends submission through
	 * the upload path instead of the direct save request.
	 */
	String filePath;
	/**
	 * Target file for the camera's full-size output, read back when request 1024 returns.
	 */
	protected File tempFile;
	String mReturnId;
	String mReturnMoney;
	/**
	 * Holds a value only after the date picker returns; the current date shown by onCreate is
	 * display text only, so without a pick no returnmoneydate parameter is sent.
	 */
	String mReturnDate;
	private CrmAgreement mAgreement;
	private static final String TAG = "CrmAgreementAddReturnMoneyActivity";
	@OnClick(R.id.return_money_clear)
	private void clickReturnMoneyClear(View view){
		mReturnMoneyEdit.getText().clear();
	}
	@OnClick(R.id.return_id_clear) private void clickReturnIdClear(View view){
		mReturnIdEdit.getText().clear();
	}
	/**
	 * Copied from the agreement in onCreate; entered amounts above it must be confirmed in
	 * showDialogMoney before they are sent.
	 */
	private double mNotReturnMoney ;
	@OnClick(R.id.title_back) private void ClickBack(View view){
		finish();
	}
	@OnClick(R.id.title_right) private void ClickTitleRight(View view){
		mReturnId = mReturnIdEdit.getText().toString().trim();
		// Commas are stripped so that a grouped entry such as "1,250.50" parses as 1250.5.
		mReturnMoney = mReturnMoneyEdit.getText().toString().trim().replaceAll(",", "");
		// The identity list is loaded from the database when the application holds none; each id
		// parameter is added only when its part of that list is present.
		if(mQkyApplication.mIdentityList == null){
			mQkyApplication.mIdentityList=DbUtil.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial()!=null){
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("returnmoneyid", "0");
		mAbRequestParams.put("agreementid", mAgreement.getSysid());
		if(!TextUtils.isEmpty(mReturnMoney)){
			double returnMoney;
			try {
				// A malformed amount such as "12.3.4" shows the check toast and returns without
				// sending anything.
				returnMoney = Double.parseDouble(mReturnMoney);
			} catch (NumberFormatException e) {
				AbToastUtil.showToast(mContext, R.string.return_money_check_text);
				return;
			}
			// Strictly greater only: with 1000 outstanding, an entry of 1200 opens the
			// confirmation dialog, while exactly 1000 is sent at once.
			if(returnMoney > mNotReturnMoney){
				showDialogMoney();
			}
			else{
				mAbRequestParams.put("returnmoney", mReturnMoney);
				if(!TextUtils.isEmpty(mReturnDate)){
					mAbRequestParams.put("returnmoneydate", mReturnDate);
				}
				if(!TextUtils.isEmpty(mReturnId)){
					mAbRequestParams.put("returnmoneybill", mReturnId);
				}
				mAbRequestParams.put("comefrom", "1");
				// With an attached image, the save request is deferred until the Handler gets a
				// successful upload result; otherwise it is sent now.
				if(!TextUtils.isEmpty(filePath)){
					UploadManager up = UploadManager.getInstance();
					up.setOnUploadProcessListener(this);
					up.uploadFile(filePath, "img", "http://203.0.113.10:8889/manyresources", null);
				}else{
					mQkyApplication.mQkyHttpConfig.qkyAddorUpdateReurnMoney(mAbRequestParams, new AddOrEditReturnMoneyListener(this, mContext));
				}
			}
		}else{
			AbToastUtil.showToast(mContext, R.string.return_money_check_text);
		}
	}
	//返款时间标志
	private static final int SELECT_RETURN_DATE = 0;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: SELECT_RETURN_DATE for the date picker, 1024 for the camera, 1025 for the
		// gallery and 1026 for the crop step, which both image sources lead into.
		switch (requestCode)
		{
			case SELECT_RETURN_DATE:{
				if(resultCode == Activity.RESULT_OK&&data!=null){
					try {
						String dateStr = data.getStringExtra("time");
						// Expects text shaped like yyyy-MM-dd at its start and slices positions
						// 0–4, 5–7 and 8–10; a null or shorter string throws, the catch clears the
						// label and mReturnDate keeps its earlier value.
						String moutStr = dateStr.substring(5, 7);
						String dayStr = dateStr.substring(8, 10);
						String yearStr = dateStr.substring(0, 4);
						mReturnDate = yearStr+"-"+moutStr+"-"+dayStr;
						mReturnDateText.setText(mReturnDate);
						mReturnDateLabelText.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						mReturnDateText.setText("");
					}
				}
				break;
			}
			case 1024:{
				/**
				 * 如果拍照成功
				 */
				if (resultCode == RESULT_OK)
				{
					// The camera wrote its image into tempFile through EXTRA_OUTPUT, so the crop
					// step starts from that file at 300 by 300.
					startPhotoZoom(Uri.fromFile(tempFile), 300);
				}
				break;
			}
			case 1025:{	
				/**
				 * 选择图片的返回处理
				 */	
				if (data != null){
					// Only the returned data is checked here, not the result code; a cancelled
					// pick normally returns no data and is skipped.
					startPhotoZoom(data.getData(), 300);
				}
				break;
			}
			case 1026:{
				if (resultCode == RESULT_OK && data!=null){
					// Runs only for a successful crop that returned data.
					setPicToView(data);
				}
				break;
			}
		}
	}
	/**
	 * A fixed name, so each new photo overwrites the same file in the image download directory.
	 */
	final String getPhotoFileName(){
		return "temp_image_user_head.jpg";
	}
	private void setPicToView(Intent picdata){
		Bundle extras = picdata.getExtras();
		if (extras != null){
			// The crop intent asked for return-data, so the cropped bitmap arrives in the "data"
			// extra rather than as a file.
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			mImage.setImageBitmap(photo);
			String filePath = AbFileUtil.getImageDownloadDir(mContext)+"/"+getPhotoFileName();
			// Saved at quality 100; filePath is set to the same path so that the next submission
			// uploads this image.
			BitmapSaver.saveBmpToSd(filePath, photo, 100);
			this.filePath = AbFileUtil.getImageDownloadDir(mContext)+"/"+getPhotoFileName();
		}
	}
	@SuppressLint("InflateParams")
	private void showDialog(){
		View view =getLayoutInflater().inflate(R.layout.social_add_album_menu_item, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_actionsheet);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window mWindow = dialog.getWindow();
		mWindow.setWindowAnimations(R.style.actionDialogStyle);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button choosePhoto = (Button)view.findViewById(R.id.mac);
		Button takePhoto = (Button)view.findViewById(R.id.mai);
		Button cancelBtn = (Button)view.findViewById(R.id.mao);
		choosePhoto.setOnClickListener(new OnClickListener() 
		{		
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext), getPhotoFileName());
				// 启动手机相册
				Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
				albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// The picked image comes back under request 1025 and goes on to cropping.
				startActivityForResult(albumIntent, 1025);
			}
		});
		takePhoto.setOnClickListener(new OnClickListener() 
		{		
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext), getPhotoFileName());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Directs the camera to write the full image into tempFile instead of returning a
				// thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(intent, 1024);
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}
	@SuppressLint("InflateParams")
	private void showDialogMoney(){
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.common_alert_dialog2, null);
		TextView alertContent = (TextView) linearLayout.findViewById(R.id.alert_content);
		TextView cancelButton = (TextView) linearLayout.findViewById(R.id.cancelButton);
		TextView okButton = (TextView) linearLayout.findViewById(R.id.okButton);
		cancelButton.setText(R.string.i_determine);
		okButton.setText(R.string.continue_submit);
		alertContent.setText(getResources().getString(R.string.return_money_text1));
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.show();
		dialog.getWindow().setContentView(linearLayout);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses mReturnMoney as ClickTitleRight left it, already stripped of commas and
				// parsed successfully.
				mAbRequestParams.put("returnmoney", mReturnMoney);
				if(!TextUtils.isEmpty(mReturnDate)){
					mAbRequestParams.put("returnmoneydate", mReturnDate);
				}
				if(!TextUtils.isEmpty(mReturnId)){
					mAbRequestParams.put("returnmoneybill", mReturnId);
				}
				mAbRequestParams.put("comefrom", "1");
				if(!TextUtils.isEmpty(filePath)){
					UploadManager up = UploadManager.getInstance();
					up.setOnUploadProcessListener(CrmAgreementAddReturnMoneyActivity.this);
					up.uploadFile(filePath, "img", "http://203.0.113.10:8889/manyresources", null);
				}else{
					mQkyApplication.mQkyHttpConfig.qkyAddorUpdateReurnMoney(mAbRequestParams, new AddOrEditReturnMoneyListener(CrmAgreementAddReturnMoneyActivity.this, mContext));
				}
				dialog.dismiss();
			}
		});
	}
	/**
	 * 裁剪图片
	 * @param uri
	 * @param size
	 */
	private void startPhotoZoom(Uri uri,int size){
		// Requests a square 1:1 crop scaled to size by size, with the bitmap returned in the
		// result under request 1026.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1026);
	}
	@OnClick(R.id.return_day_layout) 
	public void clickReturnDay(View view)
	{
		// The picker's "time" extra is read back in onActivityResult under SELECT_RETURN_DATE.
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		startActivityForResult(intent, SELECT_RETURN_DATE);
	}
	protected Dialog mDialog;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			// 101 means the upload reported a non-1 response code: the progress dialog closes and
			// a failure toast is shown.
			case 101:
				try {
					if(mDialog!=null)
						mDialog.dismiss();
				} catch (Exception e) {
				}
				AbToastUtil.showToast(mContext, "上传图片失败");
				break;
			case 102://得到结果
				// The whole raw upload response, not a single URL, is later stored as the
				// "urljson" parameter.
				String url = ""+msg.obj;
				AbLogUtil.i(mContext, url);
				AbLogUtil.i(mContext, msg.obj.toString());
				JSONObject jsonObject=JSON.parseObject(msg.obj.toString());
				String code = jsonObject.getString("msg");
				// Success needs the response's "msg" field to equal "1" and a non-empty "items"
				// array whose first element is not null; every other outcome closes the dialog and
				// shows a toast.
				if(code!=null&&code.equals("1")){
					String temImageStr = jsonObject.getJSONArray("items").toString();
					List<ImageUpload> items = JSON.parseArray(temImageStr, ImageUpload.class);
					if(items!=null&&items.size()>0){
						ImageUpload remote = items.get(0);
						if(remote==null){
							AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
							try {
								if(mDialog!=null)
									mDialog.dismiss();
							} catch (Exception e) {
							}
							return;
						}
						try {
							if(mDialog!=null)
								mDialog.dismiss();
						} catch (Exception e) {
						}
						mAbRequestParams.put("urljson", url);
						mQkyApplication.mQkyHttpConfig.qkyAddorUpdateReurnMoney(mAbRequestParams, new AddOrEditReturnMoneyListener(CrmAgreementAddReturnMoneyActivity.this, mContext));
						AbLogUtil.i(mContext, mAbRequestParams.getParamString());
					}else{
						AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
						try {
							if(mDialog!=null)
								mDialog.dismiss();
						} catch (Exception e) {
						}
						return;
					}
				}else{
					AbToastUtil.showToast(mContext, "图片上传失败,请稍候再试.");
					try {
						if(mDialog!=null)
							mDialog.dismiss();
					} catch (Exception e) {
					}
				}
				break;
			// 103 is posted by initUpload; one progress dialog is created on first use and shown
			// again on later uploads.
			case 103:
				if(mDialog==null){
					mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
					mDialog.show();
				}else if(!mDialog.isShowing()){
					mDialog.show();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 
	 * 回款保存请求监听器
	 *
	 */
	private static class AddOrEditReturnMoneyListener extends BaseListener{

		private final CrmAgreementAddReturnMoneyActivity activity;
		private Dialog mDialog;
		public AddOrEditReturnMoneyListener(CrmAgreementAddReturnMoneyActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}
		
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject=JSON.parseObject(content);
			String code=jsonObject.getString("code");
			// Code "1" returns RESULT_OK to the caller and closes the screen; any other code shows
			// the server's "msg" text and keeps the form open.
			if("1".equals(code)){
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}else{
				AbToastUtil.showToast(activity.mContext, jsonObject.getString("msg"));
			}
				
			// TAG is the outer class's static constant, reachable from this static nested class.
			LogUtils.i(TAG, jsonObject.toString());
		}
		
		@Override
		public void onFinish() {
			
			try {
				if(mDialog!=null)
					mDialog.dismiss();
			} catch (Exception e) {
			}
		}
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}
		
		@Override
		public void onStart() {
			if(mDialog == null){
				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, activity.getResources().getString(R.string.common_sending_text));
				mDialog.show();
			}else if(!mDialog.isShowing()){
				mDialog.show();
			}
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_report_add_return);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if(intent!=null&&intent.getExtras()!=null){
			mAgreement = (CrmAgreement) intent.getExtras().get("agreement");
		}
		if(mAgreement==null){
			finish();
		}else{
			mNotReturnMoney = mAgreement.getNotreturnmoney();
			
			// The money and bill-number fields each get a change listener tied to their clear
			// button and their text view.
			QkyCommonUtils.setMoneyTextChangeLinster(mReturnMoneyEdit, mReturnMoneyClear, mReturnMoneyText);
			QkyCommonUtils.setTextChangeLinster(mReturnIdEdit, mReturnIdClear, mReturnIdText);
			mReturnDateText.setText(DateUtil.getCurrDate());
			mReturnDateLabelText.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume so the page's time is counted only while it
		// is visible.
		MobclickAgent.onPageEnd(TAG); 
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(this);		//统计时长
	}
	@Override
	public void onUploadProcess(int uploadSize) {
		
	}

	@Override
	public void initUpload(int fileSize) {
		// Posts 103 so the progress dialog is shown on the Handler's thread.
		Message msg = Message.obtain();
		msg.what = 103;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		// Response code 1 becomes message 102, which is parsed and leads to the save request; any
		// other code becomes 101, the failure toast.
		switch (responseCode) {
		case 1:
			msg.what = 102;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		default:
			msg.what = 101;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		}
	}

}
