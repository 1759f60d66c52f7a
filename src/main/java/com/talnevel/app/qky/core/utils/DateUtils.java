/*
 * Turns timestamps written as "yyyy-MM-dd HH:mm:ss" into display labels by comparing each parsed
 * time with the device's current clock. The entry points formatDate and newFormatDate first ask
 * the day predicates (isToday, isYesterday, isTommorrow, isThisYear) which bucket a time falls in.
 * They then build the label from substrings, the week-day name from getWeek, or getStringByFormat
 * from AbDateUtil. Every helper parses with its own new SimpleDateFormat. Parse failures are
 * printed and turned into false, zero or an empty string rather than thrown.
 */
package com.talnevel.app.qky.core.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ab.util.AbDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 时间格式化工具类
 */
public class DateUtils extends AbDateUtil {
	/**
	 * 判断message显示日月年时分
	 * 
	 * @param dateStr
	 */
	public static String formatDate(String dateStr) {
		// Starting empty means null or empty input returns "" with no parsing at all.
		String s = "";
		if (!TextUtils.isEmpty(dateStr)) {
			// The order of checks matters: today is tested before yesterday, so a time that could
			// pass both is labelled as today. Only times from today get relative wording. For
			// example, 90 seconds ago gives 90000 ms, which is at least 60000 and under 3600000,
			// and 90000 / 60000 = 1 gives "1分钟前".
			if (isToday(dateStr)) {
				long offectCurrentMillis = getOffectCurrentMillis(dateStr);
				// A time later today gives a negative offset, which is also under 60000, so it
				// shows as "刚刚".
				if (offectCurrentMillis < 60 * 1000) {
					s = "刚刚";
				} else if (offectCurrentMillis < 60 * 60 * 1000) {
					s = (int) (offectCurrentMillis / 60000) + "分钟前";
				} else {
					s = getStringByFormat(dateStr, "HH:mm");
				}
			} else if (isYesterday(dateStr)) {
				s = "昨天 " + getStringByFormat(dateStr, "HH:mm");
			} else if (isThisYear(dateStr)) {
				s = getStringByFormat(dateStr, "MM-dd HH:mm");
			} else {
				s = getStringByFormat(dateStr, "yyyy-MM-dd HH:mm");
			}
		}
		return s;
	}

