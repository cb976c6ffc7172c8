package com.app.tqmj.util;

import android.widget.EditText;

/** 对系统自带的view组件做扩展 */
public class ViewUtil {
	/**
	 * 1 判断字符串内容 是否为空
	 * 
	 * <pre>
	 *   ""   =>   true
	 *   " "  =>   false
	 *   " d"  =>   false
	 *   "  "=>   false
	 *   str为null also TRUE
	 * </pre>
	 * 
	 * @param str 字符串对象
	 * @return ：0 null ,"", true ,otherwise false
	 */
	public static boolean StrContentIsEmpy(String str) {
		// Only null and "" count as empty; whitespace-only text counts as content.
		if (str == null || str.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 2 edittext控件的 大于小于判断 &nbsp;
	 * 
	 * @param edt
	 * @param max
	 *            :valide argument Max>0 &nbsp;
	 * @param type
	 *            :0 GE | 1 LE | 2 EQ &nbsp;
	 * @return GE | LE | EQ | NotEmpy true. &nbsp;
	 */
	public static boolean EdtViewContentThan_Less(EditText edt, int max,
			int type) {
		boolean isTrue = false;
		String edtValue = edt.getText().toString();
		if (edtValue != null) {
			// When max is 0 or less, type is ignored and only non-emptiness is checked.
			if (max <= 0) {
				if (StrContentIsEmpy(edtValue)) {
					isTrue = false;
				} else {
					isTrue = true;
				}
			} else {
				// Type 0 means length >= max, 1 means <= max, 2 means == max, and any other value
				// means non-empty. With "abc" and max 3, types 0, 1 and 2 all give true.
				if (type == 0) {
					if (edtValue.length() < max) {
						isTrue = false;
					} else {
						isTrue = true;
					}
				} else if (type == 1) {
					if (edtValue.length() > max) {
						isTrue = false;
					} else {
						isTrue = true;
					}
				} else if (type == 2) {
					if (edtValue.length() != max) {
						isTrue = false;
					} else {
						isTrue = true;
					}
				} else {
					if (StrContentIsEmpy(edtValue)) {
						isTrue = false;
					} else {
						isTrue = true;
					}
				}
			}
		}
		return isTrue;
	}
}
