/*
 * Binds WelcomebackFragment's logo, welcome text, progress bar and next button to required views
 * by id. It routes next-button clicks through a debouncing listener to onButtonNextClick. unbind
 * nulls the four fields but leaves the click listener on the button.
 */
package com.evranix.mains.signup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

public class WelcomebackFragment$$ViewBinder<T extends WelcomebackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the source.
    view = finder.findRequiredView(source, R.id.logo_imageview, "field 'logoImageview'");
    target.logoImageview = finder.castView(view, R.id.logo_imageview, "field 'logoImageview'");
    view = finder.findRequiredView(source, R.id.text_welcome, "field 'textWelcome'");
    target.textWelcome = finder.castView(view, R.id.text_welcome, "field 'textWelcome'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'onButtonNextClick'");
    target.button_next = finder.castView(view, R.id.button_next, "field 'button_next'");
    // Repeat taps that arrive before the previous click has been handled are dropped, which limits
    // duplicate onButtonNextClick calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonNextClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.logoImageview = null;
    target.textWelcome = null;
    target.progressBar = null;
    target.button_next = null;
  }
}
