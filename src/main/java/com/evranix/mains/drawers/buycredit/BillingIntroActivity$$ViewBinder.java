/*
 * Binds the three views an intro layout supplies to BillingIntroActivity's fields. bind looks up
 * each id through the finder, which requires the view to exist, and casts it to the field's
 * declared type. unbind clears the same fields so the activity no longer holds the views.
 */
package com.evranix.mains.drawers.buycredit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;

public class BillingIntroActivity$$ViewBinder<T extends com.evranix.mains.drawers.buycredit.BillingIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearIntro, "field 'linearIntro'");
    target.linearIntro = finder.castView(view, R.id.linearIntro, "field 'linearIntro'");
    view = finder.findRequiredView(source, R.id.titlename, "field 'tvheadview'");
    target.tvheadview = finder.castView(view, R.id.titlename, "field 'tvheadview'");
    view = finder.findRequiredView(source, R.id.status, "field 'statuslayout'");
    target.statuslayout = finder.castView(view, R.id.status, "field 'statuslayout'");
  }

  /**
   * Has to clear exactly the fields bind sets. ButterKnife.unbind reaches it from the activity's
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.linearIntro = null;
    target.tvheadview = null;
    target.statuslayout = null;
  }
}
