/*
 * Wraps the Linphone core's chat features behind MsgInterface as a singleton. It turns app
 * MsgListner callbacks into core listeners, tracks one selected chat room, and sends text
 * messages. It also reads, sorts and deletes chat rooms and their history. Room queries start from
 * getChatRoom(), which copies the core's room list. getSortChatRoom orders that copy by recency,
 * and getAllConversationMsg turns it into msg summaries.
 */
package com.app.vcm.Implementation

import android.util.Log
import com.app.vcm.Implementation.Interface.MsgInterface
import com.app.vcm.Implementation.Listner.CustomMsgListner
import com.app.vcm.Implementation.data.msg
import com.app.vcm.LinphoneManager
import com.app.vcm.receivers.MsgListner
import org.linphone.core.Address
import org.linphone.core.ChatMessage
import org.linphone.core.ChatRoom
import org.linphone.core.ChatRoomCapabilities
import org.linphone.core.EventLog
import java.util.Collections

object MsgImp : MsgInterface {
    private var SelectedChatRoom: ChatRoom? = null
    /**
     * Caps how many history events getMsgForRoom fetches per room.
     */
    private var MESSAGES_PER_PAGE = 20
    private val mLinphoneManager = LinphoneManager.getInstance()
    /**
     * This is read once, when the object is first used, and methods using mLC keep that core.
     * sendMsg, getChatRoom() and deleteChatRoom ask LinphoneManager again on each call.
     */
    private val mLC = LinphoneManager.getLc()
    /**
     * Maps each app listener to its core-side wrapper, so removeListner can hand the core the same
     * instance it registered.
     */
    var saveMsgListner: HashMap<MsgListner, CustomMsgListner> = HashMap<MsgListner, CustomMsgListner> ()

    fun removeListner(msgListner: MsgListner) {
        if (mLC != null && saveMsgListner != null)
            mLC!!.removeListener(saveMsgListner.get(msgListner))
    }

    /**
     * Registering the same listener twice replaces its map entry with the newer wrapper. Nothing
     * happens if the core was null when the object was initialized.
     */
    fun addCallListener(msgListner: MsgListner) {
        if (mLC != null) {
            val customMsgListner = CustomMsgListner(msgListner)
            saveMsgListner[msgListner] = customMsgListner
            mLC!!.addListener(customMsgListner)
        }
    }

    override fun setSelectedChatRoom(mChatRoom: ChatRoom?) {
        SelectedChatRoom = mChatRoom
    }

    override fun getSelectedChatRoom(): ChatRoom? {
        return SelectedChatRoom
    }

    /**
     * PartyA is the local address and PartyB the remote one. If PartyA can't be parsed, the
     * default proxy config's contact is used instead. With a local address the one-to-one room
     * between the two parties is looked up. Otherwise, the room is found from the remote URI
     * alone. If neither lookup yields a room, chatRoom!! throws.
     */
    override fun sendMsg(textMsg: String, PartyA: String, PartyB: String) {
        Log.d(MsgImp::class.java.name, "PartyA: $PartyA , PartyB: $PartyB , Msg: $textMsg")
        val remoteSipAddress: Address? = LinphoneManager.getLc().createAddress(PartyB)
        var address: Address? = LinphoneManager.getLc().createAddress(PartyA)
        val lcIfManagerNotDestroyedOrNull = LinphoneManager.getLcIfManagerNotDestroyedOrNull()
        if (address == null) {
            address = if (lcIfManagerNotDestroyedOrNull!!.defaultProxyConfig != null) {
                val mCfg = lcIfManagerNotDestroyedOrNull!!.defaultProxyConfig
                mCfg.contact
            } else {
                null
            }
        }
        var chatRoom: ChatRoom? = null
        if (address != null) {
            chatRoom = lcIfManagerNotDestroyedOrNull!!.findOneToOneChatRoom(address, remoteSipAddress)
        }
        if (chatRoom == null) {
            chatRoom = lcIfManagerNotDestroyedOrNull!!.getChatRoomFromUri(remoteSipAddress!!.asStringUriOnly())
        }
        val chatMessage = chatRoom!!.createMessage(textMsg)
        chatMessage.send()
    }

