/*
 * Looks up each of the fragment's eight bound views in the source view by its resource id, casts
 * it to the field's type and stores it on the target. unbind sets the same eight fields back to
 * null. The fragment calls ButterKnife.bind when its view is created and unbind when the view is
 * destroyed, so the fields are usable only between those calls.
 */
package com.evranix.mains.userdetail.profilepicture;

import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

// Generated code from Butter Knife. Do not modify!
public class ProfilepictureDisplayFragment$$ViewBinder<T extends com.evranix.mains.userdetail.profilepicture.ProfilepictureDisplayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted field name goes
    // into that error message; castView does the same on a type mismatch.
    view = finder.findRequiredView(source, R.id.image_profile, "field 'imageProfile'");
    target.imageProfile = finder.castView(view, R.id.image_profile, "field 'imageProfile'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.notifyview_count_main, "field 'notifyviewCount'");
    target.notifyviewCount = finder.castView(view, R.id.notifyview_count_main, "field 'notifyviewCount'");
    view = finder.findRequiredView(source, R.id.ActionBarUser, "field 'actionbarSpinner'");
    target.actionbarSpinner = finder.castView(view, R.id.ActionBarUser, "field 'actionbarSpinner'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'avLoadingIndicatorView'");
    target.avLoadingIndicatorView = finder.castView(view, R.id.progressbar, "field 'avLoadingIndicatorView'");
  }

  /**
   * Clearing the fields drops references to the destroyed view hierarchy, which matters because
   * the fragment is retained across configuration changes.
   */
  @Override public void unbind(T target) {
    target.imageProfile = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.notifyviewCount = null;
    target.actionbarSpinner = null;
    target.progressLayout = null;
    target.avLoadingIndicatorView = null;
  }
}
