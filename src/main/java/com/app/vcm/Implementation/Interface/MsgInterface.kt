/*
 * Declares messaging operations on Linphone chat rooms. These cover looking rooms up by address
 * string, counting unread messages, listing and sorting rooms, and keeping one selected room. They
 * also cover sending or resending messages and deleting rooms, messages or history;
 * getConversaction returns the app's msg summaries.
 */
package com.app.vcm.Implementation.Interface

import com.app.vcm.Implementation.data.msg
import org.linphone.core.Address
import org.linphone.core.ChatMessage
import org.linphone.core.ChatRoom
import org.linphone.core.EventLog

interface MsgInterface {

    fun getChatRoom(adress: String): ChatRoom?

    fun createChatRoom()

    fun getChatRoomAddress(adress:String): Address?

    fun getChatRoomUnreadMsgCount(chatRoom: ChatRoom): Int

    fun getMsgForRoom(chatRoom: ChatRoom): Array<EventLog>?

    fun totalUnreadMsgCount(): Int

    fun getChatRoomAtPostion(i: Int): ChatRoom

    fun getChatRoomSize(): Int

     fun getSortChatRoom(): List<ChatRoom>

    fun getChatRoom(): List<ChatRoom>

    /**
     * The selection setter and getter share this line, and both accept or return null.
     */
    fun setSelectedChatRoom(mChatRoom: ChatRoom?); fun getSelectedChatRoom(): ChatRoom?

    fun deleteChatRoom(mChatRoom: ChatRoom)

    fun sendMsg(adress: String, subjet: String, msg: String)

    fun ResendMsg(adress: String, subjet: String, msg: String)

    fun getConversaction(): List<msg>

    fun CleanHistory(mChatRoom: ChatRoom)

    fun deleteMsg(mChatRoom: ChatRoom, mMsg: ChatMessage)
}
