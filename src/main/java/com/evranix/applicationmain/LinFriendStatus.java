package com.evranix.applicationmain;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Presence store of the contacts (chat id -> user status). Observers get a LinFriendStatus item
 * (getChatID(), getStatus()) for each change.
 */
public class LinFriendStatus extends Observable {
    private final Map<String, Integer> statuses = new HashMap<>();
    private String chatID;
    private int status;

    public LinFriendStatus() {
    }

    private LinFriendStatus(String chatID, int status) {
        this.chatID = chatID;
        this.status = status;
    }

    public String getChatID() {
        return chatID;
    }

    public int getStatus() {
        return status;
    }

    /** -1 when the chat id's status is unknown. */
    public synchronized int getStatus(String chatId) {
        Integer s = chatId == null ? null : statuses.get(chatId.trim());
        return s == null ? -1 : s;
    }

    public void addStatus(String chatId, int status) {
        if (chatId == null) return;
        synchronized (this) {
            Integer old = statuses.put(chatId.trim(), status);
            if (old != null && old == status) return;
            setChanged();
        }
        notifyObservers(new LinFriendStatus(chatId.trim(), status));
    }
}
