/*
 * Declares callbacks for seven activity lifecycle events, each receiving the Activity concerned;
 * the save-state hook takes no Bundle.
 */
package com.evranix.frameworks.lock;

import android.app.Activity;

public interface PageListener {
  void onActivityCreated(Activity activity);

  void onActivityStarted(Activity activity);

  void onActivityStopped(Activity activity);

  void onActivityResumed(Activity activity);

  void onActivityPaused(Activity activity);

  void onActivitySaveInstanceState(Activity activity);

  void onActivityDestroyed(Activity activity);
}
