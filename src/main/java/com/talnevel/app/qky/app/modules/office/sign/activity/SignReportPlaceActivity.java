/*
 * Lets the user report their current place with optional text, emoji, @-mentions, a related
 * customer and camera photos. The intent extra "fromcrm" picks the mode. In CRM mode, initAddress
 * gets a Baidu location fix, and sendClick hands coordinates, address and text back to the caller.
 * Otherwise coordinates come from the starting intent, and initParams and sendParame fill the
 * shared mAbRequestParams. When photos exist they are uploaded first; onUploadDone posts to the
 * handler, which then sends the track request that openTrack handles. The single mDialog is shown
 * and dismissed by the location callback, the handler and openTrack.
 */
package com.talnevel.app.qky.app.modules.office.sign.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.im.adapter.ExpressionAdapter;
import com.talnevel.app.qky.app.modules.im.adapter.ExpressionPagerAdapter;
import com.talnevel.app.qky.app.modules.im.widget.ExpandGridView;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.modules.office.space.adapter.ImageAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignReportPlaceActivity extends BaseActivity implements
		UploadListener {

	private InputMethodManager inputMethodManager;

	/**
	 * Read from the "app_share" preferences key "sysid" in onCreate; when non-empty it becomes
	 * customerid.
	 */
	String sysid;
	SharedPreferences.Editor editor;

	ImageAdapter mImageAdapter;

	ArrayList<SuperDepartMent> listSuperDepartMent;

	@ViewInject(R.id.place_text)
	TextView mSpaceText;

	@ViewInject(R.id.comment_image)
	private ImageView mImage;

	/**
	 * mlocation, mLatitude and mLongitude are written only by initAddress, and sendClick returns
	 * them in CRM mode.
	 */
	protected String mlocation;
	protected double mLatitude;

	protected double mLongitude;

	public Notification n;
	public NotificationManager nm;
	/**
	 * Progress dialog shared by every step. The first caller among initAddress, the 103 message
	 * and openTrack.onStart creates it with its own text, and later callers reuse that instance.
	 */
	public Dialog mDialog;
	/**
	 * Replaced on each initAddress call, and stopped again in onDestroy.
	 */
	LocationClient mLocationClient;
	String time;

	@ViewInject(R.id.relate_camera)
	private ImageView mCameraBtn;

	@ViewInject(R.id.imagebtn_photo)
	private ImageView mGalleryBtn;

	/**
	 * Both this field and mCommentEdittext are injected from the same view id, so they refer to
	 * the same EditText.
	 */
	@ViewInject(R.id.report_edit)
	private EditText mReportText;
	@ViewInject(R.id.report_edit)
	EditText mCommentEdittext;
	
	@ViewInject(R.id.mBottomViewLayout)
	private LinearLayout mBottomViewLayout;
	@ViewInject(R.id.mRelateCustomerLayout)
	private LinearLayout mRelateCustomerLayout;
	@ViewInject(R.id.mRelateCustomerText)
	private TextView mRelateCustomerText;

	private SignReportPlaceActivity mActivity;

	private String mAddress;
	// 表情
	@ViewInject(R.id.expressionViewpager)
	private ViewPager expressionViewpager;
	@ViewInject(R.id.layout_face_container)
	LinearLayout expressionContainer;

	@ViewInject(R.id.expressionPage1)
	private ImageView expressionPage1;
	@ViewInject(R.id.expressionPage2)
	private ImageView expressionPage2;
	@ViewInject(R.id.expressionPage3)
	private ImageView expressionPage3;
	@ViewInject(R.id.expressionPage4)
	private ImageView expressionPage4;
	@ViewInject(R.id.expressionPage5)
	private ImageView expressionPage5;
	/**
	 * Page indicator dots filled by initExpressionPageList; list index i is the dot for ViewPager
	 * page i.
	 */
	List<ImageView> mExpressionPageList = new ArrayList<ImageView>();
	/**
	 * Emoji names "ee_1" to "ee_99", split across the five grid pages by getGridChildView.
	 */
	private List<String> reslist;

	/**
	 * JPEG files written after each camera capture. Created only in the non-CRM branch of
	 * onCreate, and emptied after a successful upload.
	 */
	List<File> upLoadFiles;

	Context mContext;
	String machineID = null;
	/**
	 * Bitmaps kept for the preview and recycled in onDestroy.
	 */
	private List<Bitmap> mChooseBitmaps;
	/**
	 * lat and lon are the values sendParame sends. They come from the intent and are overwritten
	 * by any initAddress fix.
	 */
	private double lat;
	private double lon;

	private String content = "";

	/**
	 * Sent as "customerid"; set from saved preferences or from the customer picked in
	 * CustomerRelateActivity.
	 */
	private String customerid;
	/**
	 * Request codes for onActivityResult; UPLOAD_PHOTO below is the third one.
	 */
	private static final int ABOUT_SOMEONE = 0;
	private static final int CUSTOMERRELATE = 1;
	private String mComfrom = "1";
	/**
	 * When the intent carries a non-empty "eventid", onCreate hides the camera and gallery
	 * buttons.
	 */
	private String mEventid = "";
	private boolean isFromCrm = false;
	/**
	 * Saved preference "adress", shown as the related customer's name.
	 */
	String adress;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 103:
				try {
					if (mDialog == null) {
						mDialog = QkyCommonUtils.createProgressDialog(mContext,
								"发送中...");
						mDialog.show();
					} else if (!mDialog.isShowing()) {
						mDialog.show();
					}
				} catch (Exception e) {
					AbLogUtil.e("SignReportPlaceActivity", "show dialog error");
				}
				break;

			case 101:
				AbLogUtil.i(mContext, "上传图片失败");
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
					AbLogUtil.e("SignReportPlaceActivity", "dismiss error");
				}

				AbToastUtil.showToast(mContext, "发送失败");
				break;
			case 1:
				expressionContainer.setVisibility(View.VISIBLE);
				break;
			case REFRESH_IMAGE:
				mImageAdapter.notifyDataSetChanged();
				break;

			// The upload finished with code 1. A "msg" of "1" deletes the temporary photo files
			// and passes the whole upload response as "urljson" into the same track request that
			// is sent directly when there are no photos.
			case 102:
				String s = msg.obj + "";
				AbLogUtil.i(mContext, s);
				AbLogUtil.i(mContext, msg.obj.toString());
				// The upload response must be JSON; its "msg" field decides success.
				JSONObject jsonobj = JSON.parseObject(s);
				String errmsg = jsonobj.getString("msg");
				AbLogUtil.i("linnet", "errmsg = " + errmsg);
				if (errmsg != null && errmsg.equals("1")) {
					if (upLoadFiles != null) {
						for (int i = 0; i < upLoadFiles.size(); i++) {
							if (upLoadFiles.get(i) != null
									&& upLoadFiles.get(i).exists())
								upLoadFiles.get(i).delete();
						}
						upLoadFiles.clear();
					}
					// The track request carries the raw upload response, not a parsed list of
					// URLs.
					mAbRequestParams.put("urljson", s);
					mQkyApplication.mQkyHttpConfig.qkyOpenTrack(mAbRequestParams,new openTrack());
				} else {
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
						AbLogUtil.e("SignReportPlaceActivity", "dismiss error");
					}

					AbToastUtil.showToast(mContext, "发送失败");
					AbLogUtil.i(mContext, "上传图片失败");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Same value as ABOUT_SOMEONE, but one is a handler message code and the other an activity
	 * request code, so they never meet.
	 */
	protected static final int REFRESH_IMAGE = 0x000;
	private static final String TAG = "SignReportPlaceActivity";

	private static final int UPLOAD_PHOTO = 1024;

	protected File tempFile;

	@OnClick(R.id.title_bar_back_relative)
	private void backClick(View v) {
		finish();
	}

	@OnClick(R.id.place_text)
	private void clickAddress(View v) {
		initAddress();
	}

	/**
	 * Picks an id in three steps: the telephony device id, then the Wi-Fi MAC if that is empty,
	 * then ANDROID_ID if still empty. Any exception, such as a missing permission, returns null.
	 * onCreate stores the result as machineID, and it is sent as "machineid".
	 */
	public static String getDeviceInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			return device_id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 表情分页时，获取分页数据view
	 * 
	 * @param i
	 * @return
	 */
	@SuppressWarnings({ "unused", "unchecked", "rawtypes" })
	private View getGridChildView(int i) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		if (i == 1) {
			list.addAll(reslist.subList(0, 20));
		} else if (i == 2) {
			list.addAll(reslist.subList(20, 40));
		} else if (i == 3) {
			list.addAll(reslist.subList(40, 60));
		} else if (i == 4) {
			list.addAll(reslist.subList(60, 80));
		} else if (i == 5) {
			list.addAll(reslist.subList(80, reslist.size()));
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
				1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unlikely-arg-type")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {

					// The static field of SmileUtils named after the cell holds the text to
					// insert, which getSmiledText turns into a spannable with the emoji image.
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class clz = Class
								.forName("com.talnevel.app.qky.app.utils.SmileUtils");
						Field field = clz.getField(filename);
						mCommentEdittext.append(SmileUtils.getSmiledText(
								mContext, (String) field.get(null)));
					} else { // 删除文字或者表情
						// Deletes back from the cursor. If the text from the last '[' up to the
						// cursor is a known emoji key, the whole key is removed; otherwise one
						// character is. For "ab[x]" with the cursor at 5, '[' is at 2, so "[x]"
						// goes if it is a key, and only "]" goes if not.
						if (!TextUtils.isEmpty(mCommentEdittext.getText())) {

							int selectionStart = mCommentEdittext
									.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = mCommentEdittext.getText()
										.toString();
								String tempstr = body.substring(0,
										selectionStart);
								int i = tempstr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempstr.substring(i,
											selectionStart);
									if (SmileUtils.containsKey(cs.toString()))
										mCommentEdittext.getEditableText()
												.delete(i, selectionStart);
									else
										mCommentEdittext.getEditableText()
												.delete(selectionStart - 1,
														selectionStart);
								} else {
									mCommentEdittext.getEditableText().delete(
											selectionStart - 1, selectionStart);
								}
							}
						}
					}
				} catch (Exception e) {
				}

			}
		});
		return view;
	}

	/**
	 * Time-based name, so each capture writes its own file.
	 */
	private String getPhotoFileName() {
		return "temp_image_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Shows the dialog, then starts a new client in high-accuracy mode. It asks for Baidu bd09ll
	 * coordinates and an address string, so the fix carries text for the place label.
	 */
	final void initAddress() {
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, "定位中...");
			mDialog.show();
		} else if (!mDialog.isShowing()) {
			mDialog.show();
		}
		// Each call creates a new client; the previous one is stopped and not reused.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setOpenGps(true); // 打开GPS
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}
				// A null fix starts a fresh client through initAddress; only an exception from
				// that retry shows a toast and stops the client.
				if (location == null) {
					try {

						initAddress();
					} catch (Exception e) {
						if (mLocationClient != null) {
							AbToastUtil.showToast(mContext, "获取地理位置失败");
							mLocationClient.stop();
						}
					}
				} else {
					try {
						mlocation = location.getAddrStr();
						mLatitude = location.getLatitude();
						mLongitude = location.getLongitude();
						mlocation = location.getAddrStr();
						// Copies the fix into lat, lon and mAddress so a later sendParame sends
						// this place rather than the intent's values.
						lat = mLatitude;
						lon = mLongitude;
						mAddress = mlocation;
						mSpaceText.setText(mlocation);
						mLocationClient.stop();
					} catch (Exception e) {
						if (mLocationClient != null) {
							
							AbToastUtil.showToast(mContext, "获取地理位置失败");
							mLocationClient.stop();
						}
					}
				}
			}

		});
		mLocationClient.start();
	}

	/**
	 * The order must match page order, because onPageSelected highlights the dot at the selected
	 * page index.
	 */
	private void initExpressionPageList() {
		mExpressionPageList.add(expressionPage1);
		mExpressionPageList.add(expressionPage2);
		mExpressionPageList.add(expressionPage3);
		mExpressionPageList.add(expressionPage4);
		mExpressionPageList.add(expressionPage5);
	}

	/**
	 * Loads the identity list from the database when the application has none, then puts "ids",
	 * "departid" and "listid" when those parts exist. Missing parts simply leave their keys out,
	 * and "comfrom" is always put.
	 */
	private void initParams() {

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList
						.getIdentity().getSysid()); // 身份信息ID
				mAbRequestParams.put("departid", mQkyApplication.mIdentityList
						.getIdentity().getDepartid()); // 部门ID
			}
		}

		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}
		mAbRequestParams.put("comfrom", mComfrom);// 类型

	}

	/**
	 * When the emoji panel is not visible, a one-shot Timer forces the soft keyboard up for the
	 * comment field after 300 ms, so it opens once the window has resumed.
	 */
	private void processKeyBoard() {
		if (expressionContainer.getVisibility() != View.VISIBLE) {
			expressionContainer.setVisibility(View.GONE);
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) mCommentEdittext
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mCommentEdittext,
							InputMethodManager.SHOW_FORCED);
					inputManager.toggleSoftInput(
							InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
					timer.cancel();
				}
			}, 300);
		}
	}

	/**
	 * 关联客户
	 * 
	 * @param v
	 */
	@OnClick(R.id.mRelateCustomerLayout)
	private void relateCustomer(View v) {

		Intent inte = new Intent(mContext, CustomerRelateActivity.class);
		startActivityForResult(inte, CUSTOMERRELATE);

	}
	
	/**
	 * In CRM mode nothing is sent. A nonzero coordinate or a non-empty address is enough to return
	 * lat, lon, address and the trimmed text with RESULT_OK. For example, an address with both
	 * coordinates zero still passes.
	 */
	@OnClick(R.id.title_bar_function_text)
	private void sendClick(View v) {
		CommonUtils.hideSoftKeybord(this);
		if (isFromCrm) {
			if (mLatitude != 0 || mLongitude != 0 || !TextUtils.isEmpty(mlocation)) {//有坐标或者地址
				Intent intent = new Intent();
				intent.putExtra("lat", mLatitude);
				intent.putExtra("lon", mLongitude);
				intent.putExtra("address", mlocation);
				
				intent.putExtra("content", mReportText.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
			}else {
				AbToastUtil.showToast(mContext, R.string.msg_nolocation);//定位信息为空，请重新定位
			}
		}else {
			sendParame();
		}
	}

	/**
	 * Refreshes "listid" and adds "userid" on each send. Both coordinates at zero stops the send
	 * with a toast. Otherwise it puts location, device, customer and text fields, then uploads
	 * photos first or calls the track request directly.
	 */
	private void sendParame() {

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}
		
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			Log.d("kestrel", String.valueOf(mQkyApplication.mIdentityList.getSocial().getListid()));
		}
		
		 if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("userid", mQkyApplication.mIdentityList
						.getIdentity().getUserid());
			} }
		
		// Zero for both coordinates counts as no location. These are lat and lon from the starting
		// intent, replaced by any later fix from initAddress.
		if (lon == 0 && lat == 0) {
			Toast.makeText(mContext, R.string.address_null,
					Toast.LENGTH_SHORT).show();
		} else {
			String lon1 = Double.toString(lon);
			String lat1 = Double.toString(lat);
			
			mAbRequestParams.put("lon",
					lon1);
			mAbRequestParams.put("lat", lat1);
			mAbRequestParams.put("machineid", machineID);
			mAbRequestParams.put("address", mAddress);
			mAbRequestParams.put("comefrom", "1");
			mAbRequestParams.put("type", "1");
			mAbRequestParams.put("customerid", customerid);
			content = mReportText.getText().toString().trim();
			mAbRequestParams.put("context",
					content);
			// Upload results come back through onUploadDone, which posts 102 on success so the
			// track request follows from the handler.
			if (upLoadFiles.size() > 0) {
				UploadManager uploadmanager = UploadManager.getInstance();
				uploadmanager.setOnUploadProcessListener(this);
				uploadmanager.uploadFiles(upLoadFiles, "img",
						"http://203.0.113.1:8889/manyresources", null);
			} else {
				mQkyApplication.mQkyHttpConfig
				.qkyOpenTrack(mAbRequestParams,
						new openTrack());
			}
		
		}
	}

	/**
	 * Response listener for the track request. onStart and onFinish show and dismiss the shared
	 * dialog, and only a "code" of "1" finishes the activity with RESULT_OK.
	 */
	class openTrack extends AbStringHttpResponseListener {

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(mContext, "位置上报失败");
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			try {
				if (mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
					mDialog.show();
				} else if (!mDialog.isShowing()) {
					mDialog.show();
				}
			} catch (Exception e) {
				AbLogUtil.e("SignReportPlaceActivity", "show dialog error");
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			
			JSONObject jsonobj = JSON.parseObject(content);
			
			String ret = jsonobj.getString("code");
			if("1".equals(ret)){
				LogUtils.i("SignReportPlaceActivity", "requestParams = "+mAbRequestParams.getParamString());
				AbToastUtil.showToast(mContext, "位置上报成功");
				setResult(RESULT_OK);
				finish();
			}else {
				// Any other code shows the server's "msg" text and leaves the screen open for
				// another try.
				AbToastUtil.showToast(mContext, jsonobj.getString("msg"));
			}
			AbLogUtil.i(mContext, jsonobj.toString());
			
		}

	}

	@OnClick(R.id.relate_camera)
	public void ClickCameraBtn(View view) {
		// The capture intent sets no output file, so the camera returns its image as the "data"
		// extra that onActivityResult saves.
		tempFile = new File(AbFileUtil.getImageDownloadDir(mActivity),
				getPhotoFileName());
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, UPLOAD_PHOTO);// 采用ForResult打开
	}

	/**
	 * 点击表情按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_face)
	public void ClickFaceBtn(View view) {
		// Toggles between the emoji panel and the keyboard. To show the panel, it hides the
		// keyboard and then, 200 ms later, posts message 1 so the handler shows the panel on the
		// main thread.
		if (expressionContainer.getVisibility() == View.VISIBLE) {
			// 隐藏表情控件，显示键盘
			expressionContainer.setVisibility(View.GONE);
			InputMethodManager inputManager = (InputMethodManager) mCommentEdittext
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommentEdittext,
					InputMethodManager.SHOW_FORCED);
		} else {
			// 隐藏键盘，显示表情控件
			CommonUtils.hideSoftKeybord(mActivity);
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					timer.cancel();

				}
			}, 200);
		}
	}

	/**
	 * 关联好友
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_relation)
	public void ClickRelationBtn(View view) {
		Intent inte = new Intent(mContext, MemberActivity.class);
		startActivityForResult(inte, ABOUT_SOMEONE);
	}

	/**
	 * Closes the emoji panel when the text field is tapped.
	 */
	public void editClick(View v) {
		if (expressionContainer.getVisibility() == View.VISIBLE) {
			expressionContainer.setVisibility(View.GONE);

		}
	}

	/**
	 * 恢复表情
	 * 
	 * @param getSum
	 * @return
	 */
	public List<String> getExpressionRes(int getSum) {
		// Builds "ee_1" through "ee_getSum"; 99 gives 99 names, and 0 or less gives an empty list.
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;

			reslist.add(filename);

		}
		return reslist;

	}

	/**
	 * Posts message 103 so the handler shows the sending dialog; arg1 carries the flag, which the
	 * handler does not read.
	 */
	public void initUpload(int flag) {
		Message m = Message.obtain();
		m.what = 103;
		m.arg1 = flag;
		handler.sendMessage(m);

	}

	/**
	 * Acts on the request code alone and checks only that data and its extras are present, so any
	 * of the three results is read the same way.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ABOUT_SOMEONE:
			Member mem = null;
			if (data != null && data.getExtras() != null) {
				mem = (Member) data.getExtras().get("member");
			}
			if (mem != null) {
				if (mem.getUser_name() != null) {
					// Appends " @name " to the current text, then rebuilds the whole field as a
					// spannable with emoji images and coloured mentions, and moves the cursor to
					// the end.
					String strContent = mCommentEdittext.getText().toString()
							+ " @" + mem.getUser_name() + " ";
					Spannable span = SmileUtils.getSmiledText(mContext,
							strContent);
					new MemberUtils().getColorText(mContext, span);
					mCommentEdittext.setText(span, TextView.BufferType.SPANNABLE);
					mCommentEdittext.setSelection(mCommentEdittext.getText()
							.length());

				}

			}
			break;
		case CUSTOMERRELATE:
			Customer cmer = null;
			if (data != null && data.getExtras() != null) {
				cmer = (Customer) data.getExtras().get("customer");
			}
			if (cmer != null && cmer.getCustomername() != null) {
				mRelateCustomerText.setText(cmer.getCustomername());
			}
			// The id used is the customer's sysid, stored only when getIds is non-null.
			if (cmer != null && cmer.getIds() != null) {
				customerid = cmer.getSysid();// 客户联系人Id
			}

			break;
		case UPLOAD_PHOTO:// 拍照返回
			AbLogUtil.i(mContext, "PHOTO_REQUEST_TAKEPHOTO");
			if (data != null) {
				FileOutputStream fos = null;
				/* 取得相片 */
				try {
					// Takes the camera bitmap from the "data" extra and writes it as a quality-100
					// JPEG into "myImage" on external storage under a time-based name. It then
					// queues the file for upload, keeps the bitmap for recycling and shows it as
					// the preview.
					Bitmap bp = (Bitmap) data.getExtras().get("data");
					String filePath = Environment.getExternalStorageDirectory()
							+ "/myImage/";
					File dirfile = new File(filePath);
					dirfile.mkdirs();
					filePath = filePath + getPhotoFileName();
					fos = new FileOutputStream(filePath);
					bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();

					File f = new File(filePath);
					upLoadFiles.add(f);
					mChooseBitmaps.add(bp);
					AbLogUtil.i(mContext, "照片已保存到：" + filePath);
					mImage.setImageBitmap(bp);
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
				}

			}

			break;
		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.space_report_place);
		// Views must be injected before either branch below touches them.
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		Intent intent = getIntent();
		if(intent != null){
			isFromCrm = intent.getBooleanExtra("fromcrm", false);
		}
		
		if (isFromCrm) {
			// CRM mode hides the bottom tools and the customer row and locates at once. It skips
			// the lists, parameters and emoji pages that the other branch sets up.
			mBottomViewLayout.setVisibility(View.GONE);
			mRelateCustomerLayout.setVisibility(View.GONE);
			initAddress();
		}else {
			SharedPreferences pref = getSharedPreferences("app_share", MODE_PRIVATE);
			 adress = pref.getString("adress", "");
			 sysid = pref.getString("sysid", "");
			if (!TextUtils.isEmpty(adress)) {
				mRelateCustomerText.setText(adress);
			}
			if (!TextUtils.isEmpty(sysid)) {
				customerid = sysid;			}
			
			machineID = getDeviceInfo(mContext);
			// Missing "lat" or "lon" extras read as 0.0, which sendParame treats as no location.
			if (intent != null && intent.getExtras() != null) {
				mAddress = intent.getExtras().getString("mlocation");
				lat = intent.getExtras().getDouble("lat");
				lon = intent.getExtras().getDouble("lon");
				mSpaceText.setText(mAddress);
			} else {
				mSpaceText.setText(R.string.locate_fail);
			}
			// 获取动态id
			if (getIntent() != null) {
				mEventid = getIntent().getStringExtra("eventid");
			}
			if (!TextUtils.isEmpty(mEventid)) {
				mCameraBtn.setVisibility(View.GONE);
				mGalleryBtn.setVisibility(View.GONE);
			}
			// These lists exist only in this branch, which is the only one whose send path reads
			// them.
			upLoadFiles = new ArrayList<File>();
			mChooseBitmaps = new ArrayList<Bitmap>();
			initParams();
			initExpressionPageList();
			// 99 names fill exactly the five pages built below.
			reslist = getExpressionRes(99);
			List<View> views = new ArrayList<View>();

			View gv1 = getGridChildView(1);
			View gv2 = getGridChildView(2);
			View gv3 = getGridChildView(3);
			View gv4 = getGridChildView(4);
			View gv5 = getGridChildView(5);

			views.add(gv1);
			views.add(gv2);
			views.add(gv3);
			views.add(gv4);
			views.add(gv5);

			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

			expressionViewpager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
							for (int i = 0; i < mExpressionPageList.size(); i++) {
								if (i == arg0) {
									mExpressionPageList.get(i).setImageResource(
											R.drawable.page_select);
								} else {
									mExpressionPageList.get(i).setImageResource(
											R.drawable.page_nomal);
								}
							}
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
		}

		if (mChooseBitmaps != null) {
			for (int i = 0; i < mChooseBitmaps.size(); i++) {
				if (mChooseBitmaps.get(i) != null
						&& !mChooseBitmaps.get(i).isRecycled())
					mChooseBitmaps.get(i).recycle();
			}
			mChooseBitmaps.clear();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				mCommentEdittext.getWindowToken(), 0);

		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(TAG);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(TAG);
		// Reopens the keyboard after resuming unless the emoji panel is showing.
		processKeyBoard();

	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		Message m = Message.obtain();
		switch (responseCode) {
		case 1:
			m.what = 102;
			m.arg1 = responseCode;
			m.obj = message;
			handler.sendMessage(m);
			break;
		default:
			m.what = 101;
			m.arg1 = responseCode;
			m.obj = message;
			handler.sendMessage(m);
			break;
		}

	}

	@Override
	public void onUploadProcess(int uploadSize) {

	}
}
