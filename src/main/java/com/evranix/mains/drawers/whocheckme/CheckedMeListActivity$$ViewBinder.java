/*
 * ButterKnife binder for CheckedMeListActivity: bind resolves seven views by id from the source
 * and casts each into the matching activity field, and unbind sets those same seven fields back to
 * null. The quoted field descriptions are used in the error messages, so each should name the
 * field its id fills.
 */
package com.evranix.mains.drawers.whocheckme;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

import pl.droidsonroids.gif.GifImageView;

public class CheckedMeListActivity$$ViewBinder<T extends com.evranix.mains.drawers.whocheckme.CheckedMeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is absent from the inflated layout, so bind either
    // fills every field or stops at the first missing one.
    view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
    target.coordinateLayout = finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
    view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
    target.rvToDoList = finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
    // The emptyTextView id feeds the noChatHistory field, and emptyRl feeds emptyRelativeLayout;
    // ids and field names differ here.
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'noChatHistory'");
    target.noChatHistory = finder.castView(view, R.id.emptyTextView, "field 'noChatHistory'");
    view = finder.findRequiredView(source, R.id.emptyRl, "field 'emptyRelativeLayout'");
    target.emptyRelativeLayout = finder.castView(view, R.id.emptyRl, "field 'emptyRelativeLayout'");
    view = finder.findRequiredView(source, R.id.gifview, "field 'gifImageView'");
    target.gifImageView = finder.castView(view, R.id.gifview, "field 'gifImageView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Mirrors bind: every field set there is cleared here, so a field added to one must be added to
   * the other.
   */
  @Override public void unbind(T target) {
    target.coordinateLayout = null;
    target.rvToDoList = null;
    target.noChatHistory = null;
    target.emptyRelativeLayout = null;
    target.gifImageView = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
