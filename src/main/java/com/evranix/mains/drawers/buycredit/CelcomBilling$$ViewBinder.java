/*
 * Binds CelcomBilling's coordinateLayout field to the coordinate_layout view through the
 * ButterKnife finder and nulls it on unbind; findRequiredView throws if that id is absent.
 */
package com.evranix.mains.drawers.buycredit;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class CelcomBilling$$ViewBinder<T extends com.evranix.mains.drawers.buycredit.CelcomBilling> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
    target.coordinateLayout = finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.coordinateLayout = null;
  }
}
