/*
 * Pull-to-refresh layout that accepts this package's refresh and load-more listeners by wrapping
 * each one in the library's own listener type. The wrapper hands this view to the callback typed
 * as MyPullToRefreshView, so callers need no cast.
 */
package com.talnevel.app.qky.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ab.view.pullview.AbPullToRefreshView;

/**
 * 下拉刷新、上拉加载更多的布局，回调交给本包的 OnHeaderRefreshListener / OnFooterLoadListener。
 */
public class MyPullToRefreshView extends AbPullToRefreshView {

	public MyPullToRefreshView(Context context) {
		super(context);
	}

	public MyPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The wrapper calls the given listener without a null check, so it must not be null.
	 */
	public void setOnHeaderRefreshListener(final com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener listener) {
		super.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				listener.onHeaderRefresh(MyPullToRefreshView.this);
			}
		});
	}

	public void setOnFooterLoadListener(final com.talnevel.app.qky.core.widget.view.OnFooterLoadListener listener) {
		super.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				listener.onFooterLoad(MyPullToRefreshView.this);
			}
		});
	}
}
