/*
 * Binds WebviewActivity's webView field to the required web_view view in the given source and
 * nulls it on unbind; bind fails if the layout lacks that id.
 */
package com.evranix.mains.signup;

import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class WebviewActivity$$ViewBinder<T extends WebviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
