// Stand-in for the Baidu ApiStore SDK, which no registry serves.
package com.baidu.apistore.sdk;

import android.content.Context;

public class ApiStoreSDK {
	private static String appKey;

	public static void init(Context context, String key) {
		appKey = key;
	}
}
