/*
 * Holds one chat-room summary. The lateinit fields throw if read before they are assigned, while
 * the count and the type flag default to 0 and false.
 */
package com.app.vcm.Implementation.data

import org.linphone.core.ChatRoom
import org.linphone.core.Participant

class msg {
    var unReadMsgCount: Int = 0
    var conversationType: Boolean = false
    lateinit var displayName: String
    lateinit var lastMsg: String
    lateinit var lastTimeUpdate: String
    lateinit var noOfParticipant: String
    lateinit var image: String
    lateinit var mChatRoom: ChatRoom
    lateinit var participant: List<Participant>

}
