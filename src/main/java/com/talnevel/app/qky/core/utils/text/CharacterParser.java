package com.talnevel.app.qky.core.utils.text;

/**
 * 汉字转拼音，同 pinyin.CharacterParser
 */
public class CharacterParser extends com.talnevel.app.qky.core.utils.pinyin.CharacterParser {
}
