/*
 * Shows a sale goal total and a day count, filled in through its public methods. onCreate caches
 * the context, resources and application, and seeds mAbRequestParams with the user and list ids
 * from the identity list. requestLookGoal adds the year and month and sends the statistics
 * request. Its GetSaleGoalStatisticsListener then reads and writes mDialog, mSaleGoalObj,
 * totalGoal and mGoalTextView directly. Both text views exist only after onViewCreated injects
 * them.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.newcrm.SaleGoalObj;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/********************************
 *未来目标Fragment
 ********************************/
public class FutureGoalFragment extends BaseFragment{
	public static final String TAG = "FutureGoalFragment";

	public AbRequestParams mAbRequestParams;
	Dialog mDialog;
	Context mContext;
	Resources mResources;
	private QKYApplication mQkyApplication;

	public SaleGoalObj mSaleGoalObj;
	/**
	 * Filled by ViewUtils.inject in onViewCreated, not in onCreate.
	 */
	@ViewInject(R.id.goal_tv)
	//获取未来目标的TextView
	TextView mGoalTextView;
	//计算距离今天多少天的TextView
	@ViewInject(R.id.nday_tv)
	private TextView mNdayTextView;
	
	
	
	String totalGoal;
	
	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_future_goal, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mResources = mContext.getResources();
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		initParams();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume starts, keeping the two calls paired under the
		// same TAG.
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	
	private void initParams(){
		// The identity list is read from the database only while the application holds none, then
		// kept there so later calls reuse it; each id is skipped when its part is absent.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				 mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid()); 
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid()); 
			}
		}
	}
	
	public void requestLookGoal(String fy,String sm){
		// Both keys go into the same params object as the ids from initParams, so onCreate must
		// have run first.
		mAbRequestParams.put("forecastyear", fy); 
		mAbRequestParams.put("statisticsmonth", sm); 
		mQkyApplication.mQkyHttpConfig.qkyGetSaleGoalStatistics(mAbRequestParams, new GetSaleGoalStatisticsListener(FutureGoalFragment.this, mContext));
	}
	
	//赋值方法
	public void setNdaysBetweenPlayToday(String createDate){
		int nday=DateUtil.nDaysBetweenTwoDate(DateUtil.getCurrDate(), createDate);
		// Concatenating with "" passes a String, so setText does not treat the count as a string
		// resource id.
		mNdayTextView.setText(""+nday);
	}
	
	
	
}
