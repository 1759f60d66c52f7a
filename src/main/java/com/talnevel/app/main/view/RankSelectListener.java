package com.talnevel.app.main.view;

/**
 * 下拉面板选中一项后回调, code 为选项代码, showText 为显示的文字
 */
public interface RankSelectListener {

	public void getValue(String code, String showText);
}
