/*
 * Hosts the sign-up screens in fragmentContainer and starts with either the welcome-back state or
 * DefaultFragment. Fragments reach the activity through a static instance that onCreate sets and
 * onDestroy clears. changeCurrentFragment, displayLanguage and removelanguageScreen update
 * currentFragment, and onKeyDown reads it to decide what back does. The activity also owns a
 * loading dialog, a database helper opened by initializeDB and closed by closeDB, and success,
 * which marks the first launch done and finishes with RESULT_OK.
 */
package com.evranix.mains.signup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.ContentFrameLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.vcm.LinphonePreferences;
import com.app.vcm.LinphoneService;
import com.app.vcm.LinphoneUtils;
import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.database.queries.DBClass;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.drawers.webview.WebviewFragment;
import com.evranix.mains.signup.Intro.DefaultFragment;
import com.evranix.mains.signup.LanguageListFragment;
import com.evranix.mains.signup.NumberInsertFragment;
import com.evranix.mains.signup.ProfileeditFragment;
import com.evranix.mains.signup.WelcomebackFragment;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.constantfile.FragmentsAvailable;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.evranix.widgets.ProgressDialogBuilder;
import com.evranix.widgets.ProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.List;

public class IntroActivity extends FriendzChatActivity implements Contants {
    public ProfileeditFragment profileeditFragment;
    /**
     * Static so fragments can reach the live activity. It is null before onCreate and after
     * onDestroy.
     */
    private static IntroActivity instance;
    private FragmentsAvailable currentFragment;
    /**
     * Set only by saveFragmentInstance and read only when instance state is saved.
     */
    FragmentsAvailable getCurrentFragment;
    boolean isSmscalled, ishandshake;
    private ContentFrameLayout fragmentContainer;
    private FragmentsAvailable nextFragment;
    private List<FragmentsAvailable> fragmentsHistory;
    WelcomebackFragment welcomebackFragment;
    NumberInsertFragment numberInsertFragment;
    WebviewFragment webviewFragment;
    LanguageListFragment languageListFragment;
    FragmentTransaction ft;
    DBClass dbClass;
    ProgressHUD progressHUD;
    private String selectedLanguages;

    ProgressDialogBuilder progressBar;
    @Bind(R.id.linearIntro)
    LinearLayout linearIntro;

    @Bind(R.id.titlename)
    TextView tvheadview;

    @Bind(R.id.status)
    RelativeLayout statuslayout;

    private LoadviewThread mThread;
    private LinphonePreferences mPrefs;
    private boolean accountCreated = false;

    public void setSelectedLanguages(String lan) {

        selectedLanguages = lan;

    }

    public String getSelectedLanguages() {
        return selectedLanguages;
    }

    /**
     * Returns the static reference, or null when no activity is live, so callers need a null check
     * or isInstanciated.
     */
    public static final IntroActivity instance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    public static final boolean isInstanciated() {
        return instance != null;
    }

    public LinearLayout getLinearIntro() {
        return linearIntro;
    }

    public DBClass getDbClass() {
        return dbClass;
    }

    /**
     * The helper is built once, but the database is created and opened on every call. closeDB also
     * drops the helper, so the next initializeDB builds a new one.
     */
    public void initializeDB() {
        if (dbClass == null) {
            dbClass = new DBClass(this);
        }
        dbClass.CreateDataBase();
        dbClass.open();

    }

    public void closeDB() {
        if (dbClass != null) {
            dbClass.close();
        }
        dbClass = null;
    }

