/*
 * Drives the call, message and registration singletons against the core that LinphoneService
 * creates, recording listener codes in one shared list. Each test gets a freshly created service
 * and a new BackendStub user. Teardown ends every call and lets the main looper run before it
 * destroys the service. Time only moves when idle advances the main looper, so each test waits for
 * asynchronous state changes by idling a set number of milliseconds.
 */
package com.app.vcm.Implementation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.BackendStub;
import com.app.vcm.LinphoneManager;
import com.app.vcm.LinphoneService;
import com.app.vcm.LinphoneUtils;
import com.evranix.mains.calling.CallIncomingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Calls, chat and registration through the Kotlin facades, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class SipFacadesTest {
    private ServiceController<LinphoneService> service;
    /**
     * Listener codes in arrival order; a test that registers first clears the list before it
     * watches calls.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Core core;
    private String me;

    @Before
    public void start() {
        service = Robolectric.buildService(LinphoneService.class).create();
        core = LinphoneManager.getLc();
        me = BackendStub.addUser("60123456789", "Ann", "F", "25", "Ipoh");
    }

    @After
    public void stop() {
        core.terminateAllCalls();
        idle(100);
        service.destroy();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, which is how
        // delayed core callbacks get delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void register(String password) {
        RegisterationImp.INSTANCE.addListner(codes::add);
        // Saves and registers an account whose user name and identity are both the new user's id,
        // against sip.example on port 5061; the result arrives during the 100 ms of idling.
        LinphoneUtils.saveCreatedAccount(me, me, password, "Ann", "", "", "sip.example:5061", null);
        idle(100);
    }

    @Test
    public void registrationReportsOk() {
        register(BackendStub.user(me).sipPassword);
        assertEquals(Arrays.asList(1), codes);
    }

    @Test
    public void registrationWithAnotherPasswordFails() {
        register("pw");
        assertEquals(Arrays.asList(0), codes);
    }

    @Test
    public void outgoingCallRunsThenEnds() {
        register(BackendStub.user(me).sipPassword);
        // Drops the registration code so that only call-state codes are compared.
        codes.clear();
        CallImp.INSTANCE.addCallListener((call, s) -> codes.add(s));
        CallImp.INSTANCE.start(false, "77", "Bob");
        // Idling a little past the core's ring time lets the outgoing call reach its next state,
        // reported as the single code 7.
        idle(Core.RING_MS + 100);
        assertEquals(Arrays.asList(7), codes);
        assertEquals("77", CallImp.INSTANCE.getCurrentCall().getRemoteAddress().getUsername());
        CallImp.INSTANCE.stop();
        // stop reports its state without any idling, as a second code.
        assertEquals(13, (int) codes.get(1));
    }

    @Test
    public void incomingCallRingsAndIsAnswered() {
        CallImp.INSTANCE.addCallListener((call, s) -> codes.add(s));
        core.receiveCall("sip:77@sip.example", "Bob");
        idle(100);
        // The ringing screen is started on the application and carries the caller's user name
        // under partyBchatId.
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallIncomingActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("77", ring.getStringExtra("partyBchatId"));
        assertTrue(CallImp.INSTANCE.answerCall(CallImp.INSTANCE.getCurrentCall()));
        assertEquals(Arrays.asList(1, 7), codes);
    }

    @Test
    public void muteTurnsTheMicOffAndUnmuteOn() {
        CallImp.INSTANCE.mute(true);
        assertFalse(core.micEnabled());
        if (CallImp.INSTANCE.isMute()) CallImp.INSTANCE.mute(false); // CallActivity.clearShared
        assertTrue(core.micEnabled());
    }

    @Test
    public void sentMessageIsInItsRoom() {
        MsgImp.INSTANCE.sendMsg("hello", "sip:42@sip.example", "sip:78@sip.example");
        assertEquals("hello", MsgImp.INSTANCE.getChatRoom("sip:78@sip.example").getLastMessageInHistory().getTextContent());
    }

    @Test
    public void receivedMessageReachesMsgListner() {
        // The room is fetched before the message arrives, so the assertion checks that this same
        // room object receives it.
        ChatRoom room = MsgImp.INSTANCE.getChatRoom("sip:77@sip.example");
        MsgImp.INSTANCE.addCallListener(() -> codes.add(0));
        core.receiveMessage("sip:77@sip.example", "hi");
        idle(100);
        assertEquals(Arrays.asList(0), codes);
        assertEquals("hi", room.getLastMessageInHistory().getTextContent());
    }
}
