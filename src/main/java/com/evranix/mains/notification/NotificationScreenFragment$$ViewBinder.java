/*
 * Looks up six views in the notification screen's layout by resource id and stores each one, cast
 * to the field's type, in the matching package-visible field of the fragment. unbind clears the
 * same six fields.
 */
package com.evranix.mains.notification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

import pl.droidsonroids.gif.GifImageView;

public class NotificationScreenFragment$$ViewBinder<T extends NotificationScreenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: first find the view under source, then cast it to the
   * field's declared type. The quoted text names the field for error messages, so the emptyRl id
   * reports as 'emptyRelativeLayout'.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
    target.rvToDoList = finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
    view = finder.findRequiredView(source, R.id.noChatHistory, "field 'noChatHistory'");
    target.noChatHistory = finder.castView(view, R.id.noChatHistory, "field 'noChatHistory'");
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
   * Drops every view reference so the fragment no longer holds the destroyed view tree;
   * NotificationScreenFragment calls this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.rvToDoList = null;
    target.noChatHistory = null;
    target.emptyRelativeLayout = null;
    target.gifImageView = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
