/*
 * Shows the discover screen: a three-column grid of contacts loaded page by page, and a swipeable
 * stack of featured cards. Views bound in onViewCreated are wired in init and filled by
 * intialViews, either from ChatContactManager's cached lists or through loadContacts, whose
 * callbacks store results in the manager and then call setAdapter or SwipeView. Each discover
 * response leaves paging cursors in fields that the next load-more request sends back. EventBus
 * events, a friend-status Observable and local broadcasts push updates in. Taps open a profile or
 * start a call.
 */
package com.evranix.mains.tab.discover;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.adapters.ContactcardListItemAdapter;
import com.evranix.adapters.SuggestedAdapter;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.ContactListEvent;
import com.evranix.applicationmain.Gobal;
import com.evranix.applicationmain.LinFriendStatus;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.interfaces.OnPageRecyclerScroll;
import com.evranix.interfaces.onItemClickview;
import com.evranix.interfaces.redeemButtonClick;
import com.evranix.mains.drawers.buycredit.NoCreditDialogActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.AppUpdate.AppUpdateRequest;
import com.evranix.models.AppUpdate.AppUpdateResponse;
import com.evranix.models.apimodels.ContactParams;
import com.evranix.models.apimodels.SendPushViaCheckApi;
import com.evranix.models.apimodels.UserDetailResponse;
import com.evranix.models.apimodels.getUserProfile;
import com.evranix.models.contact.ChatContactManager;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.contact.DiscoverList;
import com.evranix.models.contact.FCSuggestedCard;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.ContextUtils;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.EndlessRecyclerViewScrollListener;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactslistNewFragment extends FriendzChatFragment implements Observer, OnItemClickListener, Contants, OnPageRecyclerScroll, onItemClickview {


    /**
     * Static, so every instance shares it and it outlives fragment recreation. loadMoreItems
     * fetches only while it is true. intialViews sets it false when cached contacts are shown.
     * Pull-to-refresh, or an empty cache, sets it true again.
     */
    public static boolean REFRESH_CONTACTLIST_API = true;
    @Bind(R.id.rvToDoList)
    RecyclerView rvToDoList;
    /**
     * These and the cursor fields below are paging values copied from the last successful discover
     * response in loadContacts. callContactAPI sends them back unchanged on a load-more request so
     * the server continues after the previous page. They stay null until the first response
     * arrives.
     */
    String limitCHATid;
    String limitCHATidOPP;
    String seqCategory, bucket_name, criteria_id, status, countries_used;
    /**
     * Ad frequency code from the user-detail response, also saved under the "adStatus" preference;
     * ads_frequency reads it.
     */
    String ad_status;
    String versionNamefrmserver;
    int versioncodefrmserver;
    Dialog dialog;
    Dialog dialogz;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    List<ContactAPI> tempArray = null;
    /**
     * The last list call and the last discover call started by loadContacts, kept so onDestroyView
     * can check them.
     */
    Call<List<ContactAPI>> mCall = null;
    Call<DiscoverList> mcallD = null;
    LinearLayoutManager linearLayoutManager;
    /**
     * Declared as LinearLayoutManager but holds the three-column GridLayoutManager built in init,
     * which is a subclass of it.
     */
    LinearLayoutManager gridLayoutManager;
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    OnPageRecyclerScroll onPageRecyclerScroll;
    OnItemClickListener onItemClickListener;

    InputMethodManager imm;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    View v;
    // profile fetcher variable from DB
    private ProfileDBFetch profileInstance;
    String Usergender;
    private int i;
    ContactcardListItemAdapter itemAdapter;
    ContactcardListItemAdapter featuredAdapter;
    ChatContactManager contactManager;
    TextView nodata;
    boolean ignoremode;
    /**
     * Snackbar anchor taken from LinphoneActivity in intialViews; stays null if that activity did
     * not exist at that moment.
     */
    CoordinatorLayout coorLayout;
    ProgressDialogBuilder progressBar;
    EventBus bus = EventBus.getDefault();
    /**
     * Backing list of the swipe card stack: SwipeView refills it and the fling listener removes
     * cards from its head.
     */
    List<ContactAPI> contactAPIs = new ArrayList<>();
    /**
     * Runs the delayed help-screen task; onDestroyView removes every pending post on it.
     */
    final Handler handler = new Handler();
    SwipeFlingAdapterView flingContainer;
    /**
     * Holds this fragment and is passed to SuggestedAdapter, so call actions on swipe cards come
     * back to onItemClickview.
     */
    onItemClickview OnItemClickview;
    SuggestedAdapter suggestedAdapter;

    /**
     * Pull-to-refresh. With a network it re-enables paging, resets the scroll listener and reloads
     * both the first contact page and the featured list. Offline it stops the spinner itself,
     * because no request will reach hideLoading.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Utils.isNetworkAvailable(getActivity())) {
                REFRESH_CONTACTLIST_API = true;
                resetScrollListiner();
                callContactAPI(false);
                callFeaturedAPI();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Utils.getInstance().showSnakBar(coorLayout, getString(R.string.error_network_unreachable));
            }
        }
    };


    /**
     * Adds a new instance to the fragmentContainer view through the inherited start helper;
     * replace picks replace over add as that helper defines it.
     */
    public static void Start(FragmentActivity fragmentActivity, Bundle bundle, boolean replace) {
        start(fragmentActivity, new ContactslistNewFragment(), bundle, R.id.fragmentContainer, replace);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fabric.with(getActivity(), new Crashlytics(), new Answers());
        // Fills rvToDoList and swipeRefreshLayout through ContactslistNewFragment$$ViewBinder. The
        // fragment lifecycle runs this before onActivityCreated, whose init() uses both fields.
        ButterKnife.bind(this, view);
    }

    /**
     * Builds the view and starts work that needs no bound views. setRetainInstance keeps this
     * object, with its adapters and paging cursors, across configuration changes, so only the view
     * is rebuilt. The method also registers for EventBus events (undone in onDestroyView), fires
     * the update check and ad-status requests, and prepares the receiver that onResume registers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.contactslist_new, null);
        nodata = (TextView) v.findViewById(R.id.nodata);
        /*
        * Retain the fragment instance across configuration changes
        * */
        setRetainInstance(true);
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        // updateField refreshes the profile singleton before the gender is read. The value is read
        // once here and reused by every later callContactAPI.
        profileInstance = ProfileDBFetch.getInstance();
        profileInstance.updateField();
        Usergender = profileInstance.getGender();
        Log.e(ContactslistNewFragment.class.getName(), "gender ==== " + Usergender);
        flingContainer = (SwipeFlingAdapterView) v.findViewById(R.id.frame);
        bus.register(this);
        CheckUpdate();
        getAdStatus();
        // Country code "IN" fetches the current user. Any other code shows LinphoneActivity's
        // showcase view, but only when that activity exists.
        if (ContextUtils.getCountryCode().equalsIgnoreCase("IN")) {
            Utils.getInstance().getCurrentUser();
        } else {
            if (LinphoneActivity.isInstanciated()) {
                LinphoneActivity.instance().showCaseView();
            }
        }

        contactManager = ChatContactManager.getInstance();
        contactManager.setContext(Gobal.getAppContext());
        // Handles the two actions registered in onResume. "registrationComplete" subscribes the
        // device to the "global" messaging topic.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    // registration done, subscribe to the `global` topic for app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    intent.getStringExtra("message");
                }
            }
        };
        return v;
    }

    /**
     * Shows the redeem dialog at most once: the preference flag is written right after show(), so
     * later calls stop at the first check. The minimum size follows the visible window frame. For
     * example, a 1080 × 1920 frame gives 1058 × 384 pixels (98% and 20%, truncated by the int
     * cast).
     */
    private void showRedeemDialog() {
        if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "com.App.PREF_HELP_REDEEMINTERNALDIALOG")) {
            dialogz = new Dialog(getActivity());
            dialogz.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Rect displayRectangle = new Rect();
            Window window = getActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.customredeeminnerdialog, null);

            view.setMinimumWidth((int) (displayRectangle.width() * 0.98f));
            view.setMinimumHeight((int) (displayRectangle.height() * 0.2f));
            dialogz.setContentView(view);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.hasFocus();
            dialogz.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Button yes = (Button) dialogz.findViewById(R.id.rp);
            // Confirm passes 5 to onRedeemClick. Both buttons dismiss the dialog and then show
            // LinphoneActivity's showcase view.
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinphoneActivity.instance().onRedeemClick(5);
                    dialogz.dismiss();
                    LinphoneActivity.instance().showCaseView();
                }
            });
            TextView skip = (TextView) dialogz.findViewById(R.id.skipp);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogz.dismiss();
                    LinphoneActivity.instance().showCaseView();
                }
            });

            // Outside touches do not cancel the dialog, so it closes through its buttons.
            dialogz.setCanceledOnTouchOutside(false);
            dialogz.show();
            SharedPreferencesHandler.setBooleanValues(getActivity(), "com.App.PREF_HELP_REDEEMINTERNALDIALOG", true);

        }
    }

    /**
     * Same flow as showRedeemDialog with the existing-user layout and its own once-only preference
     * key, so the two dialogs are tracked separately.
     */
    private void showRedeemDialogOldUser() {
        if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "com.App.PREF_HELP_REDEEMINTERNALDIALOGOLDUSER")) {
            dialogz = new Dialog(getActivity());
            dialogz.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Rect displayRectangle = new Rect();
            Window window = getActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.redeemdialoginnerolduser, null);

            view.setMinimumWidth((int) (displayRectangle.width() * 0.98f));
            view.setMinimumHeight((int) (displayRectangle.height() * 0.2f));
            dialogz.setContentView(view);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.hasFocus();
            dialogz.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Button yes = (Button) dialogz.findViewById(R.id.rp);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinphoneActivity.instance().onRedeemClick(5);
                    dialogz.dismiss();
                    LinphoneActivity.instance().showCaseView();
                }
            });
            TextView skip = (TextView) dialogz.findViewById(R.id.skipp);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogz.dismiss();
                    LinphoneActivity.instance().showCaseView();
                }
            });
            dialogz.setCanceledOnTouchOutside(false);
            dialogz.show();
            SharedPreferencesHandler.setBooleanValues(getActivity(), "com.App.PREF_HELP_REDEEMINTERNALDIALOGOLDUSER", true);

        }
    }

    /**
     * Reads the stored registration id from the "ah_firebase" preferences and logs it; the log
     * shows null when none was saved.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getActivity().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);
        Log.e("vvv", "Firebase reg id: " + regId);
    }

    /**
     * Called from the update-check callback, which can arrive after the activity has gone, so it
     * returns when there is no activity or it is finishing. Download hands off to
     * Utils.getAppUpdatedCode; later only dismisses. Any exception while building the dialog is
     * printed and no dialog appears.
     */
    private void AppupdateDialogBox() {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            {
                // custom dialog
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customalertdialog);


                TextView text = (TextView) dialog.findViewById(R.id.thead);
                text.setText("New version available");

                Button dialogButton = (Button) dialog.findViewById(R.id.download);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.getInstance().getAppUpdatedCode(getActivity());

                        dialog.dismiss();
                    }
                });

                Button dialogButton2 = (Button) dialog.findViewById(R.id.later);
                // if button is clicked, close the custom dialog
                dialogButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Requests user details for this chat id and version code. Integer.parseInt needs
     * Utils.getVersionCode to return digits, or it throws before the request is made. On success
     * the ad status is saved to preferences and passed to ads_frequency.
     */
    private void getAdStatus() {
        ProfileDBFetch.getInstance().updateField();
        getUserProfile data = new getUserProfile();

        data.setChat_id(ProfileDBFetch.getInstance().chat_id);
        data.setVersion_code(Integer.parseInt(Utils.getVersionCode()));
        APIManager.getService().getUserDetailWithoutNotification(data).enqueue(new Callback<UserDetailResponse>() {
            @Override
            public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                // Network callbacks can arrive after the fragment is detached. getActivity() would
                // then be null, and the preference and string lookups below need it.
                if (getActivity() == null || !(ContactslistNewFragment.this.isAdded())) {
                    return;
                }
                if (response.isSuccessful()) {

                    UserDetailResponse getData = response.body();


                    ad_status = getData.getAdStatus();


                    SharedPreferencesHandler.setStringValues(getActivity(), "adStatus", ad_status);
                    ads_frequency();

                } else {
                    // Error feedback appears only in debug builds with the EnableNetworkToast
                    // preference on; otherwise an error is ignored.
                    if (!Config.debug)
                        return;

                    if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                        Utils.showToast(getString(R.string.response_error));
                    }

                }
            }

            @Override
            public void onFailure(Call<UserDetailResponse> call, Throwable t) {
                if (getActivity() == null || !(ContactslistNewFragment.this.isAdded())) {
                    return;
                }

                if (!Config.debug)
                    return;
                if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                    Utils.showToast(getString(R.string.response_error));
                }

            }
        });
    }

    /**
     * Draws a number from 1 to 10 (nextInt(10) gives 0–9, plus one) and shows a full-screen ad
     * when the draw falls in the band the status allows. For "1" to "8" the band runs from 1 up to
     * the status: "3" shows an ad on draws 1, 2 or 3, about three times in ten. "10" always shows
     * one. Null, "0" or a value with no branch shows nothing.
     */
    private void ads_frequency() {

        if (ad_status != null && !ad_status.equalsIgnoreCase("0")) {
            if (ad_status.equalsIgnoreCase("1")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (randomNum == 1)
                    FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("2")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (randomNum != 1 && randomNum != 2)
                    return;
                FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("3")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (((randomNum == 1) || (randomNum == 2)) || (randomNum == 3))
                    FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("4")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (((randomNum == 1) || (randomNum == 2)) || (randomNum == 3) || (randomNum == 4))
                    FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("5")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (((randomNum == 1) || (randomNum == 2)) || (randomNum == 3) || (randomNum == 4) || (randomNum == 5))
                    FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("6")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (((randomNum == 1) || (randomNum == 2)) || (randomNum == 3) || (randomNum == 4) || (randomNum == 5) || (randomNum == 6))
                    FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("7")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (((randomNum == 1) || (randomNum == 2)) || (randomNum == 3) || (randomNum == 4) || (randomNum == 5) || (randomNum == 6) || (randomNum == 7))
                    FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("8")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (((randomNum == 1) || (randomNum == 2)) || (randomNum == 3) || (randomNum == 4) || (randomNum == 5) || (randomNum == 6) || (randomNum == 7) || (randomNum == 8))
                    FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("9")) {
                int randomNum = new Random().nextInt(10) + 1;
                if (((randomNum == 1) || (randomNum == 2)) || (randomNum == 3) || (randomNum == 4) || (randomNum == 5) || (randomNum == 6) || (randomNum == 7) || (randomNum == 8))
                    FullScreenAdView();
            } else if (ad_status.equalsIgnoreCase("10")) {
                FullScreenAdView();
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        Utils.e("contactlist fragment", "contactlist onViewStateRestored");
    }

    /**
     * Holds the fragment through a WeakReference so the seven-second delayed post does not keep a
     * destroyed fragment reachable. If the fragment has been collected, run does nothing.
     */
    public static class DoneRunnable implements Runnable {
        WeakReference<ContactslistNewFragment> fragmentRef;

        public DoneRunnable(ContactslistNewFragment fragment) {
            fragmentRef = new WeakReference<ContactslistNewFragment>(fragment);
        }

        @Override
        public void run() {
            ContactslistNewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.HelpScreen();
            }
        }
    }

    /**
     * Runs once per install, guarded by the PREF_HELP_DISCOVER preference written at the end. It
     * sends a push-check request with event type "new" when the CHECK_NEWUSER flag is set, and
     * "old" otherwise. The guard flag is written right after the request is queued, before its
     * result, so a failed request is not sent again.
     */
    void HelpScreen() {
        if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "com.App.PREF_HELP_DISCOVER")) {
            if (SharedPreferencesHandler.getBooleanValues(getActivity(), "CHECK_NEWUSER")) {
                ProfileDBFetch.getInstance().updateField();
                SendPushViaCheckApi data = new SendPushViaCheckApi();
                data.setEvent_type("new");
                data.setB_chatid(ProfileDBFetch.getInstance().chat_id);
                APIManager.getService().sendPushViaCheckUser(data).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The body is parsed as JSON for its status field. Malformed text or a
                        // missing field lands in the catch, where it is only printed.
                        if (response != null) {
                            String res = Utils.getInstance().getParseString(response.body());
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                String apstatus = jsonObject.getString("status");
                                if (apstatus.equalsIgnoreCase("true")) {

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        if (getActivity() == null || !(ContactslistNewFragment.this.isAdded())) {
                            return;
                        }

                        if (!Config.debug)
                            return;

                        if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                            Utils.showToast(getString(R.string.response_failure));
                        }
                    }
                });
            } else {
                ProfileDBFetch.getInstance().updateField();
                SendPushViaCheckApi data = new SendPushViaCheckApi();
                data.setEvent_type("old");
                data.setB_chatid(ProfileDBFetch.getInstance().chat_id);
                APIManager.getService().sendPushViaCheckUser(data).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null) {
                            String res = Utils.getInstance().getParseString(response.body());
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                String apstatus = jsonObject.getString("status");
                                if (apstatus.equalsIgnoreCase("true")) {

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        if (getActivity() == null || !(ContactslistNewFragment.this.isAdded())) {
                            return;
                        }

                        if (!Config.debug)
                            return;

                        if (SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast")) {
                            Utils.showToast(getString(R.string.response_failure));
                        }
                    }
                });
            }


            SharedPreferencesHandler.setBooleanValues(getActivity(), "com.App.PREF_HELP_DISCOVER", true);
        }
    }

    /**
     * Runs after onViewCreated, so the bound views exist when init and intialViews use them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Utils.e("contactlist fragment", "contactlist onActivityCreated");

        SharedPreferencesHandler.setIntValues(getActivity(), "com.App.PREF_PERVIOUS_VERSION_CODE", Integer.parseInt(Utils.getVersionCode()));
        Fabric.with(getActivity(), new Crashlytics());
        SharedPreferencesHandler.setIntValues(getActivity(), "com.App.PREF_PERVIOUS_VERSION_CODE", 23264);


        // Posts the one-time help task seven seconds out; onDestroyView clears it if the view goes
        // first.
        handler.postDelayed(new DoneRunnable(this), 7000);
        // With no LinphoneActivity instance, it starts one as single-top and finishes the current
        // activity, using a transition finish on Lollipop and later.
        if (!LinphoneActivity.isInstanciated()) {

            Intent intent = new Intent(getActivity(), LinphoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getActivity().finishAfterTransition();
            else  getActivity().finish();
        }

        init();
        intialViews();
    }

    /**
     * Creates a new interstitial on each call and shows it from onAdLoaded, so it appears only
     * after loading succeeds; a failed load shows nothing. Exceptions during setup are caught and
     * dropped.
     */
    public void FullScreenAdView() {
        mInterstitialAd = new InterstitialAd(getActivity());
        // set the ad unit ID
        try {
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } catch (Exception e) {

        }
    }

    InterstitialAd mInterstitialAd;

    /**
     * show() is called only for a loaded ad.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Prefers the lists held by the ChatContactManager singleton. Cached contacts are shown
     * directly and set REFRESH_CONTACTLIST_API false, so scrolling fetches nothing more until a
     * refresh; an empty cache fetches the first page. Featured contacts follow the same
     * cache-or-fetch rule, without touching the flag.
     */
    private void intialViews() {
        ProfileDBFetch.getInstance().updateField();

        if (LinphoneActivity.isInstanciated()) {
            coorLayout = LinphoneActivity.instance().getCoordinationMain();
        }


        List<ContactAPI> tmplist = contactManager.getContactList();
        if (tmplist.size() > 0) {
            REFRESH_CONTACTLIST_API = false;
            setAdapter(tmplist, AdapterType.ALL);
        } else {
            REFRESH_CONTACTLIST_API = true;
            callContactAPI(false);
        }

        // featured adapter
        tmplist = contactManager.getFeaturedList();
        if (tmplist.size() > 0) {
            setAdapter(tmplist, AdapterType.FEATURED);
        } else {
            callFeaturedAPI();
        }


        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().hidefilterIcon(false);
        }
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Stops both loading indicators: the pull-to-refresh spinner, if the view is still bound, and
     * LinphoneActivity's bottom scroll spinner.
     */
    private void hideLoading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        hideScrolldown();
    }

    /**
     * Sets a vertical three-column grid and attaches the endless scroll listener, which calls back
     * into loadMoreItems through onPageRecyclerScroll. The cast of the host to LinphoneActivity
     * throws ClassCastException under any other activity.
     */
    private void init() {
        onPageRecyclerScroll = this;
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        rvToDoList.setLayoutManager(gridLayoutManager);
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager, onPageRecyclerScroll);
        // Adds the scroll listener to RecyclerView
        rvToDoList.addOnScrollListener(endlessRecyclerViewScrollListener);

        /** list item click listeners */
        onItemClickListener = this;
        OnItemClickview = this;
        activityz = (LinphoneActivity) getActivity();

        /** Pull to refresh layout **/
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    LinphoneActivity activityz;

    /**
     * Stops both loading indicators first, even when it then returns early. FEATURED builds
     * featuredAdapter once and afterwards only swaps its data. ALL also needs the RecyclerView.
     * Its first call creates and attaches itemAdapter. Later calls show nodata for an empty list,
     * and reattach itemAdapter when a rebuilt view has none, as happens after a retained instance
     * gets a new view. Exceptions are logged, not thrown.
     */
    void setAdapter(List<ContactAPI> tmplist, AdapterType adaptertype) {

        hideLoading();
        try {

            if (!isAdded()) {
                return;
            }

            switch (adaptertype) {
                case FEATURED:
                    if (featuredAdapter == null) {
                        featuredAdapter = new ContactcardListItemAdapter(getActivity(), tmplist, onItemClickListener, R.layout.suggestion_list_cardview);
                        featuredAdapter.setAdapterType(AdapterType.FEATURED);
                    } else {
                        featuredAdapter.notifychange(tmplist);
                    }
                    break;
                case ALL:
                    if (rvToDoList == null) {
                        return;
                    }

                    if (itemAdapter == null) {
                        itemAdapter = new ContactcardListItemAdapter(getActivity(), tmplist, onItemClickListener, R.layout.contactcard_list_item);
                        itemAdapter.setAdapterType(AdapterType.ALL);
                        rvToDoList.setAdapter(itemAdapter);
                    } else {

                        if (tmplist.size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }

                        if (rvToDoList.getAdapter() != itemAdapter) {
                            rvToDoList.setAdapter(itemAdapter);
                        }
                        itemAdapter.notifychange(tmplist);
                    }
                default:
                    break;
            }

        } catch (Exception ex) {
            Utils.e("", "exception -- e " + ex.getMessage());
        }
    }


    /**
     * On each start, marks the contacts list as the current screen in LinphoneActivity: drawer
     * entry, selected menu item, FAB icon and visible tab bar.
     */
    @Override
    public void onStart() {
        super.onStart();
        Utils.e("onContactlistfragment", " contactlist <---on Start -- > ");
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACTS_LIST);
            LinphoneActivity.instance().selectMenu(FragmentsAvailable.CONTACTS_LIST);
            LinphoneActivity.instance().set_FAB_icon();
            LinphoneActivity.instance().hideTabBar(false);
        }

    }

    /**
     * One unregisterReceiver call removes both filter registrations made in onResume, since
     * LocalBroadcastManager drops every entry for that receiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Registers the receiver once per action and adds this fragment as a friend-status observer.
     * Observable ignores a second add of the same observer, so repeated resumes do not double the
     * updates. When featured contacts are cached, the swipe stack is rebuilt from them.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);

        if (contactManager.getFeaturedList().size() > 0) {
            // Swipe view
            SwipeView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Utils.e("onContactlistfragment", " contactlist <---onStop -- > ");


    }

    // Get list of contacts
    void callContactAPI(boolean isloadingMore) {
        // Builds the discover request from the profile singleton. A first-page request sends limit
        // ids of "0" and empty bucket, country and status filters. A load-more request resends the
        // cursors saved from the previous response, provided the manager already holds contacts.
        // Load-more with an empty cache keeps the default filters and sets no limit ids or
        // operator details.
        ContactParams data = new ContactParams();
        ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();

        // chat_id stays null until updateField fills the singleton; the identity and chat id
        // fields below depend on it.
        if (profileDBFetch.chat_id == null) {
            profileDBFetch.updateField();
        }

        if (profileDBFetch.getDisplay_name() != null) {
            Crashlytics.setUserName(profileDBFetch.getDisplay_name().intern());

        }
        if (profileDBFetch.getChat_id() != null) {
            Crashlytics.setUserIdentifier(profileDBFetch.getChat_id().intern());
        }
        if (profileDBFetch.chat_id != null) {
            data.setChatid(profileDBFetch.chat_id.intern());
            data.setImsi(profileDBFetch.chat_id.intern());
        }

        data.setEndage(profileDBFetch.getEnd_age());
        data.setStartage(profileDBFetch.getStart_age());
        data.setGender(profileDBFetch.getOposite_gender());
        data.setCountrycode(profileDBFetch.getSearchPlace());
        data.setVersioncode(Utils.getVersionCode());
        Log.e(ContactslistNewFragment.class.getName(), "Usergender ==== " + Usergender);

        // "Female" or "F" in any case maps to "F", any other non-null value to "M". A null gender
        // leaves the field unset.
        if (Usergender != null) {
            if (Usergender.equalsIgnoreCase("Female") || Usergender.equalsIgnoreCase("F")) {
                data.setUsergender("F");
            } else {
                data.setUsergender("M");
            }
        }


        // Criteria flag from the stored preference count: 2 gives true, 0 gives false.
        if (Utils.getPrefCount() > 0) {
            data.setUser_criteria(true);
        } else {
            data.setUser_criteria(false);
        }


        data.setBucket_name("");
        data.setCountries_used("");
        data.setCriteria_id("0");
        data.setStatus("");

        if (isloadingMore) {
            // load more contacts
            List<ContactAPI> temp = contactManager.getContactList();
            if (temp != null && temp.size() != 0) {

                data.setLimit_chatid_opp(limitCHATidOPP);
                data.setLimitChatid(limitCHATid);
                data.setSeq_category(seqCategory);
                data.setBucket_name(bucket_name);
                data.setCriteria_id(criteria_id);
                data.setCountries_used(countries_used);
                data.setStatus(status);
                data.setCountry_code(ContextUtils.getCountryCode());
                data.setOperator_code(Utils.getInstance().getNetworkOperator());
                data.setOperator_name(Utils.getInstance().getNetworkOperatorName());
            }
        } else {
            data.setLimitChatid("0");
            data.setLimit_chatid_opp("0");
            data.setCountry_code(ContextUtils.getCountryCode());
            data.setOperator_code(Utils.getInstance().getNetworkOperator());
            data.setOperator_name(Utils.getInstance().getNetworkOperatorName());
        }

        loadContacts(data, API_ID.CONTACT_LIST, isloadingMore);

    }

    /**
     * Sends an empty update request. Only an HTTP status of 517 opens the update dialog; any other
     * status, and any failure, is ignored.
     */
    void CheckUpdate() {
        AppUpdateRequest data = new AppUpdateRequest();

        APIManager.getService().getAppUpdate(data).enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, Response<AppUpdateResponse> response) {
                if (response == null) {
                    return;
                }

                int code = response.code();
                switch (code) {
                    case 517:
                        AppupdateDialogBox();
                        break;
                    default:
                }
            }

            @Override
            public void onFailure(Call<AppUpdateResponse> call, Throwable t) {
            }
        });
    }

    // Get list of featured contacts
    void callFeaturedAPI() {
        // Featured requests use a fixed age range of 18 to 99 instead of the profile's, and always
        // ask for the first page. Unlike callContactAPI, an empty chat id, not only a null one,
        // triggers a profile refresh.
        ContactParams data = new ContactParams();
        ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();
        Log.e(ContactslistNewFragment.class.getName(), "" + profileDBFetch.getOposite_gender());
        if (TextUtils.isEmpty(profileDBFetch.chat_id)) {
            profileDBFetch.updateField();
        }

        if (profileDBFetch.chat_id != null) {
            data.setChatid(profileDBFetch.chat_id.intern());
            data.setImsi(profileDBFetch.chat_id.intern());
        }
        data.setEndage("99".intern());
        data.setStartage("18".intern());
        data.setGender(profileDBFetch.getOposite_gender());
        data.setCountrycode(profileDBFetch.getSearchPlace());
        data.setCountry_code(ContextUtils.getCountryCode());
        data.setOperator_code(Utils.getInstance().getNetworkOperator());
        data.setOperator_name(Utils.getInstance().getNetworkOperatorName());

        loadContacts(data, API_ID.SUGGUSTED_LIST, false);
    }

    void callSearchUserAPI(String keyword, boolean isloadingMore) {
        // Keyword search within the profile's age range. Load-more pages after the last cached
        // contact: with 20 contacts, the chatid at index 19 becomes the limit, so that path needs
        // a non-empty list. chat_id must already be set, since intern() is called on it directly.
        ContactParams data = new ContactParams();
        ProfileDBFetch profileDBFetch = ProfileDBFetch.getInstance();

        data.setChatid(profileDBFetch.chat_id.intern());
        data.setImsi(profileDBFetch.chat_id.intern());


        data.setEndage(profileDBFetch.getEnd_age());
        data.setStartage(profileDBFetch.getStart_age());
        data.setGender(profileDBFetch.getOposite_gender());
        data.setKeyword(keyword); // search keyword

        if (isloadingMore) {
            int count = contactManager.getContactList().size() - 1;
            String lastChatID = (contactManager.getContactList().get(count)).chatid;
            data.setLimitChatid(lastChatID);
        } else {
            data.setLimitChatid("0");
        }
        data.setLimit_chatid_opp("0");
        loadContacts(data, API_ID.SEARCH_CONTACT, isloadingMore);
    }

    /**
     * Shared network path for the three list requests. Offline, it shows a snackbar and returns.
     * CONTACT_LIST has its own discover call, whose callback also saves the paging cursors. The
     * other two ids share one List<ContactAPI> call, whose callback switches on api_id. Each call
     * is kept in mcallD or mCall.
     */
    private void loadContacts(ContactParams data, final API_ID api_id, final boolean isloadingMore) {
        // check network status
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.getInstance().showSnakBar(coorLayout, getString(R.string.error_network_unreachable));
            return;
        }

        Call<List<ContactAPI>> call = null;

        switch (api_id) {
            case CONTACT_LIST:
                Call<DiscoverList> call1 = APIManager.getServiceWithoutEncryption().getDiscoverApiCall(data);
                if (call1 != null) {
                    mcallD = call1;
                    call1.enqueue(new Callback<DiscoverList>() {
                        @Override
                        public void onResponse(Call<DiscoverList> call, Response<DiscoverList> response) {

                            if (response.isSuccessful()) {
                                DiscoverList discoverList = response.body();
                                if (discoverList != null) {
                                    // Cursors are overwritten on every successful page, so the
                                    // next load-more continues from this response.
                                    limitCHATid = discoverList.getLimitChatid();
                                    limitCHATidOPP = discoverList.getLimit_chatid_opp();
                                    Log.e("limitCHATidOPP", "" + limitCHATidOPP);
                                    seqCategory = discoverList.getSeqCategory();
                                    bucket_name = discoverList.getBucket_name();
                                    criteria_id = discoverList.getCriteria_id();
                                    status = discoverList.getStatus();
                                    countries_used = discoverList.getCountries_used();
                                    List<ContactAPI> all_contactAPIs = discoverList.getList();
                                    // Load-more appends to the manager's list and a first-page
                                    // call replaces it. The adapter then gets the whole
                                    // accumulated list, not just this page.
                                    if (isloadingMore) {
                                        contactManager.addMoreContactList(all_contactAPIs);
                                    } else {
                                        contactManager.setContactList(all_contactAPIs);
                                    }
                                    setAdapter((List<ContactAPI>) contactManager.getContactList(), AdapterType.ALL);
                                }
                            } else {
                                hideLoading();
                            }
                        }

                        @Override
                        public void onFailure(Call<DiscoverList> call, Throwable t) {
                            hideLoading();
                        }
                    });
                }
                break;
            case SUGGUSTED_LIST:
                new Gson().toJson(data);
                call = APIManager.getServiceWithoutEncryption().getFeaturedApiCall(data);

                break;
            case SEARCH_CONTACT:
                call = APIManager.getServiceWithoutEncryption().searchUserByName(data);
                break;
            default:
                break;
        }

        // Only SUGGUSTED_LIST and SEARCH_CONTACT get here with a call; CONTACT_LIST leaves call
        // null after queuing its own request.
        if (call != null) {

            mCall = call;
            call.enqueue(new Callback<List<ContactAPI>>() {
                @Override
                public void onResponse(Call<List<ContactAPI>> call, Response<List<ContactAPI>> response) {
                    if (response.isSuccessful()) {


                        switch (api_id) {
                            case SUGGUSTED_LIST:

                                // Featured results replace the cached featured list. A non-empty
                                // list rebuilds the swipe stack and an empty one hides it.
                                contactManager.setFeaturedList(response.body());
                                // Setting adapter for featured contacts
                                setAdapter(contactManager.getFeaturedList(), AdapterType.FEATURED);
                                if (contactManager.getFeaturedList().size() > 0) {
                                    // Swipe view
                                    SwipeView();
                                } else {
                                    flingContainer.setVisibility(View.GONE);
                                }
                                break;
                            case SEARCH_CONTACT:
                                // The keyboard is hidden only while the fragment is visible.
                                if (isVisible()) {
                                    Utils.getInstance().hideSoftInputkeyboard(getActivity());
                                }

                                // Search results go into the same contact list as discover pages,
                                // so the grid shows them. A total of zero contacts adds a
                                // no-results snackbar.
                                if (isloadingMore) {
                                    contactManager.addMoreContactList(response.body());
                                } else {
                                    contactManager.setContactList(response.body());
                                }

                                setAdapter((List<ContactAPI>) contactManager.getContactList(), AdapterType.ALL);
                                if (contactManager.getContactList().size() == 0) {
                                    Utils.getInstance().showSnakBar(coorLayout, getString(R.string.no_result_found));
                                }
                                break;
                            default:
                                break;
                        }

                    } else {
                        hideLoading();
                    }
                }

                @Override
                public void onFailure(Call<List<ContactAPI>> call, Throwable t) {
                    hideLoading();
                    switch (api_id) {
                        case CONTACT_LIST:
                            break;
                        case SEARCH_CONTACT:
                            break;
                        case SUGGUSTED_LIST:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Releases what is tied to the view. Pending calls are cancelled only when isExecuted()
     * reports false. ButterKnife nulls the bound views, so later callbacks hit the null checks in
     * setAdapter and hideLoading. Handler posts are removed, and the observer and EventBus
     * registrations are dropped. Adapters and cursors stay, because the instance is retained.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mCall != null && !mCall.isExecuted()) {
            mCall.cancel();
            mCall = null;
        }

        if (mcallD != null && !mcallD.isExecuted()) {
            mcallD.cancel();
            mcallD = null;
        }


        ButterKnife.unbind(this);
        linearLayoutManager = null;
        gridLayoutManager = null;
        endlessRecyclerViewScrollListener = null;
        hideScrolldown();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Utils.e("onContactlistfragment", " contactlist <---onDestroyView -- > ");

        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);
        bus.unregister(this);
    }

    /**
     * Runs when the retained instance itself is destroyed: frees both adapters' memory, drops the
     * references and dismisses the progress dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //clear memory and remove reference
        if (itemAdapter != null) {
            itemAdapter.clearMemory();
        }
        itemAdapter = null;
        tempArray = null;
        if (featuredAdapter != null) {
            featuredAdapter.clearMemory();
        }
        featuredAdapter = null;
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    /**
     * Looks the tapped item up in the adapter named by adapterType and records the index and
     * adapter type on it. modifyAdapter later uses that index to update or remove the same row
     * when a ContactListEvent comes back. A profile-click event is logged when a chat id is known;
     * in debug builds the DisableFabricEvents preference suppresses it. LinphoneActivity then
     * opens the detail screen.
     */
    @Override
    public void onItemClick(View view, int index, AdapterType adapterType) {

        ContactAPI contactAPI = null;
        switch (adapterType) {
            case FEATURED:
                contactAPI = featuredAdapter.getItem(index);
                break;
            case ALL:
                contactAPI = itemAdapter.getItem(index);
                break;
            default:
                break;
        }

        if (contactAPI == null)
            return;

        contactAPI.setFetchfromapi(1);
        contactAPI.setItemIndex(index);
        contactAPI.setAdapterType(adapterType);
        View avatar = view.findViewById(R.id.avatar_Picture);
        View presenceIcon = view.findViewById(R.id.presence_icon);

        View avatarDetail = view.findViewById(R.id.relative_toplayout);


        /* Firebase related event*/
        Map<String, String> arg = new HashMap<>();
        arg.put("ChatID", contactAPI.getChatid());
        arg.put("Name", contactAPI.getName());

        if (!LinphoneActivity.isInstanciated()) {
            return;
        }

        ProfileDBFetch.getInstance().updateField();
        if (Config.debug) {
            if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                if (ProfileDBFetch.getInstance().getChat_id() != null) {
                    FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
                }
            }
        } else {
            if (ProfileDBFetch.getInstance().getChat_id() != null) {
                FirebaseEventClass.getInstance().logEvents("click.on.user.profile");
            }
        }

        LinphoneActivity.instance().callUserdetailFragment(contactAPI, null, getActivity());
    }

    /**
     * Call action from a swipe card. A balance text equal to the zero-balance message opens
     * NoCreditDialogActivity instead. A user not active for calls goes to checkUserStatus.
     * Otherwise the call starts only when PermissionRecordAudio returns true, so a tap that raises
     * the permission prompt places no call.
     */
    @Override
    public void onItemClickview(ContactAPI contactAPI) {

        {
            if (SharedPreferencesHandler.getSharedPreferences(getActivity()) != null) {
                if (SharedPreferencesHandler.getBalance().equalsIgnoreCase("Balance FC mins = 0 , Add now!!")) {
                    Intent intent = new Intent(getActivity(), NoCreditDialogActivity.class);
                    startActivity(intent);

                    return;
                }
            }

            if (!Utils.IsActiveForCall(contactAPI.getUser_status())) {
                LinphoneActivity.instance().checkUserStatus(contactAPI);
                return;
            } else {
                if (PermissionRecordAudio())
                    LinphoneActivity.instance().setAddresGoToDialerAndCall(contactAPI.chatid, contactAPI.getName(), null);
            }
        }
    }

    /**
     * Handles request code 234 from PermissionRecordAudio. An empty result, from an interrupted
     * request, changes nothing. A grant clears the asked flag. A denial with no rationale to show
     * means the user chose not to be asked again, so the flag is set and the next attempt shows
     * the settings explanation. A denial with a rationale shows a dialog whose positive button
     * asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 234: {
                if (grantResults == null || grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferencesHandler
                            .firstTimeAskingPermission(getActivity(),
                                    "com.App.Check_AudioPermission",
                                    false);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    if (!shouldShowRequestPermissionRationale(
                            Manifest.permission.RECORD_AUDIO)) {
                        SharedPreferencesHandler
                                .firstTimeAskingPermission(getActivity(),
                                        "com.App.Check_AudioPermission",
                                        true);
                    } else {
                        Utils.getInstance().showDialogOK(getActivity(),
                                "Permission necessary",
                                "Without this permission, the app is unable to access audio",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                PermissionRecordAudio();
                                                break;
                                        }
                                    }
                                });
                    }

                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted, and then clears the flag. Otherwise
     * it returns false after one of two steps. With the flag set by a permanent denial, it
     * explains how to allow the permission in settings. Without it, it requests the permission
     * with code 234.
     */
    boolean PermissionRecordAudio() {

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(),
                    "com.App.Check_AudioPermission")) {
                Utils.getInstance().explain(getActivity(),
                        "Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        234);
            }
            return false;
        } else {
            SharedPreferencesHandler
                    .firstTimeAskingPermission(getActivity(),
                            "com.App.Check_AudioPermission",
                            false);
            return true;
        }
    }

    /**
     * Filters the manager's contacts locally by substring on the lowercased name, so "an" matches
     * both "ANT" and "bank", while an uppercase letter matches nothing. Only the adapter's data
     * changes; the manager's list stays whole. Does nothing before itemAdapter exists.
     */
    void searchName(String letter) {

        if (itemAdapter == null)
            return;
        List<ContactAPI> tmplist = new LinkedList<ContactAPI>();
        int len = contactManager.getContactList().size();
        for (int i = 0; i < len; i++) {

            ContactAPI car = contactManager.getContact(i);
            if (car.getName().toLowerCase().contains(letter)) {
                tmplist.add(car);
            }
        }
        itemAdapter.notifychange(tmplist);
    }

    /**
     * Applies a favourite or block change to both adapters at the index that onItemClick recorded.
     * SET_FAVORITE replaces the item and SET_BLOCK removes it; other api_id values do nothing.
     */
    public void modifyAdapter(ContactAPI contactAPI, AdapterType adapterType, API_ID api_id) {
        switch (api_id) {
            case SET_FAVORITE:
                if (itemAdapter != null) {
                    itemAdapter.updateItem(contactAPI.getItemIndex(), contactAPI);
                }
                if (featuredAdapter != null) {
                    featuredAdapter.updateItem(contactAPI.getItemIndex(), contactAPI);
                }

                switch (adapterType) {


                }
                break;
            case SET_BLOCK:

                if (itemAdapter != null) {
                    itemAdapter.removeItem(contactAPI.getItemIndex(), contactAPI);
                }
                if (featuredAdapter != null) {
                    featuredAdapter.removeItem(contactAPI.getItemIndex(), contactAPI);
                }
                switch (adapterType) {
                    case FEATURED:
                        break;
                    case ALL:
                        break;
                }
                break;
        }
    }

    /**
     * EventBus subscriber registered in onCreateView. A reload event refetches the first page, any
     * other event is applied through modifyAdapter, and a null event is ignored.
     */
    @Subscribe
    public void onEvent(ContactListEvent event) {
        if (event == null) {
            return;
        }

        if (event.isReload()) {
            reloadContact();
        } else {
            modifyAdapter(event.getContactAPI(), event.getAdapterType(), event.getApi_id());
        }
    }

    /**
     * Resets the endless listener before requesting page one with limit ids of "0", in the same
     * order as pull-to-refresh.
     */
    public void reloadContact() {
        resetScrollListiner();
        callContactAPI(false);
    }

    private void resetScrollListiner() {
        if (endlessRecyclerViewScrollListener != null) {
            endlessRecyclerViewScrollListener.resetData();
        }
    }


    redeemButtonClick rem;

    /**
     * Called by the endless scroll listener. Fetches the next page only while
     * REFRESH_CONTACTLIST_API is true, and shows the bottom spinner that hideLoading later hides.
     * Without LinphoneActivity it only clears the indicators.
     */
    @Override
    public void loadMoreItems() {
        if (LinphoneActivity.isInstanciated()) {
            if (REFRESH_CONTACTLIST_API) {
                LinphoneActivity.instance().showOnScrollLoading();
                callContactAPI(true);
            }
        } else {
            hideLoading();
        }
    }


    void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private void hideScrolldown() {
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().hideOnScrollLoading();
        }
    }

    /**
     * Friend-status callback, skipped while the fragment is not visible. For each adapter
     * position, the RecyclerView returns a holder only for rows laid out, so only those rows are
     * repainted. A row whose itemView tag equals the changed chat id, ignoring case, gets the new
     * status icon while its other indicator view is hidden.
     */
    @Override
    public void update(Observable observable, final Object o) {

        LinFriendStatus linFriendStatus = (LinFriendStatus) o;
        if (isVisible() == false) {
            return;
        }

        if (itemAdapter != null) {

            int first = 0;
            int last = itemAdapter.getItemCount();
            // update the presence icon of every bound item matching the chat id
            for (int i = first; i < last; i++) {
                ContactcardListItemAdapter.ViewHolder holder = (ContactcardListItemAdapter.ViewHolder) rvToDoList.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    String chatid = (String) holder.itemView.getTag();
                    if (linFriendStatus.getChatID().equalsIgnoreCase(chatid)) {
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

    /**
     * Extra card appended after the featured contacts when the enable_customsuggestion resource is
     * true. Card clicks skip every FCSuggestedCard.
     */
    private ContactAPI createCustomSuggestion() {

        ContactAPI contactAPI = new FCSuggestedCard("ViewHelpScreen");
        return contactAPI;
    }

    /**
     * Help card that SwipeView puts first, once per install.
     */
    private ContactAPI createSuggestionHelp() {

        ContactAPI contactAPI = new FCSuggestedCard("Help"); //help card for first timers
        return contactAPI;
    }


    /**
     * Rebuilds the swipe stack from scratch. It copies the featured list into contactAPIs, appends
     * the custom card when enabled, puts the help card first once per install and installs a new
     * SuggestedAdapter. Returns early when there are no featured contacts or no activity.
     */
    void SwipeView() {

        if (contactManager.getFeaturedList().size() == 0) return;
        if (getActivity() == null) return;

        flingContainer.setVisibility(View.VISIBLE);
        contactAPIs.clear();
        contactAPIs.addAll(contactManager.getFeaturedList());
        if (getResources().getBoolean(R.bool.enable_customsuggestion)) {
            contactAPIs.add(createCustomSuggestion());
        }

        if (!SharedPreferencesHandler.isSuggestionHelpViewed()) {
            contactAPIs.add(0, createSuggestionHelp());
            SharedPreferencesHandler.setSuggestionHelpViewed(true);
        }

        suggestedAdapter = new SuggestedAdapter(contactAPIs, getActivity(), OnItemClickview);
        flingContainer.setAdapter(suggestedAdapter);
        suggestedAdapter.notifyDataSetChanged();
        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            // The top card is always at index 0, so a fling removes the head of contactAPIs and
            // refreshes the adapter. The size check covers a fling on an empty stack.
            @Override
            public void removeFirstObjectInAdapter() {
                // this is the simplest way to delete an object from the Adapter (/AdapterView)
                Log.d("LIST", "removed object!");
                try {
                    {
                        if (contactAPIs == null || contactAPIs.size() == 0) {
                            return;
                        }
                        contactAPIs.remove(0);
                        suggestedAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
            }

            @Override
            public void onRightCardExit(Object dataObject) {
            }

            // Refetching featured contacts ends in SwipeView through the SUGGUSTED_LIST callback,
            // which replaces the whole stack, including cards not yet swiped.
            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                Log.d("LIST", "notified");
                // Ask for more data here
                callFeaturedAPI();
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                View view = flingContainer.getSelectedView();
                if (view == null) return;
                if (view.findViewById(R.id.suggestedCard) == null) return;
                view.findViewById(R.id.suggestedCard).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 1f);

                view.findViewById(R.id.suggestedCard).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 1f);
            }
        });

        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // Help and custom cards are FCSuggestedCard instances and open nothing; other
                // cards open the contact's detail screen.
                if (contactAPIs.get(itemPosition) instanceof FCSuggestedCard) return;

                LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACT_DETAIL);
                LinphoneActivity.instance().callUserdetailFragment(contactAPIs.get(itemPosition), null, getActivity());
            }
        });
    }
}
