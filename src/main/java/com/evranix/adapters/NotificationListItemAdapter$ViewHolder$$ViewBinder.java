/*
 * Looks up the five views of one notification row by resource id and assigns them to the holder's
 * fields, failing if any id is missing from the row layout. castView converts each found view to
 * the declared field type, and unbind clears all five fields to null so the holder keeps no view
 * references.
 */
package com.evranix.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.evranix.R;

public class NotificationListItemAdapter$ViewHolder$$ViewBinder<T extends NotificationListItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // cardview_layout is bound to a CardView field, so the view with that id must be a CardView
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.cardview_layout, "field 'cardviewLayout'");
    target.cardviewLayout = finder.castView(view, R.id.cardview_layout, "field 'cardviewLayout'");
    view = finder.findRequiredView(source, R.id.linear_list_item, "field 'linearListItem'");
    target.linearListItem = finder.castView(view, R.id.linear_list_item, "field 'linearListItem'");
    view = finder.findRequiredView(source, R.id.contact_picture, "field 'contactPicture'");
    target.contactPicture = finder.castView(view, R.id.contact_picture, "field 'contactPicture'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
  }

  @Override public void unbind(T target) {
    target.cardviewLayout = null;
    target.linearListItem = null;
    target.contactPicture = null;
    target.date = null;
    target.contactName = null;
  }
}
