/*
 * Binds a click on the target activity's record_quit view to its quit method through ButterKnife's
 * debouncing listener, which drops a second click that arrives before the first has been handled.
 */
package com.evranix.models.recording;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evranix.R;

public class RecordVoiceActivity$$ViewBinder<T extends com.evranix.models.recording.RecordVoiceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_quit, "method 'quit'");
    //noinspection ConstantConditions
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.quit();
      }
    });
  }

  /**
   * Empty because bind stores no view in any field of the target, so nothing needs clearing.
   */
  @Override public void unbind(T target) {
    
    
  }
}
