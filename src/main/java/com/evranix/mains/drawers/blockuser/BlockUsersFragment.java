/*
 * Shows the blocked users in a two-column grid and lets the user unblock one after confirming in a
 * dialog. onViewCreated binds the views, registers with EventBus and requests the block list, and
 * onEvent receives a BLOCK_LIST event that fills the adapter and writes the list to the database.
 * Tapping an item opens a dialog whose yes button sends a SET_BLOCK call with flag 0 and keeps the
 * item's position and chat id in fields. onResponse then uses those fields to delete the database
 * row and remove the adapter item. update refreshes presence icons from friend status changes, and
 * onDestroyView undoes the EventBus, view binding and observer registrations.
 */
package com.evranix.mains.drawers.blockuser;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.WhoFavoriteMelistAdapter;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.applicationmain.LinFriendStatus;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.EventbusClass;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;
import com.evranix.widgets.ProgressHUD;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the list of blocked users and lets the user unblock them.
 */
public class BlockUsersFragment extends FriendzChatFragment implements Observer, OnItemClickListener, OnApiResponse {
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
    /**
     * Both listener fields hold this fragment itself and are assigned in init.
     */
    OnApiResponse apiResponse;
    private GridLayoutManager gridLayoutManager;
    OnItemClickListener onItemClickListener;
    /**
     * Holds the list from the latest BLOCK_LIST event, and onEvent assigns it before calling
     * setAdapter.
     */
    List<ContactAPI> list_favme;
    ProgressHUD progressHUD;
    /**
     * Together with removeChatId this records the one pending unblock, and -1 or null means none;
     * a second confirm before the reply overwrites both values.
     */
    int removedposition = -1;
    String removeChatId = null;
    private WhoFavoriteMelistAdapter melistAdapter;
    ProgressDialogBuilder progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the notification_screen layout without attaching it to a parent.
        return inflater.inflate(R.layout.notification_screen, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Pull-to-refresh is switched off and disabled, so the list is loaded only once per view.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        // init runs before the fetch, so the fragment is already registered with EventBus and the
        // grid has its layout manager when the request goes out.
        init();
        getEmptyView();
        if (Utils.isNetworkAvailable(getActivity())) {
            showProgress();
            // The profile is updated before chat_id is read, as getEmptyView also does before it
            // reads the gender.
            ProfileDBFetch.getInstance().updateField();
            // The progress dialog shown just above is closed in onEvent.
            APIManager.fetchBlocklist(ProfileDBFetch.getInstance().chat_id.intern());
        } else {
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
        }
        // Subscribes to friend status changes, which update handles until onDestroyView removes
        // the observer.
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);
    }

    /**
     * Chooses the empty-state gif: a gender starting with "m" in any case gives the boy animation,
     * and anything else gives the girl one. An exception, such as a null gender, is only logged
     * and leaves the gif unchanged.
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

    private void init() {
        try {
            // If registering throws, the stack trace is printed and the rest of init still runs.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onItemClickListener = this;
        apiResponse = this;
        // A vertical grid with two columns that is not reversed.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rvToDoList.setLayoutManager(gridLayoutManager);
        Utils.getInstance().setTextviewTypeface(noChatHistory);
        // Tells the activity the drawer is on BLOCK_LIST, but only when an activity instance
        // exists.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.BLOCK_LIST);
        }
    }


    /**
     * For a null or empty list it shows the empty layout with the no_block_user text and returns
     * without touching the adapter or the database. The first non-empty list creates the adapter,
     * and later lists clear and refill that same adapter.
     */
    private void setAdapter(List<ContactAPI> favmelist) {
        if (list_favme == null || list_favme.size() == 0) {
            rvToDoList.setVisibility(View.GONE);
            emptyRelativeLayout.setVisibility(View.VISIBLE);
            noChatHistory.setText(getString(R.string.no_block_user));
            return;
        }
        if (melistAdapter == null) {
            melistAdapter = new WhoFavoriteMelistAdapter(getActivity(), favmelist, onItemClickListener);
            rvToDoList.setAdapter(melistAdapter);
        } else {
            melistAdapter.clearAdapter();
            melistAdapter.notifychange(favmelist);
            rvToDoList.setAdapter(melistAdapter);
        }
        rvToDoList.setVisibility(View.VISIBLE);
        emptyRelativeLayout.setVisibility(View.GONE);
        // The whole received list is stored in the database, which is opened just for the insert
        // and closed right after.
        DBClass.onStaticOpen(getActivity());
        DBClass.getObj().insertBlukBlockUser(favmelist);
        DBClass.onStaticClose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus, unbinds the views and drops the observer, each matching a
        // registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);
    }

    @Override
    public void onItemClick(final View view, final int position, AdapterType type) {
        // A position with no item does nothing.
        final ContactAPI contactAPI = melistAdapter.getItem(position);
        if (contactAPI == null) {
            return;
        }

        final Dialog dialog = Utils.getInstance().displayDialog(getString(R.string.unblock_alert_text), getString(R.string.yes_text), getString(R.string.cancel_text), getActivity());
        // If no dialog can be built, the click is ignored.
        if (dialog == null) {
            return;
        }
        Button btutan = (Button) dialog.findViewById(R.id.delete);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        btutan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    // The position and chat id are kept in fields because the result arrives later
                    // in onResponse, which reads them.
                    removedposition = position;
                    removeChatId = contactAPI.getChatid();
                    FavoriteParam param = new FavoriteParam();
                    param.setImsiA(ProfileDBFetch.getInstance().chat_id);
                    param.setImsiB(contactAPI.chatid);
                    // Sends this unblock request with flag 0, from the user's own chat id (A) to
                    // the contact's chat id (B).
                    param.setFlag(0);
                    APIManager.callCommonAPIMethod(param, apiResponse, API_ID.SET_BLOCK);
                } else {
                    Utils.getInstance().showSnakBarwithOk(coordinateLayout, getString(R.string.error_network_unreachable));
                }

                // The dialog closes whether or not the request was sent.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    void showProgress() {
        progressBar.show();
    }

    void closeProgress() {
        progressBar.dismiss();
    }

    @Subscribe
    public void onEvent(EventbusClass ec) {
        // Events are ignored while the fragment isn't visible. Otherwise any event closes the
        // progress dialog, but only BLOCK_LIST replaces the list.
        if (!isVisible() || ec == null) {
            return;
        }
        closeProgress();
        if (ec.getBusType() == EventbusClass.BusType.BLOCK_LIST) {
            list_favme = ec.getContactAPIList();
            setAdapter(list_favme);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID apiTye) {
        // A response that arrives while the fragment isn't visible is dropped, and the pending
        // position and chat id stay set.
        if (!isVisible()) {
            return;
        }
        if (apiTye == API_ID.SET_BLOCK) {
            if (response.isSuccessful()) {
                String parsedresponse = Utils.getInstance().getParseString(response.body());
                // The body is parsed to a string and compared with success_text ignoring case, and
                // any other text shows the retry snackbar.
                if (parsedresponse.equalsIgnoreCase(getString(R.string.success_text))) {
                    Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.response_unblock_successfully));
                    if (removeChatId != null) {
                        DBClass.onStaticOpen(getActivity());
                        boolean isFavDeleted = DBClass.getObj().removeBlockuser(removeChatId);
                        DBClass.onStaticClose();
                        removeChatId = null;
                        Utils.e("", "--  db deltee --" + isFavDeleted);
                    }
                    // For example, confirming the item at position 3 stores 3, so removeItem(3)
                    // runs here and the field goes back to -1.
                    if (removedposition != -1 && melistAdapter != null) {
                        melistAdapter.removeItem(removedposition);
                        removedposition = -1;
                    }
                } else {
                    Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.response_unsuccessful_try));
                }
            } else {
                // An HTTP error shows a toast only in debug builds with the EnableNetworkToast
                // preference set, and otherwise it is silent.
                if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
                    Utils.showToast(getString(R.string.response_error));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID apiType) {
        if (!isVisible()) {
            return;
        }
        if (apiType == API_ID.SET_BLOCK) {
            // A network failure gets the same debug-only toast and leaves the pending unblock
            // fields unchanged.
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
                Utils.showToast(getString(R.string.response_error));
        }
    }

    @Override
    public void update(Observable observale, Object data) {
        // The cast runs before the visibility check, so data must be a LinFriendStatus even when
        // the fragment is hidden.
        LinFriendStatus friendStatus = (LinFriendStatus) data;
        if (!isVisible()) {
            return;
        }
        if (melistAdapter == null) {
            return;
        }
        // Walks every adapter position but updates only positions whose view holder is currently
        // bound; for the rest findViewHolderForAdapterPosition returns null and they are skipped.
        for (int i = 0; i < melistAdapter.getItemCount(); i++) {
            WhoFavoriteMelistAdapter.ViewHolder holder = (WhoFavoriteMelistAdapter.ViewHolder) rvToDoList.findViewHolderForAdapterPosition(i);
            if (holder == null)
                continue;
            String id = friendStatus.getChatID();
            String data_id = (String) holder.itemView.getTag();
            // A row matches when its itemView tag equals the changed chat id, ignoring case. The
            // row then shows the status image and hides the other view.
            if (id.equalsIgnoreCase(data_id)) {
                holder.getPresenceIcon().setImageResource(Utils.getStatusImage(friendStatus.getStatus()));
                holder.getCortanaView().setVisibility(View.GONE);
                holder.getPresenceIcon().setVisibility(View.VISIBLE);
                holder.getPresenceIcon().invalidate();
                holder.getCortanaView().invalidate();
            }
        }
    }


}
