/*
 * Runs the app's main screen: a bottom bar of five tabs that swaps fragments through
 * FragmentTabAdapter, plus a hidden WebView that only replays a stored login against
 * Const.UrlLoginRedirect. onCreate must publish the static context before webLogin reads stored
 * credentials; init then wires the tabs and builds the adapter. Tab taps reach onClick, which
 * passes the zero-based tab index to the adapter and calls a selectX method that swaps icons using
 * the one-based field i. The shared MyApplication.Login flag is set from stored credentials and
 * from the login result in onActivityResult, and is cleared on exit.
 */
package com.app.tqmj.activity.webview;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tqmj.R;
import com.app.tqmj.activity.user.LoginActivity;
import com.app.tqmj.adapter.FragmentTabAdapter;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.conn.Const;
import com.app.tqmj.fragment.ArticleFragment;
import com.app.tqmj.fragment.EduFragment;
import com.app.tqmj.fragment.HomeFragment;
import com.app.tqmj.fragment.HotFragment;
import com.app.tqmj.fragment.UserNativeFragment;
import com.app.tqmj.util.IsUpdate;
import com.app.tqmj.util.MySharedData;
import com.app.tqmj.view.CustomProgress;
import com.app.tqmj.view.NestRadioGroup;
import com.app.tqmj.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebViewActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Static, so it holds the most recently created instance; webLogin and isToLoginActivity read
     * shared data and start screens through it.
     */
    public static Context context;

    /**
     * Tab to open first, read from the "fragmentId" extra and 0 when absent; 0 is Home and 2 is
     * Education.
     */
    private int fragmentId = 0;

    LinearLayout llLeft;

    ImageView imgRight, imgGoback, imgRefresh;
    TextView title;

    /**
     * Static so code outside the activity can reach it; init replaces it each time it runs.
     */
    public static FragmentTabAdapter tabAdapter;
    public List<Fragment> fragments = new ArrayList<>();

    private NestRadioGroup maGroup;

    LinearLayout llHome, llProject, llEducation, llEdu, llHot, llUser;
    ImageView imgHome, imgProject, imgEducation, imgHot, imgUser;
    RadioButton radioHome, radioProject, radioEducation, radioHot, radioUser;

    WebView webView;

    /**
     * Progress dialog created in onCreate and handed to IsUpdate.
     */
    public static Dialog dialog;

    /**
     * One-based index of the highlighted tab icon (1 Home, 2 Project, 3 Education, 4 Hot, 5 User).
     * It starts at 1 so the first selectHome skips un-highlighting.
     */
    int i = 1;
    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always shows
     * it.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Must be set before webLogin, which reads stored credentials through this context.
        context = WebViewActivity.this;

        context.setTheme(R.style.AppTheme);

        // Registers with the shared list so MyApplication.removeAllACListPhotoInstence can finish
        // it.
        MyApplication.getACListInstence().add(this);

        //init loadUrl
        webLogin();

        //init fragment
        init();

        dialog = CustomProgress.show(context, false);

        new IsUpdate(context, new Handler(), dialog);
    }

    private void init() {
        maGroup = (NestRadioGroup) this.findViewById(R.id.main_radio);

        llHome = (LinearLayout) this.findViewById(R.id.ll_radio_home);
        llProject = (LinearLayout) this.findViewById(R.id.ll_radio_project);
        llEducation = (LinearLayout) this.findViewById(R.id.ll_radio_education);
        llHot = (LinearLayout) this.findViewById(R.id.ll_radio_hot);
        llUser = (LinearLayout) this.findViewById(R.id.ll_radio_user);

        imgHome = (ImageView) this.findViewById(R.id.ico_radio_home);
        imgProject = (ImageView) this.findViewById(R.id.ico_radio_project);
        imgEducation = (ImageView) this.findViewById(R.id.ico_radio_education);
        imgHot = (ImageView) this.findViewById(R.id.ico_radio_hot);
        imgUser = (ImageView) this.findViewById(R.id.ico_radio_user);

        radioHome = (RadioButton) this.findViewById(R.id.radio_home);
        radioProject = (RadioButton) this.findViewById(R.id.radio_project);
        radioEducation = (RadioButton) this.findViewById(R.id.radio_education);
        radioHot = (RadioButton) this.findViewById(R.id.radio_hot);
        radioUser = (RadioButton) this.findViewById(R.id.radio_user);

        llHome.setOnClickListener(this);
        llProject.setOnClickListener(this);
        llEducation.setOnClickListener(this);
        llHot.setOnClickListener(this);
        llUser.setOnClickListener(this);

        imgHome.setOnClickListener(this);
        imgProject.setOnClickListener(this);
        imgEducation.setOnClickListener(this);
        imgHot.setOnClickListener(this);
        imgUser.setOnClickListener(this);

        radioHome.setOnClickListener(this);
        radioProject.setOnClickListener(this);
        radioEducation.setOnClickListener(this);
        radioHot.setOnClickListener(this);
        radioUser.setOnClickListener(this);

        // List order fixes the adapter indices used in onClick: 0 Home, 1 Article (the project
        // tab), 2 Edu, 3 Hot, 4 User.
        fragments.add(new HomeFragment());
        fragments.add(new ArticleFragment());
        fragments.add(new EduFragment());
        fragments.add(new HotFragment());
        fragments.add(new UserNativeFragment());

        fragmentId = getIntent().getIntExtra("fragmentId", 0);

        // Only ids 0 and 2 update icons here; any other id still reaches the adapter but leaves
        // the icons untouched.
        if (fragmentId == 2) {
            selectEducation();
        }
        if (fragmentId == 0) {
            selectHome();
        }

        // Built last, after the fragment list is filled, with the container id, the radio group
        // and the starting index.
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.frame_layout, maGroup, fragmentId);
    }

    private void webLogin() {
        webView = (WebView) this.findViewById(R.id.web);
        // Kept hidden. Returning true below tells the WebView not to follow navigations the page
        // starts, so it stays on the URL given to loadUrl.
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        String uName = MySharedData.sharedata_ReadString(context, "uname");

        // A non-empty stored user name counts as logged in; null or empty clears the flag.
        if (uName != null && uName.length() > 0) {
            MyApplication.Login = true;
        } else {
            MyApplication.Login = false;
        }

        if (MyApplication.Login) {

            // Each credential is URI-encoded, so characters such as & or = in it cannot break the
            // query string.
            String url = Const.UrlLoginRedirect + "&username="
                    + Uri.encode(MySharedData.sharedata_ReadString(context, "uname"))
                    + "&pwd="
                    + Uri.encode(MySharedData.sharedata_ReadString(context, "pass"));

            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab has three tappable views (container, icon, radio button), and all three ids
        // fall through to the same branch. The adapter index is zero-based, while selectX tracks
        // the one-based i.
        switch (v.getId()) {
            case R.id.ll_radio_home:
            case R.id.ico_radio_home:
            case R.id.radio_home:
                tabAdapter.getRadioGroup(0);
                selectHome();
                break;
            case R.id.ll_radio_project:
            case R.id.ico_radio_project:
            case R.id.radio_project:
                tabAdapter.getRadioGroup(1);
                selectProject();
                break;
            case R.id.ll_radio_education:
            case R.id.ico_radio_education:
            case R.id.radio_education:
                tabAdapter.getRadioGroup(2);
                selectEducation();
                break;
            case R.id.ll_radio_hot:
            case R.id.ico_radio_hot:
            case R.id.radio_hot:
                tabAdapter.getRadioGroup(3);
                selectHot();
                break;
            case R.id.ll_radio_user:
            case R.id.ico_radio_user:
            case R.id.radio_user:
                // Opens login when needed, but the user tab is selected either way; the login
                // outcome arrives in onActivityResult under request code 8.
                isToLoginActivity();
                tabAdapter.getRadioGroup(4);
                selectUser();
                break;

            default:
                break;
        }
    }

    private void isToLoginActivity() {
        // Starts LoginActivity with request code 8 only when MyApplication.Login is false.
        if (!MyApplication.Login) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            startActivityForResult(intent, 8);
        }
    }

    @Override
    protected void onResume() {
        // Replays the login once each time Const.isHomeRefresh is set while logged in; clearing
        // the flag stops repeats on later resumes.
        if (Const.isHomeRefresh && MyApplication.Login) {
            String url = Const.UrlLoginRedirect
                    + "&username=" + Uri.encode(MySharedData.sharedata_ReadString(context, "uname"))
                    + "&pwd=" + Uri.encode(MySharedData.sharedata_ReadString(context, "pass"));

            // the full url carries the password, so only the base is logged
            Log.e("loginUrl", Const.UrlLoginRedirect);

            new InitWebView(webView, context, url);

            Const.isHomeRefresh = false;
        }


        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 8 with result 7 is handled, and the returned data string picks the outcome.
        // Empty means not logged in, Const.UrlRegister forwards to WXPayEntryActivity, and
        // anything else counts as logged in.
        switch (requestCode) {
            case 8:
                switch (resultCode) {
                    case 7:
                        String strUrl = data.getDataString();//httpurl
                        if (TextUtils.isEmpty(strUrl)) {
                            MyApplication.Login = false;

                            // Both login outcomes end on the user tab.
                            tabAdapter.getRadioGroup(4);
                            selectUser();

                        } else {
                            if (strUrl.equals(Const.UrlRegister)) {
                                Intent intent = new Intent(context, WXPayEntryActivity.class);
                                intent.putExtra("from", LoginActivity.class.getSimpleName());
                                intent.putExtra("url", strUrl);
                                // Reuses request code 8, so that screen's result comes back
                                // through this same branch.
                                startActivityForResult(intent, 8);
                            } else {
                                MyApplication.Login = true;

                                tabAdapter.getRadioGroup(4);
                                selectUser();
                            }
                        }

                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each selectX shows its own icon with the "a" drawable and checks its radio button. If
     * another tab was highlighted, select restores that tab's "b" drawable before i records the
     * new tab. Example: with i == 4 (Hot), selectHome sets footer_01a, select(4) sets imgHot to
     * footer_03b, and i becomes 1. Tapping the current tab again skips select, so its icon stays
     * highlighted.
     */
    public void selectHome() {
        imgHome.setImageResource(R.drawable.footer_01a);
        radioHome.setChecked(true);

        if (i != 1) {
            select(i);
        }

        i = 1;
    }

    public void selectUser() {
        imgUser.setImageResource(R.drawable.footer_05a);
        radioUser.setChecked(true);

        if (i != 5) {
            select(i);
        }

        i = 5;
    }

    public void selectHot() {
        imgHot.setImageResource(R.drawable.footer_03a);
        radioHot.setChecked(true);

        if (i != 4) {
            select(i);
        }

        i = 4;
    }

    public void selectEducation() {
        imgEducation.setImageResource(R.drawable.footer_04a);
        radioEducation.setChecked(true);

        if (i != 3) {
            select(i);
        }

        i = 3;
    }

    public void selectProject() {
        imgProject.setImageResource(R.drawable.footer_02a);
        radioProject.setChecked(true);

        if (i != 2) {
            select(i);
        }

        i = 2;
    }

    /**
     * The parameter shadows the field and names the tab being un-highlighted. Education and Hot
     * swap drawable numbers (3 uses footer_04b, 4 uses footer_03b) to match their selectX methods.
     * Values outside 1 to 5 change nothing.
     */
    private void select(int i) {
        switch (i) {
            case 1:
                imgHome.setImageResource(R.drawable.footer_01b);
                break;
            case 2:
                imgProject.setImageResource(R.drawable.footer_02b);
                break;
            case 3:
                imgEducation.setImageResource(R.drawable.footer_04b);
                break;
            case 4:
                imgHot.setImageResource(R.drawable.footer_03b);
                break;
            case 5:
                imgUser.setImageResource(R.drawable.footer_05b);
                break;
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to exit. Example: a press at 10000 ms with
        // exitTime 0 shows the toast and stores 10000. A press at 11500 ms (1500 ms later) exits,
        // while one at 12500 ms shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                WebViewActivity.this.finish();
                MyApplication.Login = false;
                System.exit(0);
            }
            // Returning true consumes the key, so the first press does not also trigger the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
