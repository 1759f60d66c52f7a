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

	/** 字符串的长度：中文字符算2个，其余算1个；null 为0 */
	public static int strLength(String str) {
		if (str == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			length += isChineseChar(str.charAt(i)) ? 2 : 1;
		}
		return length;
	}

	/** 是否含有中文字符 */
	public static boolean isContainChinese(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (isChineseChar(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** 是否全是中文字符（空串为否） */
	public static boolean isChinese(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!isChineseChar(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isChineseChar(char c) {
		return c >= 0x4e00 && c <= 0x9fa5;
	}
	/** Whether the text is an e-mail address (name@domain.tld). */
	public static boolean isEmail(String str) {
		return str != null && str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}
}
