/*
 * Shows the users who are online for chat as a three-column grid and opens a chat with the one
 * that is tapped. onViewCreated binds the layout and sets up the grid and pull-to-refresh.
 * onActivityCreated picks the empty-state animation by gender and, when the network is up, sends a
 * request whose result comes back to onResponse or onFailure. A successful reply replaces
 * list_ChatUsers, and setAdapter then either fills the grid or shows the empty view.
 * Pull-to-refresh repeats the same request.
 */
package com.evranix.mains.tab.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.ContactcardListItemAdapter;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnContactListResponse;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.ContactParams;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

public class ChatUsersFragment extends FriendzChatFragment implements OnItemClickListener, OnContactListResponse,
        Contants {

    /**
     * Null until the first successful reply, then replaced as a whole, not merged, by each later
     * reply.
     */
    List<ContactAPI> list_ChatUsers;
    ProgressDialogBuilder progressBar;
    /**
     * Set to this fragment in init and passed to the adapter, so taps on grid items reach
     * onItemClick.
     */
    OnItemClickListener onItemClickListener;
    /**
     * Created for the first non-empty list and reused afterwards; later lists reach it through
     * notifychange.
     */
    ContactcardListItemAdapter listItemAdapter;

    /**
     * The bound views are set by the generated binder in onViewCreated and nulled in
     * onDestroyView, so they can only be used between those two calls.
     */
    @Bind(R.id.gifview)
    GifImageView gifImageView;
    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;
    @Bind(R.id.emptyTextView)
    TextView noChatHistory;
    @Bind(R.id.emptyRl)
    RelativeLayout emptyRelativeLayout;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private GridLayoutManager gridLayoutManager;


    /**
     * Chooses the boy or girl face animation from the stored profile gender. Any gender whose
     * lowercase form starts with "m" (for example "Male" becomes "male") picks the boy animation,
     * and every other value picks the girl one. If reading the gender throws, the error is logged
     * and no image is set.
     */
    private void getEmptyView() {
        try {
            ProfileDBFetch getContactNameTask = ProfileDBFetch.getInstance();
            getContactNameTask.updateField();
            boolean isBoy = getContactNameTask.getGender().toLowerCase().startsWith("m");
            if (isBoy)
                gifImageView.setImageResource(R.drawable.face_animation_boy);
            else
                gifImageView.setImageResource(R.drawable.face_animation_girl);
        } catch (Exception e) {
            Utils.e("", "--- -- " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_screen, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before init, which uses rvToDoList, noChatHistory and
        // swipeRefreshLayout.
        ButterKnife.bind(this, view);
        ProfileDBFetch.getInstance().updateField();
        init();

        // progressBar exists before onActivityCreated, where apiMethod and setAdapter use it
        // through show and hideLoading.
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);

        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getEmptyView();

        // When offline, setAdapter runs with whatever list_ChatUsers holds. That list is null on
        // first creation, so the empty view with the no-online-users text appears, followed by a
        // snackbar reporting the network error.
        if (Utils.isNetworkAvailable(getActivity())) {
            apiMethod();

        } else {
            setAdapter();
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
        }
    }


    /**
     * Starts an asynchronous request tagged CHAT_USER_ONLINE. The same chat_id fills both chat id
     * and imsi, or both are empty strings when it is null. The age range is fixed at 18 to 99 and
     * the gender at "B".
     */
    private void apiMethod() {

        // Dismissed through hideLoading in onResponse, onFailure or onDestroyView.
        progressBar.show();

        ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();

        ContactParams contactParams = new ContactParams();

        if (profileDBFetch.chat_id != null) {
            contactParams.setChatid(profileDBFetch.chat_id.intern());
            contactParams.setImsi(profileDBFetch.chat_id.intern());
        } else {
            contactParams.setChatid("");
            contactParams.setImsi("");
        }
        contactParams.setEndage("99".intern());
        contactParams.setStartage("18".intern());
        contactParams.setGender("B".intern());

        APIManager.getChatOnlineUsers(contactParams, this, API_ID.CHAT_USER_ONLINE);
    }

    private void init() {
        onItemClickListener = this;
        // Three columns that scroll vertically and are not reversed.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        rvToDoList.setLayoutManager(gridLayoutManager);

        Utils.getInstance().setTextviewTypeface(noChatHistory);

        // onRefreshListener is a field initializer, so it already exists when init runs from
        // onViewCreated.
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent));

    }

    /**
     * Online, the spinner keeps turning until a response or failure calls hideLoading, and
     * apiMethod also shows the dialog. Offline, the spinner is stopped at once and a snackbar is
     * shown.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            if (Utils.isNetworkAvailable(getActivity())) {
                apiMethod();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
            }
        }
    };

    private void hidePulltoRefresh() {
        // swipeRefreshLayout is null after ButterKnife.unbind, so the check keeps late calls from
        // touching it.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A non-null, non-empty list shows the grid and hides the empty view. A null or empty list
     * does the reverse and sets the no-online-users message.
     */
    private void setAdapter() {
        hideLoading();

        try {
            if (list_ChatUsers != null && list_ChatUsers.size() != 0) {

                if (listItemAdapter == null) {

                    listItemAdapter = new ContactcardListItemAdapter(getActivity(), list_ChatUsers,
                            onItemClickListener, R.layout.contactcard_list_item);
                    listItemAdapter.setAdapterType(AdapterType.ALL);
                    rvToDoList.setAdapter(listItemAdapter);
                } else {
                    listItemAdapter.notifychange(list_ChatUsers);
                    // Reattaches the adapter only when the RecyclerView holds a different adapter
                    // or none.
                    if (rvToDoList.getAdapter() != listItemAdapter) {
                        rvToDoList.setAdapter(listItemAdapter);
                    }
                }

                rvToDoList.setVisibility(View.VISIBLE);
                emptyRelativeLayout.setVisibility(View.GONE);
            } else {
                rvToDoList.setVisibility(View.GONE);
                emptyRelativeLayout.setVisibility(View.VISIBLE);
                noChatHistory.setText(getString(R.string.no_onlineUser_list));
            }

        } catch (Exception e) {

            Crashlytics.logException(e.getCause());
            Utils.e("", "exception Chat UsersFragment -- e " + e.getMessage());

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes CHAT_ONLINE_USER to the activity's setDrawerFragment on every resume, but only
        // when the activity instance exists.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CHAT_ONLINE_USER);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and the spinner while the views are still bound; unbind then nulls
        // the fields.
        hideLoading();
        ButterKnife.unbind(this);
    }


    @Override
    public void onItemClick(View view, int position, AdapterType adapterType) {
        if (listItemAdapter != null) {
            ContactAPI contactAPI = listItemAdapter.getItem(position);
            if (LinphoneActivity.isInstanciated() && contactAPI != null) {
                LinphoneActivity.instance().displayChatFragment(contactAPI.chatid != null ? contactAPI.chatid : "",
                        contactAPI.getName() != null ? contactAPI.getName() : "",
                        contactAPI.getImage() != null ? contactAPI.getImage() : "", null, getActivity());
            }
        }

    }

    @Override
    public void onResponse(Call<List<ContactAPI>> call, Response<List<ContactAPI>> response, API_ID api_id) {

        // Replies that arrive after the fragment stops being visible are dropped, so they neither
        // touch views nor replace the list.
        if (!isVisible()) return;

        hideLoading();

        if (response.isSuccessful()) {

            // An empty body replaces the list too, so the empty view is shown instead of earlier
            // results.
            list_ChatUsers = response.body();
            setAdapter();
            if (response.body().size() > 0) {
                // Only non-empty replies are added to ChatContactManager.
                ChatContactManager.getInstance().addAllContactList(response.body());

            }

        } else if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
            Utils.showToast(getString(R.string.response_error));
        }

    }

    @Override
    public void onFailure(Call<List<ContactAPI>> call, Throwable t, API_ID api_id) {
        // Follows the same rules as onResponse: failures arriving while the fragment is hidden are
        // ignored, and the toast appears only under the debug preference.
        if (!isVisible()) return;

        hideLoading();

        if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
            Utils.showToast(getString(R.string.response_failure));
        }
    }


    /**
     * Clears both indicators because apiMethod always shows the dialog, and a pull-to-refresh adds
     * the spinner on top of it.
     */
    private void hideLoading() {
        progressBar.dismiss();
        hidePulltoRefresh();

    }
}
