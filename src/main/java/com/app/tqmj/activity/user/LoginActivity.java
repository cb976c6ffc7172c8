/*
 * Login screen: checks the phone number and password, sends them through Userimpl.login, and
 * reacts to the outcome through a NetWorkHandler subclass passed along with the request. On
 * success it sets MyApplication.Login and returns a redirect URI to the caller with result code 7.
 * Leaving by the back area or the hardware back key opens WebViewActivity on fragment 0 and
 * finishes rather than simply popping back.
 */
package com.app.tqmj.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tqmj.R;
import com.app.tqmj.activity.webview.WebViewActivity;
import com.app.tqmj.application.MyApplication;
import com.app.tqmj.conn.Const;
import com.app.tqmj.interfaces.Userimpl;
import com.app.tqmj.util.FinalToast;
import com.app.tqmj.util.Json;
import com.app.tqmj.util.NetWorkHandler;
import com.app.tqmj.util.ViewUtil;
import com.app.tqmj.view.GetProgressDialog;

public class LoginActivity extends Activity {

	@Bind(R.id.title)
	TextView tvTitle;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	@Bind(R.id.btn_login)
	Button btnLogin;
	@Bind(R.id.layout_login)
	LinearLayout llLogin;
	@Bind(R.id.layout_web)
	LinearLayout llWeb;
	@Bind(R.id.btn_regist)
	Button btnRegist;
	@Bind(R.id.edt_modile)
	EditText edtModile;
	@Bind(R.id.edt_password)
	EditText edtPassword;
	@Bind(R.id.btn_forget_pass)
	Button btnForgetPass;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;

	private Context context;
	private ProgressDialog dialog;
	/**
	 * Created in onCreate with the progress dialog and handed to Userimpl.login as the result
	 * handler.
	 */
	NetWorkHandler nwHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ButterKnife.bind(this);
		context = this;
		dialog = GetProgressDialog.getProgressDialog(context);
		nwHandle = new NetWorkHandler(context, dialog) {

			@Override
			public void successMessage() {
				// The URI reads both fields at success time rather than the values captured when
				// the request was sent.
				MyApplication.Login = true;
				Intent intent = new Intent();
				Uri uri = Uri.parse(Const.UrlLoginRedirect + "&username="
						+ edtModile.getText().toString() + "&pwd="
						+ Json.MD5(edtPassword.getText().toString()));
				intent.setData(uri);
				// Result code 7 and the URI in the intent data reach the caller only if it started
				// this screen for a result.
				setResult(7, intent);
				finish();

			}

			@Override
			public void errorMessage(Context context, Message msg) {
				FinalToast.ErrorMessage(context, msg);
			}

			@Override
			public void netTimeOutMakeText() {
				FinalToast.netTimeOutMakeText(LoginActivity.this.context);
			}

		};
		// init uses the fields bound above, so it must stay after ButterKnife.bind.
		init();
	}
	private void init() {
		llLogin.setVisibility(View.VISIBLE);
		llWeb.setVisibility(View.GONE);
		llRight.setVisibility(View.INVISIBLE);
		tvTitle.setText("登录");
	}

	@OnClick({ R.id.ll_left, R.id.btn_login, R.id.btn_regist,
			R.id.btn_forget_pass })
	void myOnClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.ll_left:
			// Same exit path as the back key in onKeyDown: open WebViewActivity with fragmentId 0,
			// finish, then call removeAllACListPhotoInstence.
			intent.putExtra("fragmentId", 0);
			intent.setClass(context, WebViewActivity.class);
			startActivity(intent);
			finish();
			MyApplication.removeAllACListPhotoInstence();
			break;
		case R.id.btn_login:
			// The phone field is checked with (11, 2) and the password field with (6, 0); the
			// toasts ask for an eleven-digit number and a password longer than six characters. A
			// failed check breaks out before any request is sent.
			if (!ViewUtil.EdtViewContentThan_Less(edtModile, 11, 2)) {
				FinalToast.ErrorContext(context, "请输入十一位手机号。");
				break;
			} else if (!ViewUtil.EdtViewContentThan_Less(edtPassword, 6, 0)) {
				FinalToast.ErrorContext(context, "请输入大于6位的密码。");
				break;
			}
			new Userimpl().login(context, nwHandle, edtModile.getText()
					.toString(), edtPassword.getText().toString());
			break;
		case R.id.btn_regist:
			intent.setClass(context, RegisteActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_forget_pass:
			// Replaces the intent built at the top; the register branch reuses that one instead.
			intent = new Intent(context, ForgetActivity.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back is consumed; other keys and the key-up go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.putExtra("fragmentId", 0);
			intent.setClass(context, WebViewActivity.class);
			startActivity(intent);
			finish();
			MyApplication.removeAllACListPhotoInstence();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
