/*
 * Holds the code and message of the registration response; the fields are only read.
 */
package com.app.tqmj.entity;

/** 注册接口返回 */
public class UserRegistEntity {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
