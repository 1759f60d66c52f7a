/*
 * Strips one named HTML tag, both opening and closing forms, without regard to case, and keeps its
 * inner text: "<em>a</em>b" with "em" gives "ab".
 */
package com.talnevel.app.qky.app.utils;

/**
 * HTML 文本工具
 */
public class HtmlUtil {

	/**
	 * 去掉文本中的某个标签（如搜索结果里标出关键字的 em），只留标签里的文字
	 */
	public static String StripHtml(String html, String tag) {
		return html.replaceAll("(?i)</?" + tag + "(\\s[^>]*)?>", "");
	}
}
