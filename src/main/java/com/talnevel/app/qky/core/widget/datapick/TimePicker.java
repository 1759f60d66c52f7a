/*
 * Horizontal row of two number wheels, hour 0 to 23 and minute 0 to 59, each taking half the
 * width. It starts at the current time, setCalendar moves both wheels, and getTime renders the
 * pair as zero-padded text.
 */
package com.talnevel.app.qky.core.widget.datapick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器：时、分两个滚轮，默认为当前时间
 */
public class TimePicker extends LinearLayout {

	private final NumberPicker mHourPicker;
	private final NumberPicker mMinutePicker;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mHourPicker = new NumberPicker(context);
		mHourPicker.setMinValue(0);
		mHourPicker.setMaxValue(23);
		mMinutePicker = new NumberPicker(context);
		mMinutePicker.setMinValue(0);
		mMinutePicker.setMaxValue(59);
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(mHourPicker, lp);
		// The minute wheel gets a copy of the params rather than the same object, so changing one
		// wheel's layout later doesn't move the other.
		addView(mMinutePicker, new LayoutParams(lp));
		setCalendar(Calendar.getInstance());
	}

	/**
	 * 设置显示的时间
	 */
	public void setCalendar(Calendar calendar) {
		// HOUR_OF_DAY is the 24-hour field, which matches the 0 to 23 range; a 2 PM time sets the
		// hour wheel to 14.
		mHourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		mMinutePicker.setValue(calendar.get(Calendar.MINUTE));
	}

	public int getHourOfDay() {
		return mHourPicker.getValue();
	}

	public int getMinute() {
		return mMinutePicker.getValue();
	}

	/**
	 * 时间，格式 HH:mm
	 */
	public String getTime() {
		// Locale.US keeps ASCII digits whatever the device locale; hour 9 and minute 5 give
		// "09:05".
		return String.format(Locale.US, "%02d:%02d", getHourOfDay(), getMinute());
	}
}
