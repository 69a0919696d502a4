/*
 * Connects a DebugPreferencesFragment to the views in its inflated layout through ButterKnife's
 * ViewBinder interface. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the target. It also wires the production and staging radio buttons to the
 * fragment's click handlers. unbind clears every field that bind set, so the fragment drops its
 * view references once ButterKnife.unbind runs from its onDestroyView.
 */
package com.evranix.mains.drawers.debug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

public class DebugPreferencesFragment$$ViewBinder<T extends DebugPreferencesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from source, the finder throws and uses the
   * quoted description to name the field. castView likewise fails when the view is not of the
   * field's type. The single local view variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coorLayout'");
    target.coorLayout = finder.castView(view, R.id.coordinate_layout, "field 'coorLayout'");
    view = finder.findRequiredView(source, R.id.nestedscroll, "field 'nestedscroll'");
    target.nestedscroll = finder.castView(view, R.id.nestedscroll, "field 'nestedscroll'");
    view = finder.findRequiredView(source, R.id.versionLayout, "field 'versionInputLayout'");
    target.versionInputLayout = finder.castView(view, R.id.versionLayout, "field 'versionInputLayout'");
    view = finder.findRequiredView(source, R.id.versioninfo, "field 'etversioninfo'");
    target.etversioninfo = finder.castView(view, R.id.versioninfo, "field 'etversioninfo'");
    view = finder.findRequiredView(source, R.id.layout_operator, "field 'textInputLayout'");
    target.textInputLayout = finder.castView(view, R.id.layout_operator, "field 'textInputLayout'");
    view = finder.findRequiredView(source, R.id.etOperatorCode, "field 'etOperator'");
    target.etOperator = finder.castView(view, R.id.etOperatorCode, "field 'etOperator'");
    view = finder.findRequiredView(source, R.id.country_sec_header, "field 'countrySecHeader'");
    target.countrySecHeader = finder.castView(view, R.id.country_sec_header, "field 'countrySecHeader'");
    view = finder.findRequiredView(source, R.id.country_spinner, "field 'country_spinner'");
    target.country_spinner = finder.castView(view, R.id.country_spinner, "field 'country_spinner'");
    view = finder.findRequiredView(source, R.id.country_text, "field 'mCountryCode'");
    target.mCountryCode = finder.castView(view, R.id.country_text, "field 'mCountryCode'");
    view = finder.findRequiredView(source, R.id.country_sec_txt, "field 'country_sec_txt'");
    target.country_sec_txt = finder.castView(view, R.id.country_sec_txt, "field 'country_sec_txt'");
    // The description names both the field and the method because this view feeds both: the found
    // view is cast into the field and then given the click listener.
    view = finder.findRequiredView(source, R.id.checkbox_prod, "field 'checkboxProd' and method 'prodclick'");
    target.checkboxProd = finder.castView(view, R.id.checkbox_prod, "field 'checkboxProd'");
    // DebouncingOnClickListener ignores further clicks until a re-enable task, posted by the first
    // click, has run on the main thread, so a fast double tap runs prodclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.prodclick();
      }
    });
    // Staging follows the same pattern, and both handlers in the fragment uncheck the other button
    // to keep the two exclusive.
    view = finder.findRequiredView(source, R.id.checkbox_staging, "field 'checkboxStaging' and method 'stagingclick'");
    target.checkboxStaging = finder.castView(view, R.id.checkbox_staging, "field 'checkboxStaging'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.stagingclick();
      }
    });
    view = finder.findRequiredView(source, R.id.fabricBox1, "field 'checkboxFabric'");
    target.checkboxFabric = finder.castView(view, R.id.fabricBox1, "field 'checkboxFabric'");
    view = finder.findRequiredView(source, R.id.jsonBox1, "field 'checkboxJSON'");
    target.checkboxJSON = finder.castView(view, R.id.jsonBox1, "field 'checkboxJSON'");
    view = finder.findRequiredView(source, R.id.toastBox1, "field 'checkboxToast'");
    target.checkboxToast = finder.castView(view, R.id.toastBox1, "field 'checkboxToast'");
    view = finder.findRequiredView(source, R.id.otpBox1, "field 'checkboxOTP'");
    target.checkboxOTP = finder.castView(view, R.id.otpBox1, "field 'checkboxOTP'");
    view = finder.findRequiredView(source, R.id.fabric_txt, "field 'Fabrictxt'");
    target.Fabrictxt = finder.castView(view, R.id.fabric_txt, "field 'Fabrictxt'");
    view = finder.findRequiredView(source, R.id.json_log_txt, "field 'JSONtxt'");
    target.JSONtxt = finder.castView(view, R.id.json_log_txt, "field 'JSONtxt'");
    view = finder.findRequiredView(source, R.id.toast_txt, "field 'Toasttxt'");
    target.Toasttxt = finder.castView(view, R.id.toast_txt, "field 'Toasttxt'");
    view = finder.findRequiredView(source, R.id.otp_txt, "field 'OTPtxt'");
    target.OTPtxt = finder.castView(view, R.id.otp_txt, "field 'OTPtxt'");
  }

  /**
   * Nulls the same twenty fields that bind assigns and leaves the click listeners on the views
   * untouched.
   */
  @Override public void unbind(T target) {
    target.coorLayout = null;
    target.nestedscroll = null;
    target.versionInputLayout = null;
    target.etversioninfo = null;
    target.textInputLayout = null;
    target.etOperator = null;
    target.countrySecHeader = null;
    target.country_spinner = null;
    target.mCountryCode = null;
    target.country_sec_txt = null;
    target.checkboxProd = null;
    target.checkboxStaging = null;
    target.checkboxFabric = null;
    target.checkboxJSON = null;
    target.checkboxToast = null;
    target.checkboxOTP = null;
    target.Fabrictxt = null;
    target.JSONtxt = null;
    target.Toasttxt = null;
    target.OTPtxt = null;
  }
}
