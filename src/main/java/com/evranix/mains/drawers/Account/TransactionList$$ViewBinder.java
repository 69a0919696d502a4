/*
 * Connects the four views of the transaction-list layout to the fields of a TransactionList. bind
 * finds each required view by id and casts it to the field's type, with the field name in the
 * error text if the view is missing or has the wrong type. unbind nulls the same four fields, so
 * the fragment stops holding views after its layout goes away. No click handlers are attached.
 */
package com.evranix.mains.drawers.Account;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class TransactionList$$ViewBinder<T extends TransactionList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
    target.coordinateLayout = (CoordinatorLayout) finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // The view with id nohistorytext is stored in the field named nw.
    view = (View) finder.findRequiredView(source, R.id.nohistorytext, "field 'nw'");
    target.nw = (TextView) finder.castView(view, R.id.nohistorytext, "field 'nw'");
  }

  /**
   * Clears exactly the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.coordinateLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.nw = null;
  }
}
