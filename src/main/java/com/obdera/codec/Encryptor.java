/*
 * Passes the data string to Utils.md5 and returns the result unchanged; no key is involved.
 */
package com.obdera.codec;

import com.obdera.analytics.Utils;

public class Encryptor {

	/**
	 * MD5，32位小写十六进制（UTF-8）
	 */
	public static String encrypt(String data) {
		return Utils.md5(data);
	}
}
