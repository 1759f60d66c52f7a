/*
 * Runs the splash screen and decides where the app starts. onCreate clears the notifications that
 * MyPushReceiver recorded, opens the local DAOs and starts the logo animation; on the first run it
 * opens NavigationActivity instead. Otherwise, when the animation ends, a version check runs and
 * leads either to the update dialog or to startApp. startApp logs in again with the stored user,
 * and the login response picks an identity. setLoginUserInfo saves that identity and its
 * community, then requestMember loads the members and opens MainFrameActivity. Any failure along
 * this chain ends in startLogin; the inherited request parameter object is reused for every
 * request.
 */
package com.talnevel.app.qky.app.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.db.CommunityInsideDao;
import com.talnevel.app.qky.app.db.IdentityListInsideDao;
import com.talnevel.app.qky.app.db.MemberInsideDao;
import com.talnevel.app.qky.app.db.UserInsideDao;
import com.talnevel.app.qky.app.frame.activity.CommunityListActivity;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.jpush.MyPushReceiver;
import com.talnevel.app.qky.app.login.LoginActivity;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.personal.User;
import com.talnevel.app.qky.app.model.version.VersionInfo;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.PreferenceUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/** 闪屏Activity */
public class LauncherActivity extends BaseActivity {
	/**
	 * Set in onCreate and used as the context for logs and toasts inside the listeners.
	 */
	LauncherActivity mActivity;
	Context mContext;
	/** 展现图标 */
	@ViewInject(R.id.imgView_SplashMain_Logo)
	private ImageView imgView_SplashMain_Logo;

	@ViewInject(R.id.rtl_SplashActivity)
	private RelativeLayout rtl_SplashActivity;

	/**
	 * Created by initAnim inside init; setListener attaches to it, so init must run first.
	 */
	private Animation mFadeInScale;

	/**
	 * Replaced by the application's stored user in initLogin when one exists.
	 */
	public User mUser = new User();
	UserInsideDao mInsideDao;
	private IdentityListInsideDao mIdentityDao;
	private CommunityInsideDao mCommunityInsideDao;
	MemberInsideDao mMemberInsideDao;

	/**
	 * Parsed from the version check response and read by showUpdateDialog for the description and
	 * download URL.
	 */
	public VersionInfo mVersionInfo;
	public Dialog mDialog;
	@ViewInject(R.id.txtAppVersion)
	private TextView txtAppVersion;
	/**
	 * Set to true only when a download was started, so the dialog's dismiss listener finishes the
	 * activity instead of entering the app.
	 */
	boolean isOk = false;
	private NotificationManager mNotificationManager;
	/**
	 * Community list id saved by setLoginUserInfo on an earlier run; used to reopen the same
	 * community when several identities come back.
	 */
	String mLastListId = "";
	/**
	 * Read from the launching intent's "notice" extra and passed on unchanged to
	 * MainFrameActivity.
	 */
	boolean isFromNotice = false;
	/**
	 * "1" marks a forced update: the dialog hides its cancel controls, and dismissing it finishes
	 * the activity.
	 */
	String mUpdateFlag = "0";


	/***
	 * 自定义 HttpResponseListener
	 * 
	 */
	private class BindUserListener extends AbStringHttpResponseListener {

		// 获取数据成功会调用这里
		@Override
		public void onSuccess(int statusCode, String content) {

			// A code of "1" is only logged as success; the binding result never changes
			// navigation.
			JSONObject obj = JSON.parseObject(content);
			String code = obj.getString("code");
			if ("1".equals(code)) {
				AbLogUtil.i(mContext, "绑定成功");
			} else {
				String str = obj.getString("msg");
				AbLogUtil.i(mContext, "绑定失败" + str);
			}

		}

		// 开始执行前
		@Override
		public void onStart() {

		}

		// 失败，调用
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		// 完成后调用，失败，成功
		@Override
		public void onFinish() {

		}

	}

	/***
	 * 自定义 HttpResponseListener
	 * 
	 */
	private class GetCommunityListHttpResponseListener extends AbStringHttpResponseListener {

