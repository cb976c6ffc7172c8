package com.app.tqmj.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds a non-cancelable ProgressDialog with a loading message, which the caller then shows and
 * dismisses.
 */
public class GetProgressDialog {

	/** 加载中对话框，由调用者显示 */
	public static ProgressDialog getProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中…");
		dialog.setCancelable(false);
		return dialog;
	}
}
