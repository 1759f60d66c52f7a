/*
 * Shows a paged, pull-to-refresh list of records for one sales chance. onCreate reads the chance
 * id from the hosting activity's intent and builds the shared request parameters.
 * onActivityCreated binds the adapter and starts a header refresh, which requests page 1. A footer
 * pull requests the next page. Both send a GetRecordListListener, which writes straight into this
 * fragment's fields: it gathers pages in mTempCrmRecordList, copies them into the adapter's
 * mCrmRecordList, and moves mCurrentPage back when a page fails or comes back empty. Injected
 * views exist only after onViewCreated, and onActivityCreated needs them.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.newcrm.StateGeneralRecord;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.GeneralChanceRecordAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ChanceGeneralRecordFragment extends BaseFragment implements
OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * Views marked with ViewInject stay null until ViewUtils.inject runs in onViewCreated.
	 */
	@ViewInject(R.id.chance_record_list)
	ListView mRecordListView;
	@ViewInject(R.id.nodata)
	TextView mNullDataView;

	private QKYApplication mQkyApplication;

	Context mContext;

	public static final String TAG = "ChanceGeneralRecordFragment";

	Dialog mDialog;

	/**
	 * mCrmRecordList is the instance the adapter holds, so it is cleared and refilled, never
	 * replaced. mTempCrmRecordList gathers every loaded page. mServerCrmRecordList holds the last
	 * parsed page and stays null until a response carries a list.
	 */
	List<StateGeneralRecord> mCrmRecordList;
	List<StateGeneralRecord> mTempCrmRecordList;
	List<StateGeneralRecord> mServerCrmRecordList;

	protected static final int SHOW_PROCESS_LAYOUT = 1;

	/**
	 * The listener stores one of these in NodataType to record why the empty view is showing.
	 */
	public static final int NODATA = 0;
	public static final int LOADFAIL = 1;

	GeneralChanceRecordAdapter mGeneralChanceRecordAdapter;

	AbPullToRefreshView mAbPullToRefreshView = null;

	/**
	 * The page number is 1-based. A footer load raises it before the request, and the listener
	 * lowers it again for a failed or empty page. For example, at page 2 a footer pull asks for 3;
	 * if page 3 is empty the number drops back to 2, so the next pull asks for 3 again.
	 */
	int mCurrentPage = 1;

	public int NodataType;

	/**
	 * Starts true so the first successful load scrolls the list to the top. The listener then sets
	 * it to false.
	 */
	public boolean isAddRecord = true;

	public AbRequestParams mAbRequestParams;

	/**
	 * Taken from the intent extra "isRecord"; the listener resets it to false in onFinish.
	 */
	boolean mIsReocord = false;

	private CrmChance mChance;

	private String mChanceid;

	@OnClick(R.id.nodata)
	private void clickNoDate(View v) {
		mNullDataView.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}

	private void initList() {
		mTempCrmRecordList = new ArrayList<StateGeneralRecord>();
		mCrmRecordList = new ArrayList<StateGeneralRecord>();
	}

	/**
	 * If the application holds no identity list, it is loaded from the database and stored back on
	 * the application. listid and listuserid are added only when their parts exist, while chanceid
	 * is always put, even when null. The same params object is reused for every request, and only
	 * pageNum is overwritten later.
	 */
	private void initParams() {

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity()
								.getSysid());
			}

		}
		mAbRequestParams.put("chanceid", mChanceid);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built on the list instance created in onCreate's initList, which must run
		// first.
		mGeneralChanceRecordAdapter = new GeneralChanceRecordAdapter(mContext, R.layout.chance_general_record_item, mCrmRecordList);
		mRecordListView.setAdapter(mGeneralChanceRecordAdapter);
		mRecordListView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CommonUtils.hideSoftKeybord(getActivity());
				// Returning false lets the list still scroll and handle clicks after the keyboard
				// is hidden.
				return false;
			}
		});
		// Starts the pull view's header refresh, which calls onHeaderRefresh, so the first load
		// happens here.
		mAbPullToRefreshView.headerRefreshing();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();

		mAbRequestParams = new AbRequestParams();

		Intent in = getActivity().getIntent();
		if (in != null){
			mIsReocord = in.getBooleanExtra("isRecord", false);
			// The sysid of a "chance" extra, when present, overrides this plain "chanceid" extra.
			mChanceid = in.getStringExtra("chanceid");
			if (in.getExtras() != null) {
				mChance = (CrmChance) in.getExtras().get("chance");
			}
		}
		
		if (mChance != null){
			mChanceid = mChance.getSysid();
		}
		
		initList();

		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_listview, container, false);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		return view;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the shown items into the temp list so the listener appends the new page after
		// them.
		mTempCrmRecordList.clear();
		mTempCrmRecordList.addAll(mCrmRecordList);
		mCurrentPage = mCurrentPage + 1;
		mAbRequestParams.put("pageNum", mCurrentPage+"");
		mQkyApplication.mQkyHttpConfig.qkyGetStateRecordNumList(mAbRequestParams,
						new GetRecordListListener(ChanceGeneralRecordFragment.this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		// Empties the gathered pages so that page 1 replaces the list instead of being appended to
		// it.
		mTempCrmRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetStateRecordNumList(mAbRequestParams,
						new GetRecordListListener(ChanceGeneralRecordFragment.this, mContext));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
	}

	/**
	 * Reloads from page 1 through the same path as a manual pull-down.
	 */
	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}
}
