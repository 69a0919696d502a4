// Stand-in for the Linphone SDK's org.linphone.core.Address: a parsed SIP URI "sip:user@domain[:port]".
package org.linphone.core;

public class Address {
    private final String username, domain;
    private final int port;
    private String displayName;

    private Address(String username, String domain, int port) {
        this.username = username;
        this.domain = domain;
        this.port = port;
    }

    /** Null when the text is not a sip:/sips: URI with a host. */
    static Address parse(String uri) {
        if (uri == null) return null;
        uri = uri.trim();
        int colon = uri.indexOf(':');
        if (colon < 0 || !uri.substring(0, colon).matches("(?i)sips?")) return null;
        String rest = uri.substring(colon + 1);
        int at = rest.lastIndexOf('@');
        String user = at < 0 ? null : rest.substring(0, at);
        String host = rest.substring(at + 1);
        int port = 0;
        int p = host.indexOf(':');
        if (p >= 0) {
            try {
                port = Integer.parseInt(host.substring(p + 1));
            } catch (NumberFormatException e) {
                return null;
            }
            host = host.substring(0, p);
        }
        if (host.isEmpty() || (user != null && user.isEmpty())) return null;
        return new Address(user, host, port);
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Always writes the sip: scheme, so a parsed sips: URI comes back as sip:, whereas Linphone
     * keeps sips:.
     */
    public String asStringUriOnly() {
        return "sip:" + (username == null ? "" : username + "@") + domain + (port > 0 ? ":" + port : "");
    }

    @Override
    public String toString() {
        return asStringUriOnly();
    }
}
