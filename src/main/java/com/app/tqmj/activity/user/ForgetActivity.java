/*
 * First step of password recovery: the user enters a mobile number, asks for a verification code,
 * then submits the number and code. getValidate sends the code request with OkHttp on a
 * TaskExecutor thread and reports the result to handler. The handler closes the progress dialog
 * and shows a toast for what 1 (sent), 2 (server or HTTP message) or 3 (network failure).
 * Submitting goes through Userimpl.retrievePass. Its jsonCallback opens ForgetNextActivity with
 * the mobile number when the code is 1, and otherwise sends message 2 through the same handler.
 */
package com.app.tqmj.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.app.tqmj.entity.UserForgetEntity;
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

public class ForgetActivity extends Activity {
	@Bind(R.id.edt_modile)
	EditText edtModile;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.btn_validate)
	Button btnValidate;
	@Bind(R.id.btn_login)
	Button btnCommit;
	@Bind(R.id.reset_validate_num)
	EditText edtVaNum;
	@Bind(R.id.title)
	TextView tvTitle;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	private Context context;
	private String strMobile;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);	
		ButterKnife.bind(this);
		context = this;
		// The dialog is stored here; getValidate shows it and handler cancels it.
		dialog = CustomProgress.show(context, false);
		llRight.setVisibility(View.INVISIBLE);
		tvTitle.setText("找回密码");
	}
	@OnClick({R.id.ll_left,R.id.btn_login,R.id.btn_validate})
	void MyOnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_validate:
			getValidate();
			// 60 * 1000 gives a 60000 ms countdown on the pressed button; onDestroy stops it with
			// timerCancel.
			Utilstr.countDown((Button)v, 60 * 1000);
			Utilstr.timerStart((Button)v);
			break;
        case R.id.btn_login:		
			// The mobile number and code are read at click time and passed on as typed, without
			// any checks here.
			new Userimpl().retrievePass(context, jsonCallback, CacheType.NETWORK_ELSE_CACHED, edtModile.getText().toString(), edtVaNum.getText().toString());
			break;
		case R.id.ll_left:
			// No break, so control falls into default, which does nothing more.
			finish();
		default:
			break;
		}
	}
	
	
	private void getValidate() {
		dialog.show();
		TaskExecutor.executeTask(new Runnable() {
			@Override
			public void run() {
				strMobile = edtModile.getText().toString();
				OkHttpClient client = new OkHttpClient();
				Request request = new Request.Builder()
				.url(Const.UrlValidate + "&user_name=" + strMobile).build();
				Response response;
				try {
					response = client.newCall(request).execute();
                   if (response.isSuccessful()) {
					String responseStr = response.body().string();
					// A code field equal to "1" counts as success; any other value sends the
					// server's message field as what 2.
					if (Json.jsonAnalyze(responseStr, "code").equals("1")) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = "验证码发送成功";			
						handler.sendMessage(msg);
						response.body().close();
					} else {
						handler.sendMessage(handler.obtainMessage(2, Json.jsonAnalyze(responseStr, "message")));
					}
				} else {
					// 在主线程中提示
					Message msg = new Message();
					msg.what = 2;
					// When the HTTP status is not successful, the toast text includes the request
					// description.
					msg.obj = "Unexpected code" + request;
					handler.sendMessage(msg);
					response.body().close();
				}
				} catch (IOException e) {
					e.printStackTrace();
					// Any IOException ends up as what 3, which shows the network timeout toast.
					handler.sendEmptyMessage(3);
				}					
			}
		});
	}
	/**
	 * Created without a Looper argument while the activity is being built, so it runs on the main
	 * thread and can update the UI for the worker thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the dialog if it is open, including those sent from
			// jsonCallback.
			if (dialog.isShowing() && dialog != null) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();		
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();	
				break;
			case 3: {
				FinalToast.netTimeOutMakeText(context);				
				break;
			}
			default:
				break;
			}
		}
	};
	private JsonCallback<UserForgetEntity> jsonCallback = new JsonCallback<UserForgetEntity>() {

		@Override
		public void onResponse(Call call, UserForgetEntity object) throws IOException {
            // Code 1 opens the next step with the mobile number, and finish removes this screen so
            // Back does not return to it.
            if (object.getCode() == 1) {
				Intent intent = new Intent();
				intent.putExtra("mobile", edtModile.getText().toString());
				intent.setClass(context, ForgetNextActivity.class);
				startActivity(intent);
				finish();
			} else {
				handler.sendMessage(handler.obtainMessage(2, object.getMessage()));
			}
		}

		@Override
		public void onFailure(Call call, Exception e) {
			handler.sendEmptyMessage(3);
		}
	};
	@Override
	protected void onDestroy() {
		// The timer is cancelled before teardown so the countdown stops updating a button that
		// belongs to a destroyed activity.
		Utilstr.timerCancel();
		super.onDestroy();
	}
}
