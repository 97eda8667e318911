package com.st.microxplorer.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the character references found in document titles ("&reg;", "&#8482;", "&#x2122;") into
 * the characters they stand for, so a title reads the same as plain text and inside HTML.
 */
public class SpecialSymbols {
	private static final String[][] named = { { "reg", "\u00ae" }, { "trade", "\u2122" }, { "copy", "\u00a9" },
			{ "nbsp", " " }, { "quot", "\"" }, { "apos", "'" }, { "amp", "&" } };
	private static final Pattern ref = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

	public static String replaceWrongSymbols(String text) {
		if (text == null)
			return null;
		Matcher m = ref.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String rep = m.group();
			if (name.startsWith("#x") || name.startsWith("#X"))
				rep = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
			else if (name.startsWith("#"))
				rep = new String(Character.toChars(Integer.parseInt(name.substring(1))));
			else
				for (String[] n : named)
					if (n[0].equals(name))
						rep = n[1];
			m.appendReplacement(sb, Matcher.quoteReplacement(rep));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
