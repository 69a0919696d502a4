/*
 * Shows the contact-detail, chat, profile-picture, my-profile and profile-edit screens one at a
 * time in a single container. The choice comes from the drawer fragment held by LinphoneActivity,
 * and intent or bundle extras can turn it into chat. The static starters put a "type" name into an
 * intent. onCreate passes the drawer choice and the extras to changeFragment, which maps them to a
 * cached fragment and replaces the container, usually adding a back-stack entry. The back key and
 * the toolbar arrow go through oneStepBack, which pops one entry or ends the activity. A static
 * instance field exposes the live activity to other classes.
 */
package com.evranix.mains.userdetail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ContentFrameLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.vcm.LinphoneManager;
import com.crashlytics.android.Crashlytics;
import com.myhexaville.smartimagepicker.ImagePicker;
import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.frameworks.perferences.StatusFragment;
import com.evranix.mains.signup.LanguageListFragment;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.tab.chat.ChatFragment;
import com.evranix.mains.userdetail.UserdetailscreenFragment;
import com.evranix.mains.userdetail.myprofile.MyprofileScreenFragment;
import com.evranix.mains.userdetail.myprofile.MyprofileeditFragment;
import com.evranix.mains.userdetail.profilepicture.ProfilepictureDisplayFragment;
import com.evranix.models.contact.ContactAPI;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.widgets.ProgressDialogBuilder;
import com.evranix.widgets.ProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class ContactDetailActivity extends FriendzChatActivity implements Contants{
    /**
     * Set in onCreate to the newest activity and cleared in onDestroy only while it still points
     * at that same object.
     */
    private static ContactDetailActivity instance;
    /**
     * These fragment fields are built lazily by changeFragment and reused on later switches, so a
     * fragment keeps its state between visits until onDestroy drops it.
     */
    private UserdetailscreenFragment userdetailscreenFragment;
    private MyprofileeditFragment myprofileeditFragment;
    private LanguageListFragment languageListFragment;
    private ChatFragment chatFragment;
    private ProfilepictureDisplayFragment profilepictureDisplayFragment;

    @Bind(R.id.contactdetail_coordinator)
    CoordinatorLayout contactdetailCoordinator;

    @Bind(R.id.fragmentContainer)
    ContentFrameLayout container;

    /**
     * changeFragment, displayLanguageFrgmt and removelanguageScreen each overwrite this field
     * before using it, while oneStepBack uses its own local transaction.
     */
    FragmentTransaction fragmentTransaction;
    public MyprofileScreenFragment myprofileScreenFragment;
    /**
     * changeFragment compares this with mFragmentsType before committing. While it stays null,
     * that check always passes and every switch commits a transaction.
     */
    FragmentsAvailable mcurrentFragment;
    /**
     * Screen picked by the latest changeFragment call. Its toString is both the fragment tag and
     * the back-stack name.
     */
    FragmentsAvailable mFragmentsType;
    /**
     * One-shot flag. When true, the next committed switch skips addToBackStack and resets it, so
     * one back press leaves that screen without landing on an empty container.
     */
    private boolean isNotAvailBackStack;
    private ImagePicker imagePicker;
    String Source;
    String partyBchatId;
    String userName;

    /**
     * Callers check this before instance(), which throws while no activity is live.
     */
    public static final boolean isInstanciated() {
        return instance != null;
    }

    private DBClass dbClass;

    public static final ContactDetailActivity instance() {
        if (instance != null) return instance;
        throw new RuntimeException("ContactDetailActivity not instantiated yet");
    }

    /**
     * Static so StartActivity can pass a bundle to the next activity without using an extra. Every
     * StartActivity call overwrites it for all instances, and onResume hands it to
     * StatusFragment.start.
     */
    static Bundle bundle=new Bundle();

    public CoordinatorLayout getContactdetailCoordinator() {
        return contactdetailCoordinator;
    }

    /**
     * Builds a chat intent for a number or SIP address. The display name, picture and thumbnail
     * extras are added only when displayName is non-null.
     */
    public static void StartActivity(Context context, String numberOrSipAddress, String displayName, String photo, String thumbnail, Bundle bundle) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        ContactDetailActivity.bundle = bundle;
        // A bare number becomes a SIP URI. For example, " 12345 " becomes "sip:12345@" plus
        // SIP_DOMAIN. Values that already contain SIP_DOMAIN or "asterisk" pass unchanged, and
        // null is stored as a null extra.
        if (numberOrSipAddress != null && !numberOrSipAddress.contains(Contants.SIP_DOMAIN) && !numberOrSipAddress.contains("asterisk"))
            numberOrSipAddress = "sip:" + numberOrSipAddress.trim() + "@" + Contants.SIP_DOMAIN;
        intent.putExtra(context.getString(R.string.sipUri_text), numberOrSipAddress);
        if (displayName != null) {
            intent.putExtra("DisplayName", displayName);
            intent.putExtra("PictureUri", photo);
            intent.putExtra("ThumbnailUri", thumbnail);
        }
        // replaces the flags set above
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The name is "CHAT", which matches the case-insensitive "chat" test in changeFragment, so
        // this intent always shows the chat screen.
        intent.putExtra("type", FragmentsAvailable.CHAT.name());
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only MyprofileScreenFragment instances get the result from here. getFragments can return
        // null, hence the guard.
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MyprofileScreenFragment){
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Puts the contact under "contact" with type CONTACT_DETAIL, and changeFragment passes that
     * extras bundle to the contact-detail fragment.
     */
    public static void StartCall(ContactAPI contact, ActivityOptionsCompat options, Activity context)
    {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("contact",contact);
        intent.putExtra("type", FragmentsAvailable.CONTACT_DETAIL.name());
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        context.startActivity(intent);
    }

    /**
     * Passes only a type. changeFragment maps My_PROFILE to the profile screen, which needs no
     * arguments.
     */
    public static void StartProfile(Context context)
    {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("type", FragmentsAvailable.My_PROFILE.name());
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        context.startActivity(intent);
    }

    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up first so failures later in onCreate are captured.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_contact_detail);
        // Must run before anything reads contactdetailCoordinator or container, since it fills
        // both fields.
        ButterKnife.bind(this);
        instance = this;

        progressBar = new ProgressDialogBuilder(this);
        // This dialog is the one that showDialog and hideDialog show and dismiss.
        progressBar.setMessage(R.string.loading, true);

        // mBundle is kept so changeFragment can read its "type" and "chat" extras.
        mBundle = getIntent().getExtras();
        if(mBundle!=null){
            type = mBundle.getString("type");
            type = mBundle.getString("type");
            type = mBundle.getString("type");
            type = mBundle.getString("type");
        }
        // With LinphoneActivity alive, the screen is the drawer fragment, and the extras can turn
        // it into chat. Without it, this activity starts LinphoneActivity with the same intent
        // data and finishes, showing nothing itself.
        if (LinphoneActivity.isInstanciated()){
            if(LinphoneActivity.instance()!=null && LinphoneActivity.instance().getDrawerFragment()!=null){
                changeFragment(LinphoneActivity.instance().getDrawerFragment(),mBundle);
            }
        }else {
            startActivity(new Intent().setClass(this, LinphoneActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).setData(getIntent().getData()));
            finish();
        }
        coreListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // LinphoneActivity is dereferenced below, so the restart check stops here when it does not
        // exist.
        if(!LinphoneActivity.isInstanciated()) return;
        Utils.logInfo("", " --->>> onRestart ContactDetail Activity--->>>" + LinphoneActivity.instance().getDrawerFragment().name());
        checkChatcall();
    }
    @Override
    protected  void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        Utils.logInfo("", " --->>> onRestart ContactDetail Activity--->>>" + LinphoneActivity.instance().getDrawerFragment().name());
    }

    /**
     * Reopens chat when the current intent carries chat=true. It reads the SIP URI,
     * "ChatContactPic" and "ChatContactName" from the extras. The picture goes in as pictureUri
     * and thumbnailUri stays null.
     */
    private void checkChatcall(){
        boolean isStartChatFragment = false;
        Intent intent = getIntent();
        if(intent!= null){
            if(intent!=null&&intent.getBooleanExtra("chat", false)){
                isStartChatFragment = true;
            }
            Utils.logInfo("", " --->>> onRestart ContactDetail Activity--->>>" + isStartChatFragment);
            if(isStartChatFragment){
                Bundle bundle = intent.getExtras();
                String sipUri = bundle.getString(Gobal.getAppContext().getString(R.string.sipUri_text));
                String thumbnailUri = bundle.getString("ChatContactPic");
                String displayName = bundle.getString("ChatContactName");
                // This chat screen replaces the current one without a back-stack entry.
                isNotAvailBackStack = true;
                displayChatFragment(sipUri,displayName,thumbnailUri,null);
            }
        }
    }

    @Override
    public void overridePendingTransition(int requestCode, int resultCode) {
        super.overridePendingTransition(requestCode, resultCode);
    }

    Fragment v4Fragment;
    Bundle mBundle;
    ProgressDialogBuilder progressBar;
    ProgressHUD progressHUD;

    /**
     * Change Fragment
     */
    @SuppressLint("LongLogTag")
    public void changeFragment(FragmentsAvailable newFragmentType,Bundle bundle) {
        // Returns without a change when LinphoneActivity is absent. The routing then runs in this
        // order: CONTACTS_LIST becomes CHAT, and then a bundle whose "type" equals "chat" in any
        // case, or has chat=true, forces CHAT and updates the drawer.
        if(!LinphoneActivity.isInstanciated())return;
        if(newFragmentType==FragmentsAvailable.CONTACTS_LIST) {
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CHAT);
            newFragmentType = FragmentsAvailable.CHAT;
        }
        if (bundle!=null){
            String type = bundle.getString("type");
            boolean isChat = bundle.getBoolean("chat");
            // The boolean counts only when "type" is non-null. For example, type "CHAT" with
            // chat=false gives chat, while a null type with chat=true leaves the requested screen
            // unchanged.
            if(type!=null && (type.equalsIgnoreCase("chat")||isChat)){
                LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CHAT);
                newFragmentType = FragmentsAvailable.CHAT;
            }
        }

        Utils.logInfo("","--->>>fragment call  --->>>"+newFragmentType.name());
        switch (newFragmentType) {
            case CONTACT_DETAIL:
                if (userdetailscreenFragment == null) userdetailscreenFragment = new UserdetailscreenFragment();
                v4Fragment = userdetailscreenFragment;
                // A null bundle is passed through as it is, unlike the profile-edit case below.
                userdetailscreenFragment.setCustomArgument(bundle);
                mFragmentsType = FragmentsAvailable.CONTACT_DETAIL;
                Log.e("userdetailscreenFragment","userdetailscreenFragment");
                break;

            case CHAT:
                mFragmentsType = FragmentsAvailable.CHAT;
                initializeChatFragment();
                chatFragment.setArgumentsCustom(bundle);
                v4Fragment = chatFragment;
                break;

            case PROFILE_PICTURE_DISPLAY:
                mFragmentsType = FragmentsAvailable.PROFILE_PICTURE_DISPLAY;
                if (profilepictureDisplayFragment==null)profilepictureDisplayFragment = new ProfilepictureDisplayFragment();
                profilepictureDisplayFragment.setCustomArgument(bundle);
                v4Fragment = profilepictureDisplayFragment;
                break;

            case My_PROFILE:
            // The language screen is not shown through this path. It maps to my-profile, and
            // displayLanguageFrgmt lays the list on top separately.
            case LANGUAGE_SCREEN:
                mFragmentsType = FragmentsAvailable.My_PROFILE;
                if (myprofileScreenFragment==null)myprofileScreenFragment = new MyprofileScreenFragment();
                v4Fragment = myprofileScreenFragment;
                break;

            case My_PROFILE_EDIT:
                if (myprofileeditFragment==null)myprofileeditFragment = new MyprofileeditFragment();
                // Without a bundle the edit fragment keeps the arguments from its previous use.
                if (bundle!=null) myprofileeditFragment.setCustomArgument(bundle);
                v4Fragment = myprofileeditFragment;
                mFragmentsType = FragmentsAvailable.My_PROFILE_EDIT;
                break;

            default:
                // Any other type, such as the CONTACTS_LIST redirect target, falls back to the
                // contact-detail screen.
                if (userdetailscreenFragment == null) userdetailscreenFragment = new UserdetailscreenFragment();
                v4Fragment = userdetailscreenFragment;
                userdetailscreenFragment.setCustomArgument(bundle);
                mFragmentsType = FragmentsAvailable.CONTACT_DETAIL;
                break;
        }

        try {
            // When LinphoneActivity reports the chat list as displayed, a chat request steps back
            // one screen instead of opening chat.
            if(mFragmentsType == FragmentsAvailable.CHAT&&LinphoneActivity.isDisplayChatList){
                oneStepBack(this);
            }else {
                if (mcurrentFragment != mFragmentsType) {

                    FragmentManager fm = getSupportFragmentManager();
                    fragmentTransaction = fm.beginTransaction();
                    // replace removes whatever the container holds, including a language list
                    // added on top, before adding the new fragment.
                    fragmentTransaction.replace(R.id.fragmentContainer, v4Fragment, mFragmentsType.toString());
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    if (!isNotAvailBackStack) fragmentTransaction.addToBackStack(mFragmentsType.toString());
                    else isNotAvailBackStack = false;
                    // commitAllowingStateLoss lets the switch run even after state was saved.
                    // executePendingTransactions makes it take effect before this method returns.
                    fragmentTransaction.commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
            }
        }catch (Exception e){
            // Any failure in the transaction is only logged, and the container keeps its previous
            // screen.
            Utils.logInfo("","--->>> exception ===== " + e.getLocalizedMessage());
        }
    }

    /**
     * Puts the drawer on chat, normalises the address, and routes through changeFragment with
     * "isContatdetail" and "GoToChat" set. Unlike StartActivity there is no "asterisk" exception,
     * so "asterisk-1" becomes "sip:asterisk-1@" plus SIP_DOMAIN.
     */
    public void displayChatFragment(String sipUri, String displayName, String pictureUri, String thumbnailUri) {
        if(!LinphoneActivity.isInstanciated()) return;
        LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CHAT);
        Bundle bundle = new Bundle();
        if (!sipUri.contains(Contants.SIP_DOMAIN))
            sipUri = "sip:" + sipUri.trim() + "@" + Contants.SIP_DOMAIN;
        bundle.putString(getString(R.string.sipUri_text), sipUri);
        bundle.putBoolean("isContatdetail",true);
        bundle.putBoolean("GoToChat",true);
        if (displayName != null) {
            bundle.putString("DisplayName", displayName);
            bundle.putString("PictureUri", pictureUri);
            bundle.putString("ThumbnailUri", thumbnailUri);
        }
        initializeChatFragment();
        changeFragment(FragmentsAvailable.CHAT, bundle);
    }

    /**
     * Same as the four-argument version, except the SIP-URI key string is resolved through the
     * given context.
     */
    public void displayChatFragment(String sipUri, String displayName, String pictureUri, String thumbnailUri, Context context) {
        if(!LinphoneActivity.isInstanciated()) return;
        LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CHAT);
        Bundle bundle = new Bundle();
        if (!sipUri.contains(Contants.SIP_DOMAIN))
            sipUri = "sip:" + sipUri.trim() + "@" + Contants.SIP_DOMAIN;
        bundle.putString(context.getString(R.string.sipUri_text), sipUri);
        bundle.putBoolean("isContatdetail",true);
        bundle.putBoolean("GoToChat",true);
        if (displayName != null) {
            bundle.putString("DisplayName", displayName);
            bundle.putString("PictureUri", pictureUri);
            bundle.putString("ThumbnailUri", thumbnailUri);
        }
        initializeChatFragment();
        changeFragment(FragmentsAvailable.CHAT, bundle);
    }

    private void initializeChatFragment() {
        if (chatFragment == null) chatFragment = new ChatFragment();
    }

    /**
     * Adds the language list over the current screen instead of replacing it, so the screen
     * underneath stays attached. A list already on top is removed first. The commit is not
     * executed immediately.
     */
    public synchronized void displayLanguageFrgmt(int listType,String mpresentSelectdLanguage){
        if(getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)!=null&&getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LanguageListFragment)
            removelanguageScreen(languageListFragment);
        if(languageListFragment==null)languageListFragment = new LanguageListFragment();
        // The int is narrowed to a byte, so values outside -128..127 wrap, for example 300 becomes
        // 44.
        languageListFragment.setMlisttype((byte)listType);
        languageListFragment.setPreSelected(mpresentSelectdLanguage);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(R.id.fragmentContainer, languageListFragment,FragmentsAvailable.LANGUAGE_SCREEN.name());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(languageListFragment.getClass().getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The parameter shadows the field. The method pops the top back-stack entry at once, then
     * commits a separate removal and clears the cached list so the next display builds a new one.
     */
    public synchronized void removelanguageScreen(Fragment languageListFragment) {
        if(languageListFragment!=null&&languageListFragment instanceof LanguageListFragment) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            FragmentManager manager = getSupportFragmentManager();
            fragmentTransaction.remove(languageListFragment);
            try {
                manager.popBackStackImmediate();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            fragmentTransaction.commitAllowingStateLoss();
            this.languageListFragment = null;
        }
    }

    private void coreListener() {
    }
    @Override
    protected void onStart() {
        super.onStart();
        setStatusvisiblity(true);
        Bundle extras = getIntent().getExtras();
        if(!LinphoneActivity.isInstanciated()) return;
        Utils.logInfo("", " onStart ContactDetail Activity--->>>" + LinphoneActivity.instance().getDrawerFragment().name());
        if (extras != null) {
            Utils.logInfo("", " onStart ContactDetail Activity--->>>" + extras.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An active call shows the status fragment with the static bundle, and no call removes it.
        // Both happen only while LinphoneManager exists.
        if(LinphoneManager.isInstanciated()) {
            if (LinphoneManager.getLc().getCalls().length > 0) StatusFragment.start(this, bundle);
            else StatusFragment.remove(this);
        }
        setStatusvisiblity(true);
        if(!LinphoneActivity.isInstanciated()) return;
        Utils.logInfo("", " onResume ContactDetail Activity--->>>" + LinphoneActivity.instance().getDrawerFragment().name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        setStatusvisiblity(true);
    }

    // Deliberately saves no state and does not call super.
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item ends the whole activity instead of stepping back, and super still gets the
        // event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            oneStepBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * One Step Back
     */
    public void oneStepBack(Context context) {
        isDisplayChatList();
        FragmentTransaction fragmentTransaction;
        // The context must be a ContactDetailActivity, or the cast throws. The callers here pass
        // this activity.
        ContactDetailActivity contactDetailActivity = (ContactDetailActivity) context;
        fragmentTransaction = contactDetailActivity.getSupportFragmentManager().beginTransaction();
        FragmentManager fm = contactDetailActivity.getSupportFragmentManager();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // A language list on top is queued for removal in the transaction that is committed only
        // in the pop branch below.
        if(fm.findFragmentById(R.id.fragmentContainer)!=null&&fm.findFragmentById(R.id.fragmentContainer) instanceof LanguageListFragment)
            fragmentTransaction.remove(fm.findFragmentById(R.id.fragmentContainer));
        // With two or more entries one is popped. With zero or one, the activity finishes with its
        // transition instead of leaving the container empty, as when a single opened chat is the
        // only entry.
        if (fm.getBackStackEntryCount() >= 2) {
            fm.popBackStackImmediate();
            fragmentTransaction.commitAllowingStateLoss();
        } else contactDetailActivity.supportFinishAfterTransition();
    }
    /* Clear the whole back stack */
    private void clearStack() {
        // Popping from null with POP_BACK_STACK_INCLUSIVE removes every entry, and the loop
        // repeats while any remain.
        FragmentManager fm = getSupportFragmentManager();
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }



    private void isDisplayChatList() {
        if (chatFragment!=null) chatFragment.isVisible();
    }


    public void setStatusvisiblity(boolean show){
    }

    public void updateStatusFragment(StatusFragment statusFragment) {
    }

    public void enableBacktoolBar(Toolbar toolbar){
        if(toolbar!=null){
            // The navigation listener is set after setSupportActionBar so the arrow steps back
            // through oneStepBack rather than ending the activity.
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ContactDetailActivity.isInstanciated())return;
                    // The instance check keeps a click that comes after onDestroy from reaching
                    // instance(), which would throw.
                    ContactDetailActivity.instance().oneStepBack(ContactDetailActivity.this);
                }
            });
        }
    }



    /**
     * Dialog
     */
    public Dialog displayDialog(String dialogText_) {
        // Returns the dialog without showing it, so the caller shows it and wires the cancel and
        // delete buttons.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable d = new ColorDrawable(getResources().getColor(R.color.transparent_dark));
        // setAlpha(200) scales the background to 200/255 of the colour's own alpha.
        d.setAlpha(200);
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(d);
        TextView dialogText = (TextView) dialog.findViewById(R.id.customText);
        Utils.getInstance().setTextviewTypeface(dialog.findViewById(R.id.cancel));//cancel
        Utils.getInstance().setTextviewTypeface(dialog.findViewById(R.id.delete));//delete
        Utils.getInstance().setTextviewTypeface(dialogText);//customText
        dialogText.setText(dialogText_);
        return dialog;
    }

    public boolean displayChatMessageNotification(String from) {
        boolean display = true;
        // Returns false only when a chat fragment exists and its SIP URI equals from. For example,
        // an open chat with "sip:a@x" and from "sip:a@x" gives false, so no notification is shown.
        if (chatFragment == null || !chatFragment.getSipUri().equals(from))
            display = true;
        else display = false;
        return display;
    }

    private void checkisChatMessage() {
        LinphoneActivity.isInstanciated();
    }

    public DBClass getDbClass() {
        return dbClass;
    }

    /**
     * Reuses one DBClass and opens it on every call. closeDB closes it and drops the reference, so
     * the next call builds a new one.
     */
    public void initializeDB() {
        if (dbClass == null) {
            dbClass = new DBClass(this);
        }
        dbClass.open();
    }

    public void closeDB() {
        if (dbClass != null) {
            dbClass.close();
        }
        dbClass = null;
    }


    /**
     * for Show the progress dialog
     */
    public void showDialog() {
        // Showing or dismissing is skipped while the activity is finishing or before onCreate has
        // built the dialog.
        if (!isFinishing() && progressBar != null)
            progressBar.show();
    }

    /**
     * for Hide progress dialog
     */
    public void hideDialog() {
        if (!isFinishing() && progressBar != null)
            progressBar.dismiss();
    }

    /**
     * To hide the soft keyboard
     */
    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the binder's unbind, so getContactdetailCoordinator returns null afterwards.
        ButterKnife.unbind(this);
        // After this instance() throws, unless a newer activity has already set it. The cached
        // fragments are dropped so a new activity builds its own.
        if (instance == this) instance = null;
        myprofileeditFragment = null;
        languageListFragment= null;
        myprofileScreenFragment = null;
        profilepictureDisplayFragment = null;
        userdetailscreenFragment = null;
        chatFragment = null;
    }
}
