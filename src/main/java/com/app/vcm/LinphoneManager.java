package com.app.vcm;

import android.content.Context;
import android.media.AudioManager;

import org.linphone.core.Core;
import org.linphone.core.Factory;

/**
 * Holds the process's one SIP core. LinphoneService creates and destroys the manager; the core itself is
 * kept across service restarts, since CallImp, MsgImp and RegisterationImp capture it once.
 */
public class LinphoneManager {
    private static LinphoneManager instance;
    private static Core sLc;

    public static synchronized LinphoneManager createAndStart(Context context) {
        if (instance == null) {
            instance = new LinphoneManager();
            AudioUtil.init((AudioManager) context.getSystemService(Context.AUDIO_SERVICE), getLc());
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    public static synchronized Core getLc() {
        if (sLc == null) sLc = Factory.instance().createCore(null, null, null);
        return sLc;
    }

    public static synchronized Core getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : getLc();
    }
}
