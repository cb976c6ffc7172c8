/*
 * Holds the code and message of the password-recovery response; the fields are only read.
 */
package com.app.tqmj.entity;

/** 找回密码接口返回 */
public class UserForgetEntity {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
