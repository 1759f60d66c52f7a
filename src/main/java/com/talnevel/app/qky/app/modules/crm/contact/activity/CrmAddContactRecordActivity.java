/*
 * Screen for adding a follow-up record to a CRM contact. The user must choose a label and type
 * text, and may also attach one photo, tag members, and add the current location before submitting
 * from the title bar's done button. The label, tagged members and photo come back through
 * onActivityResult. The location arrives in a LocationClient callback that writes straight into
 * mAbRequestParams, so it is included in whichever submission follows. With a saved photo,
 * submission first uploads the file through UploadManager, whose onUploadDone result is relayed to
 * the handler, which then posts the record; without one the record is posted at once.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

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
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.modules.common.activity.SelectAboutSomeOneActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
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

public class CrmAddContactRecordActivity extends BaseActivity implements
		UploadListener {
	/**
	 * Set to this in onCreate before initTitleBar runs; the handler, listeners and title bar
	 * button all read it, so they depend on onCreate having run first.
	 */
	Context mContext;
	/**
	 * Progress notification posted under id 1; every cancel call in this class targets that id,
	 * and each first checks that both the notification and its manager exist.
	 */
	Notification mNotification;
	NotificationManager mNotificationManager;
	private AbTitleBar mAbTitleBar;

	@ViewInject(R.id.addrecord_edit_label)
	private TextView mRecordLabelView;
	@ViewInject(R.id.addrecord_edit_text)
	EditText mEditText;
	@ViewInject(R.id.addrecord_add_image)
	private ImageView mAddImage;
	@ViewInject(R.id.addrecord_location_text)
	TextView mPlaceView;
	@ViewInject(R.id.addrecord_tv_aboutsome_text)
	private TextView mAboutSomeOneView;

	/**
	 * Contact from the "contact" extra; in this class it is only passed on as the "customer" extra
	 * of the notification's intent to CrmContactDetailActivity.
	 */
	CrmContact mContact;
	/**
	 * Members chosen in SelectAboutSomeOneActivity; sent back to that screen as the current
	 * selection and replaced by whatever it returns with RESULT_OK.
	 */
	private ArrayList<SuperMember> mAboutSomeList;
	// 获取地址
	LocationClient mLocationClient;
	public Dialog mDialog;
	private Dictionary mFirstLabel;
	/**
	 * Dictionary value of the chosen label, sent as "activetype"; mRecordLabelView shows the
	 * display text instead. An empty value blocks submission in the title bar's click handler.
	 */
	String mRecordLabel;
	/**
	 * Read from the "contactid" string extra and sent unchanged with every record request.
	 */
	String mContactId;
	IdentityList mIdentityList;

	/**
	 * Request codes for the label and member pickers; the camera and gallery use the literal codes
	 * 1024 and 1025 instead.
	 */
	private static final int RECORD_LABEL = 1;
	private static final int RECORD_ABOUT_SOMEONE = 2;
	protected String mContent;

	protected String mlocation;
	protected String mlongitude;
	protected String mlatitude;
	protected String mRelationid = "0";

	protected File tempFile;

	protected static final int UPLOAD_IMAGE = 0x00;
	int maxRetry = 5;
	/**
	 * Preview copy of the chosen photo. A copy is kept because the decoded original is recycled in
	 * onActivityResult's finally block; this copy is recycled in onDestroy.
	 */
	private Bitmap mBitmap = null;

	AbRequestParams mImageParams;
	/**
	 * Set only after a photo has been written to the fixed file under /myImage/; whether it exists
	 * decides if submitting uploads an image first.
	 */
	File mUploadFile;


	/**
	 * Runs upload callbacks on the thread that built the activity, Android's main thread, so views
	 * and toasts may be touched. Message 103 shows the notification, 101 reports a failed upload,
	 * and 102 carries the upload server's JSON text in obj.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				String result = "" + msg.obj;
				AbLogUtil.i(mContext, result);
				AbLogUtil.i(mContext, msg.obj.toString());
				// A successful upload has "msg" equal to "1". The whole response is then forwarded
				// as "urljson" along with the same fields the no-photo path sends, and the text is
				// trimmed here.
				JSONObject jsonObject = JSON.parseObject(result);
				String code = jsonObject.getString("msg");
				if (code != null && code.equals("1")) {
					mAbRequestParams.put("recordid", "0");
					mAbRequestParams.put("urljson", jsonObject.toJSONString());
					if (mIdentityList != null) {
						if (mIdentityList.getIdentity() != null) {
							mAbRequestParams.put("listuserid",
									mIdentityList.getIdentity().getSysid());
						}
						if (mIdentityList.getSocial() != null) {
							mAbRequestParams.put("listid",
									mIdentityList.getSocial().getListid());
						}
					}
					mAbRequestParams.put("crmtext", mEditText.getText()
							.toString().trim());
					mAbRequestParams.put("activetype", mRecordLabel);
					mAbRequestParams.put("contactid", mContactId);
					mAbRequestParams.put("comefrom", "1");
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams,
							new AddRecordHttpResponseListener());
				} else {
					AbToastUtil.showToast(mContext, "发送失败");
					AbLogUtil.i(mContext, "上传图片失败");
					if (mNotificationManager != null && mNotification != null) {
						mNotificationManager.cancel(1);
					}
				}

				break;
			case 101:
				if (mNotificationManager != null && mNotification != null) {
					mNotificationManager.cancel(1);
				}
				AbToastUtil.showToast(mContext, "上传图片失败");
				break;
			case 103:
				mNotificationManager = (NotificationManager) mContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Uses the legacy Notification fields and setLatestEventInfo; tapping it opens
				// CrmContactDetailActivity for the current contact, and FLAG_AUTO_CANCEL removes
				// it on tap.
				mNotification = new Notification();
				mNotification.tickerText = "发送中...";
				mNotification.when = System.currentTimeMillis();
				mNotification.icon = R.drawable.notification_icon;
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent notificationIntent = new Intent(mContext,
						CrmContactDetailActivity.class);
				notificationIntent.putExtra("customer", mContact);
				PendingIntent contentIntent = PendingIntent.getActivity(
						mContext, 0, notificationIntent, 0);
				mNotification.setLatestEventInfo(mContext, "", "发送中...",
						contentIntent);
				mNotificationManager.notify(1, mNotification);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 返回固定的图片文件名
	 * 
	 * @return
	 */
	final String getPhotoFileName() {
		// Camera and gallery photos are both saved under this one name, so each new pick
		// overwrites the previous file and mUploadFile always refers to the latest.
		return "temp_image_000.jpg";
	}

	/**
	 * 初始化AbTitleBar
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.title_addcustomerrecordactivity);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView mAddContactView = new ImageView(mContext);
		mAddContactView.setImageResource(R.drawable.menu_done_white);
		mAbTitleBar.addRightView(mAddContactView);
		mAddContactView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks run in order: first the label, then non-empty text. Only when both pass
				// is anything sent, and each failure shows its own toast.
				if (TextUtils.isEmpty(mRecordLabel)) {
					AbToastUtil.showToast(mContext, R.string.toast_record_label);
				} else {

					String str = mEditText.getText().toString();
					if (TextUtils.isEmpty(str)) {
						AbToastUtil.showToast(mContext,
								R.string.toast_record_content);
					} else {
						// With a saved photo the record waits for the upload. UploadManager
						// reports back to this activity through initUpload and onUploadDone, and
						// the handler posts the record only if the upload succeeds.
						if (mUploadFile != null && mUploadFile.exists()) {
							UploadManager manager = UploadManager.getInstance();
							manager.setOnUploadProcessListener(CrmAddContactRecordActivity.this);
							manager.uploadFile(mUploadFile, "img",
									"http://203.0.113.1:8889/manyresources", null);
						} else {
							// Direct path: recordid "0" plus the identity ids when present.
							// Latitude, longitude and location are already in mAbRequestParams if
							// a location was fetched, and the text is sent untrimmed here.
							mAbRequestParams.put("recordid", "0");
							if (mIdentityList != null) {
								if (mIdentityList.getIdentity() != null) {
									mAbRequestParams.put("listuserid",
											mIdentityList.getIdentity()
													.getSysid());
								}
								if (mIdentityList.getSocial() != null) {
									mAbRequestParams.put("listid",
											mIdentityList.getSocial().getListid());
								}
							}
							mAbRequestParams.put("crmtext", str);
							mAbRequestParams.put("activetype", mRecordLabel);
							mAbRequestParams.put("contactid", mContactId);
							mAbRequestParams.put("comefrom", "1");
							mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(
									mAbRequestParams,
									new AddRecordHttpResponseListener());
						}
					}
				}
			}
		});
	}

	/**
	 * 对话框
	 */
	@SuppressLint("InflateParams")
	private void showDialog() {

		final View dialogView = getLayoutInflater().inflate(
				R.layout.s_dialog_profileimage, null);

		final Dialog dialog = new Dialog(this, R.style.dialog_from_bottom);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// With the bottom dialog style, setting y to the display height pins the full-width sheet
		// to the bottom edge of the screen.
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		Button upload_image_from_gallery = (Button) dialogView
				.findViewById(R.id.upload_image_from_gallery);
		Button upload_image_from_camera = (Button) dialogView
				.findViewById(R.id.upload_image_from_camera);
		Button upload_image_cancel = (Button) dialogView
				.findViewById(R.id.upload_image_cancel);

		upload_image_from_gallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Both choices close the dialog first, then start a picker whose result arrives in
				// onActivityResult under the matching request code.
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// Handled as the gallery result (1025) in onActivityResult.
				startActivityForResult(intent, 1025);
			}

		});

		upload_image_from_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Handled as the camera result (1024). No output file is supplied, so the result
				// carries only the thumbnail bitmap in the "data" extra.
				startActivityForResult(intent, 1024);
			}
		});

		upload_image_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	@OnClick(R.id.addrecord_tv_aboutsome)
	public void clickAboutSomeOne(View v) {
		Intent intent = new Intent(this, SelectAboutSomeOneActivity.class);
		// Passes the current selection so the picker can start with it preselected.
		intent.putExtra(SelectAboutSomeOneActivity.SELECTLIST, mAboutSomeList);
		startActivityForResult(intent, RECORD_ABOUT_SOMEONE);
	}

	@OnClick(R.id.addrecord_label)
	public void clickLabel(View v) {
		Intent intent = new Intent(this, CustomDicSelectActivity.class);
		// Passes requestCode 6 and the label's current display text; the picked Dictionary comes
		// back in the "dic" extra.
		intent.putExtra("requestCode", 6);
		intent.putExtra("currentdic", mRecordLabelView.getText().toString());
		startActivityForResult(intent, RECORD_LABEL);
	}

	@Override
	public void initUpload(int num) {
		Message msgMessage = Message.obtain();
		msgMessage.what = 103;
		msgMessage.arg1 = num;
		handler.sendMessage(msgMessage);
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case RECORD_LABEL:
			if (resultCode == RESULT_OK) {
				Dictionary dic = null;
				if (data != null && data.getExtras() != null) {
					dic = (Dictionary) data.getExtras().get("dic");
				}
				// A result without a "dic" extra leaves the current label unchanged.
				if (dic != null) {
					mRecordLabel = dic.getDic_value();
					mRecordLabelView.setText(dic.getDic_show());
				}
			}
			break;
		case RECORD_ABOUT_SOMEONE:
			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					try {
						// A failed cast is swallowed, so the previous selection stays in place.
						mAboutSomeList = (ArrayList<SuperMember>) data
								.getExtras().get(
										SelectAboutSomeOneActivity.SELECTLIST);
					} catch (Exception e) {
					}
				}
				// Builds a comma list of names for display and appends "@name " mentions that the
				// text lacks. Example: selection [A, B] and text "hi @A " give "A,B" and append
				// "@B ", so the text becomes "hi @A @B ".
				if(mAboutSomeList != null){
					StringBuffer sb = new StringBuffer("");
					StringBuffer mSb = new StringBuffer("");
					for (int i = 0; i < mAboutSomeList.size(); i++) {
						sb.append(mAboutSomeList.get(i).getMember().getUser_name());
						if (!mEditText.getText().toString().contains("@"
								+ mAboutSomeList.get(i).getMember().getUser_name() + " ")) {
							mSb.append("@");
							mSb.append(mAboutSomeList.get(i).getMember().getUser_name() + " ");
						}
						if (i != mAboutSomeList.size() - 1) {
							sb.append(",");
						}
					}

					// An empty selection brings back the default prompt text.
					if (!TextUtils.isEmpty(sb.toString())) {
						mAboutSomeOneView.setText(sb.toString());
					} else {
						mAboutSomeOneView
								.setText(getResources().getString(
										R.string.addrecord_edittv_aboutsome));
					}
					if (!TextUtils.isEmpty(mSb.toString())) {
						// Only missing mentions are appended; the cursor then moves to the end of
						// the text.
						mEditText.setText(mEditText.getText().toString()
								+ mSb.toString());
						mEditText.setSelection(mEditText.getText().length());
					}
				}else{
					// A null selection also resets the view to the default prompt.
					mAboutSomeOneView
					.setText(getResources().getString(
							R.string.addrecord_edittv_aboutsome));
				}
			}
			break;
		// 拍照返回
		case 1024:
			if (null != data) {
				Bitmap photo = null;
				FileOutputStream baos = null;
				try {
					Bundle extras = data.getExtras();
					photo = (Bitmap) extras.get("data");
					// The thumbnail is written as a JPEG at quality 100 to external storage; the
					// /myImage/ directory is created on first use.
					if (photo != null) {
						String storage = Environment
								.getExternalStorageDirectory() + "/myImage/";
						File dirFile = new File(storage);
						if (!dirFile.exists()) { // 如果不存在目录
							dirFile.mkdirs(); // 创建该目录
						}

						String filename = Environment
								.getExternalStorageDirectory()
								+ "/myImage/"
								+ getPhotoFileName(); // 图片地址设置
						baos = new FileOutputStream(filename);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						baos.flush();
						baos.close();
						mUploadFile = new File(filename);
						AbLogUtil.i(mContext, "照片已保存到：" + filename);

						if (null != photo) {
							// The preview uses a mutable copy, because the finally block recycles
							// photo.
							mBitmap = photo.copy(photo.getConfig(), true);

						}
						mAddImage.setImageBitmap(mBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (baos != null) {
						try {
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (photo != null && !photo.isRecycled()) {
						photo.recycle();
					}
				}
			}
			break;
		case 1025:
			if (data != null) {
				Bitmap bitmap = null;
				File file = null;
				FileOutputStream baos = null;
				try {

					// The picked Uri is resolved to a file path through MediaStore's DATA column,
					// and the cursor is closed even if reading from it fails.
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					String picturePath;
					try {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						picturePath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
					file = new File(picturePath);

					AbLogUtil.i("CrmAddAgreementActivity", "file size = "
							+ file.length());
					String filename = Environment
							.getExternalStorageDirectory()
							+ "/myImage/"
							+ getPhotoFileName();
					// When the degree read from the source file is non-zero, the decoded bitmap is
					// replaced by ImageUtils.rotaingImageView's result before it is saved.
					int degree = ImageUtils.readPictureDegree(picturePath);
					new File(filename).getParentFile().mkdirs();
					BitmapFactory.Options opts = new BitmapFactory.Options();

					if (file != null && file.exists()) {
						baos = new FileOutputStream(filename);
						// 上传缩略图
						opts.inJustDecodeBounds = true;
						// The first decode only reads the image size. inSampleSize is the integer
						// ratio of width to 450. Example: 1800x1200 gives an inSampleSize of 4 and
						// about 450x300 pixels; any width under 450 is decoded at full size.
						bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
						int maxlength = 450;
						if (opts.outWidth >= maxlength) {

							int newHeight = (maxlength * opts.outHeight) / opts.outWidth;
							opts.inSampleSize = opts.outWidth / maxlength;
							opts.outWidth = maxlength;
							opts.outHeight = newHeight;
						}
						opts.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
						if (degree != 0) {
							bitmap = ImageUtils.rotaingImageView(degree, bitmap);
						}
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						baos.flush();
						baos.close();
						// The scaled copy, not the gallery original, becomes the file to upload.
						mUploadFile = new File(filename);
					}

					if (null != bitmap) {
						mBitmap = bitmap.copy(bitmap.getConfig(), true);
					}

					if (mBitmap != null) {
						mAddImage.setImageBitmap(mBitmap);
					}

				} catch (Exception ex) {
					// On failure the user sees a toast, and mUploadFile keeps whatever it held
					// before unless the save finished.
					ex.printStackTrace();
					AbToastUtil.showToast(mContext, "获取图片失败");
				} finally {
					if (baos != null) {
						try {
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			break;
		}
	}

	// 选取图片
	@OnClick(R.id.addrecord_add_image)
	public void onAddImageClick(View v) {
		showDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject so the @ViewInject fields find their
		// views.
		this.setAbContentView(R.layout.activity_addrecord);
		ViewUtils.inject(this);
		mContext = this;
		// Identity ids from the application object are attached to every record as "listuserid"
		// and "listid" when present.
		mIdentityList = mQkyApplication.mIdentityList;
		mImageParams = new AbRequestParams();
		initTitleBar();
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getExtras() != null) {
				mFirstLabel = (Dictionary) intent.getExtras().get("firstlabel");
				mContact = (CrmContact) intent.getExtras().get("contact");
			}
			mContactId = intent.getStringExtra("contactid");

		}

		// A "firstlabel" extra preselects the label; without one the label starts empty, which
		// blocks submission until the user picks one.
		if (mFirstLabel != null) {
			mRecordLabel = mFirstLabel.getDic_value();
			mRecordLabelView.setText(mFirstLabel.getDic_show());
		} else {
			mRecordLabel = "";
			mRecordLabelView.setHint("请点击选择标签");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Recycles the preview copy and stops any location client left running by a request that
		// never returned.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}

	}

	@OnClick(R.id.addrecord_get_location)
	public void onGetPlaceClick(View view) {
		if (!QkyCommonUtils.isNetWorkConnected(mContext)) {
			AbToastUtil.showToast(mContext, R.string.network_none);
		} else {
			// Each tap replaces the client; the old one is stopped first so only one listener can
			// write to the params.
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			mLocationClient = new LocationClient(getApplicationContext());// 实例化百度定位sdk
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Hight_Accuracy);// 高精度定位模式
			option.setCoorType("bd09ll");// 百度经纬度坐标
			option.setIsNeedAddress(true);// 设置返回具体位置，即可获取地址信息
			option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
			option.setOpenGps(true);// 打开GPS
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {

					try {
						// A null result shows the retry prompt and stops the client.
						if (location == null) {
							mPlaceView.setText("获取失败，请点击再次获取");
							mLocationClient.stop();
						} else {
							mlocation = location.getAddrStr();
							// The address may be missing or the text "null"; both show the retry
							// prompt, but the coordinates and address are still stored in
							// mAbRequestParams.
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
							// Stopping after the first fix makes each tap a single one-time
							// lookup.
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
	}

	/**
	 * 添加跟进请求回调
	 */
	private class AddRecordHttpResponseListener extends
			AbStringHttpResponseListener {

		@Override
		public void onFinish() {
			try {
				// Runs after success and after failure alike, closing the progress dialog and
				// removing the upload notification.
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
			// Opens the progress dialog that onFinish later closes.
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
			mDialog.show();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObj = JSON.parseObject(content);

			if (jsonObj != null) {
				// Code "0" shows the server's message and keeps the screen open. Code "1"
				// broadcasts CONTACT_RECORD_RECEIVED_ACTION and finishes; other codes and
				// unparsable bodies change nothing beyond onFinish's cleanup.
				if("0".equals(jsonObj.getString("code"))){
					AbToastUtil.showToast(mContext, jsonObj.getString("msg"));
				}else if("1".equals(jsonObj.getString("code"))){
					AbLogUtil.i(mContext, "添加跟进成功");
					Intent in = new Intent(
							"com.talnevel.app.qky.CONTACT_RECORD_RECEIVED_ACTION");
					sendBroadcast(in);
					finish();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {

			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			// The screen stays open with its inputs intact, so the user can submit again.
			AbToastUtil.showToast(mContext, "发送失败");
		}

	}

	private class UploadImageListener extends BaseListener {

		public UploadImageListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotification = new Notification();
			mNotification.tickerText = "发送中...";
			mNotification.when = System.currentTimeMillis();
			mNotification.icon = R.drawable.notification_icon;
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent notificationIntent = new Intent(mContext,
					CrmContactDetailActivity.class);
			notificationIntent.putExtra("customer", mContact);
			PendingIntent contentIntent = PendingIntent.getActivity(mContext,
					0, notificationIntent, 0);
			mNotification.setLatestEventInfo(mContext, "", "发送中...",
					contentIntent);
			mNotificationManager.notify(1, mNotification);
			if (mNotificationManager != null && mNotification != null) {
				mNotificationManager.cancel(1);
			}

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);

			AbLogUtil.i(mContext, "statusCode = " + statusCode);

			if (statusCode == 900&&maxRetry > 0) {// 失败后重试上传
				maxRetry--;
				mQkyApplication.mQkyHttpConfig.qkyUploadUserHead(mImageParams,
						new UploadImageListener(mContext));

			} else {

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
			maxRetry = 5;
			JSONObject jsonObject = JSON.parseObject(content);
			String code = jsonObject.getString("msg");

			if (code != null && code.equals("1")) {
				mAbRequestParams.put("recordid", "0");
				mAbRequestParams.put("urljson", jsonObject.toJSONString());
				if (mIdentityList != null) {
					if (mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("listuserid", mIdentityList
								.getIdentity().getSysid());
					}
					if (mIdentityList.getSocial() != null) {
						mAbRequestParams.put("listid", mIdentityList
								.getSocial().getListid());
					}
				}
				mAbRequestParams.put("crmtext", mEditText.getText().toString()
						.trim());
				mAbRequestParams.put("activetype", mRecordLabel);
				mAbRequestParams.put("contactid", mContactId);
				mAbRequestParams.put("comefrom", "1");
				mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams,
						new AddRecordHttpResponseListener());
			} else {
				if (mNotificationManager != null && mNotification != null) {
					mNotificationManager.cancel(1);
				}
				LogUtils.i("CustomerAddRecordActivity", "图片上传失败");
				AbToastUtil.showToast(mContext, "发送失败");
			}
		}

	}

	@Override
	public void onUploadProcess(int uploadSize) {

	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Response code 1 becomes message 102 carrying the server text; any other code becomes
		// 101. Both go through the handler so the UI work runs on its thread.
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

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking; onPageEnd/onPause here pair with onPageStart/onResume in onResume.
		MobclickAgent.onPageEnd("CrmAddContactRecordActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmAddContactRecordActivity");
		MobclickAgent.onResume(this);
	}
}
