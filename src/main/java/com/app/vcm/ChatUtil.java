/*
 * Provides a chat-room address setter whose body performs no work.
 */
package com.app.vcm;

import org.linphone.core.Address;

public class ChatUtil {

    public void setCurrentChatRoomAddress(Address lLocalUri) {
    }
}
