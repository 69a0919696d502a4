/*
 * Calls APIManager's static request methods against BackendStub and checks both the reply and what
 * the backend stored. Every callback, and also the EventBus subscriber, puts its result into one
 * shared slot. await polls that slot, takes and clears the result, and turns a reported failure
 * into a test failure. Each request must therefore be awaited before the next one is sent.
 */
package com.evranix.api;

import static org.junit.Assert.*;

import backend.BackendStub;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.interfaces.OnContactListResponse;
import com.evranix.models.apimodels.ContactParams;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.apimodels.RegisterAPI;
import com.evranix.models.apimodels.Smsapi;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.EventbusClass;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/** APIManager's own methods against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {
    /**
     * Holds the latest callback result; null means nothing has arrived yet.
     */
    final AtomicReference<Object> got = new AtomicReference<>();
    /**
     * The API id passed to the last successful raw callback.
     */
    API_ID tag;
    EventbusClass event;

    @Subscribe public void on(EventbusClass e) { event = e; got.set(e); }

    final OnApiResponse raw = new OnApiResponse() {
        public void onResponse(Call<ResponseBody> c, Response<ResponseBody> r, API_ID id) { tag = id; got.set(r); }
        public void onFailure(Call<ResponseBody> c, Throwable t, API_ID id) { got.set(t); }
    };

    @Before public void up() throws Exception {
        BackendStub.start(0);
        BackendStub.reset();
    }
    @After public void down() { BackendStub.stop(); }

    @SuppressWarnings("unchecked")
    <T> T await() throws Exception {
        // Up to 500 polls, 10 ms apart, about five seconds. The sleep gives the network thread
        // time, and idling delivers callbacks posted to the main looper.
        for (int i = 0; i < 500 && got.get() == null; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        // Clearing the slot means the next await waits for a new result instead of seeing this one
        // again.
        Object o = got.getAndSet(null);
        if (o instanceof Throwable) throw new AssertionError(o);
        assertNotNull("no callback", o);
        return (T) o;
    }

    /**
     * A ResponseBody can be read only once, so callers keep the returned string.
     */
    String text() throws Exception { Response<ResponseBody> r = await(); return r.body().string(); }

    static FavoriteParam pair(String a, String b) {
        FavoriteParam p = new FavoriteParam();
        // The same pair and flag serve both the favourite request and the block request.
        p.setImsiA(a); p.setImsiB(b); p.setFlag(1);
        return p;
    }

    @Test public void registrationTravelsEncryptedAndReplyIsDecrypted() throws Exception {
        APIManager.setRegisterRequest(new RegisterAPI("dev", "60123456789", "Ana", "25", "F", "Kuala Lumpur", "1",
                null, "50212", "Maxis", null, null, null), raw);
        String body = text();
        assertEquals(API_ID.REGISTER_API, tag);
        // The reply must carry the chatID that BackendStub assigned to the new mobile number, and
        // the stored name must match the one sent.
        assertTrue(body, body.contains("\"chatID\":\"" + BackendStub.userByMobile("60123456789").chatId + "\""));
        assertEquals("Ana", BackendStub.userByMobile("60123456789").get("name"));
    }

    @Test public void favouriteIsSetThroughTheCommonMethod() throws Exception {
        String a = BackendStub.addUser("601", "A", "M", "30", "X"), b = BackendStub.addUser("602", "B", "F", "28", "Y");
        APIManager.callCommonAPIMethod(pair(a, b), raw, API_ID.SET_FAVORITE);
        assertTrue(text().contains("success"));
        assertEquals(API_ID.SET_FAVORITE, tag);
        assertTrue(BackendStub.isFavourite(a, b));
    }

    @Test public void sixthOtpOfTheDayGets522() throws Exception {
        // Sends one request past the daily limit. With a limit of 5, requests 1 to 5 expect 200
        // and request 6 expects 522.
        for (int i = 1; i <= BackendStub.OTP_DAILY_LIMIT + 1; i++) {
            APIManager.smsPhoneNumberverify(new Smsapi("+60111", "", "MY"), raw);
            Response<ResponseBody> r = await();
            assertEquals(i <= BackendStub.OTP_DAILY_LIMIT ? 200 : 522, r.code());
        }
    }

    @Test public void onlineUsersComeBackAsAPlainList() throws Exception {
        String me = BackendStub.addUser("601", "Me", "M", "30", "X");
        BackendStub.addUser("602", "Bea", "F", "28", "Y");
        // Cid gets status 0, and the caller is a user too. The single expected result, Bea, shows
        // that neither of them is returned.
        BackendStub.setStatus(BackendStub.addUser("603", "Cid", "M", "40", "Z"), 0);
        ContactParams p = new ContactParams();
        p.setImsi(me); p.setGender("B"); p.setStartage("18"); p.setEndage("99");
        APIManager.getChatOnlineUsers(p, new OnContactListResponse() {
            public void onResponse(Call<List<ContactAPI>> c, Response<List<ContactAPI>> r, API_ID id) { got.set(r); }
            public void onFailure(Call<List<ContactAPI>> c, Throwable t, API_ID id) { got.set(t); }
        }, API_ID.CHAT_USER_ONLINE);
        Response<List<ContactAPI>> r = await();
        assertEquals(1, r.body().size());
        assertEquals("Bea", r.body().get(0).getName());
    }

    @Test public void profilePictureUploadIsMultipart() throws Exception {
        String me = BackendStub.addUser("601", "Me", "M", "30", "X");
        MediaType form = MediaType.parse("multipart/form-data");
        APIManager.uploadProfilePic(MultipartBody.Part.createFormData("file", "me.jpg", RequestBody.create(form, new byte[]{1, 2, 3})),
                RequestBody.create(form, me), raw);
        String body = text();
        assertTrue(body, body.startsWith("File successfully"));
        // The text after the first colon in the reply, trimmed, must equal the image name stored
        // for the user.
        assertEquals(body.substring(body.indexOf(':') + 1).trim(), BackendStub.user(me).get("image"));
    }

    @Test public void blockListArrivesOnTheEventBus() throws Exception {
        String a = BackendStub.addUser("601", "A", "M", "30", "X"), b = BackendStub.addUser("602", "B", "F", "28", "Y");
        APIManager.callCommonAPIMethod(pair(a, b), raw, API_ID.SET_BLOCK);
        assertTrue(text().contains("success"));
        // Registered only around the fetch and unregistered in finally, so a failure cannot leave
        // this instance subscribed for later tests.
        EventBus.getDefault().register(this);
        // The blocklist comes back through the subscriber, not a callback, so await is satisfied
        // by on() filling the slot.
        try { APIManager.fetchBlocklist(a); await(); } finally { EventBus.getDefault().unregister(this); }
        assertEquals(EventbusClass.BusType.BLOCK_LIST, event.getBusType());
        assertEquals(b, event.getContactAPIList().get(0).getChatid());
    }
}
