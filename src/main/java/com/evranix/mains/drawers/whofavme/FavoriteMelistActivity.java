/*
 * Loads a list of contacts for the signed-in user's chat id and shows them in a two-column grid,
 * with an animated empty state when there are none. The request goes out in onCreate, and the
 * reply arrives later as a WHOFAVORITE_LIST event in onEvent, which hands the list to setAdapter.
 * Friend-status changes arrive through update and refresh the presence icon on rows that are
 * currently laid out. Tapping a row opens a contact detail screen through the drawer activity.
 * EventBus and observer registration begin in onCreate and are undone in onDestroy.
 */
package com.evranix.mains.drawers.whofavme;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.WhoFavoriteMelistAdapter;
import com.evranix.api.APIManager;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.applicationmain.LinFriendStatus;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.EventbusClass;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class FavoriteMelistActivity extends FriendzChatActivity implements Observer, OnItemClickListener {

    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;
    @Bind(R.id.emptyTextView)
    TextView noChatHistory;
    @Bind(R.id.emptyRl)
    RelativeLayout emptyRelativeLayout;
    @Bind(R.id.gifview)
    GifImageView gifImageView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private WhoFavoriteMelistAdapter melistAdapter;
    List<ContactAPI> list_favme;
    ProgressDialogBuilder progressBar;

    private GridLayoutManager gridLayoutManager;

    OnItemClickListener onItemClickListener;

    private DefaultItemAnimator defaultItemAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, and binding must happen before
        // swipeRefreshLayout is used two lines below.
        setContentView(R.layout.notification_screen);
        Fabric.with(this, new Answers());
        ButterKnife.bind(this);
        progressBar = new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.loading, true);
        swipeRefreshLayout.setRefreshing(false);
        // Disables pull-to-refresh, so this screen has no manual reload gesture.
        swipeRefreshLayout.setEnabled(false);

        // init registers for EventBus before the request is sent, so a reply posted afterwards
        // reaches onEvent.
        init();
        if (Utils.isNetworkAvailable(this)) {
            progressBar.show();
            ProfileDBFetch.getInstance().updateField();
            // When no chat id is known, no request is made.
            if (ProfileDBFetch.getInstance().chat_id != null) {
                APIManager.fetchFavoriteMelist(ProfileDBFetch.getInstance().chat_id.intern());
            }

        } else {
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
        }
        // Subscribes to friend-status changes, which are delivered to update. The subscription is
        // removed in onDestroy.
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);
        toolbar.setTitle(getString(R.string.screen_favoriteMeList));
        enableBacktoolBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the loading dialog before finishing so that it is not left showing
                // over a closing activity.
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                finish();
            }
        });
    }


    /**
     * Picks the empty-state animation from the profile gender: any value whose lowercase form
     * starts with "m" gets the boy animation, so "Male" becomes "male" and matches. Any other
     * value, including "female", gets the girl animation. A failure such as a null gender is
     * logged, and the gif is left unchanged.
     */
    private void getEmptyView() {
        try {
            ProfileDBFetch.getInstance().updateField();
            if (ProfileDBFetch.getInstance().getGender().toLowerCase().startsWith("m")) {
                gifImageView.setImageResource(R.drawable.face_animation_boy);
            } else {
                gifImageView.setImageResource(R.drawable.face_animation_girl);
            }
        } catch (Exception e) {
            Utils.e("", "--- -- " + e.getMessage());
        }
    }

    private void init() {
        try {
            // An exception from registration, such as an object that is already registered, is
            // printed and setup continues.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter reports row clicks to this activity's onItemClick through this reference.
        onItemClickListener = FavoriteMelistActivity.this;

        // A span count of 2 with vertical orientation gives two columns that scroll down.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvToDoList.setLayoutManager(gridLayoutManager);
        Utils.getInstance().setTextviewTypeface(noChatHistory);
        noChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the contacts list and closes this screen only when a
                // LinphoneActivity instance exists. Otherwise, the tap does nothing.
                if (LinphoneActivity.isInstanciated()) {
                    LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACTS_LIST);
                    LinphoneActivity.instance().displayContacts(false);
                    finish();
                }

            }
        });

    }

    /**
     * An empty or null list hides the grid and shows the empty layout. Otherwise, the first call
     * creates the adapter, and later calls clear it and reload the new list into the same adapter
     * instance. The loading dialog is dismissed in both branches.
     */
    private void setAdapter(List<ContactAPI> list_favme) {
        if (list_favme == null || list_favme.size() == 0) {
            rvToDoList.setVisibility(View.GONE);
            emptyRelativeLayout.setVisibility(View.VISIBLE);
            getEmptyView();
            progressBar.dismiss();
            noChatHistory.setText(getString(R.string.no_favoriteMe_list));
        } else {
            if (melistAdapter == null) {
                melistAdapter = new WhoFavoriteMelistAdapter(this, list_favme, onItemClickListener);
                rvToDoList.setAdapter(melistAdapter);
            } else {
                melistAdapter.clearAdapter();
                melistAdapter.notifychange(list_favme);
            }
            progressBar.dismiss();
            rvToDoList.setVisibility(View.VISIBLE);
            emptyRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinding nulls the view fields, so nothing below may touch views.
        ButterKnife.unbind(this);
        if (melistAdapter != null) {
            melistAdapter.clearMemory();
        }
        melistAdapter = null;
        list_favme = null;
        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onItemClick(View v, int position, AdapterType adapterType) {
        // The position comes from the adapter click, and a null item is ignored.
        ContactAPI contactAPI = melistAdapter.getItem(position);
        if (contactAPI != null) {
            // Resets the item's adapter type and API-fetch flag before it is passed to the detail
            // screen.
            contactAPI.setAdapterType(AdapterType.NONE);
            contactAPI.setFetchfromapi(0);
            Map map = new HashMap();
            map.put("ChatID", contactAPI.getChatid());
            map.put("Name", contactAPI.getName());
            ProfileDBFetch.getInstance().updateField();
            // Outside debug, the detail screen opens whenever the user has a chat id. In debug, it
            // also requires the DisableFabricEvents preference to be false. With no chat id,
            // nothing happens.
            if (!Config.debug) {
                if (ProfileDBFetch.getInstance().getChat_id() == null) {

                } else {
                    // The screen opens only if a DrawerActivityClass instance exists, but the
                    // click event is logged either way.
                    if (DrawerActivityClass.isInstanciated()) {
                        DrawerActivityClass.instance().
                                displayContactDetailScreen(contactAPI, v, FragmentsAvailable.WHO_FAVORITE_ME);
                    }
                    FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
                }
            } else {
                if (!SharedPreferencesHandler.getBooleanValues(this, "DisableFabricEvents")) {
                    if (ProfileDBFetch.getInstance().getChat_id() == null) {

                    } else {
                        if (DrawerActivityClass.isInstanciated()) {
                            DrawerActivityClass.instance().
                                    displayContactDetailScreen(contactAPI, v, FragmentsAvailable.WHO_FAVORITE_ME);
                        }
                        FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventbusClass ev) {
        // Events that arrive while finishing, or that are null, are dropped before any UI work.
        if (isFinishing() || ev == null) {
            return;
        }
        // The dialog is dismissed for every event type, not only list replies.
        progressBar.dismiss();
        if (ev.getBusType() == EventbusClass.BusType.WHOFAVORITE_LIST) {
            list_favme = ev.getContactAPIList();
            setAdapter(list_favme);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The data object must be a LinFriendStatus, or this cast throws.
        LinFriendStatus obj = (LinFriendStatus) data;
        if (isFinishing()) {
            return;
        }
        // With no adapter yet there are no rows to update, and after unbinding rvToDoList is null.
        if (melistAdapter == null) {
            return;
        }
        if (rvToDoList == null) {
            return;
        }
        int mCount = melistAdapter.getItemCount();
        // Walks every adapter position, but findViewHolderForAdapterPosition returns null for rows
        // that are not laid out, so only visible rows change. Each row's tag holds a chat id that
        // is compared without case, so a status for "Abc" updates the row tagged "abc".
        for (int index = 0; index < mCount; index++) {
            WhoFavoriteMelistAdapter.ViewHolder viewHolder = (WhoFavoriteMelistAdapter.ViewHolder) rvToDoList.findViewHolderForAdapterPosition(index);
            if (viewHolder != null) {
                String p = (String) viewHolder.itemView.getTag();
                if (obj.getChatID().equalsIgnoreCase(p)) {
                    // Shows the presence icon with the status image and hides the other view in
                    // its place.
                    viewHolder.getPresenceIcon().setImageResource(Utils.getStatusImage(obj.getStatus()));
                    viewHolder.getCortanaView().setVisibility(View.GONE);
                    viewHolder.getPresenceIcon().setVisibility(View.VISIBLE);
                    viewHolder.getPresenceIcon().invalidate();
                    viewHolder.getCortanaView().invalidate();
                }

            }
        }
    }


    /**
     * Does nothing for a null toolbar. Otherwise, it installs the toolbar as the action bar with a
     * back-arrow up indicator.
     */
    public void enableBacktoolBar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
