/*
 * Copies the views in a chat-users layout into the matching fields of the fragment and clears them
 * again. bind looks up seven ids and casts each view to its field's type, using the quoted field
 * description in the error raised when a view is missing. unbind sets the same seven fields to
 * null so the fragment no longer holds the torn-down views.
 */
package com.evranix.mains.tab.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class ChatUsersFragment$$ViewBinder<T extends com.evranix.mains.tab.chat.ChatUsersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of leaving a field null, so the layout must contain all seven
    // ids or binding stops at the first missing one.
    view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
    target.coordinateLayout = finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
    view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
    target.rvToDoList = finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
    // Id and field names differ here: emptyTextView fills noChatHistory, and emptyRl below fills
    // emptyRelativeLayout.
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

  @Override
  public void unbind(T target) {
    target.coordinateLayout = null;
    target.rvToDoList = null;
    target.noChatHistory = null;
    target.emptyRelativeLayout = null;
    target.gifImageView = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
