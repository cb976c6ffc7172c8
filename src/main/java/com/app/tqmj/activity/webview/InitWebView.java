/*
 * Turns on JavaScript and DOM storage for the given WebView and starts loading the url at once;
 * the context argument is not read.
 */
package com.app.tqmj.activity.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** 初始化WebView并加载url */
public class InitWebView {

	@SuppressLint("SetJavaScriptEnabled")
	public InitWebView(WebView webView, Context context, String url) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.loadUrl(url);
	}
}