    /**
     * Only ProfileeditFragment instances held by the manager receive the result. When getFragments
     * yields null the method returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragment = getSupportFragmentManager().getFragments();
        if (fragment == null) return;
        for (Fragment f : fragment) {
            if (f instanceof ProfileeditFragment) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.introfragactivity);
        progressBar = new ProgressDialogBuilder(this);
        progressBar.setMessage(R.string.loading, true);

        String mEditNumget=getIntent().getStringExtra("EditNum");

        Log.e(IntroActivity.class.getName(),"  EditNum === "+mEditNumget);

        ButterKnife.bind(this);
        // The instance is published before any fragment starts below, so DefaultFragment can
        // already reach the activity.
        instance = this;
        mPrefs = LinphonePreferences.instance();
        linphoneRegister();

        Utils.getInstance().setTextviewTypeface(tvheadview);

        fragmentContainer = (ContentFrameLayout) findViewById(R.id.fragmentContainer);
        // This runs only on a fresh start. After a restore the fragment manager rebuilds its
        // fragments itself, so starting DefaultFragment here would add a second copy.
        if (savedInstanceState == null && findViewById(R.id.fragmentContainer) != null) {

            // A registered SIP account together with the logout flag selects the welcome-back
            // state. This branch only sets the enum fields and starts no fragment.
            if (Utils.isSIPRegistered() && SharedPreferencesHandler.getBooleanValues(IntroActivity.this, "com.App.PREF_ISLOGOUT")) {
                currentFragment = nextFragment = FragmentsAvailable.WELCOME_BACK;
            } else {
                if(mEditNumget!=null) {
                    if (mEditNumget.equalsIgnoreCase("true")) {
                        DefaultFragment.Start(this, null, false);
                    } else {
                        DefaultFragment.Start(this, null, false);
                    }
                }else{
                    DefaultFragment.Start(this, null, false);

                }



            }
        }

        // Whenever the back stack changes, onResume is called on the fragment left in the
        // container, so a screen revealed by a pop refreshes as if it had resumed.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        FragmentManager manager = getSupportFragmentManager();
                        if (manager != null) {
                            FriendzChatFragment currentFragment = (FriendzChatFragment) manager
                                    .findFragmentById(R.id.fragmentContainer);
                            currentFragment.onResume();
                        }
                    }
                });



    }

    /**
     * Returns at once if the type is already current. Only LANGUAGE_SCREEN builds a fragment,
     * reusing the cached one; any other type replaces nothing but still becomes currentFragment.
     * The replace runs at once through executePendingTransactions and allows state loss. An
     * exception is logged, and currentFragment is still updated afterwards.
     */
    public void changeCurrentFragment(FragmentsAvailable newFragmentType, Bundle extras) {

        if (newFragmentType == currentFragment) return;

        try {
            nextFragment = newFragmentType;
            Fragment newFragment = null;
            switch (newFragmentType) {
                case LANGUAGE_SCREEN:
                    if (languageListFragment == null) newFragment = languageListFragment = new LanguageListFragment();
                    else newFragment = languageListFragment;
                    break;
                default:
                    break;
            }
            if (newFragment != null) {
                if (extras != null)
                    newFragment.setArguments(extras);
                FragmentManager manager = getSupportFragmentManager();
                ft = manager.beginTransaction();
                ft.replace(R.id.fragmentContainer, newFragment, newFragmentType.name());
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();

            }

        } catch (Exception ex) {
            Utils.e("", "exception --- " + ex.getMessage());
        } finally {
            System.gc();
        }
        currentFragment = newFragmentType;

    }

