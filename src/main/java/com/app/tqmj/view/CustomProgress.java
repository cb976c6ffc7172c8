/*
 * Makes a loading dialog with the Custom_Progress style and the progress_custom layout. Despite
 * its name, show only builds and configures it; the caller must call show() on the result.
 */
package com.app.tqmj.view;

import android.app.Dialog;
import android.content.Context;

import com.app.tqmj.R;

/** 自定义加载对话框，由调用者显示 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgress show(Context context, boolean cancelable) {
		CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
		dialog.setContentView(R.layout.progress_custom);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
