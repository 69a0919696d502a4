/*
 * Sets up the main screen once in onCreate: views, the calling service, the drawer, the status
 * spinner, the tab bar and the credit text. On a fresh start it adds the contacts tab. A static
 * instance lets other classes reach the live activity. Navigation stores the target in
 * drawerFragment before starting DrawerActivityClass or ContactDetailActivity. While resumed, a
 * message listener keeps the chat badge current. Status picks are posted to the server and rolled
 * back in the spinner on failure. Credit events from EventBus refresh the balance text and the
 * stored balance string.
 */
package com.evranix.mains.tab.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.app.vcm.Implementation.MsgImp;
import com.app.vcm.LinphoneManager;
import com.app.vcm.receivers.MsgListner;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.app.vcm.LinphoneService;
import com.evranix.R;
import com.evranix.adapters.SideDrawerItemAdapter;
import com.evranix.adapters.StatusSpinnerAdapter;
import com.evranix.api.APIManager;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.mains.calling.CallActivity;
import com.evranix.mains.calling.CallOutgoingActivity;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.tab.chat.ChatListFragment;
import com.evranix.mains.tab.dialer.DialerFragment;
import com.evranix.mains.tab.discover.ActivitySearch;
import com.evranix.mains.tab.discover.ContactslistNewFragment;
import com.evranix.mains.tab.fav.FriendlistFragment;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.models.UserStatus.UserStatusRequest;
import com.evranix.models.UserStatus.UserStatusResponse;
import com.evranix.models.contact.Contact;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.UserCredits;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.core.Call;
import org.linphone.core.ChatRoom;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen: tabs in R.id.fragmentContainer, side drawer, status spinner and credit display.
 * Secondary screens (DrawerActivityClass, ContactDetailActivity) read getDrawerFragment().
 */
public class LinphoneActivity extends FriendzChatActivity implements ContactPicked, SideDrawerItemAdapter.DrawerItemClick {
    /**
     * Stored when parsed minutes are zero or below. A positive balance uses the same prefix
     * followed by the trimmed minutes.
     */
    public static final String ZERO_BALANCE = "Balance FC mins = 0 , Add now!!";
    /**
     * Set in onCreate and cleared only by the same object in onDestroy. instance() can return null
     * before creation and after destruction.
     */
    private static LinphoneActivity instance;
    public static boolean isDisplayChatList;
    /** Screen for each drawer row; row 0 is the own profile. */
    private static final FragmentsAvailable[] DRAWER = {FragmentsAvailable.My_PROFILE, FragmentsAvailable.NOTIFICATION_LIST,
            FragmentsAvailable.MY_ACCOUNT, FragmentsAvailable.BUY_CREDITS, FragmentsAvailable.WHO_CHECKED_ME, FragmentsAvailable.redeem,
            FragmentsAvailable.CHAT_ONLINE_USER, FragmentsAvailable.SETTINGS, FragmentsAvailable.DEBUG, FragmentsAvailable.FEEDBACK,
            FragmentsAvailable.Share_App, FragmentsAvailable.ABOUT};

    Spinner UserStatusSpinner;
    CoordinatorLayout coordinationMain;
    CircularImageView image__ProfilePic;
    RelativeLayout favorite;
    TextView favoriteSelect;
    FloatingActionButton fabFilter;
    TextView tv_creditview;
    TextView balanceTextView;
    TextView accountStatusTextView;
    LinearLayout linearLayoutUSerStatus;

