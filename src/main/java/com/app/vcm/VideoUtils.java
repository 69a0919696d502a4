/*
 * Static shortcuts to the two video switches in LinphonePreferences, both false until the user
 * sets them.
 */
package com.app.vcm;

/** Video call settings, from LinphonePreferences. */
public class VideoUtils {
    public static boolean isVideoEnabled() {
        return LinphonePreferences.instance().isVideoEnabled();
    }

    public static boolean shouldInitiateVideoCall() {
        return LinphonePreferences.instance().shouldInitiateVideoCall();
    }
}
