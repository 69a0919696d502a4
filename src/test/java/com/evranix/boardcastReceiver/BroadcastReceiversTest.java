/*
 * Feeds the app's SMS receiver and screen-on receiver the broadcasts the system would send. The
 * SMS test drives the billing screen until it asks BackendStub for a code. It then delivers that
 * code's SMS text as a hand-built PDU and checks that the code lands in the code field. The
 * screen-on test checks that the lock screen opens only while LinphoneService exists and a
 * passcode is set.
 */
package com.evranix.boardcastReceiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;

import backend.BackendStub;
import com.app.vcm.LinphoneService;
import com.evranix.R;
import com.evranix.frameworks.lock.AppLockActivity;
import com.evranix.frameworks.lock.LockManager;
import com.evranix.mains.drawers.buycredit.BillingIntroActivity;
import com.evranix.mains.drawers.buycredit.BillingOtpScreenFragment;
import com.evranix.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The SMS code receiver and the screen-on receiver, fed broadcasts as the system sends them. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiversTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before public void up() throws Exception { BackendStub.start(0); }
    @After public void down() { BackendStub.stop(); }

    /** A GSM SMS-DELIVER PDU from "15555" with the text in UCS-2. */
    static byte[] pdu(String text) {
        // UCS-2 user data is the text's big-endian UTF-16 bytes, two per character for plain text.
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Writes a fixed 17-byte header whose last byte is the user-data length in bytes. The cast
        // keeps only 8 bits, so the text must fit in 255 bytes, which is 127 characters.
        o.write(new byte[]{0, 4, 5, (byte) 0x81, 0x51, 0x55, (byte) 0xF5, 0, 8, 0x52, 0x10, 0x10, 0x21, 0x43, 0, 0, (byte) ud.length}, 0, 17);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    @Test public void otpSmsFillsTheBillingCodeScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        BillingIntroActivity billing = Robolectric.buildActivity(BillingIntroActivity.class,
                new Intent(app, BillingIntroActivity.class).putExtra("productID", 7)).setup().get();
        LinearLayout entry = (LinearLayout) billing.findViewById(R.id.mobile_number);
        ((EditText) entry.getChildAt(0)).setText("+60");
        ((EditText) entry.getChildAt(1)).setText("123456789");
        billing.findViewById(R.id.next).performClick();
        Fragment screen = null;
        // Waits up to about three seconds for the backend reply to put the OTP fragment into
        // fragmentContainer.
        for (int i = 0; i < 300 && !(screen instanceof BillingOtpScreenFragment); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            screen = billing.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        }
        // The texted number is the two entry fields joined without the plus. Keeping only the
        // digits of the message leaves the bare code.
        String code = BackendStub.lastSms("60123456789").replaceAll("\\D", "");
        assertEquals(Utils.getInstance().getOTP(), code);

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu(BackendStub.lastSms("60123456789"))}); // the text the server sent
        // format tells the platform to parse the PDUs as 3GPP messages.
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        ShadowLooper.idleMainLooper();
        assertEquals(code, ((EditText) screen.getView().findViewById(R.id.edit_opt)).getText().toString());
    }

    @Test public void screenOnOpensTheLockOnlyWithAPasscode() {
        ServiceController<LinphoneService> engine = Robolectric.buildService(LinphoneService.class).create();
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            ShadowLooper.idleMainLooper();
            // With the service running but no passcode set, screen-on starts nothing.
            assertNull(shadowOf(app).getNextStartedActivity());

            LockManager.getInstance().getAppLock().setPasscode("2468");
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            ShadowLooper.idleMainLooper();
            Intent lock = shadowOf(app).getNextStartedActivity();
            assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
            assertEquals(3, lock.getIntExtra("type", 0));
        } finally {
            engine.destroy();
        }
        // After the service is destroyed, screen-on starts nothing even though the passcode is
        // still set, so the lock reaction ends with the service.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
