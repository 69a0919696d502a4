// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter Kit, a service not rebuilt): a kit, nothing more.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    public TwitterCore(TwitterAuthConfig config) {
    }
}
