/*
 * Callbacks for a change of displayed month. Implementers must provide both overloads; QCalendar
 * calls the two-argument one with the new year and 1-based month.
 */
package com.talnevel.app.qky.core.widget.view;

/**
 * 周历翻到别的月份，或选中的日期改变
 */
public interface QCalendarDateChangedListener {
	void onCalendarDateChanged(int year, int month);

	void onCalendarDateChanged(int showyear, int showmonth, int showday);
}
