package com.talnevel.app.qky.core.swipe.list;

import com.talnevel.app.qky.core.swipe.util.SwipeMenu;

/**
 * 侧滑菜单项被点击：position 为行，index 为菜单项；返回 false 时菜单收起
 */
public interface OnMenuItemClickListener {
	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
