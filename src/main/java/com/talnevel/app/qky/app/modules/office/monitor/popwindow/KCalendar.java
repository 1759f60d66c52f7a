/*
 * Lays out a six-by-seven grid of day cells, Sunday first, and fills it with one month plus greyed
 * days from the months before and after. Each cell's yyyy-MM-dd string is kept in a parallel array
 * and is the key for the background and underline lookups, so refresh has to run after the grid or
 * either map changes. A click reports the row, the column and that date string, while showCalendar
 * and the month-stepping methods report the new year and month.
 */
package com.talnevel.app.qky.app.modules.office.monitor.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历控件：6 行 7 列（周日起），显示当月及前后月补位的日期；点击某天回调
 * OnCalendarClickListener，翻月回调 OnCalendarDateChangedListener。日期格式 yyyy-MM-dd。
 */
public class KCalendar extends LinearLayout {

	private static final int ROWS = 6;
	private static final int COLS = 7;

	private final TextView[][] cells = new TextView[ROWS][COLS];
	/**
	 * Parallel to cells: dates[r][c] holds the yyyy-MM-dd string for cells[r][c] and is rewritten
	 * on every showCalendar.
	 */
	private final String[][] dates = new String[ROWS][COLS];
	/**
	 * Keys have to match format's zero-padded form exactly, or no cell will ever pick them up.
	 */
	private final Map<String, Integer> dayBgColors = new HashMap<String, Integer>();
	private final Map<String, Integer> marks = new HashMap<String, Integer>();
	private int calendarYear;
	private int calendarMonth;
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public KCalendar(Context context) {
		super(context);
		init();
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		for (int row = 0; row < ROWS; row++) {
			LinearLayout line = new LinearLayout(getContext());
			line.setOrientation(HORIZONTAL);
			for (int col = 0; col < COLS; col++) {
				TextView cell = new TextView(getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setPadding(0, 12, 0, 12);
				cell.setOnClickListener(new CellClickListener(row, col));
				line.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				cells[row][col] = cell;
			}
			addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		Calendar today = Calendar.getInstance();
		// Shows the current month during construction, before any listener can be set, so no
		// date-changed callback fires here.
		showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
	}

	class CellClickListener implements OnClickListener {
		final int row;
		final int col;

		CellClickListener(int row, int col) {
			this.row = row;
			this.col = col;
		}

		@Override
		public void onClick(View v) {
			if (onCalendarClickListener != null) {
				onCalendarClickListener.onCalendarClick(row, col, dates[row][col]);
			}
		}
	}

	/** 显示某年某月（month 从1起） */
	public synchronized void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(year, month - 1, 1);
		// Steps back to the Sunday on or before the 1st: if the 1st is a Wednesday, DAY_OF_WEEK is
		// 4, so it moves back 4 - 1 = 3 days, and a 1st that falls on a Sunday moves back 0.
		day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				// Calendar months are zero-based, so 1 is added to compare with the one-based
				// month argument.
				int dayMonth = day.get(Calendar.MONTH) + 1;
				dates[row][col] = format(day.get(Calendar.YEAR), dayMonth, day.get(Calendar.DAY_OF_MONTH));
				cells[row][col].setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				cells[row][col].setTextColor(dayMonth == month ? Color.BLACK : Color.GRAY);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		// Applies the backgrounds and marks again, because the cells now stand for different
		// dates.
		refresh();
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(year, month);
		}
	}

	private void refresh() {
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				TextView cell = cells[row][col];
				Integer bg = dayBgColors.get(dates[row][col]);
				if (bg != null) {
					// The stored int is applied as a drawable resource id, not as a color value.
					cell.setBackgroundResource(bg);
				} else {
					cell.setBackgroundColor(Color.TRANSPARENT);
				}
				// The underline bit is cleared first and set again only for marked dates, so a
				// cell that now shows an unmarked date loses its old underline.
				int flags = cell.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
				cell.setPaintFlags(marks.containsKey(dates[row][col]) ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
			}
		}
	}

	static String format(int year, int month, int day) {
		// Pads month and day to two digits, so month 3 and day 5 become 03 and 05.
		return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	public synchronized void lastMonth() {
		// January steps back to December of the previous year.
		if (calendarMonth == 1) {
			showCalendar(calendarYear - 1, 12);
		} else {
			showCalendar(calendarYear, calendarMonth - 1);
		}
	}

	public synchronized void nextMonth() {
		if (calendarMonth == 12) {
			showCalendar(calendarYear + 1, 1);
		} else {
			showCalendar(calendarYear, calendarMonth + 1);
		}
	}

	/** 给某天（yyyy-MM-dd）设背景 */
	public void setCalendarDayBgColor(String date, int bgColor) {
		// Replaces any earlier value for the same date and redraws the whole grid.
		dayBgColors.put(date, bgColor);
		refresh();
	}

	public void removeAllBgColor() {
		dayBgColors.clear();
		refresh();
	}

	/** 标记若干天（yyyy-MM-dd），id 为标记的样式 */
	public void addMarks(List<String> dateList, int id) {
		for (String date : dateList) {
			// Only whether a date is present drives the underline in refresh, and a later id for
			// the same date overwrites the earlier one.
			marks.put(date, id);
		}
		refresh();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}

	/** 点击日期 */
	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	/** 月份（或选中的日期）改变 */
	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);

		void onCalendarDateChanged(int year, int month, int day);
	}
}
