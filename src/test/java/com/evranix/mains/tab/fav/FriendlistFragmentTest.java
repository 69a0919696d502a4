/*
 * Checks the Favourites tab. With no favourites it shows the no-favourite text. After a favourite
 * is added straight through the API service, going to Discover and back reloads the list, which
 * then shows one card. That card opens the user's profile and records CONTACT_DETAIL as the drawer
 * fragment.
 */
package com.evranix.mains.tab.fav;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.mains.tab.MainFlow;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.constantfile.FragmentsAvailable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Favourites tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FriendlistFragmentTest {
    @After public void down() { BackendStub.stop(); }

    @Test public void favouritesTabListsFavouritesAndOpensOne() throws Exception {
        MainFlow.signUp();
        String lina = BackendStub.addUser("60122222222", "Lina", "Female", "25", "Ipoh");
        LinphoneActivity main = MainFlow.launch();
        main.findViewById(R.id.favorite).performClick();
        // The empty-state view may not exist until the fragment is attached, hence the null check
        // inside the wait.
        MainFlow.await(() -> main.findViewById(R.id.noChatHistory) != null && main.findViewById(R.id.noChatHistory).getVisibility() == View.VISIBLE);
        TextView empty = (TextView) main.findViewById(R.id.noChatHistory);
        assertEquals(main.getString(R.string.no_favorite_list), empty.getText().toString());

        FavoriteParam fav = new FavoriteParam(); // as the profile screen's star does
        fav.setImsiA(MainFlow.me); fav.setImsiB(lina); fav.setFlag(1);
        // execute runs the call synchronously, so the stub holds the favourite before the tabs are
        // switched.
        APIManager.getService().addAsFavorite(fav).execute();
        // Leaving for Discover and coming back makes the Favourites fragment load again and pick
        // up the new entry.
        main.findViewById(R.id.tab_discover).performClick();
        main.findViewById(R.id.favorite).performClick();
        // The wait also needs a view holder at position 0, because the row's views are read right
        // after it.
        MainFlow.await(() -> {
            RecyclerView g = (RecyclerView) main.findViewById(R.id.rvToDoList);
            return g.getAdapter() != null && g.getAdapter().getItemCount() == 1 && g.findViewHolderForAdapterPosition(0) != null;
        });
        View row = ((RecyclerView) main.findViewById(R.id.rvToDoList)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lina", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        row.findViewById(R.id.relative_toplayout).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(lina, ((ContactAPI) profile.getParcelableExtra("contact")).chatid);
        assertEquals(FragmentsAvailable.CONTACT_DETAIL, main.getDrawerFragment());
    }
}
