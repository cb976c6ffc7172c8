/*
 * Binds the four views of the order-detail page to OrderDetailActivity's fields and sends taps on
 * the left and right title-bar areas to OnMyClick; unbind nulls the same four fields.
 */
package com.app.tqmj.activity.user;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.tqmj.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_left,
				"field 'llLeft' and method 'OnMyClick'");
		target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnMyClick(p0);
			}
		});
		// title and webView are bound only as fields; the activity later replaces title's text
		// with the loaded page's headline.
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.web, "field 'webView'");
		target.webView = finder.castView(view, R.id.web, "field 'webView'");
		view = finder.findRequiredView(source, R.id.ll_right,
				"field 'llRight' and method 'OnMyClick'");
		target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnMyClick(p0);
			}
		});
	}

	/**
	 * Leaves the WebView itself untouched; only the activity's reference to it is dropped.
	 */
	@Override
	public void unbind(T target) {
		target.llLeft = null;
		target.title = null;
		target.webView = null;
		target.llRight = null;
	}

}
