/*
 * Shows a web page whose URL carries a time-stamped authkey, and takes over every link tapped in
 * it. Taps on two link prefixes only show a toast. Taps on a third prefix need a login: without
 * one, LoginActivity is started for request 10010, and a matching result code 7 loads a fixed page
 * into a second WebView. Every other link opens EduFragmentSonActivity with the URL as an extra.
 * The page is rebuilt in both onCreateView and onResume, so the key is renewed each time the
 * fragment comes back.
 */
package com.app.tqmj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.app.tqmj.R;
import com.app.tqmj.activity.user.LoginActivity;
import com.app.tqmj.activity.webview.CustomWebViewClient;
import com.app.tqmj.activity.webview.EduFragmentSonActivity;
import com.app.tqmj.activity.webview.InitWebView;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.conn.Const;
import com.app.tqmj.util.MySharedData;

public class EduFragment extends Fragment implements CustomWebViewClient.WebCallBack{
	private WebView webView;
	/**
	 * Second WebView from the layout; it is loaded only after a successful login result.
	 */
	private WebView nullWebView;
	/**
	 * Host activity captured in onAttach, which runs before onCreateView; it is used for
	 * preferences, toasts and intents.
	 */
	private Context context;

	@Override
	public void onAttach(Activity activity) {
		Log.i("tag", "onAttach");
		this.context = activity;
		super.onAttach(activity);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i("tag", "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_empty_web, null);
		webView = (WebView) view.findViewById(R.id.web);
		nullWebView = (WebView) view.findViewById(R.id.null_web);
		
		/*authkey = 保存的authkey + 十六进制的时间戳（当前秒数+10）*/
		long time=System.currentTimeMillis()/1000+10;
		// The key is empty if no key is stored; otherwise it is the stored key plus the hex of
		// (now in seconds + 10). For example, at 1700000000 s the suffix is "6553f10a". The int
		// cast wraps past 2^31 seconds, and toHexString then prints the unsigned bits.
		String authkey=("".equals(MySharedData.sharedata_ReadString(context, "now_authkey"))) ? "" : (MySharedData.sharedata_ReadString(context, "now_authkey") + Integer.toHexString((int) time));
		// With an empty key, the authkey parameter is still present but blank.
		new InitWebView(webView, context, Const.UrlTeacherList+"?authkey="+authkey+"#school-index");
		
		// Set after the InitWebView call, so this client overrides any client installed during
		// that call.
		webView.setWebViewClient(new MyWebViewClient());
		
		return view;
	}

	/**
	 * No action on load errors in this fragment.
	 */
	@Override
	public void webReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
	}

	@Override
	public void webPageFinished() {}
	/**
	 * Returns true for every URL, so the WebView never navigates itself and the list page stays in
	 * place. Prefixes are tested in order, and the first match wins.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			Intent intent = new Intent();
			if (url.startsWith("http://portal.example/tqedu.html#school-index")) {
				Toast.makeText(context, "正在开发中，敬请期待…", Toast.LENGTH_SHORT).show();
			} 
			else if(url.startsWith("http://www.shop.example/mobile/article.php?cid=15")){
				Toast.makeText(context, "正在开发中，敬请期待…", Toast.LENGTH_SHORT).show();
			}
			else if (url.startsWith("http://www.shop.example/mobile/teacher.php?act=tz")) {

				// The tapped URL is not kept, so after logging in the user does not go straight to
				// that link.
				if (!MyApplication.Login) {
					intent.setClass(context, LoginActivity.class);
					startActivityForResult(intent, 10010);
				} else {
					
					intent.setClass(context, EduFragmentSonActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			} 
			else {
				intent.setClass(context, EduFragmentSonActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
			return true;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Both codes must match, and the Login flag is checked again before anything loads.
	if (resultCode == 7) {
			if (requestCode == 10010) {
				if(MyApplication.Login)
				{
					String loginUrl = "http://portal.example/tqedu.html#school-index";
					Log.e("loginUrl", loginUrl);
					
					// Loads into nullWebView, not the visible webView.
					new InitWebView(nullWebView, context, loginUrl);
				}
				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.e("AA", "|ArticleFragment|---> "+" onResume");
		long time=System.currentTimeMillis()/1000+10;
		// Recomputed with a fresh timestamp on every resume. Because onResume also runs right
		// after onCreateView the first time the fragment is shown, the page is built twice then.
		String authkey=("".equals(MySharedData.sharedata_ReadString(context, "now_authkey"))) ? "" : (MySharedData.sharedata_ReadString(context, "now_authkey") + Integer.toHexString((int) time));
		
		new InitWebView(webView, context, Const.UrlTeacherList+"?authkey="+authkey+"#school-index");
		webView.setWebViewClient(new MyWebViewClient());
	}
	
}
