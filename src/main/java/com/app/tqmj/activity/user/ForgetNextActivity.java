/*
 * Second step of password recovery: takes the phone number from the launching intent's "mobile"
 * extra, reads the new and confirmed passwords, and sends all three through
 * Userimpl.retrievePassNext. The network callback does not touch views itself; it posts messages
 * to handler, which shows the toasts. On a success code the activity also finishes.
 */
package com.app.tqmj.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tqmj.R;
import com.app.tqmj.entity.UserForgetEntity;
import com.app.tqmj.interfaces.Userimpl;
import com.app.tqmj.util.FinalToast;

import git.dzc.okhttputilslib.CacheType;
import git.dzc.okhttputilslib.JsonCallback;

import java.io.IOException;

import okhttp3.Call;

public class ForgetNextActivity extends Activity {

	@Bind(R.id.reset_confirm_password)
	EditText edtConfirmPass;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	@Bind(R.id.title)
	TextView tvTitle;
	@Bind(R.id.btn_commit)
	Button btnCommit;
	@Bind(R.id.reset_new_password)
	EditText edtNewPass;

	private Context context;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_next);
		context = this;
		ButterKnife.bind(this);
		// May be null if the launching intent lacks the extra; it is passed to the request as it
		// is.
		mobile = getIntent().getStringExtra("mobile");
		tvTitle.setText("请输入密码");
		llRight.setVisibility(View.INVISIBLE);
	}

	@OnClick({ R.id.ll_left, R.id.btn_commit })
	void MyOnClick(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.btn_commit:
			// Both password fields are sent exactly as typed, together with mobile and
			// CacheType.ONLY_NETWORK, and the outcome arrives in jsonCallback.
			new Userimpl().retrievePassNext(context, jsonCallback, CacheType.ONLY_NETWORK,
					edtNewPass.getText().toString(), edtConfirmPass.getText()
							.toString(), mobile);
			break;

		}
	}

	/**
	 * Message codes: 1 shows msg.obj as a short toast and 3 shows the network-timeout toast;
	 * jsonCallback sends only 1 and 3.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				FinalToast.netTimeOutMakeText(context);
				break;
			}
		};
	};

	private JsonCallback<UserForgetEntity> jsonCallback = new JsonCallback<UserForgetEntity>() {

		@Override
		public void onResponse(Call call, UserForgetEntity object)
				throws IOException {
			// Code 1 from the server counts as success: the fixed success text is toasted and the
			// screen closes. Any other code toasts the server's own message and leaves the form
			// open for another try.
			if (object.getCode() == 1) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "密码修改成功";
				handler.sendMessage(msg);
				finish();
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = object.getMessage();
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onFailure(Call call, Exception e) {
			// Any transport failure, not only a timeout, ends up as message 3.
			handler.sendEmptyMessage(3);
		}
	};

}
