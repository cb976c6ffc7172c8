/*
 * Connects ForgetActivity's fields to its views. Each view is looked up by id as required and cast
 * into its field. ll_left, btn_validate and btn_login get debouncing listeners that all forward to
 * MyOnClick, which tells them apart by view id. ll_right is bound without a listener. unbind nulls
 * all seven fields.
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

public class ForgetActivity$$ViewBinder<T extends com.app.tqmj.activity.user.ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_modile, "field 'edtModile'");
    target.edtModile = finder.castView(view, R.id.edt_modile, "field 'edtModile'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'MyOnClick'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_validate, "field 'btnValidate' and method 'MyOnClick'");
    target.btnValidate = finder.castView(view, R.id.btn_validate, "field 'btnValidate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The btn_login view is stored in the btnCommit field, so the id and the field name differ.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnCommit' and method 'MyOnClick'");
    target.btnCommit = finder.castView(view, R.id.btn_login, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The code input uses id reset_validate_num but is stored in edtVaNum.
    view = finder.findRequiredView(source, R.id.reset_validate_num, "field 'edtVaNum'");
    target.edtVaNum = finder.castView(view, R.id.reset_validate_num, "field 'edtVaNum'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    // No listener is set here, so clicks on ll_right do nothing.
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
  }

  /**
   * After this call every field is null, and MyOnClick or the handler must not run afterwards.
   */
  @Override public void unbind(T target) {
    target.edtModile = null;
    target.llLeft = null;
    target.btnValidate = null;
    target.btnCommit = null;
    target.edtVaNum = null;
    target.tvTitle = null;
    target.llRight = null;
  }
}
