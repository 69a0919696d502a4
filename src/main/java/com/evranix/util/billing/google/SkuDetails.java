/*
 * Keeps one product listing's raw JSON and takes the sku from its "productId" key, which becomes
 * "" when that key is missing.
 */
package com.evranix.util.billing.google;

import org.json.JSONException;
import org.json.JSONObject;

/** One product's listing as Play describes it. */
public class SkuDetails {
    String mItemType, mSku, mJson;

    public SkuDetails(String itemType, String json) throws JSONException {
        mItemType = itemType;
        mJson = json;
        mSku = new JSONObject(json).optString("productId");
    }

    public String getSku() { return mSku; }
    public String toString() { return "SkuDetails:" + mJson; }
}
