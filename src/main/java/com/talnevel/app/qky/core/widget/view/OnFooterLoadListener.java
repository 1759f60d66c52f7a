/*
 * Receives MyPullToRefreshView's load-more event together with the view that raised it.
 */
package com.talnevel.app.qky.core.widget.view;

/** 上拉加载更多的回调 */
public interface OnFooterLoadListener {
	void onFooterLoad(MyPullToRefreshView view);
}
