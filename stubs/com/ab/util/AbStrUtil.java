// Stand-in for the AndBase library: AbStrUtil, string helpers, written for this project from its callers.
package com.ab.util;

public class AbStrUtil {

	/** Pads each part of a "y-M-d H:m:s" date time to two digits, e.g. "2015-3-5 9:00:00" to "2015-03-05 09:00:00". */
	public static String dateTimeFormat(String dateTime) {
		StringBuilder sb = new StringBuilder();
		String[] halves = dateTime.trim().split(" ");
		for (int h = 0; h < halves.length; h++) {
			String sep = h == 0 ? "-" : ":";
			String[] parts = halves[h].split(sep);
			if (h > 0) {
				sb.append(' ');
			}
			for (int i = 0; i < parts.length; i++) {
				if (i > 0) {
					sb.append(sep);
				}
				sb.append(parts[i].length() == 1 ? "0" + parts[i] : parts[i]);
			}
		}
		return sb.toString();
	}

	/** Whether the text is an e-mail address (name@domain.tld). */
	public static boolean isEmail(String str) {
		return str != null && str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}
}
