// Stand-in for the AndBase library: AbDateUtil, date helpers (dates as "yyyy-MM-dd HH:mm:ss" strings), written for this project from its callers.
package com.ab.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AbDateUtil {

	/** The date string shown in the given format; null if it can't be read. */
	public static String getStringByFormat(String strDate, String format) {
		try {
			return new SimpleDateFormat(format).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate));
		} catch (ParseException e) {
			return null;
		}
	}

	/** Whole-hour steps from date2 to date1, counting hour fields (10:50 to 11:05 is 1). */
	public static int getOffectHour(long date1, long date2) {
		return (int) ((toHour(date1) - toHour(date2)) / (60 * 60 * 1000L));
	}

	private static long toHour(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
