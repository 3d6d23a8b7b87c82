// Stand-in for the Easemob SDK utility com.easemob.util.HanziToPinyin, built on pinyin4j: splits a
// text into tokens; each Chinese character becomes a token whose target is its pinyin in capitals
// without tone (the first reading for characters with several), and each run of other characters
// becomes one token whose target is the text itself.
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {

	public static class Token {
		public String target;

		Token(String target) {
			this.target = target;
		}
	}

	private static HanziToPinyin instance;

	private HanziToPinyin() {
	}

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null) {
			instance = new HanziToPinyin();
		}
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder other = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			String pinyin = pinyinOf(c);
			if (pinyin == null) {
				if (c == ' ') {
					flush(other, tokens);
				} else {
					other.append(c);
				}
			} else {
				flush(other, tokens);
				tokens.add(new Token(pinyin));
			}
		}
		flush(other, tokens);
		return tokens;
	}

	private static void flush(StringBuilder other, ArrayList<Token> tokens) {
		if (other.length() > 0) {
			tokens.add(new Token(other.toString()));
			other.setLength(0);
		}
	}

	/** Pinyin of a Chinese character without tone number, in capitals ("ü" as "V"); null otherwise. */
	private static String pinyinOf(char c) {
		String[] readings;
		try {
			readings = PinyinHelper.toHanyuPinyinStringArray(c);
		} catch (Exception e) {
			return null;
		}
		if (readings == null || readings.length == 0 || readings[0] == null) {
			return null;
		}
		return readings[0].replaceAll("[0-9]", "").replace("u:", "v").toUpperCase(Locale.ENGLISH);
	}
}
