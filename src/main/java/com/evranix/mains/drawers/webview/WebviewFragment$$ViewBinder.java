/*
 * ButterKnife binder for WebviewFragment: bind looks up R.id.web_view in the given source and
 * assigns it to the fragment's webView field, and unbind clears that field again.
 */
package com.evranix.mains.drawers.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.evranix.R;

public class WebviewFragment$$ViewBinder<T extends com.evranix.mains.drawers.webview.WebviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no web_view, so a
    // layout change surfaces at bind time.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
