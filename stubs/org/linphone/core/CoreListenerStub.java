// Stand-in for the Linphone SDK's org.linphone.core.CoreListenerStub: a CoreListener that does nothing.
package org.linphone.core;

public class CoreListenerStub implements CoreListener {
    public void onCallStateChanged(Core lc, Call call, Call.State state, String message) {
    }

    public void onMessageReceived(Core lc, ChatRoom room, ChatMessage message) {
    }

    public void onChatRoomStateChanged(Core lc, ChatRoom room, ChatRoom.State state) {
    }

    public void onRegistrationStateChanged(Core lc, ProxyConfig cfg, RegistrationState state, String message) {
    }
}
