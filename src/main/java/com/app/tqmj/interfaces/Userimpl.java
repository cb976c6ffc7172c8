/*
 * Implements the account operations against an HTTP backend whose endpoints come from Const. Each
 * request method first validates its inputs through isCondition, so the first failing rule shows
 * one toast and stops the chain. It then builds a GET URL with MD5-hashed passwords and sends it
 * through a freshly built OKHttpUtils, using the caller's cache mode and callback. Login instead
 * runs a blocking OkHttp call and reports to a NetWorkHandler, saving the user id, authkey and
 * credentials that modifyPass later relies on.
 */
package com.app.tqmj.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.app.tqmj.conn.Const;
import com.app.tqmj.entity.UserForgetEntity;
import com.app.tqmj.entity.UserModifyEntity;
import com.app.tqmj.entity.UserRegistEntity;
import com.app.tqmj.util.FinalToast;
import com.app.tqmj.util.Json;
import com.app.tqmj.util.MySharedData;
import com.app.tqmj.util.NetWorkHandler;
import com.app.tqmj.util.TaskExecutor;
import com.app.tqmj.util.Utilstr;

import git.dzc.okhttputilslib.CacheType;
import git.dzc.okhttputilslib.JsonCallback;
import git.dzc.okhttputilslib.OKHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口的实现类
 */
public class Userimpl implements IUser {

	/**
	 * Replaced by a new instance on every request, so it only ever holds the client of the most
	 * recent call.
	 */
	private OKHttpUtils okHttpUtils;

	/**
	 * 注册
	 * 
	 * @param context
	 * @param strName
	 * @param strPass
	 * @param edtConfirm
	 * @param strValidate
	 */
	@Override
	public void register(Context context,JsonCallback<UserRegistEntity> call, 
			@CacheType int cacheType, String strName,
			String strPass, EditText edtConfirm, String strValidate) {

		if (isEmpy(context,strName, strPass, edtConfirm, strValidate)) {
			okHttpUtils = new OKHttpUtils.Builder(context)
			.build();

			// Query values are appended without URL encoding except the password, which goes as
			// its MD5 hash; the log line leaves out the password and code.
			String url = Const.UrlRegisterJson + "&user_name=" + strName
					+ "&password=" + Json.MD5(strPass) + "&code=" + strValidate;
			Log.e("urlRegister", Const.UrlRegisterJson + "&user_name=" + strName);
			Request request = new Request.Builder().url(url).build();
			 okHttpUtils.request(request, cacheType,call);
		}

	}

	private boolean isEmpy(Context context,String strMobile, String strPass,
			EditText edtConfirm, String strValidate){
		// edtConfirm must be non-null; its text is read once up front and compared with strPass in
		// the last check.
		String strConfirm = edtConfirm.getText().toString();
		// Checks run in a fixed order and the first failure returns, so only one toast shows; e.g.
		// an empty code together with a short password reports only the code.
		if (isCondition(context,TextUtils.isEmpty(strMobile), "手机号不能空")) {
			return false;
		}

		if (isCondition(context,strMobile.length() != 11, "请输入11位手机号")) {
			return false;
		}

		if (isCondition(context,TextUtils.isEmpty(strValidate), "请输入验证码")) {
			return false;
		}

		if (isCondition(context,TextUtils.isEmpty(strPass), "密码不能空")) {
			return false;
		}

		if (isCondition(context,TextUtils.isEmpty(strConfirm), "请输入确认密码")) {
			return false;
		}
		// Accepts lengths 6 through 20 inclusive; a 21-character password fails here.
		if (isCondition(context,strPass.length() < 6 || strPass.length() > 20,
				"请输入6-24位密码")) {
			return false;
		}
		if (isCondition(context,!strConfirm.equals(strPass), "两次输入不一致")) {
			edtConfirm.setText("");
			return false;
		}

		return true;
	}
	
	/**
	 * Returns condition unchanged and toasts msg only when condition is true and msg is non-empty,
	 * which lets callers write !isCondition(...) chains where && stops at the first failure.
	 */
	private boolean isCondition(Context context,boolean condition, String msg) {
		if (condition && !TextUtils.isEmpty(msg)) {
			FinalToast.ErrorContext(context,msg);
		}
		return condition;
	}

