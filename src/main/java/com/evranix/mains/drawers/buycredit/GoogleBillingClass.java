/*
 * Runs one Google Play in-app purchase for a product named in the launching Intent, then reports
 * it to the app's server so the account is credited. onCreate reads the extras and starts
 * IabHelper setup. When setup succeeds, the purchase flow is launched at once and inventory is
 * queried for the same SKU. Play's result is routed through onActivityResult to the helper, which
 * calls IabListener. On success the purchase is kept in mPendingPurchase, consumption starts and
 * purchaseAsync sends the request built by SetApi. The BuyCreditlistResponse callbacks then close
 * the activity, and on success they store the returned credit.
 */
package com.evranix.mains.drawers.buycredit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.interfaces.BuyCreditlistResponse;
import com.evranix.models.UserStatus.UserStatusResponse;
import com.evranix.models.apimodels.BuyCreditRequestApi;
import com.evranix.models.buycredits.BuycreditModel;
import com.evranix.models.buycredits.CreditResponseModel;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.playbutton.Logger;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.billing.google.IabBroadcastReceiver;
import com.evranix.util.billing.google.IabHelper;
import com.evranix.util.billing.google.IabResult;
import com.evranix.util.billing.google.Inventory;
import com.evranix.util.billing.google.Purchase;
import com.evranix.util.billing.google.SkuDetails;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoogleBillingClass extends AppCompatActivity implements BuyCreditlistResponse, IabBroadcastReceiver.IabBroadcastListener {
    /**
     * The same code is passed to launchPurchaseFlow, so the billing result that comes back through
     * onActivityResult carries it.
     */
    private static final int RC_REQUEST = 10001;    // request code for the purchase flow
    // The helper object
    IabHelper mHelper;
    /**
     * Points to this activity, which is handed to APIManager as the callback for the credit
     * request.
     */
    BuyCreditlistResponse buyCreditlistResponse;
    private IabListener iabListener = new IabListener();
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Filled either by the inventory query, when the SKU is already owned, or by a finished
     * purchase. It is serialized into the request only when billingtype is 1.
     */
    Purchase mPendingPurchase;
    String SelectedProductId;
    /**
     * Each of these defaults to 0 when its extra is missing from the Intent.
     */
    int billingtype, productid, itemtype;
String chatid;
    BuyCreditRequestApi api;
    String sub_type;
    String amount;
     ProgressDialogBuilder pb;
    /**
     * Lets other code forward an activity result to the helper. It returns true when the helper
     * treated the result as a billing result.
     */
    public boolean handlePlayStoreActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics(), new Answers());

        buyCreditlistResponse = this;
        sub_type=getIntent().getStringExtra("sub_type");
        productid=getIntent().getIntExtra("proid", 0);
        amount=getIntent().getStringExtra("amount");

        billingtype=getIntent().getIntExtra("billing_type", 0);
        itemtype=getIntent().getIntExtra("item_type", 0);
        // chatid falls back to an empty string when no profile instance exists.
        if (ProfileDBFetch.getInstance() != null) {
            ProfileDBFetch.getInstance().updateField();
            chatid = ProfileDBFetch.getInstance().chat_id;
        } else
            chatid = "";
        pb = new ProgressDialogBuilder(GoogleBillingClass.this);
        pb.setMessage(R.string.pleasewait,false);
        String hash_proid = String.valueOf(productid);
        api = new BuyCreditRequestApi();
        googlePurchaseInit();
        api.setPacktype("1");
        // The SKU is the "sub_type" extra. It is assigned after setup has been started, and
        // getSKU, used by the setup callback, reads it.
        SelectedProductId=sub_type;
    }

    void googlePurchaseInit() {

        mHelper = new IabHelper(GoogleBillingClass.this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

@Override
public void onIabSetupFinished(IabResult result) {
        // On success, the purchase flow is launched first and then the SKU's inventory and details
        // are queried. Both report to the shared iabListener. An IabAsyncInProgressException from
        // the query is only printed, so the inventory stays unqueried.
        if (result.isSuccess()) {
        Logger.d(GoogleBillingClass.this,"IAB setup completed successfully");
        launchPurchaseFlow();
        if (mHelper != null) {
        List<String> additionalSkuList = new ArrayList<>();
        additionalSkuList.add(getSKU());
        try {
        mHelper.queryInventoryAsync(true, null, additionalSkuList, iabListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
        e.printStackTrace();
        }
        }
        } else {
        // If setup fails, a dialog is shown whose OK button closes the activity without any
        // purchase.
        new android.app.AlertDialog.Builder(GoogleBillingClass.this)
        .setMessage("play_market_error").setTitle(
        "alert_dialog_title").setPositiveButton(
        android.R.string.ok, new DialogInterface.OnClickListener() {

@Override
public void onClick(DialogInterface dialog, int which) {
        finish();
        }
        }).create().show();
        }
        }
        });
        }

