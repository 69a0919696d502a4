/*
 * Wraps the billing service in asynchronous calls whose answers arrive as posts to the main-thread
 * handler. startSetup must succeed first, because it alone sets mService, which the purchase,
 * inventory and consume calls use. Those three calls share one busy slot: flagStartAsync claims it
 * or throws IabAsyncInProgressException, and flagEndAsync frees it before the listener runs, so a
 * listener may start the next call. A purchase keeps its request code, item type and listener in
 * fields, and handleActivityResult later turns the returned Intent into a Purchase for that
 * listener.
 */
package com.evranix.util.billing.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing v3 helper over IInAppBillingService. Async calls answer on the main thread; only
 * one runs at a time. The purchase screen's answer comes back through handleActivityResult.
 * The key the callers pass is a placeholder, so signatures are not RSA-checked here; the server's
 * BillingRequest answer decides whether credit is granted.
 */
public class IabHelper {
    /**
     * Play's response codes are zero or positive, so the helper's own codes are negative and
     * cannot collide with them.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
    public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
    public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
    public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) { super(message); }
    }

    private final Context mContext;
    /**
     * Bound to the main looper, so every runnable posted here, and the listener it calls, runs on
     * the UI thread whichever thread made the request.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until startSetup sees an OK response.
     */
    private IInAppBillingService mService;
    /**
     * Name of the running async call, or null when none runs; it is read and written only inside
     * the synchronized flag methods.
     */
    private String mAsyncOperation;
    /**
     * Kept so handleActivityResult can ignore activity results that belong to other requests.
     */
    private int mRequestCode;
    private String mPurchasingItemType;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Only the application context is kept, so the helper holds no reference to a short-lived
        // Activity.
        mContext = ctx.getApplicationContext();
    }

    /** Answers later on the main thread, as the service binding would. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            public void run() {
                IInAppBillingService service = IInAppBillingService.getInstance();
                // API version 3 is passed here and in every other service call.
                int response = service.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
                if (response == BILLING_RESPONSE_RESULT_OK) mService = service;
                if (listener != null) listener.onIabSetupFinished(new IabResult(response,
                        response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Error checking for billing v3 support."));
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        // The slot is claimed before the setup check, so every early return below frees it before
        // telling the listener.
        flagStartAsync("launchPurchaseFlow");
        if (mService == null) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "Billing not set up."), null);
            return;
        }
        Bundle buy = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = buy.getInt("RESPONSE_CODE");
        // Response 1 also passes this check and becomes a cancel further down. For example, 1
        // gives RESULT_CANCELED at the next step, and handleActivityResult then reports
        // IABHELPER_USER_CANCELLED.
        if (response != BILLING_RESPONSE_RESULT_OK && response != 1) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        mRequestCode = requestCode;
        mPurchasingItemType = ITEM_TYPE_INAPP;
        mPurchaseListener = listener;
        // The stand-in's Bundle already holds the purchase screen's answer; it returns like an activity result.
        final Intent data = new Intent().putExtras(buy);
        final int resultCode = response == BILLING_RESPONSE_RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // Posting makes the listener fire only after launchPurchaseFlow has returned, as a real
        // activity result would.
        mHandler.post(new Runnable() {
            public void run() {
                handleActivityResult(mRequestCode, resultCode, data);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for a result this helper did not start, so the caller can handle that
        // result itself.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Clearing the listener first means a repeated result with the same code returns false
        // instead of reporting twice.
        mPurchaseListener = null;
        flagEndAsync();
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE counts as OK.
        int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // Three outcomes follow: an OK activity with an OK code parses a purchase, an OK activity
        // with another code passes that code on, and anything else counts as the user cancelling.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || signature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            try {
                Purchase purchase = new Purchase(mPurchasingItemType, purchaseData, signature);
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
        return true;
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // The lookup runs in the posted runnable, so the answer always comes later on the main
        // thread.
        flagStartAsync("refresh inventory");
        mHandler.post(new Runnable() {
            public void run() {
                Inventory inv = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                try {
                    // Only in-app items are asked for. A null continuation token means just the
                    // first page of purchases is read.
                    Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
                    List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    List<String> sigs = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // Purchase data and signature lists are paired by index, so sigs must be at
                    // least as long as data.
                    for (int i = 0; i < data.size(); i++)
                        inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), sigs.get(i)));
                    if (querySkuDetails) {
                        querySkuDetails(ITEM_TYPE_INAPP, inv, moreItemSkus);
                        querySkuDetails(ITEM_TYPE_SUBS, inv, moreSubsSkus);
                    }
                } catch (JSONException | RuntimeException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error refreshing inventory (querying owned items).");
                }
                // The slot is freed whether or not the query failed.
                flagEndAsync();
                if (listener != null) listener.onQueryInventoryFinished(result, inv);
            }
        });
    }

    private void querySkuDetails(String itemType, Inventory inv, List<String> moreSkus) throws JSONException {
        // The list starts from the skus of owned purchases, then adds the extra ones without
        // duplicates. For example, owned ["a"] plus more ["a","b"] gives ["a","b"].
        ArrayList<String> skus = new ArrayList<>(inv.mPurchaseMap.keySet());
        if (moreSkus != null) for (String s : moreSkus) if (!skus.contains(s)) skus.add(s);
        // With nothing to ask about, the service is not called at all.
        if (skus.isEmpty()) return;
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skus);
        Bundle details = mService.getSkuDetails(3, mContext.getPackageName(), itemType, query);
        for (String json : details.getStringArrayList("DETAILS_LIST")) inv.addSkuDetails(new SkuDetails(itemType, json));
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        mHandler.post(new Runnable() {
            public void run() {
                // Purchase stores an empty string when purchaseToken is absent, so this check
                // skips the service call for such purchases.
                int response = purchase.getToken() == null || purchase.getToken().isEmpty() ? IABHELPER_BAD_RESPONSE
                        : mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
                flagEndAsync();
                if (listener != null) listener.onConsumeFinished(purchase, new IabResult(response,
                        response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku()));
            }
        });
    }

    /**
     * Synchronized, so two threads cannot both find the slot free and claim it.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncOperation != null)
            throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        mAsyncOperation = operation;
    }

    private synchronized void flagEndAsync() {
        mAsyncOperation = null;
    }

    /**
     * Codes not listed come back as the number itself. For example, 5 gives "5:Unknown".
     */
    public static String getResponseDesc(int code) {
        switch (code) {
            case 0: return "OK";
            case 1: return "User Canceled";
            case 3: return "Billing Unavailable";
            case 7: return "Item Already Owned";
            case 8: return "Item not owned";
            case IABHELPER_BAD_RESPONSE: return "Bad response received";
            case IABHELPER_USER_CANCELLED: return "User cancelled";
            case IABHELPER_UNKNOWN_ERROR: return "Unknown error";
            default: return code + ":Unknown";
        }
    }
}
