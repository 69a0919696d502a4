/*
 * Connects PreferenceScreenFragment's annotated fields to the views in its layout and routes view
 * events to the fragment's handler methods. bind looks up each required view by id, casts it to
 * the field's type and stores it on the target. For the three gender radio buttons and the
 * location field it also attaches click listeners, and for the location field it adds a text
 * watcher that calls onTouchLocation on each text change. unbind clears the same fifteen fields,
 * so the fragment holds no references to a destroyed view hierarchy.
 */
package com.evranix.mains.perference;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

/**
 * Butter Knife view binder for {@link PreferenceScreenFragment}.
 *
 * @param <T> Fragment to inject views into.
 */
public class PreferenceScreenFragment$$ViewBinder<T extends PreferenceScreenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the fragment's views and wires its click and text-change handlers.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused whenever a view also needs a listener, so a single lookup serves both the field cast
    // and the listener setup.
    View view;
    // findRequiredView throws with the quoted description if the id is missing from source.
    // castView then casts to the field's declared type and throws with the same description if the
    // type does not match.
    target.nestedscroll = finder.castView((View) finder.findRequiredView(source, R.id.nestedscroll, "field 'nestedscroll'"), R.id.nestedscroll, "field 'nestedscroll'");
    target.genderHeader = finder.castView((View) finder.findRequiredView(source, R.id.gender_header, "field 'genderHeader'"), R.id.gender_header, "field 'genderHeader'");
    view = (View) finder.findRequiredView(source, R.id.checkbox_male, "field 'checkboxMale' and method 'maleclick'");
    target.checkboxMale = finder.castView(view, R.id.checkbox_male, "field 'checkboxMale'");
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so one tap runs maleclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.maleclick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.checkbox_female, "field 'checkboxFemale' and method 'femaleclick'");
    target.checkboxFemale = finder.castView(view, R.id.checkbox_female, "field 'checkboxFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.femaleclick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.checkbox_both, "field 'checkboxBoth' and method 'bothclick'");
    target.checkboxBoth = finder.castView(view, R.id.checkbox_both, "field 'checkboxBoth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bothclick();
      }
    });
    target.textAgebetween = finder.castView((View) finder.findRequiredView(source, R.id.textAgebetween, "field 'textAgebetween'"), R.id.textAgebetween, "field 'textAgebetween'");
    target.textRangeview = finder.castView((View) finder.findRequiredView(source, R.id.textRangeview, "field 'textRangeview'"), R.id.textRangeview, "field 'textRangeview'");
    target.rangebar = finder.castView((View) finder.findRequiredView(source, R.id.rangebar, "field 'rangebar'"), R.id.rangebar, "field 'rangebar'");
    target.textClose = finder.castView((View) finder.findRequiredView(source, R.id.text_close, "field 'textClose'"), R.id.text_close, "field 'textClose'");
    target.imgCity = finder.castView((View) finder.findRequiredView(source, R.id.img_city, "field 'imgCity'"), R.id.img_city, "field 'imgCity'");
    // The location field has three bindings, so its description names the field and both handler
    // methods.
    view = (View) finder.findRequiredView(source, R.id.location, "field 'edit_location', method 'cityclick', and method 'onTouchLocation'");
    target.edit_location = finder.castView(view, R.id.location, "field 'edit_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cityclick();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only this callback forwards to the fragment. The other two are required by TextWatcher and
      // do nothing.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTouchLocation();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    target.country_spinner = finder.castView((View) finder.findRequiredView(source, R.id.country_spinner, "field 'country_spinner'"), R.id.country_spinner, "field 'country_spinner'");
    target.mCountryCode = finder.castView((View) finder.findRequiredView(source, R.id.country_text, "field 'mCountryCode'"), R.id.country_text, "field 'mCountryCode'");
    target.countrySectionHeading = finder.castView((View) finder.findRequiredView(source, R.id.country_sec_header, "field 'countrySectionHeading'"), R.id.country_sec_header, "field 'countrySectionHeading'");
    target.fab_done = finder.castView((View) finder.findRequiredView(source, R.id.fab_done, "field 'fab_done'"), R.id.fab_done, "field 'fab_done'");
  }

  /**
   * Reset all the {@code T}'s fields that were injected by {@link #bind}.
   */
  @Override public void unbind(final T target) {
    // Mirrors every assignment in bind. The fragment calls unbind from onDestroyView.
    target.nestedscroll = null;
    target.genderHeader = null;
    target.checkboxMale = null;
    target.checkboxFemale = null;
    target.checkboxBoth = null;
    target.textAgebetween = null;
    target.textRangeview = null;
    target.rangebar = null;
    target.textClose = null;
    target.imgCity = null;
    target.edit_location = null;
    target.country_spinner = null;
    target.mCountryCode = null;
    target.countrySectionHeading = null;
    target.fab_done = null;
  }
}