	/**
	 * yyyy-MM-dd 后接星期
	 *  2012-11-10  周六
	 * @param dateStr
	 */
	public static String formatDateHasWeek(String dateStr) {
		// The input must have at least 10 characters or substring throws. getWeek reads only the
		// leading date, so "2012-11-10 08:30:00" gives "2012-11-10  周六".
		return dateStr.substring(0, 10)+"  "+getWeek(dateStr);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static long getOffectCurrentMillis(String time) {
		// The result is now minus the parsed time, so it is positive for past times. A parse
		// failure returns 0, which cannot be told apart from "exactly now".
		long millis = 0;
		try {
			Calendar c = Calendar.getInstance();// 生成一个Calendar对象  
			Calendar temp = Calendar.getInstance();
			temp.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			millis = c.getTimeInMillis() - temp.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	@SuppressLint("SimpleDateFormat")
	public static int getOffectCurrentMinutes(String time) {
		int hour = 0;
		int minuts = 0;
		int minuts_result = 0;
		try {
			Calendar c = Calendar.getInstance();// 生成一个Calendar对象  
			Calendar temp = Calendar.getInstance();
			temp.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			
			// This is the difference of the minute-of-hour fields only, so it can be negative. For
			// example, now 10:05 against 09:50 gives -45, which is added to the hour count times
			// 60.
			minuts = c.get(Calendar.MINUTE) - temp.get(Calendar.MINUTE);
			hour = getOffectHour(c.getTimeInMillis(), temp.getTimeInMillis());
			
			minuts_result = hour * 60 + minuts;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minuts_result;
	}

	@SuppressLint("SimpleDateFormat")
	public static long getOffectMillis(String time, String time2) {
		long millis = 0;
		try {
			Calendar c1 = Calendar.getInstance();// 生成一个Calendar对象  
			Calendar c2 = Calendar.getInstance();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			c1.setTime(sdf.parse(time));
			c2.setTime(sdf.parse(time2));
			// The sign is time2 minus time, so the result is positive when time2 is the later one.
			// Zero is returned if either string fails to parse.
			millis = c2.getTimeInMillis() - c1.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getWeek(String sDate) {
		String Week = "";
		// Only a date pattern is used. DateFormat.parse reads from the start and ignores trailing
		// text, so full timestamps also work. The result stays empty if parsing fails.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(sDate));
			switch (c.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
					Week += "周日";
					break;
				case Calendar.MONDAY:
					Week += "周一";
					break;
				case Calendar.TUESDAY:
					Week += "周二";
					break;
				case Calendar.WEDNESDAY:
					Week += "周三";
					break;
				case Calendar.THURSDAY:
					Week += "周四";
					break;
				case Calendar.FRIDAY:
					Week += "周五";
					break;
				case Calendar.SATURDAY:
					Week += "周六";
					break;
				default:
					break;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Week;
	}

	/**
	 * 判断传入的时间是否是本年
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isThisYear(String time) {
		boolean flag = false;
		try {
			// The current year is read before setTime overwrites this same calendar with the
			// parsed time, so the two reads must stay in this order.
			Calendar c = new GregorianCalendar();
			int year = c.get(Calendar.YEAR);
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			if (year == c.get(Calendar.YEAR)) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断传入的时间是否是当天
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isToday(String time) {
		boolean flag = false;
		try {
			// As in isThisYear, today's year, month and day are captured before the calendar is
			// reused for the parsed time.
			Calendar c = new GregorianCalendar();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			if (year == c.get(Calendar.YEAR)
					&& month == c.get(Calendar.MONTH)
					&& day == c.get(Calendar.DAY_OF_MONTH)) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断传入的时间是否是明天
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isTommorrow(String time) {
		boolean flag = false;
		try {
			// Today's date is copied, then the time fields are zeroed and one day is added.
			// Calendar.add rolls over month and year ends, so Dec 31 becomes Jan 1.
			Calendar current = Calendar.getInstance();
			Calendar nextday = Calendar.getInstance();
			nextday.set(Calendar.YEAR, current.get(Calendar.YEAR));
			nextday.set(Calendar.MONTH, current.get(Calendar.MONTH));
			nextday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
			// Milliseconds are cleared too, so midnight here is exact.
			nextday.set(Calendar.HOUR_OF_DAY, 0);
			nextday.set(Calendar.MILLISECOND, 0);
			nextday.set(Calendar.MINUTE, 0);
			nextday.set(Calendar.SECOND, 0);
			// 明天零点
			nextday.add(Calendar.DAY_OF_MONTH, 1);
			
			Calendar timedate = Calendar.getInstance();
			timedate.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			// This is how far the given time lies past tomorrow's midnight; it is negative for
			// anything earlier.
			long time_ = timedate.getTimeInMillis() - nextday.getTimeInMillis();
			// The window opens at tomorrow's midnight and lasts 24 hours.
			// The following midnight is excluded.
			if (time_ >= 0 && time_ < 1000 * 60 * 60 * 24) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断传入的时间是否是昨天
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isYesterday(String time) {
		boolean flag = false;
		try {
			Calendar current = Calendar.getInstance();
			Calendar yesterday = Calendar.getInstance();
			yesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
			yesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
			yesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
			// No day is subtracted here, so the reference is today's midnight. MILLISECOND keeps
			// the current clock's value, unlike in isTommorrow.
			yesterday.set(Calendar.HOUR_OF_DAY, 0);
			yesterday.set(Calendar.MINUTE, 0);
			yesterday.set(Calendar.SECOND, 0);
			
			Calendar timedate = Calendar.getInstance();
			timedate.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			// This is how far the time lies before today's midnight. Yesterday 00:00:00 gives
			// 86,400,000 plus the leftover milliseconds, which stays under the 86,401,000 limit,
			// so it counts. Times a full second or more earlier do not.
			long time_ = yesterday.getTimeInMillis() - timedate.getTimeInMillis();
			if (time_ > 0 && time_ < 1000 * 60 * 60 * 24 + 1000) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 提供格式 
	 * 
	 * 	今天 HH:mm
		MM-dd(周几) HH:mm
		YYYY-MM-dd(周几) HH:mm
		昨天 HH:mm
		明天 HH:mm
	 * @param dateStr
	 */
	public static String newFormatDate(String dateStr) {
		// Unlike formatDate there is no emptiness check: dateStr must be non-null and at least 16
		// characters, or substring throws.
		String s = dateStr;
		if (isToday(s)) {
			// substring(11, 16) takes HH:mm, so "2012-11-10 08:30:00" becomes "今天 08:30".
			s = "今天 "+dateStr.substring(11, 16);
		}else if(isTommorrow(s)){
			s = "明天 "+dateStr.substring(11, 16);
		}else if(isYesterday(s)){
			s = "昨天 "+dateStr.substring(11, 16);
		}else if(isThisYear(s)){
			// For a date in the same year the year is dropped, for example "11-10 (周六) 08:30".
			s = dateStr.substring(5, 10)+" ("+getWeek(dateStr)+") "+dateStr.substring(11, 16);
		}else{
			s = dateStr.substring(0, 10)+" ("+getWeek(dateStr)+") "+dateStr.substring(11, 16);
		}
		return s;
	}
}
