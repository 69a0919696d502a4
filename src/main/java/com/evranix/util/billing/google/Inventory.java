/*
 * Holds the results of one inventory query in two maps keyed by sku. IabHelper fills the maps
 * through the package-private add methods, and callers read them back by sku.
 */
package com.evranix.util.billing.google;

import java.util.HashMap;
import java.util.Map;

/** Product details and owned purchases returned by an inventory query. */
public class Inventory {
    Map<String, SkuDetails> mSkuMap = new HashMap<>();
    Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }
    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }
    public boolean hasPurchase(String sku) { return mPurchaseMap.containsKey(sku); }

    void addSkuDetails(SkuDetails d) { mSkuMap.put(d.getSku(), d); }
    /**
     * A second purchase with the same sku replaces the first.
     */
    void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
}
