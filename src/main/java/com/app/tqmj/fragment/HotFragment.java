/*
 * Loads the hot-products page through WebConfig, with this fragment as the callback, and switches
 * between the WebView and an error layout. isError carries the error state from one callback to
 * the other. A finished event arriving after a failed load therefore does not reveal the broken
 * page.
 */
package com.app.tqmj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.tqmj.R;
import com.app.tqmj.activity.webview.CustomWebViewClient;
import com.app.tqmj.activity.webview.WebConfig;
import com.app.tqmj.conn.Const;

/** 热门产品 */
public class HotFragment extends Fragment implements CustomWebViewClient.WebCallBack {
	private WebView webView;
	private Context context;
	private Button btnRefresh;
	private LinearLayout llWebErr;
	boolean isError = false;

	@Override
	public void onAttach(Activity activity) {
		this.context = activity;
		super.onAttach(activity);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, null);
		webView = (WebView) view.findViewById(R.id.web);
		llWebErr = (LinearLayout) view.findViewById(R.id.ll_web_err);
		btnRefresh = (Button) view.findViewById(R.id.btn_refresh);
		new WebConfig(webView, context, Const.UrlHot, this);
		return view;
	}

	@Override
	public void webReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
		// Set before the views are swapped, so a page-finished event that follows this error
		// leaves the error layout on screen.
		isError = true;
		webView.setVisibility(View.GONE);
		llWebErr.setVisibility(View.VISIBLE);
		// The retry listener is replaced on every error, so the button always reloads the most
		// recent failing url.
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl(failingUrl);
				// Cleared on click so the finish of the retried load shows the WebView again; if
				// that load fails too, webReceivedError sets the flag back.
				isError = false;
			}
		});
	}

	@Override
	public void webPageFinished() {
		// While an error is pending the layout is left alone, so only a load without an error
		// brings the WebView back.
		if (!isError) {
			webView.setVisibility(View.VISIBLE);
			llWebErr.setVisibility(View.GONE);
		}
	}
}
