/*
 * Lists the dates for which a log of the requested type (1 daily, 2 weekly, 3 monthly) can still
 * be written. onCreate reads the logtype and type extras, builds request parameters from the
 * cached identity, attaches the adapter, shows a progress dialog and fires a single request.
 * onSuccess turns the "logs" array into LogDate items, copies them into the adapter's list through
 * a temporary list, and shows a toast when nothing is available. Tapping a date opens
 * LogAddActivity for a result, and RESULT_OK closes this screen as well. The tag doubles as the
 * analytics page name.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.log.LogDate;
import com.talnevel.app.qky.app.modules.office.log.adapter.LogDateAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志日期选择
 */
public class LogDateSelectActivity extends BaseActivity {
	/**
	 * Also the page name for the MobclickAgent page start and end calls.
	 */
	private static final String TAG = "LogDateSelectActivity";
	// 上下文
	Context mContext;

	@ViewInject(R.id.listView)
	private ListView mListView;

	/**
	 * The list the adapter holds; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps seeing the same object.
	 */
	List<LogDate> mLogDateList;

	/**
	 * Holds the entries parsed from a response; mTempLogDateList gathers them before they are
	 * copied into mLogDateList.
	 */
	List<LogDate> mServerLogDateList;

	List<LogDate> mTempLogDateList;

	LogDateAdapter mLogDateAdapter;

	// 进度框
	Dialog mDialog;

	private AbTitleBar mAbTitleBar;

	/**
	 * Stays "1" when the intent carries no logtype extra.
	 */
	String mLogType = "1"; // 1.日报,2.周报 ,3.月报

	/**
	 * Not used here except to be passed unchanged to LogAddActivity.
	 */
	int mType = 0;
	
	// 初始化列表
	private void initList() {
		// Must run before the adapter is created, since the adapter receives mLogDateList.
		mLogDateList = new ArrayList<LogDate>();
		mTempLogDateList = new ArrayList<LogDate>();

	}

	/**
	 * Must run after mLogType is resolved from the intent, because logtype is put into the
	 * parameters here; ids carries the identity's sysid.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put(
					"ids",
					mQkyApplication.mIdentityList.getIdentity()
							.getSysid());
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams
					.put("listid",
							mQkyApplication.mIdentityList
									.getSocial().getListid());
		}

		mAbRequestParams.put("logtype", mLogType);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.menu_log_txt);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView rightView = new ImageView(mContext);
		rightView.setImageResource(R.drawable.more_icon);
		mAbTitleBar.addRightView(rightView);

	}

	/**
	 * The requestCode is not checked: any RESULT_OK from a started activity closes this picker, so
	 * the user goes back past it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.log_date_select_activity);
		ViewUtils.inject(this); // 注入view和事件
		mContext = this;

		initTitleBar();

		Intent intent = this.getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, which the fallback below
			// covers.
			mLogType = intent.getStringExtra("logtype");
			mType = intent.getIntExtra("type", 0);
		}
		if (mLogType == null) {
			mLogType = "1";
		}
		initParams();
		initList();

		mLogDateAdapter = new LogDateAdapter(mContext,
				R.layout.log_date_list_item, mLogDateList);

		mListView.setAdapter(mLogDateAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the tapped position, used to fetch the matching LogDate from the
				// adapter.
				LogDate date = mLogDateAdapter.getItem(arg2);

				Intent logintent = new Intent(mContext,
						LogAddActivity.class);

				// This putExtra overload compiles only if LogDate is Serializable or Parcelable.
				logintent.putExtra("logdate", date);
				logintent.putExtra("type", mType);
				startActivityForResult(logintent, 0);

			}

		});
		// 显示进度框
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext,
					"加载中...");
			mDialog.show();
		} else if (!mDialog.isShowing()) {
			mDialog.show();
		}
		mQkyApplication.mQkyHttpConfig.qkyGetBlankLogListTypeList(
				mAbRequestParams, new BaseListener(mContext) {

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content,
								error);
						AbLogUtil.i(mContext, "获取失败");
						AbLogUtil.i(mContext, "statusCode" + statusCode);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
						// Dismiss errors are ignored, and the dialog reference is kept.
						try {
							if (mDialog != null) {
								mDialog.dismiss();
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						if (mServerLogDateList != null) {
							mServerLogDateList.clear();
						}

						AbLogUtil.i(mContext, "mAbRequestParams = "
								+ mAbRequestParams.getParamString());
						JSONObject obj = JSON.parseObject(arg1);

						if (obj != null) {
							// "0" shows the server message, "1" loads the list, and any other code
							// changes nothing.
							if ("0".equals(obj.getString("code"))) {
								AbToastUtil.showToast(mContext,
										obj.getString("msg"));
							} else if ("1".equals(obj.getString("code"))) {
								AbLogUtil.i(mContext, "获取列表成功");

								// The "logs" array is converted to LogDate objects through its
								// JSON text; if the array is missing, mServerLogDateList stays as
								// it was after the clear above, or null.
								JSONArray array = JSON.parseObject(arg1)
										.getJSONArray("logs");

								if (array != null) {
									mServerLogDateList = JSON
											.parseArray(array.toString(),
													LogDate.class);

								}

								if (mServerLogDateList != null) {
									mServerLogDateList.size();
									// Entries move into the temp list and the parsed list is
									// emptied, so they are not carried into a later response.
									if (mServerLogDateList.size() > 0) {
										mTempLogDateList
												.addAll(mServerLogDateList);
										mServerLogDateList.clear();
									}
								}

								// Clear, addAll and notify keep the adapter and the list in step.
								mLogDateList.clear();
								mLogDateList.addAll(mTempLogDateList);
								mLogDateAdapter.notifyDataSetChanged();

								// The empty-list toast depends on the log type; types other than
								// 1, 2 or 3 get no message.
								if (mLogDateList.size() == 0) {
									if ("1".equals(mLogType)) {
										Toast.makeText(mContext, "没有可发的日报",
												Toast.LENGTH_SHORT).show();
									} else if ("2".equals(mLogType)) {
										Toast.makeText(mContext, "没有可发的周报",
												Toast.LENGTH_SHORT).show();
									} else if ("3".equals(mLogType)) {
										Toast.makeText(mContext, "没有可发的月报",
												Toast.LENGTH_SHORT).show();
									}
								}

							}
						}
					}
				});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end is recorded before the session pause, mirroring the order used in onResume.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

}
