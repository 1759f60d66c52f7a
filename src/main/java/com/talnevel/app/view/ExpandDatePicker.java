/*
 * Year, month and day chooser built from three NumberPickers that are inflated from a layout and
 * backed by a Calendar. updatePickers copies the calendar's day range for its month and its
 * current values into the pickers. Each picker gets a change listener that holds this view.
 * getDay, getMonth and getYear read the calendar, while getDate reads the pickers, so the two can
 * differ unless the listeners write picker changes back to the calendar.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talnevel.app.R;

import java.util.Calendar;

public class ExpandDatePicker extends FrameLayout {
	Calendar calendar;
	private NumberPicker dayPicker;
	private NumberPicker monthPicker;
	private NumberPicker yearPicker;
	private String[] monthNames;
	private Context context;

	public ExpandDatePicker(Context context) {
		this(context, null);
	}

	public ExpandDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		calendar = Calendar.getInstance();

		// The month names must exist before the month picker's range is taken from their count.
		initMonthNames();
		LayoutInflater inflater =  (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.date_picker, this, true);

		dayPicker = (NumberPicker) findViewById(R.id.dayPicker);
		monthPicker = (NumberPicker) findViewById(R.id.monthPicker);
		yearPicker = (NumberPicker) findViewById(R.id.yearPicker);
		// These starting ranges and values are overwritten by the updatePickers call at the end of
		// the constructor.
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(31);
		dayPicker.setValue(20);
		dayPicker.setFormatter(NumberPicker.FORMATTER);

		// The month picker is 0-based to match Calendar.MONTH, with "1 月" at index 0.
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(monthNames.length - 1);
		monthPicker.setDisplayedValues(monthNames);
		monthPicker.setValue(calendar.get(Calendar.MONTH));


		yearPicker.setMinValue(1900);
		yearPicker.setMaxValue(2100);
		yearPicker.setValue(calendar.get(Calendar.YEAR));

		monthPicker.setOnValueChangedListener(new MonthChangeListener(
				ExpandDatePicker.this));
		dayPicker.setOnValueChangedListener(new DayChangeListener(
				ExpandDatePicker.this));
		yearPicker.setOnValueChangedListener(new YearChangeListener(
				ExpandDatePicker.this));

		updatePickers();
	}

	private void initMonthNames() {
		monthNames = new String[12];
		monthNames[0] = "1 月";
		monthNames[1] = "2 月";
		monthNames[2] = "3 月";
		monthNames[3] = "4 月";
		monthNames[4] = "5 月";
		monthNames[5] = "6 月";
		monthNames[6] = "7 月";
		monthNames[7] = "8 月";
		monthNames[8] = "9 月";
		monthNames[9] = "10 月";
		monthNames[10] = "11 月";
		monthNames[11] = "12 月";

	}

	/**
	 * 设置对象的日历初始值
	 */
	public void setCalendar(Calendar calendar) {
		// The calendar is stored as given, not copied, so later changes the caller makes to it
		// show up in the getters.
		this.calendar = calendar;
		updatePickers();
	}

	final void updatePickers() {
		System.out.println("Month: " + calendar.get(Calendar.MONTH) + " Max: "
				+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

		// 设置每个产控件的显示范围，即上下限范围
		dayPicker.setMinValue(calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		// The range is set before the value so the day fits the month. Example: February 2023
		// allows 1 to 28.
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		// 设置每个产控件默认显示的值
		monthPicker.setValue(calendar.get(Calendar.MONTH));
		yearPicker.setValue(calendar.get(Calendar.YEAR));
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);//获得当前的号
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH);//获得当前的月份
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);//获得当前的年
	}
	public String getDate(){
		// The month is shifted to be 1-based and nothing is zero-padded. Example: 2024-3-5.
		return yearPicker.getValue()+"-"+(monthPicker.getValue()+1)+"-"+dayPicker.getValue();
	}
}
