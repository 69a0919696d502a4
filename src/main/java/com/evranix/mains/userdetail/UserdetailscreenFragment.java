/*
 * Shows one contact's profile inside ContactDetailActivity. The contact comes as a parcelable from
 * the fragment arguments or saved state and is fetched again from the server on resume. The
 * Contacttype event received on the EventBus then fills the header, detail rows, audio intro
 * slider and favourite star. Favouriting, blocking and reporting send requests through APIManager
 * with this fragment as the OnApiResponse, and onResponse passes successful replies to result,
 * which updates contactAPI, the local database and the UI. The app bar offset drives header
 * visibility and fab animations, and a shared friend-status observable refreshes the online status
 * while the view exists.
 */
package com.evranix.mains.userdetail;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Target;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.qslll.library.fabs.QsJumpFab;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.adapters.AdapterType;
import com.evranix.api.APIManager;
import com.evranix.api.API_ID;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.ContactListEvent;
import com.evranix.applicationmain.Gobal;
import com.evranix.applicationmain.LinFriendStatus;
import com.evranix.database.queries.ContactQuery;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.mains.calling.CallOutgoingActivity;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.drawers.buycredit.NoCreditDialogActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.userdetail.activity.ContactDetailActivity;
import com.evranix.mains.userdetail.profilepicture.ProfilepictureDisplayFragment;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.apimodels.GetProfileNew;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.eventbus.EventbusClass;
import com.evranix.models.playbutton.ButtonMode;
import com.evranix.models.playbutton.Logger;
import com.evranix.models.playbutton.MyTwoSidedSwitch;
import com.evranix.models.playbutton.ProgressType;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.models.recording.PlaybackListener;
import com.evranix.models.recording.Player;
import com.evranix.util.ContextUtils;
import com.evranix.util.DialogAlertUtils;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.HeaderView;
import com.evranix.widgets.ProgressDialogBuilder;
import com.evranix.widgets.ProgressHUD;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UserdetailscreenFragment extends FriendzChatFragment implements Observer, AppBarLayout.OnOffsetChangedListener, View.OnClickListener, OnApiResponse, DialogInterface.OnCancelListener, OnLikeListener, Contants {
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bgheader)
    ImageView avataricon;
    @Bind(R.id.toolbar_header_view)
    HeaderView toolbarHeaderView;
    @Bind(R.id.float_header_view)
    HeaderView floatHeaderView;
    @Bind(R.id.shadow_pic)
    ImageView shadow_pic;
    @Bind(R.id.tv_blockuser)
    TextView tvBlockuser;
    @Bind(R.id.tv_shareprofile)
    TextView tvShareprofile;
    @Bind(R.id.tv_abuse)
    TextView tvAbuse;
    @Bind(R.id.txt_status)
    TextView txtStatus;
    @Bind(R.id.img_favorite)
    ImageView imgFavorite;
    @Bind(R.id.tv_ageheader)
    TextView tvAgeheader;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_genderheader)
    TextView tvGenderheader;
    @Bind(R.id.txtview_gender)
    TextView txtviewGender;
    @Bind(R.id.tv_cityheader)
    TextView tvCityheader;
    @Bind(R.id.txtview_city)
    TextView txtviewCity;
    @Bind(R.id.imageview_call)
    ImageView imageviewCall;
    @Bind(R.id.imageview_chat)
    ImageView imageviewChat;
    @Bind(R.id.tv_languageView)
    AppCompatTextView tvLanguageView;
    @Bind(R.id.tv_languageDisplay)
    AppCompatTextView tvLanguageDisplay;
    @Bind(R.id.img_option_more)
    ImageView imgOptionMore;
    @Bind(R.id.cardview_aboutMe)
    CardView cardviewAboutMe;
    @Bind(R.id.tv_aboutMe)
    TextView tvAboutMe;
    @Bind(R.id.fab_call)
    FloatingActionButton fabCall;
    @Bind(R.id.fab_sms)
    FloatingActionButton fabSms;
    @Bind(R.id.scroll)
    NestedScrollView scroll;
    @Bind(R.id.linear_about_me)
    LinearLayout linearAboutMe;
    @Bind(R.id.star_button)
    LikeButton starButton;
    @Bind(R.id.adView)
    AdView adView;
    /**
     * Receives the player's callbacks and drives the mSlider control; it must exist before
     * playButtonAction hands it to the player.
     */
    private final PlaybackListenerImpl mMediaListener = new PlaybackListenerImpl();
    /**
     * Separate call and message fabs found by id in onViewCreated; they are not ButterKnife
     * fields, so unbind does not clear them.
     */
    QsJumpFab qsJumpFab;
    QsJumpFab qsJumpFabMsg;
    LovelyStandardDialog standardDialog;
    OnApiResponse onApiResponse;
    private OnMenuItemClick menuitemClick;
    private Player mPlayer;
    private MyTwoSidedSwitch mSlider;
    /**
     * Becomes true once the contact has an audio URL and is never reset to false in this class.
     */
    boolean AudioStatus;
    private String AudioPath;
    /**
     * Last app bar position seen by onOffsetChanged; fab bounce animations restart only when this
     * changes to EXPANDED or COLLAPSED.
     */
    private State state;
    /**
     * Starts false, so the first partly collapsed offset hides the toolbar header;
     * handleToolbarTitleVisibility flips it on each change.
     */
    private boolean isHideToolbarView = false;
    private EventBus bus = EventBus.getDefault();
    ProgressDialogBuilder progressBar;
    /**
     * Guards the profile fetch in onResume: onCreateView resets it to 0 and the call fab sets it
     * to 1, so after the user taps call, later resumes do not fetch the profile again.
     */
    private int callApiCount = 0;
    /**
     * Count of how many times the buy-credits redirect in onCreateView has run, read from and
     * written to shared preferences.
     */
    private int countvalue;
    Dialog dialog;
    AdapterType adapterType;
    String name, ad_status;
    ContactDetailActivity activity;
    Bundle bundle;
    ContactAPI contactAPI;
    ProgressHUD progressHUD;
    CoordinatorLayout coordinateLayout;
    /**
     * Listener for the audio slider; only the play button does anything.
     */
    private MyTwoSidedSwitch.SwitchActionListener Listener = new MyTwoSidedSwitch.SwitchActionListener() {
        @Override
        public void rightButtonAction() {

        }

        @Override
        public void leftButtonAction() {

        }

        @Override
        public void playButtonAction() {
            // The & has lower precedence than !=, so this reads as AudioStatus and a non-null
            // path; both operands are always evaluated.
            if (AudioStatus & AudioPath != null) {
                // toggle starts or stops playback of the same path, and progress comes back
                // through mMediaListener.
                mPlayer.toggle(mMediaListener, AudioPath);
                ProfileDBFetch.getInstance().updateField();
                // The same rule is used for every analytics event here: debug builds log only if
                // the "DisableFabricEvents" preference is not set, and release builds always log.
                if (Config.debug) {
                    if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                        FirebaseEventClass.getInstance().logEvents("play.audio");
                    }

                } else {
                    FirebaseEventClass.getInstance().logEvents("play.audio");
                }
            }
        }
    };
    boolean isfavortie;

    /**
     * Opens the full-size picture screen, but only for contacts whose image URL ends in ".jpg" in
     * any letter case; other URLs and a null contact are ignored.
     */
    @OnClick(R.id.bgheader)
    @NonNull
    public void onImageclick() {
        if (contactAPI != null && contactAPI.getImage() != null && contactAPI.getImage().toLowerCase().endsWith(".jpg")) {
            if (avataricon == null) {
                return;
            }
            // The drawer fragment is switched before the new fragment starts, and only when the
            // Linphone activity exists.
            if (LinphoneActivity.isInstanciated()) {
                LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.PROFILE_PICTURE_DISPLAY);
            }
            Bundle mBundle = new Bundle();
            // The whole contact travels in the bundle under mKey_Contact, the same key getParam
            // reads.
            mBundle.putParcelable(Contants.mKey_Contact, contactAPI);
            ProfilepictureDisplayFragment.Start(getActivity(), mBundle, true);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Builds a new popup on each tap and reuses one OnMenuItemClick listener, created on the first
     * tap.
     */
    @OnClick(R.id.img_option_more)
    public void onOptionMore() {
        if (menuitemClick == null) {
            menuitemClick = new OnMenuItemClick();
        }

        PopupMenu popup = new PopupMenu(getActivity(), imgOptionMore);
        popup.setOnMenuItemClickListener(menuitemClick);
        popup.inflate(R.menu.menu_userdetail_options);
        // The block item's title follows the current block flag: isBlock 0 shows "block" and any
        // other value shows "unblock"; with no contact it keeps its title from the menu resource.
        MenuItem blockUser = popup.getMenu().findItem(R.id.menu_item_blockUser);

        if (contactAPI != null) {
            if (contactAPI.getIsBlock() == 0) {
                blockUser.setTitle(R.string.block_user);
            } else {
                blockUser.setTitle(R.string.unblock_user);
            }
        }
        popup.show();
    }

    /**
     * Shows the full-screen help overlay only the first time; the preference is written right
     * after show, so later calls skip it.
     */
    void HelpScreen() {
        if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "com.App.PREF_HELP_PROFILE")) {
            dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // any touch closes the help screen
                    dialog.dismiss();
                    return super.onTouchEvent(event);
                }
            };
            // The overlay needs no button because the onTouchEvent override closes the dialog on
            // any touch.
            dialog.setContentView(R.layout.help_screen);
            ImageView helpScreen = (ImageView) dialog.findViewById(R.id.helpScreen);
            dialog.show();
            SharedPreferencesHandler.setBooleanValues(getActivity(), "com.App.PREF_HELP_PROFILE", true);
        }

    }

    /**
     * Asks for confirmation, then sends the opposite of the current block flag; the snackbar and
     * the local flag change only when the reply reaches result.
     */
    public void onBlockDialog() {
        if (contactAPI == null) {
            return;
        }

        int mflag = contactAPI.getIsBlock();
        // mflag is read once here; the request is built from this value even if contactAPI changes
        // while the dialog is open.
        String msg_select = mflag == 0 ? getString(R.string.block_alert_text).intern() : getString(R.string.unblock_alert_text).intern();

        // displayDialog's layout must contain buttons with ids delete and cancel, which are looked
        // up below.
        final Dialog dialog = Utils.getInstance().displayDialog(msg_select, getString(R.string.yes_text).intern(), getString(R.string.cancel_text).intern(), getActivity());
        if (dialog == null) {
            return;
        }

        Button delete_button = (Button) dialog.findViewById(R.id.delete);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    progressBar.show();
                    FavoriteParam param = new FavoriteParam();
                    param.setImsiA(ProfileDBFetch.getInstance().chat_id);
                    param.setImsiB(contactAPI.chatid);
                    // Example: a contact with isBlock 0 sends flag 1 (block), and one with isBlock
                    // 1 sends flag 0 (unblock).
                    param.setFlag(mflag == 0 ? 1 : 0);
                    APIManager.callCommonAPIMethod(param, onApiResponse, API_ID.SET_BLOCK);
                } else
                    Utils.getInstance().showSnakBarwithOk(coordinateLayout, getString(R.string.error_network_unreachable));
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

    /**
     * Public entry to the same toggle the star button uses.
     */
    public void onSetFavourite() {
        callFarvoriteAPI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        this.setHasOptionsMenu(true);
        Utils.e("", "-- onViewStateRestored --" + savedInstanceState);

    }

    /**
     * Saves the contact under key_contact_bundle so onActivityCreated can read it back from
     * savedInstanceState through getParam.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (contactAPI != null) {
            outState.putParcelable(getString(R.string.key_contact_bundle), contactAPI);
        }
        Utils.e("", "-- onsave --");
    }

    /**
     * Only case is layout_blockUser, and it does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_blockUser:
                break;
        }
    }

    /**
     * The arguments are kept in bundle because getParam reads contactAPI from that field, not from
     * getArguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);


        if (getArguments() != null) {
            bundle = getArguments();
        }

    }

    /**
     * Uses the parent class's start helper to put a new instance in fragmentContainer, pushing it
     * on the back stack when addstack is true.
     */
    public static void Start(FragmentActivity fragmentActivity, Bundle Bundle, boolean addstack) {
        start(fragmentActivity, new UserdetailscreenFragment(), Bundle, R.id.fragmentContainer, addstack);
    }

    /**
     * Handles the record-audio request made by PermissionRecordAudio with request code 234; other
     * codes go straight to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 234:
                // An empty result array means the request was interrupted, and it is left
                // unhandled.
                if (grantResults != null && grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Clearing the preference means later requests show the system prompt
                        // again instead of the settings explanation.
                        SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // rationale can still be shown: explain and ask again
                        if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                            Utils.getInstance().showDialogOK(getActivity(), "Permission necessary", "Without this permission, the app is unable to access audio", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            PermissionRecordAudio();
                                            break;
                                    }
                                }
                            });
                        } else {
                            // permission denied with "never ask again" checked
                            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", true);
                        }
                    }
                }
                break;
        }

        // The superclass is called after the local handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true only if RECORD_AUDIO is already granted. Otherwise it asks for it, or explains
     * how to grant it in settings if the user chose never to be asked, and returns false. So the
     * first tap on call only asks, and the user must tap again after granting.
     */
    boolean PermissionRecordAudio() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The preference is true only after a denial with no rationale, set in
            // onRequestPermissionsResult; then the system prompt would not appear, so the settings
            // text is shown instead.
            if (SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission")) {
                Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
            } else {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 234);
            }
        } else {
            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
            return true; //permission granted
        }
        return false;
    }

    /**
     * Inflates the layout and sets up the progress dialog and ad banner; the remaining views are
     * bound later in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Crashlytics and Answers are started on each view creation.
        Fabric.with(getActivity(), new Crashlytics(), new Answers());
        View mView = inflater.inflate(R.layout.userdetailscreen, null);
        // Reset so that the next onResume fetches the profile again.
        callApiCount = 0;
        progressBar = new ProgressDialogBuilder(getActivity());
        progressBar.setMessage(R.string.loading, true);
        adView = (AdView) mView.findViewById(R.id.adView);
        ad_status = SharedPreferencesHandler.getStringValues(getActivity(), "adStatus");
        // An "adStatus" preference of "0" removes the banner from the layout; any other value
        // loads an ad.
        if (!ad_status.equalsIgnoreCase("0")) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        countvalue = SharedPreferencesHandler.getIntValues(getActivity(), "countvalue");
        String iso = SharedPreferencesHandler.getStringValues(getActivity(), "countryIso");
        // The country code from ContextUtils wins over the saved "countryIso" unless it is empty
        // or the text "null".
        if (!(ContextUtils.getCountryCode().equalsIgnoreCase("null")) && !(ContextUtils.getCountryCode().equalsIgnoreCase(""))) {
            iso = ContextUtils.getCountryCode();
        }

        Log.e("countvalue", "" + countvalue);
        Log.e("operator ", Utils.getInstance().getNetworkOperator());
        Log.e("operator Name ", Utils.getInstance().getNetworkOperatorName());
        Log.e("country ", iso);
        // on the first launches in Kenya on this operator, open the buy credits screen
        if (countvalue <= 1) {
            // Each redirect adds one to the counter, so starting from 0 it runs twice (0 to 1,
            // then 1 to 2) and never again. It finishes the host activity and opens the drawer
            // activity instead.
            if (iso.equals("KE") && Utils.getInstance().getNetworkOperator().equals("63903")) {
                SharedPreferencesHandler.setIntValues(getActivity(), "countvalue", countvalue + 1);
                if (LinphoneActivity.isInstanciated()) {
                    LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.BUY_CREDITS);
                }
                Intent intent = new Intent(this.getContext(), DrawerActivityClass.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                Log.e("getshareedvalue", "" + SharedPreferencesHandler.getIntValues(getActivity(), "countvalue"));
            }
        }
        return mView;
    }

    /**
     * Binding must come first: every later step here uses bound fields or views found by id in
     * this view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The fabs get their icon and a green tint here instead of from the layout.
        qsJumpFab = (QsJumpFab) view.findViewById(R.id.fab_call_QsJumpFab);  //call fab
        qsJumpFabMsg = (QsJumpFab) view.findViewById(R.id.fab_msg_QsJumpFab);  //msg fab
        qsJumpFab.setImageResource(R.drawable.userdetail_phone);
        qsJumpFabMsg.setImageResource(R.drawable.userdetail_chat);
        qsJumpFab.setBackgroundTintColor(Color.parseColor("#4caf50"));
        qsJumpFabMsg.setBackgroundTintColor(Color.parseColor("#4caf50"));
        // Call flow: a zero balance opens the no-credit screen; a userType 1 contact is dialled
        // through the phone's dialer; any other contact is called in the app, through a status
        // check if not active, or straight away if active.
        qsJumpFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Set before any check, so even a call attempt that goes no further stops
                    // later resumes from fetching the profile.
                    callApiCount = 1;
                    Log.e("User Call Status", "" + contactAPI.getUser_status());
                    if (contactAPI == null) {
                        return;
                    }

                    if (SharedPreferencesHandler.getSharedPreferences(getActivity()) != null) {
                        // The balance is checked by comparing the whole stored text with this
                        // exact phrase; any other wording counts as having credit.
                        if (SharedPreferencesHandler.getBalance().equalsIgnoreCase("Balance FC mins = 0 , Add now!!")) {
                            Intent nocredit_intent = new Intent(getActivity(), NoCreditDialogActivity.class);
                            startActivity(nocredit_intent);
                            return;
                        }
                    }

                    if (contactAPI.getUserType() == 1) {
                        try {
                            List<String> shortCodeType = new ArrayList<>();
                            // With a short code list, the number dialled is the first code
                            // followed by the chat id, for example a code "12" and chat id "345"
                            // give "12345"; with no codes the stored mobile number is used.
                            shortCodeType = Utils.stringToList(Utils.getInstance().getShortCodeType());

                            if (shortCodeType != null && shortCodeType.size() > 0) {
                                if (contactAPI.getChatid() != null) {
                                    Utils.openDialer(getActivity(), shortCodeType.get(0) + contactAPI.getChatid());
                                } else {
                                    Toast.makeText(getActivity(), "Not valid mobile number", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                if (contactAPI.getMobile() != null) {
                                    Utils.openDialer(getActivity(), contactAPI.getMobile());
                                } else {
                                    Toast.makeText(getActivity(), "Not valid mobile number", Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A contact not active for calls is passed to
                        // LinphoneActivity.checkUserStatus, which needs the network and the audio
                        // permission, and this path always returns without starting a call.
                        if (!Utils.IsActiveForCall(contactAPI.getUser_status())) {
                            if (LinphoneActivity.isInstanciated()) {
                                if (Utils.isNetworkAvailable(getActivity()) && contactAPI != null) {
                                    if (PermissionRecordAudio()) {
                                        LinphoneActivity.instance().checkUserStatus(contactAPI);
                                    }
                                } else
                                    Utils.getInstance().showSnakBarwithOk(coordinateLayout, getString(R.string.error_network_unreachable));
                            }
                            return;
                        }

                        if (PermissionRecordAudio()) {
                            // The detail activity is finished before CallOutgoingActivity starts,
                            // so going back from the call does not return here.
                            getActivity().finish();
                            String Image = "";
                            // Image URLs containing this address are sent as an empty string, the
                            // same test setContactdetails uses before loading the picture.
                            if (contactAPI.getImage() != null && !contactAPI.getImage().contains("203.0.113.10")) {
                                Image = contactAPI.getImage();
                            }
                            Intent call_intent = new Intent(getActivity(), CallOutgoingActivity.class);
                            call_intent.putExtra("chatId", contactAPI.chatid);
                            call_intent.putExtra("userName", contactAPI.getName());
                            call_intent.putExtra("userImage", Image);
                            call_intent.putExtra("userIGender", contactAPI.getGender());
                            call_intent.putExtra("image", "");
                            getActivity().startActivity(call_intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The message fab opens chat only for contacts whose status allows messages, and only
        // through an existing LinphoneActivity.
        qsJumpFabMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactAPI == null) {
                    return;
                }

                if (!Utils.IsActiveForMsg(contactAPI.getUser_status())) {
                    Toast.makeText(getActivity(), getString(R.string.NotAvailableForMSg), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (contactAPI != null && LinphoneActivity.isInstanciated()) {
                    LinphoneActivity.instance().displayChatFragment(contactAPI.chatid, contactAPI.getName(), contactAPI.getImage(), null);
                }
            }
        });
        // start(-1) starts the fab animation; onOffsetChanged starts it again when the app bar
        // fully expands or collapses.
        qsJumpFabMsg.start(-1);
        qsJumpFab.start(-1);
        Utils.e("", "onViewCreated Createdy " + savedInstanceState);
        init();
        // Player is a shared instance; onDestroyView stops it if it is still playing.
        mPlayer = Player.getInstance();
        mSlider = (MyTwoSidedSwitch) view.findViewById(R.id.pintro_media_player_switch);
        mSlider.setSwitchActionListener(Listener);
        Utils.e("", "onCreateView Createdy " + savedInstanceState);
        // Snackbars use the coordinator from ContactDetailActivity; it stays null if that activity
        // has no instance.
        if (ContactDetailActivity.isInstanciated()) {
            coordinateLayout = ContactDetailActivity.instance().getContactdetailCoordinator();
        }

        // Observes friend status changes through update; the observer is removed in onDestroyView,
        // so updates never reach a destroyed view.
        Gobal.getInstance().getLinphoneFriendStatus().addObserver(this);
    }

    /**
     * Reads the contact from the arguments, or from savedInstanceState after recreation, then
     * records a profile view.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first call uses the bundle from the arguments; a non-null savedInstanceState
        // replaces it before reading again.
        getParam();
        Utils.e("", "onActivity Createdy " + savedInstanceState);

        if (savedInstanceState != null) {
            this.bundle = savedInstanceState;
            getParam();
        } else {
            getParam();
        }
        // Contacts opened from the favourites list do not send a profile view request.
        if (contactAPI != null) {
            if (contactAPI.getAdapterType() != AdapterType.FAVORITE) {
                checkProfileReview();
            }
        }
    }

    /**
     * Fire-and-forget: with no network nothing is sent, and onResponse and onFailure ignore
     * REVIEW_OTHER_PROFILE replies.
     */
    private void checkProfileReview() {
        if (Utils.isNetworkAvailable(getActivity())) {
            FavoriteParam param = new FavoriteParam();
            param.setImsiA(ProfileDBFetch.getInstance().chat_id);
            param.setImsiB(contactAPI.chatid);
            APIManager.callCommonAPIMethod(param, onApiResponse, API_ID.REVIEW_OTHER_PROFILE);
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses bound views.
     */
    private void init() {
        onApiResponse = this;
        // The host must be a ContactDetailActivity, otherwise this cast throws.
        activity = (ContactDetailActivity) getActivity();

        if (ContactDetailActivity.isInstanciated()) {
            activity.enableBacktoolBar(toolbar);
        }

        Utils.getInstance().setTextviewTypeface(txtviewCity);
        Utils.getInstance().setTextviewTypeface(txtStatus);
        Utils.getInstance().setTextviewTypeface(txtviewGender);
        Utils.getInstance().setTextviewTypeface(tvAbuse);
        Utils.getInstance().setTextviewTypeface(tvLanguageView);
        Utils.getInstance().setTextviewTypeface(tvLanguageDisplay);
        Utils.getInstance().setTextviewTypeface(tvAge);
        Utils.getInstance().setTextviewTypeface(tvAgeheader);
        Utils.getInstance().setTextviewTypeface(tvGenderheader);
        Utils.getInstance().setTextviewTypeface(tvCityheader);

        // The collapsing toolbar's title is turned off because the two HeaderView fields show the
        // name.
        collapsingToolbar.setTitle("");
        collapsingToolbar.setTitleEnabled(false);

        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // From here on onOffsetChanged is called on every scroll of the app bar.
        appBarLayout.addOnOffsetChangedListener(this);

        starButton.setOnLikeListener(this);

    }

    /**
     * Shrinks a visible fab to nothing about its translated pivot, then makes it INVISIBLE; an
     * already hidden fab only gets its visibility set.
     */
    @SuppressLint("RestrictedApi")
    public void hide(FloatingActionButton fab) {
        if (fab.getVisibility() == View.VISIBLE) {
            float center_x = fab.getPivotX() + fab.getTranslationX();
            float center_y = fab.getPivotY() + fab.getTranslationY();

            // The pivot adds the translation, so a fab moved by translation still shrinks toward
            // its visible centre.
            ScaleAnimation fade_out = new ScaleAnimation(1f, 0f, 1f, 0f, center_x, center_y);
            fade_out.setDuration(getResources().getInteger(R.integer.duration_fade_out));
            fade_out.setInterpolator(getInterpolator());
            fab.startAnimation(fade_out);
        }
        fab.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the fab at its laid-out position, with no translation.
     */
    public void show(FloatingActionButton fab) {
        show(0, 0, fab);
    }

    /**
     * Moves the fab by the given translation and, if it was not visible, grows it from scale 0 to
     * 1.
     */
    @SuppressLint("RestrictedApi")
    public void show(float translationX, float translationY, FloatingActionButton fab) {
        fab.setTranslationX(translationX);
        fab.setTranslationY(translationY);

        if (fab.getVisibility() != View.VISIBLE) {
            float pivot_x = fab.getPivotX() + translationX;
            float pivot_y = fab.getPivotY() + translationY;

            ScaleAnimation animation;

            // When either pivot value is 0 the animation grows from the fab's own centre instead,
            // for example a pivot of (0, 28) uses (50%, 50%).
            if (pivot_x != 0 && pivot_y != 0) {
                animation = new ScaleAnimation(0f, 1f, 0f, 1f, pivot_x, pivot_y);
            } else {
                animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            animation.setDuration(getResources().getInteger(R.integer.duration_fade_in));
            animation.setInterpolator(getInterpolator());
            fab.startAnimation(animation);
        }
        fab.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by both the grow and shrink animations.
     */
    private Interpolator getInterpolator() {
        return AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.decelerate_cubic);
    }

    /**
     * Replaces the bundle read by getParam; it must be called before onActivityCreated to take
     * effect.
     */
    public void setCustomArgument(Bundle argument) {
        this.bundle = argument;
    }

    /**
     * Reads contactAPI from bundle and shows a gender placeholder until the real picture loads;
     * with no bundle contactAPI is left as it was.
     */
    public void getParam() {
        if (this.bundle != null) {
            // mKey_Contact is used when set, otherwise the key_contact_bundle string.
            String mkey = mKey_Contact == null ? getString(R.string.key_contact_bundle) : mKey_Contact;
            contactAPI = (ContactAPI) bundle.getParcelable(mkey);
            if (contactAPI != null) {
                // Without a gender the placeholder is left as it is.
                if (contactAPI.getGender() == null)
                    return;
                String gender = contactAPI.getGender();
                try {
                    // Only "m" in any letter case gives the male placeholder; every other value
                    // gives the female one.
                    if (gender.equalsIgnoreCase("m"))
                        avataricon.setImageResource(R.drawable.ic_male_unselect_p);
                    else if (!gender.equalsIgnoreCase("m")) {
                        avataricon.setImageResource(R.drawable.ic_female_unselect_p);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the whole screen from a fetched contact and adopts it as contactAPI; a null contact
     * only shows an error snackbar.
     */
    @SuppressLint("RestrictedApi")
    void setContactdetails(ContactAPI apI) {
        if (apI != null) {

            this.contactAPI = apI;
            name = contactAPI.getName();
            // Any non-zero fFlag counts as favourite.
            isfavortie = contactAPI.getFFlag() != 0;
            floatHeaderView.bindTo(name);
            // A login value of exactly 1 marks the contact as logged in, and both headers show it.
            boolean isLinphoneActive = contactAPI.getLogin() == 1;

            if (toolbarHeaderView != null) {
                toolbarHeaderView.bindTo(name, isLinphoneActive, contactAPI.getUser_status());
            }
            if (floatHeaderView != null) {
                floatHeaderView.bindTo(name, isLinphoneActive, contactAPI.getUser_status());
            }
            // hide the about section when the tagline is empty or the text "null"
            if (!TextUtils.isEmpty(contactAPI.getTagline()) && !contactAPI.getTagline().equalsIgnoreCase("null")) {
                if (linearAboutMe != null) {
                    linearAboutMe.setVisibility(View.VISIBLE);
                }
                tvAboutMe.setText(getString(R.string.status_text));
                txtStatus.setText(emptyNullCheck(contactAPI.getTagline()));
            } else {
                if (linearAboutMe != null) {
                    linearAboutMe.setVisibility(View.GONE);
                }
            }
            // Each value goes through emptyNullCheck, so missing data shows "-".
            txtviewCity.setText(emptyNullCheck(contactAPI.getCity()));
            // Commas in the language list get a space after them, for example "en,fr" becomes "en,
            // fr".
            tvLanguageDisplay.setText(emptyNullCheck(contactAPI.getKnownLanguage()).replaceAll(",", ", "));
            txtviewGender.setText(emptyNullCheck(getString(R.string.age_gender_text, contactAPI.getFullGender())));
            tvAge.setText(emptyNullCheck(contactAPI.getAge()));
            if (contactAPI.getImage() != null && !contactAPI.getImage().contains("203.0.113.10"))
            {
                // The URL is stored as the view's tag, so the same picture is not loaded again on
                // a repeat refresh, and the palette colour is worked out from it when it loads.
                if (avataricon.getTag() == null || !avataricon.getTag().toString().equals(String.valueOf(contactAPI.getImage()))) {
                    avataricon.setTag(String.valueOf(contactAPI.getImage()));
                    Utils.PaletteColorloading paletteColorloading = Utils.getInstance().getPaletteColorloadingOBJ(Target.DARK_VIBRANT);
                    paletteColorloading.setMactivity(getActivity());
                    Utils.getInstance().setUserPicture(avataricon, contactAPI.getGender(), contactAPI.getImage(), paletteColorloading);
                }
            }

            try {
                // The fetched contact is also written to the local database; a failure here is
                // logged and ignored.
                ContactQuery.instance().addContacttoDB(apI);
            } catch (Exception e) {
                Log.d("FriendzChat", "Error");
            }

            AudioPath = contactAPI.getAudioUrl();

            if (AudioPath != null) {
                AudioStatus = true;
            }
            // The slider is shown only when there is an audio URL.
            if (AudioStatus & AudioPath != null) {
                mSlider.setVisibility(View.VISIBLE);
            } else {
                mSlider.setVisibility(View.GONE);
            }

            // The star and star icon are then set from isfavortie on the UI thread.
            updateFavoriteUI();
            // The call fab bounces for 1000 ms and the message fab for 750 ms, so they finish at
            // different times.
            animation(fabCall, 1000);
            animation(fabSms, 750);
            fabCall.setVisibility(View.VISIBLE);
            fabSms.setVisibility(View.VISIBLE);

        } else {
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.response_unsuccessful_try));
        }
        // no call button for this chat id
        if(apI.chatid.contains("4000000328")){
            // The call fab is hidden for a chat id containing this value.
            qsJumpFab.setVisibility(View.GONE);
        }
    }

    /**
     * Bounces the target's scaleY from 0 to 1.
     */
    private void animation(Object object, int duration) {
        ObjectAnimator animates = ObjectAnimator.ofFloat(object, "scaleY", 0, 1);
        // Two repeats mean three runs, so the call fab takes 3000 ms in total.
        animates.setRepeatCount(2);
        animates.setDuration(duration);
        animates.setInterpolator(new BounceInterpolator());
        animates.start();
    }

    /**
     * Asks the server for the full profile; this call passes no listener, and a Contacttype event
     * is handled in onEventBus.
     */
    private void call_api() {
        if (Utils.isNetworkAvailable(getActivity())) {
            if (contactAPI == null || contactAPI.chatid == null) {
                return;
            }
            progressBar.show();
            GetProfileNew gpn = new GetProfileNew();
            // The id sent is the trimmed chat id, a dash, and this device's subscriber id, for
            // example "123 " and "456" give "123-456".
            gpn.setImsi(contactAPI.chatid.trim() + "-" + Utils.getInstance().getSubcriberID());
            gpn.setFlag(true);
            APIManager.getSingleContactDetail(gpn);
        }
    }

    /**
     * Turns missing values into "-": null, empty, and "0" or "null" with surrounding spaces
     * ignored; any other text comes back unchanged.
     */
    private String emptyNullCheck(String s) {
        // empty, "0" and "null" are shown as "-"
        if (TextUtils.isEmpty(s))
            return "-";
        if (s.trim().equalsIgnoreCase("0") || s.trim().equalsIgnoreCase("null"))
            return "-";
        return s;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The favorite_menu item is used as a share action: it is always in the action bar with the
     * share icon and title.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.user_detail_menu, menu);
            MenuItem shareItem = menu.findItem(R.id.favorite_menu);
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share);
            shareItem.setTitle(getString(R.string.share));
            super.onCreateOptionsMenu(menu, inflater);
        } catch (Exception e) {
            Crashlytics.log(" User detail screen Menu exception "+e.getMessage());
        }

    }

    /**
     * Every item returns true, so this fragment handles all option selections; only favorite_menu
     * does anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite_menu) {
            // Without a contact name the share text is empty.
            String share_text = contactAPI != null && contactAPI.getName() != null ? String.format(getString(R.string.share_otherprofile_text), contactAPI.getName()) : "";
            Intent sendIntent = new Intent();
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_to)));
        }
        return true;
    }

    /**
     * greenrobot EventBus throws if the same subscriber is registered twice, and the catch covers
     * that case.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters, so a resume without a stop registers again here.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        // Fetches the profile on every resume until the call fab has been used.
        if (callApiCount == 0) {
            call_api();
        }
    }

    /**
     * Records the menu selection in LinphoneActivity, then stops receiving events until the next
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Writes the contact into the argument bundle, so it is read back from there if the view
        // is created again.
        onSaveInstanceState(bundle);
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().selectMenu(FragmentsAvailable.CONTACT_DETAIL);
        }
        bus.unregister(this);
    }

    /**
     * Closes the progress dialog, because an API reply may never dismiss it once the fragment is
     * not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

    /**
     * Cleans up in the opposite order of setup: status bar colour, view fields, the player, the
     * status observer and the playback listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Gobal's context is used for the colour because the fragment's own context may not be
        // usable during teardown.
        setStatusBarColor(ContextCompat.getColor(Gobal.getContext(), R.color.colorPrimaryDark));
        ButterKnife.unbind(this);
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        // Must match the addObserver in onViewCreated, or update would run against views that
        // unbind has set to null.
        Gobal.getInstance().getLinphoneFriendStatus().deleteObserver(this);
        mMediaListener.disconnect();
    }


    /**
     * Called on each app bar move. offset 0 is fully expanded, and an offset whose size reaches
     * the scroll range is fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The fab animations restart only on entering EXPANDED or COLLAPSED, not on every offset
        // while already in that state.
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                qsJumpFab.start(-1);
                qsJumpFabMsg.start(-1);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                qsJumpFab.start(-1);
                qsJumpFabMsg.start(-1);
            }
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Example: offset -150 with a range of 300 gives 0.5, so the toolbar header is hidden;
        // offset -300 gives 1.0 and shows it.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * Shows the toolbar header only when fully collapsed and hides it otherwise; the flag makes
     * each change happen once rather than on every offset.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage == 1f && isHideToolbarView) {
            if (toolbarHeaderView != null) {
                toolbarHeaderView.setVisibility(View.VISIBLE);
            }
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {
            if (toolbarHeaderView != null) {
                toolbarHeaderView.setVisibility(View.GONE);
            }
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * Handles replies for SET_FAVORITE, SET_BLOCK, REPORT_ABUSE and REVIEW_OTHER_PROFILE made with
     * this fragment as the listener.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID api_id) {
        // Profile view replies are ignored before anything else, so they never close the progress
        // dialog that another request opened.
        switch (api_id) {
            case REVIEW_OTHER_PROFILE:
                return;
        }

        //handle error if fragment view can't exist
        if (!isVisible()) {
            return;
        }

        // Reached only while the fragment is visible, so the dialog is closed after every other
        // reply, successful or not.
        if (progressBar != null) {
            progressBar.dismiss();
        }
        if (response.isSuccessful()) {
            // Favourite replies are a JSON array whose first object holds "flag" and "response". A
            // reply that is neither the success nor the failure text changes nothing, and a bad
            // JSON body is only logged.
            if (api_id == API_ID.SET_FAVORITE) {
                try {
                    JSONArray jsonArray = new JSONArray(Utils.getInstance().getParseString(response.body()));
                    JSONObject jsonobject = jsonArray.getJSONObject(0);
                    // flag is the favourite state returned by the server: 1 marks the contact as
                    // favourite, 0 does not.
                    int flag = Integer.parseInt(jsonobject.getString("flag").trim());
                    String responsetxt = jsonobject.getString("response");
                    if (responsetxt.equalsIgnoreCase(getString(com.evranix.R.string.success_text))) {
                        result(1, api_id, flag);
                    } else if (responsetxt.equalsIgnoreCase(getString(com.evranix.R.string.failure_text))) {
                        result(0, api_id, flag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Other requests succeed only if the body is the single word "success" in any
                // letter case, and then reach result with flag -1.
                String result = Utils.getInstance().getParseString(response.body());
                if (result.equalsIgnoreCase("success")) {
                    result(1, api_id, -1);
                } else {
                    // This branch is never reached for SET_FAVORITE, since that id is handled
                    // above.
                    if (api_id == API_ID.SET_FAVORITE) {
                        updateFavoriteUI();
                    }
                    if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
                        Utils.showToast(getString(R.string.response_error));
                }
            }
        } else {
            Utils.e("", "failure " + api_id.name());
            // A failed favourite request puts the star back to match isfavortie, undoing the
            // change the tap made.
            if (api_id == API_ID.SET_FAVORITE) {
                updateFavoriteUI();
            }
            if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
                Utils.showToast(getString(com.evranix.R.string.response_error));
        }
    }

    /**
     * Unlike onResponse, the visibility test comes first here, so even profile view failures end
     * here while the fragment is hidden.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t, API_ID api_id) {
        //handle error if fragment view can't exist
        if (!isVisible()) {
            return;
        }

        switch (api_id) {
            case REVIEW_OTHER_PROFILE:
                return;
        }
        if (progressBar != null) {
            progressBar.dismiss();
        }
        if (Config.debug && SharedPreferencesHandler.getBooleanValues(getActivity(), "EnableNetworkToast"))
            Utils.showToast(getString(com.evranix.R.string.response_error));
    }

    /**
     * respone 1 means success and 0 means the server reported failure; flag is the server's
     * favourite state, or -1 when there is none.
     */
    private void result(int respone, API_ID api_id, int flag) {

        switch (respone) {
            case 1:
                // Every success case shows its own snackbar.
                switch (api_id) {

                    case SET_FAVORITE:
                        try {
                            // The new favourite state comes from the server's flag, not from the
                            // request just sent.
                            if (flag == 1) {
                                isfavortie = true;
                                ProfileDBFetch.getInstance().updateField();
                                if (Config.debug) {
                                    if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                                        FirebaseEventClass.getInstance().logEvents("add.fav");
                                    }

                                } else {
                                    FirebaseEventClass.getInstance().logEvents("add.fav");
                                }
                                // These snackbars use the coordinator from
                                // ContactDetailActivity.instance(), so a missing instance ends in
                                // the catch, and the star is still refreshed in finally.
                                Utils.getInstance().showSnakBar(ContactDetailActivity.instance().getContactdetailCoordinator(), getString(R.string.response_favorite_success));
                            } else {
                                isfavortie = false;
                                Utils.getInstance().showSnakBar(ContactDetailActivity.instance().getContactdetailCoordinator(), getString(R.string.response_unfavorite_text));
                            }
                            // Saving fFlag lets the next callFarvoriteAPI send the opposite state.
                            contactAPI.setFFlag(isfavortie ? (1) : 0);
                            ContactQuery.instance().addContacttoDB(contactAPI);
                        } catch (Exception e) {
                            Utils.e("Set Favorite " + e.getMessage());
                            Crashlytics.logException(e.getCause());
                        } finally {
                            // In finally, so the star matches isfavortie even if something above
                            // threw.
                            updateFavoriteUI();
                        }
                        break;
                    // The contact is written to the block table before its flag changes; the
                    // synchronized block keeps these DB steps from two results from overlapping.
                    case SET_BLOCK:
                        synchronized (this) {
                            DBClass.onStaticOpen(getActivity());
                            DBClass.getObj().insertBlockUser(contactAPI);
                            DBClass.onStaticClose();
                            if (contactAPI != null) {
                                // The message follows the flag from before the request. For
                                // example, isBlock 0 means the block just succeeded, then the flag
                                // flips to 1.
                                switch (contactAPI.isBlock) {
                                    case 0:
                                        Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.response_block_successfully));
                                        ProfileDBFetch.getInstance().updateField();
                                        if (Config.debug) {
                                            if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                                                FirebaseEventClass.getInstance().logEvents("block");
                                            }
                                        } else {
                                            FirebaseEventClass.getInstance().logEvents("block");
                                        }
                                        break;

                                    case 1:
                                        Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.response_unblock_successfully));
                                        break;
                                }


                                // Flipping here keeps the popup title and the next block request
                                // in step with the server.
                                contactAPI.setIsBlock(contactAPI.getIsBlock() == 0 ? 1 : 0);
                            }

                            break;
                        }
                    // The break inside the synchronized block leaves the switch, so SET_BLOCK does
                    // not fall through to REPORT_ABUSE.
                    case REPORT_ABUSE:
                        Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.report_abuse_success));
                        break;

                }
                break;
            case 0:
                // On reported failure the server's flag is kept as the truth, and a
                // ContactListEvent is posted so the contact lists update their copy.
                switch (api_id) {
                    case SET_FAVORITE:
                        try {
                            if (flag == 0) {
                                isfavortie = false;
                                if (contactAPI != null) {
                                    contactAPI.setFFlag(flag);
                                }
                                Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.response_unfavorite_failure));
                            } else if (flag == 1) {
                                isfavortie = true;
                                if (contactAPI != null) {
                                    contactAPI.setFFlag(flag);
                                }
                                Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.response_favorite_failure));
                            }
                            // A null contactAPI makes this throw, which skips the event; the star
                            // is still refreshed in finally.
                            ContactListEvent event = new ContactListEvent();
                            event.setAdapterType(contactAPI.getAdapterType());
                            event.setApi_id(API_ID.SET_FAVORITE);
                            event.setContactAPI(contactAPI);
                            bus.post(event);
                        } catch (Exception e) {
                            Crashlytics.logException(e.getCause());
                        } finally {
                            updateFavoriteUI();
                        }
                        break;
                    case REPORT_ABUSE:
                        Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.report_abuse_failure));
                        break;
                }
                break;
        }

    }


    /**
     * Asks the user to confirm, then sends REPORT_ABUSE with the reason; the result snackbar comes
     * from result.
     */
    private void callReportAbuseDialog(final String reason) {


        standardDialog = DialogAlertUtils.getInstance()
                .showStandardDialog(getActivity(), R.drawable.notification_icon_small, getString(R.string.report_abuse), getString(R.string.report_abuse_message), false);

        standardDialog.setPositiveButton(getString(R.string.confirm_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                standardDialog.dismiss();
                // The dialog is dismissed before the network check, so going offline only shows a
                // snackbar and the report is lost.
                if (Utils.isNetworkAvailable(getActivity())) {
                    progressBar.show();
                    FavoriteParam param = new FavoriteParam();
                    ProfileDBFetch.getInstance().updateField();
                    // Missing ids are sent as empty strings instead of null.
                    if (ProfileDBFetch.getInstance().chat_id != null) {
                        param.setImsiA(ProfileDBFetch.getInstance().chat_id);
                    } else param.setImsiA("");
                    if (contactAPI != null && contactAPI.chatid != null) {
                        param.setImsiB(contactAPI.chatid);
                    } else param.setImsiB("");
                    // flag 1 marks the report itself; the reason text says why.
                    param.setFlag(1);
                    param.setReason(reason);

                    APIManager.callCommonAPIMethod(param, onApiResponse, API_ID.REPORT_ABUSE);
                } else
                    Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
            }
        });
        standardDialog.setNegativeButton(getString(R.string.cancel_text), null);
        standardDialog.show();

    }


    /**
     * Skipped once unbind has set starButton to null. Otherwise the work is posted to the UI
     * thread, since it may be called from network callbacks.
     */
    private void updateFavoriteUI() {
        if (starButton != null) {
            // getActivity() must be non-null here; the runnable holds the fragment weakly, so a
            // pending post does not keep it alive.
            getActivity().runOnUiThread(new MyRunnable(this));
        }
    }

    /**
     * Receives server results posted on the default bus; only Contacttype events are handled, and
     * only while the fragment is resumed.
     */
    @Subscribe
    public void onEventBus(final EventbusClass _object) {
        if (_object == null) {
            return;
        }
        // Events that arrive before resume or after pause are dropped; the next onResume fetches
        // again if callApiCount is still 0.
        if (!isResumed()) {
            return;
        }
        switch (_object.getBusType()) {
            case Contacttype:
                if (progressBar != null) {
                    progressBar.dismiss();
                }

                // keep the favourite flag when opened from the favourites list
                int isFavourite = -1;
                // contactAPI must already be set from the arguments; a FAVORITE entry keeps its
                // local fFlag so the fetched copy does not overwrite it.
                if (contactAPI.getAdapterType() == AdapterType.FAVORITE) {
                    isFavourite = contactAPI.getFFlag();
                }

                ContactAPI apI = _object.getContactAPI();
                if (apI != null) {
                    // Example: opened from favourites with fFlag 1, the fetched contact gets fFlag
                    // 1 whatever the server returned.
                    if (isFavourite != -1) {
                        apI.setFFlag(isFavourite);
                        apI.setAdapterType(AdapterType.FAVORITE);
                    }

                    // Copies the current adapter type onto the new contact, so the list the screen
                    // was opened from is kept.
                    apI.adapterType = this.contactAPI.adapterType;
                    // The details are applied on the UI thread through a runnable that holds the
                    // fragment weakly.
                    getActivity().runOnUiThread(new MyUserDetailRunnable(this, apI));
                }
                break;
        }
    }

    /**
     * Runs on the UI thread; any exception while filling the screen is only logged.
     */
    void updateContactDetails(ContactAPI contactAPI) {

        try {
            setContactdetails(contactAPI);
            // Publishes the contact's status to the shared friend-status observable; update
            // receives it as well.
            Gobal.getInstance().getLinphoneFriendStatus().addStatus(contactAPI.chatid, contactAPI.getUser_status());
        } catch (Exception e) {
            Log.d("FriendzChat", "Error");
        }

    }

    /**
     * Called when the shared friend status changes; arg must be a LinFriendStatus, or the cast
     * throws.
     */
    @Override
    public void update(Observable o, Object arg) {
        LinFriendStatus linFriendStatus = (LinFriendStatus) arg;
        if (!isVisible()) {
            return;
        }
        if (contactAPI == null || contactAPI.chatid == null) {
            return;
        }

        // Chat ids are compared after trimming our own id and ignoring letter case; only our
        // contact's status reaches the floating header.
        if (contactAPI.chatid.trim().equalsIgnoreCase(linFriendStatus.getChatID())) {
            floatHeaderView.bindTo(name, linFriendStatus.getStatus());
        }
    }

    void isFriend() {
    }

    /**
     * Window.setStatusBarColor exists only from Lollipop on; older devices keep their colour.
     */
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Both liked and unLiked send the same toggle, based on the stored fFlag and not on the
     * button's new state.
     */
    @Override
    public void liked(LikeButton likeButton) {
        callFarvoriteAPI();
    }

    /**
     * Logs "remove.fav" here; "add.fav" is logged only after the server confirms.
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        if (Config.debug) {
            if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                FirebaseEventClass.getInstance().logEvents("remove.fav");
            }

        } else {
            FirebaseEventClass.getInstance().logEvents("remove.fav");
        }
        callFarvoriteAPI();
    }

    /**
     * Toggles the favourite on the server; offline shows a snackbar, and with no contact nothing
     * happens.
     */
    private void callFarvoriteAPI() {
        if (Utils.isNetworkAvailable(getActivity())) {
            if (contactAPI == null) {
                return;
            }
            progressBar.show();
            FavoriteParam param = new FavoriteParam();
            param.setImsiA(ProfileDBFetch.getInstance().chat_id);
            param.setImsiB(contactAPI.chatid);
            // Example: fFlag 0 sends 1 to add, and any other value sends 0 to remove.
            param.setFlag(contactAPI.getFFlag() == 0 ? 1 : 0);
            APIManager.callCommonAPIMethod(param, onApiResponse, API_ID.SET_FAVORITE);
        } else {
            Utils.getInstance().showSnakBar(coordinateLayout, getString(R.string.error_network_unreachable));
        }
    }

    /**
     * Lists the report reasons from menu_flag_actions; which is the chosen item's id.
     */
    private void openBottomSheet() {
        new BottomSheet.Builder(getActivity(), R.style.BottomSheet_Dialog).title(getString(R.string.flag_as_inappropriate)).sheet(R.menu.menu_flag_actions).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String reason = null;
                // The first three items map to fixed reason strings and go straight to
                // confirmation; the fourth asks for free text instead.
                switch (which) {
                    case R.id.menu_inapropriate_1:
                        reason = getString(R.string.inappropriate_fake_identity);
                        break;
                    case R.id.menu_inapropriate_2:
                        reason = getString(R.string.inappropriate_picture);
                        break;
                    case R.id.menu_inapropriate_3:
                        reason = getString(R.string.inappropriate_misbehave_character);
                        break;
                    // reason stays null on this path, so no confirmation opens from here;
                    // showOtherAppropriate opens it after text is entered.
                    case R.id.menu_inapropriate_4:
                        showOtherAppropriate();
                        break;

                }
                // Reason strings are interned before being passed on.
                if (reason != null) callReportAbuseDialog(reason.intern());
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Asks for a free-text reason; inputTextDialog may return null, and then nothing is shown.
     */
    private void showOtherAppropriate() {
        final LovelyTextInputDialog dialog = DialogAlertUtils.getInstance().inputTextDialog(getActivity(), R.drawable.ic_mode_edit, getString(R.string.flag_as_inappropriate), getString(R.string.other));
        if (dialog != null) {
            // Empty text is rejected with the field_is_empty message, so confirm only fires with
            // some text.
            dialog.setInputFilter(R.string.field_is_empty, new LovelyTextInputDialog.TextFilter() {
                @Override
                public boolean check(String text) {
                    return !TextUtils.isEmpty(text);
                }
            });
            dialog.setConfirmButton(android.R.string.ok, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                @Override
                public void onTextInputConfirmed(String text) {
                    callReportAbuseDialog(text.intern());
                }
            });
            dialog.show();
        }
    }

    /**
     * EXPANDED and COLLAPSED are the two ends of the app bar's range; IDLE is anywhere between
     * them.
     */
    private enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Mirrors the player's state on the slider: preparing and playing show playback progress,
     * stopped clears it, and updateDuration moves it.
     */
    class PlaybackListenerImpl implements PlaybackListener {


        @Override
        public void playing(String path, float duration) {
            Logger.d(this, "playing");
            // Progress is set up only if not already running, so repeated playing callbacks do not
            // restart it.
            if (mSlider.ifProgressOn() == false) {
                mSlider.prepareProgress(ProgressType.PLAYBACK);
                mSlider.setPlayButtonMode(ButtonMode.PLAYING);
            }
        }

        @Override
        public void preparing(String path) {
            Logger.d(this, "preparing");
            // Unlike playing, preparing always resets progress, since a new playback is starting.
            mSlider.prepareProgress(ProgressType.PLAYBACK);
            mSlider.setPlayButtonMode(ButtonMode.PLAYING);
        }

        @Override
        public void stopped(String path) {
            Logger.d(this, "stopped");
            mSlider.turnOffProgress();
            mSlider.setPlayButtonMode(ButtonMode.STOPPED);
        }

        @Override
        public void error() {
        }

        /**
         * Progress is passed to the slider unchanged; duration is only logged.
         */
        @Override
        public void updateDuration(String path, int duration, float progress) {
            if (Logger.DETAILED_FRAMEWORK) {
                Logger.d(this, "updateDuration:" + duration + ":" + progress);
            }
            mSlider.updateProgress(progress);
        }

        @Override
        public void disconnect() {
        }

    }

    /**
     * Maps the overflow popup's items: flag opens the report sheet, and block opens the
     * confirmation; any other item is left to the popup.
     */
    private class OnMenuItemClick implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_item_flag:
                    openBottomSheet();
                    return true;
                case R.id.menu_item_blockUser:
                    onBlockDialog();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Runs updateLikeButtons later without keeping the fragment alive; if it has been collected,
     * nothing happens.
     */
    public static class MyRunnable implements Runnable {
        WeakReference<UserdetailscreenFragment> activity;

        public MyRunnable(UserdetailscreenFragment urImpl) {
            this.activity = new WeakReference<>(urImpl);
        }

        @Override
        public void run() {
            UserdetailscreenFragment mFrag = activity.get();
            if (mFrag != null) {
                mFrag.updateLikeButtons();
            }
        }
    }

    /**
     * Runs updateContactDetails on the UI thread and holds both the fragment and the contact
     * weakly.
     */
    public static class MyUserDetailRunnable implements Runnable {
        WeakReference<UserdetailscreenFragment> activity;
        WeakReference<ContactAPI> contactAPIWeakReference;

        public MyUserDetailRunnable(UserdetailscreenFragment urImpl, ContactAPI contactAPI) {
            this.activity = new WeakReference<>(urImpl);
            this.contactAPIWeakReference = new WeakReference<ContactAPI>(contactAPI);
        }

        @Override
        public void run() {
            UserdetailscreenFragment mFrag = activity.get();
            ContactAPI contactAPI = contactAPIWeakReference.get();
            if (mFrag != null) {
                mFrag.updateContactDetails(contactAPI);
            }
        }
    }

    /**
     * Sets both the star image and the like button from isfavortie, which result and
     * setContactdetails keep up to date.
     */
    void updateLikeButtons() {
        if (isfavortie) {
            imgFavorite.setImageResource(R.drawable.ic_star_filled);
            starButton.setLiked(true);
        } else {
            starButton.setLiked(false);
            imgFavorite.setImageResource(R.drawable.ic_star_empty);
        }

    }
}
