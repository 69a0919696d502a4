/*
 * Signs up, launches the main screen and opens the dialer tab, then checks that the container
 * holds DialerFragment with an empty address field and that back brings Discover back. The main
 * looper is idled after each step so pending fragment transactions are committed before the
 * container is read.
 */
package com.evranix.mains.tab.dialer;

import static org.junit.Assert.*;

import android.widget.EditText;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.mains.tab.MainFlow;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.tab.discover.ContactslistNewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The dialer tab of the main screen shows the dialer; back returns to Discover. */
@RunWith(RobolectricTestRunner.class)
public class DialerFragmentTest {
    @After
    public void stop() {
        BackendStub.stop();
    }

    @Test
    public void dialerTabShowsTheDialerAndBackLeavesIt() throws Exception {
        MainFlow.signUp();
        LinphoneActivity main = MainFlow.launch();
        main.findViewById(R.id.tab_dialer).performClick();
        // Without this idle the container would still hold the Discover fragment.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof DialerFragment);
        assertEquals("", ((EditText) main.findViewById(R.id.address)).getText().toString());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ContactslistNewFragment);
    }
}
