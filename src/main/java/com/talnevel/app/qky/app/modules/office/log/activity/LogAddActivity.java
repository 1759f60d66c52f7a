/*
 * Screen for writing a daily, weekly or monthly log and sending it to the server, either as a
 * finished entry or as a draft. onCreate reads the log type and a LogDate or LogList from the
 * Intent, fills the text boxes from it, and asks the server for the user's leader, who becomes the
 * default reviewer. Each server call fills the shared inherited mAbRequestParams map and hands the
 * reply to a static listener that writes back into this activity's fields and views. Reviewer,
 * department and weekly-log choices come back through onActivityResult. The three send listeners
 * share one lazily created progress dialog in mDialog.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.model.log.LogDate;
import com.talnevel.app.qky.app.model.log.LogList;
import com.talnevel.app.qky.app.model.log.WeekLog;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.modules.common.activity.DepartMentActivity;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增日志界面
 * 
 */
public class LogAddActivity extends BaseActivity {
	private LogAddActivity mActivity;
	Context mContext;
	private QKYApplication mApplication;
	private static final int SELECT_OPEN = 2; // 选择公开情况
	private static final int SELECT_DATE = 3; // 选择日期
	private static final int DEPARTMENT = 1; // 选择部门
	private static final int SELECT_WEEK = 4; // 选择周报
	private static final int PERSONINFOR_MEMBER = 5; // 点评人
	@ViewInject(R.id.title_text)
	private TextView mTitleTextView; // 中间文本
	@ViewInject(R.id.log_title_image)
	ImageView mLogTitleImage; // 标题箭头
	@ViewInject(R.id.log_mark_name)
	TextView mLogMarkName; // 点评人名称
	@ViewInject(R.id.image_next)
	ImageView mImageNext; // 下一步箭头
	@ViewInject(R.id.log_summarys)
	EditText mEditSummarys; // 输入汇总
	@ViewInject(R.id.log_plans)
	EditText mEditPlans; // 输入计划
	@ViewInject(R.id.log_perceptions)
	private EditText mEditPerceptions; // 输入感受
	@ViewInject(R.id.log_sum_data)
	private TextView mLogSumData; // 汇总记录
	@ViewInject(R.id.log_plan_data)
	private TextView mLogPlanData; // 计划记录
	@ViewInject(R.id.log_feeling_data)
	private TextView mLogFeelingData; // 心得体会记录
	@ViewInject(R.id.log_select_market_linear)
	private LinearLayout mLogSelectMarketLinear; // 选择点评人

	@ViewInject(R.id.log_name_text)
	private TextView mLogNameText; // 日志名称
	@ViewInject(R.id.log_scope)
	private TextView mScope; // 选择部门
	@ViewInject(R.id.log_prompt_text)
	private TextView mLogPromptText; // 提示语
	@ViewInject(R.id.image_isOpen)
	private ImageView mIsOpenImage; // 选项
	@ViewInject(R.id.title_layout)
	private LinearLayout mTitleLayout;
	private TitlePopwindowAdapter mTitlePopwindowAdapter;
	private PopupWindow mPopWindow;
	/**
	 * Log type from the "type" extra: 0 daily, 1 weekly, 2 monthly. It indexes mTitleList, and
	 * every request sends it plus one as logtype.
	 */
	private int mTypeParams = 0;
	/**
	 * Comma-joined ids of the chosen departments, sent as vdeparts on save; stays "0" until a
	 * department result arrives.
	 */
	private String departID = "0";
	private List<String> mTitleList;
	/**
	 * Row of the title popup shown as selected; initTitle keeps it equal to the current type.
	 */
	private int mTypeSeclectItem = 0;
	private String mRemarkName;
	@ViewInject(R.id.log_shortcut_key)
	private TextView mLogShortcutKey; // 快捷生成
	/**
	 * Reviewer id sent as markuserid. It is filled from the leader lookup or the member picker,
	 * and save refuses to run while it is empty.
	 */
	String markuserid;
	String mSummarys = "";
	String mPlans = "";
	private String mPerceptions = "";
	Identity mIdentity;
	// LogDate对象
	LogDate logdate = null;
	LogList loglist = null;
	SharedPreferences.Editor editor;
	/**
	 * Member picked as reviewer, held until the leader-update reply arrives so its name can be
	 * shown then.
	 */
	Member tmpMem = null;
	/**
	 * Set true once the server reports a leader with an id; clickSeek then disables the reviewer
	 * row instead of opening the picker.
	 */
	boolean isMarkUserID = false;// 是否有点评人

