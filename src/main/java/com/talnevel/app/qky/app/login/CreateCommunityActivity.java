/*
 * Lets a user create a company community and then signs them in straight away. Leaving the name
 * field sends a name check, and its reply sets flag and the register button state; onSubmit sends
 * the create request only while flag is true. A successful create builds a User from the intent's
 * mobile and the entered password and runs the login request. After login, a single portal is
 * written to the local identity and community tables, its members are fetched into the
 * application's member map, the push id is bound and MainFrameActivity opens; several portals lead
 * to CommunityListActivity instead. Requests put their parameters into the shared
 * mAbRequestParams, and the create and member-list requests share the progress dialog mDialog.
 */
package com.talnevel.app.qky.app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.db.CommunityInsideDao;
import com.talnevel.app.qky.app.db.IdentityListInsideDao;
import com.talnevel.app.qky.app.db.UserInsideDao;
import com.talnevel.app.qky.app.frame.activity.CommunityListActivity;
import com.talnevel.app.qky.app.frame.activity.MainFrameActivity;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.im.RongGroup;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.qky.app.model.personal.User;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.PreferenceUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建社区
 */
public class CreateCommunityActivity extends BaseActivity {
	/**
	 * Both mActivity and mContext are set to this activity in onCreate; the inner listeners use
	 * them as the Context for toasts, dialogs and DAOs.
	 */
	CreateCommunityActivity mActivity;
	Context mContext;
	private AbRequestParams mRequestParams;
	/**
	 * Rong token taken from a GetTokenListener reply, which also saves it to preferences.
	 */
	String mToken;

	/**
	 * The user table is opened around the login reply, while the identity and community tables are
	 * rewritten only when login returns a single portal.
	 */
	UserInsideDao mInsideDao;
	IdentityListInsideDao mIdentityDao;
	CommunityInsideDao mCommunityInsideDao;

	/**
	 * Groups parsed from the grouplist array of a token reply.
	 */
	List<RongGroup> mRongGrougs;

	// 对话框
	public Dialog mDialog;

	/** 标题栏对象 */
	private AbTitleBar mAbTitleBar = null;

	/**
	 * Mobile number from the intent extra "mobile"; it is sent with the create request and becomes
	 * the account of the user logged in afterwards.
	 */
	String mAccount;
	private String community_name = "";
	private String user_nick = "";
	/**
	 * Trimmed password captured in onSubmit and reused as the login password after a successful
	 * create.
	 */
	String password = "";
	private Intent mIntent;
	/**
	 * True only after the server accepted the current community name; any edit of the name or a
	 * rejected check clears it, and onSubmit sends nothing while it is false.
	 */
	boolean flag = false;

	@ViewInject(R.id.editTxt_community_name)
	EditText editTxt_community_name;

	@ViewInject(R.id.editTxt_user_nick)
	EditText editTxt_user_nick;

	@ViewInject(R.id.editText_password)
	EditText editText_password;