    private DrawerLayout drawerLayout;
    private View tabBar, tabDiscover, tabChat, scrollLoading;
    private TextView missedChats;
    /**
     * Defaults to CONTACTS_LIST and is overwritten just before each secondary screen starts. After
     * returning it still holds the last navigation target.
     */
    private FragmentsAvailable drawerFragment = FragmentsAvailable.CONTACTS_LIST;
    private ChatListFragment chatListFragment;
    /**
     * Refresh may come from a non-UI thread, so the badge update is posted to the UI thread. The
     * listener is added in onResume and removed in onPause.
     */
    private final MsgListner msgListner = new MsgListner() {
        @Override
        public void Refresh() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateMissedChatCount();
                }
            });
        }
    };

    public static final boolean isInstanciated() {
        return instance != null;
    }

    public static final LinphoneActivity instance() {
        return instance;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LinphoneActivity.class));
    }

    public static class ViewHolder {
        public TextView lastMessageView, name, unreadMessages, separatorText;
        public CheckBox select;
        public CircularImageView circularImageView;
        public ImageView presenceIcon, contactPicture;
        public LinearLayout separator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ButterKnife.bind(this);
        // Set right after binding, before the service start and the other setup, so instance() is
        // usable during the rest of onCreate.
        instance = this;
        if (!LinphoneService.isReady()) startService(new Intent(this, LinphoneService.class));
        ProfileDBFetch.getInstance().updateField();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tabBar = findViewById(R.id.tab_bar);
        tabDiscover = findViewById(R.id.tab_discover);
        tabChat = findViewById(R.id.tab_chat);
        missedChats = (TextView) findViewById(R.id.missed_chats);
        scrollLoading = findViewById(R.id.scroll_loading);

        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        // Positions in this list are used as DRAWER indexes in onDraweritemClick. The labels
        // array, the twelve icons and DRAWER must keep the same order.
        drawerList.setAdapter(new SideDrawerItemAdapter(this, Arrays.asList(getResources().getStringArray(R.array.drawer_items)), drawerIcons()));

        UserStatusSpinner.setAdapter(new StatusSpinnerAdapter(this));
        // Restored before the listener is attached. If the listener still fires for this position,
        // the equality check stops a request.
        UserStatusSpinner.setSelection(SharedPreferencesHandler.getStatus(), false);
        UserStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is never posted, and re-picking the stored status is ignored. For
                // example, stored 1 and picked 3 calls updateUserStatus(3).
                if (position > 0 && position != SharedPreferencesHandler.getStatus()) updateUserStatus(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Utils.getInstance().setProfilePictureCircular(image__ProfilePic);
        image__ProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 of DRAWER is the own profile.
                onDraweritemClick(v, 0, null);
            }
        });
        View.OnClickListener tabs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tab_discover) displayContacts(false);
                else if (id == R.id.favorite) showTab(FragmentsAvailable.FAVORITE_LIST);
                else if (id == R.id.tab_chat) showTab(FragmentsAvailable.CHAT_LIST);
                else if (id == R.id.tab_online) onDraweritemClick(v, 6, null);
                else if (id == R.id.tab_dialer) goToDialer();
                else if (id == R.id.search) ActivitySearch.start(LinphoneActivity.this);
                else if (id == R.id.menu) drawerLayout.openDrawer(GravityCompat.START);
            }
        };
        // One listener serves all seven controls. Each id must exist in R.layout.main, or
        // findViewById returns null and setting the listener throws.
        for (int id : new int[]{R.id.tab_discover, R.id.favorite, R.id.tab_chat, R.id.tab_online, R.id.tab_dialer, R.id.search, R.id.menu})
            findViewById(id).setOnClickListener(tabs);

        // Shows the cached minutes before any credit event arrives.
        showCredits(UserCredits.getInstance().getCreditMinutes());
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // After recreation the fragment manager restores the earlier fragments, so the tab is
        // added only on a fresh start.
        if (savedInstanceState == null) showTab(FragmentsAvailable.CONTACTS_LIST);
        // A launch from a notification is handled here, and a relaunch into the running activity
        // is handled in onNewIntent.
        handleIntent(getIntent());
    }

    private ArrayList<Integer> drawerIcons() {
        // The profile row has no icon (0). The order follows DRAWER.
        int[] icons = {0, android.R.drawable.ic_dialog_email, android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_call,
                android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_send, android.R.drawable.ic_menu_myplaces,
                android.R.drawable.ic_menu_preferences, android.R.drawable.ic_menu_manage, android.R.drawable.ic_menu_edit,
                android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_info_details};
        ArrayList<Integer> list = new ArrayList<>();
        for (int i : icons) list.add(i);
        return list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls see the new intent rather than the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    /** A tapped push notification (extra "messagetype") opens the notification list. */
    private void handleIntent(Intent intent) {
        // Any non-null value opens the list. Row 1 maps to NOTIFICATION_LIST.
        if (intent != null && intent.getStringExtra("messagetype") != null)
            onDraweritemClick(null, 1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgImp.INSTANCE.addCallListener(msgListner);
        // Messages may have arrived while paused with the listener removed, so the count is
        // recomputed.
        updateMissedChatCount();
        APIManager.getCreditUpdate(ProfileDBFetch.getInstance().getChat_id(), null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MsgImp.INSTANCE.removeListner(msgListner);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // A relaunch with FLAG_ACTIVITY_CLEAR_TOP destroys this instance after the new one has set
        // the field, which then stays.
        if (instance == this) instance = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before leaving the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawer(GravityCompat.START);
        else super.onBackPressed();
    }

    private void showTab(FragmentsAvailable tab) {
        // Any value other than FAVORITE_LIST and CHAT_LIST shows the contacts tab.
        switch (tab) {
            case FAVORITE_LIST:
                FriendlistFragment.Start(this, null, false);
                break;
            case CHAT_LIST:
                ChatListFragment.Start(this, null, false);
                break;
            default:
                ContactslistNewFragment.Start(this, null, false);
        }
    }

    public void setDrawerFragment(FragmentsAvailable fragment) {
        drawerFragment = fragment;
    }

    public FragmentsAvailable getDrawerFragment() {
        return drawerFragment;
    }

    public CoordinatorLayout getCoordinationMain() {
        return coordinationMain;
    }

    public void selectMenu(FragmentsAvailable menu) {
        // The active tab is fully opaque and the rest are at half alpha. For example, CHAT_LIST
        // dims discover and favourite to 0.5.
        tabDiscover.setAlpha(menu == FragmentsAvailable.CONTACTS_LIST ? 1f : 0.5f);
        favoriteSelect.setAlpha(menu == FragmentsAvailable.FAVORITE_LIST ? 1f : 0.5f);
        tabChat.setAlpha(menu == FragmentsAvailable.CHAT_LIST ? 1f : 0.5f);
    }

    public void hideTabBar(boolean hide) {
        tabBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void hidefilterIcon(boolean hide) {
        fabFilter.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void set_FAB_icon() {
        fabFilter.setImageResource(android.R.drawable.ic_menu_sort_by_size);
    }

    public void displayPerferenceScreen() {
        openDrawerScreen(FragmentsAvailable.PREFERENCE_SCREEN);
    }

    public void showOnScrollLoading() {
        scrollLoading.setVisibility(View.VISIBLE);
    }

    public void hideOnScrollLoading() {
        scrollLoading.setVisibility(View.GONE);
    }

    /** One-time hint over the main screen. */
    public void showCaseView() {
        // The flag is set before the snackbar shows, so the hint appears at most once per install
        // of the preference.
        if (SharedPreferencesHandler.getBooleanValues(this, "com.App.PREF_HELP_MAIN")) return;
        SharedPreferencesHandler.setBooleanValues(this, "com.App.PREF_HELP_MAIN", true);
        Snackbar.make(coordinationMain, R.string.main_help_text, Snackbar.LENGTH_LONG).show();
    }

    public void displayContacts(boolean editOnClick) {
        showTab(FragmentsAvailable.CONTACTS_LIST);
    }

    public void displayContactsForEdition(String sipAddress) {
    }

    public void editContact(Contact contact) {
    }

    public void callUserdetailFragment(ContactAPI contact, ActivityOptionsCompat options, Activity from) {
        // Set first so the detail screen reads CONTACT_DETAIL when it starts.
        setDrawerFragment(FragmentsAvailable.CONTACT_DETAIL);
        ContactDetailActivity.StartCall(contact, options, from);
    }

    public void displayChatFragment(String sipUri, String displayName, String pictureUri, String thumbnailUri) {
        displayChatFragment(sipUri, displayName, pictureUri, thumbnailUri, this);
    }

    public void displayChatFragment(String sipUri, String displayName, String pictureUri, String thumbnailUri, Context ctx) {
        setDrawerFragment(FragmentsAvailable.CHAT);
        Bundle call = new Bundle(); // the running call, for StatusFragment's banner
        // Only the first call's remote address is copied. With no calls the bundle stays empty.
        Call[] calls = LinphoneManager.getLc().getCalls();
        if (calls.length > 0) {
            call.putString("userName", calls[0].getRemoteAddress().getDisplayName());
            call.putString("partyBchatId", calls[0].getRemoteAddress().getUsername());
        }
        ContactDetailActivity.StartActivity(ctx, sipUri, displayName, pictureUri, thumbnailUri, call);
    }

    /** Called for a user whose status does not take calls. */
    public void checkUserStatus(ContactAPI contact) {
        int status = contact.getUser_status();
        // 2 is messages only, 3 busy and 4 favourites only. Every other status, such as 1, shows
        // the offline label.
        int label = status == 2 ? R.string.msgesonly : status == 3 ? R.string.Busyzz : status == 4 ? R.string.Favoritesonlyzz : R.string.Offlinezz;
        Toast.makeText(this, getString(R.string.not_available_for_call, contact.getName(), getString(label)), Toast.LENGTH_LONG).show();
    }

    @Override
    public void goToDialer() {
        showDialer(null);
    }

    /** The dialer goes over the shown tab, which keeps its view (the Discover grid its list) for Back. */
    private void showDialer(Bundle args) {
        DialerFragment dialer = new DialerFragment();
        dialer.setArguments(args);
        Fragment tab = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding rather than replacing keeps the tab's view. Popping the back stack removes the
        // dialer and shows the tab again.
        if (tab != null) ft.hide(tab);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a transaction
        // can be lost on restore.
        ft.add(R.id.fragmentContainer, dialer, DialerFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void setAddresGoToDialerAndCall(String number, String name, Uri photo) {
        Bundle args = new Bundle();
        args.putString("SipUri", number);
        args.putString("DisplayName", name);
        // PhotoUri is left out when there is no photo.
        if (photo != null) args.putString("PhotoUri", photo.toString());
        showDialer(args);
        // The outgoing-call screen starts right after the dialer is added, with the number as
        // chatId and an empty image.
        startActivity(new Intent(this, CallOutgoingActivity.class).putExtra("chatId", number).putExtra("userName", name).putExtra("userImage", ""));
    }

    /** Returns to the running call, if any. */
    public void resetClassicMenuLayoutAndGoBackToCallIfStillRunning() {
        // Does nothing when the manager is not up or no call exists.
        if (!LinphoneManager.isInstanciated() || LinphoneManager.getLc().getCalls().length == 0) return;
        Call call = LinphoneManager.getLc().getCurrentCall();
        // Falls back to the first call when none is current.
        if (call == null) call = LinphoneManager.getLc().getCalls()[0];
        int d = call.getDuration();
        // Duration is split into minutes and seconds without padding, so 125 gives "2:5".
        SharedPreferencesHandler.setTime(d / 60 + ":" + d % 60);
        startActivity(new Intent(this, CallActivity.class).putExtra("Source", "Timer")
                .putExtra("userName", call.getRemoteAddress().getDisplayName())
                .putExtra("partyBchatId", call.getRemoteAddress().getUsername()));
    }

    public void updateChatListFragment(ChatListFragment fragment) {
        chatListFragment = fragment;
    }

    /** Sums the unread messages of all chat rooms into the chat tab badge. */
    public void updateMissedChatCount() {
        int count = 0;
        // For example, rooms with 2 and 3 unread messages show "5".
        for (ChatRoom room : MsgImp.INSTANCE.getChatRoom()) count += MsgImp.INSTANCE.getChatRoomUnreadMsgCount(room);
        missedChats.setText(String.valueOf(count));
        // The badge is hidden at zero.
        missedChats.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public Dialog displayDialog(String text) {
        return Utils.getInstance().displayDialog(text, getString(R.string.yes_text), getString(R.string.cancel_text), this);
    }

    public void onRedeemClick(int drawerPosition) {
        onDraweritemClick(null, drawerPosition, null);
    }

    @Override
    public void onDraweritemClick(View view, int position, String item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Position must lie in 0..11, or the lookup throws. The online tab's 6 maps to
        // CHAT_ONLINE_USER.
        FragmentsAvailable screen = DRAWER[position];
        if (screen == FragmentsAvailable.My_PROFILE) {
            setDrawerFragment(screen);
            // The profile opens in ContactDetailActivity, not the drawer activity.
            ContactDetailActivity.StartProfile(this);
        } else openDrawerScreen(screen);
    }

    private void openDrawerScreen(FragmentsAvailable screen) {
        // Set before the start so DrawerActivityClass reads the requested screen.
        setDrawerFragment(screen);
        startActivity(new Intent(this, DrawerActivityClass.class));
    }

    private void updateUserStatus(final int status) {
        Utils utils = Utils.getInstance();
        String chatId = ProfileDBFetch.getInstance().getChat_id();
        // The chat id fills two constructor positions. The argument order must follow the
        // UserStatusRequest constructor.
        UserStatusRequest request = new UserStatusRequest(chatId, String.valueOf(status), utils.getDeviceId(), chatId,
                utils.getNetworkOperator(), utils.getNetworkOperatorName(), "26", Utils.getVersionCode());
        APIManager.getService().postUserStatus(request).enqueue(new Callback<UserStatusResponse>() {
            @Override
            public void onResponse(retrofit2.Call<UserStatusResponse> call, Response<UserStatusResponse> response) {
                // The status is stored only on success. Any non-success response goes down the
                // failure path.
                if (response.isSuccessful()) SharedPreferencesHandler.setStatus(status);
                else onFailure(call, null);
            }

            @Override
            public void onFailure(retrofit2.Call<UserStatusResponse> call, Throwable t) {
                // Puts the spinner back on the stored status. The listener then sees a position
                // equal to the stored status and posts nothing.
                if (UserStatusSpinner != null) UserStatusSpinner.setSelection(SharedPreferencesHandler.getStatus(), false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCredits credits) {
        showCredits(credits.getCreditMinutes());
    }

    /** Shows the minutes and stores the balance text that the zero-balance checks compare. */
    private void showCredits(String minutes) {
        // A null value, or no credit view, leaves everything as it was.
        if (minutes == null || tv_creditview == null) return;
        double mins;
        try {
            mins = Double.parseDouble(minutes.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text leaves both the display and the stored balance unchanged.
            return;
        }
        // For example, " 12.5 " gives "Balance FC mins = 12.5", while "0" or "-3" gives
        // ZERO_BALANCE. The trimmed text is shown, not the parsed double.
        String balance = mins <= 0 ? ZERO_BALANCE : "Balance FC mins = " + minutes.trim();
        SharedPreferencesHandler.setBalance(balance);
        tv_creditview.setText(minutes.trim());
        balanceTextView.setText(balance);
    }
}
