/*
 * Binds the fragment's six view fields by resource id and clears them again on unbind. bind looks
 * up each view in the source and casts it into the matching field. The quoted description appears
 * in the error ButterKnife raises when a required view is missing or has the wrong type. unbind
 * nulls the same six fields, so the fragment must not touch them afterwards.
 */
package com.evranix.mains.drawers.whofavme;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

import pl.droidsonroids.gif.GifImageView;

public class FavoriteMelistFragment$$ViewBinder<T extends FavoriteMelistFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and every lookup is cast before the next one starts.
    View view;
    view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
    target.coordinateLayout = (CoordinatorLayout) finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
    view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
    target.rvToDoList = (RecyclerView) finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
    // The emptyTextView id is bound to the noChatHistory field, which the fragment uses as its
    // empty-state message.
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'noChatHistory'");
    target.noChatHistory = (TextView) finder.castView(view, R.id.emptyTextView, "field 'noChatHistory'");
    view = finder.findRequiredView(source, R.id.emptyRl, "field 'emptyRelativeLayout'");
    target.emptyRelativeLayout = (RelativeLayout) finder.castView(view, R.id.emptyRl, "field 'emptyRelativeLayout'");
    view = finder.findRequiredView(source, R.id.gifview, "field 'gifImageView'");
    target.gifImageView = (GifImageView) finder.castView(view, R.id.gifview, "field 'gifImageView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.coordinateLayout = null;
    target.rvToDoList = null;
    target.noChatHistory = null;
    target.emptyRelativeLayout = null;
    target.gifImageView = null;
    target.swipeRefreshLayout = null;
  }
}
