package com.talnevel.app.main.view;

/**
 * 区域面板选中后回调: type 0 附近(id 为 null), 1 区县, 2 商圈
 */
public interface AreaSelectListener {

	public void getValue(String id, int type, String showText);
}
