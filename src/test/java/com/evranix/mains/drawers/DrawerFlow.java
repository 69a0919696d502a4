package com.evranix.mains.drawers;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.database.queries.DBClass;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test support for the drawer jobs: a signed-in user on the backend stand-in, the main screen and its side drawer. */
public final class DrawerFlow {
    public static LinphoneActivity main;
    public static org.robolectric.android.controller.ActivityController<DrawerActivityClass> host;

    public static String login() throws Exception {
        return login(() -> { });
    }

    /** Signs a user in; seed adds backend state before the main screen starts. */
    public static String login(Runnable seed) throws Exception {
        BackendStub.start(0);
        BackendStub.reset();
        seed.run();
        String id = BackendStub.addUser("60123456789", "Ana", "Female", "25", "Ipoh");
        DBClass.onStaticOpen(RuntimeEnvironment.getApplication());
        ContentValues cv = new ContentValues();
        cv.put(DBClass.TABLE_PROFILE.chat_id, id);
        cv.put(DBClass.TABLE_PROFILE.display_name, "Ana");
        DBClass.getObj().setRegisterProfile(cv);
        Field f = ProfileDBFetch.class.getDeclaredField("dbClass");
        f.setAccessible(true);
        f.set(ProfileDBFetch.getInstance(), null);
        ProfileDBFetch.getInstance().updateField();
        Utils.getInstance().setMobileWithCode("60123456789");
        main = Robolectric.buildActivity(LinphoneActivity.class).setup().get();
        return id;
    }

    /** Taps a side-drawer row of the main screen and starts the screen it asks for. */
    public static DrawerActivityClass open(int row) {
        ListView list = (ListView) main.findViewById(R.id.drawer_list);
        list.getAdapter().getView(row, null, list).findViewById(R.id.side_item_layout).performClick();
        host = Robolectric.buildActivity(DrawerActivityClass.class, shadowOf(main).getNextStartedActivity());
        return host.setup().get();
    }

    public static <T extends android.app.Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view as a user can: only one that is shown. */
    public static void tap(android.view.View v) {
        org.junit.Assert.assertTrue("not shown", v.isShown());
        v.performClick();
    }

    /** The view showing this text (a dialog's button, a row) under root. */
    public static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    public static void stop() {
        DBClass.onStaticClose();
        BackendStub.stop();
    }
}
