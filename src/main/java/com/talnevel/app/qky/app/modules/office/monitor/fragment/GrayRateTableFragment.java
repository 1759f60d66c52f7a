/*
 * Shows a table of employee rows sorted by gray rate, with three tabs that choose the "type" value
 * sent to the server. onCreate creates the shared request parameters and lists and sends the first
 * request, with type "0", before any view exists. onViewCreated binds the annotated views, and
 * onActivityCreated attaches GrayRateAdapter to mEmployeeGatherList. Every request goes through
 * initParams, and its listener refills that list and notifies the adapter.
 */
package com.talnevel.app.qky.app.modules.office.monitor.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.monitor.EmployeeGather;
import com.talnevel.app.qky.app.modules.office.monitor.adapter.GrayRateAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GrayRateTableFragment  extends BaseFragment
 {
	
	private static final String TAG = "GrayRateTableFragment";
	Context mContext;
	/**
	 * Public so the request listener can create, show and dismiss it. It is null until the first
	 * onStart.
	 */
	public Dialog mDialog;
	private QKYApplication mQkyApplication; 
	/**
	 * Created once in onCreate and reused by every request, so a key set earlier stays until it is
	 * overwritten.
	 */
	public AbRequestParams mAbRequestParams;
	@ViewInject(R.id.graysale_today_linear)
	private LinearLayout mTodayLinear;
	@ViewInject(R.id.graysale_today_image)
	private ImageView mTodayImage;
	@ViewInject(R.id.graysale_today_text)
	private TextView mTodayText;
	@ViewInject(R.id.graysale_toweek_linear)
	private LinearLayout mToWeekLinear;
	@ViewInject(R.id.graysale_toweek_image)
	private ImageView mToWeekImage;
	@ViewInject(R.id.graysale_toweek_text)
	private TextView mToWeekText;
	@ViewInject(R.id.graysale_tomonth_linear)
	private LinearLayout mTomonthLinear;
	@ViewInject(R.id.graysale_tomonth_image)
	private ImageView mTomonthImage;
	@ViewInject(R.id.graysale_tomonth_text)
	private TextView mTomonthText;
	
	@ViewInject(R.id.rank_sale_updatetime_year)
	private TextView mUpdatetimeYear;
	@ViewInject(R.id.rank_sale_updatetime_hour)
	private TextView mUpdatetimeHour;
	
	
	/**
	 * Period code: "0" from clickToday, "1" from clickToweek, "2" from clickTomonth.
	 */
	private String mType = "0";
	
	private ListView mListView;
	GrayRateAdapter mGatherTableAdapter;
	/**
	 * The display list given to the adapter. The temp list is the listener's staging copy, and the
	 * server list holds the latest parsed reply.
	 */
	List<EmployeeGather> mEmployeeGatherList;
	List<EmployeeGather> mTempEmployeeGatherList;
	List<EmployeeGather> mServerEmployeeGatherList;
	
	
	@OnClick(R.id.graysale_today_linear)
	@SuppressLint("ResourceAsColor")
	private void clickToday(View v) {
		// Each tab handler gives the clicked tab one background, icon and text color, and the
		// other two tabs another set, then requests new data. The notify call runs before the
		// reply arrives, so the rows change only when the listener refills the list.
		mType = "0";
		
		mTodayLinear.setBackgroundResource(2130837892);
		mTodayImage.setImageResource(2130838349);
		mTodayText.setTextColor(getResources().getColor(2131099774));
		mToWeekLinear.setBackgroundResource(2130837891);
		mToWeekImage.setImageResource(2130838352);
		mToWeekText.setTextColor(getResources().getColor(2131099752));
		mTomonthLinear.setBackgroundResource(2130837891);
		mTomonthImage.setImageResource(2130838350);
		mTomonthText.setTextColor(getResources().getColor(
				2131099752));
		initParams();
		mGatherTableAdapter.notifyDataSetChanged();
		
	}

	@OnClick(R.id.graysale_tomonth_linear)
	@SuppressLint("ResourceAsColor")
	private void clickTomonth(View v) {
		mType = "2";
		
		mTodayLinear.setBackgroundResource(2130837891);
		mTodayImage.setImageResource(2130838348);
		mTodayText.setTextColor(getResources().getColor(
				2131099752));
		mToWeekLinear.setBackgroundResource(2130837891);
		mToWeekImage.setImageResource(2130838352);
		mToWeekText.setTextColor(getResources().getColor(2131099752));
		mTomonthLinear.setBackgroundResource(2130837892);
		mTomonthImage.setImageResource(2130838351);
		mTomonthText.setTextColor(getResources().getColor(2131099774));
		initParams();
		mGatherTableAdapter.notifyDataSetChanged();
		
	}

	@OnClick(R.id.graysale_toweek_linear)
	@SuppressLint("ResourceAsColor")
	private void clickToweek(View v) {
		mType = "1";
		
		mTodayLinear.setBackgroundResource(2130837891);
		mTodayImage.setImageResource(2130838348);
		mTodayText.setTextColor(getResources().getColor(
				2131099752));
		mToWeekLinear.setBackgroundResource(2130837892);
		mToWeekImage.setImageResource(2130838353);
		mToWeekText.setTextColor(getResources().getColor(2131099774));
		mTomonthLinear.setBackgroundResource(2130837891);
		mTomonthImage.setImageResource(2130838350);
		mTomonthText.setTextColor(getResources().getColor(
				2131099752));
		
		initParams();
		mGatherTableAdapter.notifyDataSetChanged();
		
	}
	
	private void initParams() {
		// The identity list is loaded from the database once and then cached on the application
		// object.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// userid and listid are added only when the identity data has them. Otherwise any value
		// from an earlier call stays in the shared parameters.
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		mAbRequestParams.put("type", mType);
		// Sorting is fixed. Each call sends a new request with a new listener bound to this
		// fragment.
		mAbRequestParams.put("sort","grayrate");
		//http请求，获得当前列表
		mQkyApplication.mQkyHttpConfig.qkyAllStateList(mAbRequestParams,
				new GetGatherEmployeeListListener2(this,mContext));
	}

	/**
	 * 设置更新时间
	 */
	private void setUpdatatime() {
		//第一步：定义须要转换的时间格式
		//小写的mm表示的是分钟 
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm"); 
		//第二步：获取系统当前时间毫秒值，并使用刚才确定的格式进行转换 
		String date =sdf.format(new Date(System.currentTimeMillis())); 
		// The pattern always gives 11 characters because each field is two digits. Indices 0–4
		// hold month-day, index 5 the space and indices 6–10 hour:minute, so the two substrings
		// split out the date part and the time part.
		mUpdatetimeYear.setText(date.substring(0, 5));
		mUpdatetimeHour.setText(date.substring(6, 11));
	}
	
	@Override
	public String getFragmentName() {
		return TAG;
	}

	//获取参数
	public void getParameter() {
		// Sends the request again with the current tab's type and refreshes the time stamp. It
		// needs the views bound in onViewCreated.
		initParams();
		setUpdatatime();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here over the list from onCreate. The listener later refills that list and calls
		// notifyDataSetChanged on this adapter.
		mGatherTableAdapter = new GrayRateAdapter(mContext, 2130903531, mEmployeeGatherList);
		mListView.setAdapter(mGatherTableAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) mContext
        .getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mEmployeeGatherList = new ArrayList<EmployeeGather>();
		mTempEmployeeGatherList = new ArrayList<EmployeeGather>();
		initParams();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(2130903436,
				container, false);
		mListView = (ListView) rootView.findViewById(R.id.rank_ptListView);
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so Umeng analytics tracks this page under TAG.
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
		// Binds the @ViewInject fields and @OnClick handlers. This must run before setUpdatatime,
		// which writes to two of those fields.
		ViewUtils.inject(this, view);
		 setUpdatatime();
	}

}
