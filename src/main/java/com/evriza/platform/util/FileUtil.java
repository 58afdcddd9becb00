package com.evriza.platform.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * The process's temporary directory (on Android the app's cache directory), ending with a
	 * separator.
	 */
	public static String getCachePath() {
		String dir = System.getProperty("java.io.tmpdir");
		return dir.endsWith(File.separator) ? dir : dir + File.separator;
	}

	public static FileInputStream openInputStream(String path) throws IOException {
		return new FileInputStream(path);
	}
}
