package com.talnevel.app.main.view;

/**
 * 下拉菜单中的选择面板, 弹出和收起时由 ExpandTabView 通知.
 */
public interface ChooseView {

	public void onShow();

	public void onHide();
}
