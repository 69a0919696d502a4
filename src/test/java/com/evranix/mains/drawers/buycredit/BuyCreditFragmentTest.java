/*
 * Drives the credit pack list and each purchase route it leads to, then checks what reached
 * BackendStub and the user's balance. buy logs in, opens the pack list from drawer row 3 and hands
 * off to pick. pick selects a row, presses the pack button and returns any activity that started.
 * Later picks in a test reuse the host and login that buy stored in the fields. The tests start
 * the returned screens themselves. A Google purchase marked paid is credited, while replayed
 * receipts and operator, web, Vodafone and Celcom requests stay unpaid.
 */
package com.evranix.mains.drawers.buycredit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import backend.BackendStub;
import com.android.vending.billing.IInAppBillingService;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.models.apimodels.BuyCreditRequestApi;
import com.google.gson.Gson;
import com.evranix.mains.drawers.DrawerFlow;
import com.evranix.mains.drawers.activity.DrawerActivityClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The pack list and the purchase route of each billing type. */
@RunWith(RobolectricTestRunner.class)
public class BuyCreditFragmentTest {
    /**
     * Backend id returned by login, used to look up the user's balance and set as the IMSI of the
     * replayed purchase requests.
     */
    String me;
    /**
     * Drawer host that buy opens; pick reads the pack list and the pack button from it, so pick
     * needs buy to have run first.
     */
    DrawerActivityClass host;

    @After public void down() { DrawerFlow.stop(); }

    /** Opens Buy credit from the drawer, picks the pack in the given row and presses the pack button. */
    Intent buy(int row) throws Exception {
        me = DrawerFlow.login();
        host = DrawerFlow.open(3);
        return pick(row);
    }

