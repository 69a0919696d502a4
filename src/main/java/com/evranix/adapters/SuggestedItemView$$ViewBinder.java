/*
 * Binds and clears the two TextView fields of a SuggestedItemView. bind looks up R.id.name and
 * R.id.location as required views and casts them, failing with a message naming the field if
 * either is absent. unbind nulls both fields.
 */
package com.evranix.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class SuggestedItemView$$ViewBinder<T extends SuggestedItemView> implements ButterKnife.ViewBinder<T> {

   public SuggestedItemView$$ViewBinder() {
   }

   public void bind(ButterKnife.Finder finder, T target, Object source) {
       target.textViewName = finder.<TextView>castView(finder.<View>findRequiredView(source,R.id.name , "field 'textViewName'"), R.id.name, "field 'textViewName'");
       target.textViewLcoation = finder.<TextView>castView(finder.<View>findRequiredView(source,R.id.location , "field 'textViewLcoation'"), R.id.location, "field 'textViewLcoation'");
   }

   public void unbind(T target) {
       target.textViewName = null;
       target.textViewLcoation = null;
   }
}
