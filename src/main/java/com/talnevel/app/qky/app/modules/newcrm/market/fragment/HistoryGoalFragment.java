/*
 * Shows sales-goal statistics for a chosen year and month: the target amount, a full "should
 * finish" bar, a bar for the share actually returned, and a list of per-member goals. onCreate
 * builds the request parameters from the cached identity, or from the launching intent when the
 * host is not CrmMarketGoalActivity. onActivityCreated wires the list and, if a period is known,
 * calls requestLookGoal. GetSaleGoalStatisticsListener then parses the reply into mSaleGoalObj and
 * calls initView to fill the views. One mAbRequestParams object is reused for every request, so
 * each new year and month overwrites the last. Tapping a row opens SaleGoalDetailActivity for that
 * member with the same period.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.newcrm.SaleGoalObj;
import com.talnevel.app.qky.app.model.newcrm.TeamSaleGoal;
import com.talnevel.app.qky.app.modules.newcrm.market.activity.CrmMarketGoalActivity;
import com.talnevel.app.qky.app.modules.newcrm.market.activity.SaleGoalDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.market.adapter.TeamGoalAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.TextProgressBar;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryGoalFragment extends BaseFragment {

	Context mContext;
	@ViewInject(R.id.tv_goal)
	private TextView mGoalTextView;
	@ViewInject(R.id.ismpb_finish_1)
	private TextProgressBar mShouldFinshProgressBar;
	@ViewInject(R.id.tv_yessales)
	private TextView mShouldFinishView;

	@ViewInject(R.id.ismpb_finish_2)
	private TextProgressBar mRealFinishProgressBar;
	@ViewInject(R.id.tv_nosales)
	private TextView mRealFinishView;
	@ViewInject(R.id.lv_listview)
	private NoScrollListView mListView;
	@ViewInject(R.id.ll_subcontainer)
	private LinearLayout mSubContainer;
	private List<TeamSaleGoal> mServerGoalList;
	private QKYApplication mQkyApplication;

	public AbRequestParams mAbRequestParams;
	SaleGoalObj mSaleGoalObj;
	TeamGoalAdapter mTeamGoalAdapter;
	Dialog mDialog;
	Resources mResource;
	private List<TeamSaleGoal> mTeamGoalList;
	private String totalGoal;
	private String mSysid;
	private String mUserId;
	CrmMarketGoalActivity mActivity;
	public static final String TAG = "HistoryGoalFragment";
	protected String mYearParams;
	protected String mMonthParams;
	/**
	 * Fills the shared request parameters with the user's own id and list id. A non-empty mUserId
	 * then overrides listuserid and sets myself to 1 only when it equals the user's own id, so
	 * viewing another member removes the flag. Must run after onCreate has created
	 * mAbRequestParams and set mQkyApplication.
	 */
	private void initParams() {
		// The identity is read from the local database only when the application has none cached,
		// and is stored back on the application for later calls.
		if (mQkyApplication.mIdentityList == null)
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mSysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
				mAbRequestParams.put("listuserid", mSysid);
			}
			if (mQkyApplication.mIdentityList.getSocial() != null)
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		if (!TextUtils.isEmpty(mUserId)) {
			mAbRequestParams.put("listuserid", mUserId);
			if (mUserId.equals(mSysid))
				mAbRequestParams.put("myself", "1");
			else
				mAbRequestParams.remove("myself");
		}
	}

	/**
	 * Records the period so row clicks can pass it on, then starts the request; the listener holds
	 * this fragment and fills its views on success.
	 */
	public void requestLookGoal(String yearParams, String monthParams) {
		mYearParams = yearParams ; 
		mMonthParams = monthParams ; 
		mAbRequestParams.put("forecastyear", yearParams); // 根据年份查看那一年的销售目标
		mAbRequestParams.put("statisticsmonth", monthParams); // 根据月份查看那一月的销售目标
		mQkyApplication.mQkyHttpConfig.qkyGetSaleGoalStatistics(mAbRequestParams,
				new GetSaleGoalStatisticsListener(HistoryGoalFragment.this, mContext));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_salegoal_historygoal_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();	
		// In any other host, the period and the member to show come from the launching intent's
		// extras instead.
		if (getActivity() instanceof CrmMarketGoalActivity)
			mActivity = (CrmMarketGoalActivity) getActivity(); 
		else {
			Intent intent = getActivity().getIntent();
			if(intent != null) {
				mYearParams = intent.getStringExtra("yearparams");
				mMonthParams = intent.getStringExtra("monthparams");
				mUserId = intent.getStringExtra("listuserid");
			}
		}
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mResource = mContext.getResources();
		mTeamGoalList = new ArrayList<TeamSaleGoal>();
		// Runs last because it needs the application, the new parameter object and any mUserId
		// read from the intent above.
		initParams() ; 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTeamGoalAdapter = new TeamGoalAdapter(mContext, R.layout.list_item_team_goal, mTeamGoalList);
		mListView.setAdapter(mTeamGoalAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, SaleGoalDetailActivity.class);
				intent.putExtra("yearparams", mYearParams);
				intent.putExtra("monthparams", mMonthParams);
				TeamSaleGoal teamSaleGoal = mTeamGoalAdapter.getItem(position);
				intent.putExtra("listuserid", teamSaleGoal.getSysid());
				intent.putExtra("name", teamSaleGoal.getUser_name());
				intent.putExtra("tab", 2);
				if(mActivity != null){
					intent.putExtra("selectyearPos", mActivity.getSelectYearPos());
					intent.putExtra("selectmonthPos", mActivity.getSelectMonthPos());
				}
				startActivity(intent);
			}
		});
		// The request is skipped only when both are empty; either one set is enough to load.
		if(TextUtils.isEmpty(mYearParams) && TextUtils.isEmpty(mMonthParams)) {
			return;
		} 
		requestLookGoal(mYearParams, mMonthParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	/**
	 * Runs from the listener after mSaleGoalObj is parsed, so the injected views and the adapter
	 * built in onActivityCreated must already exist.
	 */
	final void initView() {
		totalGoal = mSaleGoalObj.getTotalcast();
		String totalReturnMoney = mSaleGoalObj.getTotalreturnmoney() ; 
		double dGoalMoney = 0.0 ; 
		double dReturnMoney =  0.0 ; 
		// If either amount fails to parse, the goal falls back to 0, which forces per to 100
		// below.
		try {
			dGoalMoney = Double.parseDouble(totalGoal);
			dReturnMoney = Double.parseDouble(totalReturnMoney) ; 
		}catch(Exception e) {
			dGoalMoney = 0.0 ; 
		}
		String sGoalMoney = QkyCommonUtils.formatMoneyWithDot(totalGoal);
		String sReturnMoney = QkyCommonUtils.formatMoneyWithDot(totalReturnMoney);
		
		mGoalTextView.setText(new StringBuilder(mResource.getString(R.string.goal)).append(sGoalMoney));
		mShouldFinishView.setText(new StringBuilder(mResource.getString(R.string.should_finish)).append("100%")
				.append("(").append("¥").append(sGoalMoney).append(")"));
		mShouldFinshProgressBar.setFillColor(mResource.getColor(R.color.red));
		mShouldFinshProgressBar.setPathBorderColor(mResource.getColor(R.color.grey_first));
		mShouldFinshProgressBar.setPathColor(mResource.getColor(R.color.grey_first));
		// The "should finish" bar is always full because the target itself counts as 100%.
		mShouldFinshProgressBar.setProgress(100);
		mRealFinishProgressBar.setFillColor(mResource.getColor(R.color.red));
		mRealFinishProgressBar.setPathBorderColor(mResource.getColor(R.color.grey_first));
		mRealFinishProgressBar.setPathColor(mResource.getColor(R.color.grey_first));
		// 防止出现除0异常
		int per = dGoalMoney == 0 ? 100 : (int)((dReturnMoney/dGoalMoney)*100) ; 
		if (per >= 100) {
			mRealFinishProgressBar.setProgress(100);
			mRealFinishProgressBar.setFillColor(mResource.getColor(R.color.red));
		} else {
			mRealFinishProgressBar.setProgress(per);
			mRealFinishProgressBar.setFillColor(mResource.getColor(R.color.orange));
		}
		mRealFinishView.setText(new StringBuilder(mResource.getString(R.string.real_finish)).append(per).append("%").append("(")
				.append("¥").append(sReturnMoney).append(")"));
		
		mServerGoalList = mSaleGoalObj.getUserlist();
		// The list the adapter was built on is refilled in place, so notifyDataSetChanged is
		// enough to refresh the rows.
		mTeamGoalList.clear();
		if (mServerGoalList != null)
			mTeamGoalList.addAll(this.mServerGoalList);
		// One entry or fewer hides the member section.
		if (mTeamGoalList.size() <= 1)
			mSubContainer.setVisibility(View.GONE);
		else
			mSubContainer.setVisibility(View.VISIBLE);
		mTeamGoalAdapter.notifyDataSetChanged();
		// On the detail screen the section is always hidden, overriding the size check above.
		if(getActivity() instanceof SaleGoalDetailActivity) {
			mSubContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the fragment explicitly and shares its dialog, context and resources. A reply with
	 * code "0" shows its msg as a toast; code "1" parses obj into the fragment's goal object and
	 * redraws. Any other code changes nothing.
	 */
	static class GetSaleGoalStatisticsListener extends BaseListener {

		final HistoryGoalFragment fragment;

		public GetSaleGoalStatisticsListener(HistoryGoalFragment fragment,
				Context context) {
			super(context);
			this.fragment = fragment;
		}

		@Override
		public void onStart() {
			// The progress dialog is created once and reused; later requests show it again only if
			// it is not already visible.
			if (fragment.mDialog == null) {
				fragment.mDialog = QkyCommonUtils.createProgressDialog(fragment.mContext,
						fragment.mResource.getString(R.string.load_data));
				fragment.mDialog.show();
			}
			else
			{
				if(!fragment.mDialog.isShowing()){
					fragment.mDialog.show();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject json = JSON.parseObject(content);
			if(json != null) {
				if("0".equals(json.getString("code"))){
					AbToastUtil.showToast(fragment.mContext,json.getString("msg"));
				}else if("1".equals(json.getString("code"))){
					fragment.mSaleGoalObj = JSON.parseObject(json.getString("obj"), SaleGoalObj.class);
					if(fragment.mSaleGoalObj != null)
						fragment.initView();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String content ,Throwable error) {
			super.onFailure(statusCode, content , error);		
		}

		@Override
		public void onFinish() {
			// Any exception from dismissing is swallowed, so the finish callback never throws.
			try {
				if (fragment.mDialog != null) {
					fragment.mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
	}
	
}
