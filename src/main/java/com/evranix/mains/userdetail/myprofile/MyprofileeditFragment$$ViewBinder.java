/*
 * Looks up each view the profile edit fragment needs by its resource id in the given source, casts
 * it to the field's declared type and stores it on the target. It also attaches a click handler on
 * the done icon that calls the target's onSubmit. unbind clears the same thirteen fields so the
 * fragment holds no views after its layout is torn down.
 */
package com.evranix.mains.userdetail.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

public class MyprofileeditFragment$$ViewBinder<T extends com.evranix.mains.userdetail.myprofile.MyprofileeditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from the source, and the quoted text names
   * the field in that error. So a layout missing any of these views fails at bind time rather than
   * with a null field later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_input_view, "field 'txtInputView'");
    target.txtInputView = finder.castView(view, R.id.txt_input_view, "field 'txtInputView'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.ActionBarUser, "field 'actionBarUser'");
    target.actionBarUser = finder.castView(view, R.id.ActionBarUser, "field 'actionBarUser'");
    // This description names both the field and onSubmit because a missing view would break the
    // field and the click binding alike.
    view = finder.findRequiredView(source, R.id.notifyview_count, "field 'notifyviewCount' and method 'onSubmit'");
    target.notifyviewCount = finder.castView(view, R.id.notifyview_count, "field 'notifyviewCount'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap on the done icon submits once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.contactFirstName, "field 'edit_box'");
    target.edit_box = finder.castView(view, R.id.contactFirstName, "field 'edit_box'");
    view = finder.findRequiredView(source, R.id.rvToDoList, "field 'rvToDoList'");
    target.rvToDoList = finder.castView(view, R.id.rvToDoList, "field 'rvToDoList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.hashtags, "field 'interestsHashtag'");
    target.interestsHashtag = finder.castView(view, R.id.hashtags, "field 'interestsHashtag'");
    view = finder.findRequiredView(source, R.id.hashtags1, "field 'hobbiesHashtag'");
    target.hobbiesHashtag = finder.castView(view, R.id.hashtags1, "field 'hobbiesHashtag'");
    view = finder.findRequiredView(source, R.id.hashtags2, "field 'likeshashtag'");
    target.likeshashtag = finder.castView(view, R.id.hashtags2, "field 'likeshashtag'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'");
    target.coordinator = finder.castView(view, R.id.coordinator, "field 'coordinator'");
  }

  /**
   * Fields are nulled in the same set bind filled. Any view field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.txtInputView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.actionBarUser = null;
    target.notifyviewCount = null;
    target.edit_box = null;
    target.rvToDoList = null;
    target.swipeRefreshLayout = null;
    target.interestsHashtag = null;
    target.hobbiesHashtag = null;
    target.likeshashtag = null;
    target.coordinator = null;
  }
}
