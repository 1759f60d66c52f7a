/*
 * Shows one level of the back-office organization tree: the managers, sub-departments and users of
 * the whole company or of one department, fetched from the server and shown in three lists.
 * onCreate reads the company or department from the launching intent, then initParams sends the
 * list request and GetBackDepartmentListListener refills the lists and their headers. Tapping a
 * department opens another instance of this activity for it, so screens stack one per level; long
 * presses offer editing, disabling a user or deleting a department. After a disable or delete
 * succeeds, the screen reloads and broadcasts MESSAGE_RECEIVED_ACTION, which the MessageReceiver
 * of every live instance answers by reloading too. All requests share the inherited
 * mAbRequestParams and the single progress dialog mDialog.
 */
package com.talnevel.app.qky.app.modules.office.backstage.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.back.Social;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.department.BackDepartment;
import com.talnevel.app.qky.app.modules.office.backstage.adapter.BackDepartmentAdapter;
import com.talnevel.app.qky.app.modules.office.backstage.adapter.ManagersAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台公司信息
 */
public class BackCompanyMessageActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Adapters for the three lists; each is built in onCreate over its matching display list, and
	 * later code refills that list in place.
	 */
	BackDepartmentAdapter mBackDepartmentAdapter;
	ManagersAdapter mCompanyAdapter;
	ManagersAdapter mManagersAdapter;
	/**
	 * Display lists bound to the adapters; the ServerList fields below only hold the latest parsed
	 * response and are replaced on every successful load.
	 */
	List<Member> mCompanyMemberList;
	List<BackDepartment> mDepartmentList;
	List<Member> mManagersList;
	/**
	 * Department whose contents are listed (sent as departid) and parent of any department added
	 * here (sent as parentid); both stay "0" unless a depart extra was given.
	 */
	private String mDepartmentBelongId = "0", mDepartId = "0";
	private BackDepartment mDepart;
	List<Member> mCompanyMemberServerList;
	List<BackDepartment> mDepartmentServerList;
	List<Member> mManagersServerList;
	/**
	 * One progress dialog shared by every request listener; it is created on the first request and
	 * afterwards only shown and dismissed, so it keeps the text it was created with.
	 */
	Dialog mDialog;
	private ImageView mBack;
	private TextView mTitle, mEdit, mManagerText, mDepartmentText,
			mCompanyNameText, mAddUserText, mAddDepartmentText;
	private NoScrollListView mManagersListView, mDepartmentListView,
			mCompanyMemberListView;
	Context mContext;
	private Social mSocial;
	private MessageReceiver mMessageReceiver;
	/**
	 * Request code checked in onActivityResult; a result under it carries an edited Social.
	 */
	private static final int EDIT_COMPANY_MESSAGE = 1;
	/**
	 * Broadcast action that makes every live instance reload; it is sent after a successful
	 * disable or delete.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.talnevel.app.qky.BACK_COMPANY_MESSAGE_LIST";
	/**
	 * Department id and name passed to the create-user screen; they come from the intent extras
	 * and are replaced by the depart extra when one is given.
	 */
	private String mCreatUserDepartid, mCreatUserDepartname;
	/**
	 * Name typed in the add-department dialog, read by addNewDepartment.
	 */
	String mDepartmentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_company_message_activity);
		mContext = this;
		// The receiver is registered first so it is in place before any reload; onDestroy
		// unregisters it.
		registerMessageReceiver();
		initViewId();
		initList();
		Intent intent = getIntent();
		if (intent != null) {
			mCreatUserDepartid = intent.getStringExtra("departid");
			mCreatUserDepartname = intent.getStringExtra("departname");
			// Extras may hold a Social for the company level or a BackDepartment for a department
			// level; the department click below passes only "depart".
			if (intent.getExtras() != null) {
				mSocial = (Social) intent.getExtras().get("social");
				mDepart = (BackDepartment) intent.getExtras().get("depart");
			}
		}
		if (mSocial != null && !TextUtils.isEmpty(mSocial.getListname())) {
			mTitle.setText(mSocial.getListname());
			mCompanyNameText.setText(mSocial.getListname());
		}

		// A depart extra wins over the Social: it sets the title and makes listing, adding
		// departments and creating users all target that department. Example: a department with
		// sysid 12 gives departid=12 in the list request and parentid=12 for a new department.
		if (mDepart != null) {
			mDepartId = mDepart.getSysid();
			mDepartmentBelongId = mDepartId;
			mTitle.setText(mDepart.getDepartment_name());
			mCompanyNameText.setText(mDepart.getDepartment_name());
			mCreatUserDepartid = mDepart.getSysid();
			mCreatUserDepartname = mDepart.getDepartment_name();
		}

		// initParams must run after mDepartId is settled, since it sends that id as departid; the
		// list listener calls notifyDataSetChanged on the adapters created just below.
		initParams();

		mManagersAdapter = new ManagersAdapter(mContext, R.layout.back_managers_item,
				mManagersList);
		mManagersListView.setAdapter(mManagersAdapter);

		mBackDepartmentAdapter = new BackDepartmentAdapter(mContext,
				R.layout.back_department_item, mDepartmentList);
		mDepartmentListView.setAdapter(mBackDepartmentAdapter);

		mCompanyAdapter = new ManagersAdapter(mContext, R.layout.back_managers_item,
				mCompanyMemberList);
		mCompanyMemberListView.setAdapter(mCompanyAdapter);

		mManagersListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Member tmp = mManagersAdapter.getItem(position);
				Intent detail = new Intent(mContext,
						BackUserDetailActivity.class);
				detail.putExtra("member", tmp);
				startActivity(detail);
			}
		});

		// Returning true consumes the long press, so the item click does not also open the detail
		// screen.
		mManagersListView
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						Member tmp = mManagersAdapter.getItem(position);
						showManagerDialog(tmp);
						return true;
					}
				});

		mDepartmentListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BackDepartment tmp = mBackDepartmentAdapter.getItem(position);
				// Opens a new instance of this same activity for the tapped department, one screen
				// deeper in the tree.
				Intent intent = new Intent(mContext, BackCompanyMessageActivity.class);
				intent.putExtra("depart", tmp);
				startActivity(intent);
			}
		});

		mDepartmentListView
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						BackDepartment tmp = mBackDepartmentAdapter.getItem(position);
						showDepartDialog(tmp);
						return true;
					}
				});

		mCompanyMemberListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Member tmp = mCompanyAdapter.getItem(position);
				Intent detail = new Intent(mContext,
						BackUserDetailActivity.class);
				detail.putExtra("member", tmp);
				startActivity(detail);
			}
		});

		// Users of this level get the same dialog as managers: edit or disable.
		mCompanyMemberListView
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						Member tmp = mCompanyAdapter.getItem(position);
						showManagerDialog(tmp);
						return true;
					}
				});
	}

	/**
	 * Looks up the views and routes clicks on back, the title-right text, add user and add
	 * department to onClick; it must run before anything touches these fields.
	 */
	private void initViewId() {
		mBack = (ImageView) findViewById(R.id.back_imageview);
		mBack.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.title);
		mEdit = (TextView) findViewById(R.id.title_right_txtv);
		mEdit.setOnClickListener(this);
		mManagerText = (TextView) findViewById(R.id.managers_text);
		mManagersListView = (NoScrollListView) findViewById(R.id.managers_listview);
		mDepartmentText = (TextView) findViewById(R.id.department_text);
		mDepartmentListView = (NoScrollListView) findViewById(R.id.department_listview);
		mCompanyNameText = (TextView) findViewById(R.id.company_name_text);
		mCompanyMemberListView = (NoScrollListView) findViewById(R.id.company_member_listview);
		mAddUserText = (TextView) findViewById(R.id.add_user_text);
		mAddUserText.setOnClickListener(this);
		mAddDepartmentText = (TextView) findViewById(R.id.add_department_text);
		mAddDepartmentText.setOnClickListener(this);
	}

	/**
	 * Creates the display and server lists; it must run before onCreate builds the adapters over
	 * them.
	 */
	private void initList() {
		mManagersList = new ArrayList<Member>();
		mManagersServerList = new ArrayList<Member>();
		mDepartmentList = new ArrayList<BackDepartment>();
		mDepartmentServerList = new ArrayList<BackDepartment>();
		mCompanyMemberList = new ArrayList<Member>();
		mCompanyMemberServerList = new ArrayList<Member>();
	}

	/**
	 * Registered per instance, so each screen in the stack receives the refresh broadcast.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		final BackCompanyMessageActivity activity;

		public MessageReceiver(BackCompanyMessageActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action is ignored; a match reloads this screen through the same initParams
			// path used by onCreate.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				activity.initParams();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from onCreate so a finished screen stops reloading on
		// broadcasts.
		unregisterReceiver(mMessageReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only EDIT_COMPANY_MESSAGE is handled here, replacing mSocial and the title; other
		// request codes go to the superclass.
		switch (requestCode) {
		case EDIT_COMPANY_MESSAGE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getExtras() != null) {
						mSocial = (Social) data.getExtras().get("social");
						mTitle.setText(mSocial.getListname());
					}
				}
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	/**
	 * Builds and sends the list request. The identity list is cached on the application object and
	 * loaded from the database only while it is still null; its identity sysid is sent as both ids
	 * and listuserid, and its social listid as listid. departid is put last on every call, which
	 * matters because delete and add-department put their own departid on the same shared params
	 * object.
	 */
	final void initParams() {
		// 如果全局变量IdentityList为空，就从数据库里面取一次请求即可

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			// 如果IdentityList请求到的身份存在，再判断其中的身份是否存在
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("ids", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}
		// Re-putting mDepartId here restores it after addNewDepartment set departid to "0" or a
		// delete set it to the deleted department's id.
		mAbRequestParams.put("departid", mDepartId);

		Log.i("sunqian", mAbRequestParams.getParamString());
		mQkyApplication.mQkyHttpConfig.qkyGetBackDepartmentlist(
				mAbRequestParams, new GetBackDepartmentListListener(this, mContext));
	}

	/**
	 * Handles the list response: code "0" toasts the server's msg, code "1" replaces all three
	 * lists, and any other code changes nothing.
	 */
	class GetBackDepartmentListListener extends BaseListener {
		final BackCompanyMessageActivity activity;

		public GetBackDepartmentListListener(
				BackCompanyMessageActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String arg0, Throwable arg1) {
			super.onFailure(statusCode, arg0, arg1);
			AbLogUtil.i(mContext, "获取后台部门列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			try {
				// Dismisses the shared dialog whatever the outcome; any exception from dismiss is
				// only printed.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// Reuses the shared dialog when it exists, showing it only if it is hidden.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "获取中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String arg1) {
			super.onSuccess(statusCode, arg1);
			JSONObject jsonOb = JSON.parseObject(arg1);

			String code = jsonOb.getString("code");

			if ("0".equals(code)) {
				AbToastUtil.showToast(mContext, jsonOb.getString("msg"));
			} else if ("1".equals(code)) {
				// The display list is cleared and refilled rather than reassigned because it is
				// the object the adapter was built with; a null or empty parse of bosses leaves it
				// empty and hides the managers header.
				if (mManagersServerList != null
						&& mManagersServerList.size() > 0) {
					mManagersServerList.clear();
				}
				mManagersServerList = JSON.parseArray(jsonOb.getString("bosses"),
						Member.class);
				mManagersList.clear();
				if (mManagersServerList != null
						&& mManagersServerList.size() > 0) {
					mManagersList.addAll(mManagersServerList);
					mManagerText.setVisibility(View.VISIBLE);
				} else {
					mManagerText.setVisibility(View.GONE);
				}
				mManagersAdapter.notifyDataSetChanged();
				
				
				
				// 部门
				if (mDepartmentServerList != null
						&& mDepartmentServerList.size() > 0) {
					mDepartmentServerList.clear();
				}
				mDepartmentServerList = JSON.parseArray(
						jsonOb.getString("departs"), BackDepartment.class);
				mDepartmentList.clear();
				if (mDepartmentServerList != null
						&& mDepartmentServerList.size() > 0) {
					mDepartmentList.addAll(mDepartmentServerList);
					mDepartmentText.setVisibility(View.VISIBLE);
				} else {
					mDepartmentText.setVisibility(View.GONE);
				}
				mBackDepartmentAdapter.notifyDataSetChanged();
				
				// 员工
				if (mCompanyMemberServerList != null
						&& mCompanyMemberServerList.size() > 0) {
					mCompanyMemberServerList.clear();
				}
				mCompanyMemberServerList = JSON.parseArray(
						jsonOb.getString("users"), Member.class);
				mCompanyMemberList.clear();
				if (mCompanyMemberServerList != null
						&& mCompanyMemberServerList.size() > 0) {
					mCompanyMemberList.addAll(mCompanyMemberServerList);
					mCompanyNameText.setVisibility(View.VISIBLE);
				} else {
					mCompanyNameText.setVisibility(View.GONE);
				}
				mCompanyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shared by disabling a user (comeFrom "disable") and deleting a department (comeFrom
	 * "delete"); comeFrom picks the progress text, the failure log line and the result messages.
	 */
	class GetUserDelectLister extends BaseListener {
		String comeFrom = null;
		final BackCompanyMessageActivity activity;

		public GetUserDelectLister(BackCompanyMessageActivity activity,
				Context context, String from) {
			super(context);
			this.activity = activity;
			comeFrom = from;
		}

		@Override
		public void onFailure(int statusCode, String arg0, Throwable arg1) {
			super.onFailure(statusCode, arg0, arg1);
			if ("delete".equals(comeFrom)) {
				AbLogUtil.i(mContext, "删除失败");
			} else if ("disable".equals(comeFrom)) {
				AbLogUtil.i(mContext, "设置失败");
			}
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// The progress text depends on comeFrom only when the shared dialog is first created.
			if (mDialog == null) {
				if ("delete".equals(comeFrom)) {
					mDialog = QkyCommonUtils
							.createProgressDialog(mContext, "删除中...");
				} else if ("disable".equals(comeFrom)) {
					mDialog = QkyCommonUtils
							.createProgressDialog(mContext, "设置中...");
				}
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String arg1) {
			super.onSuccess(statusCode, arg1);
			JSONObject jsonOb = JSON.parseObject(arg1);

			String code = jsonOb.getString("code");

			// On code "0", a failed delete shows msg in a dialog while a failed disable only
			// toasts it.
			if ("0".equals(code)) {
				if ("delete".equals(comeFrom)) {
					showMessageDialog(jsonOb.getString("msg"));
				} else if ("disable".equals(comeFrom)) {
					AbToastUtil.showToast(mContext, jsonOb.getString("msg"));
				}
			} else if ("1".equals(code)) {
				if ("delete".equals(comeFrom)) {
					AbToastUtil.showToast(mContext, "删除成功");
				} else if ("disable".equals(comeFrom)) {
					AbToastUtil.showToast(mContext, "设置成功");
				}
				// On success the screen reloads, then two broadcasts go out: one for the contacts
				// list and one with MESSAGE_RECEIVED_ACTION, which this instance's own receiver
				// also catches, so it reloads a second time along with every other live instance.
				initParams();
				// 成功后，发送刷新数据通知
				Intent intent = new Intent(
						"com.talnevel.app.qky.contactsfragmen.UPDATE_DATE");
				sendBroadcast(intent);
				// 成功后，发送刷新数据通知
				Intent intentMessage = new Intent(MESSAGE_RECEIVED_ACTION);
				sendBroadcast(intentMessage);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The title-right text opens the permissions screen; add user passes the department id and
		// name settled in onCreate.
		switch (v.getId()) {
		case R.id.back_imageview:
			finish();
			break;
		case R.id.title_right_txtv:
			Intent add = new Intent(mContext, BackPermissionsManageActivity.class);
			startActivity(add);
			break;
		case R.id.add_user_text:
			Intent createUser = new Intent(mContext, BackCreateUserActivity.class);
			createUser.putExtra("departid", mCreatUserDepartid);
			createUser.putExtra("departname", mCreatUserDepartname);
			startActivity(createUser);
			break;
		case R.id.add_department_text:
			showAddDepartmentDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * Reuses the common three-row dialog: row one edits the user, row two disables them, row three
	 * cancels. The local mTitle shadows the activity's title field, so setText here only changes
	 * the dialog.
	 */
	final void showManagerDialog(final Member tmp) {
		LinearLayout llayot = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.commom_dilag_layout, null);
		final Dialog layoutDialog = new Dialog(mContext, R.style.mystyle);
		TextView mTitle = (TextView) llayot.findViewById(R.id.dialog_title1);
		TextView mRemove = (TextView) llayot.findViewById(R.id.dialog_title2);
		TextView mCancel = (TextView) llayot.findViewById(R.id.dialog_title3);
		ImageView mView0 = (ImageView) llayot
				.findViewById(R.id.dialog_divider_img0);
		ImageView mView1 = (ImageView) llayot
				.findViewById(R.id.dialog_divider_img1);
		mView0.setVisibility(View.GONE);
		mView1.setVisibility(View.VISIBLE);
		mTitle.setText(getResources().getString(R.string.edit_userinfo));
		mRemove.setText(getResources().getString(R.string.set_disable));
		mCancel.setText(getResources().getString(R.string.cancel));
		// 设置显示布局
		layoutDialog.show();
		layoutDialog.getWindow().setContentView(llayot);
		layoutDialog.setCanceledOnTouchOutside(true);

		mTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent edit = new Intent(mContext, BackCreateUserActivity.class);
				edit.putExtra("member", tmp);
				startActivity(edit);
				layoutDialog.dismiss();
			}
		});

		mRemove.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (tmp != null) {
					// The request goes through GetUserDelectLister with "disable", so success
					// reloads and broadcasts; a null member skips the request but the dialog still
					// closes.
					mAbRequestParams.put("curuserid", tmp.getSysid());
					mAbRequestParams.put("type", "1");// 1=禁用
					mQkyApplication.mQkyHttpConfig.qkyGetRenewUser(
							mAbRequestParams, new GetUserDelectLister(
									BackCompanyMessageActivity.this, mContext, "disable"));
				}

				layoutDialog.dismiss();
			}
		});
		mCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				layoutDialog.dismiss();
			}
		});
	}

	/**
	 * Shows a server message with only a finish button: the middle row and its divider are hidden,
	 * and tapping either the message or the button dismisses it.
	 */
	final void showMessageDialog(final String msg) {
		LinearLayout llayot = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.commom_dilag_layout, null);
		
		TextView mTitle = (TextView) llayot.findViewById(R.id.dialog_title1);
		TextView mRemove = (TextView) llayot.findViewById(R.id.dialog_title2);
		TextView mCancel = (TextView) llayot.findViewById(R.id.dialog_title3);
		ImageView mView2 = (ImageView) llayot
				.findViewById(R.id.dialog_divider_img2);
		mTitle.setText(msg);
		mCancel.setText(R.string.finish);
		mRemove.setVisibility(View.GONE);
		mView2.setVisibility(View.GONE);
		// 设置显示布局
		final Dialog layoutDialog = new Dialog(mContext, R.style.mystyle);
		layoutDialog.setCanceledOnTouchOutside(true);
		layoutDialog.show();
		layoutDialog.getWindow().setContentView(llayot);

		mTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				layoutDialog.dismiss();
			}
		});

		mCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				layoutDialog.dismiss();
			}
		});
	}

	/**
	 * Same dialog layout for a department: row one opens the department edit screen, row two
	 * deletes the department, row three cancels.
	 */
	final void showDepartDialog(final BackDepartment tmp) {
		LinearLayout llayot = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.commom_dilag_layout, null);
		final Dialog layoutDialog = new Dialog(mContext, R.style.mystyle);
		TextView mTitle = (TextView) llayot.findViewById(R.id.dialog_title1);
		TextView mRemove = (TextView) llayot.findViewById(R.id.dialog_title2);
		TextView mCancel = (TextView) llayot.findViewById(R.id.dialog_title3);
		ImageView mView0 = (ImageView) llayot
				.findViewById(R.id.dialog_divider_img0);
		ImageView mView1 = (ImageView) llayot
				.findViewById(R.id.dialog_divider_img1);
		mView0.setVisibility(View.GONE);
		mView1.setVisibility(View.VISIBLE);
		mTitle.setText(getResources().getString(R.string.edit_userinfo));
		mRemove.setText(getResources().getString(R.string.delete_department));
		mCancel.setText(getResources().getString(R.string.cancel));
		// 设置显示布局
		layoutDialog.show();
		layoutDialog.getWindow().setContentView(llayot);
		layoutDialog.setCanceledOnTouchOutside(true);

		mTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent edit = new Intent(mContext, BackDepartmentEditActivlty.class);
				edit.putExtra("depart", tmp);
				startActivity(edit);
				layoutDialog.dismiss();
			}
		});

		mRemove.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (tmp != null) {
					// departid is overwritten with the department to delete; initParams puts the
					// current one back before the next list request. Example: on the company
					// screen (departid 0), deleting department 7 sends departid=7, then the reload
					// sends departid=0.
					mAbRequestParams.put("departid", tmp.getSysid());
					mQkyApplication.mQkyHttpConfig.qkyBackDeleteDepart(
							mAbRequestParams, new GetUserDelectLister(
									BackCompanyMessageActivity.this, mContext, "delete"));
				}
				layoutDialog.dismiss();
			}
		});
		mCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				layoutDialog.dismiss();
			}
		});
	}

	/**
	 * The local mDepartmentText is an EditText that shadows the header field of the same name. The
	 * confirm row copies its text into mDepartmentName and calls addNewDepartment, closing the
	 * dialog even when the name is empty.
	 */
	private void showAddDepartmentDialog() {
		LinearLayout llayot = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.add_department_layout, null);
		final EditText mDepartmentText = (EditText) llayot
				.findViewById(R.id.department_edit);
		TextView mTitle = (TextView) llayot.findViewById(R.id.sub_title);
		TextView mCancel = (TextView) llayot.findViewById(R.id.quite_title);
		// 设置显示布局
		final Dialog layoutDialog = new Dialog(mContext, R.style.mystyle);
		layoutDialog.setCanceledOnTouchOutside(true);
		layoutDialog.show();
		layoutDialog.getWindow().setContentView(llayot);

		mTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				mDepartmentName = mDepartmentText.getText().toString();
				addNewDepartment();
				layoutDialog.dismiss();
			}
		});

		mCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				layoutDialog.dismiss();
			}
		});
	}

	// 添加部门
	final void addNewDepartment() {
		// An empty name only shows a toast and sends nothing.
		if (!TextUtils.isEmpty(mDepartmentName)) {

			mAbRequestParams.put("departmentname", mDepartmentName);
			mAbRequestParams.put("parentid", mDepartmentBelongId); // 父部门id
			// Putting departid "0" replaces the current department id on the shared params; after
			// a successful save, initParams puts mDepartId back.
			mAbRequestParams.put("departid", "0");
			mAbRequestParams.put("comefrom", "1");

			Log.i("sunqian", "后台添加部门 = " + mAbRequestParams.getParamString());

			mQkyApplication.mQkyHttpConfig.qkySaveDepartmentByBack(
					mAbRequestParams, new SaveDepartmentbybackListener(this,
							mContext));
		} else {
			Toast.makeText(mContext, getResources()
					.getString(R.string.pls_input_department_name),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * On code "1" it toasts success and reloads this level; any other code toasts the server msg.
	 * Unlike the delete and disable path it sends no broadcast, so only this screen refreshes.
	 */
	class SaveDepartmentbybackListener extends BaseListener {
		final BackCompanyMessageActivity activity;

		public SaveDepartmentbybackListener(
				BackCompanyMessageActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, String arg0, Throwable arg1) {
			super.onFailure(statusCode, arg0, arg1);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
			AbToastUtil.showToast(mContext, "保存失败");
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
			super.onStart();
			if (mDialog == null) {
				mDialog = QkyCommonUtils
						.createProgressDialog(mContext, "保存中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String arg1) {
			JSONObject jsonOb = JSON.parseObject(arg1);
			String code = jsonOb.getString("code");

			if ("1".equals(code)) {
				AbToastUtil.showToast(mContext, "保存成功");
				// 创建成功并刷新
				initParams();
			} else {
				AbToastUtil.showToast(mContext, jsonOb.getString("msg"));
			}
			AbLogUtil.i(mContext, jsonOb.toString());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one in onResume so the analytics library pairs page start
		// and end.
		MobclickAgent.onPageEnd("BackCompanyMessageActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BackCompanyMessageActivity");
	}
}
