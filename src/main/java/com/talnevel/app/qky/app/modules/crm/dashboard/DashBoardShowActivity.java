/*
 * Loads one of four server-rendered CRM charts into a WebView, chosen by the int extra
 * "requestCode" that DashBoardMainActivity sends. onCreate reads the code and sets the matching
 * title. It then builds the URL by appending the current identity's sysid to the chosen endpoint
 * and loads it with JavaScript enabled. The WebView is detached and destroyed in onDestroy, and
 * analytics page tracking brackets onResume and onPause.
 */
package com.talnevel.app.qky.app.modules.crm.dashboard;

import com.talnevel.app.qky.app.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.config.QKYHttpConfig;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class DashBoardShowActivity extends BaseActivity {

	/**
	 * Each endpoint ends with "listuserid=", so the sysid is appended directly with no separator
	 * or encoding.
	 */
	private static final String URL_SALES_FUNNEL = QKYHttpConfig.API_DATA_HOST_URL_CRM
			+ "showFunnel?listuserid=";
	private static final String URL_SALES_DASHBOARD = QKYHttpConfig.API_DATA_HOST_URL_CRM
			+ "showGauge?listuserid=";
	private static final String URL_SALES_TREND = QKYHttpConfig.API_DATA_HOST_URL_CRM
			+ "showLine?listuserid=";
	private static final String URL_SALES_TOP_CUSTOMER = QKYHttpConfig.API_DATA_HOST_URL_CRM
			+ "showBar?listuserid=";

	/**
	 * These four values must match the requestCode extras that DashBoardMainActivity puts, since
	 * both the title switch and the URL switch key on them.
	 */
	public static final int SALES_FUNNEL = 0;

	public static final int SALES_DASHBOARD = 1;

	public static final int SALES_TREND = 2;

	public static final int SALES_TOP_CUSTOMER = 3;

	private Context mContext;

	/**
	 * Holds the chart chosen from the intent. initTitleBar and the URL switch in onCreate both
	 * read it, so it must be set before either runs; a missing extra leaves SALES_FUNNEL.
	 */
	private int mRequestType = SALES_FUNNEL;

	private String mUrl;

	private AbTitleBar mAbTitleBar;

	@ViewInject(R.id.wb1)
	private WebView mDashboardWebView;

	@ViewInject(R.id.showDashBoardRootLayout)
	private LinearLayout mRootLayout;

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		switch (mRequestType) {
		case SALES_FUNNEL:
			mAbTitleBar.setTitleText(R.string.crm_funnel);
			break;
		case SALES_DASHBOARD:
			mAbTitleBar.setTitleText(R.string.crm_dashboard);
			break;
		case SALES_TREND:
			mAbTitleBar.setTitleText(R.string.crm_trend);
			break;
		case SALES_TOP_CUSTOMER:
			mAbTitleBar.setTitleText(R.string.crm_top_customer);
			break;
		// An unknown code, for example 7, gets the generic statistics title here, while the URL
		// switch in onCreate falls back to the funnel endpoint.
		default:
			mAbTitleBar.setTitleText(R.string.crm_menu_data_statistics);
			break;
		}
		mAbTitleBar.setTitleBarBackground(R.drawable.qky_top_bg);
		mAbTitleBar.setTitleTextColor(this.getResources().getColor(
				R.color.qky__white));
		mAbTitleBar.setLogo(R.drawable.qky_menu_crm_normal);
		ImageView view = new ImageView(mContext);
		view.setImageResource(R.drawable.qky_icon_system_item);
		mAbTitleBar.addRightView(view);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.qky_activity_dashboard_show);
		ViewUtils.inject(this);
		mContext = this;
		Intent intent = getIntent();
		if (null != intent) {
			mRequestType = intent.getIntExtra("requestCode", SALES_FUNNEL);
		}
		initTitleBar();
		mDashboardWebView.getSettings().setJavaScriptEnabled(true);
		mDashboardWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		// 拿到当前用户的（named《-》id，sysid）身份对应表，
		if (mQkyApplication.mIdentityList == null) {
			// The identity list is read from the database only when none is stored yet, and the
			// result is kept on mQkyApplication for later calls.
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// Example: requestCode 2 selects SALES_TREND, giving the showLine endpoint followed by
			// the sysid.
			switch (mRequestType) {
			case SALES_FUNNEL:
				mUrl = URL_SALES_FUNNEL
						+ mQkyApplication.mIdentityList.getIdentity()
								.getSysid();
				break;

			case SALES_DASHBOARD:
				mUrl = URL_SALES_DASHBOARD
						+ mQkyApplication.mIdentityList.getIdentity()
								.getSysid();
				break;

			case SALES_TREND:
				mUrl = URL_SALES_TREND
						+ mQkyApplication.mIdentityList.getIdentity()
								.getSysid();
				break;

			case SALES_TOP_CUSTOMER:
				mUrl = URL_SALES_TOP_CUSTOMER
						+ mQkyApplication.mIdentityList.getIdentity()
								.getSysid();
				break;

			default:
				mUrl = URL_SALES_FUNNEL
						+ mQkyApplication.mIdentityList.getIdentity()
								.getSysid();
				break;
			}

		}
		mDashboardWebView.loadUrl(mUrl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is removed from its parent layout and its child views are cleared before
		// destroy is called on it.
		mRootLayout.removeView(mDashboardWebView);
		mDashboardWebView.removeAllViews();
		mDashboardWebView.destroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("DashBoardShowActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("DashBoardShowActivity");
	}
}
