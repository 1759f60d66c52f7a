/*
 * Shows one article's detail page in a WebView. onCreate builds the title bar with a refresh
 * button, reads the "typeid" extra and loads the detail address with that id appended. A loading
 * card is made visible before the first load and before each reload, and the WebViewClient hides
 * it when a page finishes. onDestroy releases the WebView.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.config.QKYHttpConfig;

public class EventDetailActivity extends BaseActivity {
	private Context mContext;
	private AbTitleBar mAbTitleBar;
	private WebView me_detail_wv;
	/**
	 * Ends in the article id query parameter, so the id from the intent is concatenated directly;
	 * a missing extra leaves mTypeid null, which concatenation turns into the text "null".
	 */
	private String mIDCardUrl = QKYHttpConfig.URI_HEADER + "article/articledetail?articleid=";
	private String mTypeid;
	LinearLayout ll_web_Card;
	protected static final int FILECHOOSER_RESULTCODE = 1;

	private void initTitleBar() {
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.me_event);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLogo(R.drawable.button_selector_back);

		ImageView mRefreshImage = new ImageView(mContext);
		mRefreshImage.setImageResource(R.drawable.webview_refresh);
		// Shows the loading card again before reloading, and onPageFinished hides it once the
		// reload completes.
		mRefreshImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_web_Card.setVisibility(View.VISIBLE);
				me_detail_wv.reload();
			}
		});
		mAbTitleBar.addRightView(mRefreshImage);
	}

	/**
	 * 释放掉WebView的资源
	 */
	public void desdroyWebView() {
		// The null check lets this run even when the WebView was never looked up.
		if (me_detail_wv != null) {
			me_detail_wv.destroy();
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_event_detail);
		mContext = this;
		initTitleBar();
		Intent intent = getIntent();
		if (intent != null) {
			mTypeid = intent.getStringExtra("typeid");
		}
		ll_web_Card = (LinearLayout) this.findViewById(R.id.ll_web_Card);
		me_detail_wv = (WebView) this.findViewById(R.id.me_integral_wv);
		ll_web_Card.setVisibility(View.VISIBLE);
		WebSettings settings = me_detail_wv.getSettings();
		settings.setJavaScriptEnabled(true);
		// Appends a token to the platform's default user agent instead of replacing it, so pages
		// still receive the normal browser string.
		settings.setUserAgentString(settings.getUserAgentString() + " Qikeyun");
		// onPageFinished fires for the first load and for every reload, so the card is hidden in
		// both cases.
		me_detail_wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ll_web_Card.setVisibility(View.GONE);
			}
		});
		// Runs last, after the client is set, so the first page's finish event reaches the client
		// that hides the card.
		me_detail_wv.loadUrl(mIDCardUrl + mTypeid);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		desdroyWebView();
	}
}