    Intent pick(int row) throws Exception {
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.rvToDoList);
        // Waits for the adapter, then scrolls so the row has a view holder before it is tapped; a
        // row scrolled out of view would have none.
        DrawerFlow.await(() -> list.getAdapter() != null);
        list.scrollToPosition(row);
        DrawerFlow.await(() -> list.findViewHolderForAdapterPosition(row) != null);
        DrawerFlow.tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rs));
        // After the tap, waits for the relayout to settle, then checks that every laid-out card is
        // still shown.
        DrawerFlow.await(() -> !list.isLayoutRequested());
        for (int p = 0; p < list.getChildCount(); p++) assertTrue(list.getChildAt(p).findViewById(R.id.cardview_layout).isShown());
        DrawerFlow.tap(host.findViewById(R.id.pk));
        // Null when the pack button starts no activity directly, as on the SMS row, which opens a
        // dialog first.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test public void packListLeadsToGooglePlayWhichGrantsNothingUnpaid() throws Exception {
        Intent i = buy(0);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rvToDoList);
        // Four packs in the adapter, the first showing a 100 figure.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("100", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_min_figure)).getText().toString());
        assertEquals(GoogleBillingClass.class.getName(), i.getComponent().getClassName());
        // Nothing is marked paid in the billing service, so the billing screen finishes with no
        // purchase sent and the balance left at 0.
        GoogleBillingClass g = DrawerFlow.start(GoogleBillingClass.class, i);
        DrawerFlow.await(g::isFinishing);
        assertTrue(g.isFinishing());
        assertTrue(BackendStub.purchases().isEmpty());
        assertEquals(0, BackendStub.user(me).balance, 0);
    }

    @Test public void paidGooglePurchaseIsCreditedByTheServer() throws Exception {
        Intent i = buy(0);
        // The app's manifest must request the billing permission for the Google route.
        assertTrue(java.util.Arrays.asList(host.getPackageManager().getPackageInfo(host.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains("com.android.vending.BILLING"));
        // Marks product fc_minutes_100 paid before the billing screen starts, so the purchase it
        // reports is paid.
        IInAppBillingService.getInstance().markPaid("fc_minutes_100");
        GoogleBillingClass g = DrawerFlow.start(GoogleBillingClass.class, i);
        DrawerFlow.await(() -> !BackendStub.purchases().isEmpty());
        assertTrue(BackendStub.purchases().get(0).paid);
        assertEquals(100, BackendStub.user(me).balance, 0);
        // The purchase the billing screen holds, as JSON; it is resent once unchanged and once
        // with its token replaced.
        String receipt = new Gson().toJson(g.mPendingPurchase);
        for (String sent : new String[]{receipt, receipt.replace(g.mPendingPurchase.getToken(), "made-up")}) {
            BuyCreditRequestApi again = new BuyCreditRequestApi();
            again.setImsi(me);
            again.setproduct_id("1");
            again.setPurchasedProduct(sent);
            APIManager.creditPuschaseRequest(again, null, null);
        }
        // Three records are expected: the paid original plus the two resends, neither of which is
        // paid or adds to the balance of 100.
        DrawerFlow.await(() -> BackendStub.purchases().size() == 3);
        assertFalse(BackendStub.purchases().get(1).paid || BackendStub.purchases().get(2).paid);
        assertEquals(100, BackendStub.user(me).balance, 0);
    }

    /** The page a billing WebView shows: its GET, or its form POST. */
    static String page(String url, String form) throws Exception {
        // A non-null form turns the request into a POST with the form as its UTF-8 body. The \A
        // delimiter matches only at the start of input, so next() returns the whole body. An empty
        // body makes next() throw NoSuchElementException.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (form != null) { c.setDoOutput(true); c.getOutputStream().write(form.getBytes("UTF-8")); }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) { return in.useDelimiter("\\A").next(); }
    }

    @Test public void operatorPurchaseIsRequestedAndStaysUnpaid() throws Exception {
        // Sets the network operator code on the shadow telephony service before buy loads the pack
        // list.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("62001");
        OperatorBillingClass web = DrawerFlow.start(OperatorBillingClass.class, buy(4));
        assertNotNull(DrawerFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Buy this pack? Your mobile operator charges its price."));
        // Confirms the prompt. The operator screen then finishes and leaves a WebView billing
        // screen as its next started activity.
        DrawerFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), web.getString(R.string.confirm_text)).performClick();
        DrawerFlow.await(web::isFinishing);
        WebViewBillingClass wv = DrawerFlow.start(WebViewBillingClass.class, shadowOf(web).getNextStartedActivity());
        // Fetches the WebView's last loaded URL with a GET and checks that the page reports the
        // purchase as not paid.
        assertTrue(page(shadowOf((WebView) wv.findViewById(R.id.webview_billing)).getLastLoadedUrl(), null).contains("not paid"));
        // Row 5 leads to the Vodafone view, whose URL and post data are sent again as a form POST.
        VodafoneBillingView vf = DrawerFlow.start(VodafoneBillingView.class, pick(5));
        assertTrue(page(vf.url, vf.postData).contains("not paid"));

        OperatorBillingClass op = DrawerFlow.start(OperatorBillingClass.class, pick(1));
        DrawerFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), op.getString(R.string.confirm_text)).performClick();
        DrawerFlow.await(op::isFinishing);
        // Three purchase records exist by now. The third record's sub keyword reads WEEK300 once
        // its ON prefix is stripped.
        assertEquals(3, BackendStub.purchases().size());
        BackendStub.Purchase p = BackendStub.purchases().get(2);
        assertEquals("WEEK300", p.pack.getAsJsonObject("productMetaData").get("sub_keyword").getAsString().replace("ON ", ""));
        for (BackendStub.Purchase q : BackendStub.purchases()) assertFalse(q.paid);
        assertEquals(0, BackendStub.user(me).balance, 0);
        // None of the requests is paid, the balance stays 0, and the toast says the request awaits
        // payment.
        assertEquals("Your request has been submitted and awaits payment.", ShadowToast.getTextOfLatestToast());
    }

    @Test public void smsPurchaseSendsTheKeywordToTheShortcode() throws Exception {
        Intent i = buy(2);
        // The SMS row starts nothing until its alert dialog is confirmed; idling the looper lets
        // the work posted by the confirm run.
        assertNull(i);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        i = shadowOf(host).getNextStartedActivity();
        // SEND_SMS is granted before SendSmsActivity starts.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        SendSmsActivity sms = DrawerFlow.start(SendSmsActivity.class, i);
        sms.findViewById(R.id.button1).performClick();
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("3300", sent.getDestinationAddress());
        assertEquals("ON FC50", sent.getText());
        // Sending the keyword by SMS records no purchase on the stub.
        assertTrue(BackendStub.purchases().isEmpty());
    }

    @Test public void celcomPurchaseNeedsTheTextedCodeAndIsLeftToTheServer() throws Exception {
        Intent i = buy(3);
        // On the Celcom row the drawer host finishes itself, and it is destroyed here before the
        // intro screen starts.
        assertTrue(host.isFinishing());
        DrawerFlow.host.destroy();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
        BillingIntroActivity intro = DrawerFlow.start(BillingIntroActivity.class, i);
        ((EditText) ((ViewGroup) intro.findViewById(R.id.mobile_number)).getChildAt(1)).setText("2015550123");
        intro.findViewById(R.id.next).performClick();
        DrawerFlow.await(() -> intro.findViewById(R.id.tv_verify) != null);
        // The stub keeps the text sent to the typed number with a leading 1; the digits of that
        // text are the code.
        String code = BackendStub.lastSms("12015550123").replaceAll("\\D", "");
        EditText otp = (EditText) intro.findViewById(R.id.edit_opt);
        // Picks a code sure to differ from the real one: 1111 if the real code is 0000, otherwise
        // 0000.
        otp.setText(code.equals("0000") ? "1111" : "0000");
        intro.findViewById(R.id.tv_verify).performClick();
        ShadowLooper.idleMainLooper();
        // A wrong code starts nothing and shows the wrong-OTP toast.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals(intro.getString(R.string.wrong_otp), ShadowToast.getTextOfLatestToast());
        otp.setText(code);
        intro.findViewById(R.id.tv_verify).performClick();
        CelcomBilling celcom = DrawerFlow.start(CelcomBilling.class, shadowOf(intro).getNextStartedActivity());
        // The right code leads to the Celcom screen. Its subscription alert arrives later, so the
        // test waits for it, and the purchase is still unpaid afterwards.
        DrawerFlow.await(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("subscription"));
        assertEquals("Your Request for subscription has been submitted successfully.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(BackendStub.purchases().get(0).paid);
        assertEquals(0, BackendStub.user(me).balance, 0);
    }
}
