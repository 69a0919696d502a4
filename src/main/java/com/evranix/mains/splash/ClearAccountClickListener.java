/*
 * Dialog button handler that clears the account through the splash screen. It then either
 * navigates at once if the Linphone service is ready, or starts the service and a polling thread
 * that navigates once the service is ready.
 */
package com.evranix.mains.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.app.vcm.LinphoneService;

class ClearAccountClickListener implements DialogInterface.OnClickListener {
    final SplashScreen screen;
    ClearAccountClickListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        screen.clearAccount();
        // onServiceReady and ServiceWaitThread both post on mHandler, so it must exist before
        // either branch runs.
        screen.mHandler = new Handler();
        // Only wait for service to be ready at first start
        if (LinphoneService.isReady()) {
            screen.onServiceReady();
        } else {
            // First launch, start service and wait
            screen.startService(new Intent(Intent.ACTION_MAIN).
                    setClass(screen, LinphoneService.class));
            screen.mThread = screen.new ServiceWaitThread();
            screen.mThread.start();
        }
    }
}
