/*
 * Shows the user's favorite contacts in a two-column grid that can be refreshed from the network.
 * When the view is created, and on each swipe-to-refresh while online, the profile's chat id is
 * sent to the favorite-list endpoint. Each returned contact's status is recorded in the shared
 * friend-status object, and the list either fills the adapter or shows an empty message. After
 * that the grid is updated without refetching: EventBus ContactListEvents add or remove single
 * cards, and the friend-status Observable pushes presence changes onto rows on screen. The bus is
 * registered from onCreateView to onDestroyView, and the status observer from onResume to
 * onDestroy.
 */
package com.evranix.mains.tab.fav;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.ContactcardListItemAdapter;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.ContactListEvent;
import com.evranix.applicationmain.Gobal;
import com.evranix.applicationmain.LinFriendStatus;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.GetProfileNew;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendlistFragment extends FriendzChatFragment implements Observer, OnItemClickListener {

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;
    @Bind(R.id.noChatHistory)
    TextView noChatHistory;
    /**
     * Replaced by each successful response body, so it can become null when the body is empty.
     */
    List<ContactAPI> mFavlist = new LinkedList<>();
    GridLayoutManager gridLayoutManager;
    EventBus bus = EventBus.getDefault();
    ContactcardListItemAdapter melistAdapter;
    CoordinatorLayout coorLayout;
    OnItemClickListener onItemClickListener;
    /**
     * Holds the latest favorite-list request so onDestroyView can cancel it.
     */
    private Call mCall;

    /**
     * Creates a new instance and places it in R.id.fragmentContainer through the inherited start
     * helper.
     */
    public static void Start(FragmentActivity activity, Bundle bundle, boolean addToBackStack) {
        FriendlistFragment fragment = new FriendlistFragment();
        start(activity, fragment, bundle, R.id.fragmentContainer, addToBackStack);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // When offline no request runs, so the spinner has to be stopped here, because no
            // callback will stop it.
            if (Utils.isNetworkAvailable(getActivity())) {
                setContactParam();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Utils.getInstance().showSnakBar(coorLayout,
                        getString(R.string.error_network_unreachable));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_friendlist, null);
        Fabric.with(getActivity(), new Crashlytics(), new Answers());
        // Retaining the instance keeps fields such as melistAdapter and mFavlist across
        // configuration changes while the views are inflated again.
        setRetainInstance(true);
        // Paired with unregister in onDestroyView, so events are only received while views exist.
        bus.register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before init, which configures rvToDoList and swipeRefreshLayout.
        ButterKnife.bind(this, view);
        if (LinphoneActivity.isInstanciated()) {
            // If the activity is not instantiated, coorLayout stays null and is passed to every
            // later snackbar call.
            coorLayout = LinphoneActivity.instance().getCoordinationMain();
        }

        init();
        if (Utils.isNetworkAvailable(getActivity())) {
            setContactParam();
        } else {
            Utils.getInstance().showSnakBar(coorLayout,
                    getString(R.string.error_network_unreachable));
        }
    }

    private void init() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rvToDoList.setHasFixedSize(true);
        rvToDoList.setLayoutManager(gridLayoutManager);
        // Set before setAdapter creates the adapter, which receives this listener for row clicks.
        onItemClickListener = this;
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent));
        Utils.getInstance().setTextviewTypeface(noChatHistory);
    }

    /**
     * A null or empty list is saved under the friend-list preference key and replaced by the "no
     * favorites" text. Otherwise the first call builds a FAVORITE-type adapter, and later calls
     * pass the new list to notifychange, so one adapter instance is reused across refreshes.
     */
    private void setAdapter(List<ContactAPI> list) {
        if (list == null || list.size() == 0) {
            SharedPreferencesHandler.setList(getActivity(),
                    "com.App.PREF_FRIEND_LIST", list);
            rvToDoList.setVisibility(View.GONE);
            noChatHistory.setVisibility(View.VISIBLE);
            noChatHistory.setText(getString(R.string.no_favorite_list));
        } else {
            rvToDoList.setVisibility(View.VISIBLE);
            noChatHistory.setVisibility(View.GONE);
            if (melistAdapter == null) {
                melistAdapter = new ContactcardListItemAdapter(getActivity(), list, onItemClickListener, R.layout.contactcard_list_item);
                rvToDoList.setAdapter(melistAdapter);
                melistAdapter.setAdapterType(AdapterType.FAVORITE);
            } else {
                melistAdapter.notifychange(list);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LinphoneActivity.isInstanciated()) {
            // Syncs the host activity's drawer, menu selection, filter icon and tab bar to the
            // favorites screen each time it is shown.
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.FAVORITE_LIST);
            LinphoneActivity.instance().selectMenu(FragmentsAvailable.FAVORITE_LIST);
            LinphoneActivity.instance().hidefilterIcon(true);
            LinphoneActivity.instance().hideTabBar(false);
        }
        // java.util.Observable ignores an observer that is already added, so re-adding on every
        // resume does not cause duplicate updates.
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCall != null && !mCall.isExecuted()) {
            mCall.cancel();
            mCall = null;
        }
        // Unbinding nulls the views, which is why the network callbacks check isVisible and
        // swipeRefreshLayout before touching them.
        ButterKnife.unbind(this);
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (melistAdapter != null) {
            melistAdapter.clearMemory();
        }
        // Cleared so the next setAdapter builds a fresh adapter instead of reusing one whose
        // memory was released.
        melistAdapter = null;
        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);
    }

    @Override
    public void onItemClick(View v, int position, AdapterType adapterType) {

        // A null item at the clicked position ends the click with no action.
        ContactAPI contactCard = melistAdapter.getItem(position);
        if (contactCard == null) {
            return;
        }
        // The index and adapter type stored here travel with the card to the detail screen;
        // modifyAdapter later uses the index to remove that card.
        contactCard.setItemIndex(position);
        contactCard.setAdapterType(adapterType);
        contactCard.setFetchfromapi(1);
        v.findViewById(R.id.avatar_Picture);
        v.findViewById(R.id.presence_icon);
        v.findViewById(R.id.relative_toplayout);
        Map<String, Object> CustomAnalytics = new HashMap<>();
        CustomAnalytics.put("ChatID", contactCard.getChatid());
        CustomAnalytics.put("Name", contactCard.getName());


        if (!LinphoneActivity.isInstanciated()) {
            return;
        }
        // Refreshes the profile fields before its chat id is read to decide on logging.
        ProfileDBFetch.getInstance().updateField();
        // In debug builds the event is logged only if the DisableFabricEvents preference is off;
        // in other builds it is logged whenever a chat id exists.
        if (Config.debug) {
            if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents") && ProfileDBFetch.getInstance().getChat_id() != null) {
                FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
            }
        } else {
            if (ProfileDBFetch.getInstance().getChat_id() != null) {
                FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
            }
        }
        LinphoneActivity.instance().callUserdetailFragment(contactCard, null, getActivity());
    }

    private void setContactParam() {
        ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();
        // Reads chat_id from the profile singleton; getFavoritelist sends it as the request
        // parameter.
        getFavoritelist(profileDBFetch.chat_id);
    }

    private void getFavoritelist(String imsi) {
        GetProfileNew getProfileNew = new GetProfileNew();
        getProfileNew.setImsi(imsi);
        mCall = APIManager.getServiceWithoutEncryption().getFavoriteList(imsi);
        mCall.enqueue(new Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, Response<List<ContactAPI>> response) {
                // Responses that arrive after the fragment is hidden or its view is gone are
                // dropped before any view is touched.
                if (!isVisible()) {
                    return;
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccessful()) {
                    mFavlist = response.body();
                    // The null check in the loop condition covers an empty body; each contact's
                    // status is seeded into the shared friend-status object.
                    for (int i = 0; mFavlist != null && i < mFavlist.size(); i++) {
                        ContactAPI contactAPI = mFavlist.get(i);
                        Gobal.getInstance().getLinphoneFriendStatus().addStatus(contactAPI.getChatid(), contactAPI.getUser_status());
                    }
                    // A null body reaches the empty branch of setAdapter, which shows the "no
                    // favorites" text.
                    setAdapter(mFavlist);
                } else {
                    // An unsuccessful response is shown only in debug builds with the
                    // EnableJSONLogs preference on; otherwise only the spinner stops.
                    if (Config.debug) {
                        if (SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs")) {
                            Utils.getInstance().showSnakBar(coorLayout,
                                    getString(R.string.response_unsuccessful_try));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable throwable) {
                if (!isVisible()) {
                    return;
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Failures are likewise silent unless the build is debug and EnableNetworkToast is
                // set.
                if (Config.debug) {
                    if (SharedPreferencesHandler.getBooleanValues(
                            getActivity(), "EnableNetworkToast")) {
                        Utils.showToast(getString(R.string.response_error));
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(ContactListEvent event) {
        if (event != null) {
            modifyAdapter(event.getContactAPI(), event.getAdapterType(), event.getApi_id());
        }
    }

    private void modifyAdapter(ContactAPI contactAPI, AdapterType adapterType, API_ID api_id) {
        // SET_FAVORITE changes only FAVORITE-type lists: an F flag of 0 removes the card at its
        // stored index, and any other value adds it. SET_BLOCK always removes the card. Other ids,
        // or a missing adapter, leave the grid unchanged.
        switch (api_id) {
            case SET_FAVORITE:
                switch (adapterType) {
                    case FAVORITE:
                        if (melistAdapter != null) {
                            if (contactAPI.getFFlag() == 0) {
                                melistAdapter.removeItem(contactAPI.getItemIndex(), contactAPI);
                            } else {
                                melistAdapter.addItem(contactAPI);
                            }
                        }
                        break;
                }
                break;
            case SET_BLOCK:
                if (melistAdapter != null) {
                    melistAdapter.removeItem(contactAPI.getItemIndex(), contactAPI);
                }
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observer data is cast to LinFriendStatus before the visibility check.
        LinFriendStatus linFriendStatus = (LinFriendStatus) data;
        if (!isVisible()) {
            return;
        }

        if (melistAdapter != null) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // only rows on screen are updated. A row matches when its itemView tag equals the
            // status's chat id, ignoring case; the presence icon is then set from the status and
            // shown, and the other view is hidden.
            for (int i = 0; i < melistAdapter.getItemCount(); i++) {
                ContactcardListItemAdapter.ViewHolder holder = (ContactcardListItemAdapter.ViewHolder) rvToDoList.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    String chatID = (String) holder.itemView.getTag();
                    if (linFriendStatus.getChatID().equalsIgnoreCase(chatID)) {
                        holder.getPresenceIcon().setImageResource(Utils.getStatusImage(linFriendStatus.getStatus()));
                        holder.getCortanaView().setVisibility(View.GONE);
                        holder.getPresenceIcon().setVisibility(View.VISIBLE);
                        holder.getPresenceIcon().invalidate();
                        holder.getCortanaView().invalidate();
                    }
                }
            }
        }
    }
}
