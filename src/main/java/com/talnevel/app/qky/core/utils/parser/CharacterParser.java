/*
 * Same pinyin parser as the pinyin package's one, with its own shared instance so getInstance
 * returns this package's type.
 */
package com.talnevel.app.qky.core.utils.parser;

/**
 * 汉字转拼音，同 pinyin.CharacterParser
 */
public class CharacterParser extends com.talnevel.app.qky.core.utils.pinyin.CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}
}
