/*
 * Binds the five views of the billing number-entry layout to BillingNumberInsertFragment's fields,
 * each looked up as a required view by id and cast to the field's type. The mobile number goes to
 * the MobileNumberEntry widget. unbind nulls the same five fields; the fragment triggers it from
 * onDestroyView so a destroyed view is not kept.
 */
package com.evranix.mains.drawers.buycredit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.models.mobilenumber.MobileNumberEntry;

public class BillingNumberInsertFragment$$ViewBinder<T extends com.evranix.mains.drawers.buycredit.BillingNumberInsertFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.TermCondition, "field 'termCondition'");
    target.termCondition = finder.castView(view, R.id.TermCondition, "field 'termCondition'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumberEntry'");
    target.mobileNumberEntry = finder.castView(view, R.id.mobile_number, "field 'mobileNumberEntry'");
    view = finder.findRequiredView(source, R.id.next, "field 'nextTextView'");
    target.nextTextView = finder.castView(view, R.id.next, "field 'nextTextView'");
    view = finder.findRequiredView(source, R.id.bck, "field 'bck'");
    target.bck = finder.castView(view, R.id.bck, "field 'bck'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Must mirror bind field for field, or a view stays referenced after its layout is torn down.
   */
  @Override public void unbind(T target) {
    target.termCondition = null;
    target.mobileNumberEntry = null;
    target.nextTextView = null;
    target.bck = null;
    target.toolbar = null;
  }
}
