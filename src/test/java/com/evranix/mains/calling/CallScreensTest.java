/*
 * Drives the call screens against the Core returned by LinphoneManager.getLc, with me signed in
 * through DrawerFlow.login and a second backend user, bob. up starts LinphoneService, saves a SIP
 * account for me, idles, and empties the queue of started activities. down ends all calls,
 * destroys the service and stops the backend. The helpers build on each other: dial opens
 * CallOutgoingActivity, placeCall waits past Core.RING_MS until the call runs and opens
 * CallActivity, ring has the core receive a call from bob, and hangUp ends a call and returns the
 * intent for CallFeedbackActivity. Robolectric only records start requests, so next builds each
 * requested screen itself.
 */
package com.evranix.mains.calling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStub;
import com.app.vcm.Implementation.MsgImp;
import com.app.vcm.LinphoneManager;
import com.app.vcm.LinphoneService;
import com.app.vcm.LinphoneUtils;
import com.evranix.R;
import com.evranix.mains.drawers.DrawerFlow;
import com.evranix.mains.drawers.buycredit.NoCreditDialogActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Placing, receiving, running and rating a call through the call screens, signed in with the SIP service up. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    Application app;
    ServiceController<LinphoneService> service;
    /**
     * Chat ids the backend gave the signed-in user and the other party. They also serve as SIP
     * user names and as the ids passed in intent extras.
     */
    String me, bob;

    @Before
    public void up() throws Exception {
        me = DrawerFlow.login();
        bob = BackendStub.addUser("60111222333", "Bob", "Male", "30", "Ipoh");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        service = Robolectric.buildService(LinphoneService.class).create();
        // Registers me's SIP account using the sipPassword BackendStub generated for that user,
        // against sip.example:5061.
        LinphoneUtils.saveCreatedAccount(me, me, BackendStub.user(me).sipPassword, "Ana", "", "", "sip.example:5061", null);
        // After 100 ms of looper time, the loop on the next line drains every start request made
        // so far, so next only sees screens the test itself causes.
        idle(100);
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @After
    public void down() {
        // Ending calls and idling before destroying the service means the next test starts with no
        // call left on the shared core.
        core().terminateAllCalls();
        idle(100);
        service.destroy();
        DrawerFlow.stop();
    }

    static Core core() {
        return LinphoneManager.getLc();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the screen the app asked for last. */
    <T extends Activity> T next(Class<T> c) {
        // Takes the oldest start request that has not been taken yet. The assertion fails if it
        // names a different screen than the one expected.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The drawable resource a button shows. */
    static int icon(Activity a, int id) {
        // Compares drawables by the resource id they were created from, so tests can check against
        // R.drawable constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The screen the profile's call button opens, with its extras. */
    CallOutgoingActivity dial() {
        return Robolectric.buildActivity(CallOutgoingActivity.class, new Intent(app, CallOutgoingActivity.class)
                .putExtra("chatId", bob).putExtra("userName", "Bob").putExtra("userImage", "")).setup().get();
    }

    /** Places a call to bob until it runs. */
    CallActivity placeCall() {
        CallOutgoingActivity out = dial();
        assertEquals("Bob", text(out, R.id.contact_name));
        // Right after the outgoing screen is set up, the new call is ringing at bob.
        assertEquals(Call.State.OutgoingRinging, core().getCurrentCall().getState());
        // Idling 100 ms past Core.RING_MS moves the call on from ringing. By then the outgoing
        // screen has finished and has asked for CallActivity.
        idle(Core.RING_MS + 100);
        assertTrue(out.isFinishing());
        return next(CallActivity.class);
    }

    CallIncomingActivity ring() {
        // The core takes an incoming call from bob's id with the display name "Bob". After 100 ms
        // of looper time the app has asked for CallIncomingActivity.
        core().receiveCall(bob, "Bob");
        idle(100);
        return next(CallIncomingActivity.class);
    }

    /** Talks for ms, hangs up, and gives the feedback screen's intent. */
    Intent hangUp(CallActivity call, long ms) {
        // ms of main-looper time pass first. The chronometer reads that clock, so the call length
        // reported to the feedback screen matches ms.
        idle(ms);
        Chronometer timer = (Chronometer) call.findViewById(R.id.current_call_timer);
        timer.setBase(timer.getBase()); // redraws as a tick would: Robolectric's window is never shown
        tap(call, R.id.hang_up);
        // Tapping hang up ends the only call before the tap returns. The feedback intent is
        // already queued at that point.
        assertEquals(0, core().getCallsNb());
        assertTrue(call.isFinishing());
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(CallFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        return feedback;
    }

    @Test
    public void placedCallRunsAndHangUpOpensTheFeedback() {
        CallActivity call = placeCall();
        assertEquals("Bob", text(call, R.id.current_contact_name));
        assertEquals(bob, call.getIntent().getStringExtra("partyBchatId"));
        Intent feedback = hangUp(call, 5000);
        assertEquals(bob, feedback.getStringExtra("chatId"));
        // hangUp idled 5000 ms, so the feedback intent carries the call length in milliseconds as
        // the string "5000".
        assertEquals("5000", feedback.getStringExtra("total_chat_time"));
    }

    @Test
    public void hangingUpWhileRingingCancelsTheCall() {
        CallOutgoingActivity out = dial();
        // Hanging up while the call is still ringing leaves no call once the ring time is over,
        // and no call screen is asked for.
        tap(out, R.id.hang_up);
        idle(Core.RING_MS + 100);
        assertTrue(out.isFinishing());
        assertEquals(0, core().getCallsNb());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void incomingCallRingsAndAnswerOpensTheCallScreen() {
        CallIncomingActivity ring = ring();
        assertEquals("Bob", text(ring, R.id.contact_name));
        tap(ring, R.id.accept);
        // Accepting moves the call straight to StreamsRunning, and the call screen is opened with
        // Source "Incoming".
        assertEquals(Call.State.StreamsRunning, core().getCurrentCall().getState());
        CallActivity call = next(CallActivity.class);
        assertEquals("Incoming", call.getIntent().getStringExtra("Source"));
        assertEquals(bob, call.getIntent().getStringExtra("partyBchatId"));
        assertEquals("Bob", text(call, R.id.current_contact_name));
    }

    @Test
    public void declineQuickReplyAndCallerCancelEndTheRinging() {
        CallIncomingActivity ring = ring();
        tap(ring, R.id.decline);
        assertTrue(ring.isFinishing());
        assertEquals(0, core().getCallsNb());

        ring = ring();
        // msglater opens a dialog with a list of quick replies. Item 0 sends incoming_msg1 as a
        // chat message to bob's SIP URI and stops the ringing.
        tap(ring, R.id.msglater);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(ring.isFinishing());
        assertEquals(0, core().getCallsNb());
        assertEquals(ring.getString(R.string.incoming_msg1),
                MsgImp.INSTANCE.getChatRoom(core().interpretUrl(bob).asStringUriOnly()).getLastMessageInHistory().getTextContent());

        ring = ring();
        tap(ring, R.id.msglater);
        list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_list);
        // Item 4 sends no text. Instead it opens ContactDetailActivity for bob's SIP URI, again
        // ending the ringing.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        assertTrue(ring.isFinishing());
        assertEquals(0, core().getCallsNb());
        assertEquals(core().interpretUrl(bob).asStringUriOnly(), next(ContactDetailActivity.class).getIntent().getStringExtra("SipUri"));

        ring = ring();
        // remoteTerminate acts as bob hanging up before the call is answered, which closes the
        // ringing screen.
        core().remoteTerminate(core().getCurrentCall());
        idle(100);
        assertTrue(ring.isFinishing());
    }

    @Test
    public void inCallControlsBannerAndMinimise() {
        CallActivity call = placeCall();
        // Mute turns the core's mic off and swaps the button to the muted icon. The two hold taps
        // pause and then resume the call.
        tap(call, R.id.micro);
        assertFalse(core().micEnabled());
        assertEquals(R.drawable.fc_mute_mic_outline_square_black, icon(call, R.id.micro));
        tap(call, R.id.hold);
        assertEquals(Call.State.Paused, core().getCalls()[0].getState());
        tap(call, R.id.hold);
        assertEquals(Call.State.StreamsRunning, core().getCalls()[0].getState());
        tap(call, R.id.speaker);
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

        // The chat button opens ContactDetailActivity for the remote SIP URI. While a call runs,
        // that screen shows a status banner, and tapping it reopens CallActivity with Source
        // "Timer".
        tap(call, R.id.chat);
        ContactDetailActivity chat = next(ContactDetailActivity.class);
        assertEquals(core().getCurrentCall().getRemoteAddress().asStringUriOnly(), chat.getIntent().getStringExtra("SipUri"));
        idle(100);
        View banner = chat.findViewById(R.id.linear_status_call);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        CallActivity back = next(CallActivity.class);
        assertEquals("Timer", back.getIntent().getStringExtra("Source"));
        assertEquals("Bob", text(back, R.id.current_contact_name));
        assertEquals(bob, back.getIntent().getStringExtra("partyBchatId"));
        // The reopened screen shows the mute state taken from the core, not a default.
        assertEquals(R.drawable.fc_mute_mic_outline_square_black, icon(back, R.id.micro));

        // Minimising finishes the screen but keeps the call, still muted. The banner hides only
        // once bob ends the call.
        tap(back, R.id.minwindow);
        assertTrue(back.isFinishing());
        assertEquals(1, core().getCallsNb());
        assertFalse(core().micEnabled());
        core().remoteTerminate(core().getCurrentCall());
        idle(100);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void feedbackShowsTheCallRatesFavouritesCallsAgainAndBlocks() throws Exception {
        // Storing bob in ChatContactManager gives the feedback screen a contact for the caller.
        // The last-but-one test runs without one.
        ContactAPI c = new ContactAPI();
        c.chatid = bob;
        c.name = "Bob";
        c.user_status = 1;
        ChatContactManager.getInstance().addAllContactList(c);
        // The static ratings map in BackendStub is keyed "rater|rated". Here bob|me is seeded with
        // three 5.0 scores before the call.
        Field f = BackendStub.class.getDeclaredField("ratings");
        f.setAccessible(true);
        ((Map<String, List<Double>>) get(f)).put(bob + "|" + me, Arrays.asList(5.0, 5.0, 5.0)); // bob has rated me thrice
        CallFeedbackActivity fb = Robolectric.buildActivity(CallFeedbackActivity.class, hangUp(placeCall(), 65000)).setup().get();
        // A 65000 ms call is 65 s, which is 1 min 5 s, so the screen shows "00:01:05" before the
        // ended text.
        assertEquals("00:01:05 " + fb.getString(R.string.feedback_call_ended), text(fb, R.id.callended_msg));
        View rating = fb.findViewById(R.id.ratingBar_section);
        // The rating section is shown once a backend reply arrives, so the test polls with await
        // before checking it.
        DrawerFlow.await(() -> rating.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, rating.getVisibility());
        ((SimpleRatingBar) fb.findViewById(R.id.ratingBar)).setRating(4);
        tap(fb, R.id.ratingsubmit);
        assertEquals(View.VISIBLE, fb.findViewById(R.id.thankyou_msg_text).getVisibility());
        DrawerFlow.await(() -> ((Map<?, ?>) get(f)).containsKey(me + "|" + bob));
        // The single submitted 4-star rating is stored under me|bob as one score, 4.0.
        assertEquals(Arrays.asList(4.0), ((Map<?, ?>) get(f)).get(me + "|" + bob));

        tap(fb, R.id.feedback_fav);
        // The favourite button's label turns to feedback_unfavorite once the backend has stored
        // the favourite.
        DrawerFlow.await(() -> text(fb, R.id.feedback_fav_text).equals(fb.getString(R.string.feedback_unfavorite)));
        assertTrue(BackendStub.isFavourite(me, bob));

        // At ZERO_BALANCE, calling again opens NoCreditDialogActivity. With a 10-minute balance
        // the same tap dials bob.
        SharedPreferencesHandler.setBalance(LinphoneActivity.ZERO_BALANCE);
        tap(fb, R.id.feedback_call);
        assertEquals(NoCreditDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferencesHandler.setBalance("Balance FC mins = 10");
        tap(fb, R.id.feedback_call);
        assertEquals(bob, next(CallOutgoingActivity.class).getIntent().getStringExtra("chatId"));

        tap(fb, R.id.feedback_block);
        // The dialog's delete button confirms the block. The screen finishes at once, while the
        // backend records the block later.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertTrue(fb.isFinishing());
        DrawerFlow.await(() -> BackendStub.isBlocked(me, bob));
        assertTrue(BackendStub.isBlocked(me, bob));
    }

    @Test
    public void favouriteOnFeedbackForACallerWithNoStoredContactKeepsTheScreen() throws Exception {
        // No contact is stored for bob here, unlike in the previous test.
        CallFeedbackActivity fb = Robolectric.buildActivity(CallFeedbackActivity.class, hangUp(placeCall(), 1000)).setup().get();
        // isShown needs the button and all of its ancestors to be visible.
        assertTrue(fb.findViewById(R.id.feedback_fav).isShown());
        tap(fb, R.id.feedback_fav);
        // The tap leaves the screen open and records no favourite.
        assertFalse(fb.isFinishing());
        assertFalse(BackendStub.isFavourite(me, bob));
    }

    @Test
    public void aCallScreenLeftAndReturnedToLeavesNoCallListenerOnceClosed() throws Exception {
        CallActivity call = placeCall();
        // Reads Core's private listener list by reflection and counts its entries while one call
        // screen is open.
        Field listeners = Core.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        int open = ((List<?>) listeners.get(core())).size();
        ActivityController<CallActivity> again = Robolectric.buildActivity(CallActivity.class, call.getIntent()).setup();
        // A second CallActivity runs a full lifecycle, including a restart. The count returning to
        // open shows that every listener it added is removed again.
        again.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(open, ((List<?>) listeners.get(core())).size());
    }

    static Object get(Field f) {
        try {
            // Reads a static field, hence the null instance.
            return f.get(null);
        } catch (IllegalAccessException e) {
            // The checked exception is wrapped as an unchecked one, so get can be used inside the
            // BooleanSupplier lambdas passed to await.
            throw new IllegalStateException(e);
        }
    }
}
