/*
 * Shows one help article in a WebView. The address is the fixed help-detail base URL with the
 * helpid extra from the launching intent appended. A loading card stays visible until the page
 * finishes loading. JavaScript is enabled, and the user agent gets an extra marker. The WebView is
 * destroyed in onDestroy.
 */
package com.talnevel.app.qky.app.modules.set.help.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.config.QKYHttpConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class HelpDetailActivity extends BaseActivity {
	/**
	 * The helpid value is appended directly after this base; for example, helpid "42" gives the
	 * base followed by 42.
	 */
	private String url =  QKYHttpConfig.URI_HEADER + "help/mobile_helpdetail?helpid=";
	private String helpID;
	private WebView me_detail_wv;
	LinearLayout ll_web_Card;
	private String mUrl;
	
	@OnClick(R.id.top_title_back)
	private void clickBack(View v){
		finish();
	
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail);
		ViewUtils.inject(this);
		final Intent intent = getIntent();
		if(intent != null){
			helpID = intent.getStringExtra("helpid");
		}
		// mUrl is set only when the extra is present and non-empty; otherwise it keeps its initial
		// null.
		if(!TextUtils.isEmpty(helpID)){
			mUrl = url + helpID;
		}
		ll_web_Card = (LinearLayout)findViewById(R.id.ll_web_Card);
		me_detail_wv = (WebView) findViewById(R.id.me_detail_wv);
		ll_web_Card.setVisibility(View.VISIBLE);
		WebSettings webSetting = me_detail_wv.getSettings();
		webSetting.setJavaScriptEnabled(true);
		String agent = webSetting.getUserAgentString();
		// Appends " Qikeyun" to the default user agent, so every request the page makes carries
		// that marker.
		agent = agent + " Qikeyun";
		webSetting.setUserAgentString(agent);
		me_detail_wv.setWebViewClient( new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the loading card once a page finishes. This runs for every page that
				// finishes, including links followed inside the view.
				ll_web_Card.setVisibility(View.GONE);
			}
		});
		me_detail_wv.loadUrl(mUrl);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(me_detail_wv != null){
			me_detail_wv.destroy();
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HelpDetailActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HelpDetailActivity");
		MobclickAgent.onResume(this);
	}
}
