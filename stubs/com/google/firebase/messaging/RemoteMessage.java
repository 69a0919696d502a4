// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a push message made from a
// Bundle; "from" is the sender and the other string entries are the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    public String getFrom() { return bundle.getString("from"); }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String k : bundle.keySet())
            if (!k.equals("from") && bundle.get(k) instanceof String) data.put(k, bundle.getString(k));
        return data;
    }
}
