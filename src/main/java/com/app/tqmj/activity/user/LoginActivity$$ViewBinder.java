/*
 * Binds the login screen's ten views to LoginActivity's fields and attaches click handling to the
 * login, register, forgot-password and back views, all routed to myOnClick. bind runs from
 * ButterKnife.bind in onCreate, before any code reads these fields; unbind nulls every field
 * again.
 */
package com.app.tqmj.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.tqmj.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements
		ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup fails with an error naming the quoted field when the id is missing from the
		// login layout, and castView fails if the view is not of the field's type, so the layout
		// and the field types must stay in step.
		view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
		target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
		// The description names both the field and the handler because this view is also wired for
		// clicks below.
		view = finder.findRequiredView(source, R.id.btn_login,
				"field 'btnLogin' and method 'myOnClick'");
		target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
		// Each clickable view gets its own debouncing listener that forwards to the same
		// myOnClick. The handler switches on the view id, so a new clickable view needs both a
		// listener here and a case there.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.myOnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_login,
				"field 'llLogin'");
		target.llLogin = finder.castView(view, R.id.layout_login, "field 'llLogin'");
		view = finder.findRequiredView(source, R.id.layout_web,
				"field 'llWeb'");
		target.llWeb = finder.castView(view, R.id.layout_web, "field 'llWeb'");
		view = finder.findRequiredView(source, R.id.btn_regist,
				"field 'btnRegist' and method 'myOnClick'");
		target.btnRegist = finder.castView(view, R.id.btn_regist,
				"field 'btnRegist'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.myOnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.edt_modile,
				"field 'edtModile'");
		target.edtModile = finder.castView(view, R.id.edt_modile,
				"field 'edtModile'");
		view = finder.findRequiredView(source, R.id.edt_password,
				"field 'edtPassword'");
		target.edtPassword = finder.castView(view, R.id.edt_password,
				"field 'edtPassword'");
		view = finder.findRequiredView(source, R.id.btn_forget_pass,
						"field 'btnForgetPass' and method 'myOnClick'");
		target.btnForgetPass = finder.castView(view, R.id.btn_forget_pass,
				"field 'btnForgetPass'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.myOnClick(p0);
			}

		});
		view = finder.findRequiredView(source, R.id.ll_left,
				"field 'llLeft' and method 'myOnClick'");
		target.llLeft = finder.castView(view, R.id.ll_left,
				"field 'llLeft'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.myOnClick(p0);
			}

		});
	}

	/**
	 * Clears only the fields; the click listeners set in bind stay on the views.
	 */
	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.llRight = null;
		target.btnLogin = null;
		target.llLogin = null;
		target.llWeb = null;
		target.btnRegist = null;
		target.edtModile = null;
		target.edtPassword = null;
		target.btnForgetPass = null;
		target.llLeft = null;
	}

}
