/*
 * Binds the redeem screen's URL field and its container from the inflated layout into a
 * RedeemListFragment, and clears both again. bind looks up each id in the source and fails with
 * the quoted field text if a view is absent. unbind nulls the same two fields.
 */
package com.evranix.mains.drawers.redeem;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evranix.R;

public class RedeemListFragment$$ViewBinder<T extends RedeemListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_url, "field 'textview_url'");
    target.textview_url = finder.castView(view, R.id.textview_url, "field 'textview_url'");
    // The MyAccountDetail id fills the field linearLayout; the quoted text is only the name used
    // in the failure message.
    view = finder.findRequiredView(source, R.id.MyAccountDetail, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.MyAccountDetail, "field 'linearLayout'");
  }

  @Override public void unbind(T target) {
    target.textview_url = null;
    target.linearLayout = null;
  }
}
