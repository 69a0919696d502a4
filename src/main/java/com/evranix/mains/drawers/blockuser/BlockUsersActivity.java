/*
 * Shows the user's blocked contacts in a two-column grid and lets them unblock one. On create,
 * when the network is up, a block-list fetch starts for the profile's chat id. The list arrives
 * later as an EventBus BLOCK_LIST event, which fills the adapter and stores the entries in the
 * local database, or shows a gender-based empty animation. Tapping an item asks for confirmation
 * and sends a SET_BLOCK call with flag 0. removedposition and removeChatId hold the pending item
 * until onResponse or onFailure clears them. Presence changes seen on the global friend-status
 * observable update the icons of visible rows.
 */
package com.evranix.mains.drawers.blockuser;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.EventbusClass;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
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
 * The EventBus and friend-status observer registrations made during creation are undone in
 * onDestroy.
 */
public class BlockUsersActivity extends FriendzChatActivity implements Observer ,OnItemClickListener , OnApiResponse {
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
    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    /**
     * Latest list from the BLOCK_LIST event; setAdapter picks the filled or empty state from this
     * field, not from its argument.
     */
    List<ContactAPI> list_favme;
    private GridLayoutManager gridLayoutManager;
    private WhoFavoriteMelistAdapter melistAdapter;
    ProgressHUD progressHUD;
    OnItemClickListener onItemClickListener;
    ProgressDialogBuilder progressBar;
    OnApiResponse apiResponse;
    /**
     * Pending unblock: -1 and null mean no request in flight. Both are set together in the confirm
     * handler and reset together after any SET_BLOCK response or failure.
     */
    int removedposition =-1;
    String removeChatId =null;