	/** 
	 * 登录
	 * 
	 * @param context
	 * @param nwHandle
	 * @param uName
	 * @param pass
	 */
	@Override
	public void login(final Context context,final NetWorkHandler nwHandle,final String uName,final String pass){
		// The call below is blocking and runs inside the Runnable handed to TaskExecutor; every
		// outcome reaches the caller as an nwHandle message: 1 success, 2 failure with text in
		// obj, 3 I/O error.
		TaskExecutor.executeTask(new Runnable() {
			
			@Override
			public void run() {
				try {
					OkHttpClient client = new OkHttpClient();

					// The username is URL-encoded as UTF-8 and the password is sent as its MD5
					// hash.
					Request request = new Request.Builder()
							.url(Const.UrlLogin + "&username="
									+ URLEncoder.encode(uName, "utf-8")
									+ "&pwd=" + Json.MD5(pass)).build();

						Response response = client.newCall(request).execute();
					
						if (response.isSuccessful()) {
							String res = response.body().string();
							
							String jsonAnalyze = Json.jsonAnalyze(res, "code");
							// Only a code value of "1" counts as accepted credentials; any other
							// value is reported as message 2.
							if(jsonAnalyze.equals("1")){
								try {

									JSONObject json = new JSONObject(res);
									// The user id goes both to the static Const.usrId and to
									// shared preferences, so later code can read it either way.
									Const.usrId = json.getString("user_id");
									MySharedData
									.sharedata_WriteString(context,
											"user_id",
											json.getString("user_id"));
									MySharedData
									.sharedata_WriteString(context,
											"now_authkey",
											json.getString("authkey"));

									Intent intent = new Intent();
									// 设置Intent的Action属性
									intent.setAction("android.intent.action.VIEW");
									// authkey 后附加过期时间（当前秒数+10，十六进制）
									long t = (System.currentTimeMillis() / 1000)
											+ 10;
									String authkey = MySharedData
											.sharedata_ReadString(context, "now_authkey")
											+ Integer.toHexString((int) t);
									// 设置Intent的data属性
									Uri content_url = Uri
											.parse(Const.UrlLogin1 + authkey);
									intent.setData(content_url);
									
								} catch (JSONException e) {
									e.printStackTrace();
									Message msg = new Message();
									msg.what = 2;
									msg.obj = "数据异常";
									nwHandle.sendMessage(msg);
									// Returning here skips saving the name and password and skips
									// the success message, so a malformed reply leaves no
									// credentials stored.
									return;
								}
								MySharedData.sharedata_WriteString(context, "uname",
										uName);
								MySharedData.sharedata_WriteString(context, "pass", pass);
								nwHandle.sendEmptyMessage(1);
							}else{
								Message msg = new Message();
								msg.what = 2;
								msg.obj = "账号或密码错误";
								nwHandle.sendMessage(msg);
							}
							
							
						} else {
							response.body().close();
							nwHandle.sendMessage(nwHandle.obtainMessage(2,
											"Unexpected code" + request));
						}

				} catch (IOException e) {
					e.printStackTrace();
					nwHandle.sendEmptyMessage(3);
				}
				
			}
		});
	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 * @param oldPass
	 * @param newPass
	 */
	@Override
	public void modifyPass(Context context,JsonCallback<UserModifyEntity> call, 
			int cacheType, String oldPass, String newPass) {

		// Both fields must be non-empty before the format checks run; an empty old password stops
		// the chain with a single toast.
		if (!isCondition(context,TextUtils.isEmpty(oldPass), "请输入原密码")
				&& !isCondition(context,TextUtils.isEmpty(newPass), "请输入新密码")) {
			if (!isCondition(context,!Utilstr.regular(newPass, null),"请输入字母加数字组合的密码")
					&& !isCondition(context,TextUtils.isEmpty(newPass), "两次密码输入不一致")) {
				okHttpUtils = new OKHttpUtils.Builder(context)
				.build();
				
				Request request = new Request.Builder()
				.url(Const.UrlModifyJson + "&user_name=" + MySharedData.sharedata_ReadString(context, "uname")
						+ "&old_password=" + Json.MD5(oldPass) + "&password=" + Json.MD5(newPass)).build();
				okHttpUtils.request(request, cacheType,call);

			}
		}

	}

	/**
	 * 忘记密码第一步
	 * 
	 * @param context
	 * @param strMobile
	 * @param strVFCode
	 */
	@Override
	public void retrievePass(Context context,JsonCallback<UserForgetEntity> call, 
			int cacheType, String strMobile, String strVFCode) {
		// Because && short-circuits, strMobile.length() runs only once strMobile is known to be
		// non-empty, and TextUtils.isEmpty also catches null.
		if (!isCondition(context,TextUtils.isEmpty(strMobile), "请输入手机号")
				&& !isCondition(context,strMobile.length() != 11, "请输入11位手机号")
				&& !isCondition(context,TextUtils.isEmpty(strVFCode), "请输入验证码")) {

			okHttpUtils = new OKHttpUtils.Builder(context)
					.build();
			
			Request request = new Request.Builder()
					.url(Const.UrlForgetFirstJson + "&user_name=" + strMobile
							+ "&code=" + strVFCode).build();
			Log.e("UrlForgetFirstJson", Const.UrlForgetFirstJson + "&user_name=" + strMobile
					+ "&code=" + strVFCode);
			okHttpUtils.request(request, cacheType,call);

		}
	}

	/**
	 * 忘记密码第二步
	 * 
	 * @param context
	 * @param jsonCallback
	 * @param cacheType
	 * @param newPass
	 * @param strConfirmPass
	 * @param mobile
	 */
	@Override
	public void retrievePassNext(Context context,JsonCallback<UserForgetEntity> jsonCallback,
			int cacheType, String newPass, String strConfirmPass,
			String mobile) {
		// Checks in order: both fields present, new password 6 to 20 characters, Utilstr.regular
		// accepts it, then both entries match; e.g. a 5-character entry stops at the length toast.
		if (!isCondition(context,TextUtils.isEmpty(newPass), "请输入密码")
				&& !isCondition(context,TextUtils.isEmpty(strConfirmPass), "请输再次输入密码")
				&& !isCondition(context,newPass.length() < 6 || newPass.length() > 20,
						"请输入6-20位密码")
				&& !isCondition(context,!Utilstr.regular(newPass, null), "请输入字母加数字组合的密码")
				&& !isCondition(context,!strConfirmPass.equals(newPass), "两次密码输入不一致")) {

			okHttpUtils = new OKHttpUtils.Builder(context)
					.build();
			
			Request request = new Request.Builder()
					.url(Const.UrlForgetNextJson + "&user_name=" + mobile
							+ "&password=" + Json.MD5(newPass)).build();
			Log.e("nextForget",
					Const.UrlForgetNextJson + "&user_name=" + mobile);
			okHttpUtils.request(request, cacheType,jsonCallback);

		}

	}


}
