// Stand-in for Google Play's in-app billing service (IInAppBillingService, API v3), reached without
// binding. It holds no product catalogue and answers every purchase as cancelled (unpaid); only a
// test's own call to markPaid(sku) lets the next purchase of that SKU go through. getBuyIntent
// carries the Play purchase screen's answer in its Bundle instead of a PendingIntent. productOf answers
// for Google's server-side purchase check: which SKU a token it issued was sold for.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IInAppBillingService {
    private static final IInAppBillingService INSTANCE = new IInAppBillingService();
    private final Set<String> paid = new HashSet<>();
    private final Map<String, String> owned = new HashMap<>(), sold = new HashMap<>();
    private int orders;

    public static IInAppBillingService getInstance() {
        return INSTANCE;
    }

    /** Test-only: the next purchase of this SKU is paid. */
    public synchronized void markPaid(String sku) {
        paid.add(sku);
    }

    /** The server's purchase check: the SKU this stand-in sold under the token, or null. */
    public synchronized String productOf(String purchaseToken) {
        return sold.get(purchaseToken);
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 ? 0 : 3;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return b;
    }

    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        if (owned.containsKey(sku)) {
            b.putInt("RESPONSE_CODE", 7);
        } else if (!paid.remove(sku)) {
            b.putInt("RESPONSE_CODE", 1);
        } else {
            String token = "token." + (++orders);
            String json = "{\"orderId\":\"GPA." + orders + "\",\"packageName\":\"" + packageName + "\",\"productId\":\""
                    + sku + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"developerPayload\":\""
                    + (developerPayload == null ? "" : developerPayload) + "\",\"purchaseToken\":\"" + token + "\"}";
            owned.put(sku, json);
            sold.put(token, sku);
            b.putInt("RESPONSE_CODE", 0);
            b.putString("INAPP_PURCHASE_DATA", json);
            b.putString("INAPP_DATA_SIGNATURE", "unsigned-standin");
        }
        return b;
    }

    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle b = new Bundle();
        ArrayList<String> data = new ArrayList<>(owned.values()), skus = new ArrayList<>(owned.keySet()), sigs = new ArrayList<>();
        for (String d : data) sigs.add("unsigned-standin");
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", sigs);
        return b;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String> e : owned.entrySet()) {
            if (e.getValue().contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
                owned.remove(e.getKey());
                return 0;
            }
        }
        return 8;
    }
}
