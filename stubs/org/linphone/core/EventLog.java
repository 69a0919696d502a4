// Stand-in for the Linphone SDK's org.linphone.core.EventLog: one chat history entry.
package org.linphone.core;

public class EventLog {
    private final ChatMessage message;

    EventLog(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getChatMessage() {
        return message;
    }
}
