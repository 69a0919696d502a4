/*
 * Connects ChatListFragment's editList field to the editLayoutList view. bind finds the required
 * view and casts it to RelativeLayout, and unbind clears the field again.
 */
package com.evranix.mains.tab.chat;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evranix.R;

public class ChatListFragment$$ViewBinder<T extends ChatListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editLayoutList, "field 'editList'");
    target.editList = (RelativeLayout) finder.castView(view, R.id.editLayoutList, "field 'editList'");
  }

  @Override public void unbind(T target) {
    target.editList = null;
  }
}
