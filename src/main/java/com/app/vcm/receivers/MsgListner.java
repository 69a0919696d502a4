package com.app.vcm.receivers;

/** Told by MsgImp when a message arrives or a chat room is created. */
public interface MsgListner {
    void Refresh();
}