		// 获取数据成功会调用这里
		@Override
		public void onSuccess(int statusCode, String content) {
			// Any exception here, such as content that is not JSON, falls back to startLogin and
			// is reported through MobclickAgent.
			try {

				AbLogUtil.i(mContext, "获取成员信息成功");
				JSONObject obj = JSON.parseObject(content);
				JSONArray array = obj.getJSONArray("list");

				// A response without a "list" array is treated as a failed load and sends the user
				// to the login screen.
				if (array != null) {
					final List<Member> members = JSON.parseArray(array.toString(), Member.class);
					// Replaces the stored contacts on a worker thread while the main thread goes
					// on to fill the in-memory map and navigate. The worker thread closes the
					// member database when it is done.
					new Thread(new Runnable() {

						@Override
						public void run() {
							AbLogUtil.i(mContext, "insert start");
							initContactDatabase();
							// insertList returns one row id per member; -1 marks a failed insert,
							// which is only logged with its index.
							long[] rowIds = mMemberInsideDao.insertList(members);
							for (int i = 0; i < rowIds.length; i++) {
								if (rowIds[i] == -1) {
									AbLogUtil.i("ContactMainFragment", "insert contact + " + i + " fail");
								}
							}
							AbLogUtil.i(mContext, "insert end");
							mMemberInsideDao.closeDatabase();
						}
					}).start();

					// The in-memory map, keyed by sysid, is filled on the main thread and does not
					// wait for the database thread.
					for (Member m : members) {
						mQkyApplication.getmMemberMap().put(m.getSysid(), MemberUtils.setUserHearder(m));
					}
					// Binds this device's push registration id to the user, with "comfrom" set to
					// "1"; BindUserListener only logs the outcome.
					mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
					mAbRequestParams.put("bindid", JPushInterface.getRegistrationID(mContext));
					mAbRequestParams.put("comfrom", "1");
					mQkyApplication.mQkyHttpConfig.qkyBindUser(mAbRequestParams, new BindUserListener());
					// 登录成功后，跳转到主页面
					Intent intent = new Intent();
					intent.setClass(mContext, MainFrameActivity.class);
					intent.putExtra("notice", isFromNotice);
					// NEW_TASK with CLEAR_TOP opens the main screen as the root task, and this
					// splash activity finishes right after.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);   
					startActivity(intent);
					LauncherActivity.this.finish();

				} else {

					startLogin();

				}

			} catch (Exception e) {
				startLogin();
				MobclickAgent.reportError(mContext, "lancher content = " + content);
				MobclickAgent.reportError(mContext, e);
				e.printStackTrace();
			}

		}

		// 失败，调用
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			AbLogUtil.i(mActivity, "statusCode = " + statusCode);
			AbLogUtil.i(mActivity, "获取公司信息失败");
			startLogin();
		}

		@Override
		public void onStart() {
			AbLogUtil.i(mContext, "获取成员信息");

		}

