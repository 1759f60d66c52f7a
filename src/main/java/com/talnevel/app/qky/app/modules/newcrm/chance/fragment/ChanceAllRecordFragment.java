/*
 * Shows the paged follow-up records of one sales chance in a pull-to-refresh list and lets the
 * user delete a record after confirming in a dialog. onCreate reads the chance id from the host
 * activity's intent and fills the shared request parameters, and onActivityCreated wires the
 * adapter and starts the first header refresh. Header refresh and footer load both post the list
 * request, and GetRecordListListener builds the result in mTempCrmRecordList before copying it
 * into mCrmRecordList, which backs the adapter. Failures and empty pages roll mCurrentPage back so
 * the same page is asked for again.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.fragment;

import com.talnevel.app.qky.app.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmChanceDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.record.CrmRecordAdapter;
import com.talnevel.app.qky.app.modules.newcrm.record.CrmRecordAdapter.OnDeleteListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChanceAllRecordFragment extends BaseFragment implements OnFooterLoadListener, OnHeaderRefreshListener {

	/** 暂无数据 **/
	public static final int NODATA = 0;
	/** 加载失败 **/
	public static final int LOADFAIL = 1;
	public static final String TAG = "ChanceAllRecordFragment";
	
	@ViewInject(R.id.lv_crm_customer_detail_record)
	ListView mRecordListView;
	@ViewInject(R.id.no_data_view)
	TextView mNullDataView;

	/**
	 * One progress dialog shared by both listeners: created on the first onStart, shown again on
	 * later requests and dismissed in each onFinish.
	 */
	Dialog mDialog;
	Context mContext;
	QKYApplication mQkyApplication;
	AbPullToRefreshView mAbPullToRefreshView = null;
	public AbRequestParams mAbRequestParams;
	/**
	 * Page number sent as "pageNum". It starts at 1, grows on footer load, and is rolled back when
	 * a request fails or returns no records.
	 */
	int mCurrentPage = 1;
	/**
	 * Staging list that holds the records gathered for the current request; it is copied into
	 * mCrmRecordList only on a successful response.
	 */
	List<CrmRecord> mTempCrmRecordList;
	/**
	 * The list handed to the adapter, so every change to it needs notifyDataSetChanged before it
	 * shows.
	 */
	List<CrmRecord> mCrmRecordList;
	List<CrmRecord> mServerCrmRecordList;

	CrmRecordAdapter mCrmRecordAdapter;
	AbRequestParams mDeleteRecordParams;
	/**
	 * Index in mCrmRecordList of the record chosen for deletion; -1 means none. It is read in
	 * DeleteRecordListener.onSuccess.
	 */
	protected int deletePosition = -1;
	private CrmChanceDetailActivity mActivity;
	/**
	 * When true, the next successful list load scrolls to the top and clears the flag. It starts
	 * true, so the first load does this.
	 */
	public boolean isAddRecord = true;
	boolean mIsReocord = false;
	/**
	 * Set to NODATA or LOADFAIL to record which message the empty view is showing.
	 */
	public int NodataType;

	private String customerID;

	private String mChanceid;
	private CrmChance mChance;
	protected static final int SHOW_PROCESS_LAYOUT = 1;

	/**
	 * Tapping the empty view hides it and starts a header refresh, which reloads page 1. It only
	 * reacts while the view is enabled.
	 */
	@OnClick(R.id.no_data_view)
	private void clickNoDate(View v) {
		mNullDataView.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}

	private void initList() {
		mTempCrmRecordList = new ArrayList<CrmRecord>();
		mCrmRecordList = new ArrayList<CrmRecord>();
	}

	/**
	 * Adds the social list id and identity sysid to both parameter sets, loading the identity list
	 * from the database when the application has none cached. Each id is added only when its part
	 * is non-null. This must run after both parameter objects exist, as it does in onCreate.
	 */
	private void initParams() {

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
				mDeleteRecordParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
				mDeleteRecordParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
		}

		// Only the list request carries type and typeid; the delete request names its record
		// through recordid instead.
		mAbRequestParams.put("type", "5");
		mAbRequestParams.put("typeid", mChanceid);

	}

	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter shares mCrmRecordList, so initList must already have run in onCreate.
		// mRecordListView is injected in onViewCreated, which runs before this method.
		mCrmRecordAdapter = new CrmRecordAdapter(mContext, R.layout.view_crm_record_item, mCrmRecordList);

		mCrmRecordAdapter.setCommentClickListener(new OnDeleteListener() {

			@Override
			@SuppressLint("InflateParams")
			public void onDeleteClick(int position) {
				// Captures the record and its index now: the delete request uses the record's
				// sysid, and DeleteRecordListener later removes the row at deletePosition.
				final CrmRecord mCrmRecord = mCrmRecordAdapter.getItem(position);
				deletePosition = position;

				LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_dialog, null);

				TextView mTitle = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_title);
				TextView mOkTV = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_enter);
				TextView mCancelTV = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_cancel);

				mTitle.setText(R.string.dialog_content);

				final Dialog dialog = new Dialog(mContext, R.style.Qky_Tran_Dialog);
				dialog.show();
				dialog.getWindow().setContentView(mLinearLayout);

				mOkTV.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// recordid is overwritten on each confirm, while listid and listuserid
						// stay as initParams set them.
						mDeleteRecordParams.put("recordid", mCrmRecord.getSysid());

						mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(mDeleteRecordParams, new DeleteRecordListener(mContext));
						dialog.dismiss();
					}
				});

				mCancelTV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}
		});
		mRecordListView.setAdapter(mCrmRecordAdapter);
		// Hides the soft keyboard on any touch; returning false lets the list still scroll and
		// handle clicks.
		mRecordListView.setOnTouchListener(new OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				CommonUtils.hideSoftKeybord(getActivity());
				return false;
			}
		});
		// Triggers onHeaderRefresh, which loads page 1 for the first display.
		mAbPullToRefreshView.headerRefreshing();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		if (getActivity() instanceof CrmChanceDetailActivity) {
			mActivity = (CrmChanceDetailActivity) getActivity();
		}
		mQkyApplication = ((QKYApplication) mContext.getApplicationContext());
		mAbRequestParams = new AbRequestParams();
		mDeleteRecordParams = new AbRequestParams();

		// The chance id comes from the "chanceid" extra, but a CrmChance passed as "chance" takes
		// precedence and replaces it with its sysid.
		Intent mIntent = getActivity().getIntent();
		if (mIntent != null) {
			mIsReocord = mIntent.getBooleanExtra("isRecord", false);

			mChanceid = mIntent.getStringExtra("chanceid");
			if (mIntent.getExtras() != null) {
				mChance = (CrmChance) mIntent.getExtras().get("chance");
			}
		}

		if (mChance != null) {
			mChanceid = mChance.getSysid();
		}

		initList();
		initParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_crm_customer_detail_record, container, false);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		return view;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Copies the shown records into the staging list so the next page is appended after them.
		// For example, with page 1 shown, mCurrentPage becomes 2 and pageNum "2" is sent.
		mTempCrmRecordList.clear();
		mTempCrmRecordList.addAll(mCrmRecordList);
		mCurrentPage += 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerOrChanceRecordList(mAbRequestParams, new GetRecordListListener(mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;

		// Only the staging list is cleared; mCrmRecordList keeps the old rows on screen until a
		// response replaces them.
		mTempCrmRecordList.clear();

		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerOrChanceRecordList(mAbRequestParams, new GetRecordListListener(mContext));
	}

	class GetRecordListListener extends BaseListener {

		public GetRecordListListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);

			// After a failure the rows already shown stay; the empty view with a retry message
			// appears only when there are none.
			if (mCrmRecordList.size() > 0) {
				mNullDataView.setVisibility(View.GONE);
			} else {
				mNullDataView.setVisibility(View.VISIBLE);
				mNullDataView.setEnabled(true);
				NodataType = LOADFAIL;
				mNullDataView.setText(R.string.data_empty_view_refresh);
			}
			// Undoes the increment from onFooterLoad, so the next footer load asks for the same
			// page again. A failed page-1 load drops to 0, which onFinish puts back to 1.
			mCurrentPage -= 1;
			AbLogUtil.i(mContext, "获取记录列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();

			// For example, a page-1 refresh that fails or returns no records leaves mCurrentPage
			// at 0. Resetting it to 1 means the next footer load asks for page 2.
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
			
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
			
			if (mIsReocord) {
				mIsReocord = false;
			}
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Cleared so that, if this response has no list array, the old object counts as empty
			// and the page is rolled back.
			if (mServerCrmRecordList != null) {
				mServerCrmRecordList.clear();
			}

			JSONObject mJsonObject = JSON.parseObject(content);
			if (mJsonObject != null) {

				// Code "0" shows the server message and rolls the page back, and code "1" carries
				// the records. Any other code changes nothing.
				if ("0".equals(mJsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext, mJsonObject.getString("msg"));

					mCurrentPage -= 1;
				} else if ("1".equals(mJsonObject.getString("code"))) {

					JSONArray mJsonArray = mJsonObject.getJSONArray("list");
					if (mJsonArray != null) {
						mServerCrmRecordList = JSON.parseArray(mJsonArray.toString(), CrmRecord.class);
					}
					if (mCurrentPage == 1) {
						mTempCrmRecordList.clear();
					}
					if (mServerCrmRecordList != null) {
						if (mServerCrmRecordList.size() > 0) {
							mTempCrmRecordList.addAll(mServerCrmRecordList);
						} else {
							// An empty page rolls the page number back. For example, if page 3
							// returns nothing, mCurrentPage returns to 2 and the next footer load
							// asks for 3 again.
							mCurrentPage -= 1;
						}
					} else {
						mCurrentPage -= 1;
					}

					// The whole staging list, earlier pages plus the new one, replaces the
					// adapter's list in one step.
					mCrmRecordList.clear();
					mCrmRecordList.addAll(mTempCrmRecordList);

					mCrmRecordAdapter.notifyDataSetChanged();
					if (isAddRecord) {
						mRecordListView.smoothScrollToPosition(0);
						isAddRecord = false;
					}
					if (mCrmRecordList.size() > 0) {
						mNullDataView.setVisibility(View.GONE);
					} else {
						mNullDataView.setVisibility(View.VISIBLE);
						NodataType = NODATA;
						mNullDataView.setEnabled(true);
						mNullDataView.setText(R.string.data_empty_view_nodata);
					}
				}
			}
		}
	}

	/**
	 * Handles the delete request started from the confirm dialog and shares mDialog with the list
	 * loader.
	 */
	class DeleteRecordListener extends BaseListener {

		public DeleteRecordListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);

			AbLogUtil.i(mContext, "statusCode = " + statusCode);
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
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources().getString(R.string.dialog_loading));
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject mJsonObject = JSON.parseObject(content);
			// On code "1" the row at deletePosition is removed locally instead of reloading the
			// list, and a broadcast tells the host screen that a record was deleted.
			if ("1".equals(mJsonObject.getString("code"))) {
				if (deletePosition != -1) {
					mCrmRecordList.remove(deletePosition);
				}
				mCrmRecordAdapter.notifyDataSetChanged();
				// 通知详情页记录已删除
				Intent mIntent = new Intent("com.talnevel.app.qky.UPDATE_CUSTOMER_DETAIL");
				mIntent.putExtra("intent_delete_record", true);
				mContext.sendBroadcast(mIntent);

				if (mCrmRecordList.size() > 0) {
					mNullDataView.setVisibility(View.GONE);
				} else {
					mNullDataView.setVisibility(View.VISIBLE);
					// Disabled here, so tapping the empty message does not start a reload.
					mNullDataView.setEnabled(false);
					mNullDataView.setText(getResources().getString(R.string.data_empty_view_nodata));
				}
			} else {
				AbToastUtil.showToast(mContext, mJsonObject.getString("msg"));
			}

			AbLogUtil.i(mContext, mJsonObject.toString());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page tracking pairs onPageStart in onResume with onPageEnd here, both under TAG.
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
		// Injects the @ViewInject fields and the @OnClick handler; onActivityCreated relies on
		// them being set.
		ViewUtils.inject(this, view);
	}
}