    override fun getSortChatRoom(): List<ChatRoom> {
        val list: List<ChatRoom> = getChatRoom()
        // Most recently updated chat rooms come first
        val timeComparatorChatRoom =
            Comparator<ChatRoom> { chtRoom1, chtRoom2 ->
                val lastTimeUpdate1 = chtRoom1.lastUpdateTime
                val lastTimeUpdate2 = chtRoom2.lastUpdateTime
                // For example, times 100 and 50 give result 50, so -1 puts the room updated at 100
                // first. Mapping the sign avoids narrowing the Long difference to Int.
                val result = lastTimeUpdate1 - lastTimeUpdate2
                when {
                    result > 0 -> {
                        -1
                    }
                    result == 0L -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
            }
        // This sorts in place, which is possible because getChatRoom() returns a fresh mutable
        // copy of the core's array.
        Collections.sort(list, timeComparatorChatRoom)
        return list
    }

    override fun getChatRoomSize(): Int {
        return getChatRoom().size
    }

    override fun getChatRoomAtPostion(pos: Int): ChatRoom {
        // This indexes the unsorted list, so positions follow the core's order rather than
        // getSortChatRoom's. An out-of-range pos throws.
        return getChatRoom().get(pos)
    }

    override fun getChatRoomAddress(url: String): Address? {
        return mLC!!.createAddress(url)
    }

    override fun getChatRoom(url: String): ChatRoom? {
        val address = mLC!!.createAddress(url)
        return mLC!!.getChatRoomFromUri(address.asStringUriOnly())
    }

    override fun getChatRoom(): List<ChatRoom> {
        return LinphoneManager.getLc().getChatRooms().copyOf().toMutableList()
    }

    override fun getChatRoomUnreadMsgCount(mChatRoom: ChatRoom): Int {
        return mChatRoom.getUnreadMessagesCount()
    }

    override fun totalUnreadMsgCount(): Int {
        TODO("not implemented")
    }

    override fun deleteChatRoom(mChatRoom: ChatRoom) {
        LinphoneManager.getLc().deleteChatRoom(mChatRoom)
    }

    override fun ResendMsg(textMsg: String, PartyA: String, PartyB: String) {
        TODO("not implemented")
    }

    override fun getMsgForRoom(mChatRoom: ChatRoom): Array<EventLog>? {
        // One-to-one rooms fetch only message events, and other rooms fetch all history events.
        // Both are capped at MESSAGES_PER_PAGE.
        return if (mChatRoom.hasCapability(ChatRoomCapabilities.OneToOne.toInt())) {
            if (mChatRoom.getHistoryMessageEvents(MESSAGES_PER_PAGE) != null) mChatRoom.getHistoryMessageEvents(
                MESSAGES_PER_PAGE
            ) else null
        } else {
            if (mChatRoom.getHistoryEvents(MESSAGES_PER_PAGE) != null) mChatRoom.getHistoryEvents(
                MESSAGES_PER_PAGE
            ) else null
        }
    }

    override fun CleanHistory(mChatRoom: ChatRoom) {
        mChatRoom.deleteHistory()
    }

    override fun deleteMsg(mChatRoom: ChatRoom, msg: ChatMessage) {
        mChatRoom.deleteMessage(msg)
    }

    override fun createChatRoom() {
        TODO("not implemented")
    }

    override fun getConversaction(): List<msg> {
        return getAllConversationMsg()
    }

    fun getAllConversationMsg(): List<msg> {
        val msgList: MutableList<msg> = java.util.ArrayList<msg>()
        for (room in getSortChatRoom()) {
            val message1 = msg()
            message1.mChatRoom = room
            // lastMsg keeps its default when there is no last message or it has no text content.
            if (room.getLastMessageInHistory() != null && room
                    .getLastMessageInHistory().getTextContent() != null
            ) {
                message1.lastMsg =
                    room.getLastMessageInHistory().getTextContent().toString()
            }
            val unixTimeV1 = room.getLastUpdateTime()
            // Stores the raw number as text, so 42 becomes "42".
            message1.lastTimeUpdate = unixTimeV1.toString() + ""
            val unReadMsgCount: Int = room.getUnreadMessagesCount()
            message1.unReadMsgCount = unReadMsgCount
            message1.displayName = ""
            message1.image = ""
            val isOneToOneChatRoom: Boolean =
                room.hasCapability(ChatRoomCapabilities.OneToOne.toInt())
            // true for a one-to-one room, false for any other room.
            message1.conversationType = isOneToOneChatRoom
            if (room.getParticipants() != null) {
                // Copies into a mutable list and is left unset when the core returns null.
                message1.participant = room.getParticipants().toMutableList()
            }
            msgList.add(message1)
        }
        return msgList
    }

}
