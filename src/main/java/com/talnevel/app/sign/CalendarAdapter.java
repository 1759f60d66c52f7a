/*
 * Feeds a month grid to an adapter view: leading blank cells for the weekdays before the 1st, then
 * one cell per day. Position p maps to day p - firstWeekday + 1, and days found in signedDays get
 * the signed background with white text.
 */
package com.talnevel.app.sign;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.R;

import java.util.Calendar;
import java.util.Set;

/**
 * 签到日历: 一格一天, 每行从周日开始; 已签到的日子换签到背景
 */
class CalendarAdapter extends BaseAdapter {

	private Context context;
	private int year;
	private int month;
	private int firstWeekday;
	private int dayCount;
	private Set<Integer> signedDays;

	/**
	 * month 为 1 到 12
	 */
	CalendarAdapter(Context context, int year, int month, Set<Integer> signedDays) {
		this.context = context;
		this.year = year;
		this.month = month;
		this.signedDays = signedDays;
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		// Number of blank cells before the 1st, from 0 for a Sunday to 6 for a Saturday.
		firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// getActualMaximum gives the month's real length, 28 to 31, with leap years counted.
		dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	@Override
	public int getCount() {
		// A month starting on a Tuesday (2 blanks) with 30 days gives 32 cells.
		return firstWeekday + dayCount;
	}

	@Override
	public Object getItem(int position) {
		// The cell's day number; blank cells give 0 or less.
		return position - firstWeekday + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = new TextView(context);
			// Cell height is 90 raw pixels, not dp.
			view.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 90));
			view.setGravity(Gravity.CENTER);
		} else {
			view = (TextView) convertView;
		}
		int day = position - firstWeekday + 1;
		// Blank cells clear both text and background, since a recycled view may still show a
		// signed day.
		if (day < 1) {
			view.setText("");
			view.setBackgroundColor(Color.TRANSPARENT);
		} else {
			view.setText(day + "");
			// signedDays must be non-null and holds day-of-month numbers.
			if (signedDays.contains(day)) {
				view.setBackgroundResource(R.drawable.sign_day_bg);
				view.setTextColor(Color.WHITE);
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
				view.setTextColor(Color.BLACK);
			}
		}
		return view;
	}
}
