/*
 * Wires the password-reset screen's views to ForgetNextActivity's fields and routes taps on the
 * back area and the commit button to its MyOnClick handler. bind runs when the activity calls
 * ButterKnife.bind after setContentView, and unbind clears the same six fields so the activity
 * stops referencing the view tree.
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

public class ForgetNextActivity$$ViewBinder<T extends ForgetNextActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field if the id is absent from
		// the inflated layout, so that layout must contain every id bound here; castView then
		// casts to the field's declared type.
		view = finder.findRequiredView(source, R.id.reset_confirm_password,
				"field 'edtConfirmPass'");
		target.edtConfirmPass = finder.castView(view,
				R.id.reset_confirm_password, "field 'edtConfirmPass'");
		view = finder.findRequiredView(source, R.id.ll_left,
				"field 'llLeft' and method 'MyOnClick'");
		target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
		// Both listeners forward to the same MyOnClick, which tells them apart by view id; the
		// debouncing wrapper guards against rapid repeat taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.MyOnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
		target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
		view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.btn_commit,
				"field 'btnCommit' and method 'MyOnClick'");
		target.btnCommit = finder.castView(view, R.id.btn_commit,
				"field 'btnCommit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.MyOnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.reset_new_password,
				"field 'edtNewPass'");
		target.edtNewPass = finder.castView(view, R.id.reset_new_password,
				"field 'edtNewPass'");
	}

	@Override
	public void unbind(T target) {
		target.edtConfirmPass = null;
		target.llLeft = null;
		target.llRight = null;
		target.tvTitle = null;
		target.btnCommit = null;
		target.edtNewPass = null;
	}

}
