/*
 * Shows a department monitoring analysis page in a WebView for a period chosen by three tabs:
 * today, this week or this month. onCreate makes sure the logged-in identity is loaded.
 * onCreateView inflates the layout and shows a loading card. onViewCreated injects the annotated
 * views, stamps the update time and loads the page. The URL carries the user id, the social list
 * id and the period type held in TYPE. Each tab handler sets TYPE, restyles the three tabs and
 * reloads.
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

public class FigureFragment extends BaseFragment {
	private static final String TAG = "FigureFragment";

	/************************************BaseParameters*******************************************/
	/** 主要的application */
	public QKYApplication mQkyApplication;

	/** 请求URI */
	Uri uri;

	private Context mContext;

	/** 网络请求 */
	public AbRequestParams mAbRequestParams;

	/** webview */
	private WebView me_detail_wv;

	/** mTodayText 今天，本周，本月*/
	@ViewInject(2131231898)
	private LinearLayout mTodayLinear;
	@ViewInject(2131231899)
	private ImageView mTodayImage;
	@ViewInject(2131231900)
	private TextView mTodayText;

	@ViewInject(2131231901)
	private LinearLayout mToWeekLinear;
	@ViewInject(2131231902)
	private ImageView mToWeekImage;
	@ViewInject(2131231903)
	private TextView mToWeekText;

	@ViewInject(2131231904)
	private LinearLayout mTomonthLinear;
	@ViewInject(2131231905)
	private ImageView mTomonthImage;
	@ViewInject(2131231906)
	private TextView mTomonthText;

	/** 更新时间 */
	@ViewInject(2131231908)
	private TextView mUpdatetimeYear; // 月-日
	@ViewInject(2131231909)
	private TextView mUpdatetimeHour; // 时:分
	/** 0:当天  1:本周  2:本月 */
	private static String TYPE = "0";
	/** loading web 进度条 */
	LinearLayout ll_web_Card;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903434, container,
				false);
		ll_web_Card = (LinearLayout) view.findViewById(2131231130);
		me_detail_wv = (WebView) view.findViewById(2131231129);
		// The loading card stays visible until the first page finishes loading. addURL never shows
		// it again, so later reloads run without it.
		ll_web_Card.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQkyApplication = (QKYApplication) getActivity().getApplication();
		// The identity list is cached on the application and read from the database only when that
		// cache is empty.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// This only shows a toast. addURL then returns early on the same check, so no page is
		// loaded.
		if (mQkyApplication.mIdentityList == null || mQkyApplication.mIdentityList.getIdentity() == null) {
			AbToastUtil.showToast(mContext, "用户信息错误，请退出重新登录");
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come first because setUpdatatime and the tab click handlers use the
		// injected views.
		ViewUtils.inject(this, view);
		setUpdatatime();
		addURL();
	}

	/** 添加URL 地址 */
	private void addURL() {
		// With no identity there is no user id to send, so the WebView is left unloaded.
		if (mQkyApplication.mIdentityList == null || mQkyApplication.mIdentityList.getIdentity() == null) {
			return;
		}
		String URL = QKYHttpConfig.URI_HEADER
				+ "oauth2/boss/getAnalysisMonitorDepartmentPage";
		// Uri.Builder encodes each query value, so ids containing reserved characters still form a
		// valid URL.
		uri = Uri.parse(URL)
				.buildUpon()
				.appendQueryParameter("client_key", "1")
				.appendQueryParameter("client_secret", "1")
				.appendQueryParameter("userid",
						mQkyApplication.mIdentityList.getIdentity().getUserid())
				.appendQueryParameter("listid",
						mQkyApplication.mIdentityList.getSocial().getListid())
				.appendQueryParameter("type", TYPE).build();
		WebSettings wSet = me_detail_wv.getSettings();
		wSet.setJavaScriptEnabled(true);
		// Every load sends the WebView's current user agent with " Qikeyun" added at the end.
		String newUA = wSet.getUserAgentString()+ " Qikeyun";
		wSet.setUserAgentString(newUA);
		// Each call installs a new client, which replaces the previous one. Its only job is to
		// hide the loading card when a page finishes.
		me_detail_wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ll_web_Card.setVisibility(View.GONE);
			}
		});
		me_detail_wv.loadUrl(uri.toString());
	}

	/***
	 * click:当天
	 * @param v
	 */
	 @OnClick(2131231898)
	@SuppressLint("ResourceAsColor")
	private void clickToday(View v) {
		// TYPE is set before addURL, so the reload requests this period. The clicked tab gets
		// background 2130837892 and colour 2131099774, and the other two get 2130837891 and
		// 2131099752, the same pairing the other handlers use.
		TYPE = "0";
		/** 当天 */
		mTodayLinear.setBackgroundResource(2130837892); 
		mTodayImage.setImageResource(2130838349);
		mTodayText.setTextColor(getResources().getColor(2131099774));

		/** 本周 */
		mToWeekLinear.setBackgroundResource(2130837891); 
		mToWeekImage.setImageResource(2130838352);
		mToWeekText.setTextColor(getResources().getColor(2131099752));

		/** 本月 */
		mTomonthLinear.setBackgroundResource(2130837891); 
		mTomonthImage.setImageResource(2130838350);
		mTomonthText.setTextColor(getResources().getColor(2131099752));

	
		addURL();
	}

	 /***
	  * click:本周 
	  * @param v
	  */
	@OnClick(2131231901)
	@SuppressLint("ResourceAsColor")
	private void clickToweek(View v) {
		// TYPE "1" is requested. The same background and colour swap as in clickToday marks this
		// tab as the chosen one.
		TYPE = "1";
		/** 当天 */
		mTodayLinear.setBackgroundResource(2130837891); 
		mTodayImage.setImageResource(2130838348);
		mTodayText.setTextColor(getResources().getColor(2131099752));

		/** 本周 */
		mToWeekLinear.setBackgroundResource(2130837892); 
		mToWeekImage.setImageResource(2130838353);
		mToWeekText.setTextColor(getResources().getColor(2131099774));

		/** 本月 */
		mTomonthLinear.setBackgroundResource(2130837891); 
		mTomonthImage.setImageResource(2130838350);
		mTomonthText.setTextColor(getResources().getColor(2131099752));

		addURL();
	}

	 /***
	  * click：本月
	  * @param v
	  */
	@OnClick(2131231904)
	@SuppressLint("ResourceAsColor")
	private void clickTomonth(View v) {
		// TYPE "2" is requested, and this tab takes the chosen-tab resources.
		TYPE = "2";
		/** 当天 */
		mTodayLinear.setBackgroundResource(2130837891); 
		mTodayImage.setImageResource(2130838348);
		mTodayText.setTextColor(getResources().getColor(2131099752));

		/** 本周 */
		mToWeekLinear.setBackgroundResource(2130837891); 
		mToWeekImage.setImageResource(2130838352);
		mToWeekText.setTextColor(getResources().getColor(2131099752));

		/** 本月 */
		mTomonthLinear.setBackgroundResource(2130837892); 
		mTomonthImage.setImageResource(2130838351);
		mTomonthText.setTextColor(getResources().getColor(2131099774));

		addURL();
	}

	/***
	 * 设置更新时间
	 */
	private void setUpdatatime() {
		// Every field in "MM-dd HH:mm" is zero-padded to two digits, so the string is always 11
		// characters. Characters 0 to 4 hold the month and day, a space sits at index 5, and
		// characters 6 to 10 hold the hour and minute.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");// 获取当前时间
		String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		mUpdatetimeYear.setText(time.substring(0, 5));
		mUpdatetimeHour.setText(time.substring(6, 11));
	}

	/** 销毁WEBVIEW */
	public void desdroyWebView() {
		// Without the null check, calling this before onCreateView has found the WebView would
		// throw.
		if (me_detail_wv != null) {
			me_detail_wv.destroy();
		}
	}

	/** 重新刷新页面数值 */
	public void getParameter() {
		// Reloads with the period last stored in TYPE, then refreshes the shown update time.
		addURL();
		setUpdatatime();
	}

	/**
	 * 描述：获取Fragment名称，用于自动统计Fragment的使用情况
	 */
	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page record opened in onResume under the same TAG, so each start has
		// a matching end.
		MobclickAgent.onPageEnd(TAG); 
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); 
	}

}
