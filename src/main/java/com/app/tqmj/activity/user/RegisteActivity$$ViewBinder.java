/*
 * Wires RegisteActivity's ten view fields to their layout views by id, routes clicks on the
 * validate button, commit button and left header view into target.OnClick, and clears every field
 * again in unbind.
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

public class RegisteActivity$$ViewBinder<T extends RegisteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is not found under
   * source, so all ten views must exist in the layout. castView then hands each view back typed to
   * match the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_validate, "field 'btnValidate' and method 'OnClick'");
    target.btnValidate = finder.castView(view, R.id.btn_validate, "field 'btnValidate'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing the
    // view on. OnClick then dispatches on the view id, so the same listener shape serves all three
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'OnClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
    target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view = finder.findRequiredView(source, R.id.reset_username, "field 'edtUname'");
    target.edtUname = finder.castView(view, R.id.reset_username, "field 'edtUname'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'OnClick'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.reset_new_password, "field 'edtPass'");
    target.edtPass = finder.castView(view, R.id.reset_new_password, "field 'edtPass'");
    view = finder.findRequiredView(source, R.id.reset_confirm_password, "field 'edtConfirm'");
    target.edtConfirm = finder.castView(view, R.id.reset_confirm_password, "field 'edtConfirm'");
    view = finder.findRequiredView(source, R.id.reset_validate_num, "field 'edtValidate'");
    target.edtValidate = finder.castView(view, R.id.reset_validate_num, "field 'edtValidate'");
  }

  /**
   * unbind nulls exactly the fields that bind assigned, so the activity keeps no view references
   * after teardown. The click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnValidate = null;
    target.tvTitle = null;
    target.btnCommit = null;
    target.tvRegist = null;
    target.edtUname = null;
    target.llLeft = null;
    target.llRight = null;
    target.edtPass = null;
    target.edtConfirm = null;
    target.edtValidate = null;
  }
}
