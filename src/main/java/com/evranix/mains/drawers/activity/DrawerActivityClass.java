/*
 * Hosts the drawer screens inside one activity. On creation it reads a "bundle" intent extra and a
 * target screen from LinphoneActivity. changeCurrentFragment then maps that FragmentsAvailable
 * value to a lazily cached fragment and a toolbar title, and hands the fragment to the
 * ECommercePresenter. The back key and the toolbar arrow both hide the keyboard and call
 * presenter.oneStepBack. A static instance exposes the live activity; onCreate sets it and clear()
 * drops it on destroy. The shared `fragment` field carries the chosen screen between
 * setNewFragment, changeCurrentFragment and addtoFragment, so the result of each call depends on
 * what the earlier ones left there.
 */
package com.evranix.mains.drawers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ContentFrameLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.interfaces.redeemButtonClick;
import com.evranix.mains.drawers.Account.AccountDetail;
import com.evranix.mains.drawers.Account.TransactionList;
import com.evranix.mains.drawers.aboutus.AboutFragment;
import com.evranix.mains.drawers.buycredit.BuyCreditFragment;
import com.evranix.mains.drawers.buycredit.OperatorListFragment;
import com.evranix.mains.drawers.debug.DebugPreferencesFragment;
import com.evranix.mains.drawers.feedback.FeedbackRateFragment;
import com.evranix.mains.drawers.redeem.RedeemListFragment;
import com.evranix.mains.drawers.settingapp.SettingAppLayoutFragment;
import com.evranix.mains.drawers.shareapp.ShareAppFragment;
import com.evranix.mains.drawers.webview.WebviewFragment;
import com.evranix.mains.drawers.whocheckme.WhoCheckedMeFragment;
import com.evranix.mains.notification.NotificationScreenFragment;
import com.evranix.mains.perference.PreferenceScreenFragment;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.mains.tab.chat.ChatUsersFragment;
import com.evranix.mains.userdetail.myprofile.MyprofileeditFragment;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.playbutton.Logger;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.widgets.ProgressDialogBuilder;
import com.evranix.widgets.ProgressHUD;

import io.fabric.sdk.android.Fabric;

public class DrawerActivityClass extends FriendzChatActivity implements ECommerceView, redeemButtonClick {
    /**
     * Set in onCreate and nulled in clear(), so it is non-null only between creation and
     * destruction.
     */
    private static DrawerActivityClass instance;
    @Bind(R.id.toolbar) Toolbar toolbar;
    /**
     * The last screen actually handed to the presenter; changeCurrentFragment uses it to skip
     * navigating to the screen already showing.
     */
    FragmentsAvailable currentFragment;
    DBClass dbClass;
    @Bind(R.id.toolbar_title) TextView toolbarTitle;
    ProgressDialogBuilder progressBar;
    @Bind(R.id.deleteNotifications) ImageView clearAllNotifications;
    @Bind(R.id.coordination_main) CoordinatorLayout coordinationMain;
    @Bind(R.id.fragmentHolder) ContentFrameLayout fragmentHolder;
    /**
     * Written only by setNewFragment, and only when the requested screen differs from
     * currentFragment; otherwise it keeps its previous value.
     */
    FragmentsAvailable newFragment;
    Bundle bundle;
    private ProgressHUD progressHUD;
    public ECommercePresenter presenter;
    private BuyCreditFragment buyCreditFragment;
    /**
     * Scratch slot for the fragment about to be shown; setNewFragment resets it to null before a
     * new choice is made.
     */
    private Fragment fragment;
    AboutFragment aboutFragment;
    ChatUsersFragment chatUsersFragment;
    WhoCheckedMeFragment checkedMeListFragment;
    DebugPreferencesFragment debugPreferencesFragment;
    FeedbackRateFragment feedbackFragment;
    MyprofileeditFragment myprofileeditFragment;
    NotificationScreenFragment notificationScreenFragment;
    OperatorListFragment operatorListFragment;
    PreferenceScreenFragment preferenceScreenFragment;
    SettingAppLayoutFragment settingAppLayoutFragment;
    ShareAppFragment shareapp;
    TransactionList transactionList;
    WebviewFragment webviewFragment;

    public final static boolean isInstanciated() {
        return instance != null;
    }

