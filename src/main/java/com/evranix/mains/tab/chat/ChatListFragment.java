/*
 * Shows the user's chat conversations in a list inside LinphoneActivity, reading them from
 * MsgImp.INSTANCE and building a new ChatListAdapter on each refresh. Views are looked up in
 * onCreateView and onViewCreated, and the list is registered for a context menu once the activity
 * exists. onResume registers a MsgListner so MsgImp can trigger refresh, and onPause removes it.
 * An edit mode, entered from the edit button or a long press, shows checkboxes and deletes the
 * checked chat rooms after a confirmation dialog. When ads are enabled in shared preferences, the
 * adapter inserts one ad row and shifts conversation indices around it.
 */
package com.evranix.mains.tab.chat;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.vcm.Implementation.MsgImp;
import com.app.vcm.Implementation.data.msg;
import com.app.vcm.LinphoneUtils;
import com.app.vcm.receivers.MsgListner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.apimodels.GetProfileNew;
import com.evranix.models.apimodels.chatListTextApi;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.linphone.core.Address;
import org.linphone.core.ChatRoom;
import org.linphone.core.Participant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles top-bar and edit-bar button clicks by view id, and handles row clicks by opening the
 * tapped conversation.
 */
public class ChatListFragment extends FriendzChatFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * ButterKnife binds this through ChatListFragment$$ViewBinder and sets it back to null on
     * unbind in onDestroyView. It is the edit bar shown in place of topbar while isEditMode is
     * true.
     */
    @Bind(R.id.editLayoutList)
    RelativeLayout editList;
    ListView chatList;
    CircularImageView topContactPicture;
    LinearLayout balanceBanner;
    ChatListAdapter chatListAdapter;
    TextView promoText;

    private LayoutInflater mInflater;
    /**
     * Holds the list that refresh takes from MsgImp; the adapter reads it directly, and
     * clearMemory nulls it when the view is destroyed.
     */
    private List<msg> mConversations;
    private List<String> mDrafts;
    /**
     * True while checkboxes are shown; getView reads it to lay out each row, and onItemClick
     * ignores taps while it is set.
     */
    private boolean isEditMode = false;
    private RelativeLayout topbar;
    private ImageView backInCall, cancel, edit, newDiscussion, selectAll, deselectAll, delete, contactPicture;
    private TextView noChatHistory;
    /**
     * Reassigned with the views of every newly inflated row, so these refer only to the most
     * recently inflated cell.
     */
    RelativeLayout cellInfoLayout;
    View rootView;
    /**
     * Read from shared preferences under "adStatus". The value "0", in any case, turns the ad row
     * off; any other value turns it on in every adapter method.
     */
    String ad_status;
    AdView adView;

    /**
     * Creates a new instance and passes it to the inherited start helper, which places it in
     * R.id.fragmentContainer and optionally adds it to the back stack.
     */
    public static void Start(FragmentActivity activity, Bundle bundle, boolean addToBackStack) {
        start(activity, new ChatListFragment(), bundle, R.id.fragmentContainer, addToBackStack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for the adapter, which inflates every row with this inflater.
        mInflater = inflater;
        View view = inflater.inflate(R.layout.chatlist, container, false);
        chatList = (ListView) view.findViewById(R.id.chatList);
        chatList.setOnItemClickListener(this);
        rootView = view;
        ButterKnife.bind(this, rootView);
        // Keeps this instance across configuration changes, so fields such as ad_status and
        // msgListner outlive activity recreation.
        setRetainInstance(true);
        ad_status = SharedPreferencesHandler.getStringValues(getActivity(), "adStatus");
        topContactPicture = (CircularImageView) view.findViewById(R.id.contact_picture);
        promoText = (TextView) view.findViewById(R.id.tlp);
        balanceBanner = (LinearLayout) view.findViewById(R.id.kk);
        balanceBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the current LinphoneActivity instance with argument 3.
                LinphoneActivity.instance().onRedeemClick(3);
            }
        });

        if(SharedPreferencesHandler.getSharedPreferences(getActivity())!=null) {
            // The banner is shown only when the stored balance text matches the zero-balance
            // message, ignoring case; any other text hides it.
            if (SharedPreferencesHandler.getBalance().equalsIgnoreCase("Balance FC mins = 0 , Add now!!")) {
                balanceBanner.setVisibility(View.VISIBLE);
                // The promo text is fetched asynchronously. An unsuccessful HTTP status or an
                // empty text falls back to a built-in message, and a network failure uses a
                // slightly different one.
                APIManager.getService().getChatlistText().enqueue(new Callback<chatListTextApi>() {
                    @Override
                    public void onResponse(Call<chatListTextApi> call, Response<chatListTextApi> response) {
                        if (response.isSuccessful()) {
                            chatListTextApi model = response.body();
                            model.getImage();
                            String text = model.getText();
                            if (text == null || text.equalsIgnoreCase("")) {
                                promoText.setText("Why only chat when you can SPEAK to your friendz? Click to add FC calling minutes now!");
                            } else {
                                promoText.setText(text);
                            }
                        } else {
                            promoText.setText("Why only chat when you can SPEAK to your friendz? Click to add FC calling minutes now!");
                        }
                    }

                    @Override
                    public void onFailure(Call<chatListTextApi> call, Throwable t) {
                        promoText.setText("Why only chat when you can speak to your friendz.Get calling minutes now!");
                    }
                });
            } else {
                balanceBanner.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rootView = view;
        chatList = (ListView) view.findViewById(R.id.chatList);
        chatList.setOnItemClickListener(this);
        noChatHistory = (TextView) view.findViewById(R.id.noChatHistory);
        // topbar and editList swap visibility whenever edit mode is entered or left.
        topbar = (RelativeLayout) view.findViewById(R.id.top_bar);
        cancel = (ImageView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        edit = (ImageView) view.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        newDiscussion = (ImageView) view.findViewById(R.id.new_discussion);
        newDiscussion.setOnClickListener(this);
        selectAll = (ImageView) view.findViewById(R.id.select_all);
        selectAll.setOnClickListener(this);
        deselectAll = (ImageView) view.findViewById(R.id.deselect_all);
        deselectAll.setOnClickListener(this);
        backInCall = (ImageView) view.findViewById(R.id.back_in_call);
        backInCall.setOnClickListener(this);
        delete = (ImageView) view.findViewById(R.id.delete);
        delete.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // chatList has already been assigned in onViewCreated by this point. Registering it makes
        // a long press on the list call onCreateContextMenu, which enters edit mode.
        registerForContextMenu(chatList);
    }

    /**
     * Takes the count from the adapter, so when ads are on the ad row's position is checked or
     * unchecked as well.
     */
    private void selectAllList(boolean valuetoSet) {
        int count = chatList.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            chatList.setItemChecked(i, valuetoSet);
        }
    }

    /**
     * For each checked position, rebuilds that row with getView to read the SIP URI stored as its
     * plain tag. It then deletes every chat room whose peer address string equals that URI. Ad
     * rows have no tag and are skipped. Each checked row scans all chat rooms, so the work grows
     * with checked rows times rooms. The activity's missed-chat count is updated once at the end.
     */
    private void removeChatsConversation() {
        int count = chatList.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            if (chatList.isItemChecked(i)) {
                View view = chatList.getAdapter().getView(i, null, null);
                if (view != null && view.getTag() != null){
                    for (ChatRoom chatRoom :  MsgImp.INSTANCE.getChatRoom()) {
                        if (chatRoom != null && view.getTag().equals(chatRoom.getPeerAddress().asStringUriOnly()))
                        {
                            MsgImp.INSTANCE.deleteChatRoom(chatRoom);
                        }
                    }
                }
            }
        }
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().updateMissedChatCount();
        }
    }

    /**
     * refresh sets a new adapter, so the rows are redrawn without checkboxes.
     */
    public void quitEditMode() {
        isEditMode = false;
        editList.setVisibility(View.GONE);
        topbar.setVisibility(View.VISIBLE);
        refresh();
    }

    /**
     * Counts checked positions across the whole adapter, which includes the ad row's position when
     * ads are on.
     */
    public int getNbItemsChecked() {
        int count = chatList.getAdapter().getCount();
        int checked = 0;
        for (int i = 0; i < count; i++) {
            if (chatList.isItemChecked(i)) {
                checked++;
            }
        }
        return checked;
    }

    /**
     * true always enables the button at full opacity. false disables it and dims it to alpha 0.2
     * only when no row is checked, so calling it with false while rows stay checked leaves it
     * enabled.
     */
    public void enabledDeleteButton(Boolean boo) {
        if (boo) {
            delete.setEnabled(true);
            delete.setAlpha((float) 1.0);
        } else {
            if (getNbItemsChecked() == 0) {
                delete.setEnabled(false);
                delete.setAlpha((float) 0.2);
            }
        }
    }

    /**
     * Does nothing unless LinphoneActivity exists and MsgImp has a conversation list; otherwise it
     * only logs. Any exception, including one from the view updates, is caught and printed instead
     * of reaching the caller, such as a MsgListner callback.
     */
    public void refresh() {

        Log.e(ChatListFragment.class.getName(),"Refresh ==   Called ");

        try {
            if (LinphoneActivity.isInstanciated()) {
                if (MsgImp.INSTANCE != null && MsgImp.INSTANCE.getConversaction() != null) {
                    mConversations = MsgImp.INSTANCE.getConversaction();
                    hideAndDisplayMessageIfNoChat();
                } else {
                    Log.e(ChatListFragment.class.getName(),"Refresh Else ==   Called ");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Shows the empty-history text when there are no conversations, otherwise (re)binds the list adapter.
    private void hideAndDisplayMessageIfNoChat() {
        // Callers must have set mConversations, because its size is read before anything else.
        Utils.c(" Chatlist line 205 " + mConversations.size());

        if (mConversations.size() == 0) {
            noChatHistory.setVisibility(View.VISIBLE);
            chatList.setVisibility(View.GONE);
            // With an empty list the edit button is disabled, so edit mode can't be entered from
            // it.
            edit.setEnabled(false);
        } else {
            noChatHistory.setVisibility(View.GONE);
            chatList.setVisibility(View.VISIBLE);
            // Multiple choice makes the ListView itself keep one checked state per position, which
            // selectAllList, getNbItemsChecked and removeChatsConversation all read.
            chatList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // A fresh adapter is made on every call, so each refresh redraws all rows from the
            // current list.
            chatListAdapter = new ChatListAdapter();
            chatList.setAdapter(chatListAdapter);
            edit.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getView();
            // Tells the activity which tab is showing and hands it this fragment, then adjusts its
            // tab bar, floating button and filter icon.
            LinphoneActivity activity = (LinphoneActivity) getActivity();
            if (activity != null) {
                activity.selectMenu(FragmentsAvailable.CHAT_LIST);
                activity.updateChatListFragment(this);
                activity.hideTabBar(false);
                activity.set_FAB_icon();
                activity.hidefilterIcon(false);
            }

            // One second later msgListner is removed and replaced by another listener that also
            // refreshes. onPause removes whatever msgListner holds at that moment.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (msgListner != null) {
                        MsgImp.INSTANCE.removeListner(msgListner);
                    }
                    msgListner=new MsgListner() {
                        @Override
                        public void Refresh() {
                            refresh();
                        }
                    };

                    if (msgListner!= null){
                        MsgImp.INSTANCE.addCallListener(msgListner);
                        Log.e("ChatListFragment"," MsgImp.INSTANCE.addCallListener ===   Added");
                    }else {
                        Log.e("ChatListFragment"," MsgImp.INSTANCE.addCallListener ===   Not Added");
                    }
                }
            }, 1000);

            // The listener held right now is registered at once, so MsgImp updates during the
            // first second also refresh the list.
            if(MsgImp.INSTANCE!=null && msgListner!=null) {
                MsgImp.INSTANCE.addCallListener(msgListner);
                Log.e("ChatListFragment"," MsgImp.INSTANCE.addCallListener ===   Added");
            }else {
                Log.e("ChatListFragment"," MsgImp.INSTANCE.addCallListener ===   Not Added");
            }
            // Fills the list immediately instead of waiting for a MsgImp callback.
            refresh();
        } catch (Exception e) {
            e.printStackTrace();

        }



    }

    /**
     * Initial listener whose Refresh simply calls refresh(). The delayed task in onResume replaces
     * this field, and onPause removes whichever listener it holds at that time.
     */
    MsgListner msgListner=new MsgListner() {
        @Override
        public void Refresh() {
            refresh();
        }
    };

    @Override
    public void onPause() {
        // Unregistering here stops MsgImp from calling refresh while the fragment is paused.
        if(msgListner!=null){
            MsgImp.INSTANCE.removeListner(msgListner);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Clears fields before the superclass and ButterKnife teardown; mConversations stays null
        // until the next refresh.
        clearMemory();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    void clearMemory() {
        isEditMode = false;
        chatListAdapter = null;
        mConversations = null;
        mDrafts = null;
        mInflater = null;
    }

    /**
     * Created with no arguments, so it uses the Looper of the thread that constructs the fragment;
     * onResume posts its delayed listener swap through it.
     */
    Handler handler = new Handler();

    /**
     * A long press on chatList enters edit mode with the same steps as the edit button. No menu
     * items are added here.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        topbar.setVisibility(View.GONE);
        editList.setVisibility(View.VISIBLE);
        isEditMode = true;
        hideAndDisplayMessageIfNoChat();
        enabledDeleteButton(false);
    }

    /**
     * Returns true for every item, consuming the selection without acting on it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no branch has no effect.
        int id = v.getId();

        if (id == R.id.back_in_call) {
            if (getActivity() != null) {
                ((LinphoneActivity) getActivity()).resetClassicMenuLayoutAndGoBackToCallIfStillRunning();
            }

        } else if (id == R.id.select_all) {

            // Swaps to the deselect button, enables delete and marks every adapter position as
            // checked.
            deselectAll.setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.GONE);
            enabledDeleteButton(true);
            selectAllList(true);
        } else if (id == R.id.deselect_all) {

            deselectAll.setVisibility(View.GONE);
            selectAll.setVisibility(View.VISIBLE);
            enabledDeleteButton(false);
            selectAllList(false);

        } else if (id == R.id.cancel) {
            quitEditMode();
        } else if (id == R.id.delete) {
            // The dialog comes from the activity, so nothing is shown while the fragment has no
            // activity.
            if (getActivity() == null)
                return;
            // The dialog's own delete and cancel buttons are found by id inside it. Both dismiss
            // the dialog and leave edit mode, and only delete first removes the checked chat
            // rooms.
            final Dialog dialog = ((LinphoneActivity) getActivity()).displayDialog(getString(R.string.delete_text));
            Button delete = (Button) dialog.findViewById(R.id.delete);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion reads the checked positions, so it runs before quitEditMode
                    // refreshes the list from MsgImp.
                    removeChatsConversation();
                    dialog.dismiss();
                    quitEditMode();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    quitEditMode();
                }
            });
            dialog.show();

        } else if (id == R.id.edit) {
            // Same steps as onCreateContextMenu; enabledDeleteButton(false) dims delete while
            // nothing is checked.
            topbar.setVisibility(View.GONE);
            editList.setVisibility(View.VISIBLE);
            isEditMode = true;
            hideAndDisplayMessageIfNoChat();
            enabledDeleteButton(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getView stores the SIP URI as the row's plain tag, and the matched contact (or null)
        // under the R.string.menu_about key.
        String sipUri = (String) view.getTag();
        ContactAPI contactAPI = (ContactAPI) view.getTag(R.string.menu_about);
        // Taps in edit mode do nothing here; selection then goes through the row checkboxes.
        if (getActivity() != null && !isEditMode) {
            Utils.e("", "onitem click message " + sipUri);
            // An unmatched row opens the chat by URI alone. A matched contact also passes its
            // name, and passes the value of getImage as the thread id.
            if (contactAPI == null) {
                ((LinphoneActivity) getActivity()).displayChatFragment(sipUri, null, null, null);
            } else {
                String threadID = contactAPI.getImage();
                ((LinphoneActivity) getActivity()).displayChatFragment(sipUri, contactAPI.getName(), threadID, null);
            }

        }
    }

    /**
     * Adapter over mConversations. With ads on and more than one conversation, one ad row sits at
     * position 2. For example, 3 conversations give a getCount of 4: positions 0 and 1 map to
     * conversations 0 and 1, position 2 is the ad, and position 3 maps to conversation 2. With 0
     * or 1 conversations no ad row is added.
     */
    class ChatListAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            // Uses the same index shift as getView when ads are on. With ads off it returns the
            // position itself as an Integer rather than a conversation.
            if (!ad_status.equalsIgnoreCase("0")) {
                if (position > 1)
                    return mConversations.get(position - 1);
                else
                    return mConversations.get(position);
            } else {
                return position;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // With ads on, a null mConversations makes size() throw, and the catch returns 0.
            if (!ad_status.equalsIgnoreCase("0")) {
                try {
                    if (mConversations.size() > 1) {
                        return mConversations.size() + 1;
                    } else {
                        return mConversations.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else {
                return mConversations != null ? mConversations.size() : 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make ListView keep ad rows and conversation rows in separate recycle
            // pools, so a recycled conversation view carries the holder stored under
            // R.string.shutdown_key.
            if (!ad_status.equalsIgnoreCase("0")) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The only ad row sits at position 2, matching the single row that getCount adds.
            if (!ad_status.equalsIgnoreCase("0")) {
                // Type 1 marks the ad rows
                if (position == 2) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LinphoneActivity.ViewHolder viewHolder;
            View view = convertView;
            int type = getItemViewType(position);
            if (convertView != null) {
                // The holder uses a keyed tag because the plain tag holds the SIP URI and
                // R.string.menu_about holds the contact.
                viewHolder = (LinphoneActivity.ViewHolder) convertView.getTag(R.string.shutdown_key);
            } else {
                view = mInflater.inflate(R.layout.chatlist_cell, parent, false);
                viewHolder = new LinphoneActivity.ViewHolder();

                cellInfoLayout = (RelativeLayout) view.findViewById(R.id.vvz);
                adView = (AdView) view.findViewById(R.id.adView);

                // An ad cell hides the conversation layout and loads an ad once, when it is
                // inflated. No holder is created or tagged for it, and a recycled ad view keeps
                // the ad it already loaded.
                if (type == 1) {

                    if (cellInfoLayout != null) {
                        cellInfoLayout.setVisibility(View.GONE);
                    }
                    if (adView != null) {
                        adView.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                } else {
                    if (cellInfoLayout != null) {
                        cellInfoLayout.setVisibility(View.VISIBLE);
                    }
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    // Views are found once per inflation and cached in the holder, so later binds
                    // of a recycled row only set values.
                    viewHolder.lastMessageView = (TextView) view.findViewById(R.id.lastMessage);
                    viewHolder.name = (TextView) view.findViewById(R.id.sipUri);
                    viewHolder.unreadMessages = (TextView) view.findViewById(R.id.unreadMessages);
                    viewHolder.select = (CheckBox) view.findViewById(R.id.delete);
                    viewHolder.circularImageView = (CircularImageView) view.findViewById(R.id.contact_picture_chat_list);
                    viewHolder.separatorText = (TextView) view.findViewById(R.id.date);
                    viewHolder.presenceIcon = (ImageView) view.findViewById(R.id.presence_icon);
                    viewHolder.lastMessageView.setTypeface(Utils.getInstance().getfontStyle(getActivity(), Utils.Fontstyle.FONT_VODAFONE));
                    viewHolder.unreadMessages.setTypeface(Utils.getInstance().getfontStyle(getActivity(), Utils.Fontstyle.FONT_VODAFONE));
                    viewHolder.separatorText.setTypeface(Utils.getInstance().getfontStyle(getActivity(), Utils.Fontstyle.FONT_VODAFONE));
                    viewHolder.name.setTypeface(Utils.getInstance().getfontStyle(getActivity(), Utils.Fontstyle.FONT_VODAFONE));
                    view.setTag(R.string.shutdown_key, viewHolder);
                }
            }

            // Ad rows need no binding beyond inflation.
            if (type != 1) {
                try {
                    // With ads on, rows past the ad row at 2 shift back by one, as in getItem.
                    int index = (!ad_status.equalsIgnoreCase("0") && position > 1) ? position - 1 : position;
                    String sipUri = null;
                    // With ads off, the URI is the address of the last participant in the list, or
                    // "" when the participant list is empty.
                    if (ad_status.equalsIgnoreCase("0")) {
                        if (mConversations != null && mConversations.get(position).participant != null) {
                            sipUri = "";
                            for (int i = 0; i < mConversations.get(position).participant.size(); i++) {
                                sipUri = mConversations.get(position).participant.get(i).getAddress().asStringUriOnly();
                            }
                        } else {
                            sipUri = String.valueOf(getItem(position));
                        }
                    } else {
                        // The last participant's address is the URI, as above.
                        for (Participant participant : mConversations.get(index).participant)
                            sipUri = participant.getAddress().asStringUriOnly();
                        Log.e(ChatListFragment.class.getName(),"SipUri ==  "+sipUri);
                    }
                    // onItemClick and removeChatsConversation read this plain tag back.
                    view.setTag(sipUri);
                    Address correspondingParticipant;

                    try {
                        // If MsgImp cannot resolve the URI, the row is returned with only its tag
                        // updated and nothing else rebound.
                        correspondingParticipant = MsgImp.INSTANCE.getChatRoomAddress(sipUri);
                    } catch (Exception e) {
                        Utils.e("Chat view cannot parse address", e);
                        return view;
                    }
                    // Looks up the contact by the SIP URI. A match has that URI stored via setImsi
                    // and is tagged on the row. Otherwise the contact tag is cleared, so
                    // onItemClick opens the chat by URI only, and a new ContactAPI with chatid set
                    // to the address username is used for the rest of this bind.
                    ContactAPI contact = ChatContactManager.getInstance().findContactByIMSI(sipUri);

                    if (contact != null) {
                        contact.setImsi(sipUri);
                        view.setTag(R.string.menu_about, contact);
                    } else {
                        view.setTag(R.string.menu_about, null);
                        contact = new ContactAPI();
                        contact.chatid = correspondingParticipant.getUsername();
                    }

                    // Picks the icon from getLogin() == 1, then hides the icon in every case.
                    if (contact.getLogin() == 1) {
                        viewHolder.presenceIcon.setImageResource(R.drawable.status_available);
                    } else {
                        viewHolder.presenceIcon.setImageResource(R.drawable.status_away);
                    }
                    viewHolder.presenceIcon.setVisibility(View.GONE);
                    ChatRoom chatRoom = mConversations.get(index).mChatRoom;
                    int unReadMsgCount = mConversations.get(index).getUnReadMsgCount();

                    msg conversation = mConversations.get(index);
                    viewHolder.separatorText.setSelected(true);

                    // Only a non-empty last message updates the date and preview text; the time is
                    // formatted with the messages_list_date_format string.
                    if (conversation.lastMsg != null && conversation.lastMsg.length() > 0) {
                        String lastMessageToDisplay = conversation.lastMsg.toString();
                        viewHolder.lastMessageView.setBackgroundResource(0);
                        long time = Long.valueOf(conversation.lastTimeUpdate);
                        viewHolder.separatorText
                                .setText(LinphoneUtils.timestampToHumanDate(getActivity(), time,
                                        getString(R.string.messages_list_date_format)));
                        if (lastMessageToDisplay.contains("Missed call at ")) {
                            // Drops the first 15 characters, the length of "Missed call at ",
                            // converts the rest with Utils.getTime, and puts the prefix back.
                            String timeToConvert = lastMessageToDisplay.substring(15);
                            timeToConvert = Utils.getTime(timeToConvert);
                            lastMessageToDisplay = "Missed call at " + timeToConvert;
                        }
                        viewHolder.lastMessageView.setText(lastMessageToDisplay);
                    }

                    viewHolder.name.setSelected(true);

                    // Prefers the contact's name, then the address display name formatted by
                    // LinphoneUtils. An exception leaves the name empty.
                    String displayName = "";
                    try {
                        if (contact.getName() == null) {
                            if (correspondingParticipant != null && correspondingParticipant.getDisplayName() != null)
                                displayName = LinphoneUtils.getAddressDisplayName(correspondingParticipant.getDisplayName());
                        } else
                            displayName = contact.getName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty name, or one that still begins with "sip", counts as unresolved.
                    // The row shows the unknown-caller string and sends a profile request whose
                    // imsi is chatid joined to the subscriber id by "-", and this happens on every
                    // bind of such a row.
                    if (TextUtils.isEmpty(displayName) == false && displayName.startsWith("sip") == false) {
                        viewHolder.name.setText(displayName);
                    } else {
                        viewHolder.name.setText(getString(R.string.unknown_incoming_call_name));
                        GetProfileNew getProfile = new GetProfileNew();
                        getProfile.setImsi(contact.chatid + "-" + Utils.getInstance().getSubcriberID());
                        getProfile.setFlag(false);
                        APIManager.getSingleContactDetail(getProfile);
                    }

                    // Sets the picture for every bound row from the contact's gender and image.
                    Utils.getInstance().setUserPicture(viewHolder.circularImageView, contact.getGender(), contact.getImage());

                    // A count above 99 gets text size 12. Rows with unread messages use the bold
                    // font, and rows without use the regular one.
                    if (unReadMsgCount > 0) {
                        viewHolder.unreadMessages.setVisibility(View.VISIBLE);
                        viewHolder.unreadMessages.setText(String.valueOf(unReadMsgCount));
                        if (unReadMsgCount > 99) {
                            viewHolder.unreadMessages.setTextSize(12);
                        }
                        viewHolder.name.setTypeface(Utils.getInstance().getfontStyle(getActivity(), Utils.Fontstyle.FONT_VODAFONEBOLD));

                    } else {
                        viewHolder.unreadMessages.setVisibility(View.GONE);
                        viewHolder.name.setTypeface(Utils.getInstance().getfontStyle(getActivity(), Utils.Fontstyle.FONT_VODAFONE));
                    }

                    // Edit mode hides the unread badge and date and shows the checkbox. The
                    // listener is attached before setChecked restores the ListView's state for
                    // this position. If a recycled box's state differs, the listener fires and
                    // writes the same state back while updating the buttons.
                    if (isEditMode) {
                        viewHolder.unreadMessages.setVisibility(View.GONE);
                        viewHolder.separatorText.setVisibility(View.GONE);
                        viewHolder.select.setVisibility(View.VISIBLE);
                        viewHolder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                                // Copies the checkbox state into the ListView, then updates the
                                // toolbar. With all positions checked it shows deselect-all. With
                                // none checked it shows select-all and dims delete. With some
                                // checked it shows select-all and keeps delete enabled.
                                chatList.setItemChecked(position, checked);
                                if (getNbItemsChecked() == getCount()) {
                                    deselectAll.setVisibility(View.VISIBLE);
                                    selectAll.setVisibility(View.GONE);
                                    enabledDeleteButton(true);
                                } else if (getNbItemsChecked() == 0) {
                                    deselectAll.setVisibility(View.GONE);
                                    selectAll.setVisibility(View.VISIBLE);
                                    enabledDeleteButton(false);
                                } else {
                                    deselectAll.setVisibility(View.GONE);
                                    selectAll.setVisibility(View.VISIBLE);
                                    enabledDeleteButton(true);
                                }

                            }

                        });
                        if (chatList.isItemChecked(position)) {
                            enabledDeleteButton(true);
                            viewHolder.select.setChecked(true);
                        } else {
                            viewHolder.select.setChecked(false);
                        }
                    } else {
                        // Outside edit mode the checkbox is hidden and the date shown; the unread
                        // badge keeps the visibility set above.
                        viewHolder.select.setVisibility(View.GONE);
                        viewHolder.separatorText.setVisibility(View.VISIBLE);
                        if (unReadMsgCount > 0) {
                            viewHolder.unreadMessages.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return view;
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 75 into a Pictures folder under external storage,
     * creating the folder if needed. The file name comes from picture_name_format with every "%s"
     * replaced by sequentialMillis. Returns the full path, or null if any step throws; the stream
     * is closed in finally either way.
     */
    private String saveImageAsFile(int sequentialMillis, Bitmap mCurrentPhotoPath) {
        FileOutputStream fOut = null;
        try {
            String path = Environment.getExternalStorageDirectory().toString();
            if (!path.endsWith("/")) {
                path = path + "/";
            }
            path = path + "Pictures/";
            File dir = new File(path);
            dir.mkdirs();

            String title = getString(R.string.picture_name_format).replace("%s", String.valueOf(sequentialMillis));
            File imageFile = new File(path, title);
            fOut = new FileOutputStream(imageFile);
            mCurrentPhotoPath.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
            fOut.flush();
            path += title;
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Enters edit mode by clicking the edit button, the same path as a user tap. Before
     * onViewCreated has found the button, this does nothing.
     */
    public void performEditLogs() {

        if (edit != null)
            edit.performClick();

    }
}
