/*
 * Shows an article in a WebView with a share button, a fullscreen video mode and an error screen.
 * After each page load, myWebViewClient injects a script that sends the page HTML to
 * InJavaScriptLocalObj. That class uses Jsoup to take the first span.headline text as the title.
 * myWebChromeClient moves fullscreen video into video_fullView and back, and inCustomView and
 * hideCustomView let the back key leave that mode first. webReceivedError swaps the WebView for an
 * error layout whose refresh button reloads the failed URL.
 */
package com.app.tqmj.activity.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tqmj.R;
import com.app.tqmj.conn.Const;
import com.app.tqmj.umshare.UmShare;
import com.app.tqmj.util.MySharedData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 文章分享
 */
public class SubArticleActivity extends Activity implements CustomWebViewClient.WebCallBack {
    private TextView title;
    private LinearLayout llLeft;
    private LinearLayout llRight;//分享
    private WebView webView = null;
    private String url;
    private UmShare umShare;
    private String shareDesc; //分享内容
    private String goodsName;
    private Context context;
    private String GoodsThumb = "";
    private String linkHref; //文章标题
    private String finishUrl; //加载完成的的url

    /**
     * 错误界面
     */
    private LinearLayout llWebErr; //加载出错的界面
    private Button btnRefresh; //加载刷新

    /**
     * 视频播放全屏
     */
    private View xCustomView;
    /**
     * Kept so that hideCustomView can run this same client's onHideCustomView.
     */
    private myWebChromeClient xwebchromeclient;
    /**
     * Callback for the view currently shown fullscreen; onHideCustomView calls it after that view
     * is removed.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private FrameLayout video_fullView;//全屏时视频加载view
    private View layoutTitle;//全屏时要隐藏的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_article);
        context = this;
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        title = (TextView) findViewById(R.id.title);
        llWebErr = (LinearLayout) findViewById(R.id.ll_web_err);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        webView = (WebView) findViewById(R.id.webView);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        layoutTitle = findViewById(R.id.include_title);
        llRight.setVisibility(View.INVISIBLE);
        // Registered under local_obj, the name the script injected in onPageFinished calls. It is
        // added before setWebView loads the first page.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(this), "local_obj");
        xwebchromeclient = new myWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);
        webView.setWebViewClient(new myWebViewClient());
        url = getIntent().getStringExtra("url");
        setWebView(url);
        // Back in the title bar always closes the activity; this listener never uses web history.
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubArticleActivity.this.finish();
            }
        });
        // Sharing needs a stored user_id. The link is finishUrl, and the description is the
        // current title, which showSource may have replaced with the article headline.
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = MySharedData.sharedata_ReadString(context, "user_id");
                if (user_id.length() == 0) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    goodsName = "示例商城";
                    GoodsThumb = "示例商城";
                    shareDesc = title.getText().toString();
                    umShare = new UmShare(context, goodsName, GoodsThumb, shareDesc, finishUrl);
                    umShare.setShareContent();
                    umShare.configPlatforms();
                    umShare.addCustomPlatforms();
                    Log.e("UrlShare", Const.UrlUserRecommend + user_id);
                }
            }
        });
    }

    /**
     * js接口类
     */
    final class InJavaScriptLocalObj {
        private Context context;

        public InJavaScriptLocalObj(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showSource(String html) {
            // Called by the script injected in onPageFinished, with the page markup wrapped in
            // head tags. Only the first span.headline element is used; a page without one leaves
            // the title unchanged.
            Document doc = Jsoup.parse(html);
            Element link = doc.select("span.headline").first();
            if (link == null) {
                return;
            }
            linkHref = link.text();
            // JS 回调不在 UI 线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    title.setText(linkHref);
                }
            });
            Log.e("html", linkHref);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(String url) {
        // The URL is loaded before the settings below are applied.
        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        // 设置支持缩放
        webSettings.setSupportZoom(false);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(false);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(false);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(true);
        // Set to true here and to false again below; the later call leaves overview mode off.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setLoadsImagesAutomatically(true);


        // JavaScript has to stay on for the headline script injected after each load;
        // onPageFinished turns it on again before injecting.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // resumeTimers undoes the pauseTimers call in onPause. Those timers are shared by every
        // WebView in the process.
        webView.resumeTimers();
        // Portrait is forced on resume unless fullscreen video has requested landscape.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            SubArticleActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs in this order: empty the fullscreen container, replace the page with a
        // blank one and stop it, detach both clients so no callback reaches this activity, then
        // destroy the WebView.
        video_fullView.removeAllViews();
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves fullscreen video and consumes the key. Otherwise it blanks the
            // page, closes the activity and returns false.
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else {
                webView.loadUrl("about:blank");
                finish();
            }
        }
        return false;

    }

    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isSusses = false;
            // Each link is loaded into this same WebView through loadUrl.
            view.loadUrl(url);
            return isSusses;
        }

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Sends the html element's innerHTML, wrapped in head tags, to showSource through the
            // local_obj bridge.
            view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            finishUrl = url;
            // Sharing is offered only on article detail pages; finishUrl holds the loaded URL that
            // share uses.
            if (url.startsWith("http://www.shop.example/mobile/article.php?act=detail&a_id")) {
                llRight.setVisibility(View.VISIBLE);
            } else {
                llRight.setVisibility(View.INVISIBLE);
            }
        }

    }

    public class myWebChromeClient extends WebChromeClient {
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            SubArticleActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏显示
            webView.setVisibility(View.INVISIBLE);
            if (xCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                video_fullView.addView(view);
                xCustomView = view;
                xCustomViewCallback = callback;
                video_fullView.setVisibility(View.VISIBLE);
                layoutTitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onHideCustomView() {
            // Returns early when nothing is fullscreen. Otherwise it restores portrait, removes
            // the view, reports it hidden through the saved callback, and shows the page and title
            // again.
            if (xCustomView == null)
                return;
            SubArticleActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示
            xCustomView.setVisibility(View.GONE);
            video_fullView.removeView(xCustomView);
            xCustomView = null;
            video_fullView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.VISIBLE);

        }

        @Override
        public View getVideoLoadingProgressView() {

            // Inflated on the first request and reused after that.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(SubArticleActivity.this.context);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }
    }

    @Override
    public void webPageFinished() {

    }

    @Override
    public void webReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
        webView.setVisibility(View.GONE);
        llWebErr.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(failingUrl);
            }
        });

    }
}
