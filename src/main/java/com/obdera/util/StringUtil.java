package com.obdera.util;

public class StringUtil {

	public static boolean isNotEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static boolean isUrl(String str) {
		return str != null && str.matches("^https?://\\S+$");
	}
}
