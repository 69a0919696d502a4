/*
 * Connects the fragment's view fields to the views of an inflated layout, and wires click and
 * text-change events to its handler methods. bind looks up each view by resource id in source,
 * casts it to the field's type and stores it on the target. For nine of those views it also
 * installs listeners that call back into the target. unbind only nulls the same fields, and the
 * listeners stay attached to the views. The type bound to MyprofileScreenFragment is what lets
 * this code assign that fragment's package-private fields directly.
 */
package com.evranix.mains.userdetail.myprofile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

/**
 * Generic over T, so a subclass of the fragment can use the same binder. ButterKnife calls it with
 * the fragment as target and the fragment's root view as source.
 */
public class MyprofileScreenFragment$$ViewBinder<T extends MyprofileScreenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through finder.findRequiredView, which throws with the given description
   * when the id is absent from source. A layout missing any of these ids therefore stops the whole
   * bind at the first missing one, and later fields stay unset. Each description names the field
   * and handler methods, so the failure message points at the member involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field type. A layout that puts this id on a
    // different widget class fails here during binding rather than at first use.
    view = finder.findRequiredView(source, R.id.coordinate_layout, "field 'coordinateLayout'");
    target.coordinateLayout = finder.castView(view, R.id.coordinate_layout, "field 'coordinateLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    // This view both fills imgPhotoPic and receives clicks, which is why its description lists the
    // handler method as well.
    view = finder.findRequiredView(source, R.id.img_photo_pic, "field 'imgPhotoPic' and method 'onCameraClick'");
    target.imgPhotoPic = finder.castView(view, R.id.img_photo_pic, "field 'imgPhotoPic'");
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a quick double tap runs the handler once. The same handler is installed on the
    // floating edit button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onCameraClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_picture, "field 'contactPicture'");
    target.contactPicture = finder.castView(view, R.id.contact_picture, "field 'contactPicture'");
    view = finder.findRequiredView(source, R.id.profile_play_record_switch_layout, "field 'profilePlayRecordSwitchLayout'");
    target.profilePlayRecordSwitchLayout = finder.castView(view, R.id.profile_play_record_switch_layout, "field 'profilePlayRecordSwitchLayout'");
    view = finder.findRequiredView(source, R.id.profile_play_record_bg, "field 'profilePlayRecordBg'");
    target.profilePlayRecordBg = finder.castView(view, R.id.profile_play_record_bg, "field 'profilePlayRecordBg'");
    view = finder.findRequiredView(source, R.id.profile_play_record_bg_2, "field 'profilePlayRecordBg2'");
    target.profilePlayRecordBg2 = finder.castView(view, R.id.profile_play_record_bg_2, "field 'profilePlayRecordBg2'");
    view = finder.findRequiredView(source, R.id.pintro_media_player_switch, "field 'mSlider'");
    target.mSlider = finder.castView(view, R.id.pintro_media_player_switch, "field 'mSlider'");
    view = finder.findRequiredView(source, R.id.profile_bubble_me, "field 'profileBubbleMe'");
    target.profileBubbleMe = finder.castView(view, R.id.profile_bubble_me, "field 'profileBubbleMe'");
    // Second entry point to onCameraClick. Both the photo and this button lead to the same
    // permission check and choice dialog.
    view = finder.findRequiredView(source, R.id.edit_picture, "field 'fab_edit_pic' and method 'onCameraClick'");
    target.fab_edit_pic = finder.castView(view, R.id.edit_picture, "field 'fab_edit_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onCameraClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nestedscroll, "field 'nestedscroll'");
    target.nestedscroll = finder.castView(view, R.id.nestedscroll, "field 'nestedscroll'");
    view = finder.findRequiredView(source, R.id.card_view_mobile, "field 'cardViewMobile'");
    target.cardViewMobile = finder.castView(view, R.id.card_view_mobile, "field 'cardViewMobile'");
    view = finder.findRequiredView(source, R.id.txtview_chatkey, "field 'txtviewChatkey'");
    target.txtviewChatkey = finder.castView(view, R.id.txtview_chatkey, "field 'txtviewChatkey'");
    view = finder.findRequiredView(source, R.id.txtview_chatvalue, "field 'txtviewChatvalue'");
    target.txtviewChatvalue = finder.castView(view, R.id.txtview_chatvalue, "field 'txtviewChatvalue'");
    // The mobile value field gets a text watcher instead of a click listener, so its icon follows
    // its content.
    view = finder.findRequiredView(source, R.id.txtview_mobilevalue, "field 'txtviewMobilevalue' and method 'onTextMobile'");
    target.txtviewMobilevalue = finder.castView(view, R.id.txtview_mobilevalue, "field 'txtviewMobilevalue'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards to the target. It fires both for typing and for setText calls,
      // so the fragment's own loading of profile values also refreshes the matching row icon.
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextMobile();
      }

      // Left empty because the target handlers read the field's current text themselves rather
      // than using these arguments.
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.mobileNumberLayout, "field 'mobileNumberLayout'");
    target.mobileNumberLayout = finder.castView(view, R.id.mobileNumberLayout, "field 'mobileNumberLayout'");
    view = finder.findRequiredView(source, R.id.mobileNumberTxt, "field 'mobileNumberTxt'");
    target.mobileNumberTxt = finder.castView(view, R.id.mobileNumberTxt, "field 'mobileNumberTxt'");
    view = finder.findRequiredView(source, R.id.img_displayname, "field 'imgDisplayname'");
    target.imgDisplayname = finder.castView(view, R.id.img_displayname, "field 'imgDisplayname'");
    // Name field: the watcher keeps imgDisplayname's selected state in step with whether the field
    // has text.
    view = finder.findRequiredView(source, R.id.contactFirstName, "field 'edit_contactName' and method 'onTouchName'");
    target.edit_contactName = finder.castView(view, R.id.contactFirstName, "field 'edit_contactName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTouchName();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.img_gender, "field 'imgGender'");
    target.imgGender = finder.castView(view, R.id.img_gender, "field 'imgGender'");
    // The gender, language, city and describe fields each get two listeners: a debounced click
    // that opens a chooser or editor, and a text watcher that updates the row icon once a value is
    // written back into the field.
    view = finder.findRequiredView(source, R.id.edit_gender, "field 'editGender', method 'onGenderClick', and method 'onTouchGender'");
    target.editGender = finder.castView(view, R.id.edit_gender, "field 'editGender'");
    // The click opens the gender chooser. The watcher added next reacts when the chosen gender
    // text is later set on this field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onGenderClick();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTouchGender();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.img_age, "field 'imgAge'");
    target.imgAge = finder.castView(view, R.id.img_age, "field 'imgAge'");
    view = finder.findRequiredView(source, R.id.contactAge, "field 'edit_contactAge' and method 'onTouchAge'");
    target.edit_contactAge = finder.castView(view, R.id.contactAge, "field 'edit_contactAge'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTouchAge();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.img_language, "field 'imgLanguage'");
    target.imgLanguage = finder.castView(view, R.id.img_language, "field 'imgLanguage'");
    // The language row follows the same click-plus-watcher pattern as gender, calling
    // onlanguageClick and onTouchLanguage.
    view = finder.findRequiredView(source, R.id.edit_language, "field 'editLanguage', method 'onlanguageClick', and method 'onTouchLanguage'");
    target.editLanguage = finder.castView(view, R.id.edit_language, "field 'editLanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onlanguageClick();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTouchLanguage();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.img_city, "field 'imgCity'");
    target.imgCity = finder.castView(view, R.id.img_city, "field 'imgCity'");
    // The fragment's init later sets its own click listener on this field. A view holds only one
    // click listener, so that listener replaces this debounced one. Both open the place search
    // dialog.
    view = finder.findRequiredView(source, R.id.location, "field 'edit_location', method 'onCityClick', and method 'onTouchLocation'");
    target.edit_location = finder.castView(view, R.id.location, "field 'edit_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onCityClick();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTouchLocation();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.img_describeYourself, "field 'imgDescribeYourself'");
    target.imgDescribeYourself = finder.castView(view, R.id.img_describeYourself, "field 'imgDescribeYourself'");
    // Describe row: the click hands the current text to an edit screen, and the watcher updates
    // imgDescribeYourself.
    view = finder.findRequiredView(source, R.id.edit_describeYourself, "field 'editDescribeYourself', method 'onDescribeClick', and method 'onTextDescribe'");
    target.editDescribeYourself = finder.castView(view, R.id.edit_describeYourself, "field 'editDescribeYourself'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onDescribeClick();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextDescribe();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    // imgNumber is bound last, even though onTextMobile, wired earlier, writes to it. That order
    // works only because nothing sets text on the mobile field while bind is still running.
    view = finder.findRequiredView(source, R.id.img_number, "field 'imgNumber'");
    target.imgNumber = finder.castView(view, R.id.img_number, "field 'imgNumber'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment stops holding the old views. Handlers
   * that can still fire afterwards, such as playback callbacks, see null fields and must check for
   * them. The listeners are not removed and keep referring to the target until the views are
   * collected.
   */
  @Override public void unbind(T target) {
    target.coordinateLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.imgPhotoPic = null;
    target.contactPicture = null;
    target.profilePlayRecordSwitchLayout = null;
    target.profilePlayRecordBg = null;
    target.profilePlayRecordBg2 = null;
    target.mSlider = null;
    target.profileBubbleMe = null;
    target.fab_edit_pic = null;
    target.toolbar = null;
    target.nestedscroll = null;
    target.cardViewMobile = null;
    target.txtviewChatkey = null;
    target.txtviewChatvalue = null;
    target.txtviewMobilevalue = null;
    target.mobileNumberLayout = null;
    target.mobileNumberTxt = null;
    target.imgDisplayname = null;
    target.edit_contactName = null;
    target.imgGender = null;
    target.editGender = null;
    target.imgAge = null;
    target.edit_contactAge = null;
    target.imgLanguage = null;
    target.editLanguage = null;
    target.imgCity = null;
    target.edit_location = null;
    target.imgDescribeYourself = null;
    target.editDescribeYourself = null;
    target.imgNumber = null;
  }
}
