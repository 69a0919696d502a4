// Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig (Twitter Kit, a service not rebuilt): the app key pair.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String key, String secret) {
    }
}