	ArrayList<SuperDepartMent> listSuperDepartMent;// 部门集合

	/**
	 * One progress dialog shared by the shortcut, save and leader-update listeners: onStart
	 * creates or reshows it, onFinish dismisses it.
	 */
	public Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_newintent);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		mApplication = (QKYApplication) mActivity.getApplication();
		// The identity list is loaded from the local database only when the application has none
		// cached, so later screens reuse it.
		if (mApplication.mIdentityList == null) {
			mApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if(mApplication.mIdentityList!=null){
			mIdentity = mApplication.mIdentityList.getIdentity();
		}
		// The title list must exist before initTitle runs below, because initTitle reads it by
		// index.
		initList();// 初始化数据

		initParams();

		listSuperDepartMent=new ArrayList<SuperDepartMent>();

		Intent intent = getIntent(); // 获得当前的Intent。
		if (intent != null) { // 当前intent不为空。
			// With no "type" extra the screen opens as a daily log (0); a value outside 0 to 2
			// would make mTitleList.get throw in initTitle.
			mTypeParams = intent.getIntExtra("type", 0); // 获取日志类型，并赋值到mTypeParams字段。
			if (intent.getExtras() != null) {
				// Both objects are read from the same extras; the loglist block below runs second,
				// so if both are present its title and texts overwrite those from logdate.
				logdate = (LogDate) intent.getExtras().get("logdate"); // 获得logdate对象。
				loglist = (LogList) intent.getExtras().get("loglist"); // 获得loglist对象。
			}
		}

		if (logdate != null) {
			mLogNameText.setText(logdate.getLogtitle());
			mEditSummarys.setText(logdate.getSummarys());
			// Puts the cursor after the prefilled summary so typing continues at its end.
			mEditSummarys.setSelection(mEditSummarys.getText().toString()
					.length());
			mEditPlans.setText(logdate.getPlans());
			mEditPerceptions.setText(logdate.getPerceptions());
		}
		if (loglist != null) {
			mLogNameText.setText(loglist.getLogtitle());
			mEditSummarys.setText(loglist.getSummarys());
			mEditSummarys.setSelection(mEditSummarys.getText().toString()
					.length());
			mEditPlans.setText(loglist.getPlans());
			mEditPerceptions.setText(loglist.getPerceptions());
		}

		initTitle(mTypeParams);
		initChangeText(mTypeParams);

	}

	/**
	 * 按日志类型设置提示文字
	 * 
	 * @param types
	 */
	private void initChangeText(int types) {
		// Only the monthly case changes the shortcut button text, since monthly shortcut opens the
		// weekly-log picker instead of asking the server.
		switch (types) {
		case 0:
			mLogSumData.setText("填写本日工作总结(必填)");
			mLogPlanData.setText("填写明日工作计划(必填)");
			mLogFeelingData.setText("填写本日心得体会");
			mLogPromptText.setText("调用当天的任务 请假或出差");
			break;
		case 1:
			mLogSumData.setText("填写本周工作总结(必填)");
			mLogPlanData.setText("填写下周工作计划(必填)");
			mLogFeelingData.setText("填写本周心得体会");
			mLogPromptText.setText("调用本周的任务 请假或出差");
			break;
		case 2:
			mLogSumData.setText("填写本月工作总结(必填)");
			mLogPlanData.setText("填写下月工作计划(必填)");
			mLogFeelingData.setText("填写本月心得体会");
			mLogPromptText.setText("选择导入本月的周总结");
			mLogShortcutKey.setText("选择周报");
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化Title
	 */
	private void initTitle(int selectItem) {
		// selectItem must be 0, 1 or 2, matching the three entries added in initList.
		mTitleTextView.setText(mTitleList.get(selectItem));
		this.mTypeSeclectItem = selectItem;
	}

	/**
	 * 初始化Title数据
	 */
	private void initList() {
		// Entry order must match the type numbers: index 0 daily, 1 weekly, 2 monthly.
		mTitleList = new ArrayList<String>();
		mTitleList.add(getResources().getString(R.string.log_daily));
		mTitleList.add(getResources().getString(R.string.log_weekly));
		mTitleList.add(getResources().getString(R.string.log_monthly));
	}

	/**
	 * 使用pop框
	 * 
	 * @param v
	 */
	@OnClick(R.id.title_text)
	public void clickTitle(View v) {
		// Arrow points up while the popup is open; the dismiss listener below turns it back down.
		mLogTitleImage.setImageResource(R.drawable.icon_up);

		View view = View.inflate(mContext, R.layout.activity_title_list, null);
		// 初始化控件
		ListView listView = (ListView) view.findViewById(R.id.title_list);
		// A new adapter and popup are built on every tap, and the adapter marks the current type
		// as selected.
		mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext,
				R.layout.adapter_titlepop_list, mTitleList);
		listView.setAdapter(mTitlePopwindowAdapter);

		mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
		mTitlePopwindowAdapter.notifyDataSetInvalidated();// 动态更新ui
		AbViewUtil.measureView(view);
		// Popup width is the measured content width plus 50dp; centering uses it too.
		int popHeight = view.getMeasuredWidth() + DensityUtil.dip2px(mContext, 50);
		mPopWindow = new PopupWindow(view, popHeight, LayoutParams.WRAP_CONTENT);
		// Horizontal offset that centers the popup under the title bar, e.g. a 400px bar and a
		// 200px popup give (400 - 200) / 2 = 100px.
		int location = (mTitleLayout.getMeasuredWidth() - popHeight) / 2;
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_pop_types));
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		// 选择提示
		mPopWindow.showAsDropDown(mTitleLayout, location, -DensityUtil.dip2px(mContext, 12));
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				mLogTitleImage.setImageResource(R.drawable.icon_down);				
			}
		});
	}

	/**
	 * 初始化参数
	 */
	private void initParams() {
		// Loads the identity list if needed, then asks the server for the current user's profile,
		// whose leader becomes the default reviewer.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids",
					mQkyApplication.mIdentityList.getIdentity().getSysid());//ids 用户id
		}
		mQkyApplication.mQkyHttpConfig.qkyGetMyInformation(
				mAbRequestParams,
				new GetMyInformationListener(this, mContext));
	}

	/**
	 * Handles the profile reply. Code "0" shows the server message; code "1" parses the user and,
	 * when a leader is present, fills the reviewer name and id.
	 */
	static class GetMyInformationListener extends BaseListener {
		final LogAddActivity activity;
		
		public GetMyInformationListener(LogAddActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}
		

		@Override
		public void onFailure(int arg0, String arg1, Throwable arg2) {
			super.onFailure(arg0, arg1, arg2);
			AbLogUtil.i(activity.mContext, "获个人信息失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + arg0);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int arg0, String arg1) {
			JSONObject jsonObject = JSON.parseObject(arg1);
			if (jsonObject != null) {
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(activity
							.mContext, jsonObject.getString("msg")); // 吐个需要的提示
				}else if("1".equals(jsonObject.getString("code"))){
					Identity identity=JSON.parseObject(jsonObject.getString("user"), Identity.class);
					
					if (identity!=null) {
						// A leader with an empty id still shows the name but leaves markuserid
						// unset, so save will still ask for a reviewer.
						if (identity.getLeader()!=null) {
							if (!TextUtils.isEmpty(identity.getLeader().getUser_name())) {
								activity.mLogMarkName.setText(identity.getLeader().getUser_name());
							}
							if (!TextUtils.isEmpty(identity.getLeader().getSysid())) {
								activity.markuserid=identity.getLeader().getSysid();
								// Hiding the arrow together with isMarkUserID = true marks the
								// reviewer as fixed to the leader.
								activity.mImageNext.setVisibility(View.INVISIBLE);
								activity.isMarkUserID=true;
							}
						}else {
							activity.isMarkUserID=false;
						}
					}
				}
			}
		}
	}

	/**
	 * 关闭PopWindow
	 */
	public void dimissPopupWindow() {
		// Dismisses only a popup that is showing, then drops the reference so the next title tap
		// builds a fresh one.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.return_layout)
	public void clickBack(View v) {
		// Trimmed text decides: if all three boxes are blank the screen closes, otherwise the user
		// is asked whether to keep a draft.
		mSummarys = mEditSummarys.getText().toString().trim();
		mPlans = mEditPlans.getText().toString().trim();
		mPerceptions = mEditPerceptions.getText().toString().trim();
		if (TextUtils.isEmpty(mSummarys) && TextUtils.isEmpty(mPlans) && TextUtils.isEmpty(mPerceptions)) {
			finish();
		} else {
			showDialogSaveDraft();
		}
	}

	/**
	 * 选择点评人
	 * 
	 * @param v
	 */
	@OnClick(R.id.log_select_market_linear)
	public void clickSeek(View v) {
		// With a leader already set the row is disabled and no picker opens; otherwise the member
		// picker's result comes back under PERSONINFOR_MEMBER.
		if (isMarkUserID) {
			mLogSelectMarketLinear.setEnabled(false);
		}else {
			Intent intent = new Intent(mContext, MemberActivity.class);
			startActivityForResult(intent, PERSONINFOR_MEMBER);
		}

	}

	/**
	 * 快捷生成
	 * 
	 * @param v
	 */
	@OnClick(R.id.log_shortcut_key)
	public void clickShortkey(View v) {
		// Daily and weekly ask the server to build text from tasks and leave in range; monthly
		// opens the weekly-log picker for the same date range.
		switch (mTypeParams) {
		case 0:
			shortcutParems();
			break;
		case 1:
			shortcutParems();
			break;
		case 2:
			Intent intent = new Intent(mContext, SelectWeekLogActivity.class);
			if (logdate!=null) {
				intent.putExtra("starttime",logdate.getStarttime());
				intent.putExtra("endtime",logdate.getEndtime());
			}else if (loglist!=null) {
				intent.putExtra("starttime",loglist.getStarttime());
				intent.putExtra("endtime",loglist.getEndtime());
			}
			startActivityForResult(intent, SELECT_WEEK);
			break;
		default:
			break;
		}
	}

	/**
	 * 快捷生成参数
	 */
	private void shortcutParems() {
		// Builds the shortcut request: user id, list id, logtype as type plus one (weekly 1 sends
		// "2") and the start/end dates of the log being written.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids",
					mQkyApplication.mIdentityList.getIdentity().getSysid());//ids 用户id
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial()!=null){
			mAbRequestParams.put("listid",
					mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("logtype", (mTypeParams + 1) + "");
		if (logdate!=null) {
			mAbRequestParams.put("start", logdate.getStarttime());
			mAbRequestParams.put("end", logdate.getEndtime());
		}else if (loglist!=null) {
			mAbRequestParams.put("start", loglist.getStarttime());
			mAbRequestParams.put("end", loglist.getEndtime());
		}else{
			// Without a LogDate or LogList there is no date range, so the request is not sent.
			Toast.makeText(mContext, R.string.log_date_error, Toast.LENGTH_SHORT).show();
			return;
		}
		
		AbLogUtil.i(mActivity, "一键生成=" + mAbRequestParams.getParamString());
		mQkyApplication.mQkyHttpConfig.qkyLogShortCut(mAbRequestParams,
				new LogShortCutListener(this, mContext));
	}

	/**
	 * Handles the shortcut reply; on code "1" it appends the returned summary and plan to what the
	 * user has already typed.
	 */
	static class LogShortCutListener extends BaseListener {
		final LogAddActivity activity;

		public LogShortCutListener(LogAddActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int arg0, String arg1, Throwable arg2) {
			super.onFailure(arg0, arg1, arg2);
			AbLogUtil.i(activity.mContext, "statusCode = " + arg0);
			Toast.makeText(activity.mContext, "生成失败，请重试...",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish() {
			try {
				if (activity.mDialog != null)
					activity.mDialog.dismiss();
			} catch (Exception e) {
			}

		}

		@Override
		public void onStart() {
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing())
				activity.mDialog.show();

		}

		@Override
		public void onSuccess(int arg0, String arg1) {
			JSONObject jsonObject = JSON.parseObject(arg1);
			if ("1".equals(jsonObject.getString("code"))) {
				// Only when both summary and plan come back empty is there nothing to add; if just
				// one is empty, appending leaves that box's typed text unchanged.
				if (TextUtils.isEmpty(jsonObject.getString("summary"))
						&& TextUtils
								.isEmpty(jsonObject.getString("plan"))) {
					Toast.makeText(activity.mContext, "没有可生成的内容...",
							Toast.LENGTH_SHORT).show();

				} else {
					// Existing text is trimmed before the server text is appended, e.g. "done "
					// plus "report" gives "donereport".
					activity.mSummarys = activity.mEditSummarys.getText()
							.toString().trim();
					activity.mEditSummarys.setText(activity.mSummarys
							+ jsonObject.getString("summary"));

					activity.mPlans = activity.mEditPlans.getText().toString()
							.trim();
					activity.mEditPlans.setText(activity.mPlans
							+ jsonObject.getString("plan"));
				}

			} else {
				AbToastUtil.showToast(activity.mContext, jsonObject
						.getString("msg")); // 吐个需要的提示
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());
		}
	}

	/**
	 * 保存
	 * 
	 * @param v
	 */
	@OnClick(R.id.log_save)
	private void clickSave(View v) {
		// Builds the save request. Checks run in order (log source, summary, plan, reviewer) and
		// the first one that fails shows a toast and stops before any request is sent.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids",
					mQkyApplication.mIdentityList.getIdentity().getSysid());//ids 用户id
		}
		if (mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial() != null)
			mAbRequestParams.put("listid",
					mQkyApplication.mIdentityList.getSocial().getListid());
		// departID carries the comma-joined department list, or "0" when none was chosen.
		mAbRequestParams.put("vdeparts", departID); // 不可见部门

		mAbRequestParams.put("comefrom", "1");
		// logtype is the type plus one, e.g. monthly type 2 is sent as "3".
		mAbRequestParams.put("logtype", (mTypeParams + 1) + "");
		if (logdate!=null) {
			mAbRequestParams.put("sysid", logdate.getSysid());
			mAbRequestParams.put("fillup", logdate.getFillup());
		}else if (loglist!=null) {
			mAbRequestParams.put("sysid", loglist.getSysid());
			mAbRequestParams.put("fillup", loglist.getFillup());
		}else{
			Toast.makeText(mContext, R.string.log_date_error, Toast.LENGTH_SHORT).show();
			return;
		}
		mSummarys = mEditSummarys.getText().toString().trim();
		if (!TextUtils.isEmpty(mSummarys)) {
			mAbRequestParams.put("summarys", mSummarys);
		} else {
			Toast.makeText(mContext, "请填写工作总结", Toast.LENGTH_LONG).show();
			return;
		}
		mPlans = mEditPlans.getText().toString().trim();
		if (!TextUtils.isEmpty(mPlans)) {
			mAbRequestParams.put("plans", mPlans);
		} else {
			Toast.makeText(mContext, "请填写工作计划", Toast.LENGTH_LONG).show();
			return;
		}
		mPerceptions = mEditPerceptions.getText().toString().trim();
		// Perceptions are optional and are sent even when empty.
		mAbRequestParams.put("perceptions", mPerceptions);

		if (!TextUtils.isEmpty(markuserid)) {
			mAbRequestParams.put("markuserid", markuserid);
		} else {
			Toast.makeText(mContext, "请选择点评人", Toast.LENGTH_LONG).show();
			return;
		}

		AbLogUtil.i(mActivity, "保存日志参数=" + mAbRequestParams.getParamString());
		mQkyApplication.mQkyHttpConfig.qkyLogAdd(mAbRequestParams,
				new LogADDListener(this, mContext));
	}

	/**
	 * Handles both the save and the draft-save replies. On code "1" it broadcasts the refresh
	 * action, returns RESULT_OK and closes the screen; any other code shows the server message and
	 * the screen stays open.
	 */
	static class LogADDListener extends BaseListener {
		final LogAddActivity activity;

		public LogADDListener(LogAddActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int arg0, String arg1, Throwable arg2) {
			super.onFailure(arg0, arg1, arg2);
			AbLogUtil.i(activity.mContext, "statusCode = " + arg0);
			AbToastUtil.showToast(activity.mContext, "保存失败");
		}

		@Override
		public void onFinish() {
			try {
				if (activity.mDialog != null)
					activity.mDialog.dismiss();
			} catch (Exception e) {
			}

		}

		@Override
		public void onStart() {
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing())
				activity.mDialog.show();

		}

		@Override
		public void onSuccess(int arg0, String arg1) {
			JSONObject jsonObject = JSON.parseObject(arg1);
			if ("1".equals(jsonObject.getString("code"))) {
				AbToastUtil.showToast(activity.mContext, "保存成功");
				//发送广播刷新列表
				Intent intent=new Intent("com.talnevel.app.qky.CREATE_DYNAMIC");
				activity.sendBroadcast(intent);
				
				activity.setResult(RESULT_OK);
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext, jsonObject
						.getString("msg")); // 吐个需要的提示
			}
			AbLogUtil.i(activity.mContext, jsonObject.toString());

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 sets the reviewer straight from the returned member with no confirm;
		// PERSONINFOR_MEMBER and SELECT_WEEK break out to the leader-confirm step at the end,
		// while DEPARTMENT and other codes return.
		switch (requestCode) {
		case 0:
			// 直接设置点评人
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				Member member = (Member) data.getExtras().get("member");
				if (member != null) {
					markuserid = member.getSysid();
					if (member.getUser_name() != null) {
						mLogMarkName.setText(member.getUser_name());
						return;
					}
					mLogMarkName.setText("");
					return;
				}
			}
			return;
		case DEPARTMENT:
			if (resultCode != RESULT_OK) {
				return;
			}

			if (data!=null&&data.getExtras()!=null) {
				// The three branches below build departID the same way and differ only in the
				// label: one department shows its name, several show a count, none clears it.
				listSuperDepartMent = (ArrayList<SuperDepartMent>) data.getExtras().get("mGroups");
				if (listSuperDepartMent!=null) {
					if (listSuperDepartMent.size()==1) {
						StringBuffer buffer=new StringBuffer();
						for (int i = 0; i <listSuperDepartMent.size(); i++) {
							// A comma is written before each id and the first one is removed, e.g.
							// ids 5 and 9 give ",5,9" and then "5,9"; an empty list gives "".
							buffer.append(",").append(listSuperDepartMent.get(i).getDepartment().getDepartid());
						}
						if (buffer.length()>0) {
							buffer.deleteCharAt(0);
						}
						departID=buffer.toString();
						mScope.setText(listSuperDepartMent.get(0).getDepartment().getName());
					}else if (listSuperDepartMent.size()>1) {
						StringBuffer buffer=new StringBuffer();
						for (int i = 0; i <listSuperDepartMent.size(); i++) {
							buffer.append(",").append(listSuperDepartMent.get(i).getDepartment().getDepartid());
						}
						if (buffer.length()>0) {
							buffer.deleteCharAt(0);
						}
						departID=buffer.toString();
						mScope.setText("您选择了"+listSuperDepartMent.size()+"个部门");
					}
					if (listSuperDepartMent.size()==0) {
						StringBuffer buffer=new StringBuffer();
						for (int i = 0; i <listSuperDepartMent.size(); i++) {
							buffer.append(",").append(listSuperDepartMent.get(i).getDepartment().getDepartid());
						}
						if (buffer.length()>0) {
							buffer.deleteCharAt(0);
						}
						departID=buffer.toString();
						mScope.setText("");
					}
					
				}
			}
			
			
			return;

		case SELECT_WEEK:
			if (resultCode == RESULT_OK) {
				 ArrayList<WeekLog> selectweeklog= null;
				 if (data!=null&&data.getExtras()!=null) {
					try {
						// A failed cast leaves selectweeklog null, so nothing is appended.
						selectweeklog=(ArrayList<WeekLog>) data.getExtras().get("selectweeklog");
					} catch (Exception e) {
					}
				}
				
				if (selectweeklog!=null ) {					
					StringBuffer selectweek=new StringBuffer("");
					// Weekly summaries that are not empty are joined, each followed by a newline,
					// e.g. "A" and "B" give "A\nB\n".
					for (int i = 0; i < selectweeklog.size(); i++) {
						if (!TextUtils.isEmpty(selectweeklog.get(i).getSummarys())) {
							selectweek.append(selectweeklog.get(i).getSummarys()).append("\n");
						}	
					}
					if (selectweek.length()>0) {
						// The joined text goes after the current summary behind one newline, and
						// the cursor moves to the end.
						mEditSummarys.setText(mEditSummarys.getText().toString()+"\n"+selectweek.toString());
						mEditSummarys.setSelection(mEditSummarys.getText().toString().length());
					}
				}
			}
			break;
		case PERSONINFOR_MEMBER:
			break;
		default:
			return;
		}
		// 选择点评人后确认是否设为上级
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// tmpMem is kept so the update listener can show its name once the server accepts the
			// change.
			tmpMem = (Member) data.getExtras().get("member");

			if (tmpMem != null) {
				markuserid = tmpMem.getSysid();
				showDialogInformation();
			}
		}
	}

	@OnClick(2131232087)
	public void selectDepartment(View v) {
		// A previous department selection is handed back to the picker when it has entries;
		// otherwise the current departID string is passed.
		Intent intent=new Intent(mContext, DepartMentActivity.class);
		
		if (listSuperDepartMent!=null&&listSuperDepartMent.size()>0) {
			intent.putExtra("departlist", listSuperDepartMent);
		}else {
			intent.putExtra("departid", departID);
		}
		
		startActivityForResult(intent, DEPARTMENT);
	}
	
	@SuppressLint("InflateParams")
	private void showDialogInformation() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout custom_diag = (LinearLayout) inflater.inflate(
				R.layout.custom_dialog_dialog_layout3, null);
		TextView dialog_title = (TextView) custom_diag
				.findViewById(R.id.dialog_title);
		TextView dialog_ok = (TextView) custom_diag

		.findViewById(R.id.dialog_ok);
		TextView dialog_cancle = (TextView) custom_diag

		.findViewById(R.id.dialog_cancle);

		dialog_title.setText(R.string.idetity_leader_confirm);

		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);

		dialog.show();

		Window dialogWindow = dialog.getWindow();

		dialogWindow.setContentView(custom_diag);

		dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				request();
				dialog.dismiss();
			}
		});
		dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	final void request() {
		// Without the identity read in onCreate the update is skipped.
		if (mIdentity == null) {
			return;
		}
		mAbRequestParams.put("ids", String.valueOf(mIdentity.getSysid()));
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial() != null)
			mAbRequestParams.put("listid",
					mQkyApplication.mIdentityList.getSocial().getListid());
		// The request carries type "9" with the reviewer id as typeinfo; an empty markuserid stops
		// it before anything is sent.
		mAbRequestParams.put("type", "9");
		if (!TextUtils.isEmpty(markuserid)) {
			mAbRequestParams.put("typeinfo", markuserid);
		} else {
			return;
		}
		mQkyApplication.mQkyHttpConfig.qkyUpdateUser(mAbRequestParams,
				new UpdateUserInfoHttpResponseListener(this, mContext));
	}

	/**
	 * Handles the leader-update reply; on code "1" it shows the new reviewer and stores tmpMem as
	 * the leader of the cached identity.
	 */
	static class UpdateUserInfoHttpResponseListener extends BaseListener {
		final LogAddActivity activity;

		public UpdateUserInfoHttpResponseListener(LogAddActivity activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onFailure(int arg0, String arg1, Throwable arg2) {
			super.onFailure(arg0, arg1, arg2);
			AbLogUtil.i(activity.mContext, "statusCode = " + arg0);
		}

		@Override
		public void onFinish() {
			try {
				if (activity.mDialog != null)
					activity.mDialog.dismiss();
			} catch (Exception e) {
			}
		}

		@Override
		public void onStart() {
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(
						activity.mContext, "发送中...");
				activity.mDialog.show();
			} else if (!activity.mDialog.isShowing()) {
				activity.mDialog.show();
			}
		}

		@Override
		public void onSuccess(int arg0, String arg1) {
			JSONObject jsonObject = JSON.parseObject(arg1);
			if ("1".equals(jsonObject.getString("code"))) {
				
				if (activity.tmpMem!=null) {
					
					if (activity.tmpMem.getUser_name()!=null) {
						activity.mLogMarkName.setText(activity.tmpMem.getUser_name());
					}else {
						activity.mLogMarkName.setText("");
					}
				}
				// Result code 200 is set but the screen is not finished here.
				activity.setResult(200);
				if (activity.mIdentity!=null) {
					
					if (activity.mQkyApplication.mIdentityList==null) {
						activity.mQkyApplication.mIdentityList=DbUtil.getIdentityList(activity.mContext);
					}
					// The cached identity gets the picked member as its leader, so later reads of
					// the application's identity list see it.
					activity.mIdentity.setLeader(activity.tmpMem);
					if (activity.mQkyApplication.mIdentityList!=null){
						activity.mQkyApplication.mIdentityList.setIdentity(activity.mIdentity);
					}
				}
				AbToastUtil.showToast(activity, "已设置成功");
			}else {
				AbToastUtil.showToast(activity, "设置失败，请重新选择");
			}

		}
	}

	/**
	 * 保存草稿箱
	 */
	private void showDialogSaveDraft() {
		// Asked when leaving with text typed: OK saves a draft, and the screen closes through
		// LogADDListener on success; cancel discards the text and closes at once.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout custom_diag = (LinearLayout) inflater.inflate(
				R.layout.custom_dialog_dialog_layout3, null);
		TextView dialog_title = (TextView) custom_diag
				.findViewById(R.id.dialog_title);
		TextView dialog_ok = (TextView) custom_diag
				.findViewById(R.id.dialog_ok);
		TextView dialog_cancle = (TextView) custom_diag
				.findViewById(R.id.dialog_cancle);
		dialog_title.setText(R.string.log_save_draft);
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(custom_diag);
		dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SaveDraft();
				dialog.dismiss();

			}
		});
		dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * 保存草稿箱
	 */
	final void SaveDraft() {
		// Builds the draft request. Unlike save it needs no filled fields or reviewer, only a
		// LogDate or LogList to supply sysid, and it adds the user's department id.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil
					.getIdentityList(mContext);
		}
		if(mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getIdentity()!=null){
			mAbRequestParams.put("ids",
					mQkyApplication.mIdentityList.getIdentity().getSysid());//ids 用户id
			mAbRequestParams.put("departid",
					mQkyApplication.mIdentityList.getIdentity().getDepartid());
		}
		if (mQkyApplication.mIdentityList!=null&&mQkyApplication.mIdentityList.getSocial() != null)
			mAbRequestParams.put("listid",
					mQkyApplication.mIdentityList.getSocial().getListid());
		mAbRequestParams.put("logtype", (mTypeParams + 1) + "");
		mSummarys = mEditSummarys.getText().toString().trim();
		mAbRequestParams.put("summarys", mSummarys);
		mPlans = mEditPlans.getText().toString().trim();
		mAbRequestParams.put("plans", mPlans);
		mPerceptions = mEditPerceptions.getText().toString().trim();
		mAbRequestParams.put("perceptions", mPerceptions);

		mAbRequestParams.put("comefrom", "1");

		if (logdate!=null) {
			mAbRequestParams.put("sysid", logdate.getSysid());
		}else if (loglist!=null) {
			mAbRequestParams.put("sysid", loglist.getSysid());
		}else{
			Toast.makeText(mContext, R.string.log_date_error, Toast.LENGTH_SHORT).show();
			return;
		}

		AbLogUtil.i(mActivity, "保存草稿参数=" + mAbRequestParams.getParamString());
		// The reply goes to LogADDListener, so a saved draft also broadcasts the refresh action
		// and closes the screen.
		mQkyApplication.mQkyHttpConfig.qkyLogAddDraft(mAbRequestParams,
				new LogADDListener(this, mContext));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key runs the same blank-or-draft check as the on-screen back button.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			mSummarys = mEditSummarys.getText().toString().trim();
			mPlans = mEditPlans.getText().toString().trim();
			mPerceptions = mEditPerceptions.getText().toString().trim();
			if (TextUtils.isEmpty(mSummarys) && TextUtils.isEmpty(mPlans) && TextUtils.isEmpty(mPerceptions)) {
				finish();
			} else {
				showDialogSaveDraft();
			}
		}
		return false;
	}
}
