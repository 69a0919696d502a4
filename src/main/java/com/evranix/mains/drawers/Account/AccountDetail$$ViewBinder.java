/*
 * Connects the views of the account-detail layout to the fields of an AccountDetail and sends
 * clicks to its handlers. bind looks up each view by id with findRequiredView and casts it to the
 * field's type with castView. For the cancel, history and purchased views it also installs a click
 * listener that calls onCancel, onHistory or onPurchased. Each description string names the field
 * or method, so a missing view or a wrong type fails with a message that points at it. unbind
 * clears the field references; the click listeners stay on the views themselves.
 */
package com.evranix.mains.drawers.Account;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

public class AccountDetail$$ViewBinder<T extends AccountDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.balance, "field 'balanceTextView'");
    target.balanceTextView = (TextView) finder.castView(view, R.id.balance, "field 'balanceTextView'");
    view = (View) finder.findRequiredView(source, R.id.circle, "field 'circleTextView'");
    target.circleTextView = (TextView) finder.castView(view, R.id.circle, "field 'circleTextView'");
    view = (View) finder.findRequiredView(source, R.id.BillingType, "field 'BillingTypeTextView'");
    target.BillingTypeTextView = (TextView) finder.castView(view, R.id.BillingType, "field 'BillingTypeTextView'");
    // The cancel view is both a field and a click target, so this one lookup serves both the cast
    // and the listener below.
    view = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancelButton' and method 'onCancel'");
    target.cancelButton = (Button) finder.castView(view, R.id.cancel, "field 'cancelButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run onCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCancel();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.MyAccountDetail, "field 'MyAccountDetailLinearLayout'");
    target.MyAccountDetailLinearLayout = (LinearLayout) finder.castView(view, R.id.MyAccountDetail, "field 'MyAccountDetailLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.loading, "field 'loadingLinearLayout'");
    target.loadingLinearLayout = (LinearLayout) finder.castView(view, R.id.loading, "field 'loadingLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.msg, "field 'msgTextView'");
    target.msgTextView = (TextView) finder.castView(view, R.id.msg, "field 'msgTextView'");
    view = (View) finder.findRequiredView(source, R.id.subscribeStatus, "field 'subscribeStatus'");
    target.subscribeStatus = (TextView) finder.castView(view, R.id.subscribeStatus, "field 'subscribeStatus'");
    view = (View) finder.findRequiredView(source, R.id.cardbutton, "field 'cardbutton'");
    target.cardbutton = (CardView) finder.castView(view, R.id.cardbutton, "field 'cardbutton'");
    view = (View) finder.findRequiredView(source, R.id.billcycle, "field 'billcycle'");
    target.billcycle = (LinearLayout) finder.castView(view, R.id.billcycle, "field 'billcycle'");
    view = (View) finder.findRequiredView(source, R.id.cardcancel, "field 'cardcancel'");
    target.cardcancel = (CardView) finder.castView(view, R.id.cardcancel, "field 'cardcancel'");
    view = (View) finder.findRequiredView(source, R.id.cardpurchase, "field 'cardpurchase'");
    target.cardpurchase = (CardView) finder.castView(view, R.id.cardpurchase, "field 'cardpurchase'");
    view = (View) finder.findRequiredView(source, R.id.mainlayout, "field 'mainlayout'");
    target.mainlayout = (LinearLayout) finder.castView(view, R.id.mainlayout, "field 'mainlayout'");
    // The history and purchased views are looked up only to attach click handlers; no field keeps
    // them, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.history, "method 'onHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onHistory();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.purchased, "method 'onPurchased'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onPurchased();
      }
    });
  }

  /**
   * Only the thirteen bound fields are nulled here; it does not detach the listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.balanceTextView = null;
    target.circleTextView = null;
    target.BillingTypeTextView = null;
    target.cancelButton = null;
    target.MyAccountDetailLinearLayout = null;
    target.loadingLinearLayout = null;
    target.msgTextView = null;
    target.subscribeStatus = null;
    target.cardbutton = null;
    target.billcycle = null;
    target.cardcancel = null;
    target.cardpurchase = null;
    target.mainlayout = null;
  }
}