	@ViewInject(R.id.btn_register)
	Button btn_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.community_create_layout);
		// Injection has to run before the annotated views are used, since those fields stay null
		// until xUtils fills them.
		ViewUtils.inject(this);
		mActivity = this;
		mContext = this;
		mRequestParams = new AbRequestParams();
		mInsideDao = new UserInsideDao(mContext);
		mIdentityDao = new IdentityListInsideDao(mContext);
		mCommunityInsideDao = new CommunityInsideDao(mContext);
		// mAccount stays null if there is no intent or no "mobile" extra, and the create request
		// then carries a null mobile.
		mIntent = mActivity.getIntent();
		if (mIntent != null) {
			mAccount = mIntent.getStringExtra("mobile");
		}
		// 初始化标题栏
		initTitleBar();

		// Keeps the nickname to allowed characters and at most 20 of them: onTextChanged filters,
		// afterTextChanged trims the length.
		editTxt_user_nick
				.addTextChangedListener(new android.text.TextWatcher() {

					private int inputLength = 0;
					int selectionEnd = 0;

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						try {
							inputLength = before + count;

							String content = editTxt_user_nick.getText()
									.toString();
							// Removes anything stringFilter rejects, e.g. "Tom_1!" becomes "Tom1".
							String afterChangeContent = stringFilter(content);

							// setText re-enters this watcher; the second pass finds the text
							// already filtered, so it does not call setText again.
							if (!content.equals(afterChangeContent)) {

								editTxt_user_nick
										.setText(afterChangeContent);
							}
							Editable charSequence = editTxt_user_nick
									.getText();
							// The cursor is moved to the end so typing continues after the last
							// character.
							editTxt_user_nick.setSelection(editTxt_user_nick
									.length());
							// afterTextChanged compares this filtered length with 20; an exception
							// anywhere above is swallowed silently.
							inputLength = charSequence.length();

						} catch (Exception e) {
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// 超过20个字符时删除多余部分
						if (inputLength > 20) {
							// Deletes from index 20 up to the cursor, e.g. with 23 characters and
							// the cursor at the end, delete(20, 23) leaves 20.
							selectionEnd = editTxt_user_nick.getSelectionEnd();

							s.delete(20, selectionEnd);
						}

					}
				});
		// 初始化组件
		initComponent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume under the same page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CreateCommunityActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CreateCommunityActivity");
		// The CreateCommunity event is counted on every resume, not only on the first display.
		MobclickAgent.onEvent(mActivity, "CreateCommunity");
	}

	/**
	 * 初始化组件
	 * 
	 * @Title initComponent
	 * @return void
	 */
	private void initComponent() {

		// The name is checked only when the field loses focus, not on each keystroke.
		editTxt_community_name
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							if (!TextUtils.isEmpty(editTxt_community_name
									.getText().toString().trim())) {

								// CheckCompanyNameHttpResponseListener sets flag and the button
								// state from the reply to this check.
								mAbRequestParams
										.put("companyname",
												editTxt_community_name.getText()
														.toString().trim());
								mQkyApplication.mQkyHttpConfig
										.qkyVerifyCompanyName(
												mAbRequestParams,
												new CheckCompanyNameHttpResponseListener());

							} else {
								QkyCommonUtils
										.showDialog(mContext,
												getResources()
														.getString(
																R.string.dialog_tip),
												getResources()
														.getString(
																R.string.community_name_isNull_text));
								// An empty name only shows a tip; no check is sent.
								editTxt_community_name.setFocusable(true);

							}
						}
					}
				});

		// A changed name must be checked again before it can be submitted.
		editTxt_community_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				flag = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 设置用户密码输入过滤中文字符
		editText_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimmed before checking, so when Chinese is found the rewritten text also loses
				// leading and trailing spaces.
				String content = editText_password.getText().toString().trim();
				int length = content.length();
				if (length > 0) {
					// 判断是否包含中文
					if (AbStrUtil.isContainChinese(content)) {
						// 去掉其中的中文字符
						String afterChangeContent = QkyCommonUtils.removeChinese(content);
						// setText re-enters this watcher with the cleaned text.
						editText_password.setText(afterChangeContent);
						String contentTxt = editText_password.getText()
								.toString().trim();
						editText_password.setSelection(contentTxt.length());// 每次定位到光标末尾
						AbToastUtil.showToast(CreateCommunityActivity.this,
								R.string.password_edittext_hint);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 初始化标题栏
	 * 
	 * @Title initTitleBar
	 * @return void
	 */
	private void initTitleBar() {
		// 标题栏
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.create_community);
		mAbTitleBar.setTitleBarBackground(R.drawable.bg_head);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.title_font_color));

		mAbTitleBar.setLogo(R.drawable.menu_create_community);

		// The right-hand ImageView is decorative; no click listener is attached to it.
		ImageView mRightLocation = new ImageView(mActivity);
		mRightLocation.setImageResource(R.drawable.menu_bg);
		mAbTitleBar.addRightView(mRightLocation);
	}

	@OnClick(R.id.btn_register)
	public void onSubmit(View v) {
		// The button is disabled before validation; a successful name check enables it again, and
		// so does a submit that fails after that check.
		btn_register.setClickable(false);
		btn_register.setBackgroundResource(R.drawable.rec_corner_disable_bg);
		// All three values are trimmed, so a field holding only spaces counts as empty.
		community_name = editTxt_community_name.getText().toString().trim();
		user_nick = editTxt_user_nick.getText().toString().trim();
		password = editText_password.getText().toString().trim();

		if (TextUtils.isEmpty(community_name) || TextUtils.isEmpty(user_nick)
				|| TextUtils.isEmpty(password)) {
			QkyCommonUtils.showDialog(mContext,
					getResources().getString(R.string.dialog_tip),
					getResources().getString(R.string.dialog_infor_uncompleted));
			// With missing fields the button comes back only if the name was already verified;
			// otherwise it waits for a successful name check.
			if (flag) {
				btn_register.setClickable(true);
				btn_register.setBackgroundResource(R.drawable.rec_corner_bg);
			}
		} else {

			// The fields are read and trimmed again, so these equal community_name, user_nick and
			// password captured above.
			mAbRequestParams.put("listname", editTxt_community_name.getText()
					.toString().trim());
			mAbRequestParams.put("uname", editTxt_user_nick.getText()
					.toString().trim());

			mAbRequestParams.put("password", editText_password.getText()
					.toString().trim());

			if (flag) {

				// mobile is added only on the create path; CreateCommunitHttpResponseListener logs
				// in with the same account on success.
				mAbRequestParams.put("mobile", mAccount);
				mQkyApplication.mQkyHttpConfig.qkyCreateCompany(
						mAbRequestParams,
						new CreateCommunitHttpResponseListener(mContext));

			} else {
				// Unverified name: the dialog shows the name followed by the name_exits hint, and
				// the button stays disabled until a name check succeeds.
				QkyCommonUtils.showDialog(mContext,
						getResources().getString(R.string.dialog_tip),
						community_name
								+ getResources().getString(
										R.string.name_exits_dialog_hint_info));

			}

		}

	}

	/**
	 * 字符过滤
	 * 
	 * @Title stringFilter
	 * @return String
	 */
	public static String stringFilter(String str) {

		// Keeps ASCII letters, digits, whitespace and the two CJK ideograph ranges given and
		// removes everything else, e.g. "a-b 中!" becomes "ab 中".
		String regEx = "[^a-zA-Z0-9\\s\u4E00-\u9FA5\uF900-\uFA2D]"; // 清除掉所有特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");

	}

	/**
	 * Logs in with aUser's account number and password; called after a successful create. A null
	 * user is only logged and nothing is sent.
	 */
	public void loginQKYTask(User aUser) {

		if (aUser != null) {

			// 设置请求的参数
			mAbRequestParams.put("account", aUser.getAccount_Number());
			mAbRequestParams.put("passwd", aUser.getPassword());

			// 请求登录接口
			mQkyApplication.mQkyHttpConfig.qkyLogin(mAbRequestParams,
					new LoginHttpResponseListener(aUser));

		} else {

			AbLogUtil
					.i(mContext, "登录用户对象为空......." + "aUser=" + aUser);
		}
	}

	/**
	 * 登录异步回调
	 * 
	 */
	class LoginHttpResponseListener extends BaseListener {

		/**
		 * User being logged in; on success it is stored in the application and written to the
		 * local user table.
		 */
		private User mUser;

		public LoginHttpResponseListener(User user) {
			super(mContext);
			mUser = user;
		}

		@Override
		public void onStart() {
			// The user database is opened here and closed in onFinish, so it stays open for the
			// query, deletes and insert in onSuccess.
			mInsideDao.startWritableDatabase(false);
			mInsideDao.startReadableDatabase();
		}

		@Override
		public void onSuccess(int statusCode, String content) {

			JSONObject mJSONObject = JSON.parseObject(content);
			// Codes other than "0" and "1" are ignored, leaving the user on this screen.
			if ("0".equals(mJSONObject.getString("code"))) {
				// 密码或账号错误,登录失败
				AbToastUtil.showToast(mContext, mJSONObject.getString("msg"));
			} else if ("1".equals(mJSONObject.getString("code"))) {

				mQkyApplication.updateLoginParams(mUser);

				// 本地数据库更新
				List<User> list = mInsideDao.rawQuery(
						"select * from user where account_Number=?",
						new String[] { String.valueOf(mUser
								.getAccount_Number()) },
						User.class);
				// Deleting every row with this account before inserting keeps one row per account,
				// e.g. two stale rows are deleted and one is inserted.
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						mInsideDao.delete(list.get(i).getId());
					}
				}

				long tInsertResult = mInsideDao.insert(mUser);
				// A failed insert (-1) is only logged and the login goes on.
				if (tInsertResult == -1) {

					AbLogUtil
							.i(mContext, "CreateCommunityAcitivity 登录用户信息写入数据库失败");
				}
				// 返回 门户数据
				JSONArray listUsers = mJSONObject.getJSONArray("listusers");
				// Without listusers, or with an empty list, nothing further happens after the user
				// row is saved.
				if (listUsers != null) {
					List<IdentityList> mIdentityList = JSON.parseArray(
							listUsers.toString(), IdentityList.class);
					mQkyApplication.mIdentityLists = mIdentityList;

					if (mIdentityList.size() > 0) {
						// 兼容读取门户列表
						if (mQkyApplication.mIdentityLists.size() == 1) {

							// 单独门户直接进入主界面

							if (!QkyCommonUtils
									.isNetWorkConnected(mContext)) {
								// With no network there is only a toast; no portal is chosen and
								// the screen stays open.
								AbToastUtil
										.showToast(mActivity, R.string.net_error_hint);

							} else {
								// The only portal becomes the application's current one.
								mQkyApplication.mIdentityList = mQkyApplication.mIdentityLists
										.get(0);

								// 个人门户信息
								mIdentityDao.startWritableDatabase(false);
								// Every identity row is deleted first, so after the insert the
								// table holds just this portal's identity.
								List<Identity> mlist = mIdentityDao.rawQuery(
										"select distinct * from IdentityList;",
										null, Identity.class);
								if (mlist.size() > 0) {
									for (int i = 0; i < mlist.size(); i++) {
										mIdentityDao
												.delete(mlist
														.get(i).getId());
									}
								}

								long tInsertResultIdentity = mIdentityDao
										.insert(mQkyApplication.mIdentityList
												.getIdentity());
								if (tInsertResultIdentity == -1) {

									AbLogUtil
											.i(mContext, "用户个人信息写入数据库失败");

								}
								mIdentityDao.closeDatabase();

								// 社区信息

								mCommunityInsideDao.startWritableDatabase(false);
								// Same replace-all step for the community table, leaving only this
								// portal's community.
								List<Community> mCommunityList = mCommunityInsideDao
										.rawQuery(
												"select distinct * from Community;",
												null, Community.class);
								if (mCommunityList.size() > 0) {
									for (int i = 0; i < mCommunityList.size(); i++) {
										mCommunityInsideDao
												.delete(mCommunityList
														.get(i).getId());
									}
								}

								long tInsertResultCommunity = mCommunityInsideDao
										.insert(mQkyApplication.mIdentityList
												.getSocial());
								if (tInsertResultCommunity == -1) {

									AbLogUtil
											.i(mContext, "用户社区信息写入数据库失败");

								}
								mCommunityInsideDao.closeDatabase();

								// The community's listid is saved in preferences as the cookie
								// list id.
								PreferenceUtils
										.getInstance(mApplicationContext, null)
										.setCookieListID(
												mQkyApplication.mIdentityList
														.getSocial()
														.getListid());

								// 好友列表缓存初始化
								if (mQkyApplication.getmMemberMap() != null) {

									// Members of a previously loaded community are dropped before
									// requestMember fills the map again.
									mQkyApplication.getmMemberMap().clear();

								} else {

									mQkyApplication
											.setmMemberMap(new HashMap<String, Member>());
								}
								requestMember(
										mQkyApplication.mIdentityList
												.getSocial().getListid(),
										mQkyApplication.mIdentityList
												.getIdentity().getSysid());

							}

						} else {

							// 进入 门户列表界面
							Intent intent = new Intent(mContext,
									CommunityListActivity.class);
							// Several portals: the user picks one in CommunityListActivity, and
							// this screen closes.
							startActivity(intent);
							finish();
						}
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbLogUtil.i(mContext, "content = " + content);

		}

		@Override
		public void onFinish() {

			// 取消对话框显示
			try {
				if (mDialog != null) {
					mDialog.dismiss();

				}
			} catch (Exception e) {

			}
			// Pairs with the two opens in onStart.
			mInsideDao.closeDatabase();

		}
	}

	/**
	 * 请求社区成员列表
	 * 
	 * @Title: requestMember
	 * @param listid
	 * @param userid
	 * @return void
	 */
	final void requestMember(String listid, String userid) {

		// Only page 1 is requested; ids carries the current identity's sysid.
		mAbRequestParams.put("listid", listid);
		mAbRequestParams.put("pageNo", "1");
		mAbRequestParams.put("ids", userid);
		mQkyApplication.mQkyHttpConfig.qkyGetUserList(mAbRequestParams,
				new GetCommunityListHttpResponseListener(mContext));
	}

	/**
	 * 获取所有好友列表 异步回调
	 * 
	 */
	class GetCommunityListHttpResponseListener extends BaseListener {

		public GetCommunityListHttpResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			// Reuses mDialog if an earlier request created it, showing it again if it is hidden.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"获取信息中..");
				mDialog.show();

			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject mJSONObject = JSON.parseObject(content);
			List<Member> lists = JSON.parseArray(mJSONObject

			.getJSONArray("list").toString(), Member.class);

			// Members are keyed by sysid, so a repeated sysid overwrites the earlier entry.
			for (Member temp_c : lists) {
				mQkyApplication.getmMemberMap().put(temp_c.getSysid(),
						MemberUtils.setUserHearder(temp_c));
			}

			// 绑定推送设备
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList
					.getIdentity().getUserid());
			mAbRequestParams.put("bindid",
					JPushInterface.getRegistrationID(mContext));
			mAbRequestParams.put("comfrom", "1");
			mQkyApplication.mQkyHttpConfig.qkyBindUser(mAbRequestParams,
					new BindUserListener());

			Intent intent = new Intent();

			intent.setClass(mContext, MainFrameActivity.class);
			// CLEAR_TOP removes activities above an existing MainFrameActivity in its task; this
			// screen is finished either way.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();

		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			try {
				// On failure the dialog is closed and the user stays here, already logged in.
				if (mDialog != null) {
					mDialog.dismiss();

				}
			} catch (Exception e) {

			}
			AbLogUtil.i(mActivity, "statusCode = " + statusCode);

		}

		@Override
		public void onFinish() {
		}

	}

	/**
	 * 创建公司异步回调
	 * 
	 */
	class CreateCommunitHttpResponseListener extends BaseListener {

		public CreateCommunitHttpResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {

			// Creates the shared progress dialog on first use; later requests reuse it.
			if (mDialog == null) {

				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						"初始化中..");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			JSONObject mJSONObject = JSON.parseObject(content);
			// code "1" means created; the new User carries the intent's mobile and the trimmed
			// password, and loginQKYTask continues the flow.
			if ("1".equals(mJSONObject.getString("code"))) {
				AbToastUtil.showToast(mActivity, "公司创建成功");

				mQkyApplication.mUser = new User();
				mQkyApplication.mUser.setAccount_Number(mAccount);
				mQkyApplication.mUser.setPassword(password);
				loginQKYTask(mQkyApplication.mUser);

			} else {
				AbToastUtil.showToast(mActivity, "创建公司失败,请稍候再试.");
				// Any other code gives the button back so the user can try again.
				btn_register.setClickable(true);
				btn_register.setBackgroundResource(R.drawable.rec_corner_bg);
				try {
					if (mDialog != null) {
						mDialog.dismiss();

					}
				} catch (Exception e) {

				}
			}

		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i("CreateCommunityActivity", "statusCode = " + statusCode);
			// A failed request also restores the button and closes the dialog.
			btn_register.setClickable(true);
			btn_register.setBackgroundResource(R.drawable.rec_corner_bg);
			try {

				if (mDialog != null) {
					mDialog.dismiss();

				}
			} catch (Exception e) {

			}

		}

		@Override
		public void onFinish() {
			// 取消对话框显示
			AbDialogUtil.removeDialog(mActivity);
		}
	}

	/**
	 * Handles a token reply: stores token in mToken and preferences and parses grouplist into
	 * mRongGrougs; a null reply only closes mDialog.
	 */
	class GetTokenListener extends BaseListener {

		public GetTokenListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			AbLogUtil.i(mContext, "onSuccess statusCode = " + statusCode);
			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				mToken = object.getString("token");
				PreferenceUtils.getInstance(mContext, null).setRongToken(mToken);
				JSONArray arrays = JSON.parseObject(content).getJSONArray(
						"grouplist");
				if (arrays != null) {
					mRongGrougs = JSON.parseArray(arrays.toString(),
							RongGroup.class);
					if (mRongGrougs != null) {
						AbLogUtil.i(mContext, mRongGrougs.toString());
						// Each group is keyed by its sysid in a map local to this method.
						Map<String, RongGroup> mMap = new HashMap<String, RongGroup>();
						for (int i = 0; i < mRongGrougs.size(); i++) {
							RongGroup rongGroup = mRongGrougs.get(i);
							String group_name = rongGroup.getGroupname();
							String group_Photo = rongGroup.getGroupicon();
							mMap.put(rongGroup.getSysid(), rongGroup);
						}
					}
				}

			} else {
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {

				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			try {

				if (mDialog != null) {

					mDialog.dismiss();
				}

			} catch (Exception e) {

			}

		}

		@Override
		public void onFinish() {

		}
	}

	/**
	 * Reply to the name check started when the name field loses focus.
	 */
	class CheckCompanyNameHttpResponseListener extends
			AbStringHttpResponseListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			JSONObject mJSONObject = JSON.parseObject(content);

			if ("1".equals(mJSONObject.getString("code"))) {

				// flag true lets onSubmit send the create request.
				flag = true;
				// 设置 按钮可以使用
				btn_register.setClickable(true);
				btn_register.setBackgroundResource(R.drawable.rec_corner_bg);
				AbToastUtil.showToast(mActivity, "这个公司名称可以创建.");

			} else {
				// A rejected name clears flag and disables the button, then shows the server's
				// msg.
				flag = false;
				btn_register.setClickable(false);
				btn_register.setBackgroundResource(R.drawable.rec_corner_disable_bg);
				editTxt_community_name.setFocusable(true);
				QkyCommonUtils.showDialog(mContext,
						getResources().getString(R.string.dialog_tip),

						mJSONObject.getString("msg")

				);
			}

		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			// A failed check only logs, so flag and the button keep their state.
			AbLogUtil.i("CreateCommunityActivity", "校验失败 statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
		}

	}

	/**
	 * Reply to the push id binding; it is only logged.
	 */
	class BindUserListener extends AbStringHttpResponseListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {

			JSONObject mJSONObject = JSON.parseObject(content);

			if ("1".equals(mJSONObject.getString("code"))) {
				AbLogUtil.i(mContext, "绑定成功");
			} else {

				AbLogUtil.i(mContext, mJSONObject.getString("msg"));
			}

		}

		@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
		}
	}

}
