/*
 * Submits a subscription request for the product id from the "proID" extra and reports the outcome
 * in a dialog. onCreate reads profile data from ProfileDBFetch. When the network is up, it sends
 * the chat id, mobile number with code and product id through
 * APIManager.getCreditListCelcomBilling while a progress dialog shows. The callback reads only the
 * first list element's response field: "success", "failure" or anything else picks one of three
 * dialogs, and each dialog's button finishes the activity. Outcomes are also logged as analytics
 * events, which debug builds skip when DisableFabricEvents is set.
 */
package com.evranix.mains.drawers.buycredit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Bind;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.applicationmain.Config;
import com.evranix.interfaces.BuyCreditlistResponse;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.models.apimodels.BuyCreditRequestApi;
import com.evranix.models.apimodels.CelcomResponseApi;
import com.evranix.models.apimodels.CelcomResult;
import com.evranix.models.apimodels.celcomApi;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CelcomBilling extends AppCompatActivity {

    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    ProgressDialogBuilder progressBar;
    BuyCreditlistResponse buyCreditlistResponse;
    List<CelcomResponseApi> rate;
    BuyCreditRequestApi api;
    View mview;
    String namezz, mobilenumz, chatidz;
    CelcomResponseApi apiReview;
    int proID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises Fabric with the Crashlytics and Answers kits before the layout is set.
        Fabric.with(this, new Crashlytics(), new Answers());
        setContentView(R.layout.celcombilling);
        progressBar = new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.loading, true);
        // A missing extra yields 0, which is then sent as the product id unchanged.
        proID = getIntent().getIntExtra("proID", 0);
        api = new BuyCreditRequestApi();
        mview = DrawerActivityClass.isInstanciated() ? DrawerActivityClass.instance().getCoordinationMain() : null;

        if (ProfileDBFetch.getInstance() != null) {
            // updateField runs before the reads so chat id, number and name come from refreshed
            // profile data. All three stay null when no instance exists.
            ProfileDBFetch.getInstance().updateField();
            chatidz = ProfileDBFetch.getInstance().chat_id;
            mobilenumz = ProfileDBFetch.getInstance().getMobilenumber();
            namezz = ProfileDBFetch.getInstance().getDisplay_name();
        }


        // With no network, no request is made and a snackbar reports it; the activity stays open
        // without a dialog.
        if(Utils.isNetworkAvailable(this)){
            showProgress();
            ProfileDBFetch.getInstance().updateField();
            // The request body carries the profile chat id, the mobile number with country code
            // from Utils and proID.
            celcomApi celcom = new celcomApi();
            celcom.setChatId(ProfileDBFetch.getInstance().chat_id.intern());
            celcom.setMobileNo(Utils.getInstance().getMobileWithCode());
            celcom.setProductId(proID);
            APIManager.getCreditListCelcomBilling(celcom, new CelcomResult() {
                @Override
                public void onResponseBilling(Call<List<CelcomResponseApi>> call, Response<List<CelcomResponseApi>> response) {
                    // isSuccessful covers HTTP 2xx only. Other codes fall to the else branch and
                    // are treated like a transport failure.
                    if (response.isSuccessful()) {
                        closeProgress();
                        if (response.body() != null) {
                            // An empty list closes the spinner but shows no dialog, so the
                            // activity stays open. Only element 0 is inspected.
                            if (response.body().size() > 0) {
                                CelcomResponseApi api1 = response.body().get(0);
                                String result = api1.getResponse();
                                api1.getResponseText();
                                // The match ignores case, so "SUCCESS" counts as success. A value
                                // such as "pending" reaches the final branch and shows the
                                // submitted message.
                                if (result.equalsIgnoreCase("success")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CelcomBilling.this);
                                    builder.setTitle("Thank you:");
                                    builder.setMessage("You have been successfully subscribed!");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            CelcomBilling.this.finish();
                                        }
                                    });
                                    builder.show();
                                } else if (result.equalsIgnoreCase("failure")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CelcomBilling.this);
                                    builder.setTitle("Request Failed!");
                                    builder.setMessage("Your request for subscription has been failed,please try after sometime.");
                                    builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            CelcomBilling.this.finish();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CelcomBilling.this);
                                    builder.setTitle("Thank you:");
                                    builder.setMessage("Your Request for subscription has been submitted successfully.");
                                    builder.setPositiveButton("close", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            CelcomBilling.this.finish();
                                        }
                                    });
                                    builder.show();

                                }

                            }
                        }
                        // Release builds always log the event. Debug builds log it unless the
                        // DisableFabricEvents preference is true.
                        if (Config.debug) {
                            if (!SharedPreferencesHandler.getBooleanValues(CelcomBilling.this, "DisableFabricEvents")) {
                                FirebaseEventClass.getInstance().logEvents("CELCOM_BILLING_SHOW_SUCCESS");
                            }
                        } else {
                            FirebaseEventClass.getInstance().logEvents("CELCOM_BILLING_SHOW_SUCCESS");
                        }
                    } else {
                        closeProgress();
                        if (Config.debug) {
                            if (!SharedPreferencesHandler.getBooleanValues(CelcomBilling.this, "DisableFabricEvents")) {
                                FirebaseEventClass.getInstance().logEvents("CELCOM_BILLING_SHOW_FAILURE");
                            }
                        } else {
                            FirebaseEventClass.getInstance().logEvents("CELCOM_BILLING_SHOW_FAILURE");
                        }
                        Utils.e("", "onCreditResponse fail-- ");
                        // The error toast appears only in debug builds with EnableNetworkToast
                        // set; release users see nothing on failure.
                        if (Config.debug) {
                            if (SharedPreferencesHandler.getBooleanValues(CelcomBilling.this, "EnableNetworkToast")) {
                                Utils.getInstance().showToast(getString(R.string.response_error));
                            }
                        }
                    }
                }

                @Override
                public void onFailureBilling(Call<List<CelcomResponseApi>> call, Throwable t) {
                    // A transport error or exception takes the same path as a non-2xx response:
                    // the spinner closes, a failure event is logged and the optional debug toast
                    // shows.
                    closeProgress();
                    if (Config.debug) {
                        if (!SharedPreferencesHandler.getBooleanValues(CelcomBilling.this, "DisableFabricEvents")) {
                            FirebaseEventClass.getInstance().logEvents("CELCOM_BILLING_SHOW_FAILURE");
                        }
                    } else {
                        FirebaseEventClass.getInstance().logEvents("CELCOM_BILLING_SHOW_FAILURE");
                    }
                    Utils.e("", "onCreditResponse fail-- ");
                    if (Config.debug) {
                        if (SharedPreferencesHandler.getBooleanValues(CelcomBilling.this, "EnableNetworkToast")) {
                            Utils.getInstance().showToast(getString(R.string.response_error));
                        }
                    }
                }
            });
        }else{
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
        }

    }

    void showProgress() {
        progressBar.show();
    }

    /**
     * Every callback path calls this before showing any dialog, so the spinner never sits over a
     * result dialog.
     */
    void closeProgress() {
        if (progressBar != null) {
            progressBar.dismiss();
        }

    }


}
