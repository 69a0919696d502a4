/*
 * Connects LanguageListFragment's view fields to the views of an inflated layout by id, and wires
 * the done icon's click. bind looks up each id in source with findRequiredView, which fails if the
 * view is absent, and casts the view into the matching field. Clicks on notifyview_count go
 * through a DebouncingOnClickListener to onSelect, so rapid repeat taps are dropped. unbind clears
 * the same six fields, so the fragment holds no views after they are gone.
 */
package com.evranix.mains.signup;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

public class LanguageListFragment$$ViewBinder<T extends LanguageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
    target.rvToDoList = finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.notifyview_count, "field 'notifyviewCount' and method 'onSelect'");
    target.notifyviewCount = finder.castView(view, R.id.notifyview_count, "field 'notifyviewCount'");
    // The listener captures target, so each tap runs onSelect on the fragment that was bound.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onSelect();
          }
        });
    view = finder.findRequiredView(source, R.id.ActionBarUser, "field 'actionBarUser'");
    target.actionBarUser = finder.castView(view, R.id.ActionBarUser, "field 'actionBarUser'");
  }

  @Override public void unbind(T target) {
    // Must clear every field that bind set; a field added to bind needs a matching line here.
    target.rvToDoList = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.notifyviewCount = null;
    target.actionBarUser = null;
  }
}
