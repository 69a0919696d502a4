// Stand-in for the Linphone SDK's org.linphone.core.ChatRoomCapabilities (bit mask values).
package org.linphone.core;

public enum ChatRoomCapabilities {
    OneToOne(32);

    private final int mask;

    ChatRoomCapabilities(int mask) {
        this.mask = mask;
    }

    public int toInt() {
        return mask;
    }
}
