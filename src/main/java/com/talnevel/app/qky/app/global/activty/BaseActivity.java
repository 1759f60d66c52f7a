package com.talnevel.app.qky.app.global.activty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.http.AbRequestParams;
import com.ab.image.AbImageLoader;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.global.application.QKYApplication;

/**
 * 办公模块Activity基类：顶部标题栏加内容区，提供全局Application和请求参数
 */
public class BaseActivity extends FragmentActivity {

	/** 全局Application */
	public QKYApplication mQkyApplication;

	/** 请求参数 */
	public AbRequestParams mAbRequestParams;

	/** Application的Context */
	public Context mApplicationContext;

	/** 网络图片加载 */
	public AbImageLoader mAbImageLoader;

	/** 标题栏 */
	private AbTitleBar mAbTitleBar;

	/** 内容区 */
	private FrameLayout mContentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQkyApplication = (QKYApplication) getApplication();
		mApplicationContext = getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mAbImageLoader = new AbImageLoader(this);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		mAbTitleBar = new AbTitleBar(this);
		rootLayout.addView(mAbTitleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mContentLayout = new FrameLayout(this);
		rootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(rootLayout);
	}

	/**
	 * 设置标题栏下方的内容布局
	 */
	public void setAbContentView(int layoutResID) {
		mContentLayout.removeAllViews();
		getLayoutInflater().inflate(layoutResID, mContentLayout);
	}

	/**
	 * 获取标题栏
	 */
	public AbTitleBar getTitleBar() {
		return mAbTitleBar;
	}
}
