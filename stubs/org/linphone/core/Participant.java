// Stand-in for the Linphone SDK's org.linphone.core.Participant: the other side of a chat room.
package org.linphone.core;

public class Participant {
    private final Address address;

    Participant(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
