package com.app.vcm.receivers;

/** Registration state from RegisterationImp: 1 Ok, 0 Failed, -1 None. */
public interface registrationListner {
    void callback(int state);
}
