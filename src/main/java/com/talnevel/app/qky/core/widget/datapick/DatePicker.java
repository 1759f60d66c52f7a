/*
 * Adds only the code-only and layout-inflation constructors on top of ExpandDatePicker, each
 * passed straight through.
 */
package com.talnevel.app.qky.core.widget.datapick;

import android.content.Context;
import android.util.AttributeSet;

import com.talnevel.app.view.ExpandDatePicker;

/**
 * 日期选择器：年、月、日三个滚轮，默认为今天。月份从0开始，与Calendar一致；同 ExpandDatePicker
 */
public class DatePicker extends ExpandDatePicker {

	public DatePicker(Context context) {
		super(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