    private void getEmptyView() {
        try {
            ProfileDBFetch obj = ProfileDBFetch.getInstance();
            obj.updateField();
            // Any gender starting with m or M gets the boy animation; everything else, including
            // an empty value, gets the girl one. A null gender throws, is caught and logged, and
            // leaves the image unchanged.
            if (obj.getGender().toLowerCase().startsWith("m")) {
                gifImageView.setImageResource(R.drawable.face_animation_boy);
            } else {
                gifImageView.setImageResource(R.drawable.face_animation_girl);
            }
        } catch (Exception e) {
            Utils.e("", "--- -- " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_screen);
        ButterKnife.bind(this);
        // Swiping does not reload the list.
        swipeRefreshLayout .setRefreshing(false);
        swipeRefreshLayout .setEnabled(false);
        // init registers for EventBus before the fetch starts, so the BLOCK_LIST reply has a
        // subscriber.
        init();
        progressBar=new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.loading,true);
        if(Utils.isNetworkAvailable(this)){
            showProgress();
            ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();
            profileDBFetch.updateField();
            // The fetch needs the profile's chat id; without one, no request is sent.
            if(ProfileDBFetch.getInstance()!=null&&ProfileDBFetch.getInstance().chat_id!=null)
            APIManager.fetchBlocklist(ProfileDBFetch.getInstance().chat_id.intern());
        }else {
            Utils.getInstance().showSnakBar(coordinateLayout,getString(R.string.error_network_unreachable));
        }
        // update() refreshes rows whose chat id matches a reported status.
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);
        toolbar.setTitle(getString(R.string.screen_blocklist));
        enableBacktoolBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is dismissed before finishing, so it does not outlive the
                // activity.
                closeProgress();
                finish();
            }
        });
    }

    private void init() {
        try{
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        onItemClickListener=this;
        apiResponse=this;
        // Two columns, vertical scrolling, not reversed.
        gridLayoutManager = new GridLayoutManager(BlockUsersActivity.this, 2, GridLayoutManager.VERTICAL, false);
        rvToDoList.setLayoutManager(gridLayoutManager);
        Utils.getInstance().setTextviewTypeface(noChatHistory);

    }

    private void setAdapter(List<ContactAPI> _orderlis) {
        // Example: an event with 3 contacts shows the grid and writes those 3 entries to the
        // database. An event with a null or empty list shows the empty view and its message.
        if (list_favme != null && list_favme.size() != 0) {
            // The adapter is created once. Later lists clear it and load the new entries instead
            // of setting a new adapter.
            if(melistAdapter == null) {
                melistAdapter=new WhoFavoriteMelistAdapter(this, _orderlis , onItemClickListener);
                rvToDoList.setAdapter(melistAdapter);
            } else {
                melistAdapter.clearAdapter();
                melistAdapter.notifychange(_orderlis);
            }
            progressBar.dismiss();
            rvToDoList.setVisibility(View.VISIBLE);
            emptyRelativeLayout.setVisibility(View.GONE);
            // The database is opened only around the bulk insert and closed right after it.
            DBClass.onStaticOpen(BlockUsersActivity.this);
            DBClass.getObj().insertBlukBlockUser(_orderlis);
            DBClass.onStaticClose();
        } else {
            rvToDoList.setVisibility(View.GONE);
            getEmptyView();
            progressBar.dismiss();
            emptyRelativeLayout.setVisibility(View.VISIBLE);
            noChatHistory.setText(getString(R.string.no_block_user));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Nulling the adapter lets update and onResponse, which check it for null, skip their row
        // work.
        if(melistAdapter!=null)
        melistAdapter.clearMemory();
        melistAdapter=null;
        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);
    }

    @Override
    public void onItemClick(View v, final int position, AdapterType adapterType) {
        final ContactAPI model=melistAdapter.getItem(position);
        if(model!=null) {
            final Dialog dialog = Utils.getInstance().displayDialog(getString(R.string.unblock_alert_text), getString(R.string.yes_text), getString(R.string.cancel_text), this);
            if (dialog == null) {
                return;
            }
            Button delete = (Button) dialog.findViewById(R.id.delete);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(removeChatId!=null){
                        dialog.dismiss();
                        return;
                    }
                    if(Utils.isNetworkAvailable(BlockUsersActivity.this)) {
                        // The position and chat id are saved so onResponse can remove the same
                        // entry. A second confirmation before the response arrives is ignored.
                        removedposition =position;
                        removeChatId=model.getChatid();
                        FavoriteParam favoriteParam = new FavoriteParam();
                        // Own chat id as A, the tapped contact as B and flag 0 form the request
                        // sent under SET_BLOCK.
                        favoriteParam.setImsiA(ProfileDBFetch.getInstance().chat_id);
                        favoriteParam.setImsiB(model.chatid);
                        favoriteParam.setFlag(0);
                        APIManager.callCommonAPIMethod(favoriteParam, apiResponse, API_ID.SET_BLOCK);
                    }else{
                        Utils.getInstance().showSnakBarwithOk(coordinateLayout,getString(R.string.error_network_unreachable));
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
    }


    void showProgress(){
        progressBar.show();
    }
    void closeProgress(){
        progressBar.dismiss();
    }


    @Subscribe
    public void onEvent(EventbusClass eventbusClass){
        // Null events, or events that arrive while finishing, are dropped. Every other event
        // closes the progress dialog, even if it is not a block list.
        if(isFinishing()||(eventbusClass==null)){return;}
        closeProgress();
        if(eventbusClass.getBusType()== EventbusClass.BusType.BLOCK_LIST) {
            list_favme = eventbusClass.getContactAPIList();
            setAdapter(list_favme);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID method) {
        if(isFinishing()){return;}
        if(method== API_ID.SET_BLOCK){
            if(response.isSuccessful()) {
                String results = Utils.getInstance().getParseString(response.body());
                // Success means the parsed body text equals the success string resource, ignoring
                // case.
                if (results.equalsIgnoreCase(getString(R.string.success_text))) {
                    Utils.getInstance().showSnakBar(coordinateLayout,getString(R.string.response_unblock_successfully));
                    // The saved chat id removes the local database copy before the grid entry is
                    // removed.
                    if(removeChatId!=null){
                        DBClass.onStaticOpen(BlockUsersActivity.this);
                       boolean isdone= DBClass.getObj().removeBlockuser(removeChatId);
                        DBClass.onStaticClose();
                        removeChatId=null;
                        Utils.e("","--  db deltee --"+isdone);
                    }
                    // Removes the entry at the position that was tapped in onItemClick.
                    if(removedposition!=-1&&melistAdapter!=null){
                        melistAdapter.removeItem(removedposition);
                        removedposition=-1;
                    }
                }else{
                        Utils.getInstance().showSnakBar(coordinateLayout,getString(R.string.response_unsuccessful_try));
                }
            }else {
                // The error toast appears only when Config.debug is set and the EnableNetworkToast
                // preference is true.
                if (Config.debug&& SharedPreferencesHandler.getBooleanValues(this,"EnableNetworkToast")) {
                    Utils.showToast(getString(R.string.response_error));
                }
            }
            // Pending state is cleared on every SET_BLOCK outcome, so a new unblock can be
            // confirmed after an error or a non-success body.
            removeChatId=null;
            removedposition=-1;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID method) {
        if(isFinishing()){return;}
        if (method== API_ID.SET_BLOCK){
            removeChatId=null;
            removedposition=-1;
            if (Config.debug&& SharedPreferencesHandler.getBooleanValues(this,"EnableNetworkToast")) {
                Utils.showToast(getString(R.string.response_error));
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast runs before the finishing check, so data must be a LinFriendStatus or this
        // throws.
        LinFriendStatus linFriendStatus= (LinFriendStatus) data;
        if(isFinishing()){return;}
        if(melistAdapter==null){ return;}
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // visible rows change. A row matches when its itemView tag equals the chat id, ignoring
        // case.
        for(int index=0;index<melistAdapter.getItemCount();index++){
            WhoFavoriteMelistAdapter.ViewHolder viewHolder= (WhoFavoriteMelistAdapter.ViewHolder) rvToDoList.findViewHolderForAdapterPosition(index);
            if(viewHolder!=null&&linFriendStatus.getChatID().equalsIgnoreCase((String) viewHolder.itemView.getTag())){
                // For a matching row, the status icon is shown and the cortana view is hidden.
                viewHolder.getPresenceIcon().setImageResource(Utils.getStatusImage(linFriendStatus.getStatus()));
                viewHolder.getCortanaView().setVisibility(View.GONE);
                viewHolder.getPresenceIcon().setVisibility(View.VISIBLE);
                viewHolder.getPresenceIcon().invalidate();
                viewHolder.getCortanaView().invalidate();
            }
        }
    }
    /**
     * Makes the toolbar the action bar with the back arrow; a null toolbar is ignored.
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
        // finish() also closes the activity when super only popped a fragment back-stack entry.
        super.onBackPressed();
        finish();
    }

}
