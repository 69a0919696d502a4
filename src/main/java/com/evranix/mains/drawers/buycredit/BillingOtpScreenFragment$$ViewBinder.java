/*
 * Wires the OTP fragment's four view fields to their layout views through the ButterKnife finder
 * when bind runs, and nulls them again in unbind once the fragment's view is torn down.
 */
package com.evranix.mains.drawers.buycredit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class BillingOtpScreenFragment$$ViewBinder<T extends com.evranix.mains.drawers.buycredit.BillingOtpScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source view, naming the field in the
    // message, so binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.edit_opt, "field 'editText_opt'");
    target.editText_opt = finder.castView(view, R.id.edit_opt, "field 'editText_opt'");
    view = finder.findRequiredView(source, R.id.time_resend, "field 'timeResend'");
    target.timeResend = finder.castView(view, R.id.time_resend, "field 'timeResend'");
    view = finder.findRequiredView(source, R.id.tv_verify, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_verify, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment object
    // itself lives on.
    target.editText_opt = null;
    target.timeResend = null;
    target.tv_next = null;
    target.text2 = null;
  }
}
