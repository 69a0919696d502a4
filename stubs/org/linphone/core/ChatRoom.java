// Stand-in for the Linphone SDK's org.linphone.core.ChatRoom: a basic one-to-one room that keeps its messages.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class ChatRoom {
    public enum State {
        Created, Deleted
    }

    final Address local, peer;
    final List<ChatMessage> history = new ArrayList<>();
    int unread;
    long lastUpdate = System.currentTimeMillis() / 1000;

    ChatRoom(Address local, Address peer) {
        this.local = local;
        this.peer = peer;
    }

    void add(ChatMessage m) {
        history.add(m);
        if (!m.outgoing) unread++;
        lastUpdate = System.currentTimeMillis() / 1000;
    }

    public Address getPeerAddress() {
        return peer;
    }

    /** Seconds since the epoch. */
    public long getLastUpdateTime() {
        return lastUpdate;
    }

    public ChatMessage createMessage(String text) {
        return new ChatMessage(this, text, true);
    }

    public int getUnreadMessagesCount() {
        return unread;
    }

    public void markAsRead() {
        unread = 0;
    }

    /**
     * Only the OneToOne bit counts, whatever else the mask asks for; Linphone checks the room's
     * full capability set.
     */
    public boolean hasCapability(int mask) {
        return (ChatRoomCapabilities.OneToOne.toInt() & mask) != 0;
    }

    /** The last n messages, oldest first; n 0 gives all. */
    public EventLog[] getHistoryMessageEvents(int n) {
        int from = n <= 0 ? 0 : Math.max(0, history.size() - n);
        EventLog[] events = new EventLog[history.size() - from];
        for (int i = 0; i < events.length; i++) events[i] = new EventLog(history.get(from + i));
        return events;
    }

    public EventLog[] getHistoryEvents(int n) {
        // Gives only message events, as the room keeps nothing else; Linphone also lists
        // non-message events here.
        return getHistoryMessageEvents(n);
    }

    public ChatMessage getLastMessageInHistory() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public void deleteHistory() {
        history.clear();
        unread = 0;
    }

    public void deleteMessage(ChatMessage m) {
        history.remove(m);
    }

    public Participant[] getParticipants() {
        return new Participant[]{new Participant(peer)};
    }
}
