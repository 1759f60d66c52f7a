/*
 * Runs the login screen: it checks the account and password typed by the user, or reuses the user
 * already held by QKYApplication, and sends a login request. When the server replies with code
 * "1", the account is cached in the local user table and the returned identity list is read. With
 * one identity, or with one whose community list id matches the last one cached in preferences,
 * setLoginUserInfo rewrites the IdentityList and Community tables and requests the member list.
 * With several identities and no match, CommunityListActivity opens instead. The member-list reply
 * stores contacts in the database and in the application's member map, binds the JPush
 * registration id, and opens MainFrameActivity. The request listeners share one progress dialog
 * and one request parameter object.
 */
package com.talnevel.app.qky.app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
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
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.im.RongGroup;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.personal.User;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.PreferenceUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

	public static final String TAG = "LoginActivity";
	/**
	 * Request code for the experience screen; onActivityResult matches on it to close this screen.
	 */
	private static final int FEEL = 0;
	LoginActivity mActivity;
	Context mContext;

	/**
	 * One progress dialog shared by the login and member-list listeners. The listener that first
	 * creates it sets its message, and later listeners only show it again.
	 */
	public Dialog mDialog;

	@ViewInject(R.id.autoTxt_login_userEmail)
	AutoCompleteTextView autoTxt_login_userEmail;
	@ViewInject(R.id.imgBtn_clearUserEmail)
	ImageButton imgBtn_clearUserEmail;
	@ViewInject(R.id.edtTxt_login_password)
	EditText edtTxt_login_password;
	@ViewInject(R.id.imgBtn_clearPassword)
	ImageButton imgBtn_clearPassword;
	@ViewInject(R.id.txt_login_appVersion)
	private TextView txtAppVersion;
	/**
	 * Values last read from the two input fields by submitCheckLogin; the account is trimmed, the
	 * password is not.
	 */
	private String mAccount_Number;
	private String mPassword;

	private InputMethodManager inputMethodManager;
	UserInsideDao mInsideDao;
	private IdentityListInsideDao mIdentityDao;
	private CommunityInsideDao mCommunityInsideDao;
	private QKYApplication mApplication;
	MemberInsideDao mMemberInsideDao;
	List<RongGroup> mRongGrougs;
	String mToken;
	/**
	 * Community list id cached at the last login, read in onCreate; it picks a community
	 * automatically when the login returns several identities.
	 */
	String mLastListId;

	/**
	 * 当前登录用户
	 */
	public User mUser = new User();
	private AbRequestParams mRequestParams;

	/**
	 * 初始化
	 */
	private void init() {
		// Sets up the DAOs before anything reads them. If the application already holds a user,
		// that user is logged in again at once; otherwise the fields are prefilled. The widget
		// listeners are attached in both cases.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mContext = this;

		mInsideDao = new UserInsideDao(this);
		mIdentityDao = new IdentityListInsideDao(mContext);
		mCommunityInsideDao = new CommunityInsideDao(mContext);
		mMemberInsideDao = new MemberInsideDao(mContext);

		AbLogUtil.i(mActivity, "当前登录的用户对象........." + mApplication.mUser);
		// The login started here is asynchronous, so initComponent below still runs and sets up
		// the views before any reply arrives.
		if (mApplication.mUser != null) {
			mUser = mApplication.mUser;
			loginQKYTask(mApplication.mUser);
		} else {
			initComponentDate();
		}

		initComponent();

	}

	/**
	 * 邮箱输入框自动完成文本编辑器:1,读取数据 2，设置搜索方式 3，绑定adapter
	 */
	private void initAutoComplete() {
		// 获取所有某个用户
		mInsideDao.startReadableDatabase();
		// Every cached account feeds the dropdown, so an account with several stored rows could
		// appear more than once.
		List<User> aUsers = mInsideDao.rawQuery(
				"select distinct * from user;", null, User.class);

		List<String> aUserList = new ArrayList<String>();
		for (User user : aUsers) {
			aUserList.add(user.getAccount_Number());
		}

		// The dropdown shows account numbers only; passwords stay in the table.
		ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(this,
				R.layout.item_dropdown, aUserList);
		autoTxt_login_userEmail.setAdapter(aAdapter);

		autoTxt_login_userEmail
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 获取邮箱
						String aEmail = ((TextView) view
								.findViewById(android.R.id.text1)).getText()
								.toString().trim();
						// The database is opened again here because the outer method closes it as
						// soon as the adapter is set up.
						mInsideDao.startReadableDatabase();
						List<User> aUsers = mInsideDao
								.rawQuery(
										"select distinct * from user where account_Number=?;",
										new String[] { aEmail },
										User.class);
						// Picking a cached account clears the password field, so a password typed
						// for another account is not sent with it.
						if (aUsers.size() > 0) {
							// 清空密码文本编辑框
							edtTxt_login_password.setText("");
						}
						mInsideDao.closeDatabase();
					}
				});
		mInsideDao.closeDatabase();
	}

	/**
	 * 初始化主界面组件事件
	 */
	private void initComponent() {
		// 初始化自动完成邮箱文本编辑器
		initAutoComplete();
		// 设置应用版本号
		txtAppVersion.setText("版本:" + getApplicationVersionName());
		// 监听邮箱输入框中输入字符事件
		autoTxt_login_userEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Shows the clear button while the field has text and strips Chinese input as it
				// arrives.
				String aEmail = autoTxt_login_userEmail.getText().toString()
						.trim();
				int aLength = aEmail.length();
				if (aLength > 0) {
					imgBtn_clearUserEmail.setVisibility(View.VISIBLE);
					// 如果输入邮箱包含中文
					if (AbStrUtil.isContainChinese(aEmail)) {
						// 删除最后一个字符
						aEmail = aEmail.substring(0, aLength - 1);
						// Only the last character is dropped, on the assumption that the Chinese
						// character was the one just typed; for example "ab中" becomes "ab".
						// setText fires this watcher again, and the new text no longer contains
						// Chinese, so the recursion stops.
						autoTxt_login_userEmail.setText(aEmail);
						// 光标移到最右边
						aEmail = autoTxt_login_userEmail.getText().toString()
								.trim();
						// setText puts the cursor at the start, so it is moved back to the end for
						// further typing.
						autoTxt_login_userEmail.setSelection(aEmail.length());
						// 提示
						AbToastUtil.showToast(LoginActivity.this,
								R.string.email_isContainChinese);
					}

					// 一分钟后隐藏清除按钮
					Runnable delete = new Runnable() {

						@Override
						public void run() {
							imgBtn_clearUserEmail.setVisibility(View.INVISIBLE);
						}
					};
					// Hides the button 60000 ms (one minute) later. Each change posts a new
					// runnable and none are removed, so the button can also hide one minute after
					// an earlier keystroke.
					imgBtn_clearUserEmail.postDelayed(delete, 60000);
				} else {
					// Empty text has nothing to clear, so the button is hidden.
					imgBtn_clearUserEmail.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// 监听邮箱输入框是否获得焦点
		autoTxt_login_userEmail
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// 获得焦点
						if (hasFocus) {
							// The clear button is only shown while this field has focus.
							imgBtn_clearUserEmail.setVisibility(View.VISIBLE);
						}
						// 失去焦点
						else {
							imgBtn_clearUserEmail
									.setVisibility(View.INVISIBLE);
						}
					}
				});
		// 监听密码输入框中输入字符事件
		edtTxt_login_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Same pattern as the account watcher, but all Chinese characters are removed, not
				// just the last one.
				String aPassword = edtTxt_login_password.getText().toString()
						.trim();
				int aLength = aPassword.length();
				if (aLength > 0) {
					imgBtn_clearPassword.setVisibility(View.VISIBLE);
					// 如果输入密码包含中文
					if (AbStrUtil.isContainChinese(aPassword)) {
						// 去掉其中的中文字符
						aPassword = QkyCommonUtils.removeChinese(edtTxt_login_password
								.getText().toString());
						// removeChinese works on the untrimmed text, so spaces in the password are
						// kept.
						edtTxt_login_password.setText(aPassword);
						// 光标移到最右边
						aPassword = edtTxt_login_password.getText().toString();
						edtTxt_login_password.setSelection(aPassword.length());
						// 提示
						AbToastUtil.showToast(LoginActivity.this,
								R.string.password_isContainChinese);
					}

					// 一分钟后隐藏清除按钮
					Runnable delete = new Runnable() {

						@Override
						public void run() {
							imgBtn_clearPassword.setVisibility(View.INVISIBLE);
						}
					};
					imgBtn_clearPassword.postDelayed(delete, 60000);
				} else {
					imgBtn_clearPassword.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// 监听密码输入框是否获得焦点
		edtTxt_login_password
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// 获得焦点
						if (hasFocus) {
							imgBtn_clearPassword.setVisibility(View.VISIBLE);
						}
						// 失去焦点
						else {
							imgBtn_clearPassword.setVisibility(View.INVISIBLE);
						}
					}
				});

		// 清空邮箱输入框监听事件:快捷键控制删除邮箱输入框中信息
		imgBtn_clearUserEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the account also clears the password, so a password is never left
				// paired with another account.
				autoTxt_login_userEmail.setText("");
				edtTxt_login_password.setText("");
			}
		});
		// 清空密码输入框监听事件:快捷键控制删除密码输入框中信息
		imgBtn_clearPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtTxt_login_password.setText("");
			}
		});

	}

	/**
	 * 用上次登录的账号初始化输入框
	 */
	private void initComponentDate() {
		// Prefills the account from the application's saved user and leaves the password empty, so
		// it must be typed again.
		if (mQkyApplication.mUser != null) {
			// 初始化邮箱文本编辑框
			autoTxt_login_userEmail.setText(mQkyApplication.mUser
					.getAccount_Number());
			edtTxt_login_password.setText("");
			// The cursor goes to the end of the prefilled account.
			autoTxt_login_userEmail.setSelection(mQkyApplication.mUser
					.getAccount_Number().length());
		}

	}

	/**
	 * 初始化联系人数据库，防止因为上次登录信息没有及时清空而造成的数据问题
	 */
	final void initContactDatabase() {
		// Opens the member database and leaves it open; the caller inserts the new contacts on the
		// same DAO and closes it afterwards.
		mMemberInsideDao.startReadableDatabase();
		mMemberInsideDao.startWritableDatabase(false);

		// Deletes every stored contact by id, so rows from an earlier login do not mix with the
		// new list. An empty list deletes nothing.
		List<Member> aContacts = MemberUtils.getAllContact(mContext);
		if (aContacts.size() > 0) {
			for (int i = 0; i < aContacts.size(); i++) {
				mMemberInsideDao.delete(aContacts.get(i).getId());
			}
		}
	}

	/**
	 * Handles the token reply: it stores the token in preferences and parses the group list.
	 */
	class GetTokenListener extends BaseListener {

		public GetTokenListener(Context context) {
			super(context);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(mContext, "dimiss error");
			}

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			AbLogUtil.i(mContext, "onSuccess statusCode = " + statusCode);
			try {
				// A reply that does not parse to an object shows a toast, closes the dialog and
				// stops before touching the token.
				JSONObject aObj = JSON.parseObject(content);
				if (aObj == null) {
					AbToastUtil.showToast(mContext, "获取token失败,请稍后重试");
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
						AbLogUtil.e(mContext, "dimiss error");
					}
					return;
				}
				// The token is saved before the groups are read, so a failure while parsing groups
				// still leaves the token stored.
				mToken = aObj.getString("token");
				PreferenceUtils.getInstance(mContext, null).setRongToken(
						mToken);
				JSONArray aGroup = JSON.parseObject(content).getJSONArray(
						"grouplist");
				if (aGroup != null) {
					mRongGrougs = JSON.parseArray(aGroup.toString(),
							RongGroup.class);
					if (mRongGrougs != null) {
						AbLogUtil.i(mContext, mRongGrougs.toString());
						// Groups are keyed by sysid; a later group with the same sysid replaces an
						// earlier one in the map.
						HashMap<String, RongGroup> aGroupMap = new HashMap<String, RongGroup>();
						for (int i = 0; i < mRongGrougs.size(); i++) {
							RongGroup aGroup2 = mRongGrougs.get(i);
							aGroup2.getGroupname();
							aGroup2.getGroupicon();

							aGroupMap.put(aGroup2.getSysid(), aGroup2);
						}
					}
				}
			} catch (Exception e) {
				// Any parse error is sent to the analytics service with the raw content, and the
				// reply is otherwise ignored.
				MobclickAgent.reportError(mContext,
						"getToken exception: content = " + content);
				MobclickAgent.reportError(mContext, e);
			}

		}
	}

	/**
	 * 获取通讯录联系人
	 * 
	 * @param listId
	 * @param id
	 */
	private void requestMember(String listId, String id) {
		// Writes into the shared request parameter object; only the first page of members is
		// requested.
		mAbRequestParams.put("listid", listId);
		mAbRequestParams.put("pageNo", "1");
		mAbRequestParams.put("ids", id);
		mQkyApplication.mQkyHttpConfig.qkyGetUserList(mAbRequestParams,
				new GetCommunityListHttpResponseListener(mContext));
	}

	/**
	 * Logs the result of binding the push registration id; it shows nothing to the user.
	 */
	class BindUserListener extends AbStringHttpResponseListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject aJsonObject = JSON.parseObject(content);
			// A code of "1" means the binding worked; any other code logs the server's msg.
			if ("1".equals(aJsonObject.getString("code"))) {
				AbLogUtil.i(mContext, "绑定成功");
			} else {
				AbLogUtil.i(mContext, aJsonObject.getString("msg"));
			}

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {

		}
	}

	/**
	 * 获取社区成员列表回调
	 * 
	 */
	class GetCommunityListHttpResponseListener extends BaseListener {

		public GetCommunityListHttpResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable aThrowable) {
			super.onFailure(statusCode, content, aThrowable);
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(mContext, "dimiss error");
			}

			AbLogUtil.i(mActivity, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// 服务端返回的json化后的对象
			JSONObject aJsonObject = JSON.parseObject(content);
			// 将json中的list的内容转换成通讯录联系人集合
			final List<Member> aContactList = JSON.parseArray(
					aJsonObject.getJSONArray("list").toString(), Member.class);

			// Clearing and inserting run in order on one thread, so the new rows are not deleted.
			// The UI thread does not wait for this and goes on to open the main screen.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AbLogUtil.i(mContext, "insert start");
					initContactDatabase();
					long[] aInserts = mMemberInsideDao
							.insertList(aContactList);
					// insertList returns one id per contact, with -1 for a row that failed;
					// failures are only logged by index.
					for (int i = 0; i < aInserts.length; i++) {
						if (aInserts[i] == -1) {
							AbLogUtil.i("ContactMainFragment", "insert contact + " + i + " fail");
						}
					}
					AbLogUtil.i(mContext, "insert end");
					// Closes the database left open by initContactDatabase.
					mMemberInsideDao.closeDatabase();
				}
			}).start();

			// The in-memory member map, cleared in setLoginUserInfo, is filled here on the UI
			// thread, keyed by sysid.
			for (Member aMember : aContactList) {
				mQkyApplication.getmMemberMap().put(
						aMember.getSysid(),
						MemberUtils.setUserHearder(aMember));
			}

			// The same parameter object that carried the member request is reused for the bind
			// request, with userid, bindid and comfrom added.
			mAbRequestParams.put("userid",
					mQkyApplication.mIdentityList.getIdentity().getUserid());
			mAbRequestParams.put("bindid",
					JPushInterface.getRegistrationID(mContext));
			mAbRequestParams.put("comfrom", "1");
			mQkyApplication.mQkyHttpConfig.qkyBindUser(mAbRequestParams,
					new BindUserListener());

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// CLEAR_TOP with NEW_TASK starts the main screen as a fresh top, and finish removes
			// the login screen.
			Intent aIntent = new Intent();
			aIntent.setClass(mContext, MainFrameActivity.class);
			aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(aIntent);
			finish();
		}

		@Override
		public void onFinish() {
			// 结束后，视图上什么都不变
		}

		@Override
		public void onStart() {

			try {
				// Creates the dialog only if no listener has made it yet; otherwise it shows the
				// existing one again.
				if (mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext,
							"获取信息中..");
					mDialog.show();
				} else if (!mDialog.isShowing()) {
					mDialog.show();
				}

			} catch (Exception e) {
				AbLogUtil.e(TAG, "create dialog error");
			}
		}
	}

	private void setIntentClass(Intent aIntent) {
		// Chooses the next screen from the current identity. If the application has no identity
		// list, it loads one from the database first.
		IdentityList aList = mQkyApplication.mIdentityList;
		if (aList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
			aList = mQkyApplication.mIdentityList;
		}
		if (aList != null) {
			Identity aIdentity = aList.getIdentity();
			// 已经是老板
			if (aIdentity != null
					&& !"0".equals(aIdentity.getCeo_memberid())) {
				// A ceo_memberid other than "0" sends the user to the boss-or-employee choice;
				// "0", a missing identity or a missing list goes to the main screen.
				aIntent.setClass(mContext, SelectBossOrEmployeeActivity.class);
			} else {
				aIntent.setClass(mContext, MainFrameActivity.class);
			}
		} else {
			aIntent.setClass(mContext, MainFrameActivity.class);
		}
	}

	final void setLoginUserInfo() {
		// Replaces the stored identity with the one just chosen, then the stored community, caches
		// the list id, resets the member map, and finally requests the members. This requires
		// mIdentityList with a non-null identity and social part.
		mIdentityDao.startWritableDatabase(false);
		List<Identity> aIdentities = mIdentityDao.rawQuery(
				"select distinct * from IdentityList;", null, Identity.class);
		if (aIdentities.size() > 0) {
			// 删除身份所属信息
			for (int i = 0; i < aIdentities.size(); i++) {
				mIdentityDao.delete(aIdentities.get(i).getId());
			}
		}
		// Insert returns -1 on failure; this is only logged, and the login carries on.
		if (mIdentityDao.insert(mQkyApplication.mIdentityList.getIdentity()) == -1) {
			AbLogUtil.i(mContext, "用户个人信息写入数据库失败");
		}
		mIdentityDao.closeDatabase();

		// 初始化社区信息
		mCommunityInsideDao.startWritableDatabase(false);
		// The old community rows are removed first, so the table holds only the current community.
		List<Community> aCommunity = mCommunityInsideDao.rawQuery(
				"select distinct * from Community;", null, Community.class);
		if (aCommunity.size() > 0) {
			for (int i = 0; i < aCommunity.size(); i++) {
				mCommunityInsideDao.delete(aCommunity.get(i).getId());
			}
		}
		if (mCommunityInsideDao.insert(mQkyApplication.mIdentityList
				.getSocial()) == -1) {
			AbLogUtil.i(mContext, "用户社区信息写入数据库失败");
		}
		mCommunityInsideDao.closeDatabase();

		// 缓存 listID
		PreferenceUtils.getInstance(mApplicationContext, null)
				.setCookieListID(mQkyApplication.mIdentityList.getSocial().getListid());

		// The member map must be empty or newly made before requestMember, because its success
		// handler adds the new contacts to it.
		if (mQkyApplication.getmMemberMap() != null) {
			mQkyApplication.getmMemberMap().clear();
		} else {
			mQkyApplication
					.setmMemberMap(new HashMap<>());
		}
		// The request uses the chosen community's list id and the user's sysid.
		requestMember(mQkyApplication.mIdentityList.getSocial().getListid(),
				mQkyApplication.mIdentityList.getIdentity().getSysid());

	}

	/**
	 * 登录回调
	 * 
	 */
	class LoginHttpResponseListener extends BaseListener {
		/**
		 * The user sent with this request; it hides the activity's field of the same name inside
		 * this listener.
		 */
		private User mUser;

		public LoginHttpResponseListener(User aUser) {
			super(mContext);
			mUser = aUser;
		}

		@Override
		public void onFailure(int statusCode, String content2,
				Throwable aThrowable) {
			super.onFailure(statusCode, content2, aThrowable);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbLogUtil.i(mContext, "content = " + content2);
		}

		@Override
		public void onSuccess(int statusCode, String content2) {
			// 服务端返回的json化后的对象
			JSONObject aJsonObject = JSON.parseObject(content2);

			// code为0时提示服务端返回的错误信息
			if ("0".equals(aJsonObject.getString("code"))) {
				AbToastUtil.showToast(mContext, aJsonObject.getString("msg"));
			} else if ("1".equals(aJsonObject.getString("code"))) {

				// Code "1" is success; codes other than "0" and "1" are ignored.
				mInsideDao.startWritableDatabase(false);
				mInsideDao.startReadableDatabase();
				// The application's login parameters are updated before the user row is cached.
				mQkyApplication.updateLoginParams(mUser);

				List<User> aUserList = mInsideDao.rawQuery(
						"select * from user where account_Number=?",
						new String[] { String.valueOf(mUser.getAccount_Number()) },
						User.class);
				// Deleting every row for this account before inserting keeps one cached row per
				// account.
				if (aUserList.size() > 0) {
					// 删除用户信息
					for (int i = 0; i < aUserList.size(); i++) {
						mInsideDao.delete(aUserList.get(i).getId());
					}
				}
				// 缓存用户信息
				if (mInsideDao.insert(mUser) == -1) {
					AbLogUtil.i(mActivity, "LoginActivity 登录用户信息写入数据库失败");
				}
				mInsideDao.closeDatabase();
				// listusers holds one entry per community identity; if the array is missing or
				// empty, nothing further happens.
				JSONArray aIdentityArray = aJsonObject.getJSONArray("listusers");
				if (aIdentityArray != null) {
					List<IdentityList> aIdentityLists = JSON.parseArray(
							aIdentityArray.toString(), IdentityList.class);
					mQkyApplication.mIdentityLists = aIdentityLists;
					int aLength = aIdentityLists.size();
					if (aLength > 0) {
						// With exactly one identity, it is chosen directly, without the community
						// list screen.
						if (mQkyApplication.mIdentityLists.size() == 1) {
							// Loading the community data needs the network, so without it the
							// login stops here with a toast.
							if (!QkyCommonUtils.isNetWorkConnected(mContext)) {
								AbToastUtil.showToast(mActivity,
										R.string.login_pless_set_network);
								return;
							}
							mQkyApplication.mIdentityList = mQkyApplication.mIdentityLists
									.get(0);
							Identity aIdentity = mQkyApplication.mIdentityList
									.getIdentity();
							// An isExpired value of "1" closes the login screen instead of loading
							// that community.
							if (aIdentity != null
									&& "1".equals(aIdentity.getIsExpired())) {
								AbToastUtil.showToast(mContext,
										R.string.errcode_80007);
								finish();
							} else {
								setLoginUserInfo();
							}

						} else {
							// With several identities, the list id cached at the last login picks
							// one; for example, a cached id that equals the second entry's listid
							// selects that entry.
							if (!TextUtils.isEmpty(mLastListId)) {
								for (int i = 0; i < aLength; i++) {
									// 从新一堆的社区列表中读取上次缓存的社区id
									if (mLastListId.equals(aIdentityLists.get(i)
											.getSocial().getListid())) {
										// 如果找到了，设置上次选择社区
										mQkyApplication.mIdentityList = aIdentityLists
												.get(i);
										Identity aIdentity = mQkyApplication
												.mIdentityList.getIdentity();
										if (aIdentity != null
												&& "1".equals(aIdentity
														.getIsExpired())) {
											AbToastUtil.showToast(mContext,
													R.string.errcode_80007);

											Intent aIntent = new Intent(
													mContext,
													CommunityListActivity.class);
											startActivity(aIntent);
											finish();
										} else {
											setLoginUserInfo();
										}
										// Returning here keeps the loop from falling through to
										// the community list screen below.
										return;
									}
								}
								// 没有找到上次选择的社区，进入社区列表
								Intent aIntent = new Intent(mContext,
										CommunityListActivity.class);
								// No identity matched the cached id, so the user picks a community
								// from the list.
								startActivity(aIntent);
								finish();
							} else {
								Intent aIntent = new Intent(mContext,
										CommunityListActivity.class);
								startActivity(aIntent);
								finish();
							}
						}
					}
				}
			}
		}

		@Override
		public void onFinish() {
			try {
				// The dialog is closed whenever the login request ends; a member request started
				// by setLoginUserInfo shows it again in its own onStart.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(mContext, "dimiss error");
			}
		}

		@Override
		public void onStart() {

			try {
				// Runs before the request is sent; creates the shared dialog the first time and
				// shows it again on later logins.
				if (mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext,
							"登录中..");
					mDialog.show();
				} else if (!mDialog.isShowing()) {
					mDialog.show();
				}

			} catch (Exception e) {
				AbLogUtil.e("LoginActivity", "create dialog error");
			}
		}
	}

	/**
	 * 获取应用版本名
	 * 
	 * @return
	 */
	public String getApplicationVersionName() {
		// This text is returned when the package lookup fails.
		String aVersionName = "获取应用信息失败";
		// 通过包管器从应用上下文中获得当前应用的信息
		PackageManager aPackageManager = getApplicationContext()
				.getPackageManager();
		PackageInfo aPackageInfo;
		try {
			// 通过包信息类获得应用版本名
			aPackageInfo = aPackageManager.getPackageInfo(getPackageName(), 0);
			aVersionName = aPackageInfo.versionName;
			// 返回应用版本名
			return aVersionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return aVersionName;
	}

	/**
	 * 登录
	 * 
	 * @param aUser
	 */
	public void loginQKYTask(User aUser) {
		// Account and password go into the shared parameter object; a null user sends nothing and
		// is only logged.
		if (aUser != null) {
			mAbRequestParams.put("account", aUser.getAccount_Number());
			mAbRequestParams.put("passwd", aUser.getPassword());
			mQkyApplication.mQkyHttpConfig.qkyLogin(mAbRequestParams,
					new LoginHttpResponseListener(aUser));
		} else {
			AbLogUtil.i(mContext, "登录用户对象为空.......aUser=" + aUser);
		}

	}

	/**
	 * 跳转至从创建项目中进入的界面进行体验的界面
	 * 
	 * @param aView
	 */
	@OnClick(R.id.login_experiencement)
	public void clickBtnFeel(View aView) {
		// Started for a result so that this screen can close itself if the experience screen
		// succeeds.
		Intent aIntent = new Intent(this, LogExperienceCodeActivity.class);
		startActivityForResult(aIntent, FEEL);
	}

	/**
	 * 跳转到注册界面
	 * 
	 * @param aView
	 */
	@OnClick(R.id.btnRegister)
	public void onRegister(View aView) {
		Intent aIntent = new Intent(mContext, RegisterActivity.class);
		startActivity(aIntent);
	}

	/**
	 * 跳转到找回密码界面
	 * 
	 * @param aView
	 */
	@OnClick(R.id.txt_login_forget)
	public void onForget(View aView) {
		Intent aIntent = new Intent(mContext, ForgetPasswordActivity.class);
		startActivity(aIntent);
	}

	/**
	 * 触屏事件
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	@OnTouch(R.id.scroll_login)
	public boolean onTouch(View v, MotionEvent event) {

		// Hides the keyboard when the scroll area is touched, unless the window's soft input mode
		// is already the hidden state or no view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
		}

		// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
		return false;
	}

	/**
	 * 点击登录事件
	 * 
	 * @param aView
	 */
	@OnClick(R.id.login_login)
	public void submitCheckLogin(View aView) {
		// 关闭软件盘
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			// The keyboard is closed first so that the toasts below are not hidden behind it.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
		}
		// 邮箱文本框内容
		mAccount_Number = autoTxt_login_userEmail.getText().toString().trim();
		// 密码文本框内容
		mPassword = edtTxt_login_password.getText().toString();

		// 邮箱文本框内容为空
		if (TextUtils.isEmpty(mAccount_Number)) {
			// Rules are checked in order and the first failure shows its toast and focuses its
			// field. For example, an empty account stops here, before the password is looked at.
			AbToastUtil.showToast(this, R.string.email_isNull);
			autoTxt_login_userEmail.setFocusable(true);
			autoTxt_login_userEmail.requestFocus();
		}
		// 邮箱文本框内容包含中文
		else if (AbStrUtil.isContainChinese(mAccount_Number)) {
			AbToastUtil.showToast(this, R.string.email_isContainChinese);
			autoTxt_login_userEmail.setFocusable(true);
			autoTxt_login_userEmail.requestFocus();
		}
		// 邮箱文本框内容格式不正确账号至少要7位才是正确
		else if (AbStrUtil.strLength(mAccount_Number) < 7) {
			// The account must measure between 7 and 30 by AbStrUtil.strLength.
			AbToastUtil.showToast(this, R.string.email_isOutFormat);
			autoTxt_login_userEmail.setFocusable(true);
			autoTxt_login_userEmail.requestFocus();
		}
		// 账号含30个字符。
		else if (AbStrUtil.strLength(mAccount_Number) > 30) {
			AbToastUtil.showToast(this, R.string.email_isLong);
			autoTxt_login_userEmail.setFocusable(true);
			autoTxt_login_userEmail.requestFocus();
		}
		// 密码文本框内容为空
		else if (TextUtils.isEmpty(mPassword)) {
			// The password is not trimmed, so a password made only of spaces passes this check.
			AbToastUtil.showToast(this, R.string.password_isNull);
			edtTxt_login_password.setFocusable(true);
			edtTxt_login_password.requestFocus();
		}
		// 密码文本框内容不足6为
		else if (AbStrUtil.strLength(mPassword) < 6) {
			// The password must measure between 6 and 30 by AbStrUtil.strLength.
			AbToastUtil.showToast(this, R.string.password_isShort);
			edtTxt_login_password.setFocusable(true);
			edtTxt_login_password.requestFocus();
		}
		// 密码含30个字符
		else if (AbStrUtil.strLength(mPassword) > 30) {
			AbToastUtil.showToast(this, R.string.password_isLong);
			edtTxt_login_password.setFocusable(true);
			edtTxt_login_password.requestFocus();
		} else {
			// The activity's user object is reused for each attempt and handed to the login
			// listener.
			mUser.setAccount_Number(mAccount_Number);
			mUser.setPassword(mPassword);
			loginQKYTask(mUser);
		}

	}

	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode,
			Intent data) {
		// Only the experience screen's result is handled.
		switch (aRequestCode) {
		case FEEL:
			// 体验界面返回RESULT_OK时关闭登录界面
			if (-1 == aResultCode) {
				// -1 is Activity.RESULT_OK, so the login screen closes after a successful
				// experience login.
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Views must be injected before init, which sets listeners on them and may fill them.
		ViewUtils.inject(this);
		mActivity = this;
		mApplication = (QKYApplication) mActivity.getApplication();
		// The cached list id is read before init, which may start a login whose reply uses it.
		mLastListId = PreferenceUtils.getInstance(mApplicationContext, null)
				.getCookieListID();
		init();
		mRequestParams = new AbRequestParams();
	}

	@Override
	public void finish() {
		// Only calls the parent; it adds no behaviour.
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onEvent(mContext, "Login");
		// Puts the saved account back in the field on return to this screen, but only when the
		// saved user has both an account and a password.
		if (mQkyApplication.mUser != null
				&& !TextUtils.isEmpty(mQkyApplication.mUser.getAccount_Number())
				&& !TextUtils.isEmpty(mQkyApplication.mUser.getPassword())) {
			autoTxt_login_userEmail.setText(mQkyApplication.mUser
					.getAccount_Number());
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the analytics page and session opened in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("LoginActivity");
	}
}
