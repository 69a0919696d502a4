// Stand-in for the Linphone SDK's org.linphone.core.ProxyConfig: one SIP account and its registration.
package org.linphone.core;

public class ProxyConfig {
    Core core;
    Address identity;
    String serverAddr;
    boolean register;
    RegistrationState state = RegistrationState.None;

    public void setIdentityAddress(Address identity) {
        this.identity = identity;
    }

    public Address getIdentityAddress() {
        return identity;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public String getDomain() {
        return identity == null ? null : identity.getDomain();
    }

    /** Once added to a core, switching registration on or off re-registers or unregisters. */
    public void enableRegister(boolean enable) {
        register = enable;
        if (core != null) core.refreshRegister(this);
    }

    public RegistrationState getState() {
        return state;
    }

    /** The registered contact; null until the registrar accepted the account. */
    public Address getContact() {
        return state == RegistrationState.Ok ? identity : null;
    }
}