/**
 * A single instance receives the inventory, purchase and consume callbacks, so all of them share
 * mPendingPurchase.
 */
private class IabListener implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener {
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // On failure only a log entry is made, and any earlier mPendingPurchase is kept.
        if (result.isFailure()) {
            Logger.logException(new Throwable("Failed to query Play Store inventory: " + result));
            return;
        }
        SkuDetails sku = inventory.getSkuDetails(getSKU());
        if (sku != null) {
            Logger.d(this,"SKU: " + sku);
        }
        // An already owned purchase of the SKU is stored so it can be attached to the server
        // request.
        if (inventory.hasPurchase(getSKU())) {
            mPendingPurchase = inventory.getPurchase(getSKU());
            Logger.i(this,"Pending purchase: " + mPendingPurchase);
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // A failed purchase closes the activity, and no server request is sent.
        if (result.isFailure()) {
            finish();
            Logger.logException(new java.lang.RuntimeException("Error purchasing: " + result));
            return;
        }
        Logger.i(GoogleBillingClass.this,"Finished Purchase: " + purchase);
        if (result.isSuccess()) {
            Toast.makeText(GoogleBillingClass.this, "Success", Toast.LENGTH_LONG).show();
            // purchaseAsync runs right after consumption is started and does not wait for
            // onConsumeFinished, so the server request and the consumption run side by side.
            mPendingPurchase = purchase;
            try {
                mHelper.consumeAsync(mPendingPurchase, iabListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
            purchaseAsync();
        }
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        // A consume failure is only logged. It does not undo the credit request.
        if (result.isFailure()) {
            Logger.logException(new Throwable("Error while consuming: " + result));
        }
    }
}
    /**
     * Null is passed as the extra payload. If the helper is busy, the exception is printed and the
     * activity stays open with nothing started.
     */
    private void launchPurchaseFlow() {
        try {
            mHelper.launchPurchaseFlow(this, getSKU(), RC_REQUEST, iabListener,null);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    String getSKU() {
        return SelectedProductId;

    }

    /**
     * The response body is ignored here. The activity only shows a toast and closes.
     */
    @Override
    public void onResponse(Call<List<BuycreditModel>> call, Response<List<BuycreditModel>> response, API_ID apiName) {

        Toast.makeText(this, "Please wait..", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onFailure(Call<List<BuycreditModel>> call, Throwable t, API_ID apiName) {
        finish();
    }

    @Override
    public void onCreditResponse(Call<List<CreditResponseModel>> call, Response<List<CreditResponseModel>> response, API_ID apiName) {
        // Credit is granted only when the HTTP call succeeds, the body is non-empty and the first
        // item's response code is 1. For example, a body holding one item with code 1 logs
        // GOOGLE_SUCCESS, shows its text and stores its credit. An empty body simply closes the
        // activity.
        Utils.e("","onCreditResponse -- "+String.valueOf(response.body()));
        if (response.isSuccessful()) {
            finish();
            if (response.body() != null && response.body().size() > 0) {
                CreditResponseModel creditSuccess = response.body().get(0);
                if (creditSuccess.getResponseCode() == 1) {
                    // In debug builds the event is skipped when the "DisableFabricEvents"
                    // preference is true. Release builds always log it.
                    if(Config.debug){
                        if(!SharedPreferencesHandler.getBooleanValues(GoogleBillingClass.this,"DisableFabricEvents"))
                            FirebaseEventClass.getInstance().logEvents("GOOGLE_SUCCESS");
                    }else
                        FirebaseEventClass.getInstance().logEvents("GOOGLE_SUCCESS");
                    Utils.getInstance().showToast(creditSuccess.getResponseText());

                    // The server's credit value replaces the stored balance under
                    // "com.App.PREF_USERCREDIT".
                    SharedPreferencesHandler.setStringValues(this, "com.App.PREF_USERCREDIT", creditSuccess.getCredit());
                } else {
                    Utils.getInstance().showToast(creditSuccess.getResponseText());
                }
            }
        } else {
          // For an unsuccessful HTTP status, GOOGLE_FAILURE is logged under the same debug rule.
          // The error toast appears only in debug builds with "EnableNetworkToast" set.
          finish();
            Utils.e("","onCreditResponse fail-- ");
            if(Config.debug){
                if(!SharedPreferencesHandler.getBooleanValues(GoogleBillingClass.this,"DisableFabricEvents"))
                    FirebaseEventClass.getInstance().logEvents("GOOGLE_FAILURE");
            }else
                FirebaseEventClass.getInstance().logEvents("GOOGLE_FAILURE");

            if(Config.debug) if(SharedPreferencesHandler.getBooleanValues(GoogleBillingClass.this,"EnableNetworkToast"))
                Utils.getInstance().showToast(getString(R.string.response_error));
        }
    }

    @Override
    public void onCreditFailure(Call<List<CreditResponseModel>> call, Throwable t, API_ID apiName) {
        // A network-level failure is handled the same way as an unsuccessful HTTP status.
        Utils.e("","onCreditResponse fail-- ");
        if(Config.debug){
            if(!SharedPreferencesHandler.getBooleanValues(GoogleBillingClass.this,"DisableFabricEvents"))
               FirebaseEventClass.getInstance().logEvents("GOOGLE_FAILURE");
        }else
            FirebaseEventClass.getInstance().logEvents("GOOGLE_FAILURE");

        finish();
        if(Config.debug) if(SharedPreferencesHandler.getBooleanValues(GoogleBillingClass.this,"EnableNetworkToast"))
            Utils.getInstance().showToast(getString(R.string.response_error));
    }




    /**
     * The coupon callbacks belong to the shared interface and do nothing in this activity.
     */
    @Override
    public void onCouponResponse(Call<List<UserStatusResponse>> call, Response<List<UserStatusResponse>> response, API_ID apiName) {
    }

    @Override
    public void onCouponFailure(Call<List<UserStatusResponse>> call, Throwable t, API_ID apiName) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("OperatorListFragment", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The billing helper gets the first chance at every result. Anything it does not claim
        // goes to the superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data); // not a billing result
        } else {
            Log.i("OperatorListFragment", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void receivedBroadcast() {
    }

    protected void purchaseAsync() {

        // Builds the request from the current state and sends it with the BUYCREDIT_REQUEST id,
        // using this activity as the callback.
        APIManager.creditPuschaseRequest(SetApi(),buyCreditlistResponse, API_ID.BUYCREDIT_REQUEST);
    }

    BuyCreditRequestApi SetApi() {
        // Any exception in this block, such as one while parsing the current user JSON, is printed
        // and the remaining fields in the block are left unset. The fields after the block are
        // still filled.
        try {
            ContactAPI contact_api = new Gson().fromJson(Utils.getInstance().getCurrentUser(), ContactAPI.class);

            api.setGender(contact_api.gender);

            api.setOperatorCode(Utils.getInstance().getNetworkOperator());
            String iso = SharedPreferencesHandler.getStringValues(GoogleBillingClass.this, "countryIso");
            // The country code from ContextUtils is used unless it is empty or the text "null",
            // compared without case. In that case the "countryIso" preference is used.
            if (ContextUtils.getCountryCode().equalsIgnoreCase("null") || ContextUtils.getCountryCode().equalsIgnoreCase(""))
                api.setCountryCode(iso);
            else
                api.setCountryCode(ContextUtils.getCountryCode());

            api.setItemtype(itemtype);
        }catch (Exception e){
            e.printStackTrace();
        }
        api.setMobile(Utils.getInstance().getMobileWithCode());
        api.setAmount(amount);
        api.setproduct_id( String.valueOf(productid));
        api.setPackid(sub_type);

        // This runs outside the try, so it needs a profile instance. Any exception here leaves
        // SetApi.
        ProfileDBFetch.getInstance().updateField();
        api.setImsi(ProfileDBFetch.getInstance().chat_id.intern());
        // The purchase is attached as JSON only when billing_type is 1.
        if (billingtype == 1)
            api.setPurchasedProduct(new Gson().toJson(mPendingPurchase));
        return api;
    }

}
