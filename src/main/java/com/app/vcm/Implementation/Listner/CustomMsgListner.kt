/*
 * Passes Linphone core message events to a MsgListner by calling Refresh with no arguments. It
 * does so when a message arrives and when a chat room reaches the Created state; the room and
 * message themselves are not passed on.
 */
package com.app.vcm.Implementation.Listner

import com.app.vcm.receivers.MsgListner
import org.linphone.core.ChatMessage
import org.linphone.core.ChatRoom
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub

class CustomMsgListner (var mMsgListner: MsgListner) :
    CoreListenerStub() {

    override fun onMessageReceived(lc: Core?, cr: ChatRoom?, message: ChatMessage?) {

        mMsgListner.Refresh()
    }

    override fun onChatRoomStateChanged(lc: Core?, cr: ChatRoom?, state: ChatRoom.State?) {
        if (state == ChatRoom.State.Created) {
            mMsgListner.Refresh()
        }
    }

}
