/*
 * Shows, in a two-column grid, the contacts who checked the current user. onViewCreated binds the
 * views, registers for EventBus events and presence updates, and, if a network is available, shows
 * a progress dialog and asks APIManager for the list using the profile's chat id. The list comes
 * back later as an EventbusClass event of type WHOCHECKED_LIST, and onEvent passes it to
 * setAdapter, which fills the grid or shows an empty placeholder. Presence changes from the shared
 * friend-status observable update the icons of rows on screen. onDestroyView undoes both
 * registrations and drops the list and adapter.
 */
package com.evranix.mains.drawers.whocheckme;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class CheckedMeListFragment extends FriendzChatFragment implements Observer, OnItemClickListener {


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

    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;


    /**
     * Holds the latest list from a WHOCHECKED_LIST event. setAdapter checks this field, not its
     * argument, to choose between the empty view and the grid.
     */
    List<ContactAPI> list_favme;


    ProgressDialogBuilder progressBar;
    private GridLayoutManager gridLayoutManager;
    /**
     * Created on the first non-empty result and reused for later ones. It is reset to null in
     * onDestroyView, so a recreated view gets a new adapter.
     */
    private WhoFavoriteMelistAdapter melistAdapter;


    /**
     * Set to this fragment in init and handed to the adapter, so row taps reach onItemClick.
     */
    OnItemClickListener onItemClickListener;

    /**
     * Chooses the placeholder animation from the profile gender. A value starting with "m" in any
     * case, such as "Male", gets the boy animation, and anything else gets the girl one. A null
     * gender throws inside the try, so the error is only logged and no image is set.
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



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the root in XML are not resolved
        // against the container.
        View root = inflater.inflate(R.layout.notification_screen, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fabric.with(getActivity(), new Answers());
        // Binding must run before the swipe layout is touched and before init, because both read
        // the bound fields.
        ButterKnife.bind(this, view);
        // Pull-to-refresh is turned off, so the list loads only once per view creation.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        init();
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        getEmptyView();
        // When offline, no request is sent and the progress dialog is never shown; the snackbar is
        // the only feedback.
        if (Utils.isNetworkAvailable(getActivity())) {
            progressBar.show();
            ProfileDBFetch.getInstance().updateField();
            // The result does not return here; it arrives asynchronously through onEvent.
            APIManager.fetchCheckedMelist(ProfileDBFetch.getInstance().chat_id);
        } else {
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
        }
        // Subscribes to the shared presence status; onDestroyView removes this observer.
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);
    }


    private void init() {
        try {
            // A registration error is only printed. For example, EventBus throws if the same
            // subscriber is registered twice.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onItemClickListener = this;
        // Two columns, vertical scrolling, not reversed.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        getResources().getInteger(R.integer.recycler_animation_duration);
        rvToDoList.setLayoutManager(gridLayoutManager);
        Utils.getInstance().setTextviewTypeface(noChatHistory);


        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.WHO_CHECKED_ME);
        }

        // Tapping the empty-state text switches the tab activity to the contacts list and finishes
        // this screen's host activity. It does nothing when that activity has no instance.
        noChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinphoneActivity.isInstanciated()) {
                    LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACTS_LIST);
                    LinphoneActivity.instance().displayContacts(false);
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * An empty or null list hides the grid and shows the empty layout with the no_checkedMe_list
     * text. The first non-empty list creates and attaches the adapter; later lists clear the
     * adapter and pass the new list to notifychange.
     */
    private void setAdapter(List<ContactAPI> list) {

        if (list_favme == null || list_favme.size() == 0) {
            rvToDoList.setVisibility(View.GONE);
            emptyRelativeLayout.setVisibility(View.VISIBLE);
            noChatHistory.setText(getString(R.string.no_checkedMe_list));
        } else {

            if (melistAdapter == null) {
                melistAdapter = new WhoFavoriteMelistAdapter(getActivity(), (List<ContactAPI>) list, onItemClickListener);
                rvToDoList.setAdapter(melistAdapter);
            } else {
                melistAdapter.clearAdapter();
                melistAdapter.notifychange((List<ContactAPI>) list);
            }
            rvToDoList.setVisibility(View.VISIBLE);
            emptyRelativeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        list_favme = null;
        melistAdapter = null;
        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);

    }

    /**
     * The adapter is non-null here because rows exist only after setAdapter created it.
     */
    @Override
    public void onItemClick(View view, int position, AdapterType adapterType) {
        ContactAPI contactAPI = melistAdapter.getItem(position);
        if (contactAPI != null) {
            contactAPI.setAdapterType(AdapterType.NONE);
            contactAPI.setFetchfromapi(1);
            Map<String, String> map = new HashMap<>();
            map.put("ChatID", contactAPI.getChatid());
            map.put("Name", contactAPI.getName());
            ProfileDBFetch.getInstance().updateField();
            // In debug builds, the DisableFabricEvents preference blocks both opening the profile
            // and logging the event. In release builds, only a null chat id blocks them.
            if (Config.debug) {
                if (SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {

                } else if (ProfileDBFetch.getInstance().getChat_id() != null) {
                    DrawerActivityClass.instance().displayContactDetailScreen(contactAPI, view, FragmentsAvailable.WHO_CHECKED_ME);
                    FirebaseEventClass.getInstance().logEvents("click.on.user.profile");

                }
            } else {
                if (ProfileDBFetch.getInstance().getChat_id() != null) {
                    DrawerActivityClass.instance().displayContactDetailScreen(contactAPI, view, FragmentsAvailable.WHO_CHECKED_ME);
                    FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
                }
            }
        }

    }


    @Subscribe
    public void onEvent(EventbusClass ec) {
        // Events that arrive while the fragment is hidden are dropped, and the progress dialog
        // stays up.
        if (!isVisible()) {
            return;
        }

        if (ec == null) {
            return;
        }
        // Any non-null visible event dismisses the dialog, including types other than
        // WHOCHECKED_LIST.
        progressBar.dismiss();
        if (ec.getBusType() == EventbusClass.BusType.WHOCHECKED_LIST) {
            List<ContactAPI> contactApiList = ec.getContactAPIList();
            list_favme = contactApiList;
            setAdapter(list_favme);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // The notify argument must be a LinFriendStatus, because the cast runs before any early
        // return.
        LinFriendStatus status = (LinFriendStatus) o;
        if (!isVisible()) return;
        if (melistAdapter == null) return;
        // Only rows with a bound view holder are touched, since off-screen positions return null.
        // Each row's tag holds its chat id, and the match ignores case. A matching row gets its
        // presence icon set from the status and made visible, while the other view is hidden.
        for (int i = 0; i < melistAdapter.getItemCount(); i++) {
            WhoFavoriteMelistAdapter.ViewHolder viewHolder = (WhoFavoriteMelistAdapter.ViewHolder) rvToDoList.findViewHolderForAdapterPosition(i);
            if (viewHolder != null && status.getChatID().equalsIgnoreCase((String) viewHolder.itemView.getTag())) {
                viewHolder.getPresenceIcon().setImageResource(Utils.getStatusImage(status.getStatus()));
                viewHolder.getCortanaView().setVisibility(View.GONE);
                viewHolder.getPresenceIcon().setVisibility(View.VISIBLE);
                viewHolder.getPresenceIcon().invalidate();
                viewHolder.getCortanaView().invalidate();
            }
        }
    }
}
