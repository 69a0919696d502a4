/*
 * Finds the intro fragment's view pager, its fading indicator and its get-started button under the
 * given source view, stores the first two on the target and wires the button to start. Every
 * lookup is required, so a layout missing any of these three ids fails during bind. Unbind nulls
 * the two fields.
 */
package com.evranix.mains.signup.Intro;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ugurtekbas.fadingindicatorlibrary.FadingIndicator;
import com.evranix.R;

public class DefaultFragment$$ViewBinder<T extends DefaultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpagerDefault, "field 'viewpagerDefault'");
    target.viewpagerDefault = finder.<ViewPager>castView(view, R.id.viewpagerDefault, "field 'viewpagerDefault'");
    view = finder.findRequiredView(source, R.id.circleIndicator, "field 'indicator'");
    target.indicator = finder.<FadingIndicator>castView(view, R.id.circleIndicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.getStarted, "method 'start'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap calls start once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewpagerDefault = null;
    target.indicator = null;
  }
}
