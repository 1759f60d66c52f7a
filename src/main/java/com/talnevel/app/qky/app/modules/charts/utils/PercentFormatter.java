/*
 * Turns a value into a percent label by formatting the number and appending " %".
 */
package com.talnevel.app.qky.app.modules.charts.utils;

import java.text.DecimalFormat;

/**
 * 百分比格式：一位小数加 " %"。
 */
public class PercentFormatter implements ValueFormatter {

	private DecimalFormat mFormat;

	public PercentFormatter() {
		// The pattern gives one decimal place and thousands grouping. In an English locale,
		// 1234.56 becomes "1,234.6".
		mFormat = new DecimalFormat("###,###,##0.0");
	}

	@Override
	public String getFormattedValue(float value) {
		return mFormat.format(value) + " %";
	}
}
