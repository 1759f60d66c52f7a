package com.talnevel.app.qky.core.swipe.util;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {
	/**
	 * Called with an empty SwipeMenu each time SwipeMenuListView builds the open row.
	 */
	void create(SwipeMenu menu);
}
