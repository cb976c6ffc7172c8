/*
 * Delivers a request's outcome on the main thread. The optional progress dialog is closed first,
 * then what 1, 2 or 3 selects the success, error or timeout hook that a subclass supplies.
 */
package com.app.tqmj.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 网络请求结果：1 成功，2 错误，3 超时 */
public abstract class NetWorkHandler extends Handler {
	private Context context;
	private ProgressDialog dialog;

	public NetWorkHandler(Context context, ProgressDialog dialog) {
		// Bound to the main looper so that worker threads can post results and the hooks may touch
		// views.
		super(Looper.getMainLooper());
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			successMessage();
			break;
		case 2:
			errorMessage(context, msg);
			break;
		case 3:
			netTimeOutMakeText();
			break;
		// Any other what value only closes the dialog.
		default:
			break;
		}
	}

	public abstract void successMessage();

	public abstract void errorMessage(Context context, Message msg);

	public abstract void netTimeOutMakeText();
}
