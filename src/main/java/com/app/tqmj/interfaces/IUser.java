/*
 * Declares the account operations: registration, password change, a two-step password reset and
 * login. The first four take a JsonCallback for the parsed server reply plus a cache mode, while
 * login reports back through a NetWorkHandler instead.
 */
package com.app.tqmj.interfaces;

import android.content.Context;
import android.widget.EditText;

import com.app.tqmj.entity.UserForgetEntity;
import com.app.tqmj.entity.UserModifyEntity;
import com.app.tqmj.entity.UserRegistEntity;
import com.app.tqmj.util.NetWorkHandler;

import git.dzc.okhttputilslib.CacheType;
import git.dzc.okhttputilslib.JsonCallback;

public interface IUser {

	/**
	 * The confirmation password comes as the EditText itself, so an implementation can both read
	 * the field and change it.
	 */
	void register(Context context,JsonCallback<UserRegistEntity> call,@CacheType int cacheType, String strName,
			String strPass, EditText edtConfirm, String strValidate);

	void modifyPass(Context context,JsonCallback<UserModifyEntity> call,@CacheType int cacheType, String oldPass,
			String newPass);

	void retrievePass(Context context,JsonCallback<UserForgetEntity> call,@CacheType int cacheType, String strMobile,
			String strVFCode);

	void retrievePassNext(Context context,JsonCallback<UserForgetEntity> jsonCallback,@CacheType int cacheType,
			String newPass, String strConfirmPass, String mobile);


	void login(Context context,NetWorkHandler nwHandle,String uName,String pass);
	
}
