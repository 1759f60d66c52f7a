/*
 * Lets the user add a follow-up record to a customer: a required label, required text, and
 * optionally an image from the camera or gallery, related people and a location. The submit button
 * on the title bar takes one of two paths. With no image file, it posts the record at once. With
 * an image file, it uploads the file through UploadManager first; the upload callbacks post
 * messages to the handler, and on success the handler adds the upload response as "urljson" and
 * posts the record. Location and record fields collect in the shared mAbRequestParams. Progress
 * shows in a dialog and in notification id 1.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.common.activity.SelectAboutSomeOneActivity;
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
 * 
 * @ClassName: CustomerAddRecordActivity
 * @Description: 添加客户跟进记录页面
 */
public class CustomerAddRecordActivity extends BaseActivity implements
		UploadListener {

	private AbTitleBar mAbTitleBar;
	Context mContext;
	/**
	 * The dic_value of the chosen label, sent as "activetype"; an empty string means no label is
	 * chosen and blocks submit.
	 */
	String mRecordLabel;
	@ViewInject(R.id.crm_record_label)
	private TextView mRecordLabelView;
	@ViewInject(R.id.crm_record_aboutsomeone)
	private TextView mAboutSomeOneView;
	protected static final int UPLOAD_IMAGE = 0;
	/**
	 * Request codes handled in onActivityResult; the camera and gallery use the literal codes 1024
	 * and 1025 instead.
	 */
	private static final int RECORD_LABEL = 1;
	private static final int RECORD_ABOUT_SOMEONE = 2;
	/**
	 * Created empty in onCreate and passed to the retry upload call in UploadImageListener.
	 */
	AbRequestParams mImageParams;

	protected File tempFile;
	protected String mContent;
	LocationClient mLocationClient;

	// 经纬度
	protected String mlatitude;
	/**
	 * Set as decimal strings by the location callback and copied into mAbRequestParams at the same
	 * time.
	 */
	protected String mlongitude;
	// 地理位置
	protected String mlocation;

	protected String mRelationid = "0";

	/**
	 * Retries left for UploadImageListener on status 900; reset to 5 when an upload succeeds.
	 */
	int maxRetry = 5;

	@ViewInject(R.id.crm_record_add_gettag)
	TextView mPlaceView;

	@ViewInject(R.id.crm_record_add_image)
	private ImageView mAddImage;
	@ViewInject(R.id.crm_record_content)
	EditText mEditText;
	/**
	 * Preview bitmap shown in mAddImage; the activity owns it and recycles it in onDestroy.
	 */
	private Bitmap mBitmap = null;
	private Dictionary mFirstLabel;
	String mCustomerId;
	Customer mCustomer;
	NotificationManager mNotificationManager;
	Notification mNotification;
	/**
	 * Current related-people selection, sent back to the selection screen so it can show what was
	 * picked before.
	 */
	private ArrayList<SuperMember> mAboutSomeList;
	/**
	 * Set only after an image is written under /myImage/; when the file exists, submit uploads it
	 * before posting the record.
	 */
	File mUploadFile;

	/**
	 * Progress dialog created in AddRecordHttpResponseListener.onStart and dismissed in onFinish.
	 */
	public Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.a_crm_record_add);
		// Fills the @ViewInject fields, so it must run before mRecordLabelView is used below.
		ViewUtils.inject(this);
		mContext = this;
		mImageParams = new AbRequestParams();
		initTitleBar();

		Intent mIntent = getIntent();
		if (mIntent != null) {
			if (mIntent.getExtras() != null) {
				// An optional "firstlabel" extra preselects the label, so the user can submit
				// without opening the label picker.
				mFirstLabel = (Dictionary) mIntent.getExtras().get("firstlabel");
				mCustomer = (Customer) mIntent.getExtras().get("customer");
			}

			mCustomerId = mIntent.getStringExtra("customerid");

		}
		if (mFirstLabel != null) {
			mRecordLabel = mFirstLabel.getDic_value();
			mRecordLabelView.setText(mFirstLabel.getDic_show());
		} else {
			// Kept as an empty string, not null, so the TextUtils.isEmpty check on submit rejects
			// it.
			mRecordLabel = "";
			mRecordLabelView.setHint("请点击选择标签");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles only a bitmap that exists and is not yet recycled, so a second call cannot fail
		// on a recycled bitmap.
		if (!((mBitmap == null) || mBitmap.isRecycled())) {
			// 回收
			mBitmap.recycle();
		}
		// Stops location updates so the listener does not write to views after the activity is
		// gone.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.crm_records_add_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.topbar_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		// The image added on the right of the title bar is the submit button; its click listener
		// runs the checks and the send.
		ImageView mAddButton = new ImageView(mContext);
		mAddButton.setImageResource(R.drawable.add_topic);

		mAbTitleBar.addRightView(mAddButton);
		mAddButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 标签不能为空，内容不能为空
				if (TextUtils.isEmpty(mRecordLabel)) {
					AbToastUtil.showToast(mContext, R.string.crm_error_nolabel);
					return;
				}

				// The text is not trimmed here, so text of only spaces passes. The direct path
				// sends it as typed, while the paths after an upload send it trimmed.
				String content = mEditText.getText().toString();
				if (TextUtils.isEmpty(content)) {
					AbToastUtil
							.showToast(mContext, R.string.crm_add_record_hint);

				} else {
					// The upload result comes back through initUpload and onUploadDone on this
					// activity, which are set as the upload listener just below.
					if (mUploadFile != null && mUploadFile.exists()) {
						UploadManager uploadManager = UploadManager
								.getInstance();
						uploadManager.setOnUploadProcessListener(CustomerAddRecordActivity.this);
						uploadManager
								.uploadFile(
										mUploadFile,
										"img",
										"http://203.0.113.10:8889/manyresources",
										null);

					} else {
						// recordid "0" is sent for this new record. Latitude, longitude and
						// location are already in mAbRequestParams if a place was fetched.
						mAbRequestParams.put("recordid", "0");
						// The identity list is loaded from the database once and then cached on
						// the application object; listuserid and listid are added only when their
						// parts exist.
						if (mQkyApplication.mIdentityList == null) {
							mQkyApplication.mIdentityList = DbUtil
									.getIdentityList(mContext);
						}
						if (mQkyApplication.mIdentityList != null) {
							if (mQkyApplication.mIdentityList.getIdentity() != null)
								mAbRequestParams.put("listuserid",
										mQkyApplication.mIdentityList
												.getIdentity().getSysid());
							if (mQkyApplication.mIdentityList.getSocial() != null) {
								mAbRequestParams.put("listid",
										mQkyApplication.mIdentityList
												.getSocial().getListid());
							}
						}

						mAbRequestParams.put("crmtext", content);
						mAbRequestParams.put("activetype",
								mRecordLabel);
						mAbRequestParams.put("customerid", mCustomerId);
						mAbRequestParams.put("comefrom", "1");
						mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(
								mAbRequestParams,
								new AddRecordHttpResponseListener());
					}
				}
			}
		});
	}
	
	
	/**
	 * Handles the add-record response for all three submit paths: the direct send, the handler's
	 * message 102 and UploadImageListener.onSuccess.
	 */
	class AddRecordHttpResponseListener extends AbStringHttpResponseListener{
		
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(mContext, "发送失败");
		}

		@Override
		public void onFinish() {
			// The dismiss is wrapped so that an exception there still lets the notification cancel
			// below run.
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
			// Replaces any earlier dialog reference, so onFinish dismisses the one created for
			// this request.
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
			mDialog.show();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				// Code "0" shows the server's msg. Code "1" broadcasts the record action so
				// registered receivers can react, and closes the screen. Other codes do nothing.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext,
							jsonObject.getString("msg"));

				} else if ("1".equals(jsonObject.getString("code"))) {
					AbLogUtil.i(mContext, "添加跟进成功");
					Intent intent = new Intent("com.talnevel.app.RECORD_RECEIVED_ACTION");
					sendBroadcast(intent);
					finish();
				}
			}
		}
		
	}

	@SuppressLint("InflateParams")
	private void showDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_photo, null);
		// Dialog对象
		final Dialog dialog = new Dialog(this, R.style.dialog_std);
		// 添加布局文件到Dialog对象
		dialog.setContentView(layout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wmParams = dialogWindow.getAttributes();
		wmParams.x = 0;
		wmParams.y = getWindowManager().getDefaultDisplay().getHeight();
		wmParams.width = LayoutParams.MATCH_PARENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wmParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Button photo = (Button) layout.findViewById(R.id.select_photo);
		Button camera = (Button) layout.findViewById(R.id.select_camera);
		Button cancel = (Button) layout.findViewById(R.id.select_cancel);
		photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(
						AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				// 从图库中选择图片
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				intentFromGallery.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentFromGallery, 1025);
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(
						AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());

				// 拍照赋值
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// With no output URI given, the camera returns only a small bitmap in the "data"
				// extra, which case 1024 reads.
				startActivityForResult(intentFromCapture, 1024);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * The name is fixed, so each new image overwrites the previously saved file in /myImage/.
	 */
	final String getPhotoFileName() {
		return "temp_image_000.jpg";
	}

	@OnClick(R.id.crm_record_aboutsomeone_layout)
	public void clickAboutSomeOne(View v) {
		Intent intent = new Intent(this, SelectAboutSomeOneActivity.class);
		intent.putExtra(SelectAboutSomeOneActivity.SELECTLIST, mAboutSomeList);
		startActivityForResult(intent, RECORD_ABOUT_SOMEONE);
	}

	@OnClick(R.id.crm_record_label_layout)
	public void clickLabel(View v) {
		// The picker returns a Dictionary in the "dic" extra under request code RECORD_LABEL; the
		// currently shown label text is passed as "currentdic".
		Intent intent = new Intent(this, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 6);
		intent.putExtra("currentdic", mRecordLabelView.getText().toString());
		startActivityForResult(intent, RECORD_LABEL);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void initUpload(int fileSize) {

		Message message = Message.obtain();
		message.what = 103;
		message.arg1 = fileSize;
		handler.sendMessage(message);

	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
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

	/**
	 * Older upload callback that retries through qkyUploadUserHead on status 900. For example,
	 * starting from 5, five failures in a row with 900 send five retries, and the sixth failure
	 * goes to the else branch.
	 */
	class UploadImageListener extends BaseListener {

		public UploadImageListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			if (statusCode == 900 && maxRetry > 0) {
				maxRetry--;
				mQkyApplication.mQkyHttpConfig.qkyUploadUserHead(mImageParams,
						new UploadImageListener(mContext));
			} else {
				if (mNotificationManager != null
						&& mNotification != null) {
					mNotificationManager.cancel(1);
				}
				
				AbLogUtil.i(mContext, "上传图片失败");
			}
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onStart() {

			// Posts notification id 1 with a tap action that opens the customer detail screen,
			// then cancels the same id right away.
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotification = new Notification();
			mNotification.tickerText = "发送中...";
			mNotification.when = System.currentTimeMillis(); // 设置时间发生时间
			mNotification.icon = R.drawable.ic_launcher;
			mNotification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
			Intent i = new Intent(mContext, CustomerDetailActivity.class);
			i.putExtra("customer", mCustomer);
			/* 定义一个PendingIntent对象，当用户点击通知时，系统会自动触发这个对象所包含的Intent对象(即执行跳转) */
			PendingIntent contentIntent = PendingIntent.getActivity(mContext,
					0, i, 0);
			mNotification.setLatestEventInfo(mContext, "", "发送中...",
					contentIntent);
			mNotificationManager.notify(1, mNotification);
			
			// 关闭通知
			if (mNotificationManager != null
					&& mNotification != null) {
				mNotificationManager.cancel(1);
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Here success is "msg" equal to "1", unlike AddRecordHttpResponseListener, which
			// reads "code". The whole upload response is forwarded as "urljson".
			maxRetry = 5;
			JSONObject jsonObject = JSON.parseObject(content);
			String result = jsonObject.getString("msg");
			if (result != null && result.equals("1")) {
				mAbRequestParams.put("recordid", "0");
				mAbRequestParams.put("urljson", jsonObject.toJSONString());
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}
				if (mQkyApplication.mIdentityList != null) {
					if (mQkyApplication.mIdentityList.getIdentity() != null)
						mAbRequestParams.put("listuserid",
								mQkyApplication.mIdentityList.getIdentity()
										.getSysid());
					if (mQkyApplication.mIdentityList.getSocial() != null) {
						mAbRequestParams.put("listid",
								mQkyApplication.mIdentityList.getSocial()
										.getListid());
					}
				}

				mAbRequestParams.put("crmtext",
						mEditText.getText().toString().trim());
				mAbRequestParams.put("activetype",
						mRecordLabel);
				mAbRequestParams.put("customerid", mCustomerId);
				mAbRequestParams.put("comefrom", "1");
				mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(
						mAbRequestParams,
						new AddRecordHttpResponseListener());

			} else {
				if (mNotificationManager != null
						&& mNotification != null) {
					mNotificationManager.cancel(1);
				}
				LogUtils.i("CustomerAddRecordActivity", "图片上传失败");
				AbToastUtil.showToast(mContext, "发送失败");
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 101:
				if (mNotificationManager != null
						&& mNotification != null) {
					mNotificationManager.cancel(1);
				}
				AbToastUtil.showToast(mContext, "上传图片失败");
				break;
			// Builds the same "sending" notification as UploadImageListener.onStart and cancels it
			// at once; id 1 is the id every failure path also cancels.
			case 103:

				
				mNotificationManager = (NotificationManager) mContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotification = new Notification();
				mNotification.tickerText = "发送中...";
				mNotification.when = System.currentTimeMillis(); // 设置时间发生时间
				mNotification.icon = R.drawable.ic_launcher;
				mNotification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
				Intent i = new Intent(mContext, CustomerDetailActivity.class);
				i.putExtra("customer", mCustomer);
				/* 定义一个PendingIntent对象，当用户点击通知时，系统会自动触发这个对象所包含的Intent对象(即执行跳转) */
				PendingIntent contentIntent = PendingIntent.getActivity(
						mContext, 0, i, 0);
				mNotification.setLatestEventInfo(mContext, "", "发送中...",
						contentIntent);
				mNotificationManager.notify(1, mNotification);
				

				// 关闭通知
				if (mNotificationManager != null
						&& mNotification != null) {
					mNotificationManager.cancel(1);
				}

				break;
			case 102:
				// Prefixing an empty string turns a null body into the text "null" for logging and
				// parsing.
				String info = "" + msg.obj;
				AbLogUtil.i(mContext, info);
				
				AbLogUtil.i(mContext, msg.obj.toString());
				JSONObject jsonObject = JSON.parseObject(info);
				String result = jsonObject.getString("msg");
				// An upload succeeded only when the body's "msg" is "1"; the record is then built
				// exactly as in the direct path, plus "urljson".
				if (result != null && result.equals("1")) {
					mAbRequestParams.put("recordid", "0");
					mAbRequestParams.put("urljson", jsonObject.toJSONString());
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null) {
						if (mQkyApplication.mIdentityList.getIdentity() != null)
							mAbRequestParams.put("listuserid",
									mQkyApplication.mIdentityList.getIdentity()
											.getSysid());
						if (mQkyApplication.mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid",
									mQkyApplication.mIdentityList.getSocial()
											.getListid());
						}
					}

					mAbRequestParams.put("crmtext",
							mEditText.getText().toString().trim());
					mAbRequestParams.put("activetype",
							mRecordLabel);
					mAbRequestParams.put("customerid", mCustomerId);
					mAbRequestParams.put("comefrom", "1");
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(
							mAbRequestParams,
							new AddRecordHttpResponseListener());
				} else {
					AbToastUtil.showToast(mContext, "发送失败");
					AbLogUtil.i(mContext, "上传图片失败");
					if (mNotificationManager != null
							&& mNotification != null) {
						mNotificationManager.cancel(1);
					}
				}

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@OnClick(R.id.crm_record_add_image)
	public void onAddImageClick(View view) {
		showDialog();
	}

	@OnClick(R.id.crm_record_add_gettag_layout)
	public void onGetPlaceClick(View view) {
		if (!QkyCommonUtils.isNetWorkConnected(CustomerAddRecordActivity.this)) {
			AbToastUtil.showToast(CustomerAddRecordActivity.this, R.string.connectivity_manager_service);
			return;
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置精度高
		// Asks for bd09ll coordinates and an address, so getAddrStr can fill mlocation.
		option.setCoorType("bd09ll"); // 设置经纬度以百度地图协议返回
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				try {
					if (location == null) {
						mPlaceView.setText("获取失败，请点击再次获取");
						mLocationClient.stop();
					} else {
						mlocation = location.getAddrStr();
						// The SDK can return the text "null" as the address, so that is treated as
						// a failed lookup too. The coordinates are still stored below.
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
						// The client stops after the first result, so each tap gets one fix.
						mLocationClient.stop();
					}
				} catch (Exception ex) {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RECORD_LABEL:
			if (resultCode == RESULT_OK) {
				Dictionary label = null;
				if (data != null) {
					if (data.getExtras() != null) {
						label = (Dictionary) data.getExtras().get("dic");
					}
				}

				if (label != null) {
					mRecordLabel = label.getDic_value();
					mRecordLabelView.setText(label.getDic_show());
				}
			}
			break;
		case RECORD_ABOUT_SOMEONE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getExtras() != null) {
						try {
							// Unchecked cast; if the extra has another type, the exception is
							// swallowed and the old list stays.
							mAboutSomeList = (ArrayList<SuperMember>) data
									.getExtras().get(
											SelectAboutSomeOneActivity.SELECTLIST);
						} catch (Exception e) {
						}

					}
				}
				if (mAboutSomeList != null) {
					StringBuffer sb = new StringBuffer("");
					StringBuffer atsb = new StringBuffer("");
					// Builds two forms of the same names: "A,B" for the label and "@A @B "
					// appended to the text. A name already mentioned in the text is not
					// appended again.
					for (int i = 0; i < mAboutSomeList.size(); i++) {
						sb.append(mAboutSomeList.get(i).getMember()
								.getUser_name());
						if (!mEditText.getText().toString().contains("@"
								+ mAboutSomeList.get(i).getMember().getUser_name() + " ")) {
							atsb.append("@");
							atsb.append(mAboutSomeList.get(i).getMember()
									.getUser_name());
							atsb.append(" ");
						}
						if (i != mAboutSomeList.size() - 1) {
							sb.append(",");
						}
					}
					// Example: list [Li, Wang] with text "hi @Li " gives the label "Li,Wang" and
					// appends "@Wang ", so the text becomes "hi @Li @Wang ".
					if (!TextUtils.isEmpty(sb.toString())) {
						mAboutSomeOneView.setText(sb.toString());
					} else {
						mAboutSomeOneView
								.setText(getResources().getString(R.string.crm_record_select_aboutsomeone));
					}
					if (!TextUtils.isEmpty(atsb.toString())) {

						String cont = mEditText.getText().toString();
						cont = cont + atsb.toString();
						mEditText.setText(cont);
						// Moves the cursor to the end of the extended text.
						mEditText.setSelection(mEditText.getText().length());
					}
				} else {
					mAboutSomeOneView
							.setText(getResources().getString(R.string.crm_record_select_aboutsomeone));
				}
			}
			break;

		case 1024:// 拍照返回
			// Cancelling the camera can return null data, in which case nothing changes.
			if (data != null) {
				FileOutputStream fos = null;
				Bitmap bitmap = null;
				try {
					bitmap = (Bitmap) data.getExtras().get("data");
					if (bitmap != null) {

						new File(Environment.getExternalStorageDirectory()
								+ "/myImage/").mkdirs();
						String savePath = Environment
								.getExternalStorageDirectory()
								+ "/myImage/"
								+ getPhotoFileName();

						fos = new FileOutputStream(savePath);
						// Quality 100 keeps the full detail of the camera thumbnail in the saved
						// file.
						bitmap.compress(CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
						fos = null;
						mUploadFile = new File(savePath);

						AbLogUtil.i(mContext, "照片已保存到：" + savePath);

						if (bitmap != null) {
							// A mutable copy is kept for the preview because the original bitmap
							// is recycled in the finally block below.
							mBitmap = bitmap.copy(bitmap.getConfig(), true);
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
						fos = null;
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						// 回收并且置为null
						bitmap.recycle();
						bitmap = null;
					}
				}
			}
			break;

		case 1025:// 从媒体中选中图片回调
			if (data != null) {
				FileOutputStream fos = null;
				Bitmap bitmap = null;
				try {
					Uri uri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// Gets the image's file path from the MediaStore DATA column; the inner
					// finally closes the cursor even if reading the path fails.
					Cursor cursor = getContentResolver().query(uri,
							filePathColumn, null, null, null);
					String imagePath;
					try {
						cursor.moveToFirst();

						imagePath = cursor.getString(cursor
								.getColumnIndex(filePathColumn[0]));
					} finally {
						cursor.close();
					}
					File file = new File(imagePath);
					AbLogUtil.i("CrmAddAgreementActivity",
							"file size = " + file.length());
					new File(Environment.getExternalStorageDirectory()
							+ "/myImage/").mkdirs();
					String savePath = Environment
							.getExternalStorageDirectory()
							+ "/myImage/"
							+ getPhotoFileName();

					// The EXIF rotation of the source, applied after decoding so the saved file is
					// upright.
					int degree = ImageUtils.readPictureDegree(imagePath);

					Options options = new Options();
					if (file != null && file.exists()) {
						fos = new FileOutputStream(savePath);

						// First pass reads only the size; no pixels are decoded.
						options.inJustDecodeBounds = true;
						bitmap = BitmapFactory
								.decodeFile(file.getPath(), options);

						// Example: 1800x1200 gives tmpHeight 1200*450/1800=300 and inSampleSize 4,
						// so it decodes at 450x300. Integer division and BitmapFactory's rounding
						// down to a power of two mean 1400 wide gives 3, treated as 2, which
						// decodes at 700 wide. Images narrower than 450 decode at full size.
						final int desWidth = 450;// 最终要压缩成 宽度为450的图像
						if (options.outWidth >= desWidth) {
							// 宽度设为450，高度等比例缩放
							final int tmpHeight = options.outHeight * desWidth
									/ options.outWidth;
							options.inSampleSize = options.outWidth / desWidth;
							// 设置大小，这个一般是不准确的，是以inSampleSize的为准，但是如果不设置却不能缩放
							options.outWidth = desWidth;
							options.outHeight = tmpHeight;
						}

						options.inJustDecodeBounds = false;

						bitmap = BitmapFactory
								.decodeFile(file.getPath(), options);

						if (degree != 0) {
							// 旋转图片
							bitmap = ImageUtils.rotaingImageView(degree, bitmap);
						}
						// 将bitmap输出到文件流保存到本地
						bitmap.compress(CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
						fos = null;
						// Set only after the file is fully written and closed, so submit never
						// uploads a partial file.
						mUploadFile = new File(savePath);
					}

					// The preview copy is made after rotation, so it matches the saved file.
					if (bitmap != null) {
						mBitmap = bitmap.copy(bitmap.getConfig(), true);
					}
					if (mBitmap != null) {
						mAddImage.setImageBitmap(mBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
					AbToastUtil.showToast(mContext, "添加图片失败");
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						fos = null;
					}
					// Recycles the decoded (or rotated) bitmap; the preview lives on in mBitmap.
					if (bitmap != null && !bitmap.isRecycled()) {
						// 回收并且置为null
						bitmap.recycle();
						bitmap = null;
					}
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking for analytics, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("CustomerAddRecordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CustomerAddRecordActivity");
		MobclickAgent.onPause(this);
	}
}
