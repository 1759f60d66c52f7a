/*
 * Shows one person's CRM statistics for a date range. Once the views are injected, the range
 * defaults to the last 30 days and a request goes out at once. The two date rows open
 * DatePickerActivity, and its results update the range fields; only the confirm button sends a new
 * request, after checking that start is not after end. Each request reuses one parameter object
 * and passes a new CrmGetPersonalStasticsListener to the application's HTTP config, which writes
 * into this fragment's package-private fields.
 */
package com.talnevel.app.qky.app.modules.office.personal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.personal.CrmmultipleStatistics;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 个人中心CRM统计fragment
 * 
 */
public class PersonalCrmFragment extends BaseFragment {

	/**
	 * 选择开始时间的请求码
	 */
	private static final int START_TIME = 0;

	/**
	 * 选择结束时间的请求码
	 */
	private static final int END_TIME = 1;


	/**
	 * 数据实体
	 */
	CrmmultipleStatistics mCrmmultipleStatistics;

	/**
	 * 开始时间
	 */
	@ViewInject(R.id.starttime_text)
	private TextView mStarttimeText;

	/**
	 * 结束时间
	 */
	@ViewInject(R.id.endtime_text)
	private TextView mEndtimeText;

	/**
	 * This and the following text views are package-private because CrmGetPersonalStasticsListener
	 * writes the statistics into them.
	 */
	@ViewInject(R.id.add_followNum)
	TextView mAddfollowNum;


	@ViewInject(R.id.add_customerNum)
	TextView mAddCustomerNum;

	@ViewInject(R.id.add_agreementNum)
	TextView mAddagreementNum;

	@ViewInject(R.id.add_saleReturnmoney)
	TextView mAddsaleReturnmoney;

	@ViewInject(R.id.newcustomer_followpro)
	TextView mNewcustomerFollowpro;

	@ViewInject(R.id.donetask_markettask)
	TextView mDonetaskMarkettask;

	/**
	 * 请求参数
	 */
	AbRequestParams mAbRequestParams;

	/**
	 * 上下文对象
	 */
	Context mContext;

	private QKYApplication mApplication;


	/**
	 * Date range sent as startdate and enddate; set by initTimeView and by picker results.
	 */
	private String mStartTime;
	private String mEndTime;

	/**
	 * Member taken from the "user" extra of the host activity's intent; when null, only the cached
	 * identity's ids go into the request.
	 */
	private Member mUser;


	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mApplication = ((QKYApplication) mContext.getApplicationContext());
		mAbRequestParams = new AbRequestParams();
		Intent intent = getActivity().getIntent();
		if (intent != null && intent.getExtras() != null) {
			mUser = (Member) intent.getExtras().get("user");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_personal_crm, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must run first, since initTimeView writes to the date views and the request it
		// sends fills the statistics views.
		ViewUtils.inject(this, view);
		initTimeView();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String timeString = null;
		switch (requestCode) {
		case START_TIME: {
			// A cancelled picker or null data leaves the start time as it was.
			if (resultCode == Activity.RESULT_OK && (null != data)) {
				timeString = data.getStringExtra("time");
				// The picker's string must have at least ten characters, with year, month and day
				// at fixed offsets; whatever separators sit at positions 4 and 7 become hyphens.
				// Picking a date does not refetch; only the confirm button does.
				String year = timeString.substring(0, 4);
				String month = timeString.substring(5, 7);
				String day = timeString.substring(8, 10);
				mStartTime = year + "-" + month + "-" + day;
				mStarttimeText.setText(mStartTime);
			}
			break;
		}
		case END_TIME: {
			if (resultCode == Activity.RESULT_OK && (null != data)) {
				timeString = data.getStringExtra("time");
				String year = timeString.substring(0, 4);
				String month = timeString.substring(5, 7);
				String day = timeString.substring(8, 10);
				mEndTime = year + "-" + month + "-" + day;
				mEndtimeText.setText(mEndTime);
			}
			break;
		}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	/**
	 * 初始化结束时间为当天，开始时间为29天前
	 */
	private void initTimeView() {
		// 初始化结束时间控件
		mEndTime = DateUtil.getCurrDate();
		mEndtimeText.setText(mEndTime);

		// 初始化开始时间控件
		mStartTime = DateUtil.nDaysAfterOneDateString(mEndTime, -29);
		mStarttimeText.setText(mStartTime);

		// 请求服务器初始化数据
		initParams();
	}

	/**
	 * 点击开始时间触发的事件
	 */
	@OnClick(R.id.rl_start_time)
	private void clickStartTime(View v) {
		Intent it = new Intent(mContext, DatePickerActivity.class);
		it.putExtra("defaulttime", mStartTime);
		startActivityForResult(it, START_TIME);
	}

	/**
	 * 点击结束时间触发的事件
	 */
	@OnClick(R.id.rl_end_time)
	private void clickEndTime(View v) {
		Intent it = new Intent(mContext, DatePickerActivity.class);
		it.putExtra("defaulttime", mEndTime);
		startActivityForResult(it, END_TIME);
	}

	/**
	 * 点击确定触发后的事件
	 */
	@OnClick(R.id.crm_parms_make_sure)
	private void clickMakeSure(View v) {
		// 校验开始时间是否小于等于结束时间
		int numDays = DateUtil.nDaysBetweenTwoDate(mStartTime, mEndTime);
		// Only a negative day count is rejected with a toast; any other result, zero included,
		// sends the request.
		if (numDays < 0) {
			AbToastUtil.showToast(mContext,
					R.string.personal_datepist_startend_times);
		} else {
			initParams();
		}
	}

	/**
	 * 初始化参数并请求统计数据
	 */
	private void initParams() {
		// The identity list is loaded from the database only when the application-wide cache is
		// empty, and it is stored back into that cache.
		if (mApplication.mIdentityList == null) {
			mApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if ( mApplication.mIdentityList != null) {
			if (mApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid", mApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mApplication.mIdentityList
						.getSocial().getListid());
			}

		}

		// Written after the identity's sysid under the same listuserid key whenever a member came
		// in the intent.
		if (mUser != null) {
			mAbRequestParams.put("listuserid", mUser.getSysid());
		}
		// The same parameter object is reused on every request, so these keys are put again each
		// time and earlier keys remain in it.
		mAbRequestParams.put("startdate", mStartTime);
		mAbRequestParams.put("enddate", mEndTime);
		// A fresh listener for each request, so each call creates its own loading dialog.
		mApplication.mQkyHttpConfig.qkyGetPersonalStastics(mAbRequestParams,
				new CrmGetPersonalStasticsListener(this, mContext));
	}

}
