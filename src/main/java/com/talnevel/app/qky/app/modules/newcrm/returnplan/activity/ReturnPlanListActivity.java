/*
 * Shows the unfinished payment-collection plans of the one contract passed in the launching
 * intent. onCreate reads the agreement, fills the shared request parameters through initParams,
 * binds the adapter to mPlanList and registers a broadcast receiver before the first refreshList.
 * Each refresh sends the parameters with a new getPlanListListener, whose onSuccess copies the
 * parsed plans into mTempPlanList and then into the adapter's list. The edit broadcast triggers
 * another refreshList. Tapping a row opens the detail screen with the same agreement, and the
 * title's right button opens the create screen with it.
 */
package com.talnevel.app.qky.app.modules.newcrm.returnplan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.modules.newcrm.returnplan.adapter.ReturnPlanAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 该Activity的功能：合同回款计划列表 界面
 */
public class ReturnPlanListActivity extends BaseActivity {

	private static final String TAG = "ReturnPlanListActivity";
	
	/**
	 * Request code for the create screen started from the title's right button.
	 */
	private static final int ADD_PLAN = 0;
	/**
	 * Backing list handed to mReturnPlanAdapter; it is only refilled in place and never
	 * reassigned, so the adapter keeps reading the same object.
	 */
	ArrayList<CalendarRemark> mPlanList;
	Resources mResources;
	
	@ViewInject(R.id.newcrm_planlist_listview)
	private NoScrollListView mPlanListView;
	

	
	@ViewInject(R.id.common_title_txt_title_mid)
	private TextView mAgreementName;
	
	CrmAgreement mAgreement;
	ReturnPlanAdapter mReturnPlanAdapter;
	
	/**
	 * Latest parsed server page; onSuccess clears it before each parse and replaces it only when
	 * the response carries a list.
	 */
	List<CalendarRemark> mServerPlanList;
	/**
	 * Accumulates plans for the current refresh; refreshList empties it and onSuccess copies it
	 * into mPlanList.
	 */
	public List<CalendarRemark> mTempPlanList;
	
	/**
	 * Page sent as pageNum; failures and empty responses decrement it, and onFinish raises
	 * anything at or below zero back to 1.
	 */
	int mCurrentPage = 1;
	
	Context mContext;
	
	@OnClick(R.id.common_title_image_back)
	private void clickTitleBack(View view) {
		this.finish();
	}

	@OnClick(R.id.common_title_btn_right)
	private void clickTitleRight(View view) {
		Intent intent = new Intent(mContext, ReturnPlanCreateActivity.class);
		intent.putExtra("isFromCreate", false);
		// The customer may be absent, so its name is passed only when one exists.
		if(mAgreement.getCustomer() != null) {
			intent.putExtra("customername", mAgreement.getCustomer().getCustomername());
		}
		intent.putExtra("agreement", mAgreement);
		startActivityForResult(intent, ADD_PLAN);
	}
	
