/*
 * Converts text to lowercase pinyin without tones, character by character, using pinyin4j with one
 * shared output format that the static block sets up once.
 */
package com.talnevel.app.qky.core.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinFormatter {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v.
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 把汉字转成小写拼音（不带声调，多音字取第一个读音），其他字符原样保留
	 */
	public static String formatToPinYin(String hanzi) throws BadHanyuPinyinOutputFormatCombination {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < hanzi.length(); i++) {
			char ch = hanzi.charAt(i);
			// Returns null for characters that are not Chinese, which are then copied unchanged.
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, FORMAT);
			if (pinyins != null && pinyins.length > 0) {
				// For a character with several readings only the first is kept, and syllables are
				// joined with no separator.
				buffer.append(pinyins[0]);
			} else {
				buffer.append(ch);
			}
		}
		return buffer.toString();
	}
}
