/*
 * Live user search screen: each change of the search box text updates the status views and sends a
 * search request, and the returned contacts fill a three-column grid. Text changes go from the
 * query listener to callSearchUserAPI, which builds request parameters from the stored profile
 * chat id. They then reach loadContacts, which cancels the pending request, enqueues a new one
 * and, on response, replaces the adapter and shows found or no-result messages after a delay. The
 * latest query text is kept in newtextz so delayed callbacks show current text. The activity also
 * observes friend presence and updates icons of grid cells on screen.
 */
package com.evranix.mains.tab.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.ContactcardListItemAdapter;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.applicationmain.LinFriendStatus;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.ContactParams;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the presence Observer registered in onCreate and as the click listener handed to each
 * adapter.
 */
public class ActivitySearch extends FriendzChatActivity implements Observer,OnItemClickListener {

    @Bind(R.id.ccv)
    CoordinatorLayout ccv;

    @Bind(R.id.search_view)
    SearchView SearchView;
    @Bind(R.id.recycle_view_search)
    RecyclerView RecycleViewSearch;

    @Bind(R.id.texthint)
    TextView txthint;

    @Bind(R.id.textfound)
    TextView textfound;

    @Bind(R.id.tws)
    TextView noresultText;

    @Bind(R.id.sad)
    ImageView sad;

    @Bind(R.id.twempty)
    TextView twempty;

    /**
     * One-element array so the anonymous listener and delayed Runnables can share the raw,
     * untrimmed latest query. The listener sets it before any request is sent, so response
     * callbacks read a non-null value.
     */
    final String[] newtextz = new String[1];
    /**
     * Backing list given to each adapter; onItemClick indexes it by position, so it must hold
     * exactly what the grid shows.
     */
    List<ContactAPI> contact = new ArrayList<>();
    ContactcardListItemAdapter adapter;
    /**
     * Set to this in onCreate and passed to every new adapter as its click listener.
     */
    OnItemClickListener onItemClickListener;

    /**
     * The request in flight, kept so a newer query or onDestroy can cancel it.
     */
    Call<List<ContactAPI>> call = null;

    public static void start(FriendzChatActivity activity) {
        Intent intent = new Intent(activity, ActivitySearch.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);
        Fabric.with(this, new Answers());
        // Runs after setContentView because binding looks views up in the inflated layout; bound
        // fields are used only from this point on.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The up arrow is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        onItemClickListener=this;
        GridLayoutManager mLayoutManager2grid;
        // Three columns, scrolling vertically, not reversed.
        mLayoutManager2grid=new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false);

        RecycleViewSearch.setLayoutManager(mLayoutManager2grid);

        SearchView.setQueryHint(getResources().getString(R.string.searchtext));
        // Opens the search field already expanded so typing can start at once.
        SearchView.onActionViewExpanded();



        SearchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                newtextz[0] =newText;
                // A query counts as empty when its trimmed text is blank or equals "null" ignoring
                // case, so "  Null " hides the results just like "".
                if(!newText.trim().equalsIgnoreCase("") && !newText.trim().equalsIgnoreCase("null")) {
                    RecycleViewSearch.setVisibility(View.VISIBLE);
                    noresultText.setVisibility(View.GONE);
                    txthint.setVisibility(View.VISIBLE);
                    textfound.setVisibility(View.GONE);
                    // For input " ann " the hint reads the searching string, then "ann ...".
                    txthint.setText(getResources().getString(R.string.searchingzzz)+" "+newText.trim().toString().trim()+" ...");

                }
                else
                {
                    RecycleViewSearch.setVisibility(View.GONE);
                    noresultText.setVisibility(View.GONE);
                    txthint.setVisibility(View.GONE);
                    textfound.setVisibility(View.GONE);

                    noresultText.setText("Search Users");
                    sad.setVisibility(View.GONE);
                    twempty.setVisibility(View.GONE);

                }
                // Sent for empty queries too, with the trimmed text as keyword, so clearing the
                // box still cancels and replaces the previous request.
                callSearchUserAPI(newText.trim().toString().trim(),false );
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit adds nothing, since a search already runs on every text change.
                return false;
            }
        });
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);

    }
    /**
     * Sends nothing when the profile has no chat_id. The chat id fills both chatid and imsi; when
     * loading more, the paging limit is the chatid of the last contact in ChatContactManager's
     * list, otherwise "0".
     */
    void callSearchUserAPI(String searchtxt,boolean isLoadMore){
        ContactParams params = new ContactParams();
        ProfileDBFetch profile = ProfileDBFetch.getInstance();
        if (profile.chat_id != null)
        {
            params.setChatid(profile.chat_id.intern());
            params.setImsi(profile.chat_id.intern());
            params.setKeyword(searchtxt);
            if (isLoadMore) {
                List<ContactAPI> con = ChatContactManager.getInstance().getContactList();

                if (con != null && con.size() != 0) {
                    params.setLimitChatid(con.get(con.size() - 1).chatid);
                    params.setLimit_chatid_opp(con.get(con.size() - 1).chatid);


                }
            }
            else {
                params.setLimitChatid("0");
            }
            // Runs in every case, so limit_chatid_opp reaches the request as "0" even after the
            // load-more branch set it.
            params.setLimit_chatid_opp("0");
            loadContacts(params, API_ID.SEARCH_CONTACT, isLoadMore);
        }
    }
    /**
     * Without network it hides the status views, shows a snackbar on ccv and sends no request.
     */
    private void loadContacts(ContactParams param, final API_ID apiID, final boolean isloadingMore){
        if(!com.evranix.util.Utils.isNetworkAvailable(ActivitySearch.this)) {
            txthint.setVisibility(View.GONE);
            noresultText.setVisibility(View.GONE);
            textfound.setVisibility(View.GONE);
            sad.setVisibility(View.GONE);
            twempty.setVisibility(View.GONE);

            Utils.getInstance().showSnakBar(ccv, getString(R.string.error_network_unreachable));
            return;
        }
        // Only the latest search request is kept running
        if (call != null )
        {
            // A cancelled request still gets a callback, so both callbacks check isCanceled first
            // and leave the views alone.
            call.cancel();
            Log.d("Search","call Cancel");
        }
        // Built on the service without encryption; enqueued only when a call object comes back.
        call = APIManager.getServiceWithoutEncryption().searchUserByName(param);
        if (call != null) {
        call.enqueue(new retrofit2.Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, Response<List<ContactAPI>> response) {

                // This call parameter shadows the field, so the check is on this response's own
                // request, not the newest one.
                if(call.isCanceled()){
                    if(Config.debug)
                    {
                        if(SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs"))
                        Log.d("Search","Cancel");
                    }
                }
                else {
                    // A successful response refreshes the stored profile and logs a "Search"
                    // event, except in debug builds with DisableFabricEvents set.
                    if (response.isSuccessful()) {
                        ProfileDBFetch profile = ProfileDBFetch.getInstance();
                        profile.updateField();
                        if (Config.debug) {
                            if(SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs"))
                            Log.d("Search", "response");
                            boolean disable = SharedPreferencesHandler.getBooleanValues(ActivitySearch.this, "DisableFabricEvents");
                            if (!disable) FirebaseEventClass.getInstance().logEvents("Search");
                        } else {
                            FirebaseEventClass.getInstance().logEvents("Search");
                        }
                        // Only SEARCH_CONTACT is handled; other ids leave the views as they are.
                        switch (apiID) {


                            case SEARCH_CONTACT:


                                Utils.getInstance().hideSoftInputkeyboard(ActivitySearch.this);


                                // Load-more results are also appended to ChatContactManager's
                                // list; a fresh search clears contact first so results replace,
                                // not join, the old ones.
                                if (isloadingMore) {
                                    ChatContactManager.getInstance().addMoreContactList(response.body());
                                } else {
                                    contact.clear();
                                }
                                contact.addAll(response.body());

                                // A new adapter is built for each response instead of notifying
                                // the old one.
                                adapter = new ContactcardListItemAdapter(ActivitySearch.this, contact, onItemClickListener, R.layout.contactcard_list_item);

                                RecycleViewSearch.setAdapter(adapter);


                                // After 1200 ms shows "results found for" with whatever query
                                // newtextz holds then, which may be newer than this response's
                                // query, and hides the hint.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!newtextz[0].trim().equalsIgnoreCase("") && !newtextz[0].trim().equalsIgnoreCase("null")) {
                                            textfound.setVisibility(View.VISIBLE);
                                            textfound.setText(getResources().getString(R.string.Resultsfoundfor) + " '" + newtextz[0] + "'");
                                            textfound.setTextColor(getResources().getColor(R.color.searchcolor));
                                        } else {
                                            textfound.setVisibility(View.GONE);
                                        }
                                        txthint.setVisibility(View.GONE);
                                    }
                                }, 1200);
                                if (response.body().size() == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            textfound.setVisibility(View.VISIBLE);
                                            textfound.setText(getResources().getString(R.string.NoResultsfoundfor) + " '" + newtextz[0] + "'");
                                            textfound.setTextColor(Color.RED);
                                        }
                                    }, 1200);
                                    noresultText.setVisibility(View.GONE);
                                    sad.setVisibility(View.VISIBLE);
                                    twempty.setVisibility(View.VISIBLE);
                                    twempty.setText(getResources().getString(R.string.searchoptions));
                                } else {
                                    sad.setVisibility(View.GONE);
                                    twempty.setVisibility(View.GONE);
                                    textfound.setVisibility(View.GONE);
                                }
                                break;



                        }
                    } else {

                        // A non-success HTTP status hides every status view and keeps the current
                        // grid.
                        textfound.setVisibility(View.GONE);
                        txthint.setVisibility(View.GONE);
                        noresultText.setVisibility(View.GONE);
                        sad.setVisibility(View.GONE);
                        twempty.setVisibility(View.GONE);

                    }
                }
            }


            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable t) {
                Log.d("Search","onFailure");
                // Returns for a request replaced by a newer query or by onDestroy, so only real
                // failures touch the views.
                if (call.isCanceled()) return;
                // Hint and found text stay visible for 1500 ms, then are hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        txthint.setVisibility(View.GONE);
                        textfound.setVisibility(View.GONE);


                    }
                }, 1500);

                if (!newtextz[0].trim().equalsIgnoreCase("") && !newtextz[0].trim().equalsIgnoreCase("null")) {
                    noresultText.setVisibility(View.GONE);
                    textfound.setVisibility(View.GONE);
                } else {
                    noresultText.setVisibility(View.GONE);
                    textfound.setVisibility(View.GONE);
                }

                sad.setVisibility(View.GONE);
                twempty.setVisibility(View.GONE);

                switch (apiID) {

                    case SEARCH_CONTACT:

                        break;

                }
            }
        });

        }

    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling first means a late response cannot update views of a destroyed activity.
        if(call != null) call.cancel();
        // Removes the observer added in onCreate; otherwise presence updates would keep reaching
        // this finished activity.
        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);
        if(adapter != null)
            adapter.clearMemory();
        adapter = null;
    }

    @Override
    public void onItemClick(View view, int position, AdapterType type) {

            // Position indexes contact, which is the list the current adapter was built from.
            LinphoneActivity.instance().callUserdetailFragment(contact.get(position),null,ActivitySearch.this);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // arg must be a LinFriendStatus; any other type fails this cast.
        LinFriendStatus eventFriendly = (LinFriendStatus) arg;
        // Refresh the presence icon of visible items matching the updated friend
        if(adapter!=null)
            for (int i = 0; i <adapter.getItemCount() ; i++) {
                // Returns null for positions with no laid-out holder, so off-screen items are
                // skipped.
                ContactcardListItemAdapter.ViewHolder holder = (ContactcardListItemAdapter.ViewHolder) RecycleViewSearch.findViewHolderForAdapterPosition(i);
                if(holder != null){
                    // Matches the friend's chat id against the item view's tag, ignoring case.
                    if (eventFriendly.getChatID().equalsIgnoreCase((String) holder.itemView.getTag())) {
                        holder.getPresenceIcon().setImageResource(com.evranix.util.Utils.getStatusImage(eventFriendly.getStatus()));
                        // Hides the cortana view and shows the presence icon with the image for
                        // the new status.
                        holder.getCortanaView().setVisibility(View.GONE);
                        holder.getPresenceIcon().setVisibility(View.VISIBLE);
                        holder.getPresenceIcon().invalidate();
                        holder.getCortanaView().invalidate();

                    }
                }

            }
    }

}
