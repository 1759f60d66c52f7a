/*
 * Static helpers that build yyyy-MM-dd or timestamp strings from the current clock, or parse
 * yyyy-MM-dd strings. Each call creates its own SimpleDateFormat, so no formatter is shared
 * between threads. Calendar.getInstance and the formatters use the device's default time zone.
 */
package com.talnevel.app.qky.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtil {

	/**
	 * 今天，格式 yyyy-MM-dd
	 */
	public static String getCurrDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 今年
	 */
	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 本月（1 到 12）
	 */
	public static int getMonth() {
		// Calendar months start at 0, hence the +1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 月份（1 到 12）所在的季度（1 到 4）
	 */
	public static int getQuarter(int month) {
		// For month 5, (5-1)/3 is 1, giving quarter 2; month 12 gives 4.
		return (month - 1) / 3 + 1;
	}

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * 今天之后 n 天（n 为负时为之前）的日期，格式 yyyy-MM-dd
	 */
	public static String nDaysAftertoday(int n) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * 两个日期（yyyy-MM-dd）相差的天数：第二个减第一个；格式不对时为 0
	 */
	public static int nDaysBetweenTwoDate(String firstDate, String secondDate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			// A null date makes parse throw NullPointerException, which is caught below and also
			// gives 0.
			long first = format.parse(firstDate).getTime();
			long second = format.parse(secondDate).getTime();
			// Rounding instead of truncating keeps a 23-hour daylight-saving day from losing a
			// day; two days minus one hour is about 1.96, which rounds to 2.
			return (int) Math.round((second - first) / (24d * 60 * 60 * 1000));
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * 日期（yyyy-MM-dd）n 天之后（n 为负时为之前）的日期；格式不对时原样返回
	 */
	public static String nDaysAfterOneDateString(String date, int n) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			// add carries over into the next month or year, so 2 days after the last day of a
			// month is the 2nd of the next month.
			calendar.add(Calendar.DAY_OF_MONTH, n);
			return format.format(calendar.getTime());
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * 本月第一天，格式 yyyy-MM-dd
	 */
	public static String getFirstDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * 本月最后一天，格式 yyyy-MM-dd
	 */
	public static String getLastDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// getActualMaximum gives the real length of this month, e.g. 28 or 29 for February.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}
}
