/*
 * Single-method interface that turns a value into the text shown for it on the chart.
 */
package com.talnevel.app.qky.app.modules.charts.utils;

/**
 * 把数值格式化成图表上显示的文字。
 */
public interface ValueFormatter {

	String getFormattedValue(float value);
}
