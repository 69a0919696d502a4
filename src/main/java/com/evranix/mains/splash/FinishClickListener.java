/*
 * Dialog button handler that closes the splash activity, ignoring which button was pressed.
 */
package com.evranix.mains.splash;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final SplashScreen screen;
    FinishClickListener(SplashScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        screen.finish();
    }
}
