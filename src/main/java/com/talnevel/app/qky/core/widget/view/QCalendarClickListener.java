/*
 * Receives the year and 1-based month QCalendar is showing, along with the clicked cell's
 * yyyy-MM-dd date.
 */
package com.talnevel.app.qky.core.widget.view;

/**
 * 周历点击某天（date 为 yyyy-MM-dd）
 */
public interface QCalendarClickListener {
	void onCalendarClick(int showyear, int showmonth, String date);
}
