/*
 * Shows the gray-rate analysis as a web page inside a WebView, with three period tabs. A tab click
 * stores the period in the static TYPE, restyles the tabs and calls addURL. addURL builds the page
 * address from the cached identity's userid and listid plus TYPE, configures the WebView and loads
 * it. onCreateView shows a loading card that the WebView client hides once a page finishes.
 * onViewCreated binds the injected views, stamps the time and loads the first page, and the host
 * can call getParameter to reload and desdroyWebView to release the WebView.
 */
package com.talnevel.app.qky.app.modules.office.monitor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.config.QKYHttpConfig;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GrayRatePictureFragment extends BaseFragment {
	private static final String TAG = "GrayRatePictureFragment";
/*
 * 获取灰度图地址
 */
	private static String HTTP = QKYHttpConfig.URI_HEADER
			+ "oauth2/boss/toAnalysisPageByDepartmentid"
			+ "?client_key=1&client_secret=1&userid=1170&listid=63&type=";
	/*
	 * 三种类型，today week month
	 */
	private static String TYPE = "0"; //0:today 1:week 2:month
	private static String PARAM = "&departmentid=2848";
	
	/**
	 * Concatenated once at class initialisation from the starting TYPE "0", so later tab clicks
	 * that change TYPE do not alter it. addURL builds its own address instead.
	 */
	private static final String URL = HTTP+TYPE+PARAM;
	/**
	 * 获取数据的参数
	 */
	public AbRequestParams mAbRequestParams;

	/** 上下文 */
	private Context mContext;

	/**
	 * Found in onCreateView. addURL configures and loads it, and desdroyWebView releases it.
	 */
	private WebView me_detail_wv;
	public QKYApplication mQkyApplication;
	/**
	 * Loading card made visible in onCreateView and hidden by onPageFinished. Nothing here makes
	 * it visible again, so later tab loads show no card.
	 */
	LinearLayout ll_web_Card;
	
	// 今日业绩统计
	@ViewInject(R.id.ll_monitor_main_detail_summary_today)
	private LinearLayout mTodayLinear;
	@ViewInject(R.id.iv_monitor_main_detail_summary_today)
	private ImageView mTodayImage;
	@ViewInject(R.id.tv_monitor_main_detail_summary_today)
	private TextView mTodayText;

	// 本周业绩统计
	@ViewInject(R.id.ll_monitor_main_detail_summary_toweek)
	private LinearLayout mToWeekLinear;
	@ViewInject(R.id.iv_monitor_main_detail_summary_toweek)
	private ImageView mToWeekImage;
	@ViewInject(R.id.tv_monitor_main_detail_summary_toweek)
	private TextView mToWeekText;

	// 本月业绩统计
	@ViewInject(R.id.ll_monitor_main_detail_summary_tomonth)
	private LinearLayout mTomonthLinear;
	@ViewInject(R.id.iv_monitor_main_detail_summary_tomonth)
	private ImageView mTomonthImage;
	@ViewInject(R.id.tv_monitor_main_detail_summary_tomonth)
	private TextView mTomonthText;
	
	// 更新日期
	@ViewInject(R.id.tv_monitor_main_detail_statistical_updatetime_year)
	private TextView mUpdatetimeYear;

	// 更新时间
	@ViewInject(R.id.tv_monitor_main_detail_statistical_updatetime_hour)
	private TextView mUpdatetimeHour;
	
	/**
	 * Each tab handler writes the static TYPE, then restyles the tabs and reloads the page. Being
	 * static, TYPE is shared by every instance of this fragment and keeps its value after any one
	 * of them is gone.
	 */
	@OnClick(R.id.ll_monitor_main_detail_summary_today)
	@SuppressLint("ResourceAsColor")
	private void clickToday(View view) {
		// 今日业绩统计
		TYPE = "0"; //0 today 1 week 2 month
		mTodayLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail_select);
		mTodayImage.setImageResource(R.drawable.ic_nav_spa_checked);
		mTodayText.setTextColor(getResources().getColor(
				R.color.navigation_item_select));

		// 本周业绩统计
		mToWeekLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mToWeekImage.setImageResource(R.drawable.ic_chart_daily_normal);
		mToWeekText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		// 本月业绩统计
		mTomonthLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mTomonthImage.setImageResource(R.drawable.ic_chart_week_normal);
		mTomonthText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		// 获取参数
		addURL();
	}

	@OnClick(R.id.ll_monitor_main_detail_summary_toweek)
	@SuppressLint("ResourceAsColor")
	private void clickToweek(View view) {
		// 本周业绩统计
		TYPE = "1";//0 today 1 week 2 month
		mTodayLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mTodayImage.setImageResource(R.drawable.ic_nav_spa_normal);
		mTodayText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		mToWeekLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail_select);
		mToWeekImage.setImageResource(R.drawable.ic_chart_daily_ok);
		mToWeekText.setTextColor(getResources().getColor(
				R.color.navigation_item_select));

		mTomonthLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mTomonthImage.setImageResource(R.drawable.ic_chart_week_normal);
		mTomonthText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		// 获取参数
		addURL();
	}

	@OnClick(R.id.ll_monitor_main_detail_summary_tomonth)
	@SuppressLint("ResourceAsColor")
	private void clickTomonth(View view) {
		// 本月业绩统计
		TYPE = "2";//0 today 1 week 2 month
		mTodayLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mTodayImage.setImageResource(R.drawable.ic_nav_spa_normal);
		mTodayText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		mToWeekLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail);
		mToWeekImage.setImageResource(R.drawable.ic_chart_daily_normal);
		mToWeekText.setTextColor(getResources().getColor(
				R.color.navigation_item_text));

		mTomonthLinear
				.setBackgroundResource(R.drawable.divider_monitor_main_detail_select);
		mTomonthImage.setImageResource(R.drawable.ic_chart_week_ok);
		mTomonthText.setTextColor(getResources().getColor(
				R.color.navigation_item_select));

		// 获取参数
		addURL();
	}
	
	/**
	 * 设置更新时间
	 */
	private void setUpdatatime() {
		// The eleven-character result splits at the space: characters 0 to 4 give month-day and
		// characters 6 to 10 give hour-minute.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String date = sdf.format(new Date(System.currentTimeMillis()));

		mUpdatetimeYear.setText(date.substring(0, 5));
		mUpdatetimeHour.setText(date.substring(6, 11));
	}
	/**
	 * Last address built by addURL.
	 */
	Uri uri;
	private void addURL(){
		// Without identity or social data nothing is loaded and the loading card stays visible.
		// onCreate checks only the identity, so a missing social part reaches this return without
		// any message.
		if (mQkyApplication.mIdentityList == null || mQkyApplication.mIdentityList.getIdentity() == null
				|| mQkyApplication.mIdentityList.getSocial() == null) {
			return;
		}
		// appendQueryParameter encodes each value, so userid and listid need no escaping here.
		uri = Uri.parse(QKYHttpConfig.URI_HEADER + "oauth2/boss/getAnalysisMonitorDepartmentPage").buildUpon()
				.appendQueryParameter("client_key", "1")
				.appendQueryParameter("client_secret", "1")
				.appendQueryParameter("userid", mQkyApplication.mIdentityList.getIdentity().getUserid())
				.appendQueryParameter("listid", mQkyApplication.mIdentityList.getSocial().getListid())
				.appendQueryParameter("type", TYPE)
				.build();
		WebSettings webSettings = me_detail_wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " Qikeyun");//添加Agent

		// A new client is set on every call. Its onPageFinished hides the loading card.
		me_detail_wv.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ll_web_Card.setVisibility(View.GONE);
			}
		});
		me_detail_wv.loadUrl(uri.toString());
	}
	
	/**
	 * 释放webview
	 */
	public void desdroyWebView() {
		// The null check covers calls made before onCreateView has found the WebView.
		if (me_detail_wv != null) {
			me_detail_wv.destroy();
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	/**
	 * 
	 * 外部设置图表参数
	 */
	public void getParameter() {
		// Reloads for the current TYPE and refreshes the update time. Both steps rely on views set
		// up in onCreateView and onViewCreated.
		addURL();
		setUpdatatime();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) getActivity().getApplication();
		// Fills the application-wide identity cache from the database when it is empty, so addURL
		// can read it later.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList == null || mQkyApplication.mIdentityList.getIdentity() == null) {
			// Only warns and does not stop the fragment. addURL then returns without loading.
			AbToastUtil.showToast(mContext, "用户信息错误，请退出重新登录");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_monitor_picture,
				container, false);

		ll_web_Card = (LinearLayout) view.findViewById(R.id.ll_web_Card);
		
		me_detail_wv = (WebView) view.findViewById(R.id.me_detail_wv);
		ll_web_Card.setVisibility(View.VISIBLE);
		
		return view;

	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page end, paired with the page start in onResume and keyed by TAG.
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
		setUpdatatime();
		// Runs after injection, so the tabs exist. It loads the page for whatever TYPE currently
		// holds, which may be a period chosen in an earlier instance.
		addURL();
	}

}