	private void initParams() {
		// Identity data is loaded from the database on first use and cached on the application
		// object.
		if(mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				// 圈子ID
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial()
								.getListid());
			}
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				// 身份ID
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity()
								.getSysid());
			}
		}
		
		// isfinish	    [NN]	[string]	状态(1完成/0未完成)
		mAbRequestParams.put("isfinish", "0");
		// agreementid limits results to this contract, so mAgreement must be non-null, which
		// onCreate checks before calling here; with pageSize 10000 the whole list normally arrives
		// as page 1.
		mAbRequestParams.put("agreementid", mAgreement.getSysid());
		
		// 每页大小
		mAbRequestParams.put("pageSize", "10000");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ADD_PLAN results take no action here; the list reloads only through refreshList, which
		// the edit broadcast receiver also calls.
		switch (requestCode) {
			case ADD_PLAN:
				break;
				
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newcrm_returnplan_list);

		// Injection must run before mAgreementName or mPlanListView is touched, because those
		// fields are filled only by it.
		ViewUtils.inject(this);
		
		mContext = this;
		mResources = getResources();
		Intent intent = this.getIntent();
		if(intent != null && intent.getExtras() != null) {
			mAgreement = (CrmAgreement)intent.getExtras().get("agreement");
		}
		
		// Without an agreement the screen closes and none of the setup below runs, so no receiver
		// is registered.
		if(mAgreement == null) {
			this.finish();
		}else {
			initParams();
			if(!TextUtils.isEmpty(mAgreement.getTheme())) {
				mAgreementName.setText(mAgreement.getTheme());
			}
			
			// Both lists must exist before refreshList runs, because the listener clears and fills
			// them.
			mTempPlanList = new ArrayList<CalendarRemark>();
			mPlanList = new ArrayList<CalendarRemark>();
			mReturnPlanAdapter = new ReturnPlanAdapter(mContext, R.layout.newcrm_returnplan_list_item, mPlanList);
			mPlanListView.setAdapter(mReturnPlanAdapter);
			mPlanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> aview, View view, int position,
						long id) {
					// position indexes the adapter, which mirrors mPlanList; it is also forwarded
					// to the detail screen.
					CalendarRemark calendarRemark = mReturnPlanAdapter.getItem(position);
					
					Intent intent = new Intent(mContext, ReturnPlanDetailActivity.class);
					intent.putExtra("moneyplan", calendarRemark);
					// 标识是否创建
					intent.putExtra("isFromCreate", false);
					intent.putExtra("position", position);
					
					if(mAgreement.getCustomer() != null) {
						intent.putExtra("customername", mAgreement.getCustomer().getCustomername());
					}
					intent.putExtra("agreement", mAgreement);
					startActivity(intent);
				}
			});
			
			this.registerMessageReceiver();
			
			refreshList();
		}
	}
	
	public static final String MESSAGE_EDIT_RECEIVED_ACTION = "com.talnevel.app.ReturnPlanList_EDIT_PLAN";
	
	private MessageReceiver mMessageReceiver;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 未传入合同时不会注册广播
		if(mMessageReceiver != null) {
			this.unregisterReceiver(mMessageReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	public void refreshList() {
		// Each refresh restarts at page 1 and drops earlier results, so the list is rebuilt rather
		// than appended to.
		mCurrentPage = 1;
		mTempPlanList.clear();
		
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		// A fresh listener per request means its progress dialog field starts null for every
		// refresh.
		mQkyApplication.mQkyHttpConfig.qkyGetBackMoneyPlanList(
				mAbRequestParams, new getPlanListListener(ReturnPlanListActivity.this, mContext));
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_EDIT_RECEIVED_ACTION);
		this.registerReceiver(mMessageReceiver, filter);
	}
	
	public class MessageReceiver extends BroadcastReceiver {
		
		final ReturnPlanListActivity activity;
		
		public MessageReceiver(ReturnPlanListActivity activity){
			//构造Receiver对象
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again so only the edit broadcast reloads the list.
			if(MESSAGE_EDIT_RECEIVED_ACTION.equals(intent.getAction())) {
				activity.refreshList();
			}
		}
	}
	
	class getPlanListListener extends BaseListener {
		private Dialog mDialog;
		
		final ReturnPlanListActivity activity;
		
		public  getPlanListListener(ReturnPlanListActivity activity, Context context){
			super(context);
			this.activity = activity;
		}
		
		@Override
		public void onStart() {
			// If onStart runs again on the same listener, the existing dialog is reshown instead
			// of a second one being created.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(activity.mContext,
						activity.mResources
								.getString(R.string.com_txt_progress_handle));
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Example: a failed refresh leaves mCurrentPage at 1 - 1 = 0, which onFinish resets to
			// 1.
			activity.mCurrentPage = activity.mCurrentPage - 1;
			AbLogUtil.i(activity.mContext, "获取记录列表失败");
			AbLogUtil.i(activity.mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// The previous parse result is emptied first, so a response without a list leaves
			// mServerPlanList empty and the counter is decremented below.
			if(activity.mServerPlanList != null) {
				activity.mServerPlanList.clear();
			}
			JSONObject planListObj = JSON.parseObject(content);
			if (planListObj != null) {
				// Code 0 shows the server's msg and rolls the page back, code 1 carries the plans
				// in list, and any other code changes nothing.
				if ("0".equals(planListObj.getString("code"))) {
					AbToastUtil.showToast(activity.mContext,
							planListObj.getString("msg"));
					activity.mCurrentPage = activity.mCurrentPage - 1;
				} else if ("1".equals(planListObj.getString("code"))) {
					
					JSONArray jsonArray = planListObj.getJSONArray("list");
					if(jsonArray != null) {
						activity.mServerPlanList = JSON.parseArray(jsonArray.toString(), CalendarRemark.class);
					}
					
					// Page 1 replaces everything gathered before, so stale plans from an earlier
					// refresh cannot remain.
					if (activity.mCurrentPage == 1) {
						activity.mTempPlanList.clear();
					}
					if(activity.mServerPlanList != null) {
						if(activity.mServerPlanList.size() > 0) {
							activity.mTempPlanList.addAll(activity.mServerPlanList);
						}else {
							activity.mCurrentPage = activity.mCurrentPage - 1;
						}
					}else {
						activity.mCurrentPage = activity.mCurrentPage - 1;
					}
					
					// The adapter holds this exact list object, so it is refilled in place and
					// then notified.
					activity.mPlanList.clear();
					activity.mPlanList.addAll(activity.mTempPlanList);
					activity.mReturnPlanAdapter.notifyDataSetChanged();
						
				}
			}
		
		}

		@Override
		public void onFinish() {
			if(activity.mCurrentPage <= 0) {
				activity.mCurrentPage = 1;
			}
			
			// Exceptions thrown while dismissing the dialog are caught and ignored.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
	
			}
		}
	}
	
	
}
