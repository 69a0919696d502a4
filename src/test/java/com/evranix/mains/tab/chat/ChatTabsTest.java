/*
 * Exercises the chat tab, the chat screen and the online-users list with the Linphone core
 * running. Setup signs up, adds a second backend user with status 1, and saves a SIP account for
 * the signed-in user. It then launches the main screen and creates LinphoneService. Incoming
 * messages are injected through the core's receiveMessage, and the main looper is idled so the UI
 * sees them. Teardown removes the listeners MsgImp saved, deletes every chat room and destroys the
 * service before the stub stops, so no room or listener carries over into the next test.
 */
package com.evranix.mains.tab.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStub;
import com.app.vcm.Implementation.MsgImp;
import com.app.vcm.LinphoneManager;
import com.app.vcm.LinphoneService;
import com.app.vcm.LinphoneUtils;
import com.evranix.R;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.MainFlow;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Chat list, chat screen and online users: a registered user on the main screen with the SIP engine running. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabsTest {
    /**
     * Controller for the SIP service, kept so that teardown can destroy it.
     */
    private ServiceController<LinphoneService> engine;
    private LinphoneActivity main;
    /**
     * The second user's stub id, and its SIP URI built with the app's SIP domain; messages sent
     * from this URI belong to a known contact.
     */
    private String bea, beaUri;

    @Before
    public void signedIn() throws Exception {
        MainFlow.signUp();
        bea = BackendStub.addUser("60123456780", "Bea", "Female", "25", "Ipoh");
        BackendStub.setStatus(bea, 1);
        beaUri = "sip:" + bea + "@" + Contants.SIP_DOMAIN;
        // Saves a SIP account for the signed-in user with the password the stub holds for that
        // user.
        LinphoneUtils.saveCreatedAccount(MainFlow.me, MainFlow.me, BackendStub.user(MainFlow.me).sipPassword, "Adam", "", "", "sip.example:5061", null);
        main = MainFlow.launch();
        engine = Robolectric.buildService(LinphoneService.class).create(); // the service the main screen starts comes up after it
        // Setup continues only once ad status "0" is stored and the contact manager knows the
        // second user, so rows from that user can show a name instead of Unknown.
        MainFlow.await(() -> "0".equals(SharedPreferencesHandler.getStringValues(main, "adStatus"))
                && ChatContactManager.getInstance().findContactByIMSI(bea) != null);
    }

    @After
    public void stop() {
        Core core = LinphoneManager.getLc();
        // Detaches every listener MsgImp saved on the core, then deletes every chat room, so that
        // one test's conversations never show up in the next.
        MsgImp.INSTANCE.getSaveMsgListner().values().forEach(core::removeListener);
        for (ChatRoom r : core.getChatRooms()) core.deleteChatRoom(r);
        engine.destroy();
        BackendStub.stop();
    }

    /**
     * Feeds a text into the core as if uri had sent it, then runs 100 ms of main-looper time so
     * the posted list updates and unread counters are applied before any assertion.
     */
    private static void receive(String uri, String text) {
        LinphoneManager.getLc().receiveMessage(uri, text);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Switches to the chat tab and flushes the main looper so the chat list fragment is attached
     * before its ListView is looked up.
     */
    private ListView openChats() {
        main.findViewById(R.id.tab_chat).performClick();
        ShadowLooper.idleMainLooper();
        return (ListView) main.findViewById(R.id.chatList);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pops the last intent the activity started, checks its target class, and builds that activity
     * from the intent with full setup, so the test can drive the next screen.
     */
    private <T extends Activity> T startNext(Activity from, Class<T> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    @Test
    public void chatsTabListsConversationsAndOpensOne() throws Exception {
        // The help text is set on the stub before the tab opens; the wait reads it from the tlp
        // view in the main window's decor view.
        BackendStub.setHelpText("Add minutes to talk", "");
        receive(beaUri, "hi Adam");
        ListView list = openChats();
        MainFlow.await(() -> text(main.getWindow().getDecorView(), R.id.tlp).equals("Add minutes to talk"));
        // getView is called with no convert view, so the row is inflated fresh and can be read
        // without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bea", text(row, R.id.sipUri));
        assertEquals("hi Adam", text(row, R.id.lastMessage));
        // One received message gives a count of 1 both on the row and on the tab's missed-chats
        // badge.
        assertEquals("1", text(row, R.id.unreadMessages));
        assertEquals("1", ((TextView) main.findViewById(R.id.missed_chats)).getText().toString());
        list.performItemClick(row, 0, 0);
        ContactDetailActivity chat = startNext(main, ContactDetailActivity.class);
        // The chat screen opened from the row shows the received text as its first message.
        assertEquals("hi Adam", ((TextView) ((ListView) chat.findViewById(R.id.chat_messages)).getAdapter().getView(0, null, null)).getText().toString());
    }

    @Test
    public void withAdsOnEveryConversationKeepsItsRowAroundTheAd() throws Exception {
        // Ads are turned on by setting adStatus "1" on the stub and launching the main screen
        // again; the new instance replaces main for the rest of the test.
        BackendStub.user(MainFlow.me).adStatus = "1";
        main = MainFlow.launch();
        MainFlow.await(() -> "1".equals(SharedPreferencesHandler.getStringValues(main, "adStatus")));
        receive(beaUri, "one");
        receive("sip:998@" + Contants.SIP_DOMAIN, "two");
        receive("sip:999@" + Contants.SIP_DOMAIN, "three");
        ListView list = openChats();
        // Three conversations plus one ad row make 4 items; the test skips position 2, and rows 0,
        // 1 and 3 must carry all three texts between them, in any order.
        assertEquals(4, list.getAdapter().getCount());
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int row : new int[]{0, 1, 3}) shown.add(text(list.getAdapter().getView(row, null, list), R.id.lastMessage));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("one", "two", "three")), shown);
    }

    @Test
    public void messageFromAnUnknownUserIsListedAsUnknown() {
        receive("sip:999@" + Contants.SIP_DOMAIN, "who?");
        ListView list = openChats();
        View row = list.getAdapter().getView(0, null, list);
        // A sender with no matching contact is labelled Unknown but still shows its text and its
        // unread count.
        assertEquals("Unknown", text(row, R.id.sipUri));
        assertEquals("who?", text(row, R.id.lastMessage));
        assertEquals("1", text(row, R.id.unreadMessages));
    }

    @Test
    public void deletingSelectedConversationsEmptiesTheList() {
        receive(beaUri, "hi Adam");
        ListView list = openChats();
        main.findViewById(R.id.edit).performClick();
        // In edit mode the cancel and delete buttons must be shown and carry a real drawable,
        // checked by a positive intrinsic width.
        for (int id : new int[]{R.id.cancel, R.id.delete}) {
            ImageView button = (ImageView) main.findViewById(id);
            assertTrue(button.isShown());
            assertTrue(button.getDrawable().getIntrinsicWidth() > 0);
        }
        // Select all, press delete, then confirm with the dialog's own delete button; the core
        // must end with no chat rooms and the empty-history view shown.
        main.findViewById(R.id.select_all).performClick();
        main.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();
        assertEquals(0, LinphoneManager.getLc().getChatRooms().length);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noChatHistory).getVisibility());
    }

    @Test
    public void chatSendsAndReceivesMessages() {
        // The list is opened before the message arrives, so it must show a conversation that
        // started while it was already on screen.
        ListView list = openChats();
        receive(beaUri, "hi Adam");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ContactDetailActivity chat = startNext(main, ContactDetailActivity.class);
        ((TextView) chat.findViewById(R.id.chat_message)).setText("hello Bea");
        chat.findViewById(R.id.chat_send).performClick();
        // Sending stores the typed text as the last message in the core's history for that room.
        assertEquals("hello Bea", LinphoneManager.getLc().getChatRoomFromUri(beaUri).getLastMessageInHistory().getTextContent());
        receive(beaUri, "how are you?");
        ListView messages = (ListView) chat.findViewById(R.id.chat_messages);
        // Three items: the first greeting, the sent reply and the new incoming text, which sits at
        // position 2.
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("how are you?", ((TextView) messages.getAdapter().getView(2, null, messages)).getText().toString());
    }

    @Test
    public void onlineUsersListStartsAChat() throws Exception {
        // The online tab starts DrawerActivityClass instead of swapping a fragment into the
        // container.
        main.findViewById(R.id.tab_online).performClick();
        DrawerActivityClass drawer = startNext(main, DrawerActivityClass.class);
        RecyclerView grid = (RecyclerView) drawer.findViewById(R.id.rvToDoList);
        MainFlow.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // No layout pass runs on its own here, so the grid is measured and laid out by hand in a
        // 1000 by 1000 box; until then findViewHolderForAdapterPosition would find no holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_toplayout).performClick();
        Intent chat = shadowOf(drawer).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the user's full SIP URI and display name as extras.
        assertEquals(beaUri, chat.getStringExtra("SipUri"));
        assertEquals("Bea", chat.getStringExtra("DisplayName"));
    }
}
