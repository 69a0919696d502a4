/*
 * Binds five view fields of a DrawerActivityClass to views looked up by id in the given source,
 * and clears them again. bind finds each view with findRequiredView and then casts it with
 * castView into the field's declared type. unbind nulls the same five fields, so the target must
 * not use them after unbinding.
 */
package com.evranix.mains.drawers.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.ContentFrameLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class DrawerActivityClass$$ViewBinder<T extends com.evranix.mains.drawers.activity.DrawerActivityClass> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception, rather than returning null, when the id is absent
   * from the source. The quoted field name is only used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.deleteNotifications, "field 'clearAllNotifications'");
    target.clearAllNotifications = finder.castView(view, R.id.deleteNotifications, "field 'clearAllNotifications'");
    view = finder.findRequiredView(source, R.id.coordination_main, "field 'coordinationMain'");
    target.coordinationMain = finder.castView(view, R.id.coordination_main, "field 'coordinationMain'");
    view = finder.findRequiredView(source, R.id.fragmentHolder, "field 'fragmentHolder'");
    target.fragmentHolder = finder.castView(view, R.id.fragmentHolder, "field 'fragmentHolder'");
  }

  /**
   * Clears exactly the fields that bind set; the target keeps no view references after this.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.clearAllNotifications = null;
    target.coordinationMain = null;
    target.fragmentHolder = null;
  }
}
