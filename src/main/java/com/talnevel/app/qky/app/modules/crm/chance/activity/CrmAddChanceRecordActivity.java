/*
 * Collects a work record for a CRM chance and posts it to the server: a label, a text body, and
 * optionally a photo, a place and a list of people to remind. The title bar's confirm button
 * checks that a label and text exist. If a processed photo file is present, the photo is uploaded
 * first through UploadManager. The upload callbacks are routed through the handler, which then
 * posts the record. Otherwise the record is posted straight away. Results from the label picker,
 * the people picker, the gallery and the camera all arrive in onActivityResult and update shared
 * fields that the submit path later reads.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.common.activity.SelectAboutSomeOneActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.qky.core.utils.image.ImageUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 添加工作记录
 */
public class CrmAddChanceRecordActivity extends BaseActivity implements
		UploadListener {

	@ViewInject(R.id.crm_chance_add_record_label)
	private TextView mRecordLabelView;

	@ViewInject(R.id.crm_chance_add_record_content)
	EditText mEditText;

	/**
	 * Set to the temp file name just before the gallery or camera is launched; the result handlers
	 * write to their own /myImage/ path rather than reading this field.
	 */
	protected File tempFile;
	public Dialog mDialog;
	/** 上传图片 */
	protected static final int UPLOAD_IMAGE = 0;
	/** 设置工作记录标签 */
	private static final int RECORD_LABEL = 1;
	/** 提醒谁看 */
	private static final int RECORD_ABOUT_SOMEONE = 2;
	private AbTitleBar mAbTitleBar;
	/**
	 * Dictionary value of the chosen label, sent as "activetype"; an empty string blocks
	 * submission.
	 */
	String mRecordLabel;
	/**
	 * Read from the "chanceid" string extra and sent with every record request.
	 */
	String mChanceId;
	@ViewInject(2131231855)
	private TextView mAboutSomeOneView;
	/**
	 * People chosen to be reminded; passed back to the picker so it can show the current
	 * selection.
	 */
	private ArrayList<SuperMember> mAboutSomeList;

	@ViewInject(R.id.crm_add_img)
	private ImageView mAddImage;

	/**
	 * Recreated on each place click and stopped once a location arrives, and again in onDestroy.
	 */
	LocationClient mLocationClient = null;
	@ViewInject(2131231851)
	TextView mPlaceView;

	/**
	 * Address, longitude and latitude from the last location fix, kept as strings.
	 */
	protected String mlocation;
	protected String mlongitude;
	protected String mlatitude;

	protected String mRelationid = "0";

	protected String mContent;

	// 上传进度通知.存放在通知栏
	NotificationManager mNotificationManager;
	/**
	 * Progress notification; all code here posts and cancels it under id 1, so one cancel call
	 * clears whichever notification was posted.
	 */
	Notification mNotification;

	Context mContext;
	CrmChance mChance;

	/**
	 * Optional preset label from the "firstlabel" extra; when present, the user can submit without
	 * opening the label picker.
	 */
	private Dictionary mFirstLabel;

	/**
	 * Mutable copy of the chosen image kept for the ImageView, because the decoded bitmap is
	 * recycled in the finally block that created it.
	 */
	private Bitmap mBitmap = null;

	/**
	 * Request params for the retry call in UploadImageListener; onCreate creates them empty.
	 */
	AbRequestParams mImageParams;
	
	/**
	 * Upload retries left; each status-900 failure uses one, and a successful upload resets the
	 * count to 5.
	 */
	int maxRetry = 5;
	
	/**
	 * JPEG written from the gallery or camera result; when this file exists, pressing submit
	 * starts an upload instead of a direct post.
	 */
	File mUploadFile;
	
	/**
	 * Builds the title bar and adds a confirm image on the right that starts submission.
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_chance_add_record);
		mAbTitleBar.setTitleBarBackground(2130838876);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.white_bg_color));
		mAbTitleBar.setLogo(R.drawable.back_button_selector);

		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(R.drawable.ab_action_bar_ok_selector);

		mAbTitleBar.addRightView(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order: the label comes first, then the content, and each failure
				// shows a toast and stops.
				if (TextUtils.isEmpty(mRecordLabel)) {
					AbToastUtil.showToast(mContext, R.string.select_wr_label);
					return;
				}
				String content = mEditText.getText().toString();

				if (TextUtils.isEmpty(content)) {
					AbToastUtil.showToast(mContext,
							R.string.input_working_content);
					return;
				} 
				
				// With a photo, the record is posted only after the upload callback reaches
				// handler case 102, so the request fields are filled there instead of here.
				if(mUploadFile != null && mUploadFile.exists()){
					UploadManager uploadManager = UploadManager.getInstance();
					uploadManager.setOnUploadProcessListener(CrmAddChanceRecordActivity.this);
					uploadManager.uploadFile(mUploadFile, "img", "http://203.0.113.10:8889/manyresources", null);
				}else{
					// mAbRequestParams is shared with the location callback, so any latitude,
					// longitude and location stored there earlier are sent along with these
					// fields.
					mAbRequestParams.put("recordid", "0");
					// The identity list is loaded from the local database on first use and cached
					// on the application object; user and list ids are added only if their parts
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
					mAbRequestParams.put("crmtext", content);
					mAbRequestParams.put("activetype", mRecordLabel);
					mAbRequestParams.put("chanceid", mChanceId);
					mAbRequestParams.put("comefrom", "1");
					
					// AddRecordHttpResponseListener shows the progress dialog and handles the
					// server's code field.
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams,
							new AddRecordHttpResponseListener());
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.long_click_dialog_buttom,
				null);
		// 定义Dialog布局和参数
		final Dialog dialog = new Dialog(CrmAddChanceRecordActivity.this,
				R.style.ActionSheetDialogStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// Setting y to the full display height moves the dialog to the bottom edge of the screen.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);// 外部点击取消
		dialog.show();
		Button btn_pick_photo = (Button) view
				.findViewById(R.id.btn_pick_photo);
		Button btn_take_photo = (Button) view
				.findViewById(R.id.btn_take_photo);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());

				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// Request code 1025 is handled as a gallery result in onActivityResult.
				startActivityForResult(intent, 1025);
			}
		});
		btn_take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());

				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 1024 is handled as a camera result; with no output URI given, only
				// the "data" extra bitmap is read.
				startActivityForResult(intent1, 1024);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.tab_dandc_add_wr);
		ViewUtils.inject(this);
		
		mContext = this;
		
		mImageParams = new AbRequestParams();
		
		initTitleBar();

		Intent intent = getIntent();
		if (intent != null) {
			if(intent.getExtras() != null){
				// Both serializable extras are read only when an extras bundle exists; chanceid is
				// read on its own and may be null.
				mFirstLabel = (Dictionary) intent.getExtras().get("firstlabel");
				mChance = (CrmChance) intent.getExtras().get("chance");
			}
			mChanceId = intent.getStringExtra("chanceid");
		}

		// A preset label fills both the value and the shown text. Without one, the value is empty,
		// so submission stays blocked until the picker returns a label.
		if (mFirstLabel != null) {
			mRecordLabel = mFirstLabel.getDic_value();
			mRecordLabelView.setText(mFirstLabel.getDic_show());
		} else {
			mRecordLabel = "";
			mRecordLabelView.setHint("请点击选择标签");
		}

	}

	@OnClick(2131231852)
	public void clickLabel(View view) {
		Intent intent = new Intent(CrmAddChanceRecordActivity.this,
				CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 6);
		intent.putExtra("currentdic", mRecordLabelView.getText().toString());
		startActivityForResult(intent, RECORD_LABEL);
	}

	
	@OnClick(R.id.about_some_one)
	public void clickAboutSomeOne(View view){
		Intent intent = new Intent(CrmAddChanceRecordActivity.this, SelectAboutSomeOneActivity.class);
		intent.putExtra(SelectAboutSomeOneActivity.SELECTLIST, mAboutSomeList);
		startActivityForResult(intent, RECORD_ABOUT_SOMEONE);
	}
	
	/**
	 * Returns a fixed name, so every new image overwrites the previous temp file in the same
	 * folder.
	 */
	final String getPhotoFileName() {
		return "temp_image_000.jpg";
	}

	/**
	 * Created on the thread that builds the activity. Upload callbacks post here so their UI and
	 * request work runs on that thread: case 101 is upload failure, 102 is upload success with the
	 * server JSON, 103 is upload start.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:// 上传图片失败
				if (mNotificationManager != null && mNotification != null) {
					mNotificationManager.cancel(1);
				}
				AbToastUtil.showToast(mContext, "上传图片失败");
				break;
			case 102:
				// msg.obj holds the server reply string from onUploadDone.
				String message = msg.obj + "";
				AbLogUtil.i(mContext, message);
				AbLogUtil.i(mContext, msg.obj.toString());
				JSONObject jsonObject = JSON.parseObject(message);
				
				String result = jsonObject.getString("msg");
				// A "msg" field of "1" means the upload worked. The whole reply JSON is then sent
				// as "urljson" together with the trimmed record text. Any other value cancels the
				// notification and shows a failure toast.
				if(result != null && result.equals("1")){
					mAbRequestParams.put("recordid", "0");
					mAbRequestParams.put("urljson", jsonObject.toJSONString());
					if(mQkyApplication.mIdentityList == null){
						mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
					}
					if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
						mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
					}
					if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
						mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
					}
					mAbRequestParams.put("crmtext", mEditText.getText().toString().trim());
					mAbRequestParams.put("activetype", mRecordLabel);
					mAbRequestParams.put("chanceid", mChanceId);
					mAbRequestParams.put("comefrom", "1");
					
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams,
							new AddRecordHttpResponseListener());
				}else{
					AbToastUtil.showToast(mContext, "发送失败");
					AbLogUtil.i(mContext, "上传图片失败");
					if (mNotificationManager != null && mNotification != null) {
						mNotificationManager.cancel(1);
					}
				}
				
			
				break;
			case 103:
				// 订制通知栏
				mNotificationManager = (NotificationManager) mContext
						.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
				// Posts the "sending" notification under id 1; tapping it opens the chance detail
				// screen for mChance.
				mNotification = new Notification();
				// 设置通知栏显示内容
				mNotification.tickerText = "发送中...";
				// 设置通知时间
				mNotification.when = System.currentTimeMillis();
				// 设置通知栏显示图标
				mNotification.icon = R.drawable.ic_launcher;
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent1 = new Intent(mContext,
						CrmChanceDetailActivity.class);
				intent1.putExtra("chance", mChance);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
						intent1, 0);
				mNotification.setLatestEventInfo(mContext, "", "发送中...",
						contentIntent);

				// 发出通知
				mNotificationManager.notify(1, mNotification);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Listener for the image upload that goes through the application's HTTP config; on success it
	 * posts the record in the same way as handler case 102.
	 */
	class UploadImageListener extends BaseListener {
		public UploadImageListener(Context context) {
			super(context);
		}
		
		// 开始的时候调用
		@Override
		public void onStart() {
			// 订制通知栏
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			// Builds the same id 1 notification as handler case 103; the check below then cancels
			// id 1 in the same call.
			mNotification = new Notification();
			// 设置通知栏显示内容
			mNotification.tickerText = "发送中...";
			// 设置通知时间
			mNotification.when = System.currentTimeMillis();
			// 设置通知栏显示图标
			mNotification.icon = R.drawable.ic_launcher;
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(mContext, CrmChanceDetailActivity.class);
			intent.putExtra("chance", mChance);
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
					intent, 0);
			mNotification.setLatestEventInfo(mContext, "", "发送中...", contentIntent);

			// 发出通知
			mNotificationManager.notify(1, mNotification);
			if (mNotificationManager != null && mNotification != null) {
				mNotificationManager.cancel(1);
			}
		}

		// 失败，调用
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			
			// For example, a 900 status with maxRetry at 5 sends a new upload with a fresh
			// listener and leaves 4 retries. Once it reaches 0, or on any other status, the
			// notification is cancelled instead.
			if(statusCode == 900 && maxRetry > 0){
				maxRetry -- ;
				mQkyApplication.mQkyHttpConfig.qkyUploadUserHead(mImageParams,
						new UploadImageListener(mContext));
			}else{
				if (mNotificationManager != null && mNotification != null) {
					mNotificationManager.cancel(1);
				}
				AbLogUtil.i(mContext, "上传图片失败");
			}
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// The retry budget resets on any successful response, even when the reply's msg is not
			// "1".
			maxRetry = 5;
			JSONObject jsonObject = JSON.parseObject(content);
			
			String result = jsonObject.getString("msg");
			if(result != null && result.equals("1")){
				mAbRequestParams.put("recordid", "0");
				mAbRequestParams.put("urljson", jsonObject.toJSONString());
				if(mQkyApplication.mIdentityList == null){
					mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
				}
				if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null){
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				}
				if(mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null){
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				}
				mAbRequestParams.put("crmtext", mEditText.getText().toString().trim());
				mAbRequestParams.put("activetype", mRecordLabel);
				mAbRequestParams.put("chanceid", mChanceId);
				mAbRequestParams.put("comefrom", "1");
				
				mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams,
						new AddRecordHttpResponseListener());
			}else{
				if (mNotificationManager != null && mNotification != null) {
					mNotificationManager.cancel(1);
				}
				LogUtils.i("CustomerAddRecordActivity", "图片上传失败");
				AbToastUtil.showToast(mContext, "发送失败");
			}
		}
	};

	/**
	 * Handles the record post: it shows a progress dialog on start, and on finish it dismisses the
	 * dialog and clears the notification.
	 */
	class AddRecordHttpResponseListener extends
			AbStringHttpResponseListener {

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(mContext, "发送失败");
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
			if (mNotificationManager != null && mNotification != null) {
				mNotificationManager.cancel(1);
			}
		}

		@Override
		public void onStart() {
			// Stored in mDialog so onFinish can dismiss it.
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
			mDialog.show();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if (null != jsonObject) {
				// Code "0" shows the server message and keeps the screen open. Code "1" broadcasts
				// the chance-record action so other screens can refresh, then closes. Any other
				// code or null JSON does nothing.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
				} else if ("1".equals(jsonObject.getString("code"))) {
					AbLogUtil.i(mContext, "添加跟进成功");
					
					Intent intent = new Intent("com.talnevel.app.qky.CHANCE_RECORD_RECEIVED_ACTION");
					CrmAddChanceRecordActivity.this.sendBroadcast(intent);
					finish();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		FileOutputStream fos = null;
		switch (requestCode) {
		case RECORD_LABEL://工作记录标签
			// A cancelled result or one without a "dic" extra keeps the previous label.
			if (resultCode == RESULT_OK) {
				Dictionary dic = null;
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				}
				if (dic != null) {
					mRecordLabel = dic.getDic_value();
					mRecordLabelView.setText(dic.getDic_show());
				}
			}
			break;
		case RECORD_ABOUT_SOMEONE:
			if(resultCode == RESULT_OK){
				if(data != null && data.getExtras() != null){
					try{
						// A bad cast or extra is swallowed, leaving the earlier list in place.
						mAboutSomeList = (ArrayList) data.getExtras().get(SelectAboutSomeOneActivity.SELECTLIST);
					}catch (Exception e) {
					}
				}
				
				if(mAboutSomeList != null){
					StringBuffer messageAbout = new StringBuffer("");
					StringBuffer messageContent = new StringBuffer("");
					// Builds a comma-joined name list for the view, and "@name " mentions for
					// names not already in the text. For example, with [A, B] and text "hi @A ",
					// the view shows "A,B" and the text becomes "hi @A @B ".
					for(int i = 0 ; i < mAboutSomeList.size(); i ++){
						messageAbout.append(mAboutSomeList.get(i).getMember().getUser_name());
						// The match needs the trailing space, so "@A" at the very end of the text
						// without a space is added again.
						if(!mEditText.getText().toString().contains("@" + mAboutSomeList.get(i).getMember().getUser_name() + " ")){
							messageContent.append("@");
							messageContent.append(mAboutSomeList.get(i).getMember().getUser_name()).append(" ");
						}
						if(i != mAboutSomeList.size() - 1){
							messageAbout.append(",");
						}
					}
					
					if(!TextUtils.isEmpty(messageAbout.toString())){
						mAboutSomeOneView.setText(messageAbout.toString());
					}else{
						mAboutSomeOneView.setText(getResources().getString(R.string.remind_who_to_see));
					}
					
					// Moves the cursor to the end after appending so typing continues after the
					// mentions.
					if(!TextUtils.isEmpty(messageContent.toString())){
						mEditText.setText(mEditText.getText().toString() + messageContent.toString());
						mEditText.setSelection(mEditText.getText().length());
					}
				}else{
					mAboutSomeOneView.setText(getResources().getString(R.string.remind_who_to_see));
				}
			}
			break;
		case 1025:// 获取图片的返回

			if (data != null) {
				try {
					// Resolves the picked content URI to a file path through the MediaStore DATA
					// column; a null cursor or missing column throws and ends in the failure
					// toast.
					Uri thisUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = getContentResolver().query(thisUri, proj,
							null, null, null);
					String img_path;
					try {
						actualimagecursor.moveToFirst();
						int actual_image_column_index = actualimagecursor
								.getColumnIndex(proj[0]);
						img_path = actualimagecursor
								.getString(actual_image_column_index);
					} finally {
						actualimagecursor.close();
					}
					File file = new File(img_path);
					AbLogUtil.i("CrmAddAgreementActivity", "file size = " + file.length());
					
					// The processed image always goes to /myImage/ under external storage with the
					// fixed file name, replacing any earlier image.
					String fname = Environment.getExternalStorageDirectory()
							+ "/myImage/" + getPhotoFileName();// 照片保存路径
					new File(Environment.getExternalStorageDirectory()
							+ "/myImage/").mkdirs();
					// The rotation is read from the source file so the saved JPEG can be turned
					// upright.
					int degree = ImageUtils.readPictureDegree(img_path);
					
					
					BitmapFactory.Options opts = new BitmapFactory.Options();// 获取缩略图显示到屏幕上
					if(file != null && file.exists()){
						fos = new FileOutputStream(fname);
						// The first decode reads only the size and yields no bitmap; the second
						// decode uses the sample size set below.
						opts.inJustDecodeBounds = true;
						bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
						
						// Images 450 px wide or more are subsampled by width/450. For example,
						// 1800x1200 gives inSampleSize 4 and heightRatio 1200*450/1800 = 300.
						// Narrower images decode at full size.
						if (opts.outWidth >= 450 ) {
							int heightRatio = opts.outHeight * 450/ opts.outWidth;
							opts.inSampleSize = opts.outWidth/ 450;
							opts.outWidth = 450;
							opts.outHeight = heightRatio;
						}
						opts.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
						if(degree != 0){
							bitmap = ImageUtils.rotaingImageView(degree, bitmap);
						}
						
						// Writes at JPEG quality 100; mUploadFile is set only after the write
						// finishes, so a failed write leaves the earlier file choice in place.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
						mUploadFile = new File(fname);
					}
					
					if (bitmap != null) {
						// Copied before the finally block recycles the decoded bitmap.
						mBitmap = bitmap.copy(bitmap.getConfig(), true);
					}
					
					if (mBitmap != null) {
						mAddImage.setImageBitmap(mBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
					AbToastUtil.showToast(mContext, "获取图片失败");
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The decoded bitmap is recycled on both paths; only the mBitmap copy stays
					// alive.
					if (bitmap != null && !bitmap.isRecycled()) {
						// 回收
						bitmap.recycle();
					}
				}
			}

			break;
		case 1024:

			if (data != null) {
				Bitmap bmp = null;
				try {
					// The camera returns only a small bitmap in the "data" extra; a missing extras
					// bundle throws and is caught below, with no toast on this path.
					bmp = (Bitmap) data.getExtras().get("data");
					if ( bmp != null) {
						new File(Environment.getExternalStorageDirectory()
								+ "/myImage/").mkdirs();
						String fileName = Environment.getExternalStorageDirectory()
								+ "/myImage/" + getPhotoFileName();

						fos = new FileOutputStream(fileName);
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();

						mUploadFile = new File(fileName);

						AbLogUtil.i(mContext, "照片已保存到：" + fileName);
						
						if (bmp != null) {
							// As with the gallery path, a copy is kept because bmp is recycled in
							// finally.
							mBitmap = bmp.copy(bmp.getConfig(), true);
						}
						mAddImage.setImageBitmap(mBitmap);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bmp != null && !bmp.isRecycled()) {
						// 回收
						bmp.recycle();
					}
				}
			}

			break;
		}
	}

	/**
	 * 上传图片
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		// Response code 1 becomes handler message 102 carrying the server reply; any other code
		// becomes 101.
		Message msg = Message.obtain();
		switch (responseCode) {
		case 1:// 上传成功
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

	/**
	 * 设置上传的总共大小
	 */
	@Override
	public void initUpload(int fileSize) {
		// Triggers the progress notification through handler case 103; the file size goes in arg1.
		Message msg = Message.obtain();
		msg.what = 103;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);

	}

	/**
	 * Progress updates are ignored; the notification shows only a fixed sending text.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}
	
	
	@OnClick(R.id.get_place)
	public void onGetPlaceClick(View view){
		if (!QkyCommonUtils.isNetWorkConnected(mContext)) {
			AbToastUtil.showToast(mContext, 
					R.string.network_not_connected);
			return;
		}
		
		// Stops an earlier client so repeated clicks never leave two clients running.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		// Asks for bd09ll coordinates with an address, and enables GPS with high-accuracy mode.
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				try {
					if (location == null) {
						mPlaceView.setText("获取失败，请点击再次获取");
						mLocationClient.stop();
					} else {
						mlocation = location.getAddrStr();
						// An empty address or the text "null" shows the retry hint. The
						// coordinates and address are still stored in the shared request params
						// below, so they go out with the record.
						if (TextUtils.isEmpty(mlocation)
								|| mlocation.equals("null")) {
							
							mPlaceView.setText("获取失败，请点击再次获取");
						} else {
							mPlaceView.setText(mlocation);
						}
						mlongitude = location.getLongitude() + "";
						mlatitude = location.getLatitude() + "";
						mAbRequestParams.put("latitude", mlatitude);
						mAbRequestParams.put("longitude", mlongitude);
						mAbRequestParams.put("location", mlocation);

						// One fix is enough, so the client stops after the first result.
						mLocationClient.stop();
					}
				} catch (Exception e) {
					if (mLocationClient != null) {
						AbToastUtil.showToast(mContext, "获取地理位置失败");
						mLocationClient.stop();
					}
				}
			}
		});
		mLocationClient.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The page-end and pause calls pair with the page-start and resume calls in onResume for
		// the analytics agent.
		MobclickAgent.onPageEnd("CrmAddChanceRecordActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmAddChanceRecordActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}


	@OnClick(R.id.crm_add_img)
	public void onAddImageClick(View view){
		showDialog();
	}
	
}
