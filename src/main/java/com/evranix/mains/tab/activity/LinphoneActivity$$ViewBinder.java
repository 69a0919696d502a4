/*
 * Fills ten view fields of a LinphoneActivity from a view source by resource ID, with one field
 * also getting a click handler, and clears those fields again on unbind. Each field takes two
 * steps: findRequiredView looks the ID up and fails if it is absent, then castView converts it to
 * the field's declared type. The quoted description strings name the target field only so that a
 * missing or wrongly typed view yields a readable error. bind has to run before the activity
 * touches these fields, and after unbind they are null.
 */
package com.evranix.mains.tab.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.evranix.R;

/**
 * Bounding T by LinphoneActivity lets the same binder fill the fields on subclasses of that
 * activity.
 */
public class LinphoneActivity$$ViewBinder<T extends LinphoneActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast has to follow its own find before the
    // next find overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.ActionBarUser, "field 'UserStatusSpinner'");
    target.UserStatusSpinner = (Spinner) finder.castView(view, R.id.ActionBarUser, "field 'UserStatusSpinner'");
    view = finder.findRequiredView(source, R.id.coordination_main, "field 'coordinationMain'");
    target.coordinationMain = (CoordinatorLayout) finder.castView(view, R.id.coordination_main, "field 'coordinationMain'");
    view = finder.findRequiredView(source, R.id.main_account_avatar, "field 'image__ProfilePic'");
    target.image__ProfilePic = (CircularImageView) finder.castView(view, R.id.main_account_avatar, "field 'image__ProfilePic'");
    view = finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = (RelativeLayout) finder.castView(view, R.id.favorite, "field 'favorite'");
    view = finder.findRequiredView(source, R.id.favorite_select, "field 'favoriteSelect'");
    target.favoriteSelect = (TextView) finder.castView(view, R.id.favorite_select, "field 'favoriteSelect'");
    // This view supplies both a field and a click target, so the description mentions both.
    view = finder.findRequiredView(source, R.id.fab_filter, "field 'fabFilter' and method 'displayPerferenceScreen'");
    target.fabFilter = (FloatingActionButton) finder.castView(view, R.id.fab_filter, "field 'fabFilter'");
    // The debouncing listener ignores repeat taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        // target is a final parameter, which lets the anonymous listener capture it.
        target.displayPerferenceScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.main_account_credit, "field 'tv_creditview'");
    target.tv_creditview = (TextView) finder.castView(view, R.id.main_account_credit, "field 'tv_creditview'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balanceTextView'");
    target.balanceTextView = (TextView) finder.castView(view, R.id.balance, "field 'balanceTextView'");
    view = finder.findRequiredView(source, R.id.AccountStatus, "field 'accountStatusTextView'");
    target.accountStatusTextView = (TextView) finder.castView(view, R.id.AccountStatus, "field 'accountStatusTextView'");
    view = finder.findRequiredView(source, R.id.ll_UserStatus, "field 'linearLayoutUSerStatus'");
    target.linearLayoutUSerStatus = (LinearLayout) finder.castView(view, R.id.ll_UserStatus, "field 'linearLayoutUSerStatus'");
  }

  /**
   * Each field assigned in bind is set back to null here.
   */
  @Override public void unbind(T target) {
    target.UserStatusSpinner = null;
    target.coordinationMain = null;
    target.image__ProfilePic = null;
    target.favorite = null;
    target.favoriteSelect = null;
    target.fabFilter = null;
    target.tv_creditview = null;
    target.balanceTextView = null;
    target.accountStatusTextView = null;
    target.linearLayoutUSerStatus = null;
  }
}
