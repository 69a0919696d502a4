/*
 * Walks the My account screen, drawer row 2, through several states: no active pack, a paid
 * subscription, unsubscribed, and then the transaction history. Packs are bought through
 * APIManager.creditPuschaseRequest and marked paid in BackendStub before the screen is opened
 * again, after the first instance is destroyed. Each asynchronous step is waited for with
 * DrawerFlow.await.
 */
package com.evranix.mains.drawers.Account;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.BackendStub;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.mains.drawers.DrawerFlow;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.models.apimodels.BuyCreditRequestApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** My account shows the paid subscription, unsubscribes it, and lists the transactions. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailTest {
    @After public void down() { DrawerFlow.stop(); }

    @Test public void accountShowsSubscriptionUnsubscribesAndListsHistory() throws Exception {
        String me = DrawerFlow.login();
        DrawerActivityClass none = DrawerFlow.open(2);
        TextView msg = (TextView) none.findViewById(R.id.msg);
        // The no-pack message appears only after the backend answers, so the test polls until it
        // is shown.
        DrawerFlow.await(msg::isShown);
        assertEquals("You have no active pack. Buy a pack to get calling minutes.", msg.getText().toString());
        assertTrue(none.findViewById(R.id.purchased).isShown());
        // The first screen is destroyed before buying, and open(2) below builds a new one that
        // reads the paid state.
        DrawerFlow.host.destroy();

        for (String pack : new String[]{"1", "4"}) { // a 100-minute top-up, then the daily Celcom pack
            BuyCreditRequestApi buy = new BuyCreditRequestApi();
            buy.setImsi(me);
            buy.setproduct_id(pack);
            int before = BackendStub.purchases().size();
            // Both callback arguments are null, so the test detects completion only from the count
            // of purchases in the backend.
            APIManager.creditPuschaseRequest(buy, null, null);
            DrawerFlow.await(() -> BackendStub.purchases().size() > before); // in this order
        }
        // Every purchase recorded must be markable as paid. After that, the status reads Active
        // and the balance text includes 160.
        for (BackendStub.Purchase p : BackendStub.purchases()) assertTrue(BackendStub.markPaid(p.id));

        DrawerActivityClass host = DrawerFlow.open(2);
        TextView status = (TextView) host.findViewById(R.id.subscribeStatus);
        DrawerFlow.await(() -> status.getText().length() > 0);
        assertEquals(host.getString(R.string.Active), status.getText().toString());
        assertTrue(((TextView) host.findViewById(R.id.balance)).getText().toString().contains("160"));

        host.findViewById(R.id.cancel).performClick();
        // The positive button confirms the unsubscribe. The backend then clears the user's
        // subscription.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until the latest alert dialog has the title "Unsubscribed Successfull". The null
        // check covers the case where no alert dialog exists at all.
        DrawerFlow.await(() -> "Unsubscribed Successfull".equals(ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertNull(BackendStub.user(me).subscription);

        host.findViewById(R.id.history).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        DrawerFlow.await(() -> list.getAdapter() != null);
        // Each bought pack gives one history row.
        assertEquals(2, list.getAdapter().getItemCount());
        // The list has no window under Robolectric, so it is measured and laid out by hand to
        // create its view holders. Position 1 holds the 100-minute top-up, which was bought first.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000);
        assertEquals("100 mins", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.validity_days)).getText().toString());
    }
}
