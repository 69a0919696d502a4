/*
 * Binds the six view fields of a BlockUsersFragment from a layout and clears them again, so the
 * fragment's fields are usable only between these two calls. bind looks up each required view in
 * source by resource id and casts it into the matching target field. unbind sets the same six
 * fields back to null.
 */
package com.evranix.mains.drawers.blockuser;

import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class BlockUsersFragment$$ViewBinder<T extends BlockUsersFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast to the field's type, and the quoted
   * field name is the label passed for that field's error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
    target.coordinateLayout = finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
    view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
    target.rvToDoList = finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'noChatHistory'");
    target.noChatHistory = finder.castView(view, R.id.emptyTextView, "field 'noChatHistory'");
    view = finder.findRequiredView(source, R.id.emptyRl, "field 'emptyRelativeLayout'");
    target.emptyRelativeLayout = finder.castView(view, R.id.emptyRl, "field 'emptyRelativeLayout'");
    view = finder.findRequiredView(source, R.id.gifview, "field 'gifImageView'");
    target.gifImageView = finder.castView(view, R.id.gifview, "field 'gifImageView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears exactly the fields bind filled, so the fragment holds no views after its view is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.coordinateLayout = null;
    target.rvToDoList = null;
    target.noChatHistory = null;
    target.emptyRelativeLayout = null;
    target.gifImageView = null;
    target.swipeRefreshLayout = null;
  }
}
