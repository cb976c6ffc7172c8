/*
 * Reads and writes strings in one private preferences file. A missing key reads as "", so callers
 * test for an empty string rather than null.
 */
package com.app.tqmj.util;

import android.content.Context;

/** 本地保存的用户数据 */
public class MySharedData {
	private static final String FILE_NAME = "tqmj";

	public static void sharedata_WriteString(Context context, String key, String value) {
		// commit writes synchronously, so a read that follows sees the value even through another
		// context.
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String sharedata_ReadString(Context context, String key) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
