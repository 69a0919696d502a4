/*
 * Launches CampaignActivity with a campaign extra, as an outside app would, and waits for it to
 * finish. It then checks what BackendStub recorded, what was stored locally, and that a later
 * sign-up carries the campaign.
 */
package com.evranix.Analytics;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Intent;

import backend.BackendStub;
import com.evranix.mains.signup.NumberInsertFragmentTest;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** A campaign entry from outside the app reports its referrer data once, closes, and reaches sign-up. */
@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {
    @Before public void up() throws Exception { BackendStub.start(0); BackendStub.reset(); }
    @After public void down() { BackendStub.stop(); }

    @Test public void campaignIsReportedAndReachesSignUp() throws Exception {
        ComponentName entryPoint = new ComponentName(RuntimeEnvironment.getApplication(), CampaignActivity.class);
        // The activity must be exported for an intent from another app to reach it.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entryPoint, 0).exported);
        Intent entry = new Intent().setComponent(entryPoint)
                .putExtra("campaign", "utm_source=ads,utm_medium=cpc");
        CampaignActivity a = Robolectric.buildActivity(CampaignActivity.class, entry).setup().get();
        // Polls up to 300 times, 10 ms apart, about three seconds. The sleep lets the backend
        // reply arrive, and idling the main looper runs its callback.
        for (int i = 0; i < 300 && !a.isFinishing(); i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        assertTrue(a.isFinishing());
        JsonObject sent = BackendStub.campaigns.get(0);
        // The comma between the two pairs is percent-encoded in the reported data, while the
        // equals signs are not.
        assertEquals("utm_source=ads%2Cutm_medium=cpc", sent.get("data").getAsString());
        assertEquals("12", sent.get("offer_id").getAsString());
        assertEquals("utm_source=ads,utm_medium=cpc", SharedPreferencesHandler.getStringValues(a, "campaignString"));
        // Runs the sign-up verification flow for another number. Afterwards exactly one
        // campaign_user event must be logged, and the stored campaign must appear on the backend's
        // sign-up for 919876543210.
        new NumberInsertFragmentTest().verify("9876543210");
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.startsWith("campaign_user ")).count());
        assertEquals("utm_source=ads,utm_medium=cpc", BackendStub.signUpCampaign("919876543210"));
    }
}
