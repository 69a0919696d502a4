package com.app.vcm.receivers;

import org.linphone.core.Call;

/** Call events from CallImp: status 1 incoming, 7 streams running, 13 ended. */
public interface CallListener {
    void callback(Call call, int status);
}
