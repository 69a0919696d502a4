// Stand-in for com.crashlytics.android.answers.Answers (Fabric analytics, a service not rebuilt): writes events to the log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() { return INSTANCE; }

    public void logLogin(LoginEvent event) { Log.i("Answers", "login " + event); }
}
