/*
 * Connects the eight view fields of an ActivitySearch to views in its inflated layout and lets go
 * of them again. bind looks up each view by id with findRequiredView, then casts it to the field's
 * type with castView. The quoted field name appears only in the error raised when a view is
 * missing or has the wrong type. unbind clears the same eight fields, so bind must run before the
 * fields are used.
 */
package com.evranix.mains.tab.discover;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class ActivitySearch$$ViewBinder<T extends ActivitySearch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'SearchView'");
    target.SearchView = finder.castView(view, R.id.search_view, "field 'SearchView'");
    view = finder.findRequiredView(source, R.id.recycle_view_search, "field 'RecycleViewSearch'");
    target.RecycleViewSearch = finder.castView(view, R.id.recycle_view_search, "field 'RecycleViewSearch'");
    view = finder.findRequiredView(source, R.id.ccv, "field 'ccv'");
    target.ccv = finder.castView(view, R.id.ccv, "field 'ccv'");
    view = finder.findRequiredView(source, R.id.texthint, "field 'txthint'");
    target.txthint = finder.castView(view, R.id.texthint, "field 'txthint'");
    view = finder.findRequiredView(source, R.id.textfound, "field 'textfound'");
    target.textfound = finder.castView(view, R.id.textfound, "field 'textfound'");
    // Field names do not always follow the ids: tws fills noresultText and texthint fills txthint,
    // so a layout id change must be matched here and in the Bind annotations.
    view = finder.findRequiredView(source, R.id.tws, "field 'noresultText'");
    target.noresultText = finder.castView(view, R.id.tws, "field 'noresultText'");
    view = finder.findRequiredView(source, R.id.sad, "field 'sad'");
    target.sad = finder.castView(view, R.id.sad, "field 'sad'");
    view = finder.findRequiredView(source, R.id.twempty, "field 'twempty'");
    target.twempty = finder.castView(view, R.id.twempty, "field 'twempty'");
  }

  /**
   * Nulls every field set in bind, so the activity holds no view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.SearchView = null;
    target.RecycleViewSearch = null;
    target.ccv = null;
    target.txthint = null;
    target.textfound = null;
    target.noresultText = null;
    target.sad = null;
    target.twempty = null;
  }
}
