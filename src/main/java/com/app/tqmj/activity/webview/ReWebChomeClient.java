/*
 * Routes the page's file-input requests to an OpenFileChooserCallBack. It adapts the single-Uri
 * callback the receiver fills to the Uri array the WebView expects.
 */
package com.app.tqmj.activity.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 网页中的文件选择交给OpenFileChooserCallBack */
public class ReWebChomeClient extends WebChromeClient {

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
	}

	private OpenFileChooserCallBack mOpenFileChooserCallBack;

	public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
		mOpenFileChooserCallBack = openFileChooserCallBack;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		String[] acceptTypes = fileChooserParams.getAcceptTypes();
		// Only the first declared accept type is passed on; when the page declares none, an empty
		// string goes to the callback.
		String acceptType = acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : "";
		mOpenFileChooserCallBack.openFileChooserCallBack(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				// A null Uri is passed on as null rather than as an empty array, and one Uri
				// becomes a one-element array.
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		}, acceptType);
		// Returning true tells the WebView this client handles the chooser, so the receiver must
		// call the adapted callback once to hand back a result.
		return true;
	}
}
