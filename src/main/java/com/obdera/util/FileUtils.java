/*
 * Returns true if the path already exists, even as a plain file, or if mkdirs creates it.
 */
package com.obdera.util;

import java.io.File;

public class FileUtils {

	/**
	 * 目录不存在时创建
	 */
	public static boolean makeDirs(String path) {
		File dir = new File(path);
		return dir.exists() || dir.mkdirs();
	}
}
