/*
 * Shows the signed-in user's profile screen. On each resume it fetches the name, rank, points and
 * balance on a background task and posts them to a Handler that fills the text views. Row clicks
 * open a web-page activity with a URL chosen per row. The logout button asks for confirmation,
 * calls the logout URL, clears the stored credentials and opens LoginActivity. Background tasks
 * and the Handler share the user fields and the progress dialog created in onCreateView, which
 * every later method expects to exist.
 */
package com.app.tqmj.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tqmj.R;
import com.app.tqmj.activity.user.LoginActivity;
import com.app.tqmj.activity.user.OrderDetailActivity;
import com.app.tqmj.activity.user.UserSonActivity;
import com.app.tqmj.activity.user.UserZXJYActicity;
import com.app.tqmj.activity.webview.InitWebView;
import com.app.tqmj.activity.webview.WebViewActivity;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.conn.Const;
import com.app.tqmj.util.FinalToast;
import com.app.tqmj.util.Json;
import com.app.tqmj.util.MySharedData;
import com.app.tqmj.util.TaskExecutor;
import com.app.tqmj.view.CustomProgress;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 个人中心功能
 */
public class UserNativeFragment extends Fragment {
    @Bind(R.id.ll_order)
    LinearLayout llOrder;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.tv_user_level)
    TextView tvUserLevel;
    @Bind(R.id.qqq)
    LinearLayout Qqq;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_shopcart)
    LinearLayout llShopCart;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    @Bind(R.id.ll_modify_pass)
    LinearLayout llModifyPass;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_fund_manage)
    LinearLayout llFund_manage;
    @Bind(R.id.ll_my_recommend)
    LinearLayout llMyRecommend;
    @Bind(R.id.null_web)
    WebView nullWeb;

    /**
     * Written by the getUserData task before it sends message 1, and read by the handler only when
     * that message arrives.
     */
    private String userName, userRank, payPoints, userMoney;

    @Bind(R.id.tv_user_integral_code)
    TextView tvUserIntegralCode;
    @Bind(R.id.tv_user_balance_code)
    TextView tvUserBalanceCode;


    private Context context;
    private Dialog dialog;
    /**
     * isLog is never set to true in this class, so the check in onResume depends only on
     * MyApplication.Login.
     */
    private boolean isLog = false;

    /**
     * Any message first cancels the progress dialog when it is showing. Message 1 fills the four
     * user text views, 2 shows msg.obj as a short toast, and 3 shows the network timeout toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog.isShowing() && dialog != null) {
                dialog.cancel();
            }
            switch (msg.what) {
                case 1:
                    tvUserName.setText("用户名：" + userName);
                    tvUserLevel.setText("级别：" + userRank);
                    tvUserIntegralCode.setText("乾币：" + payPoints);
                    tvUserBalanceCode.setText("余额：" + userMoney);
                    break;
                case 2:
                    // Senders put a string in obj: the server's message field, or the "Unexpected
                    // code" text with the request.
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    FinalToast.netTimeOutMakeText(context);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, null);
        // Binding must come before initView, which uses llRight, llLeft and title.
        ButterKnife.bind(this, view);
        context = this.getActivity();
        context.setTheme(R.style.AppTheme);
        // The progress dialog is created once here and reused. getUserData shows it, and the
        // handler or the error paths cancel it.
        dialog = CustomProgress.show(context, false);
        initView();
        return view;
    }

    private void initView() {
        // Both side areas of the title bar are hidden, so only the title text shows.
        llRight.setVisibility(View.INVISIBLE);
        llLeft.setVisibility(View.INVISIBLE);
        title.setText("个人中心");
    }

    @OnClick({R.id.btn_commit, R.id.ll_customer_service, R.id.ll_modify_pass, R.id.ll_address, R.id.qqq, R.id.ll_collection, R.id.ll_shopcart, R.id.ll_my_recommend, R.id.ll_fund_manage, R.id.ll_order})
    void OnMyClick(View view) {
        // UserSonActivity is the default target and receives the page in a url extra. The ll_order
        // and qqq cases replace the class. btn_commit starts no activity and only opens the
        // confirmation dialog.
        Intent intent = new Intent();
        intent.setClass(context, UserSonActivity.class);
        switch (view.getId()) {
            case R.id.ll_order://全部订单
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("url", Const.UrlUserOrderList);
                startActivity(intent);
                break;
            case R.id.ll_collection://我的收藏
                intent.putExtra("url", Const.UrlUserCollection);
                startActivity(intent);
                break;
            case R.id.ll_shopcart://购物车
                intent.putExtra("url", Const.UrlShopCart);
                startActivity(intent);
                break;
            case R.id.ll_fund_manage://资金管理
                intent.putExtra("url", Const.UrlUserFoundManger);
                startActivity(intent);
                break;
            case R.id.qqq:
                intent.setClass(context, UserZXJYActicity.class);
                // Example: at 1000000000000 ms, s = 1000000000 + 10 = 1000000010, which
                // Integer.toHexString turns into 3b9aca0a.
                long s = System.currentTimeMillis() / 1000 + 10;
                String shijianchuo = Integer.toHexString((int) s);
                 // When the stored now_authkey is empty, authkey stays empty and shijianchuo is
                 // not appended. Otherwise the key and the hex text are joined and sent as the
                 // authkey query value, before the #user-index fragment.
                 String authkey = "".equals(MySharedData.sharedata_ReadString(context,"now_authkey")) ? "":MySharedData.sharedata_ReadString(context,"now_authkey")+ shijianchuo;
                 intent.putExtra("url",Const.UrlUserQqqq+"?authkey="+authkey+"#user-index");
                 startActivity(intent);
                break;
            case R.id.ll_address://地址管理
                intent.putExtra("url", Const.UrlUserAddress);
                startActivity(intent);
                break;
            case R.id.ll_modify_pass://修改登录密码
                intent.putExtra("url", Const.UrlUserChangePassword);
                startActivity(intent);
                break;
            case R.id.ll_my_recommend://我的推荐
                intent.putExtra("url", Const.UrlShare);
                startActivity(intent);
                break;
            case R.id.ll_customer_service://线上客服
                intent.putExtra("url", Const.UrlUserServer);
                startActivity(intent);
                break;
            case R.id.btn_commit://退出登陆
                deleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // getUserData runs first and shows the dialog. The redirect load and getUserlogin do not
        // wait for its result, and super.onResume is called last.
        getUserData();
        if (MyApplication.Login && isLog == false) {
            // The stored uname and pass are passed through Uri.encode so characters such as & or
            // spaces cannot break the query string.
            String loginUrl = Const.UrlLoginRedirect+"&username="+Uri.encode(MySharedData.sharedata_ReadString(context, "uname"))
                    +"&pwd="+Uri.encode(MySharedData.sharedata_ReadString(context, "pass"));
            // Only the base redirect URL is logged, not loginUrl with the credentials.
            Log.e("loginUrl", Const.UrlLoginRedirect);
            new InitWebView(nullWeb,context,loginUrl);
        }
        getUserlogin();
        super.onResume();
    }

    private void getUserData() {
        dialog.show();
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                String userId = MySharedData.sharedata_ReadString(context,"user_id");
                Log.e("userId",userId);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(Const.UrlUserData + "&user_id=" + userId)
                        .build();
                try {
                    Log.e("url",Const.UrlUserData+"&user_id="+userId);
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String res = response.body().string();
                        try {
                            // A code of "1" means success. Any other code sends message 2 with the
                            // server's message field, so the user sees it as a toast.
                            if (Json.jsonAnalyze(res, "code").equals("1")) {
                                JSONObject json = new JSONObject(res);
                                // The data value is a JSON string that is parsed again as its own
                                // object. getString throws JSONException if any of the four keys
                                // is missing, and the catch then leaves the text views unchanged.
                                JSONObject jsonData = new JSONObject(json.getString("data"));
                                userName = jsonData.getString("user_name");
                                userMoney = jsonData.getString("user_money");
                                userRank = jsonData.getString("rank");
                                payPoints = jsonData.getString("pay_points");
                                // The four fields are assigned before message 1 is sent, so the
                                // handler reads the new values.
                                handler.sendEmptyMessage(1);
                                response.body().close();
                            } else {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = Json.jsonAnalyze(res, "message");
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog.isShowing() && dialog != null) {
                                dialog.cancel();
                            }
                        }

                    } else {
                        // A non-success status sends two messages: first the timeout toast, then a
                        // toast with the request text.
                        response.body().close();
                        handler.sendEmptyMessage(3);
                        handler.sendMessage(handler.obtainMessage(2, "Unexpected code" + request));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (dialog.isShowing() && dialog != null) {
                        dialog.cancel();
                    }
                }
            }
        });
    }

    private void getUserlogin(){
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                // Same hex suffix as in the qqq case. Here, though, authkey is always the stored
                // key plus the suffix, even when the stored key is empty.
                long s = System.currentTimeMillis() / 1000 + 10;
                String shijianchuo = Integer.toHexString((int) s);
                String authkey = MySharedData.sharedata_ReadString(context,"now_authkey") + shijianchuo;
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(Const.UrlLogin1 + authkey)
                        .build();
                try {
                    Log.e("url", Const.UrlLogin1);
                    Response response = client.newCall(request).execute();
                    // On success the body is only parsed and logged and the UI does not change. A
                    // parse failure is only printed.
                    if (response.isSuccessful()) {
                        String res = response.body().string();
                        try {

                            JSONObject json = new JSONObject(res);
                            Log.e("AA", "|----->>>>>" + json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /****************
     * 退出登陆方法
     ****************/
    private void exitLogin() {
        // The logout URL is loaded in nullWeb and also requested directly over HTTP below.
        new  InitWebView(nullWeb,context,Const.UrlUserExitLogin);
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(Const.UrlUserExitLogin)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // Only a successful logout response clears the Login flag and the stored
                    // uname, pass and now_authkey. It then opens LoginActivity with request code
                    // 10010, and the result comes back in onActivityResult.
                    if (response.isSuccessful()) {
                        MyApplication.Login = false;
                        MySharedData.sharedata_WriteString(context, "uname", "");
                        MySharedData.sharedata_WriteString(context, "pass", "");
                        MySharedData.sharedata_WriteString(context, "now_authkey", "");
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivityForResult(intent, 10010);
                    } else
                        handler.sendMessage(handler.obtainMessage(2, "Unexpected code" + request));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    /****************
     * 退出登陆Dialog
     ****************/
    private void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("退出提示");
        builder.setTitle("是否退出登录");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout starts only when the user confirms with the positive button.
                exitLogin();
            }
        });
        // The negative button does nothing beyond closing the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 7, including a cancelled login, starts WebViewActivity with
        // fragmentId 0. requestCode is not checked, so any activity this fragment started for a
        // result takes the same path.
        if (resultCode != 7) {
            Intent intent = new Intent();
            intent.putExtra("fragmentId", 0);
            intent.setClass(context, WebViewActivity.class);
            startActivity(intent);
        }
    }


}
