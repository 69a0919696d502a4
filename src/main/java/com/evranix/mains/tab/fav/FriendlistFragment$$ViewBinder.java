/*
 * Connects the three views that FriendlistFragment marks with @Bind: bind finds each required id
 * in the inflated source through the ButterKnife finder, casts it to the field's type and stores
 * it on the target, and unbind clears the same fields.
 */
package com.evranix.mains.tab.fav;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class FriendlistFragment$$ViewBinder<T extends FriendlistFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
    target.rvToDoList = finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
    view = finder.findRequiredView(source, R.id.noChatHistory, "field 'noChatHistory'");
    target.noChatHistory = finder.castView(view, R.id.noChatHistory, "field 'noChatHistory'");
  }

  /**
   * Runs when the fragment calls ButterKnife.unbind in onDestroyView, so callbacks that arrive
   * later find these fields null.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.rvToDoList = null;
    target.noChatHistory = null;
  }
}
