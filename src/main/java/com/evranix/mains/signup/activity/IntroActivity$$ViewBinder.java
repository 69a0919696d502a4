/*
 * Finds the intro activity's container layout, title text and status layout by id under the given
 * source, casts each one and stores it on the target. Unbind nulls all three fields. Every lookup
 * is required, so a missing id fails bind with a message naming the field.
 */
package com.evranix.mains.signup.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearIntro, "field 'linearIntro'");
    target.linearIntro = finder.<LinearLayout>castView(view, R.id.linearIntro, "field 'linearIntro'");
    view = finder.findRequiredView(source, R.id.titlename, "field 'tvheadview'");
    target.tvheadview = finder.<TextView>castView(view, R.id.titlename, "field 'tvheadview'");
    view = finder.findRequiredView(source, R.id.status, "field 'statuslayout'");
    target.statuslayout = finder.<RelativeLayout>castView(view, R.id.status, "field 'statuslayout'");
  }

  @Override public void unbind(T target) {
    target.linearIntro = null;
    target.tvheadview = null;
    target.statuslayout = null;
  }
}