    /**
     * Returns the static field as is, so the result is null exactly when isInstanciated() is
     * false.
     */
    public static final DrawerActivityClass instance() {
        if (instance != null)
            return instance;

        return null;
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, DrawerActivityClass.class);
    }


    public CoordinatorLayout getCoordinationMain() {
        return coordinationMain;
    }

    public DBClass getDbClass() {
        return dbClass;
    }

    /**
     * Reuses an existing DBClass and calls open() on every call, including repeat calls.
     */
    public void initializeDB() {
        if (dbClass == null) {
            dbClass = new DBClass(this);
        }
        dbClass.open();
    }

    /**
     * Nulling the field makes the next initializeDB build a fresh DBClass instead of reopening the
     * closed one.
     */
    public void closeDB() {
        if (dbClass != null) {
            dbClass.close();
        }
        dbClass = null;
    }

    public ECommercePresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ECommercePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Offers the result to each attached OperatorListFragment in turn; the first one that returns
     * true consumes it. Null list entries fail the instanceof test and are skipped. If no fragment
     * handles the result, it goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("Testing : PremiumPurchaseActivity", "onActivityResult");

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OperatorListFragment) {
                OperatorListFragment buyCreditsOperatorListFragment = (OperatorListFragment) fragment;
                Logger.d(this, "Passing activity result to " + buyCreditsOperatorListFragment);
                if (buyCreditsOperatorListFragment.handlePlayStoreActivityResult(requestCode, resultCode, data)) {
                    Logger.d(this, "... Play store handled activity result.");
                    return;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind can find views in it, and
     * the presenter must exist before onStartMethod, because changeCurrentFragment navigates
     * through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.drawer_activity);
        progressBar = new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.loading, true);
        ButterKnife.bind(this);
        instance = this;
        // Looks up the same id that ButterKnife already bound, so the field ends up holding the
        // toolbar from this layout.
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        presenter = new ECommercePresenterImpl(this, this);

        if (this.toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            // Title text is set through changeToolbarTitle, since the built-in action bar title is
            // turned off just above.
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setGravity(Gravity.CENTER);
            // Handles the toolbar arrow the same way as the hardware back key in onKeyDown.
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSoftKeyboard();
                    presenter.oneStepBack();

                }
            });
        }
        onStartMethod();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * When LinphoneActivity has no live instance, nothing is shown, but the intent's bundle is
     * still stored.
     */
    private void onStartMethod() {

        bundle = getIntent().getBundleExtra("bundle");
        if (!LinphoneActivity.isInstanciated())
            return;

        setNewFragment(LinphoneActivity.instance().getDrawerFragment());
        // newFragment can stay null here when no screen was ever requested, and then no navigation
        // happens.
        if (newFragment != null)
            changeCurrentFragment(newFragment, bundle);
    }

    /**
     * Each case picks or creates a cached fragment and sets the title. MY_ACCOUNT and redeem start
     * other screens and return before the duplicate check, so currentFragment keeps its value. For
     * every other screen, navigation is skipped when the requested screen is already current. For
     * example, with currentFragment ABOUT, a second ABOUT request sets the title again but
     * navigates nowhere.
     */
    public void changeCurrentFragment(FragmentsAvailable newFragment, Bundle bundle) {

        switch (newFragment) {


            case ABOUT:

                if (aboutFragment == null)
                    aboutFragment = new AboutFragment();
                fragment = aboutFragment;
                changeToolbarTitle(getString(R.string.screen_about));
                break;

            case FEEDBACK:
                if (feedbackFragment == null) {
                    feedbackFragment = new FeedbackRateFragment();
                }
                fragment = feedbackFragment;
                changeToolbarTitle(getString(R.string.screen_feedback_rate));
                break;

            case SETTINGS:
                if (settingAppLayoutFragment == null) {
                    settingAppLayoutFragment = new SettingAppLayoutFragment();
                }
                fragment = settingAppLayoutFragment;
                changeToolbarTitle(getString(R.string.screen_setting));
                break;

            case NOTIFICATION_LIST:
                changeToolbarTitle(getString(R.string.screen_notification));
                if (notificationScreenFragment == null) {
                    notificationScreenFragment = new NotificationScreenFragment();
                }
                fragment = notificationScreenFragment;
                break;

            case WHO_CHECKED_ME:
                if (checkedMeListFragment == null)
                    checkedMeListFragment = new WhoCheckedMeFragment();
                fragment = checkedMeListFragment;
                changeToolbarTitle(getString(R.string.screen_friendlist));
                break;


            case PREFERENCE_SCREEN:
                if (preferenceScreenFragment == null) {
                    preferenceScreenFragment = new PreferenceScreenFragment();
                }
                fragment = preferenceScreenFragment;
                changeToolbarTitle(getString(R.string.screen_preference));
                break;

            case BUY_CREDITS:
                if (buyCreditFragment == null) {
                    buyCreditFragment = new BuyCreditFragment();
                }
                fragment = buyCreditFragment;
                changeToolbarTitle(getString(R.string.screen_buycreditz));
                break;
            // The bundle is pushed to the cached instance on every request, so a reused fragment
            // still receives the latest arguments.
            case OPERATOR_SCREEN:
                if (operatorListFragment == null)
                    operatorListFragment = new OperatorListFragment();
                operatorListFragment.setCustomArgument(bundle);
                fragment = operatorListFragment;
                changeToolbarTitle(getString(R.string.screen_buycreditz));
                break;
            case CHAT_ONLINE_USER:
                if (chatUsersFragment == null)
                    chatUsersFragment = new ChatUsersFragment();

                fragment = chatUsersFragment;
                changeToolbarTitle(getString(R.string.screen_chat));
                break;

            case MY_ACCOUNT:

                AccountDetail.start(DrawerActivityClass.this, null, true);
                changeToolbarTitle(getString(R.string.MyAccount));
                return;

            case redeem:

                RedeemListFragment.start(DrawerActivityClass.this, null, true);
                changeToolbarTitle(getString(R.string.RedeemPoints));
                return;

            // Opens the system share chooser with a plain-text subject and message; it does not
            // assign `fragment` in this case.
            case Share_App:

                // Any exception while building or starting the chooser is caught and ignored; if
                // startActivity throws, the title is not changed.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Friendz Chat");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "http://app.example/share \n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "Share Friendz Chat via..."));
                    changeToolbarTitle("Share App");
                } catch (Exception e) {
                }

                break;

            case DEBUG:
                if (debugPreferencesFragment == null) {
                    debugPreferencesFragment = new DebugPreferencesFragment();
                }
                fragment = debugPreferencesFragment;
                changeToolbarTitle(getString(R.string.screen_debug));
                break;

        }

        ///Check If same Currently open fragment is in the stack
        if (currentFragment != null) {
            // Screens are compared by enum name, so requesting the screen already showing clears
            // `fragment`, and the block below does nothing.
            if (currentFragment.name().equals(newFragment.name())) {
                fragment = null;
            }
        }
        if (fragment != null) {
            currentFragment = newFragment;
            // CHAT_ONLINE_USER goes through navigateNoBackStack; every other screen goes through
            // navigateToAgain.
            switch (newFragment) {
                case CHAT_ONLINE_USER:
                    presenter.navigateNoBackStack(fragment);
                    break;
                default:
                    presenter.navigateToAgain(fragment);
                    return;
            }

        }
    }

    /**
     * Only caches the web view fragment and stores it in `fragment`; it neither navigates nor sets
     * a title.
     */
    private void displayWebview() {
        if (webviewFragment == null)
            webviewFragment = new WebviewFragment();
        fragment = webviewFragment;
    }

    /**
     * Only OPERATOR_SCREEN assigns `fragment` here; any other value navigates to whatever
     * `fragment` already holds, or to nothing if it is null. Unlike changeCurrentFragment, it has
     * no duplicate check and no title change, and it uses navigateTo.
     */
    public void addtoFragment(FragmentsAvailable newFragment, Bundle bundle) {
        switch (newFragment) {
            case OPERATOR_SCREEN:
                if (operatorListFragment == null)
                    operatorListFragment = new OperatorListFragment();
                operatorListFragment.setCustomArgument(bundle);
                fragment = operatorListFragment;
                break;
        }

        if (fragment != null) {
            currentFragment = newFragment;
            presenter.navigateTo(fragment);
        }
    }

    /**
     * Always clears `fragment` first. For example, with currentFragment ABOUT, passing ABOUT
     * leaves newFragment unchanged, while passing SETTINGS sets it to SETTINGS; passing null
     * changes nothing else.
     */
    public void setNewFragment(FragmentsAvailable fragment) {
        this.fragment = null;
        if (fragment != null) {
            if (currentFragment != null) {
                if (!currentFragment.name().contentEquals(fragment.name())) {
                    newFragment = fragment;
                }
            } else {
                newFragment = fragment;
            }
        }
    }

    /**
     * Returning true consumes the back key, so the activity's default back handling never runs;
     * the presenter decides what going back means.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftKeyboard();
            presenter.oneStepBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors showNavigationButton with the home and up flags turned off; logo use stays enabled
     * in both methods.
     */
    @Override
    public void hideNavigationButton() {
        getSupportActionBar().setHomeButtonEnabled(false); // disable the button
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    @Override
    public void showNavigationButton() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * A null title view is ignored, so calls made before the toolbar is set up do nothing.
     */
    @Override
    public void changeToolbarTitle(String value) {
        if (toolbarTitle != null)
            toolbarTitle.setText(value);
    }

    /**
     * Returns the bound deleteNotifications icon so other code can work with it; this method
     * clears nothing itself.
     */
    public ImageView cleanAllNotifications() {

        return clearAllNotifications;
    }

    /**
     * unbind nulls the ButterKnife fields; clear() then drops the cached fragments and the static
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        clear();
    }

    /**
     * Nulls the listed cached fragments and the static instance, after which isInstanciated()
     * returns false.
     */
    @Override
    public void clear() {
        myprofileeditFragment = null;
        notificationScreenFragment = null;
        checkedMeListFragment = null;
        preferenceScreenFragment = null;
        buyCreditFragment = null;
        operatorListFragment = null;
        aboutFragment = null;
        feedbackFragment = null;
        webviewFragment = null;
        instance = null;
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Needs a live LinphoneActivity and a non-null contact and tapped layout; otherwise it returns
     * without effect. availableFragment must be non-null, since ordinal() is called on it. It
     * marks CONTACT_DETAIL as the drawer screen before opening the user detail.
     */
    public void displayContactDetailScreen(ContactAPI contact, View clickedChatLayout, FragmentsAvailable availableFragment) {
        if (!LinphoneActivity.isInstanciated())
            return;
        if (contact != null && clickedChatLayout != null) {

            ActivityOptionsCompat options = null;
            LinphoneActivity.instance().setDrawerFragment(FragmentsAvailable.CONTACT_DETAIL);

            // The shared views for the transition depend on which list screen the contact was tapped in
            switch (availableFragment.ordinal()) {
                // Ordinals 22, 39 and 40 each pick which child views join the shared transition;
                // any other ordinal leaves options null.
                case 22:
                    View fullName = clickedChatLayout.findViewById(R.id.contact_name);
                    View isOnline = clickedChatLayout.findViewById(R.id.linear_list_item);
                    View userphoto = clickedChatLayout.findViewById(R.id.contact_picture);
                    // The view arguments are passed in a different order here than in the 39/40
                    // branch below.
                    options = Utils.getInstance().getTransitionStyle(this, userphoto, fullName, isOnline);

                    break;

                case 39:
                case 40:
                    userphoto = clickedChatLayout.findViewById(R.id.avatar_Picture);
                    isOnline = clickedChatLayout.findViewById(R.id.presence_icon);
                    View fullname = clickedChatLayout.findViewById(R.id.relative_toplayout);
                    options = Utils.getInstance().getTransitionStyle(this, userphoto, isOnline, fullname);
                    break;
            }

            // options may be null here when the ordinal matched no case.
            LinphoneActivity.instance().callUserdetailFragment(contact, options, this);
        }
    }

    /**
     * Skipped while the activity is finishing. The builder is recreated if it was lost, and the
     * loading message is reset before each show.
     */
    public void showDialog() {

        if (!DrawerActivityClass.this.isFinishing()) {

            if (progressBar == null)
                progressBar = new ProgressDialogBuilder(this);

            progressBar.setMessage(R.string.loading, true);
            progressBar.show();

        }
    }

    /**
     * Follows the same finishing guard and null rebuild as showDialog, then dismisses the dialog.
     */
    public void hideDialog() {

        if (!DrawerActivityClass.this.isFinishing()) {
            if (progressBar == null)
                progressBar = new ProgressDialogBuilder(this);
            progressBar.setMessage(R.string.loading, true);
            progressBar.dismiss();
        }
    }

    @Override
    public void navigateReplacingCurrentWithBundle(Fragment currentFragment, Fragment newFragment, Bundle bundle) {

    }

    /**
     * When primary is true, id is ignored and colorPrimary is used; otherwise id must be a color
     * resource id, because it is resolved through ContextCompat.getColor.
     */
    public void changeToolbarColor(int id, boolean primary) {
        if (toolbar != null) {
            if (primary) {
                toolbar.setBackgroundColor(ContextCompat.getColor(DrawerActivityClass.this, R.color.colorPrimary));
            } else {
                toolbar.setBackgroundColor(ContextCompat.getColor(DrawerActivityClass.this, id));
            }
        }
    }

    /**
     * Passing false sets visibility 0, which clears every system UI flag, including any set
     * elsewhere.
     */
    public void hideNavigationBar(boolean enable) {
        int visibility = 0;
        if (enable) {
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Opens the same redeem screen as the redeem case in changeCurrentFragment, but leaves the
     * toolbar title unchanged.
     */
    @Override
    public void onItemClickviewreddem() {
        RedeemListFragment.start(DrawerActivityClass.this, null, true);
    }
}
