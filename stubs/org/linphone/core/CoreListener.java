// Stand-in for the Linphone SDK's org.linphone.core.CoreListener: the core's callbacks the app overrides.
package org.linphone.core;

public interface CoreListener {
    void onCallStateChanged(Core lc, Call call, Call.State state, String message);

    void onMessageReceived(Core lc, ChatRoom room, ChatMessage message);

    void onChatRoomStateChanged(Core lc, ChatRoom room, ChatRoom.State state);

    void onRegistrationStateChanged(Core lc, ProxyConfig cfg, RegistrationState state, String message);
}
