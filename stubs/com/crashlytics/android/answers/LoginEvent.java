// Stand-in for com.crashlytics.android.answers.LoginEvent (Fabric Answers): a login event's attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginEvent {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public LoginEvent putCustomAttribute(String key, String value) { attributes.put(key, value); return this; }

    public LoginEvent putCustomAttribute(String key, Number value) { attributes.put(key, value); return this; }

    public LoginEvent putMethod(String method) { attributes.put("method", method); return this; }

    public LoginEvent putSuccess(boolean success) { attributes.put("success", success); return this; }

    @Override
    public String toString() { return attributes.toString(); }
}
