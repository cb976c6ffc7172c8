/*
 * Hosts a WebView page that also acts as a payment bridge: MyWebViewClient catches WeChat pay and
 * Alipay URLs, pulls the order fields out of them and starts the native SDKs, while other links
 * load normally. Results come back two ways, through mHandler for Alipay messages and through
 * onResp for WeChat responses. The static Const.isPaySuccess flag makes onResume reload the page
 * after a WeChat success. Page file inputs go through openFileChooserCallBack, which stores the
 * page's callback and shows a pick-or-capture dialog; onActivityResult or a dialog cancel then
 * answers that callback.
 */
package com.app.tqmj.activity.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.PayResult;
import com.app.tqmj.R;
import com.app.tqmj.conn.Const;
import com.app.tqmj.umshare.UmShare;
import com.app.tqmj.util.FinalToast;
import com.app.tqmj.util.ImageUtil;
import com.app.tqmj.util.MySharedData;
import com.app.tqmj.util.Utilstr;
import com.app.tqmj.wxapi.pay.wxapi.pay.WXPay;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EduFragmentSonActivity extends Activity implements IWXAPIEventHandler, ReWebChomeClient.OpenFileChooserCallBack {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.ll_right)
    LinearLayout llRight;

    private IWXAPI api;
    private String webViewUrl;//webview的url
    private Context context;
    private UmShare umShare;
    private String shareDesc; //分享内容
    private String goodsName;
    /**
     * URL of the last page that finished loading. It is set in onPageFinished, passed to UmShare
     * as the shared link, and stays null until a page finishes.
     */
    private String finishUrl;
    private String GoodsThumb = "";
    /**
     * Becomes true once a goods page link is followed. Until then, back in OnMyClick and onKeyDown
     * closes the activity instead of stepping back in web history.
     */
    private boolean isWebBack = false;
    /**
     * Pending file-input callback from the page. Each path that answers it sets it back to null,
     * so these paths never answer the same callback twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Intent that launched the picker or camera. It is kept because ImageUtil.retrievePath takes
     * it together with the result data.
     */
    private Intent mSourceIntent;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_son_activity);
        ButterKnife.bind(this);
        Intent it = getIntent();
        context = EduFragmentSonActivity.this;
        context.setTheme(R.style.AppTheme);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Lets the WeChat API pass any request or response carried by the launching intent to
        // onReq or onResp.
        api.handleIntent(getIntent(), this);
        webViewUrl = it.getStringExtra("url");
        // Makes sure the ImageUtil directory exists before the pick or capture options can be
        // used.
        fixDirPath();
        initView();
        Log.e("webViewUrl", webViewUrl);
    }

    private void initView() {
        llRight.setVisibility(View.INVISIBLE);
        title.setText("");
        webView.setWebChromeClient(new ReWebChomeClient(this));
        // MyWebViewClient is set after InitWebView, so it is the client in effect for later
        // navigations.
        new InitWebView(webView, context, webViewUrl);
        webView.setWebViewClient(new MyWebViewClient());
        // This runs after ButterKnife.bind, so this listener replaces the binder's listener on
        // llLeft. A tap steps back whenever history exists, without checking isWebBack.
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    EduFragmentSonActivity.this.finish();
                }
            }
        });
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    void OnMyClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                // Web history is used only after a goods link has set isWebBack; otherwise the
                // activity closes even when the WebView could go back.
                if (webView.canGoBack() && isWebBack) {
                    webView.goBack();
                } else {
                    EduFragmentSonActivity.this.finish();
                }
                break;
            case R.id.ll_right:
                // Sharing needs a stored user_id; an empty one shows a login prompt instead.
                String user_id = MySharedData.sharedata_ReadString(context, "user_id");
                if (user_id.length() == 0) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    goodsName = "示例商城";
                    GoodsThumb = "示例商城";
                    shareDesc = title.getText().toString();
                    // Shares the current title text, with finishUrl (the last page that finished
                    // loading) as the link.
                    umShare = new UmShare(context, goodsName, GoodsThumb, shareDesc, finishUrl);
                    umShare.setShareContent();
                    umShare.configPlatforms();
                    umShare.addCustomPlatforms();
                    Log.e("UrlShare", Const.UrlUserRecommend + user_id);
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResp sets Const.isPaySuccess after a WeChat success. The reload shows the updated
        // page, and clearing the flag stops later resumes from reloading again.
        if (Const.isPaySuccess) {
            webView.reload();
            Const.isPaySuccess = false;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        // Only the back key's down event is consumed and returns true; other keys and the up event
        // are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && isWebBack) {
                webView.goBack();
            } else {
                EduFragmentSonActivity.this.finish();
            }
            isBack = true;
        }
        return isBack;
    }

    private void fixDirPath() {
        String dirPath = ImageUtil.getDirPath();
        File mFile = new File(dirPath);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
    }

    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle(R.string.options);
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Item 0 of R.array.options opens the picker under REQUEST_CODE_PICK_IMAGE, and
                // any other item starts capture under REQUEST_CODE_IMAGE_CAPTURE. mSourceIntent
                // keeps the launching intent for onActivityResult.
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    EduFragmentSonActivity.this.startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    EduFragmentSonActivity.this.startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, including a cancelled picker or camera, answers the pending callback
        // with null so the page's file input is not left waiting.
        if (resultCode != RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    if (mUploadMessage != null) {
                        // The file reaches the page only when retrievePath returns a non-empty
                        // path and that file exists; otherwise null is sent. With no pending
                        // callback the method returns and skips the 10010 check.
                        String path = ImageUtil.retrievePath(this, mSourceIntent, data);
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            Uri uri = Uri.fromFile(new File(path));
                            mUploadMessage.onReceiveValue(uri);
                        } else {
                            mUploadMessage.onReceiveValue(null);
                        }
                        mUploadMessage = null;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    // If an exception is thrown here, mUploadMessage is left as it was and
                    // execution continues to the request-code check below.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        // Request code 10010 is answered with the result intent's data URI, or with null when no
        // intent came back. Non-OK results already returned above.
        if (requestCode == 10010) {
            if (mUploadMessage != null) {
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The callback is stored before showOptions so that onActivityResult or ReOnCancelListener
        // can answer it.
        mUploadMessage = uploadMsg;
        showOptions();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Starts true, so the WebView does not load an intercepted payment URL; the other
            // branches use the default WebViewClient answer.
            boolean isSusses = true;
            // Reads appid, partnerid, prepayid, noncestr, timestamp and sign from the URL.
            // Utilstr.mySubString cuts each one using its own marker and the next parameter's
            // marker. After a 500 ms delay on mHandler, the values go to WXPay in that order.
            if (url.startsWith("https://m.baidu.com/?appid=YOUR_WX_APP_ID&")) {
                final WXPay wxPay = new WXPay(context);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wxPay.wxPay(Utilstr.mySubString(url, "appid=", "&noncestr="), Utilstr.mySubString(url, "&partnerid=", "&prepayid"),
                                Utilstr.mySubString(url, "&prepayid=", "&timestamp="), Utilstr.mySubString(url, "&noncestr=", "&package="),
                                Utilstr.mySubString(url, "&timestamp=", "&sign="), Utilstr.mySubString(url, "&sign=", "&from="));
                    }
                }, 500);
            } else if (url.startsWith("https://mapi.alipay.com/gateway.do?_input_charset=utf-8")) {
                try {
                    Log.i("tagUrl", url);
                    // The URL is decoded first so the markers match the decoded query. subject,
                    // price and out_trade_no then go to AliPay with the app name plus a fixed
                    // purchase label, and the result comes back through mHandler.
                    String aliPayUrl = URLDecoder.decode(url, "utf-8");
                    String appName = EduFragmentSonActivity.this.getApplicationContext().getString(R.string.app_name);
                    new AliPay(mHandler,context).pay(Utilstr.mySubString(aliPayUrl, "&subject=", "&sign="), appName + "商品购买",
                            Utilstr.mySubString(aliPayUrl, "&price=", "&quantity"), Utilstr.mySubString(aliPayUrl, "&out_trade_no=", "&partner="));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If decoding fails, no payment starts and the default answer lets the WebView
                    // load the URL.
                    isSusses = super.shouldOverrideUrlLoading(view, url);
                }
            } else if (url.startsWith("http://www.shop.example/mobile/goods.php?id=")) {
                // Following a goods page link turns on web back navigation for the rest of this
                // activity's life; nothing in this class resets it.
                isWebBack = true;
                isSusses = super.shouldOverrideUrlLoading(view, url);
            } else {
                isSusses = super.shouldOverrideUrlLoading(view, url);
            }

            return isSusses;
        }

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            // For pages with this prefix, the WebView gets RelativeLayout params that fill the
            // parent with a 100 px top margin. This is applied before super.onPageStarted runs.
            if (url.startsWith("http://www.company.example/index.html?userid")) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 100, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The share button shows only on article detail pages and is hidden again after any
            // other page load.
            if (url.startsWith("http://www.shop.example/mobile/article.php?act=detail&a_id")) {
                llRight.setVisibility(View.VISIBLE);
            } else {
                llRight.setVisibility(View.INVISIBLE);
            }
            // finishUrl and the title are updated on every finished load, so sharing always uses
            // the latest page.
            finishUrl = url;
            title.setText(view.getTitle());
        }
    }

    /**
     * Answers a pending file-input callback with null when the options dialog is dismissed without
     * a choice.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        public void onCancel(DialogInterface dialog) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Receives AliPay messages on the main thread: what 1 carries the payment result string, and
     * what 2 carries a text shown as a check result.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" shows the success toast and reloads the page, "8000" shows a
                    // result-pending toast, and any other status shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(EduFragmentSonActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        webView.reload();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(EduFragmentSonActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EduFragmentSonActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(EduFragmentSonActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("BaseResp", baseReq.toString() + "");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("BaseResp", baseResp.errCode + "");
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                FinalToast.ErrorContext(context, "支付成功");
                Const.isPaySuccess = true;
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_COMM:
                FinalToast.ErrorContext(context, "支付失败");
                break;
            default:
                break;
        }
    }
}
