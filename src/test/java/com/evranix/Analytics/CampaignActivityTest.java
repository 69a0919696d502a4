package com.evranix.Analytics;

import static org.junit.Assert.*;

import android.content.Intent;

import backend.BackendStub;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J43: a campaign entry reports its referrer data once and closes. */
@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {
    @Before public void up() throws Exception { BackendStub.start(0); BackendStub.reset(); }
    @After public void down() { BackendStub.stop(); }

    @Test public void campaignIsReportedAndRemembered() throws Exception {
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class)
                .putExtra("campaign", "utm_source=ads,utm_medium=cpc");
        CampaignActivity a = Robolectric.buildActivity(CampaignActivity.class, entry).setup().get();
        for (int i = 0; i < 300 && !a.isFinishing(); i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        assertTrue(a.isFinishing());
        JsonObject sent = BackendStub.campaigns.get(0);
        assertEquals("utm_source=ads%2Cutm_medium=cpc", sent.get("data").getAsString());
        assertEquals("12", sent.get("offer_id").getAsString());
        assertEquals("utm_source=ads,utm_medium=cpc", SharedPreferencesHandler.getStringValues(a, "campaignString"));
    }
}