    /**
     * Sets up the cached language fragment with list type 1 and the preselection. If a language
     * screen is already on top it is popped first. The fragment is then added on the back stack so
     * back can pop it. currentFragment changes right away, although the commit itself runs later.
     */
    public synchronized void displayLanguage(String preSelected) {
        if (languageListFragment == null)
            languageListFragment = new LanguageListFragment();
        languageListFragment.setMlisttype(1);
        languageListFragment.setPreSelected(preSelected);
        ft = getSupportFragmentManager().beginTransaction();


        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LanguageListFragment) {
                discardlanguageScreen(languageListFragment);
            }
        }


        ft.add(R.id.fragmentContainer, languageListFragment, FragmentsAvailable.LANGUAGE_SCREEN.name());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(languageListFragment.getClass().getName());
        ft.commitAllowingStateLoss();
        currentFragment = FragmentsAvailable.LANGUAGE_SCREEN;
    }

    /**
     * The language screen is taken off synchronously by popBackStackImmediate, which lets
     * displayLanguage add a new one in the same pass.
     */
    public synchronized void discardlanguageScreen(Fragment languageList) {
        if (languageList != null && languageList instanceof LanguageListFragment) {
            ft = getSupportFragmentManager().beginTransaction();
            FragmentManager supportFragmentManage = getSupportFragmentManager();
            ft.remove(languageList);
            supportFragmentManage.popBackStackImmediate();
        }
    }

    /**
     * Pops the back stack at once, then commits a separate remove with a close transition. It
     * marks INTRO_3 as current so that a later back press no longer lands here.
     */
    public synchronized void removelanguageScreen(Fragment languageList
    ) {
        if (languageList != null && languageList instanceof LanguageListFragment) {
            ft = getSupportFragmentManager().beginTransaction();
            FragmentManager supportFragmentManage = getSupportFragmentManager();
            ft.remove(languageList);
            supportFragmentManage.popBackStackImmediate();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.commitAllowingStateLoss();
            currentFragment = FragmentsAvailable.INTRO_3;
        }
    }

    /**
     * On INTRO_1, back either stops the service and finishes, or lets LinphoneUtils send the app
     * home when background mode is on. On LANGUAGE_SCREEN it closes that screen. Any other screen
     * returns false without reaching super.onKeyDown, which skips the default back tracking.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment == FragmentsAvailable.INTRO_1) {
                boolean bgModeEnabled = false;
                if (LinphoneService.isReady()) {
                    // Background mode is read only when the service is ready; otherwise it counts
                    // as off.
                    bgModeEnabled = LinphonePreferences.instance().isBackgroundModeEnabled();
                }
                if (!bgModeEnabled) {
                    Intent intent = new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class);
                    stopService(intent);
                    finish();
                } else {
                    // If the helper does not consume the key, control falls through to
                    // super.onKeyDown.
                    if (LinphoneUtils.onKeyBackGoHome(this, keyCode, event)) {
                        return true;
                    }
                }
            } else {
                if (currentFragment == FragmentsAvailable.LANGUAGE_SCREEN) {
                    Fragment fragment3 = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                    removelanguageScreen(fragment3);
                    return true;
                } else {
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void saveFragmentInstance(FragmentsAvailable fragmentsAvailable) {
        this.getCurrentFragment = fragmentsAvailable;
    }

    /**
     * This is the persistable overload. getCurrentFragment must already have been set through
     * saveFragmentInstance before it runs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("fragment", getCurrentFragment.name());

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        onClearFragment();
        // Clearing the static reference keeps instance() from handing out this destroyed activity.
        instance = null;
        if (mThread != null) {
            mThread.close();
        }

    }


    /**
     * Holds the activity only weakly. Its run posts one block to the UI thread, which sets the
     * default codec, marks SIP as registered, sets islogin to 1 in the profile and opens
     * LinphoneActivity with FLAG_ACTIVITY_CLEAR_TOP. Any exception inside that block is caught and
     * ignored.
     */
    private static class LoadviewThread extends Thread {
        private boolean mRunning = false;
        WeakReference<IntroActivity> activity;

        public LoadviewThread(IntroActivity act) {
            activity = new WeakReference<>(act);
        }

        @Override
        public void run() {

            mRunning = true;
            if (mRunning) {
                final IntroActivity act = activity.get();
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utils.setDefaultcodec();
                            Utils.setSipRegistered(true);
                            DBClass.onStaticOpen(act);
                            DBClass.getObj().updateProfile("islogin", null, 1);
                            DBClass.onStaticClose();
                            Intent responseLanguage = new Intent(act, LinphoneActivity.class);
                            responseLanguage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            act.startActivity(responseLanguage);
                        } catch (Exception ex) {

                        }
                    }
                });

            }
        }

        public void close() {
            mRunning = false;
        }


    }

    /**
     * Drops the cached fragments and screen state so the destroyed activity holds no references to
     * them.
     */
    private void onClearFragment() {
        currentFragment = null;
        nextFragment = null;
        fragmentContainer = null;
        numberInsertFragment = null;
        numberInsertFragment = null;
        profileeditFragment = null;
        welcomebackFragment = null;
        languageListFragment = null;
    }

    /**
     * Shows the loading dialog built in onCreate; hideDialog dismisses the same instance.
     */
    public void showDialog() {
        progressBar.show();

    }

    public void hideDialog() {
        progressBar.dismiss();
    }

    /**
     * Records the first launch as successful, reports RESULT_OK to the caller and closes the
     * activity.
     */
    public void success() {
        mPrefs.firstLaunchSuccessful();
        setResult(Activity.RESULT_OK);
        finish();
    }

    void linphoneRegister() {

    }
}
