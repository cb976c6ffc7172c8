/*
 * Binds each view field of a UserNativeFragment to the view with the matching id, found through
 * the Finder in source, and sends clicks on ten of those views to the target's OnMyClick. bind
 * must run before the fragment reads any of these fields. unbind sets them all back to null so the
 * target no longer holds the view tree. Every lookup is required, so a layout without one of these
 * ids makes bind fail instead of leaving a field null.
 */
package com.app.tqmj.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.tqmj.R;

public class UserNativeFragment$$ViewBinder<T extends UserNativeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every id. Each id is looked up, cast into its field and, if
   * clickable, given a listener, all before the next lookup overwrites view. The quoted
   * description passed to the finder only names the field and method in its error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'OnMyClick'");
    target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
    // DebouncingOnClickListener calls doClick, which passes on the clicked view so OnMyClick can
    // tell the sources apart by getId(). The same forwarding is repeated for every clickable id
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    // ll_left gets no listener; the fragment only hides it.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'OnMyClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    // Text views get no listener; the fragment fills them after the user data arrives.
    view = finder.findRequiredView(source, R.id.tv_user_level, "field 'tvUserLevel'");
    target.tvUserLevel = finder.castView(view, R.id.tv_user_level, "field 'tvUserLevel'");
    // Qqq is clickable and takes the same OnMyClick path as the rows around it.
    view = finder.findRequiredView(source, R.id.qqq, "field 'Qqq' and method 'OnMyClick'");
    target.Qqq = finder.castView(view, R.id.qqq, "field 'Qqq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'OnMyClick'");
    target.llCollection = finder.castView(view, R.id.ll_collection, "field 'llCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shopcart, "field 'llShopCart' and method 'OnMyClick'");
    target.llShopCart = finder.castView(view, R.id.ll_shopcart, "field 'llShopCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'OnMyClick'");
    target.llCustomerService = finder.castView(view, R.id.ll_customer_service, "field 'llCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_modify_pass, "field 'llModifyPass' and method 'OnMyClick'");
    target.llModifyPass = finder.castView(view, R.id.ll_modify_pass, "field 'llModifyPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'OnMyClick'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    // title is a plain TextView field that initView fills; it has no click handling.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_fund_manage, "field 'llFund_manage' and method 'OnMyClick'");
    target.llFund_manage = finder.castView(view, R.id.ll_fund_manage, "field 'llFund_manage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_recommend, "field 'llMyRecommend' and method 'OnMyClick'");
    target.llMyRecommend = finder.castView(view, R.id.ll_my_recommend, "field 'llMyRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    // castView's result type comes from the field it is assigned to, so the view behind each id in
    // the layout must match that field's declared type, here WebView.
    view = finder.findRequiredView(source, R.id.null_web, "field 'nullWeb'");
    target.nullWeb = finder.castView(view, R.id.null_web, "field 'nullWeb'");
    view = finder.findRequiredView(source, R.id.tv_user_integral_code, "field 'tvUserIntegralCode'");
    target.tvUserIntegralCode = finder.castView(view, R.id.tv_user_integral_code, "field 'tvUserIntegralCode'");
    view = finder.findRequiredView(source, R.id.tv_user_balance_code, "field 'tvUserBalanceCode'");
    target.tvUserBalanceCode = finder.castView(view, R.id.tv_user_balance_code, "field 'tvUserBalanceCode'");
  }

  /**
   * Clears every field that bind set, in the same order, so a field added to bind must also be
   * nulled here. The click listeners attached to the views are not removed.
   */
  @Override public void unbind(T target) {
    target.llOrder = null;
    target.llLeft = null;
    target.btnCommit = null;
    target.tvUserLevel = null;
    target.Qqq = null;
    target.llCollection = null;
    target.llShopCart = null;
    target.tvUserName = null;
    target.llRight = null;
    target.llCustomerService = null;
    target.llModifyPass = null;
    target.llAddress = null;
    target.title = null;
    target.llFund_manage = null;
    target.llMyRecommend = null;
    target.nullWeb = null;
    target.tvUserIntegralCode = null;
    target.tvUserBalanceCode = null;
  }
}
