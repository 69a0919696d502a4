/*
 * Sets search preferences on the screen behind the main screen's filter button, then reads them
 * back from ProfileDBFetch. The test picks female and drags the age range pin to the bar's start.
 * It then chooses Malaysia and sets the city through the Search Places fragment with no geocoder.
 * Once done finishes the host, it checks the stored gender, start age and country code. The range
 * text is read before and after the drag.
 */
package com.evranix.mains.perference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.mains.drawers.DrawerFlow;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.models.profile.ProfileDBFetch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Search preferences from the main screen's filter button, saved in the preference table. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceScreenFragmentTest {
    @After public void down() {
        // Cleared here too, so the property does not outlive a test that fails.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        DrawerFlow.stop();
    }

    @Test public void genderAgeCountryAndCityAreChosenAndSaved() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // as on a device: no callback for the same item
        DrawerFlow.login();
        DrawerFlow.main.findViewById(R.id.fab_filter).performClick();
        DrawerActivityClass host = DrawerFlow.start(DrawerActivityClass.class, shadowOf(DrawerFlow.main).getNextStartedActivity());

        host.findViewById(R.id.checkbox_female).performClick();
        View bar = host.findViewById(R.id.rangebar);
        long t = SystemClock.uptimeMillis();
        // Presses at one fifth of the bar's width at mid height and keeps the text shown then; the
        // move to x 0 drags the pin back to the start.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 5f, bar.getHeight() / 2f, 0));
        String range = ((TextView) host.findViewById(R.id.textRangeview)).getText().toString();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, bar.getHeight() / 2f, 0));
        String least = ((TextView) host.findViewById(R.id.textRangeview)).getText().toString();
        Spinner country = (Spinner) host.findViewById(R.id.country_spinner);
        // Selects the Malaysia entry by its label; with no such entry nothing changes and the MY
        // check below fails.
        for (int i = 0; i < country.getCount(); i++) if ("Malaysia".equals(country.getItemAtPosition(i))) country.setSelection(i);
        ShadowLooper.idleMainLooper();

        host.findViewById(R.id.location).performClick();
        ShadowLooper.idleMainLooper();
        // The city picker is a fragment found by its tag once the location tap has been handled.
        Fragment place = host.getSupportFragmentManager().findFragmentByTag("Search Places");
        ShadowGeocoder.setIsPresent(false); // no geocoding service here: the typed city is offered
        ((EditText) place.getView().findViewById(R.id.place_search)).setText("Ipoh");
        place.getView().findViewById(R.id.place_search_button).performClick();
        ListView found = (ListView) place.getView().findViewById(R.id.place_list);
        DrawerFlow.await(() -> found.getCount() > 0);
        // Picks the first place offered, which sets the location text.
        found.performItemClick(null, 0, 0);
        assertEquals("Ipoh", ((TextView) host.findViewById(R.id.location)).getText().toString());

        host.findViewById(R.id.fab_done).performClick();
        // Runs main-looper work posted up to 2100 ms ahead; only after that is the host finishing.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue(host.isFinishing());
        ProfileDBFetch p = ProfileDBFetch.getInstance();
        // Called before the getters below are read.
        p.updateField();
        assertEquals("F", p.getPrefer_gender());
        assertNotEquals("( 18 to " + p.getEnd_age() + ")", range); // the pin moved up, then back to the bar's start
        assertEquals("( 18 to " + p.getEnd_age() + ")", least);
        // The bar's start is age 18, so the saved start age is 18.
        assertEquals("18", p.getStart_age());
        assertEquals("MY", p.getSearchPlace());
    }
}
