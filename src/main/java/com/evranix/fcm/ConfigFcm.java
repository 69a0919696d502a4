package com.evranix.fcm;

public class ConfigFcm {

    // global topic to receive app wide notifications
    public static final String TOPIC_GLOBAL = "global";

    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    /**
     * Preferences file that stores the registration token under "regId".
     */
    public static final String SHARED_PREF = "ah_firebase";
}
