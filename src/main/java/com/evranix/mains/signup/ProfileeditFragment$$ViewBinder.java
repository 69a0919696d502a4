/*
 * Attaches ProfileeditFragment's view fields and event handlers to views looked up by id in a
 * given source, and clears those fields again on unbind. bind walks the layout once. Each step
 * finds a required view, casts it to the field's type and stores it on the target. Where a handler
 * is named, it also adds a click listener or text watcher that forwards to a target method. Text
 * watchers call the target's handler on every text change, while click listeners go through
 * ButterKnife's debouncing listener. unbind only nulls the twenty fields, so the listeners added
 * in bind stay on the views.
 */
package com.evranix.mains.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

public class ProfileeditFragment$$ViewBinder<T extends ProfileeditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it, and source is whatever the finder
   * searches, such as a root view. findRequiredView fails with an error that includes the
   * description string when an id is absent, so every id below must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_picture, "field 'contactPicture'");
    target.contactPicture = finder.castView(view, R.id.contact_picture, "field 'contactPicture'");
    // The description names both the field and the handler, so a missing view reports everything
    // that depended on it.
    view = finder.findRequiredView(source, R.id.contactFirstName, "field 'edit_contactName' and method 'onTouchName'");
    target.edit_contactName = finder.castView(view, R.id.contactFirstName, "field 'edit_contactName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {

      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Runs for each edit, including programmatic setText, so typing three characters calls
        // onTouchName three times. The before and after callbacks do nothing.
        target.onTouchName();
      }
    });
    view = finder.findRequiredView(source, R.id.contactAge, "field 'edit_contactAge' and method 'onTouchAge'");
    target.edit_contactAge = finder.castView(view, R.id.contactAge, "field 'edit_contactAge'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {

      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTouchAge();
      }
    });
    view = finder.findRequiredView(source, R.id.fab_submit, "field 'fab_submit' and method 'onfabSubmit'");
    target.fab_submit = finder.castView(view, R.id.fab_submit, "field 'fab_submit'");
    // The debouncing listener drops clicks that arrive before it has re-enabled itself after the
    // previous one, so a rapid double tap normally calls onfabSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onfabSubmit();
      }
    });
    // Both edit_picture and img_photo_pic route to onCameraClick, so either control calls the same
    // handler.
    view = finder.findRequiredView(source, R.id.edit_picture, "field 'fab_edit_pic' and method 'onCameraClick'");
    target.fab_edit_pic = finder.castView(view, R.id.edit_picture, "field 'fab_edit_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nestedscroll, "field 'nestedscroll'");
    target.nestedscroll = finder.castView(view, R.id.nestedscroll, "field 'nestedscroll'");
    view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
    target.coordinateLayout = finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
    // The male and female views each get their own click handler, and choosing between them is
    // left to the target methods.
    view = finder.findRequiredView(source, R.id.male, "field 'maleImageView' and method 'setMaleImageView'");
    target.maleImageView = finder.castView(view, R.id.male, "field 'maleImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setMaleImageView();
      }
    });
    view = finder.findRequiredView(source, R.id.female, "field 'femaleImageView' and method 'setFemaleImageView'");
    target.femaleImageView = finder.castView(view, R.id.female, "field 'femaleImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setFemaleImageView();
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'edit_location' and method 'onTouchLocation'");
    target.edit_location = finder.castView(view, R.id.location, "field 'edit_location'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {

      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTouchLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.contactDOB, "field 'dob_location'");
    target.dob_location = finder.castView(view, R.id.contactDOB, "field 'dob_location'");
    // edit_language carries two bindings on one view: a click calls chooseLanguage, and each text
    // change calls onTouchLanguage. The two listeners act independently of each other.
    view = finder.findRequiredView(source, R.id.edit_language, "field 'editLanguage', method 'chooseLanguage', and method 'onTouchLanguage'");
    target.editLanguage = finder.castView(view, R.id.edit_language, "field 'editLanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseLanguage();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {

      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTouchLanguage();
      }
    });
    view = finder.findRequiredView(source, R.id.img_language, "field 'imgLanguage'");
    target.imgLanguage = finder.castView(view, R.id.img_language, "field 'imgLanguage'");
    view = finder.findRequiredView(source, R.id.img_displayname, "field 'imgDisplayname'");
    target.imgDisplayname = finder.castView(view, R.id.img_displayname, "field 'imgDisplayname'");
    view = finder.findRequiredView(source, R.id.img_age, "field 'imgAge'");
    target.imgAge = finder.castView(view, R.id.img_age, "field 'imgAge'");
    view = finder.findRequiredView(source, R.id.img_city, "field 'imgCity'");
    target.imgCity = finder.castView(view, R.id.img_city, "field 'imgCity'");
    // Uses the same debouncing click path and handler as edit_picture.
    view = finder.findRequiredView(source, R.id.img_photo_pic, "field 'imgPhotoPic' and method 'onCameraClick'");
    target.imgPhotoPic = finder.castView(view, R.id.img_photo_pic, "field 'imgPhotoPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txtinput_chatName, "field 'txtinputChatName'");
    target.txtinputChatName = finder.castView(view, R.id.txtinput_chatName, "field 'txtinputChatName'");
  }

  /**
   * Nulls exactly the fields set in bind, so the target stops holding view references. It does not
   * detach listeners, so the views still reference target until they are released.
   */
  @Override
  public void unbind(T target) {
    target.contactPicture = null;
    target.edit_contactName = null;
    target.edit_contactAge = null;
    target.fab_submit = null;
    target.fab_edit_pic = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.nestedscroll = null;
    target.coordinateLayout = null;
    target.maleImageView = null;
    target.femaleImageView = null;
    target.edit_location = null;
    target.dob_location = null;
    target.editLanguage = null;
    target.imgLanguage = null;
    target.imgDisplayname = null;
    target.imgAge = null;
    target.imgCity = null;
    target.imgPhotoPic = null;
    target.txtinputChatName = null;
  }
}
