/*
 * Builds the screen for adding a follow-up record to an agreement: the user picks a label,
 * optionally tags people, attaches one picture from the gallery or camera, optionally fetches the
 * current place, and types the text. The title bar's right button checks the label and text, then
 * either posts the record at once or first uploads the picture through UploadManager, whose
 * callbacks post messages 103, 102 or 101 to the handler. The record fields collect in the
 * inherited mAbRequestParams, which the location callback also fills.
 * AddRecordHttpResponseListener broadcasts and closes the screen when the server answers with code
 * "1".
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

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
import android.view.LayoutInflater;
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
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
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

public class CrmAddAgreementRecordActivity extends BaseActivity implements
		UploadListener {

	/**
	 * Set to this activity in onCreate before initTitleBar runs; listeners and the handler use it
	 * for toasts, dialogs and notifications.
	 */
	Context mContext;

	@ViewInject(2131231849)
	EditText mEditText;

	@ViewInject(2131231853)
	private TextView mRecordLabelView;

	@ViewInject(2131231855)
	private TextView mAboutSomeOneView;

	@ViewInject(2131231081)
	private ImageView mAddImage;

	/**
	 * Progress dialog created in AddRecordHttpResponseListener.onStart and dismissed in its
	 * onFinish.
	 */
	public Dialog mDialog;

	private AbTitleBar mAbTitleBar;

	/**
	 * Created empty in onCreate; it is only passed to qkyUploadUserHead on the status-900 retry in
	 * UploadImageListener.
	 */
	AbRequestParams mImageParams;

	// 文件
	File mUploadFile;
	protected File tempFile;
	/**
	 * Created on handler message 103 or in UploadImageListener.onStart. Each exit path cancels
	 * notification id 1, but only when both fields are non-null, so a send that never posted a
	 * notification skips the cancel.
	 */
	NotificationManager mNotificationManager;
	Notification mNotification;

	/**
	 * Taken from the "agreementid" string extra and sent as the "agreementid" request field.
	 */
	String mAgreementId;

	/**
	 * Dictionary value of the chosen label. It stays an empty string when none was chosen, and
	 * that blocks sending.
	 */
	String mRecordLabel;
	protected static final int UPLOAD_IMAGE = 0;
	/**
	 * Retries left for upload status 900 in UploadImageListener; reset to 5 on any successful
	 * upload response.
	 */
	int maxRetry = 5;
	/**
	 * Request codes for the label and people pickers; the gallery and camera use the literal codes
	 * 1025 and 1024.
	 */
	private static final int RECORD_LABEL = 1;
	private static final int RECORD_ABOUT_SOMEONE = 2;

	/**
	 * Last selection returned by the people picker; it is handed back to the picker each time it
	 * opens.
	 */
	private ArrayList<SuperMember> mAboutSomeList;

	/**
	 * Optional starting label from the "firstlabel" extra; it fills mRecordLabel and the label
	 * view in onCreate.
	 */
	private Dictionary mFirstLabel;

	@ViewInject(2131231851)
	TextView mPlaceView;

	/**
	 * Replaced on every place request; it is stopped before replacement, after its first result
	 * and in onDestroy.
	 */
	LocationClient mLocationClient;
	/**
	 * String forms of the last fix. The location callback also puts them into mAbRequestParams, so
	 * a place fetched before sending goes out with the record.
	 */
	protected String mlongitude;
	protected String mlatitude;
	protected String mlocation;

	/**
	 * Preview bitmap shown in mAddImage. It is a copy, because onActivityResult recycles the
	 * decoded bitmap in its finally block; onDestroy recycles this copy.
	 */
	private Bitmap mBitmap = null;

	protected String mRelationid = "0";

	/**
	 * Agreement from the "agreement" extra; it is put into the intent of the "sending"
	 * notification so tapping it opens the detail screen.
	 */
	CrmAgreement mAgreement;

	// 获取图片
	@SuppressLint("InflateParams")
	private void showDialog() {
		// Shows a bottom dialog with gallery, camera and cancel buttons; each button dismisses the
		// dialog first.
		LayoutInflater inflater = this.getLayoutInflater();
		View dialogView = inflater.inflate(2130903614, null);
		final Dialog dialog = new Dialog(CrmAddAgreementRecordActivity.this,
				2131493078);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(2131493079);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// The window spans the full width at x 0 and is pushed down by the full display height, so
		// it sits at the screen bottom.
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Applies the changed attributes to the dialog window.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button photo, camera, cancel;
		photo = (Button) dialogView.findViewById(2131233506);
		camera = (Button) dialogView.findViewById(2131233507);
		cancel = (Button) dialogView.findViewById(2131233508);
		photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				// Picks from external images; the result comes back under request 1025 with a
				// content Uri in data.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1025);
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
						getPhotoFileName());
				// No output Uri is given to the camera, so request 1024 returns only the small
				// bitmap in the "data" extra, and that is what the 1024 branch saves.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(intent, 1024);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Returns a fixed name, so the gallery and camera branches both write the same path and each
	 * new picture overwrites the last one.
	 */
	final String getPhotoFileName() {
		String fileName = "temp_image_000.jpg";

		return fileName;
	}

	/**
	 * Sets up the title bar and adds the right-side image that acts as the send button.
	 */
	private void initTitleBar() {
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(2131165862);
		mAbTitleBar.setTitleBarBackground(2130838876);
		mAbTitleBar
				.setTitleTextColor(this.getResources().getColor(2131099773));
		mAbTitleBar.setLogo(2130837767);

		ImageView mCompanyContactImg = new ImageView(mContext);
		mCompanyContactImg.setImageResource(2130837752);
		mAbTitleBar.addRightView(mCompanyContactImg);
		mCompanyContactImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The label is checked before the text, so with neither filled in only the label
				// toast appears.
				if (TextUtils.isEmpty(mRecordLabel)) {
					AbToastUtil.showToast(mContext,
							2131165868);
				} else {
					String mRecordContent = mEditText.getText().toString();
					if (TextUtils.isEmpty(mRecordContent)) {
						AbToastUtil.showToast(mContext,
								2131165869);
					} else {
						// With an image, only the upload starts here. The record itself is sent
						// once the upload succeeds (handler case 102). Without an image, the
						// record is sent straight away. The screen closes once the record is saved.
						if (mUploadFile != null && mUploadFile.exists()) {
							// The picture is sent as the "img" field. Progress comes back through
							// this activity's UploadListener methods, which pass it on as handler
							// messages.
							UploadManager uploadManager = UploadManager
									.getInstance();
							uploadManager
									.setOnUploadProcessListener(CrmAddAgreementRecordActivity.this);
							uploadManager
									.uploadFile(mUploadFile, "img",
											"http://203.0.113.10:8889/manyresources", null);
						} else {
							// The identity list is read from the database only when the
							// application copy is null. "listuserid" and "listid" are added only
							// when their parts exist, so the request can go out without them.
							mAbRequestParams.put("recordid", "0");
							if (mQkyApplication.mIdentityList == null) {
								mQkyApplication.mIdentityList = DbUtil
										.getIdentityList(mContext);
							}
							if (mQkyApplication.mIdentityList != null
									&& mQkyApplication.mIdentityList
											.getIdentity() != null) {
								mAbRequestParams.put("listuserid",
										mQkyApplication.mIdentityList
												.getIdentity().getSysid());
							}
							if (mQkyApplication.mIdentityList != null
									&& mQkyApplication.mIdentityList
											.getSocial() != null) {
								mAbRequestParams.put("listid", mQkyApplication.mIdentityList
										.getSocial().getListid());
							}
							// Besides these fields, the request carries any latitude, longitude
							// and location stored by an earlier place fetch.
							mAbRequestParams.put("crmtext", mRecordContent);
							mAbRequestParams.put("activetype", mRecordLabel);
							mAbRequestParams.put("agreementid", mAgreementId);
							mAbRequestParams.put("comefrom", "1");
							mQkyApplication.mQkyHttpConfig
									.qkyAddOrEditRecord(
											mAbRequestParams,
											new AddRecordHttpResponseListener());
						}
					}
				}
			}
		});
	}

	/**
	 * Handles the record request for the direct send, the handler's case 102 and
	 * UploadImageListener.onSuccess.
	 */
	private class AddRecordHttpResponseListener extends
			AbStringHttpResponseListener {
		@Override
		public void onStart() {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
			mDialog.show();
		}

		@Override
		public void onFinish() {
			// Exceptions from dismissing are swallowed, so the notification cancel below still
			// runs.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {

			}

			if (mNotificationManager != null && mNotification != null)
				mNotificationManager.cancel(1);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// A null parse result is ignored, and so is a response without a matching code.
			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				// Code "0" shows the server's message, and code "1" broadcasts that a record was
				// added and closes the screen. Any other code is ignored without feedback.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
				} else if ("1".equals(jsonObject.getString("code"))) {
					AbLogUtil.i(mContext, "添加跟进成功");
					Intent intent = new Intent(
							"com.talnevel.app.qky.AGREEMENT_RECORD_RECEIVED_ACTION");
					sendBroadcast(intent);
					finish();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			// On failure the form stays filled, so the user can press send again.
			AbLogUtil.i(mContext, "statusCode = "
					+ statusCode);
			AbToastUtil.showToast(mContext, "发送失败");
		}
	}

	@OnClick(2131231852)
	public void clickLabel(View v) {
		// Opens the dictionary picker with extra "requestCode" 6 and the currently shown label
		// text; the choice returns under RECORD_LABEL in the "dic" extra.
		Intent intent = new Intent(CrmAddAgreementRecordActivity.this,
				CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 6);
		intent.putExtra("currentdic", mRecordLabelView.getText().toString());
		startActivityForResult(intent, RECORD_LABEL);
	}

	/**
	 * Response handler for uploads through qkyUploadUserHead. In this code it is constructed only
	 * inside its own onFailure retry.
	 */
	private class UploadImageListener extends BaseListener {

		public UploadImageListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			// Builds the same "sending" notification as handler case 103.
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotification = new Notification();

			mNotification.tickerText = "发送中...";
			mNotification.when = System.currentTimeMillis();
			mNotification.icon = 2130838864;
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent(mContext,
					CrmAgreementDetailActivity.class);
			intent.putExtra("agreement", mAgreement);
			PendingIntent contentIntent = PendingIntent.getActivity(mContext,
					0, intent, 0);
			mNotification.setLatestEventInfo(mContext, "", "发送中...",
					contentIntent);
			mNotificationManager.notify(1, mNotification);

			if (mNotificationManager != null && mNotification != null)
				mNotificationManager.cancel(1);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Any answer from the server restores the full retry budget.
			maxRetry = 5;

			JSONObject jsonObject = JSON.parseObject(content);
			String results = jsonObject.getString("msg");

			// Upload success is signalled by "msg" equal to "1"; the whole response JSON is then
			// sent as "urljson" with the same record fields as the direct send.
			if (results != null && results.equals("1")) {
				mAbRequestParams.put("recordid", "0");
				mAbRequestParams.put("urljson", jsonObject.toJSONString());
				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}
				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
							.getIdentity().getSysid());
				}
				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getSocial() != null) {
					mAbRequestParams.put("listid", mQkyApplication.mIdentityList
							.getSocial().getListid());
				}
				mAbRequestParams.put("crmtext", mEditText.getText().toString()
						.trim());
				mAbRequestParams.put("activetype", mRecordLabel);
				mAbRequestParams.put("agreementid", mAgreementId);
				mAbRequestParams.put("comefrom", "1");
				mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams,
						new AddRecordHttpResponseListener());
			} else {
				if (mNotificationManager != null && mNotification != null)
					mNotificationManager.cancel(1);
				LogUtils.i("CustomerAddRecordActivity", "图片上传失败");
				AbToastUtil.showToast(mContext, "发送失败");
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);

			AbLogUtil.i(mContext, "statusCode = "
					+ statusCode);
			// 900 时重试上传
			if (statusCode == 900 && maxRetry > 0) {
				maxRetry--;
				mQkyApplication.mQkyHttpConfig.qkyUploadUserHead(mImageParams,
						new UploadImageListener(mContext));
			} else {
				if (mNotificationManager != null && mNotification != null)
					mNotificationManager.cancel(1);
				AbLogUtil.i(mContext, "上传图片失败");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ViewUtils.inject must run before the label view is used below, and mContext must be set
		// before initTitleBar, which builds its ImageView with it.
		super.onCreate(savedInstanceState);
		setAbContentView(2130903182);
		ViewUtils.inject(this);
		mContext = this;
		mImageParams = new AbRequestParams();
		initTitleBar();
		Intent aIntent = getIntent();
		if (aIntent != null) {
			if (aIntent.getExtras() != null) {
				// Both extras are optional; the agreement id is read as a separate string extra
				// even when the bundle is null.
				mFirstLabel = (Dictionary) aIntent.getExtras().get("firstlabel");
				mAgreement = (CrmAgreement) aIntent.getExtras().get("agreement");
			}
			mAgreementId = aIntent.getStringExtra("agreementid");
		}
		// Without a starting label, mRecordLabel is the empty string and the view only shows a
		// hint, so the send button refuses until a label is picked.
		if (mFirstLabel != null) {
			mRecordLabel = mFirstLabel.getDic_value();
			mRecordLabelView.setText(mFirstLabel.getDic_show());
		} else {
			mRecordLabel = "";
			mRecordLabelView.setHint("请点击选择标签");
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Upload failed: clears the notification and shows a toast; the record is not sent.
			case 101:
				if (mNotificationManager != null && mNotification != null)
					mNotificationManager.cancel(1);
				AbToastUtil.showToast(mContext, "上传图片失败");
				break;
			case 102:
				// 上传成功后，发送消息
				String results2 = "" + msg.obj;
				AbLogUtil.i(mContext, results2);
				AbLogUtil.i(mContext, msg.obj.toString());
				JSONObject jsonObject2 = JSON.parseObject(results2);
				String results = jsonObject2.getString("msg");

				if (results != null && results.equals("1")) {
					mAbRequestParams.put("recordid", "0");
					mAbRequestParams.put("urljson", jsonObject2.toJSONString());
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null
							&& mQkyApplication.mIdentityList.getIdentity() != null) {
						mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
								.getIdentity().getSysid());
					}
					if (mQkyApplication.mIdentityList != null
							&& mQkyApplication.mIdentityList.getSocial() != null) {
						mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial()
								.getListid());
					}
					mAbRequestParams.put("crmtext", mEditText.getText()
							.toString().trim());
					mAbRequestParams.put("activetype", mRecordLabel);
					mAbRequestParams.put("agreementid", mAgreementId);
					mAbRequestParams.put("comefrom", "1");
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mAbRequestParams,
							new AddRecordHttpResponseListener());
				} else {
					AbToastUtil.showToast(mContext, "发送失败");
					AbLogUtil.i(mContext, "上传图片失败");
					if (mNotificationManager != null && mNotification != null)
						mNotificationManager.cancel(1);
				}

				break;
			case 103:
				// Upload started: posts notification id 1 with "sending" text that opens the
				// agreement detail; the file size in arg1 is not used.
				mNotificationManager = (NotificationManager) mContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotification = new Notification();

				mNotification.tickerText = "发送中...";
				mNotification.when = System.currentTimeMillis();
				mNotification.icon = 2130838864;
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;

				Intent intent = new Intent(mContext,
						CrmAgreementDetailActivity.class);
				intent.putExtra("agreement", mAgreement);
				PendingIntent contentIntent = PendingIntent.getActivity(
						mContext, 0, intent, 0);
				mNotification.setLatestEventInfo(mContext, "", "发送中...",
						contentIntent);
				mNotificationManager.notify(1, mNotification);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@OnClick(2131231854)
	public void clickAboutSomeOne(View v) {
		// Opens the people picker with the current selection; the result returns under
		// RECORD_ABOUT_SOMEONE.
		Intent intent = new Intent(CrmAddAgreementRecordActivity.this,
				SelectAboutSomeOneActivity.class);
		intent.putExtra(SelectAboutSomeOneActivity.SELECTLIST, mAboutSomeList);
		startActivityForResult(intent, RECORD_ABOUT_SOMEONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the results of both pickers, the gallery (1025) and the camera (1024); the
		// picture branches save a JPEG, set mUploadFile and show a preview copy.
		FileOutputStream outputStream = null;
		FileOutputStream outputStream2 = null;

		Bitmap bitmap = null;
		switch (requestCode) {
		case RECORD_LABEL:
			if (resultCode == RESULT_OK) {
				Dictionary entity = null;
				if (data != null) {
					if (data.getExtras() != null) {
						// An empty or missing "dic" extra leaves the previous label in place.
						entity = (Dictionary) data.getExtras().get("dic");
					}
				}
				if (entity != null) {
					mRecordLabel = entity.getDic_value();
					mRecordLabelView.setText(entity.getDic_show());
				}
			}
			break;
		case RECORD_ABOUT_SOMEONE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getExtras() != null) {
						try {
							// A bad cast is swallowed and keeps the earlier list.
							mAboutSomeList = (ArrayList<SuperMember>) data
									.getExtras().get(
											SelectAboutSomeOneActivity.SELECTLIST);
						} catch (Exception e) {
						}
					}
				}
				if (null != mAboutSomeList) {
					// showNames joins all names with commas. contextName adds "@name " only for
					// names not yet in the text. Example: selecting X and Y with text "hi @X "
					// gives the view "X,Y" and the text "hi @X @Y ". The check needs the trailing
					// space, so "@X" at the very end of the text without a space is added again.
					StringBuffer showNames = new StringBuffer("");
					StringBuffer contextName = new StringBuffer("");
					for (int i = 0; i < mAboutSomeList.size(); i++) {
						showNames.append(mAboutSomeList.get(i).getMember().getUser_name());
						if (!mEditText.getText().toString().contains("@"
								+ mAboutSomeList.get(i).getMember().getUser_name() + " ")) {
							contextName.append("@");
							contextName.append(mAboutSomeList.get(i).getMember().getUser_name())
									.append(" ");
						}
						if (i != mAboutSomeList.size() - 1) {
							showNames.append(",");
						}
					}

					// An empty selection shows the default string instead of a blank view.
					if (!TextUtils.isEmpty(showNames.toString())) {
						mAboutSomeOneView.setText(showNames.toString());
					} else {
						mAboutSomeOneView.setText(this.getResources()
								.getString(2131165858));
					}
					if (!TextUtils.isEmpty(contextName.toString())) {
						String mRecordContent = mEditText.getText().toString() + contextName.toString();
						mEditText.setText(mRecordContent);
						// Puts the cursor after the appended mentions.
						mEditText.setSelection(mEditText.getText().length());
					}

				} else {
					mAboutSomeOneView.setText(this.getResources().getString(
							2131165858));
				}
			}
			break;
		case 1025:
			if (data != null) {
				try {
					Uri mImageCaptureUri = data.getData();
					String filePath;
					String[] proj = { MediaStore.Images.Media.DATA };
					// Looks up the file path through the media DATA column. A null cursor or a
					// missing column throws, and the outer catch shows the "get picture failed"
					// toast.
					Cursor cursor = getContentResolver().query(
							mImageCaptureUri, proj, null, null, null);
					try {
						cursor.moveToFirst();
						int columnIndex = cursor
								.getColumnIndex(proj[0]);
						filePath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
					File pictureFile = new File(filePath);
					AbLogUtil.i("CrmAddAgreementActivity", "file size = "+pictureFile.length());
					new File(Environment.getExternalStorageDirectory()
							+ "/myImage/").mkdirs();
					String savePath = Environment
							.getExternalStorageDirectory()
							+ "/myImage/"
							+ getPhotoFileName();// 图片路径
					// Reads the rotation from the picture's metadata, so the saved copy is turned
					// upright below.
					int degree = ImageUtils.readPictureDegree(filePath);
					BitmapFactory.Options op = new BitmapFactory.Options();

					if(pictureFile != null && pictureFile.exists()){
						outputStream2 = new FileOutputStream(savePath);
						// The first decode reads only the size into op.
						op.inJustDecodeBounds = true;
						bitmap = BitmapFactory.decodeFile(pictureFile.getPath(), op);

						// Pictures 450 or more pixels wide are subsampled by width/450 with
						// integer division. Example: 1800x1200 gives inSampleSize 1800/450 = 4, so
						// about 450x300 is decoded. Narrower pictures decode at full size.
						if (op.outWidth >= 450) {
							int be = (op.outHeight * 450 / op.outWidth);
							op.inSampleSize = op.outWidth / 450;
							op.outWidth = 450;
							op.outHeight = be;
						}

						op.inJustDecodeBounds = false;
						bitmap = BitmapFactory
								.decodeFile(pictureFile.getPath(), op);
						if (degree != 0) {
							// 旋转图片
							bitmap = ImageUtils.rotaingImageView(degree, bitmap);
						}
						// Writes quality-100 JPEG to the fixed save path, and mUploadFile then
						// points at it for the send button.
						bitmap.compress(
								Bitmap.CompressFormat.JPEG, 100,
								outputStream2);
						outputStream2.flush();
						outputStream2.close();
						mUploadFile = new File(savePath);
					}
					// The copy survives the recycle in finally, which frees the decoded bitmap.
					if (bitmap != null) {
						mBitmap = bitmap.copy(bitmap.getConfig(), true);
					}
					if (mBitmap != null) {
						mAddImage.setImageBitmap(mBitmap);
					}

				} catch (Exception e) {
					e.printStackTrace();
					AbToastUtil.showToast(mContext, "获取图片失败");
				} finally {
					if (null != outputStream2) {
						try {
							outputStream2.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (null != bitmap && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			break;

		case 1024:
			// The camera thumbnail is saved to the same fixed path and shown as a copy; failures
			// only print the stack trace, with no toast.
			if (data != null) {
				Bitmap bitmap2 = null;
				try {
					bitmap2 = (Bitmap) data.getExtras().get("data");
					if (bitmap2 != null) {
						new File(Environment.getExternalStorageDirectory()
								+ "/myImage/").mkdirs();
						String savePath = Environment
								.getExternalStorageDirectory()
								+ "/myImage/"
								+ getPhotoFileName();// 图片路径
						outputStream = new FileOutputStream(savePath);
						bitmap2.compress(Bitmap.CompressFormat.JPEG, 100,
								outputStream);
						outputStream.flush();
						outputStream.close();

						mUploadFile = new File(savePath);
						AbLogUtil.i(mContext, "照片已保存到："
								+ savePath);
						if (bitmap2 != null) {
							mBitmap = bitmap2.copy(bitmap2.getConfig(), true);
						}
						mAddImage.setImageBitmap(mBitmap);

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (null != outputStream) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (null != bitmap2 && !bitmap2.isRecycled()) {
						bitmap2.recycle();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 跟进图片
	 * 
	 * @param v
	 */
	@OnClick(2131231081)
	public void onAddImageClick(View v) {
		showDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the preview copy and stops any location request still running.
		if (null != mBitmap && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	/**
	 * 获取当前位置
	 * 
	 * @param v
	 */
	@OnClick(2131231850)
	public void onGetPlaceClick(View v) {
		// Without a network only a toast is shown, and no location request starts.
		if (!QkyCommonUtils.isNetWorkConnected(mContext)) {
			AbToastUtil.showToast(mContext, 2131165378);
		} else {
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			// A new client per tap; the old one was stopped just above.
			mLocationClient = new LocationClient(getApplicationContext());
			// 设置定位条件
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Hight_Accuracy); // 设置定位模式
			option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
			option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向

			option.setOpenGps(true);
			mLocationClient.setLocOption(option);

			// The first result stops the client, so each tap gives one fix. The coordinates and
			// address also go into mAbRequestParams for the next send.
			mLocationClient.registerLocationListener(new BDLocationListener() {

				@Override
				public void onReceiveLocation(BDLocation location) {
					try {
						if (location == null) {
							mPlaceView.setText("获取失败，请点击再次获取");
							mLocationClient.stop();
						} else {
							mlocation = location.getAddrStr();
							// An empty address or the text "null" shows the retry message, but the
							// coordinates are still stored.
							if (TextUtils.isEmpty(mlocation)
									|| mlocation.equals("null")) {
								mPlaceView.setText("获取失败，请点击再次获取");
							} else {
								mPlaceView.setText(mlocation);
							}

							mlongitude = "" + location.getLongitude();
							mlatitude = "" + location.getLatitude();
							mAbRequestParams.put("latitude", mlatitude);

							mAbRequestParams.put("longitude", mlongitude);

							mAbRequestParams.put("location", mlocation);
							mLocationClient.stop();
						}
					} catch (Exception e) {
						// Any exception in the callback shows a toast and stops the client.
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

	@Override
	public void onUploadDone(int responseCode, String message) {

		// Response code 1 becomes message 102, which sends the record; any other code becomes 101,
		// which reports failure. Both carry the message text in obj.
		Message msg = Message.obtain();
		switch (responseCode) {
		case 1:
			msg.what = 102;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		default:
			// 提示失败原因
			msg.what = 101;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		}
	}

	@Override
	public void initUpload(int fileSize) {

		// Upload start becomes message 103, which posts the "sending" notification.
		Message msg = Message.obtain();
		msg.what = 103;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	/**
	 * Progress updates are ignored; the notification keeps its fixed text.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CrmAddAgreementRecordActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CrmAddAgreementRecordActivity");
		MobclickAgent.onResume(this);
	}
}
