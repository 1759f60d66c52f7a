/*
 * Receives MyPullToRefreshView's pull-down refresh event together with the view that raised it.
 */
package com.talnevel.app.qky.core.widget.view;

/** 下拉刷新的回调 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(MyPullToRefreshView view);
}