		// 完成后调用，失败，成功
		@Override
		public void onFinish() {

		}

	}

	/***
	 * 自定义 HttpResponseListener
	 * 
	 */
	private class CheckVersionListener extends AbStringHttpResponseListener {

		// 获取数据成功会调用这里
		@Override
		public void onSuccess(int statusCode, String content) {

			AbLogUtil.i(mActivity, "获取成功");

			try {
				JSONObject obj = JSON.parseObject(content);

				if (obj != null) {

					// Code "0" means no update information, so the app starts normally; code "1"
					// carries a "version" object.
					if ("0".equals(obj.getString("code"))) {

						startApp();

					} else if ("1".equals(obj.getString("code"))) {

						if (!TextUtils.isEmpty(obj.getString("version"))) {
							// mVersionInfo stays null when "version" is empty, which leads to
							// startApp below.
							mVersionInfo = JSON.parseObject(obj.getString("version"), VersionInfo.class);
						}

						if (mVersionInfo == null) {
							startApp();
						} else {
							// getApplicationVersion returns 0 when the package lookup fails, and
							// the currentVersion > 0 test then skips the comparison.
							int currentVersion = getApplicationVersion();
							String serverVersion = mVersionInfo.getVersion();
							Log.i("Version", "currentVersion = " + currentVersion + "serverVersion = " + serverVersion);

							if (currentVersion > 0 && !TextUtils.isEmpty(serverVersion)) {
								// The server version is trimmed before parsing. For example, a
								// current versionCode of 12 and a server value of "13 " gives 12 <
								// 13, so the dialog opens; a server value of "12" gives startApp.
								// A non-numeric value throws and reaches the catch, which also
								// calls startApp.
								if (currentVersion < Integer.parseInt(serverVersion.trim())) {
									// 转到更新对话框
									mUpdateFlag = mVersionInfo.getFlag();
									showUpdateDialog();
								} else {

									startApp();

								}

							} else {
								startApp();
							}
						}

					}

				} else {
					startApp();
				}

			} catch (Exception e) {
				startApp();
				MobclickAgent.reportError(mContext, "checkVersion content = " + content);
				MobclickAgent.reportError(mContext, e);
				e.printStackTrace();
			}

		}

		// 开始执行前
		@Override
		public void onStart() {
			// Logs the parameters being sent, including the "type" of "1" set in onAnimationEnd.
			AbLogUtil.i("checkver", mAbRequestParams.getParamString());
		}

		// 失败，调用
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			AbLogUtil.i(mActivity, "获取版本信息失败");
			AbLogUtil.i(mActivity, "statusCode = " + statusCode);

			// A failed version request does not block the user; the app starts as if no update
			// existed.
			startApp();
		}

		// 完成后调用，失败，成功
		@Override
		public void onFinish() {

		}

		public CheckVersionListener() {
			super();
		}

	}

	/***
	 * 自定义 HttpResponseListener
	 * 
	 */
	private class LoginHttpResponseListener extends AbStringHttpResponseListener {

		/**
		 * The user whose credentials were sent; it shadows the activity's mUser and is what gets
		 * saved on success.
		 */
		private User mUser;

		public LoginHttpResponseListener(User user) {
			super();
			mUser = user;
		}

		// 获取数据成功会调用这里
		@Override
		public void onSuccess(int statusCode, String content) {

			JSONObject obj = JSON.parseObject(content);
			String code = obj.getString("code");
			// Code "0" means the stored credentials were refused, so the user has to log in
			// manually.
			if ("0".equals(code)) {
				startLogin();
			} else if ("1".equals(code)) {
				try {
					mQkyApplication.updateLoginParams(mUser);
					mInsideDao.startReadableDatabase();
					mInsideDao.startWritableDatabase(false);
					// Every stored row with the same account number is deleted before the insert,
					// so one row per account remains.
					List<User> uList = mInsideDao.rawQuery("select * from user where account_Number=?",
							new String[] { String.valueOf(mUser.getAccount_Number()) }, User.class);
					if (uList.size() > 0) {
						for (int i = 0; i < uList.size(); i++) {
							mInsideDao.delete(uList.get(i).getId());
						}
					}

					if (mInsideDao.insert(mUser) == -1) {
						AbLogUtil.i(mContext, "LauncherActivity 登录用户信息写入数据库失败");
					}

					// "listusers" holds one entry per identity or company the account belongs to.
					JSONArray array = obj.getJSONArray("listusers");

					if (array != null) {
						final List<IdentityList> identityLists = JSON.parseArray(array.toString(), IdentityList.class);
						if (identityLists == null) {
							// 直接进入登录界面
							startLogin();
						} else {
							mQkyApplication.mIdentityLists = identityLists;
							int identityListsSize = identityLists.size();
							// There are three routes. A single identity is used directly. With
							// several, the one whose listid matches mLastListId is chosen.
							// Otherwise the community list screen lets the user pick.
							if (identityListsSize > 0) {
								if (mQkyApplication.mIdentityLists.size() == 1) {
									// Network state is checked again because setLoginUserInfo goes
									// on to another request.
									if (!QkyCommonUtils.isNetWorkConnected(mActivity)) {

										AbToastUtil.showToast(mActivity, R.string.error_http);
										startLogin();
									} else {
										mQkyApplication.mIdentityList = mQkyApplication.mIdentityLists.get(0);
										Identity iden = mQkyApplication.mIdentityList.getIdentity();
										// An expired single identity shows a toast and closes the
										// app, since there is no other identity to choose.
										if (iden != null && "1".equals(iden.getIsExpired())) {
											AbToastUtil.showToast(mContext, R.string.toast_user_expired);
											LauncherActivity.this.finish();
										} else {

											// 保存用户个人信息和社区信息到数据库
											setLoginUserInfo();

										}

									}

								} else {
									if (!TextUtils.isEmpty(mLastListId)) {
										// 转到上一次的公司
										for (int i = 0; i < identityListsSize; i++) {
											// Compares the saved list id with each entry's social
											// listid; getSocial() is assumed non-null for every
											// entry.
											if (mLastListId.equals(identityLists.get(i).getSocial().getListid())) {
												mQkyApplication.mIdentityList = identityLists.get(i);
												Identity iden = mQkyApplication.mIdentityList.getIdentity();
												// An expired remembered identity sends the user to
												// the community list to pick another one.
												if (iden != null && "1".equals(iden.getIsExpired())) {
													AbToastUtil.showToast(mContext, R.string.toast_user_expired);
													Intent intent = new Intent(mContext, CommunityListActivity.class);
													startActivity(intent);
													LauncherActivity.this.finish();
												} else {
													// 保存用户个人信息和社区信息到数据库
													setLoginUserInfo();
												}
												// Returning here stops the loop and skips the
												// community list fallback below.
												return;
											}

										}
										// 转到公司列表界面
										Intent intent = new Intent(mContext, CommunityListActivity.class);
										startActivity(intent);
										LauncherActivity.this.finish();
									} else {

										// 转到公司列表界面
										Intent intent = new Intent(mContext, CommunityListActivity.class);
										startActivity(intent);
										LauncherActivity.this.finish();

									}

								}
							} else {
								// An empty identity list cannot be used, so the login screen is
								// shown.
								startLogin();
							}

						}
					} else {
						startLogin();

					}

				} catch (Exception e) {
					startLogin();
					MobclickAgent.reportError(mContext, "launcher login content = " + content);
					MobclickAgent.reportError(mContext, e);
					e.printStackTrace();
				}
			}
		}

		// 开始执行前
		@Override
		public void onStart() {
			AbLogUtil.i(mContext, "开始登录已存在账号");
		}

		// 失败，调用
		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			// A network failure during auto-login opens the login screen directly rather than
			// through startLogin.
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbLogUtil.i(mContext, "content = " + content);
			Intent intent = new Intent();
			intent.setClass(mActivity, LoginActivity.class);
			startActivity(intent);
			LauncherActivity.this.finish();
		}

		// 完成后调用，失败，成功
		@Override
		public void onFinish() {
			// Runs after both success and failure, closing the user database that onSuccess
			// opened.
			mInsideDao.closeDatabase();

		}

	}

	/**
	 * 初始化界面
	 */
	private void init() {
		// 设置图标渐变动画
		initAnim();
		// The animation's end triggers the version check through the listener that setListener
		// installs.
		imgView_SplashMain_Logo.setAnimation(mFadeInScale);

		// 设置版本号
		txtAppVersion.setText("版本:" + getApplicationVersionName());
	}

	private void initAnim() {
		mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.splash_fade_in_scale);
		// The 2000 ms duration overrides the one in the resource; fillAfter keeps the logo at its
		// final scale and alpha.
		mFadeInScale.setDuration(2000);
		mFadeInScale.setFillAfter(true);
	}

	/**
	 * Opens the member database and deletes, by id, every contact that MemberUtils.getAllContact
	 * returns. The database is left open for the insertList that follows, and the caller closes
	 * it; it runs on the worker thread started in GetCommunityListHttpResponseListener.
	 */
	final void initContactDatabase() {
		mMemberInsideDao.startReadableDatabase();
		mMemberInsideDao.startWritableDatabase(false);
		List<Member> memberList = MemberUtils.getAllContact(mContext);
		if (memberList.size() > 0) {
			for (int i = 0; i < memberList.size(); i++) {
				mMemberInsideDao.delete(memberList.get(i).getId());
			}
		}

	}

	/**
	 * 获得个人 信息列表和社区列表
	 */
	private void initLogin() {
		mContext = this;
		// A null stored user means no earlier login, so the login screen opens without a request.
		if (mQkyApplication.mUser != null) {
			AbLogUtil.i(mActivity, "当前登录的用户对象........." + mQkyApplication.mUser);
			mUser = mQkyApplication.mUser;
			loginQKYTask(mQkyApplication.mUser);

		} else {
			startLogin();
		}

	}

	private void requestMember(String listid, String userid) {
		if (!QkyCommonUtils.isNetWorkConnected(this)) {
			AbToastUtil.showToast(mActivity, R.string.error_http);
			// 转到登录界面
			startLogin();
		} else {
			// Only the first page of members is requested, filtered by the identity's sysid passed
			// as "ids".
			mAbRequestParams.put("listid", listid);
			mAbRequestParams.put("pageNo", "1");
			mAbRequestParams.put("ids", userid);
			// 获得个人信息以及社区信息
			mQkyApplication.mQkyHttpConfig.qkyGetUserList(mAbRequestParams, new GetCommunityListHttpResponseListener());
		}

	}

	/**
	 * 设置动画监听
	 */
	private void setListener() {
		mFadeInScale.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// The version check waits until the animation finishes; when offline, a dialog whose
			// only button closes the app is shown instead.
			@Override
			public void onAnimationEnd(Animation animation) {

				// 检查版本升级信息
				mAbRequestParams.put("type", "1");
				if (QkyCommonUtils.isNetWorkConnected(mContext)) {
					mQkyApplication.mQkyHttpConfig.qkyCheckVersionUpdate(mAbRequestParams, new CheckVersionListener());
				} else {
					showMessageDialog(getResources().getString(R.string.networkerror));
				}

			}
		});

	}

	/**
	 * Replaces the saved identity and community with the one chosen, then loads its members. The
	 * id saved in preferences becomes mLastListId on the next launch.
	 */
	final void setLoginUserInfo() {

		// 保存identity 数据库
		mIdentityDao.startWritableDatabase(false);
		// Clears every identity row before inserting the current one, so only the chosen identity
		// stays stored.
		List<Identity> identitys = mIdentityDao.rawQuery("select distinct * from IdentityList;", null, Identity.class);

		if (identitys.size() > 0) {
			for (int i = 0; i < identitys.size(); i++) {
				mIdentityDao.delete(identitys.get(i).getId());
			}
		}

		long iRowId = mIdentityDao.insert(mQkyApplication.mIdentityList.getIdentity());
		if (iRowId == -1) {
			AbLogUtil.i(mContext, "用户个人信息写入数据库失败");
		}
		mIdentityDao.closeDatabase();

		// 保存community 数据库
		mCommunityInsideDao.startWritableDatabase(false);
		// The community table is cleared the same way, keeping only the chosen identity's social
		// record.
		List<Community> communitys = mCommunityInsideDao.rawQuery("select distinct * from Community;", null, Community.class);

		if (communitys.size() > 0) {
			for (int i = 0; i < communitys.size(); i++) {
				mCommunityInsideDao.delete(communitys.get(i).getId());
			}
		}

		long cRowId = mCommunityInsideDao.insert(mQkyApplication.mIdentityList.getSocial());
		if (cRowId == -1) {
			AbLogUtil.i(mContext, "用户社区信息写入数据库失败");
		}

		mCommunityInsideDao.closeDatabase();
		PreferenceUtils.getInstance(mApplicationContext, null).setCookieListID(mQkyApplication.mIdentityList.getSocial().getListid());

		// The member map is emptied or created before requestMember, because its response listener
		// puts entries into it.
		if (mQkyApplication.getmMemberMap() != null) {
			mQkyApplication.getmMemberMap().clear();
		} else {
			mQkyApplication.setmMemberMap(new HashMap<String, Member>());
		}

		requestMember(mQkyApplication.mIdentityList.getSocial().getListid(), mQkyApplication.mIdentityList.getIdentity().getSysid());

	}

	/**
	 * 显示对话框 专用于提示网络错误
	 * 
	 * @param mess
	 */
	@SuppressLint("InflateParams")
	final void showMessageDialog(String mess) {
		LinearLayout dialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_view, null);
		TextView txtBtbLeft = (TextView) dialogView.findViewById(R.id.txtBtbLeft);
		TextView txtBtbRight = (TextView) dialogView.findViewById(R.id.txtBtbRight);
		TextView txttContent = (TextView) dialogView.findViewById(R.id.txttContent);
		ImageView imgViewHint = (ImageView) dialogView.findViewById(R.id.imgViewHint);

		txttContent.setText(mess);
		txtBtbLeft.setText(R.string.button_appsetting);
		txtBtbRight.setVisibility(View.GONE);
		imgViewHint.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
		// Touching outside cannot close this dialog; only its button does, and it finishes the
		// activity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The custom view is set after show(), replacing the dialog window's content.
		dialog.getWindow().setContentView(dialogView);
		txtBtbLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				LauncherActivity.this.finish();
			}
		});
	}

	final void startApp() {
		// 根据本地数据库的用户信息来登录
		initLogin();
	}

	/**
	 * 转到登录界面
	 */
	final void startLogin() {
		// 转到登录界面
		Intent intent = new Intent();
		// Opens the login screen and finishes the splash so Back does not return to it.
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns the package versionCode, or 0 if the package cannot be found; CheckVersionListener
	 * treats 0 as unknown.
	 */
	public int getApplicationVersion() {
		int version = 0;

		PackageManager pm = getApplicationContext().getPackageManager();

		try {
			version = pm.getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;

	}

	/**
	 * Builds a JSON string with "mac" and "device_id". device_id falls back from the telephony id
	 * to the MAC address and then to ANDROID_ID. Any exception leaves the result null.
	 */
	public static String getDeviceInfo(Context context) {

		String device = null;

		try {

			org.json.JSONObject json = new org.json.JSONObject();

			TelephonyManager tm = (TelephonyManager) context

			.getSystemService(Context.TELEPHONY_SERVICE);

			WifiManager wp = (WifiManager) context.getSystemService("wifi");

			WifiInfo wifiInfo = wp.getConnectionInfo();

			String mac = wifiInfo.getMacAddress();

			json.put("mac", mac);

			String device_id = tm.getDeviceId();

			if (TextUtils.isEmpty(device_id)) {// device_id无法获取到时使用mac

				device_id = mac;

			}

			if (TextUtils.isEmpty(device_id)) {

				device_id = Secure.getString(context.getContentResolver(),

				Secure.ANDROID_ID);

			}

			json.put("device_id", device_id);

			device = json.toString();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return device;

	}

	public String getApplicationVersionName() {
		// This fallback text is shown in the version label if the package lookup fails.
		String versionName = "获取应用信息失败";
		PackageManager pm = getApplicationContext().getPackageManager();

		try {
			versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;

	}

	public void loginQKYTask(User user) {
		if (user != null) {
			if (!QkyCommonUtils.isNetWorkConnected(this)) {
				// 转到登录界面
				AbToastUtil.showToast(mActivity, R.string.error_http);
				startLogin();
			} else {
				// Re-sends the stored account number and password so a returning user skips the
				// login form.
				mAbRequestParams.put("account", user.getAccount_Number());
				mAbRequestParams.put("passwd", user.getPassword());
				mQkyApplication.mQkyHttpConfig.qkyLogin(mAbRequestParams, new LoginHttpResponseListener(user));
			}

		} else {
			startLogin();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		ViewUtils.inject(this);
		mActivity = this;
		mContext = this;
		// Cancels each notification whose id MyPushReceiver recorded, then empties that shared
		// list.
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < MyPushReceiver.idList.size(); i++) {
			if (mNotificationManager != null)
				mNotificationManager.cancel(MyPushReceiver.idList.get(i));
		}
		MyPushReceiver.idList.clear();
		Intent intent = this.getIntent();
		if (intent != null) {
			isFromNotice = intent.getBooleanExtra("notice", false);
		}

		mInsideDao = new UserInsideDao(mContext);
		mIdentityDao = new IdentityListInsideDao(mContext);
		mCommunityInsideDao = new CommunityInsideDao(mContext);
		mMemberInsideDao = new MemberInsideDao(mContext);

		// Read before any network call so LoginHttpResponseListener can match the previous
		// community.
		mLastListId = PreferenceUtils.getInstance(mApplicationContext, null).getCookieListID();

		init();
		// 首次运行时加载欢迎界面
		SharedPreferences preferences = getSharedPreferences("share", MODE_PRIVATE);
		boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
		Editor editor = preferences.edit();
		// On the first run the guide screen opens, and the flag is saved so later launches take
		// the animation path. No listener is set, so no version check or auto-login happens on
		// this launch.
		if (isFirstRun) {
			startActivity(new Intent(this, NavigationActivity.class));
			this.finish();
			editor.putBoolean("isFirstRun", false);
			editor.commit();

		} else {
			// 设置监听，在onAnimationEnd()里面 去请求检测版本
			setListener();

		}

	}

	/*
	 * 版本升级对话框
	 */
	@SuppressLint("InflateParams")
	public void showUpdateDialog() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.version_update_check, null);
		TextView tv_content = (TextView) layout.findViewById(R.id.version_intro);

		TextView tv_sure = (TextView) layout.findViewById(R.id.version_sure);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.version_cancle);
		ImageView imgViewDelete = (ImageView) layout.findViewById(R.id.imgViewDelete);
		String str;

		// Uses an empty description when version info or its description is missing.
		if (mVersionInfo != null) {
			str = mVersionInfo.getDescription();
		} else {
			str = "";
		}

		if (str == null) {
			str = "";
		}
		// A forced update, flag "1", hides the close icon and cancel button so the user can only
		// download or dismiss.
		if ("1".equals(mUpdateFlag)) {
			imgViewDelete.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.GONE);
		} else {
			imgViewDelete.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.VISIBLE);
		}

		tv_content.setText(str);

		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.show();
		dialog.getWindow().setContentView(layout);

		// Every dismissal ends here. After a download, or for a forced update, the activity
		// finishes; otherwise the app starts normally.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {

				if (isOk) {
					// 点击了确定的按钮 关闭当前Activity
					LauncherActivity.this.finish();

				} else {
					if ("1".equals(mUpdateFlag)) {
						LauncherActivity.this.finish();

					} else {

						// 进入APP
						startApp();
					}

				}

			}
		});

		// 添加选择按钮并注册监听

		tv_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a download URL, a VIEW intent opens it and isOk is set; without one, a
				// toast is shown. Either way the dialog is dismissed, and the listener above
				// decides what happens next.
				if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getUrl())) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Uri uri = Uri.parse(mVersionInfo.getUrl());
							Intent downloadIntent = new Intent("android.intent.action.VIEW", uri);
							startActivity(downloadIntent);

						}
					}).start();

					isOk = true;
					dialog.dismiss();
				} else {
					AbLogUtil.i(mContext, "版本信息获取失败");
					AbToastUtil.showToast(mContext, "获取新版本失败");
				}

				dialog.dismiss();
			}
		});
		// 取消按钮
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭alert对话框架
				isOk = false;
				// Cancel is visible only for optional updates, so clearing isOk makes the dismiss
				// listener call startApp.
				dialog.dismiss();
			}
		});
	}

}
