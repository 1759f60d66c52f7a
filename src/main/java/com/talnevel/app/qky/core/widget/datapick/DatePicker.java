package com.talnevel.app.qky.core.widget.datapick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 日期选择器：年、月、日三个滚轮，默认为今天。月份从0开始，与Calendar一致
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private final NumberPicker mYearPicker;
	private final NumberPicker mMonthPicker;
	private final NumberPicker mDayPicker;
	private final Calendar mCalendar;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mCalendar = Calendar.getInstance();

		mYearPicker = new NumberPicker(context);
		mYearPicker.setMinValue(1900);
		mYearPicker.setMaxValue(2100);
		mMonthPicker = new NumberPicker(context);
		mMonthPicker.setMinValue(1);
		mMonthPicker.setMaxValue(12);
		mDayPicker = new NumberPicker(context);
		mDayPicker.setMinValue(1);

		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(mYearPicker, lp);
		addView(mMonthPicker, new LayoutParams(lp));
		addView(mDayPicker, new LayoutParams(lp));
		mYearPicker.setOnValueChangedListener(this);
		mMonthPicker.setOnValueChangedListener(this);
		mDayPicker.setOnValueChangedListener(this);
		updatePickers();
	}

	/**
	 * 设置显示的日期
	 */
	public void setCalendar(Calendar calendar) {
		mCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH),
				mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		updatePickers();
	}

	public int getYear() {
		return mCalendar.get(Calendar.YEAR);
	}

	/**
	 * 月份，0为一月
	 */
	public int getMonth() {
		return mCalendar.get(Calendar.MONTH);
	}

	public int getDay() {
		return mCalendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		int day = mDayPicker.getValue();
		mCalendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
		mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		updatePickers();
	}

	private void updatePickers() {
		mYearPicker.setValue(mCalendar.get(Calendar.YEAR));
		mMonthPicker.setValue(mCalendar.get(Calendar.MONTH) + 1);
		mDayPicker.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		mDayPicker.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
	}
}
