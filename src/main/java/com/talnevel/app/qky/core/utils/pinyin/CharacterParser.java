/*
 * Converts text to pinyin through PinyinFormatter, offered as one shared instance created when the
 * class loads.
 */
package com.talnevel.app.qky.core.utils.pinyin;

import com.talnevel.app.qky.core.utils.PinyinFormatter;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于按首字母排序和搜索
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把一个词语转成拼音：汉字换成小写拼音，其他字符原样保留
	 */
	public String getSelling(String chs) {
		try {
			// If the formatter rejects its output-format combination, the error is printed and the
			// input comes back unchanged, so callers get the original text instead of an
			// exception.
			return PinyinFormatter.formatToPinYin(chs);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			return chs;
		}
	}
}
