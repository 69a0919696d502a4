/*
 * Connects StatusFragment's status and chrono fields to views found in the given source. bind
 * looks up each required id and casts it to the field's type, and unbind sets both fields back to
 * null so the fragment keeps no views afterwards.
 */
package com.evranix.frameworks.perferences;

import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evranix.R;

public class StatusFragment$$ViewBinder<T extends com.evranix.frameworks.perferences.StatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife reports when the id is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.linear_status_call, "field 'status'");
    target.status = (RelativeLayout) finder.castView(view, R.id.linear_status_call, "field 'status'");
    view = finder.findRequiredView(source, R.id.chrono, "field 'chrono'");
    target.chrono = (Chronometer) finder.castView(view, R.id.chrono, "field 'chrono'");
  }

  @Override
  public void unbind(T target) {
    target.status = null;
    target.chrono = null;
  }
}
