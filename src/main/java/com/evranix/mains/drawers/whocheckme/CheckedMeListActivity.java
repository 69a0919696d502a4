/*
 * Screen that shows the contacts returned by APIManager.fetchCheckedMelist in a two-column grid
 * and keeps their presence icons current. onCreate binds views, registers with EventBus and, when
 * online, requests the list. onEvent takes an EventbusClass whose WHOCHECKED_LIST payload goes to
 * setAdapter, which shows either the grid or an empty state. In parallel, the activity observes
 * the global LinFriendStatus observable and restyles visible rows whose chat id matches. Tapping a
 * row opens the contact detail through DrawerActivityClass, and onDestroy undoes both
 * registrations.
 */
package com.evranix.mains.drawers.whocheckme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class CheckedMeListActivity extends FriendzChatActivity implements Observer, OnItemClickListener
{
    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;

    @Bind(R.id.rvToDoList) RecyclerView rvToDoList;

    @Bind(R.id.emptyTextView) TextView noChatHistory;

    @Bind(R.id.emptyRl)
    RelativeLayout emptyRelativeLayout;

    @Bind(R.id.gifview)
    GifImageView gifImageView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private GridLayoutManager gridLayoutManager;
    ProgressDialogBuilder progressBar;

    OnItemClickListener onItemClickListener;

    private WhoFavoriteMelistAdapter melistAdapter;

    /**
     * Holds the last list received through onEvent; onDestroy clears it.
     */
    List<ContactAPI> list_favme;

    /**
     * Refreshes the profile with updateField, then picks the empty-state animation by gender: a
     * value starting with "m" or "M" gets the boy animation, anything else the girl one. Any
     * exception, such as a null gender, is only logged and leaves the image unchanged.
     */
    private void getEmptyView(){
        try
        {
            ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();
            profileDBFetch.updateField();

            if(profileDBFetch.getGender().toLowerCase().startsWith("m"))
            {
                gifImageView.setImageResource(R.drawable.face_animation_boy);
            }
            else
            {
                gifImageView.setImageResource(R.drawable.face_animation_girl);
            }

        }catch (Exception e)
        {
            Utils.e("","--- -- "+e.getMessage());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_screen);
       
          Fabric.with(this, new Answers());
        // Binding must happen before init, which uses the bound rvToDoList and noChatHistory.
        ButterKnife.bind(this);

        progressBar = new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.loading,true);
        progressBar.show();

        // Pull-to-refresh is switched off, so the list is requested only once, here.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        init();

        // When offline, the spinner is dismissed and a snackbar shown, and this screen makes no
        // request.
        if (Utils.isNetworkAvailable(this)) {
            progressBar.show();
            // updateField refreshes the profile before its chat_id is read for the request.
            ProfileDBFetch.getInstance().updateField();
            APIManager.fetchCheckedMelist(ProfileDBFetch.getInstance().chat_id);
        } else {
            progressBar.dismiss();
            Utils.getInstance().showSnakBar(coordinateLayout, this.getString(R.string.error_network_unreachable));
        }

        // Paired with deleteObserver in onDestroy; until then, update receives friend-status
        // notifications.
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);

        toolbar.setTitle(getString(R.string.screen_checkedMeList));
        enableBacktoolBar(toolbar);
        // The progress dialog is dismissed before finishing so it is not left showing over a
        // finished activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progressBar.dismiss();
                finish();
            }
        });
    }

    private void init(){

        // A registration failure is printed and swallowed, so the screen still opens but onEvent
        // will not receive the list.
        try{
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        onItemClickListener = this;
        // Two columns, vertical scrolling, not reversed.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        getResources().getInteger(R.integer.recycler_animation_duration);
        rvToDoList.setLayoutManager(gridLayoutManager);
       
        Utils.getInstance().setTextviewTypeface(noChatHistory);

        // Tapping the empty-state text switches LinphoneActivity to the contacts list and closes
        // this screen; if LinphoneActivity is not instantiated, the tap does nothing.
        noChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinphoneActivity.isInstanciated()) {
                    LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACTS_LIST);
                    LinphoneActivity.instance().displayContacts(false);
                    finish();
                }
            }
        });
    }

    /**
     * Null and empty lists both switch to the empty state. Otherwise the first call creates the
     * adapter, and later calls clear that adapter and pass it the new list, so the RecyclerView
     * keeps one adapter instance.
     */
    private void setAdapter(List<ContactAPI> list){
        if(list == null || list.size() == 0){
            rvToDoList.setVisibility(View.GONE);
            emptyRelativeLayout.setVisibility(View.VISIBLE);
            getEmptyView();
            progressBar.dismiss();
            noChatHistory.setText(getString(R.string.no_checkedMe_list));
            return;
        }


        if(melistAdapter == null) {
            melistAdapter = new WhoFavoriteMelistAdapter(CheckedMeListActivity.this,list,onItemClickListener);
            rvToDoList.setAdapter(melistAdapter);
        }else{
            melistAdapter.clearAdapter();
            melistAdapter.notifychange(list);
        }
        progressBar.dismiss();
        rvToDoList.setVisibility(View.VISIBLE);
        emptyRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering pairs with the register call in init; ButterKnife.unbind then nulls the
        // view fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

        if (melistAdapter != null)
        {
            melistAdapter.clearMemory();
        }
        melistAdapter = null;
        list_favme = null;

        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);
    }

    /**
     * Resolves the tapped row through the adapter and opens its detail screen tagged
     * WHO_CHECKED_ME. Release builds ignore the DisableFabricEvents preference. Both branches
     * require the user's chat id, and the screen opens only if DrawerActivityClass is
     * instantiated, while the event is logged either way.
     */
    @Override
    public void onItemClick(View v, int position, AdapterType adapterType){
        ContactAPI contactDetail = melistAdapter.getItem(position);

        if (contactDetail != null)
        {
            // The contact is changed in place before being handed on: adapter type NONE and
            // fetchfromapi set to 1.
            contactDetail.setAdapterType(AdapterType.NONE);
            contactDetail.setFetchfromapi(1);

            Map<String, String> params = new HashMap<>();
            params.put("ChatID", contactDetail.getChatid());
            params.put("Name", contactDetail.getName());

            ProfileDBFetch.getInstance().updateField();

            // In debug builds the "DisableFabricEvents" preference suppresses this action
            if (Config.debug) {
                if (!SharedPreferencesHandler.getBooleanValues(this,"DisableFabricEvents") && ProfileDBFetch.getInstance().getChat_id() != null)
                {
                    if (DrawerActivityClass.isInstanciated())
                        DrawerActivityClass.instance().displayContactDetailScreen(contactDetail, v, FragmentsAvailable.WHO_CHECKED_ME);
                    FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
                }

            }else {

                if ( ProfileDBFetch.getInstance().getChat_id() != null)
                {
                    if (DrawerActivityClass.isInstanciated())
                        DrawerActivityClass.instance().displayContactDetailScreen(contactDetail, v, FragmentsAvailable.WHO_CHECKED_ME);
                    FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
                }

            }
        }
    }

    /**
     * Null events and any that arrive while finishing are ignored. The progress dialog is
     * dismissed for every other event, even one of a different bus type, but only WHOCHECKED_LIST
     * replaces list_favme and redraws.
     */
    @Subscribe
    public void onEvent(EventbusClass ec){
        if(!CheckedMeListActivity.this.isFinishing() && ec != null){
            progressBar.dismiss();
            if (ec.getBusType() == EventbusClass.BusType.WHOCHECKED_LIST){
                list_favme = ec.getContactAPIList();
                setAdapter(list_favme);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {

        // arg is assumed to be a LinFriendStatus; any other type throws ClassCastException here.
        LinFriendStatus linFriendStatus = (LinFriendStatus)arg;
        // 1. Check whether current screen is running or not.
        if (isFinishing())
            return;
        //2. Check whether the adapter is set or not.
        if (melistAdapter == null)
            return;
        // 3. Search for the ChatID in the current list of recyclerview;
        for (int i = 0; i < melistAdapter.getItemCount(); i++)
        {
            // findViewHolderForAdapterPosition returns null for rows not currently laid out, so
            // only visible rows are restyled here.
            WhoFavoriteMelistAdapter.ViewHolder holder = (WhoFavoriteMelistAdapter.ViewHolder) rvToDoList.findViewHolderForAdapterPosition(i);
            if (holder != null )
            {
                // Rows are matched, ignoring case, by the chat id stored as the item view's tag; a
                // match shows the status icon and hides the cortana view.
                if (linFriendStatus.getChatID().equalsIgnoreCase((String) holder.itemView.getTag())) {
                    holder.getPresenceIcon().setImageResource(Utils.getStatusImage(linFriendStatus.getStatus()));
                    holder.getCortanaView().setVisibility(View.GONE);
                    holder.getPresenceIcon().setVisibility(View.VISIBLE);
                    holder.getPresenceIcon().invalidate();
                    holder.getCortanaView().invalidate();
                }
            }
        }
    }
    /**
     * A null toolbar is ignored; otherwise it becomes the support action bar with a back-arrow up
     * indicator.
     */
    public void enableBacktoolBar(Toolbar mActionBarToolbar) {

        if (mActionBarToolbar != null) {

            this.setSupportActionBar(mActionBarToolbar);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
