/*
 * Strips a fixed set of ASCII and full-width punctuation from text.
 */
package com.talnevel.app.util;

import java.util.regex.Pattern;

/**
 * 文本工具类
 */
public class TextUtil {

	/**
	 * 过滤特殊字符
	 */
	public static String filter(String str) {
		String regEx = "[`~!@#$%^&*()+=|{}':;'\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’]";
		// Removes every listed character, then trims the ends. For example, "a!b（c） " becomes
		// "abc". A null argument throws.
		return Pattern.compile(regEx).matcher(str).replaceAll("").trim();
	}
}
