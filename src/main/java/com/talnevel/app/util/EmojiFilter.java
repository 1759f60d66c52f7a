/*
 * Detects and strips characters outside a whitelist of XML-safe UTF-16 code units.
 */
package com.talnevel.app.util;

/**
 * 过滤输入中的表情字符
 */
public class EmojiFilter {

	/**
	 * 是否含有表情字符
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			if (isEmojiCharacter(source.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 去掉表情字符，其余字符保持原样
	 */
	public static String filterEmoji(String source) {
		if (!containsEmoji(source)) {
			// Returns the same instance when nothing needs stripping, which avoids building a
			// copy.
			return source;
		}
		StringBuilder buf = new StringBuilder(source.length());
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isEmojiCharacter(codePoint)) {
				buf.append(codePoint);
			}
		}
		return buf.toString();
	}

	private static boolean isEmojiCharacter(char codePoint) {
		// Keeps only NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Each surrogate half counts
		// as emoji, so a two-unit character above U+FFFF is dropped whole. Other control
		// characters such as 0x1 are dropped too.
		return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
				|| (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
	}
}
