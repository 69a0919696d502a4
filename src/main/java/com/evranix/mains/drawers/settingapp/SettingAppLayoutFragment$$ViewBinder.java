/*
 * Connects fourteen views of the settings layout to fields of a SettingAppLayoutFragment and
 * disconnects them. bind looks up each id in the given source through the Finder, which fails with
 * the quoted field text if the view is absent. It then casts the view to the field's declared
 * type. unbind sets the same fourteen fields to null; the fragment calls it from onDestroyView, so
 * it holds no views after its view is gone.
 */
package com.evranix.mains.drawers.settingapp;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class SettingAppLayoutFragment$$ViewBinder<T extends SettingAppLayoutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the fragment passes to ButterKnife.bind. Each pair is independent:
   * find the view, then cast it, so a view of the wrong class fails at castView rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sound_title, "field 'tvSoundTitle'");
    target.tvSoundTitle = finder.castView(view, R.id.tv_sound_title, "field 'tvSoundTitle'");
    view = finder.findRequiredView(source, R.id.txt_notifySound, "field 'txtNotifySound'");
    target.txtNotifySound = finder.castView(view, R.id.txt_notifySound, "field 'txtNotifySound'");
    view = finder.findRequiredView(source, R.id.switch_nofitySound, "field 'switchNofitySound'");
    target.switchNofitySound = finder.castView(view, R.id.switch_nofitySound, "field 'switchNofitySound'");
    view = finder.findRequiredView(source, R.id.txt_mesgSound, "field 'txtMesgSound'");
    target.txtMesgSound = finder.castView(view, R.id.txt_mesgSound, "field 'txtMesgSound'");
    view = finder.findRequiredView(source, R.id.switch_msgSound, "field 'switchMsgSound'");
    target.switchMsgSound = finder.castView(view, R.id.switch_msgSound, "field 'switchMsgSound'");
    view = finder.findRequiredView(source, R.id.txt_ringSound, "field 'txtRingSound'");
    target.txtRingSound = finder.castView(view, R.id.txt_ringSound, "field 'txtRingSound'");
    view = finder.findRequiredView(source, R.id.switch_ringSound, "field 'switchRingSound'");
    target.switchRingSound = finder.castView(view, R.id.switch_ringSound, "field 'switchRingSound'");
    view = finder.findRequiredView(source, R.id.switch_vibrate, "field 'switchVibrate'");
    target.switchVibrate = finder.castView(view, R.id.switch_vibrate, "field 'switchVibrate'");
    view = finder.findRequiredView(source, R.id.switch_vibrate_msg, "field 'switchVibrateMsg'");
    target.switchVibrateMsg = finder.castView(view, R.id.switch_vibrate_msg, "field 'switchVibrateMsg'");
    // The password_enable id fills switchAppLock, the switch whose changes open the lock screen in
    // the fragment.
    view = finder.findRequiredView(source, R.id.password_enable, "field 'switchAppLock'");
    target.switchAppLock = finder.castView(view, R.id.password_enable, "field 'switchAppLock'");
    view = finder.findRequiredView(source, R.id.finger_scan, "field 'finger_scan'");
    target.finger_scan = finder.castView(view, R.id.finger_scan, "field 'finger_scan'");
    // changePasswordLayout fills changeLinearLayout, the row the fragment shows only when a
    // passcode is set; changePassword fills its tappable text.
    view = finder.findRequiredView(source, R.id.changePasswordLayout, "field 'changeLinearLayout'");
    target.changeLinearLayout = finder.castView(view, R.id.changePasswordLayout, "field 'changeLinearLayout'");
    view = finder.findRequiredView(source, R.id.changePassword, "field 'changeTextView'");
    target.changeTextView = finder.castView(view, R.id.changePassword, "field 'changeTextView'");
    // delete_account fills delete_accountTextView, whose click opens the account-deletion dialog.
    view = finder.findRequiredView(source, R.id.delete_account, "field 'delete_accountTextView'");
    target.delete_accountTextView = finder.castView(view, R.id.delete_account, "field 'delete_accountTextView'");
  }

  /**
   * Nulls each field bound above, one line per view; a view added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tvSoundTitle = null;
    target.txtNotifySound = null;
    target.switchNofitySound = null;
    target.txtMesgSound = null;
    target.switchMsgSound = null;
    target.txtRingSound = null;
    target.switchRingSound = null;
    target.switchVibrate = null;
    target.switchVibrateMsg = null;
    target.switchAppLock = null;
    target.finger_scan = null;
    target.changeLinearLayout = null;
    target.changeTextView = null;
    target.delete_accountTextView = null;
  }
}
