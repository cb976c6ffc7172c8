/*
 * Read-only holder of a numeric code and a message, with no setters.
 */
package com.app.tqmj.entity;

public class UserModifyEntity{
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
