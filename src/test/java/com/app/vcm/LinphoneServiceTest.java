/*
 * Walks the startup path from end to end. With the registration flag, the registered marker and a
 * saved account already stored, it launches the splash screen and follows it to LinphoneActivity.
 * It then checks that the service this activity starts registers the saved account once, with the
 * expected identity.
 */
package com.app.vcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStub;
import com.app.vcm.Implementation.RegisterationImp;
import com.evranix.mains.splash.SplashScreen;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen, reached from the splash, starts the SIP service, which registers the saved account. */
@RunWith(RobolectricTestRunner.class)
public class LinphoneServiceTest {

    @Test
    public void mainScreenStartsTheServiceThatRegistersTheSavedAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesHandler.setBooleanValues(app, "com.App.PREF_Registration", true);
        Utils.setSipRegistered(true);
        String me = BackendStub.addUser("60123456789", "Ann", "F", "25", "Ipoh");
        LinphonePreferences.instance().saveAccount(me, me, BackendStub.user(me).sipPassword, "Ann", "sip.example", "sip.example");
        List<Integer> states = new ArrayList<>();
        RegisterationImp.INSTANCE.addListner(states::add);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Advances the main looper 3.6 seconds so the splash's delayed work runs and its next
        // activity is recorded.
        ShadowLooper.idleMainLooper(3600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LinphoneActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LinphoneActivity.class, next).setup();
        // Robolectric records the service start without creating the service, so the test builds
        // it from that same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LinphoneService.class.getName(), started.getComponent().getClassName());
        ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class, started).create();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Exactly one registration state, 1, must arrive within 100 ms of the service being
        // created.
        assertEquals(Arrays.asList(1), states);
        // The default proxy's identity is built from the saved user name and domain, for example
        // sip:<id>@sip.example.
        assertEquals("sip:" + me + "@sip.example", LinphoneManager.getLc().getDefaultProxyConfig().getIdentityAddress().asStringUriOnly());
        service.destroy();
    }
}
