// Stand-in for com.digits.sdk.android.Digits (Twitter Digits phone sign-in, a discontinued service): a kit with no session.
package com.digits.sdk.android;

import io.fabric.sdk.android.Kit;

public class Digits extends Kit {
    public static void logout() {
    }

    public static class Builder {
        public Builder withTheme(int theme) { return this; }

        public Digits build() { return new Digits(); }
    }
}
