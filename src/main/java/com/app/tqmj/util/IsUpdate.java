/*
 * Checks a server for a newer app version and offers to start an update. The constructor reads the
 * installed version code and starts the check at once. With no network it sends message 3 to the
 * handler. Otherwise a background task fetches the version record, stores the decoded download
 * address in Const.VersionUrl, and posts back to the handler's thread to close the given dialog
 * and compare versions. A newer server version shows a dialog whose update button calls
 * MyApplication.startUpdateService.
 */
package com.app.tqmj.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.app.tqmj.R;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.conn.Const;

import org.json.JSONException;
import org.json.JSONObject;

public class IsUpdate {

	private Context context;
	private Handler handler;
	private Dialog dialog;
	private int myVersion;
	/**
	 * Server version; it stays 0 until the background task sets it, so an earlier checkUpdate
	 * shows nothing for any non-negative installed version.
	 */
	private int versionCode;

	public IsUpdate(Context context, Handler handler, Dialog dialog) {
		this.context = context;
		this.handler = handler;
		this.dialog = dialog;
		myVersion = MyVersionCode.getVersion(context);
		upDate();
	}

	private void upDate() {

		if (NetworkUtil.isNetworkEnabled(context) == -1) {
			// A result of -1 means no network here; this branch leaves the passed dialog open and
			// relies on the handler to react to message 3.
			handler.sendEmptyMessage(3);
		} else {
			TaskExecutor.executeTask(new Runnable() {
				public void run() {
					String url = Const.UrlGetVersion;
					String str = Json.doGet2(url);
					try {
						JSONObject jObject = new JSONObject(str);
						try {
							// A missing or non-numeric version falls back to 1. For example, "abc"
							// gives 1, so an update is offered only if the installed version is 0
							// or below.
							versionCode = Integer.parseInt(jObject.getString("version"));
						} catch (Exception e) {
							versionCode = 1;
						}
						// A missing or undecodable url leaves "", and a null result is also
						// replaced, so Const.VersionUrl is never null after a parsed response.
						String downlondUrl = "";
						try {
							downlondUrl = Json.decoder(jObject
									.getString("url"));
						} catch (Exception e) {
						}
						if (downlondUrl == null)
							downlondUrl = "";
						Const.VersionUrl = downlondUrl;
						// Dialog work is posted to the handler's thread instead of running on the
						// background task's thread.
						handler.post(new Runnable() {
							public void run() {
								if (dialog.isShowing()) {
									dialog.cancel();
								}
								checkUpdate();
							}
						});
					} catch (JSONException e) {
						// For a non-JSON response nothing is posted, so the dialog stays open and
						// no version comparison happens.
						e.printStackTrace();
					}

				}
			});
		}
	}

	public void checkUpdate() {
		if (versionCode > myVersion) {
			showNoticeDialog();
		}
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MyApplication.startUpdateService();
			}
		});
		builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The dialog cannot be closed with the back button; the user must choose update or later.
		builder.setCancelable(false);
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
}
