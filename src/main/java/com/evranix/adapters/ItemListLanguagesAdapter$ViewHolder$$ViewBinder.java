/*
 * Looks up the four views of one language row by resource id and stores them in the holder's
 * fields, and unbind sets the same four fields back to null. findRequiredView fails when an id is
 * absent from the row, and castView converts the found view to the field's declared type.
 */
package com.evranix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class ItemListLanguagesAdapter$ViewHolder$$ViewBinder<T extends ItemListLanguagesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linear_layout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.img_checked, "field 'imgChecked'");
    target.imgChecked = finder.castView(view, R.id.img_checked, "field 'imgChecked'");
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.tv_language, "field 'tvLanguage'");
    // No cast is made here because viewBar is declared as a plain View.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.imgChecked = null;
    target.tvLanguage = null;
    target.viewBar = null;
  }
}
