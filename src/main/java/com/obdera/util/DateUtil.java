/*
 * Both methods delegate to Utils.formatDate, so they always return the same text for the same
 * Date.
 */
package com.obdera.util;

import com.obdera.analytics.Utils;

import java.util.Date;

/**
 * 日期格式化，两个方法都给出 "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtil {

	public static String formatDate(Date date) {
		return Utils.formatDate(date);
	}

	public static String format(Date date) {
		return Utils.formatDate(date);
	}
}
