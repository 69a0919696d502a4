/*
 * Activity with an empty layout that asks the user to confirm a credit purchase, sends a purchase
 * request built from intent extras, profile data and network details, then acts on the server's
 * reply. onCreate reads the extras and shows the confirmation dialog only when a network is
 * available. The confirm button fills the shared api field through SetApi and passes this activity
 * to APIManager as the callback. onCreditResponse or onCreditFailure then closes the progress
 * dialog, logs an analytics event, and opens a web view, shows a result dialog, opens the account
 * screen or finishes.
 */
package com.evranix.mains.drawers.buycredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.interfaces.BuyCreditlistResponse;
import com.evranix.mains.drawers.Account.AccountDetail;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.UserStatus.UserStatusResponse;
import com.evranix.models.apimodels.BuyCreditRequestApi;
import com.evranix.models.buycredits.BuycreditModel;
import com.evranix.models.buycredits.CreditResponseModel;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.ColorMaterialGenerator;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OperatorBillingClass extends AppCompatActivity implements BuyCreditlistResponse {

    ProgressDialogBuilder progressBar;
    /**
     * Holds this activity itself, so the dialog's click listener can hand it to APIManager as the
     * receiver of the credit callbacks.
     */
    BuyCreditlistResponse buyCreditlistResponse;
    String sub_type, amount, chatidz;
    int productid;
    /**
     * Both dialogs are stored here, so each click listener dismisses whichever dialog was assigned
     * last.
     */
    LovelyStandardDialog lovelyStandardDialog;
    String billingInfo;
    int billingtype, item_type;
    /**
     * Created in onCreate with pack type "0" and completed later by SetApi, so SetApi depends on
     * onCreate having run first.
     */
    BuyCreditRequestApi api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash and answers reporting is started before the layout or any request is set up.
        Fabric.with(this, new Crashlytics(), new Answers());
        setContentView(R.layout.emptylayout);
        progressBar = new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.loading, true);
        sub_type = getIntent().getStringExtra("sub_type");
        // Missing int extras fall back to 0; missing string extras stay null and are copied into
        // the request that way.
        productid = getIntent().getIntExtra("proid", 0);
        amount = getIntent().getStringExtra("amount");
        billingInfo = getIntent().getStringExtra("billingInfo");
        billingtype = getIntent().getIntExtra("billing_type", 0);
        item_type = getIntent().getIntExtra("item_type", 0);
        // chatidz is set only when a profile instance exists, after updateField has refreshed its
        // fields.
        if (ProfileDBFetch.getInstance() != null) {
            ProfileDBFetch.getInstance().updateField();
            chatidz = ProfileDBFetch.getInstance().chat_id;
        }
        buyCreditlistResponse = OperatorBillingClass.this;
        api = new BuyCreditRequestApi();
        api.setPacktype("0");
        // Without a network the user sees a toast and no dialog, so the activity stays on the
        // empty layout.
        if (Utils.isNetworkAvailable(OperatorBillingClass.this)) {
            showStandardDialog(api);
        } else {
            Utils.showToast(getString(R.string.error_network_unreachable));
        }
    }

    void showProgress() {
        progressBar.show();
    }

    void closeProgress() {
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either confirm or press cancel. Confirm
     * dismisses it, shows the progress dialog and sends the request, whose result arrives in
     * onCreditResponse or onCreditFailure. Cancel finishes the activity.
     */
    public void showStandardDialog(BuyCreditRequestApi api) {
        final int color = ColorMaterialGenerator.sMATERIALColor.getRandomColor();
        lovelyStandardDialog = new LovelyStandardDialog(this, R.style.MyAlertDialogStyle);
        lovelyStandardDialog
                .setTopColor(color)
                .setButtonsColorRes(R.color.colorAccent)
                .setIcon(R.drawable.drawer_buycredit)
                .setCancelable(false)
                .setTitle(R.string.screen_buycredit)
                .setMessage(R.string.credit_alert_message)
                .setPositiveButton(R.string.confirm_text, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        lovelyStandardDialog.dismiss();
                        showProgress();
                        APIManager.creditPuschaseRequest(SetApi(), buyCreditlistResponse, API_ID.BUYCREDIT_REQUEST);
                    }
                })
                .setNegativeButton(R.string.cancel_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                });
        lovelyStandardDialog.show();

    }

    /**
     * Shows the response text of the first list element with an OK button that leads to
     * redirectToDisCover. If the list is empty, no dialog appears and the activity stays open.
     */
    public void showCreditResponseDialog(Response<List<CreditResponseModel>> response) {
        if (response.body().size() > 0) {
            CreditResponseModel creditresponse = response.body().get(0);
            final int color = ColorMaterialGenerator.sMATERIALColor.getRandomColor();
            lovelyStandardDialog = new LovelyStandardDialog(this, R.style.MyAlertDialogStyle);
            lovelyStandardDialog
                    .setTopColor(color)
                    .setButtonsColorRes(R.color.colorAccent)
                    .setIcon(R.drawable.drawer_buycredit)
                    .setTitle(R.string.app_name)
                    .setCancelable(false)
                    .setMessage(creditresponse.getResponse().toString())
                    .setPositiveButton("Ok", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            lovelyStandardDialog.dismiss();
                            redirectToDisCover();

                        }
                    });
            lovelyStandardDialog.show();
        }
    }

    /**
     * Finishing after the start keeps this empty screen out of the back stack.
     */
    private void redirectToDisCover() {
        startActivity(new Intent(this, LinphoneActivity.class));
        finish();
    }

    /**
     * Fills the shared api object and returns it. The first try block sets operator code, country
     * code and gender from the current user JSON. If any of those steps throws, the trace is
     * printed and the rest of that block is skipped, but mobile, amount, product, pack and imsi
     * are still set below.
     */
    BuyCreditRequestApi SetApi() {
        try {
            ContactAPI contacts = new Gson().fromJson(Utils.getInstance().getCurrentUser(), ContactAPI.class);
            api.setOperatorCode(Utils.getInstance().getNetworkOperator());
            String countryiso = SharedPreferencesHandler.getStringValues(this, "countryIso");
            // If the context country code is "" or the text "null", the stored "countryIso"
            // preference is used; otherwise the context value wins.
            if (ContextUtils.getCountryCode().equalsIgnoreCase("null") || ContextUtils.getCountryCode().equalsIgnoreCase("")) {
                api.setCountryCode(countryiso);
            } else {
                api.setCountryCode(ContextUtils.getCountryCode());
            }
            api.setGender(contacts.gender);

        } catch (Exception e) {
            e.printStackTrace();
        }

        api.setMobile(Utils.getInstance().getMobileWithCode());
        api.setAmount(amount);
        api.setproduct_id(String.valueOf(productid));
        api.setPackid(sub_type);
        // The imsi field takes the profile chat_id read again here, not the chatidz value captured
        // in onCreate.
        api.setImsi(ProfileDBFetch.getInstance().chat_id.intern());
        try {
            api.setItemtype(item_type);
            api.setBillingInfo(billingInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api;
    }

    /**
     * Finishes and opens the account screen first, then reports the result. Response code 1 shows
     * the text and stores the returned credit under the user credit preference key. Any other code
     * only shows the text. An empty list gives navigation only.
     */
    void redirectToScreen(Response<List<CreditResponseModel>> response) {
        finish();
        AccountDetail.start(this, null, false);
        if (response.body().size() > 0) {
            CreditResponseModel creditresponse = response.body().get(0);
            if (creditresponse.getResponseCode() == 1) {
                Utils.getInstance().showToast(creditresponse.getResponseText());
                SharedPreferencesHandler.setStringValues(this, "com.App.PREF_USERCREDIT", creditresponse.getCredit());
            } else {
                Utils.getInstance().showToast(creditresponse.getResponseText());
            }
        }
    }


    @Override
    public void onResponse(Call<List<BuycreditModel>> call, Response<List<BuycreditModel>> response, API_ID api_id) {

    }

    /**
     * Routing on a successful reply: item_type 8 with operator "62001" opens the web view using
     * the first element's response as the URL. Item_type 8 with any other operator shows the
     * result dialog. Every other item type goes to redirectToScreen. A successful reply with a
     * null body only closes the progress dialog. Any exception is caught and printed.
     */
    @Override
    public void onCreditResponse(Call<List<CreditResponseModel>> call, Response<List<CreditResponseModel>> response, API_ID api_id) {
        closeProgress();
        try {
            Utils.e("", "onCreditResponse -- " + String.valueOf(response.body()));
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    if (item_type == 8) {
                        if (Utils.getInstance().getNetworkOperator().equals("62001")) {
                            if (response.body().size() > 0) {
                                redirectToWebViewBillingClass(response.body().get(0).getResponse());
                            }
                        } else {
                            showCreditResponseDialog(response);
                        }
                    } else {
                        redirectToScreen(response);
                    }
                    // In debug builds the event is logged only when the "DisableFabricEvents"
                    // preference is false; release builds always log it.
                    if (Config.debug) {
                        if (!(SharedPreferencesHandler.getBooleanValues(this, "DisableFabricEvents")))
                            FirebaseEventClass.getInstance().logEvents("OPERATOR_BILLING_SHOW_SUCCESS");
                    } else {
                        FirebaseEventClass.getInstance().logEvents("OPERATOR_BILLING_SHOW_SUCCESS");
                    }
                }
            } else {
                Utils.e("", "onCreditResponse fail-- ");
                if (Config.debug) {
                    if (!(SharedPreferencesHandler.getBooleanValues(this, "DisableFabricEvents")))
                        FirebaseEventClass.getInstance().logEvents("OPERATOR_BILLING_SHOW_FAILURE");
                } else {
                    FirebaseEventClass.getInstance().logEvents("OPERATOR_BILLING_SHOW_FAILURE");
                }
                if (Config.debug) {
                    // The error toast appears only in debug builds with the "EnableNetworkToast"
                    // preference set.
                    if ((SharedPreferencesHandler.getBooleanValues(this, "EnableNetworkToast"))) {
                        Utils.getInstance().showToast(getString(R.string.response_error));
                    }
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the URL under the "WEB_VIEW_URL" extra and finishes, so going back skips this screen.
     */
    private void redirectToWebViewBillingClass(String url) {
        Intent intent = new Intent(this, WebViewBillingClass.class);
        intent.putExtra("WEB_VIEW_URL", url);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCouponResponse(Call<List<UserStatusResponse>> call, Response<List<UserStatusResponse>> response, API_ID api_id) {

    }

    @Override
    public void onFailure(Call<List<BuycreditModel>> call, Throwable t, API_ID api_id) {

    }

    /**
     * Called when the request itself fails. It follows the same event and toast rules as an
     * unsuccessful reply, and the activity is finished before the log line and the toast.
     */
    @Override
    public void onCreditFailure(Call<List<CreditResponseModel>> call, Throwable t, API_ID api_id) {
        closeProgress();
        if (Config.debug) {
            if (!(SharedPreferencesHandler.getBooleanValues(this, "DisableFabricEvents")))
                FirebaseEventClass.getInstance().logEvents("OPERATOR_BILLING_SHOW_FAILURE");
        } else {
            FirebaseEventClass.getInstance().logEvents("OPERATOR_BILLING_SHOW_FAILURE");
        }
        finish();
        Utils.e("", "onCreditResponse fail-- ");
        if (Config.debug) {
            if ((SharedPreferencesHandler.getBooleanValues(this, "EnableNetworkToast"))) {
                Utils.getInstance().showToast(getString(R.string.response_error));
            }
        }

    }

    @Override
    public void onCouponFailure(Call<List<UserStatusResponse>> call, Throwable t, API_ID api_id) {

    }
}
