/*
 * Sends an incoming campaign string to a backend, with the device advertising ID when one can be
 * read. A loading dialog shows meanwhile, and the activity closes when the request ends. onCreate
 * stores the intent's "campaign" extra in shared preferences. A background thread then reads the
 * advertising info and calls callApiWithOutImei, passing a null ID if that read throws. Either API
 * callback dismisses the dialog and finishes, and onDestroy dismisses it too if the activity ends
 * first.
 */
package com.evranix.Analytics;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.models.Campaign.CampaignRequest;
import com.evranix.models.Campaign.CampaignResponse;
import com.evranix.models.Campaign.CampaignResponseInterface;
import com.evranix.util.UniqeId.AdvertisingIdClient;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

public class CampaignActivity extends FriendzChatActivity {
    String campaignString;
    ProgressDialogBuilder progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        progressBar = new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.loading, true);
        progressBar.show();
        // Null when the intent has no "campaign" extra; that null is then stored and sent as the
        // data.
        campaignString = getIntent().getStringExtra("campaign");
        if (SharedPreferencesHandler.getSharedPreferences(CampaignActivity.this) != null) {
            SharedPreferencesHandler.setStringValues(CampaignActivity.this, "campaignString", campaignString);
        }
        // The lookup runs on its own thread so onCreate returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(CampaignActivity.this);
                    String adId = adInfo.getId();
                    boolean isLAT = adInfo.isLimitAdTrackingEnabled();
                    callApiWithOutImei(campaignString, adId);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a null adInfo, still sends the request, just
                    // without an ID.
                    callApiWithOutImei(campaignString, null);
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    void callApiWithOutImei(String data, String Imei) {
        CampaignRequest campaignRequest = new CampaignRequest();
        // commas are percent-encoded before the data is sent
        campaignRequest.setData(data != null ? data.replaceAll(",", "%2C") : null);
        campaignRequest.setOfferID("12");
        campaignRequest.setBarand("Brand");
        // A null or empty ID leaves the request's Imei field unset.
        if (Imei != null && Imei.length() > 0) {
            campaignRequest.setImei(Imei);
        }
        campaignRequest.setRelease("Release");
        campaignRequest.setCountry("IN");
        APIManager.CampaignRequest(campaignRequest, new CampaignResponseInterface() {

            @Override
            public void onResponseCampaign(CampaignResponse response) {
                // Skips the dismiss and finish when the activity is already finishing.
                if (CampaignActivity.this != null && !CampaignActivity.this.isFinishing()) {
                    progressBar.dismiss();
                    finish();
                }
            }

            @Override
            public void onFailureCampaign(CampaignResponse response, Throwable t) {
                if (CampaignActivity.this != null && !CampaignActivity.this.isFinishing()) {
                    progressBar.dismiss();
                    finish();
                }
            }
        });
    }

}
