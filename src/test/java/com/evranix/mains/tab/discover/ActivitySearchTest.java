/*
 * Follows a user search that starts at the main screen. The intent fired by the search button is
 * used to build ActivitySearch, and queries are typed into its SearchView. The test then waits for
 * the result grid, the result label and the profile intent. A matching query yields one card,
 * which opens that user's profile and records CONTACT_DETAIL on the main screen; a query with no
 * match empties the grid and changes the label.
 */
package com.evranix.mains.tab.discover;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.mains.tab.MainFlow;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.constantfile.FragmentsAvailable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** User search, opened from the main screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {
    @After public void down() { BackendStub.stop(); }

    @Test public void searchShowsMatchesAndOpensOne() throws Exception {
        MainFlow.signUp();
        String lina = BackendStub.addUser("60122222222", "Lina", "Female", "25", "Ipoh");
        BackendStub.addUser("60133333333", "Bea", "Female", "27", "Ipoh");
        LinphoneActivity main = MainFlow.launch();
        main.findViewById(R.id.search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, open).setup().get();
        SearchView box = (SearchView) search.findViewById(R.id.search_view);
        RecyclerView grid = (RecyclerView) search.findViewById(R.id.recycle_view_search);
        TextView found = (TextView) search.findViewById(R.id.textfound);

        // The query is set without submitting, so results must follow from the text change alone;
        // "lin" matches only one of the two added users.
        box.setQuery("lin", false);
        MainFlow.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // The label is read only after another 1.3 s of main-looper time, which lets a delayed
        // text update land after the grid has filled.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals("Results found for 'lin'", found.getText().toString());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_toplayout).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(lina, ((ContactAPI) profile.getParcelableExtra("contact")).chatid);
        // Opening a profile from search records CONTACT_DETAIL on the main screen, not on the
        // search screen.
        assertEquals(FragmentsAvailable.CONTACT_DETAIL, main.getDrawerFragment());

        box.setQuery("zed", false);
        MainFlow.await(() -> grid.getAdapter().getItemCount() == 0);
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals("No results found for 'zed'", found.getText().toString());
    }
}
