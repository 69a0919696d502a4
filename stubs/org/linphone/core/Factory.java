// Stand-in for the Linphone SDK's org.linphone.core.Factory (not on Maven Central): makes the in-memory core.
package org.linphone.core;

import org.linphone.mediastream.Log;

public class Factory {
    private static final Factory sInstance = new Factory();

    public static Factory instance() {
        return sInstance;
    }

    public Core createCore(String configPath, String factoryConfigPath, Object context) {
        return new Core();
    }

    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        return new AuthInfo(username, passwd);
    }

    public void setDebugMode(boolean enable, String tag) {
        Log.debug = enable;
        Log.tag = tag;
    }
}
