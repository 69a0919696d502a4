// Stand-in for the Linphone SDK's org.linphone.core.AuthInfo: the credentials the registrar checks.
package org.linphone.core;

public class AuthInfo {
    final String username, password;

    AuthInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
