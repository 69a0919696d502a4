/*
 * Connects the debug screen's view fields to the views in its layout and releases them again. bind
 * finds each required view by resource id on the source, casts it into the matching field of the
 * target, and routes clicks on the two radio buttons to prodclick and stagingclick. unbind sets
 * the same fields back to null. ButterKnife.bind in the activity's onCreate drives bind, and
 * ButterKnife.unbind in its onDestroy drives unbind, so the fields hold views only between those
 * two calls.
 */
package com.evranix.mains.signup;

import android.view.View;

import com.evranix.R;

// Generated code from Butter Knife. Do not modify!
public class DebugPreferencesActivity$$ViewBinder<T extends com.evranix.mains.signup.DebugPreferencesActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each lookup names the field. ButterKnife uses it in the exception
   * it throws when a required id is missing from the layout or the view cannot be cast to the
   * field's type, so a layout change fails here with the field named.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
    // This description names both the field and the click method because this one view serves
    // both. The view is cast into checkboxProd and also gets the listener below.
    view = finder.findRequiredView(source, R.id.checkbox_prod, "field 'checkboxProd' and method 'prodclick'");
    target.checkboxProd = finder.castView(view, R.id.checkbox_prod, "field 'checkboxProd'");
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so a quick double tap calls prodclick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.prodclick();
        }
      });
    // The staging button is wired the same way as the production button: it is stored in
    // checkboxStaging and its clicks go through a debouncing listener to stagingclick.
    view = finder.findRequiredView(source, R.id.checkbox_staging, "field 'checkboxStaging' and method 'stagingclick'");
    target.checkboxStaging = finder.castView(view, R.id.checkbox_staging, "field 'checkboxStaging'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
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
   * Nulling every field keeps the activity from holding view references after it is destroyed.
   * Click listeners set in bind stay attached to the views themselves.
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
