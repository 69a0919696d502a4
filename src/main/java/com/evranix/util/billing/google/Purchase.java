/*
 * Parses one purchase's JSON text into fields and keeps the original text and signature alongside
 * them.
 */
package com.evranix.util.billing.google;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as Play reports it; sent to the server as JSON (Gson) with the credit request. */
public class Purchase {
    String mItemType, mOrderId, mPackageName, mSku, mDeveloperPayload, mToken, mOriginalJson, mSignature;
    long mPurchaseTime;
    int mPurchaseState;

    /**
     * A JSONException is thrown only when the text is not a JSON object. Missing keys do not
     * throw: strings become "" and numbers become 0.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        // The sku is read from the "productId" key, and Inventory uses it as its map key.
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        // An absent token becomes "", which consumeAsync rejects as a bad response.
        mToken = o.optString("purchaseToken");
        mSignature = signature;
    }

    public String getItemType() { return mItemType; }
    public String getSku() { return mSku; }
    public String getToken() { return mToken; }
    public String getOrderId() { return mOrderId; }
    public String toString() { return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson; }
}
