/*
 * Shows the current user's weekly logs in a pull-to-refresh list and lets them act on each row.
 * onCreate prepares one shared parameter set from the user's identity. A header pull or an
 * onResume reloads page 1, and a footer pull asks for the next page; both hand the request to
 * qkyGetLogList with a GetLogListListener2. Tapping a row either sends a reminder, opens the
 * editor or opens the detail screen, depending on the row's status and the user's role. showDialog
 * offers a bottom sheet for starting a new daily, weekly or monthly log.
 */
package com.talnevel.app.qky.app.modules.office.log.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.log.LogList;
import com.talnevel.app.qky.app.modules.office.log.activity.LogAddActivity;
import com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity;
import com.talnevel.app.qky.app.modules.office.log.adapter.LogListAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LogWeekFragment extends BaseFragment implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * Used as the fragment name for logging and as the Umeng page name in onResume and onPause.
	 */
	public static final String TAG = "LogWeekFragment";
	Context mContext;
	/**
	 * One object serves every list request and every reminder request. Each call only overwrites
	 * the keys it sets, so keys written earlier stay in place.
	 */
	public AbRequestParams mAbRequestParams;
	public Dialog mDialog;
	QKYApplication mQkyApplication;

	AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView; // listview容器
	/**
	 * Created in onCreate, before onActivityCreated hands it to the adapter.
	 */
	List<LogList> mLogList; // listview装的数据
	/**
	 * Page of the latest request. Footer loads raise it before sending. GetLogListListener2 steps
	 * it back when a page fails or comes back empty, and resets it to 1 if it drops to 0.
	 */
	int mCurrentPage = 1; // 页数
	LogListAdapter mLogAdapter; // listview适配器
	List<LogList> mServerLogList;
	/**
	 * Footer loads fill this with the rows shown before the next page is requested; header
	 * refreshes empty it.
	 */
	List<LogList> mTempLogList; // 临时默认
	String mSysId;
	@ViewInject(R.id.log_null_text_one)
	TextView mLognullTextOne;
	@ViewInject(R.id.log_null_text_two)
	TextView mLognullTextTwo;
	LinearLayout logGap;
	/**
	 * Sent as "type" with every refresh or page load. It starts at 0, matching the "type" that
	 * initParams writes.
	 */
	private int mTypeParams = 0;

	/**
	 * Loads the identity from the local database when the application has not cached it yet. It
	 * then writes the user, department and identity ids, plus fixed values. It must run after
	 * mContext, mQkyApplication and mAbRequestParams are set, as onCreate does. With no identity,
	 * mSysId stays null.
	 */
	private void initParams() {

		if (mQkyApplication.mIdentityList == null) {

			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);

		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid()); // 用户标识
			mAbRequestParams.put("departid", mQkyApplication.mIdentityList
					.getIdentity().getDepartid()); // 部门标识
			mSysId = mQkyApplication.mIdentityList.getIdentity().getSysid();
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial().getListid() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid()); // 当前身份标识
		}
		// "logtype" stays "2" for every request from this fragment; "type" and "pageNum" are
		// rewritten before each list request.
		mAbRequestParams.put("type", "0");
		mAbRequestParams.put("logtype", "2");
		mAbRequestParams.put("pageNum", "1"); // 页数

	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	public int getmTypeParams() {
		return mTypeParams;
	}

	/**
	 * Runs after onCreateView, so mListView already exists when the adapter is attached.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mLogAdapter = new LogListAdapter(mContext,
				R.layout.activity_log_list_item, mLogList);
		mListView.setAdapter(mLogAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogList logList = mLogAdapter.getItem(position);

				// Branch order settles overlaps when the user is both the mark user and the
				// author. A "-2" row then sends a reminder, because that check comes first, while
				// a "-1" row opens the editor. Any other status, or a row not tied to this user,
				// opens the detail screen.
				if ("-2".equals(logList.getMarkstatus())
						&& mSysId.equals(logList.getMarkuserid())) {
					// The reminder text and "comefrom" go into the shared parameters, so later
					// list requests also carry these two keys.
					mAbRequestParams.put("content", "@"
							+ logList.getUser().getUser_name() + " "
							+ logList.getLogtitle() + "的周报没有写，请尽快补上");
					mAbRequestParams.put("comefrom", "1");
					mQkyApplication.mQkyHttpConfig.qkyLogRemind(mAbRequestParams,
							new LogRemindListener2(LogWeekFragment.this, mContext));
				} else if ("-2".equals(logList.getMarkstatus())
						&& mSysId.equals(logList.getUser().getSysid())) {

					// Opens the editor with type 1, the same value the weekly option in showDialog
					// passes, and hands it the tapped row under "loglist".
					Intent intent = new Intent(mContext, LogAddActivity.class);
					intent.putExtra("loglist", logList);
					intent.putExtra("type", 1);
					mContext.startActivity(intent);

				} else if ("-1".equals(logList.getMarkstatus())
						&& mSysId.equals(logList.getUser().getSysid())) {

					Intent intent = new Intent(mContext, LogAddActivity.class);
					intent.putExtra("loglist", logList);
					intent.putExtra("type", 1);
					mContext.startActivity(intent);

				} else if ("-1".equals(logList.getMarkstatus())
						&& mSysId.equals(logList.getMarkuserid())) {
					mAbRequestParams.put("content", "@"
							+ logList.getUser().getUser_name() + " "
							+ logList.getLogtitle() + "的周报没有写，请尽快补上");
					mAbRequestParams.put("comefrom", "1");
					mQkyApplication.mQkyHttpConfig.qkyLogRemind(mAbRequestParams,
							new LogRemindListener2(LogWeekFragment.this, mContext));

				} else {
					// The detail screen receives the log id, plus the author's id under the key
					// "sisid".
					Intent intent = new Intent(mContext, LogDetailActivity.class);
					intent.putExtra("logid", logList.getSysid());
					intent.putExtra("sisid", logList.getUser().getSysid());
					mContext.startActivity(intent);
				}

			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity and application must be read before initParams, which depends on both.
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mLogList = new ArrayList<LogList>();
		mTempLogList = new ArrayList<LogList>();
		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_log_pull_list,
				container, false);

		logGap = (LinearLayout) rootView.findViewById(R.id.log_gap);

		mListView = (ListView) rootView.findViewById(R.id.log_list);

		mAbPullToRefreshView = (AbPullToRefreshView) rootView
				.findViewById(R.id.mPullRefreshView);

		// This fragment handles both pull directions itself.
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// 设置HeaderView进度条样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		// 设置FooterView进度条样式
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		return rootView;
	}

	/**
	 * Example: with page 1 shown, mCurrentPage becomes 2 and "pageNum" is sent as "2".
	 * mTempLogList holds the rows shown before the request.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mCurrentPage++;
		mTempLogList.clear();
		mTempLogList.addAll(mLogList);
		mAbRequestParams.put("pageNum", "" + mCurrentPage);
		// "type" is reread here, so a value set through setmTypeParams takes effect on the next
		// page.
		mAbRequestParams.put("type", mTypeParams + "");

		mQkyApplication.mQkyHttpConfig.qkyGetLogList(mAbRequestParams,
				new GetLogListListener2(LogWeekFragment.this, mContext));
	}

	/**
	 * Starts over from page 1 and empties mTempLogList, so no earlier rows are kept as a snapshot.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// 下拉时把当前页设为1
		mCurrentPage = 1;
		mAbRequestParams.put("type", mTypeParams + "");
		mAbRequestParams.put("pageNum", "" + mCurrentPage);

		mTempLogList.clear();
		mQkyApplication.mQkyHttpConfig.qkyGetLogList(mAbRequestParams,
				new GetLogListListener2(LogWeekFragment.this, mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i(getFragmentName(), " onPause()");
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the pull view to run a header refresh each time the fragment resumes. This reloads
		// the list after returning from the editor or detail screens.
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the two @ViewInject text views from the inflated layout; they stay null until this
		// runs.
		ViewUtils.inject(this, view);
	}

	/**
	 * Lets callers outside the fragment reload from page 1, for example after calling
	 * setmTypeParams.
	 */
	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}

	/**
	 * Only stored here; it reaches the server on the next refresh or page load.
	 */
	public void setmTypeParams(int mTypeParams) {
		this.mTypeParams = mTypeParams;
	}

	/**
	 * 显示 底部弹出框
	 */
	@SuppressLint("InflateParams")
	public void showDialog() {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_log_type, null);

		final Dialog dialog = new Dialog(getActivity(),
				R.style.quick_option_dialog);
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);

		// Setting y to the display height with full width and wrapped height places the sheet
		// along the bottom edge, across the whole screen.
		WindowManager.LayoutParams param = window.getAttributes();
		param.x = 0;
		param.y = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		param.width = LayoutParams.MATCH_PARENT;
		param.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(param);

		// Tapping outside closes the sheet, just as the cancel option does.
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

		TextView diaryTextView = (TextView) view
				.findViewById(R.id.log_diary_textview);
		TextView weeklyTextView = (TextView) view
				.findViewById(R.id.log_weekly_textview);
		TextView monthlyTextView = (TextView) view
				.findViewById(R.id.log_monthly_textview);
		TextView cancelTextView = (TextView) view
				.findViewById(R.id.log_cancel_textview);

		// Each option starts the editor with its own type (0 daily, 1 weekly, 2 monthly) and then
		// dismisses the sheet; cancel only dismisses it.
		diaryTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LogAddActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		weeklyTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LogAddActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		monthlyTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LogAddActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		cancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
