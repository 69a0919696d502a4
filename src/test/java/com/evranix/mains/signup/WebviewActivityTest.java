/*
 * Opens the number screen over Wi-Fi and taps the Terms and Privacy links in its TermCondition
 * text. For each link, it builds the WebviewActivity that was started and compares the URL its
 * WebView loaded with the link_tc and link_privacy string resources.
 */
package com.evranix.mains.signup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.evranix.R;
import com.evranix.mains.signup.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The number screen's terms and privacy links open their pages. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /** Taps the link that starts with the given word on the number screen and returns the page's URL. */
    String open(IntroActivity intro, String word) {
        TextView terms = (TextView) intro.findViewById(R.id.TermCondition);
        Spanned text = (Spanned) terms.getText();
        // Takes the clickable span that covers the first character of the first occurrence of
        // word; [0] picks the first span if several overlap.
        ClickableSpan link = text.getSpans(text.toString().indexOf(word), text.toString().indexOf(word) + 1, ClickableSpan.class)[0];
        // Calls the span's onClick directly, without any touch events.
        link.onClick(terms);
        // Removes the intent from the queue, so the Privacy call sees its own page rather than the
        // Terms one.
        Intent page = shadowOf(intro).getNextStartedActivity();
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        // Reads back the last URL passed to the WebView's loadUrl.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test public void termsAndPrivacyLinksOpenTheirPages() throws Exception {
        // Resets the click flag that an earlier test may have left off.
        com.evranix.mains.signup.Intro.DefaultFragmentTest.enableClicks();
        Context app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network makes "get started" open the number screen with no lookup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        intro.findViewById(R.id.getStarted).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.link_tc), open(intro, "Terms"));
        assertEquals(app.getString(R.string.link_privacy), open(intro, "Privacy"));
    }
}
