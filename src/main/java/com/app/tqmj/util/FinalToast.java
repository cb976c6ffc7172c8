/*
 * Shows short toasts for a plain text, for the obj of a handler Message, and for the fixed
 * network-timeout notice.
 */
package com.app.tqmj.util;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

/** 统一的提示 */
public class FinalToast {

	public static void ErrorContext(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void ErrorMessage(Context context, Message msg) {
		// String.valueOf turns a null obj into the text "null" rather than failing.
		ErrorContext(context, String.valueOf(msg.obj));
	}

	public static void netTimeOutMakeText(Context context) {
		ErrorContext(context, "网络连接超时，请稍后再试");
	}
}
