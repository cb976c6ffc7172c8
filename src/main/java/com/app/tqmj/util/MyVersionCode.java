/*
 * Returns the installed package's versionCode, or 0 when the package manager cannot find this
 * package.
 */
package com.app.tqmj.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** 当前安装的版本号 */
public class MyVersionCode {

	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
