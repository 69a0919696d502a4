/*
 * Shows the contacts from the favorite-me list request in a two-column grid and keeps their
 * presence icons current. onViewCreated binds the views, registers this fragment on EventBus and
 * picks a placeholder animation. When a network is available it also shows a loading dialog and
 * starts the request. The result arrives later in onEvent, which dismisses the dialog and passes
 * the list to setAdapter, which fills the grid or shows the empty layout. The fragment also
 * observes the shared friend-status Observable, and update patches visible rows. onDestroyView
 * reverses both registrations and unbinds the views.
 */
package com.evranix.mains.drawers.whofavme;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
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

public class FavoriteMelistFragment extends FriendzChatFragment implements Observer, OnItemClickListener {
    /**
     * Set to this in init and handed to the adapter, so taps on grid items reach onItemClick.
     */
    OnItemClickListener onItemClickListener;
    private WhoFavoriteMelistAdapter melistAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the last list delivered by onEvent. It is null before the first result and after
     * onDestroyView. setAdapter tests this field rather than its argument, so it must be assigned
     * first.
     */
    List<ContactAPI> list_favme;
    ProgressDialogBuilder progressBar;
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
    private DefaultItemAnimator defaultItemAnimator;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Refreshes the profile, then picks the boy animation when the gender starts with "m" in any
     * case ("Male", "MALE") and the girl animation otherwise. Any exception, such as a null
     * gender, is only logged and leaves the image unset.
     */
    private void getEmptyView() {
        try {
            ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();
            profileDBFetch.updateField();

            if (profileDBFetch.getGender().toLowerCase().startsWith("m")) {
                gifImageView.setImageResource(R.drawable.face_animation_boy);
            } else {
                gifImageView.setImageResource(R.drawable.face_animation_girl);
            }
        } catch (Exception e) {
            Utils.e("", "--- -- " + e.getMessage());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.notification_screen, null);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fabric.with(getActivity(), new Answers());

        // Binding must come before init and every later step, because the bound fields are null
        // until this runs.
        ButterKnife.bind(this, view);
        // Pull-to-refresh is switched off, so the list is requested only once per view creation.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        init();
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        getEmptyView();
        // When offline, only a snackbar is shown: no request is sent, no dialog appears, and
        // neither the grid nor the empty layout is updated.
        if (Utils.isNetworkAvailable(getActivity())) {
            progressBar.show();
            ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();
            profileDBFetch.updateField();
            // Nothing comes back here; onEvent receives the WHOFAVORITE_LIST event and fills the
            // grid.
            APIManager.fetchFavoriteMelist(ProfileDBFetch.getInstance().chat_id.intern());
        } else {
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
        }
        // Registers this fragment for friend-status changes handled in update; onDestroyView
        // removes it.
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);

    }

    private void init() {
        try {
            // A failed registration, for example a repeated one, is printed and ignored so setup
            // can continue.
            EventBus.getDefault().register(this);
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        onItemClickListener = this;
        // The grid has two columns and scrolls vertically.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        rvToDoList.setLayoutManager(gridLayoutManager);
        Utils.getInstance().setTextviewTypeface(noChatHistory);
        // Tapping the empty-state text switches the main activity's drawer to contacts and
        // finishes this host activity, but only if that main activity instance exists.
        noChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LinphoneActivity.isInstanciated()) {
                    LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACTS_LIST);
                    LinphoneActivity.instance().displayContacts(false);
                    getActivity().finish();
                }
            }
        });
    }

    private void setAdapter(List<ContactAPI> contactAPIs) {
        // Both a null list and an empty list show the empty layout with the no_favoriteMe_list
        // text.
        if (list_favme != null && list_favme.size() != 0) {
            // The adapter outlives the view because onDestroyView never clears it. After the view
            // is recreated, the new RecyclerView has no adapter, so the reused adapter is cleared,
            // refilled and attached again.
            if (melistAdapter == null) {
                melistAdapter = new WhoFavoriteMelistAdapter(getActivity(), contactAPIs, onItemClickListener);
                rvToDoList.setAdapter(melistAdapter);
            } else {
                melistAdapter.clearAdapter();
                melistAdapter.notifychange(contactAPIs);
                if (rvToDoList.getAdapter() != melistAdapter) rvToDoList.setAdapter(melistAdapter);
            }
            rvToDoList.setVisibility(View.VISIBLE);
            emptyRelativeLayout.setVisibility(View.GONE);
        } else {
            rvToDoList.setVisibility(View.GONE);
            emptyRelativeLayout.setVisibility(View.VISIBLE);
            noChatHistory.setText(getString(R.string.no_favoriteMe_list));
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks WHO_FAVORITE_ME as the current drawer entry each time the fragment resumes.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.WHO_FAVORITE_ME);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with init. The unbind nulls the bound views, which is why
        // onEvent and update check isVisible first.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        list_favme = null;
        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);
    }

    /**
     * on click listener for Recycler
     */

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onItemClick(View view, int position, AdapterType adapterType) {
        // Clicks only come from this adapter's rows, so melistAdapter is already set when this
        // runs.
        ContactAPI obj = melistAdapter.getItem(position);
        if (obj != null) {
            obj.setAdapterType(AdapterType.NONE);
            obj.setFetchfromapi(0);

            Map<String, String> properties = new HashMap<>();
            properties.put("ChatID", obj.getChatid());
            properties.put("Name", obj.getName());
            ProfileDBFetch.getInstance().updateField();
            // In debug builds the detail screen and the analytics event are also skipped when the
            // DisableFabricEvents preference is true. In all builds they need a non-null chat id
            // in the profile.
            if (Config.debug) {
                if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                    if (ProfileDBFetch.getInstance().getChat_id() != null) {
                        DrawerActivityClass.instance().displayContactDetailScreen(obj, view, FragmentsAvailable.WHO_FAVORITE_ME);
                        FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
                    }
                }
            } else {
                if (ProfileDBFetch.getInstance().getChat_id() != null) {
                    DrawerActivityClass.instance().displayContactDetailScreen(obj, view, FragmentsAvailable.WHO_FAVORITE_ME);
                    FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
                }

            }
        }
    }

    @Subscribe
    public void onEvent(EventbusClass geteventbus) {
        // While the fragment is hidden or its view is gone, the event is dropped, and so is the
        // dialog dismissal.
        if (!isVisible() || geteventbus == null) {
            return;
        }
        // Any event reaching this point dismisses the loading dialog, not only the list result.
        if (progressBar != null)
            progressBar.dismiss();
        if (geteventbus.getBusType() == EventbusClass.BusType.WHOFAVORITE_LIST) {
            list_favme = geteventbus.getContactAPIList();
            setAdapter(list_favme);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast comes before the visibility check, so every notification argument must be a
        // LinFriendStatus.
        LinFriendStatus linfriendobj = (LinFriendStatus) arg;

        if (!isVisible()) {
            return;
        }
        if (melistAdapter == null) {
            return;
        }
        if (rvToDoList == null) {
            return;
        }
        // Only rows currently laid out have a ViewHolder; the rest return null and are skipped. A
        // row matches when its itemView tag equals the chat id, ignoring case. It then gets the
        // status image, its presence icon is shown and its other view is hidden.
        for (int i = 0; i < melistAdapter.getItemCount(); i++) {
            WhoFavoriteMelistAdapter.ViewHolder viewHolder = (WhoFavoriteMelistAdapter.ViewHolder) rvToDoList.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                if (linfriendobj.getChatID().equalsIgnoreCase((String) viewHolder.itemView.getTag())) {
                    viewHolder.getPresenceIcon().setImageResource(Utils.getStatusImage(linfriendobj.getStatus()));
                    viewHolder.getCortanaView().setVisibility(View.GONE);
                    viewHolder.getPresenceIcon().setVisibility(View.VISIBLE);
                    viewHolder.getPresenceIcon().invalidate();
                    viewHolder.getCortanaView().invalidate();
                }
            }
        }
    }
}
