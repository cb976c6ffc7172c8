/*
 * Shows the shop home page in a WebView, with an authkey made from the stored key plus a hex
 * timestamp. The fragment passes itself to WebConfig as the WebCallBack and swaps between the
 * WebView and an error layout. webReceivedError sets isError, shows the error layout and wires the
 * refresh button to reload the failing URL. webPageFinished shows the WebView again only when
 * isError is false. onResume rebuilds the page with a fresh key each time the fragment resumes.
 */
package com.app.tqmj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.tqmj.R;
import com.app.tqmj.activity.webview.CustomWebViewClient;
import com.app.tqmj.activity.webview.WebConfig;
import com.app.tqmj.conn.Const;
import com.app.tqmj.util.MySharedData;

public class HomeFragment extends Fragment implements CustomWebViewClient.WebCallBack{
	private WebView webView;
	private Context context;
	/**
	 * Shared by onCreateView and onResume; each overwrites it before use.
	 */
	String authkey;
	private Button btnRefresh;
	private LinearLayout llWebErr;
	private SwipeRefreshLayout swipeLayout;
	@Override
	public void onAttach(Activity activity) {
		Log.i("tag", "onAttach");
		this.context = activity;
		super.onAttach(activity);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i("AA", "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GetData();
		View view = inflater.inflate(R.layout.home_fragment, null);
		webView = (WebView) view.findViewById(R.id.web);
		llWebErr = (LinearLayout) view.findViewById(R.id.ll_web_err);
		btnRefresh = (Button) view.findViewById(R.id.btn_refresh);

		/*authkey = 保存的authkey + 十六进制的时间戳（当前秒数+10）*/
		long time=System.currentTimeMillis()/1000+10;
		authkey=MySharedData.sharedata_ReadString(context, "now_authkey");
		 // Empty if no key is stored; otherwise the stored key plus the hex of (now in seconds +
		 // 10), for example "6553f10a" at 1700000000 s.
		 authkey=("".equals(authkey)) ? "" : (MySharedData.sharedata_ReadString(context, "now_authkey") + Integer.toHexString((int) time));
		Log.i("AA", "onActivityCreated---1--->   "+( Const.UrlHome1+"#shop-index"));
		// Passing this lets the error and page-finished callbacks below switch the layout.
		new WebConfig(webView, context, Const.UrlHome1+"?authkey="+authkey+"#shop-index",this);

		
		return view;
	}
	
	

	private void GetData() {}
	private static class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	@Override
	public void webReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
		// Set first so that the webPageFinished call that may follow the error leaves the error
		// layout showing.
		isError = true;
		webView.setVisibility(View.GONE);
		llWebErr.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// loadUrl returns before the page loads, so isError is already false when that
				// page's webPageFinished arrives and the WebView is shown.
				webView.loadUrl(failingUrl);
				isError = false;
			}
		});
	}
	boolean isError = false;
	@Override
	public void webPageFinished() {
		// While an error is flagged, the error layout stays in front.
		if (!isError) {
			webView.setVisibility(View.VISIBLE);
			llWebErr.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {

		// A new timestamp on every resume makes the key differ each time the page is rebuilt;
		// super.onResume is called only after the reload.
		long time=System.currentTimeMillis()/1000+10;
		authkey=MySharedData.sharedata_ReadString(context, "now_authkey");
		authkey=("".equals(authkey)) ? "" : (MySharedData.sharedata_ReadString(context, "now_authkey") + Integer.toHexString((int) time));
		Log.i("AA", "onResume---1--->   "+( Const.UrlHome1+"#shop-index"));
		new WebConfig(webView, context, Const.UrlHome1+"?authkey="+authkey+"#shop-index",this);

		
		super.onResume();
	}
	
}
