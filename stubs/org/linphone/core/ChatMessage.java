// Stand-in for the Linphone SDK's org.linphone.core.ChatMessage: a text message of a chat room.
package org.linphone.core;

public class ChatMessage {
    final ChatRoom room;
    final String text;
    final boolean outgoing;

    ChatMessage(ChatRoom room, String text, boolean outgoing) {
        this.room = room;
        this.text = text;
        this.outgoing = outgoing;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public String getTextContent() {
        return text;
    }

    /** Sending stores the message in its room (the far end takes any message). */
    public void send() {
        room.add(this);
    }
}
