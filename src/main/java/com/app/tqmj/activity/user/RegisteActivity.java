/*
 * Registration screen: the user enters a mobile number, password, confirmation and verification
 * code. Tapping the validate button shows the shared progress dialog and fetches a code on a
 * background thread with OkHttp, while the button runs a 60-second countdown. Tapping commit reads
 * the fields and passes them to Userimpl.register with jsonCallback. Both paths report back only
 * through handler, which closes the dialog and shows a toast keyed by message code: 1 and 2 carry
 * text in obj, and 3 means a network failure.
 */
package com.app.tqmj.activity.user;

import android.app.Activity;
import android.app.Dialog;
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
import com.app.tqmj.conn.Const;
import com.app.tqmj.entity.UserRegistEntity;
import com.app.tqmj.interfaces.Userimpl;
import com.app.tqmj.util.FinalToast;
import com.app.tqmj.util.Json;
import com.app.tqmj.util.TaskExecutor;
import com.app.tqmj.util.Utilstr;
import com.app.tqmj.view.CustomProgress;

import git.dzc.okhttputilslib.CacheType;
import git.dzc.okhttputilslib.JsonCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 
 * @ClassName: RegisteActivity
 * @Description: 注册页面
 * 
 */
public class RegisteActivity extends Activity {
	@Bind(R.id.btn_validate)
	Button btnValidate;
	@Bind(R.id.title)
	TextView tvTitle;
	@Bind(R.id.btn_commit)
	Button btnCommit;
	@Bind(R.id.tv_regist)
	TextView tvRegist;
	@Bind(R.id.reset_username)
	EditText edtUname;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	@Bind(R.id.reset_new_password)
	EditText edtPass;
	@Bind(R.id.reset_confirm_password)
	EditText edtConfirm;
	@Bind(R.id.reset_validate_num)
	EditText edtValidate;
	private Context context;
	private Dialog dialog;
	/**
	 * Snapshot of the form fields, refilled by getText before every register call. getValidate
	 * also overwrites strMobile from its worker thread.
	 */
	String strMobile, strPass, strConfirmPass, strValidate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		context = this;
		ButterKnife.bind(this);
		// One dialog is reused for every request: it is created hidden here, getValidate shows it,
		// and handler cancels it on every reply.
		dialog = CustomProgress.show(context, false);
		tvTitle.setText("注册");
		// ll_right has no click handler on this screen. INVISIBLE rather than GONE keeps its space
		// in the header layout.
		llRight.setVisibility(View.INVISIBLE);

	}

	@OnClick({ R.id.ll_left, R.id.btn_commit, R.id.btn_validate })
	void OnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_validate:
			getValidate();
			// 60 * 1000 is 60000 ms, the countdown length for this button. The countdown starts at
			// once, whatever the outcome of the request just queued.
			Utilstr.countDown((Button) view, 60 * 1000);
			Utilstr.timerStart((Button) view);
			break;
		case R.id.btn_commit:
			// The fields are read first so that register receives the current input rather than
			// values left from an earlier tap.
			getText();
			new Userimpl().register(context, jsonCallback, CacheType.NETWORK_ELSE_CACHED, strMobile,
					strPass, edtConfirm, strValidate);
			break;
		case R.id.ll_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void getText() {
		strMobile = edtUname.getText().toString();
		strPass = edtPass.getText().toString();
		strConfirmPass = edtConfirm.getText().toString();
		strValidate = edtValidate.getText().toString();

	}

	/**
	 * The handler is created during field initialisation on the UI thread, so handleMessage runs
	 * there. It is the only place the worker thread and jsonCallback reach the UI.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (dialog.isShowing() && dialog != null) {
				dialog.cancel();
			}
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
			default:
				break;
			}
		};
	};

	/**
	 * 点击获取验证码
	 */
	private void getValidate() {
		dialog.show();
		TaskExecutor.executeTask(new Runnable() {
			@Override
			public void run() {
				strMobile = edtUname.getText().toString();
				// The typed mobile number is appended as the user_name query parameter of
				// Const.UrlValidate.
				String pathName = Const.UrlValidate + "&user_name="
						+ strMobile;
				OkHttpClient okHttpClient = new OkHttpClient();
				final Request request = new Request.Builder().url(pathName)
						.build();
				try {
					Response response = okHttpClient.newCall(request).execute();
					if (response.isSuccessful()) {
						String strJson = response.body().string();
						// A code of "1" sends a what=1 success toast. Any other code sends the
						// server's message field as a what=2 toast.
						String code = Json.jsonAnalyze(strJson, "code");
						if (code.equals("1")) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = "验证码发送成功";
							handler.sendMessage(msg);
							response.body().close();
						} else {
							handler.sendMessage(handler.obtainMessage(2, Json.jsonAnalyze(strJson, "message")));
						}
					} else {
						// shown through the handler, as this runs off the UI thread
						Message msg = new Message();
						msg.what = 2;
						msg.obj = "Unexpected code" + request;
						handler.sendMessage(msg);
						response.body().close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Network errors become message 3, which shows the shared timeout toast.
					handler.sendEmptyMessage(3);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels the validate-button countdown before teardown, so the timer stops driving the
		// button.
		Utilstr.timerCancel();
		super.onDestroy();
	}

	// 注册
	private JsonCallback<UserRegistEntity> jsonCallback = new JsonCallback<UserRegistEntity>() {
		// onFailure maps every failure to message 3. onResponse finishes the activity only when
		// the entity code is 1; otherwise it toasts the server message with what=1.
		@Override
		public void onFailure(Call call, Exception e) {
			handler.sendEmptyMessage(3);
		}

		@Override
		public void onResponse(Call call, UserRegistEntity object)
				throws IOException {
			// On code 1 the toast is queued through handler and the activity then finishes,
			// returning to the screen beneath it.
			if (object.getCode() == 1) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "验证码发送成功";
				handler.sendMessage(msg);
				finish();
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = object.getMessage();
				handler.sendMessage(msg);
			}
		}
	};
}
