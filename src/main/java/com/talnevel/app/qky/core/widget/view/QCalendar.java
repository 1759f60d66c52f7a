/*
 * One row of seven day cells showing the Sunday-to-Saturday week around a given date. showCalendar
 * fills dates with each cell's yyyy-MM-dd string and records the shown year and month. A cell
 * click reports those values plus the cell's date. refresh reapplies the per-date backgrounds
 * whenever the week or the background map changes.
 */
package com.talnevel.app.qky.core.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 周历：一行 7 天（周日起），显示某天所在的那一周；点击某天回调 QCalendarClickListener，
 * 周所在的月份改变时回调 QCalendarDateChangedListener。日期格式 yyyy-MM-dd。
 */
public class QCalendar extends LinearLayout {

	private static final int DAYS = 7;

	private final TextView[] cells = new TextView[DAYS];
	private final String[] dates = new String[DAYS];
	/**
	 * Keyed by the same zero-padded strings that format builds; each value is applied as a
	 * drawable resource id.
	 */
	private final Map<String, Integer> dayBgColors = new HashMap<String, Integer>();
	private int showYear;
	private int showMonth;
	private QCalendarClickListener onCalendarClickListener;
	private QCalendarDateChangedListener onCalendarDateChangedListener;

	public QCalendar(Context context) {
		super(context);
		init();
	}

	public QCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		for (int i = 0; i < DAYS; i++) {
			TextView cell = new TextView(getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 12, 0, 12);
			cell.setOnClickListener(new DayClickListener(i));
			addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			cells[i] = cell;
		}
		Calendar today = Calendar.getInstance();
		// No listener can be set yet, so this first month change fires no callback.
		showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
	}

	class DayClickListener implements OnClickListener {
		final int index;

		DayClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (onCalendarClickListener != null) {
				// dates is read at click time, so the listener gets the date in the week shown
				// now, not the week shown when this listener was made.
				onCalendarClickListener.onCalendarClick(showYear, showMonth, dates[index]);
			}
		}
	}

	/** 显示某天（month 从1起）所在的那一周 */
	public void showCalendar(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time and all other fields, so only the given date is set.
		calendar.clear();
		calendar.set(year, month - 1, day);
		// DAY_OF_WEEK minus SUNDAY runs from 0 for Sunday to 6 for Saturday; for a Wednesday it is
		// 3, so the calendar steps back three days to that week's Sunday.
		calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		for (int i = 0; i < DAYS; i++) {
			dates[i] = format(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH));
			cells[i].setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
			// Days from the neighbouring month that fall in the same week are shown in grey.
			cells[i].setTextColor(calendar.get(Calendar.MONTH) + 1 == month ? Color.BLACK : Color.GRAY);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Compared before the fields are overwritten, so only a different year or month notifies
		// the listener; moving within the same month does not.
		boolean changed = year != showYear || month != showMonth;
		showYear = year;
		showMonth = month;
		refresh();
		if (changed && onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(year, month);
		}
	}

	private void refresh() {
		for (int i = 0; i < DAYS; i++) {
			Integer bg = dayBgColors.get(dates[i]);
			if (bg != null) {
				cells[i].setBackgroundResource(bg);
			} else {
				cells[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	static String format(int year, int month, int day) {
		// Month and day get a leading zero but the year does not; month 3 and day 8 give "-03-08".
		return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
	}

	/** 给某天（yyyy-MM-dd）设背景 */
	public void setCalendarDayBgColor(String date, int bgColor) {
		// The date must match a dates entry exactly to show. A later call for the same date
		// replaces its value.
		dayBgColors.put(date, bgColor);
		refresh();
	}

	public void removeAllBgColor() {
		dayBgColors.clear();
		refresh();
	}

	public void setOnCalendarClickListener(QCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	public void setOnCalendarDateChangedListener(QCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}
}
