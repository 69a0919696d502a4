/*
 * Launch activity that forces an English locale, can put the app lock in front of entry, and then,
 * after a 3500 ms delay, opens a next screen chosen from stored preference flags. It reaches
 * onServiceReady either directly, or through the lock result when a passcode is set, then the Play
 * Services check, the phone-state permission and codeBlock. codeBlock may start the Linphone
 * service and a ServiceWaitThread, which hands control back through mHandler once the service is
 * ready. Each shown call to onServiceReady sets mHandler first, because the delayed navigation is
 * posted on it.
 */
package com.evranix.mains.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.vcm.LinphoneService;
import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.fingerprintsensor.FingerprintActivity;
import com.evranix.frameworks.FreindzChat.FriendzChatActivity;
import com.evranix.frameworks.lock.AppLockActivity;
import com.evranix.frameworks.lock.LockManager;
import com.evranix.interfaces.Fingerscanner;
import com.evranix.mains.signup.WelcomebackFragment;
import com.evranix.mains.signup.activity.IntroActivity;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplashScreen extends FriendzChatActivity implements Contants , Fingerscanner
{

    /**
     * Request codes given to requestPermissions and matched in onRequestPermissionsResult.
     * checkPermission and PermissionAll test permissionList against the raw values 233 to 238, so
     * changing a constant here means changing those literals too.
     */
    static final int ALL=239;
    static final int Request_ReadPhone=233;
    static final int Request_CALL=235;
    static final int Request_MIC=234;
    static final int Request_External_Storage=236;
    static final int Request_Location=237;
    static final int Request_SMS=238;
    static final int Request_Read_External_Storage=240;
     /**
      * Recreated before each shown call to onServiceReady. new Handler() binds to the creating
      * thread's Looper, so delayed navigation and posts from ServiceWaitThread run on that thread.
      */
     Handler mHandler;
     /**
      * Polling thread started when the service is not yet ready; the thread sets this back to null
      * itself after posting.
      */
     ServiceWaitThread mThread;
    /**
     * Static, so once set it stays true for every instance for the rest of the process; it is set
     * on both navigation paths.
     */
    public static boolean isVisitedOnce=false;

    private boolean accountCreated = false;
    /**
     * Holds the codes of single-permission requests granted in this instance. It starts empty and
     * only onRequestPermissionsResult fills it, so permissions that were already granted are never
     * in it.
     */
    List<Integer> permissionList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.launch_screen);
        // Resets the "abc" flag to false on every launch, but only when the preferences object
        // exists.
        if(SharedPreferencesHandler.getSharedPreferences(this)!=null)
            SharedPreferencesHandler.setBooleanValues(this, "abc",false);

        // Sets the JVM default locale and this context's resource configuration to English, so
        // later string lookups ignore the device language.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // With a passcode set, navigation waits for AppLockActivity to return under request code
        // 3, which onActivityResult handles; without one, routing starts straight away.
        if (LockManager.getInstance().getAppLock().isPasscodeSet()) {
            Intent intent = new Intent(this, AppLockActivity.class);
            intent.putExtra("type", 3);
            startActivityForResult(intent, 3);
        }else {
            mHandler = new Handler();
            onServiceReady();
        }
    }

    /**
     * requestPermissions exists only from API 23, and the suppression only silences lint, so this
     * must run on API 23 or later; its result comes back as ALL.
     */
    @SuppressLint("NewApi")
    void AllPermission(){
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE}, ALL);
    }
    /**
     * Returns true only if READ_PHONE_STATE is already granted. Otherwise it asks for it under
     * Request_ReadPhone and returns false, leaving the next step to onRequestPermissionsResult.
     * The Permission* methods below have the same shape, each with its own permission and code.
     */
    boolean ReadPhonePermission(){
        if(ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED ){
            // Below API 23 nothing is requested and false is returned, so no result callback ever
            // follows.
            if (Build.VERSION.SDK_INT >=23 ) {
                this.requestPermissions(
                        new String[]{Manifest.permission.READ_PHONE_STATE}
                        , Request_ReadPhone);
            }
            return false;
        }
        else {
            return true;
        }

    }
    boolean PermissionLocation(){
        if(ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED ){
            if (Build.VERSION.SDK_INT >=23 ) {
                this.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                        , Request_Location);
            }
            return false;
        }
        else {
            return true;
        }

    }
    boolean PermissionMic(){
        if(ContextCompat.checkSelfPermission(this,android.Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED ){
            if (Build.VERSION.SDK_INT >=23 ) {
                this.requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO}
                        , Request_MIC);
            }
            return false;
        }
        else {
            return true;
        }

    }
    boolean PermissionStorage(){
        if(ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED ){
            if (Build.VERSION.SDK_INT >=23 ) {
                this.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , Request_External_Storage);
            }
            return false;
        }
        else {
            return true;
        }

    }

    boolean PermissionCall(){
        if(ContextCompat.checkSelfPermission(this,android.Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED ){
            if (Build.VERSION.SDK_INT >=23 ) {
                this.requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE}
                        , Request_CALL);
            }
            return false;
        }
        else {
            return true;
        }

    }

    boolean PermissionSMS(){
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.RECEIVE_SMS)!=PackageManager.PERMISSION_GRANTED ){
            if (Build.VERSION.SDK_INT >=23 ) {
                this.requestPermissions(
                        new String[]{Manifest.permission.RECEIVE_SMS}
                        , Request_SMS);
            }
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * grantResults can be empty when the request is interrupted, which is why every case checks
     * the length before reading index 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode){
            case Request_ReadPhone:{
                // Phone-state approval goes straight to codeBlock and is not added to
                // permissionList.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                    codeBlock();

            }
            break;
            case ALL:{
                // A batch result re-runs the all-six test, which either proceeds or asks again.
                PermissionAll();
            }
            break;
            case Request_MIC:{
                // The single-permission cases below record a grant and then call checkPermission
                // to ask for the next missing permission.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    permissionList.add(Request_MIC);
                }
              checkPermission();
            }
            break;
            case Request_CALL:{
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Request_CALL);

                }
               checkPermission();
            }
            break;
            case Request_External_Storage:{
                // This case only records the grant.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Request_External_Storage);
                }
            }
            break;
            case Request_Read_External_Storage:{
                // On grant this calls PermissionStorage, which asks for write storage under 236
                // only if it is not yet held.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    PermissionStorage();
                }
            }
            break;
            case Request_Location:{
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Request_Location);
                }
                checkPermission();
            }
            break;
            case Request_SMS:{
               if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Request_SMS);
                }
               checkPermission();
            }
            break;
            default:
                // Codes not handled here go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * Asks for the first missing permission, one at a time, in the order 234 mic, 235 call, 233
     * phone state, 236 storage, 237 location, 238 SMS, and each result comes back through
     * onRequestPermissionsResult. For example, with the list holding [234, 235], 234 and 235 pass,
     * 233 fails, so ReadPhonePermission runs. codeBlock runs only once all six codes are present.
     */
    void checkPermission(){
        if(permissionList.contains(234)){
            if(permissionList.contains(235)){
                if(permissionList.contains(233)){
                    if(permissionList.contains(236)){
                        if(permissionList.contains(237)){
                            if(permissionList.contains(238)){
                                codeBlock();
                            }else {
                                PermissionSMS();
                            }
                        }else {
                            PermissionLocation();
                        }
                    }else {
                        PermissionStorage();
                    }
                }else {
                    ReadPhonePermission();
                }
            }else{
                PermissionCall();
            }
        }else{
            PermissionMic();
        }
    }

    /**
     * Runs the same six-code test all at once: codeBlock if every code is present, otherwise the
     * batch request, whose ALL result calls this method again.
     */
    void PermissionAll(){
        if(permissionList.contains(233)&&permissionList.contains(234)&&permissionList.contains(235)&&
                permissionList.contains(236)&&permissionList.contains(237)&&permissionList.contains(238)){
            codeBlock();
        }else {
            AllPermission();

        }
    }



    /**
     * Code 3 is the app-lock request from onCreate. RESULT_OK goes on to startApp, and any other
     * result closes the splash; other request codes are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    startApp();
                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * If the Play Services check fails, this returns without navigating and the splash stays up.
     * On API 23+ codeBlock runs now only when phone-state permission is held; otherwise it runs
     * later from the Request_ReadPhone result, once granted.
     */
    void startApp(){

        if (!Utils.getInstance().checkPlayServices(this)) {
            return;
        }
        // Check device for Play Services APK before going on.
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ReadPhonePermission())
                    codeBlock();

            }else {
                codeBlock();
            }

            TextUtils.isEmpty(SharedPreferencesHandler.getStringValues(this,
                    "com.App.PREF_GCMTOKEN"));
        }

    }

    /**
     * Chooses how to reach the next screen from SIP registration state and service readiness.
     * Registered with the service ready goes to onServiceReady. Registered and logged out
     * navigates after a delay without waiting for the service. Registered otherwise starts the
     * service and waits. Not registered goes to onServiceReady without the service.
     */
    private void codeBlock() {

        ProfileDBFetch.getInstance().updateField();
        TelephonyManager tMgr = (TelephonyManager)Gobal.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        Utils.isSIPRegistered();
        if(Utils.isSIPRegistered()){
            mHandler = new Handler();

            Utils.e("", "robin splash 4"+LinphoneService.isReady());
            if(LinphoneService.isReady()) {
                onServiceReady();
            }
            else {
                Utils.e("", "robin splash 4"+LinphoneService.isReady());
                // Set here too because the logged-out branch below navigates without going through
                // onServiceReady.
                isVisitedOnce=true;

                // With the logout flag set, this waits 3500 ms and then opens FingerprintActivity
                // if "finger_scan" is true, or else LinphoneActivity, without waiting for the
                // service.
                if(SharedPreferencesHandler.getBooleanValues(SplashScreen.this,"com.App.PREF_ISLOGOUT")) {
                    final Class classToStart = LinphoneActivity.class;

                    mHandler.postDelayed(new Runnable() {
                        public void run() {

                            Utils.e("No service running: avoid crash by starting the launch", "robin splash 3");
                            if (SharedPreferencesHandler.getBooleanValues(SplashScreen.this, "finger_scan")) {
                                Intent intent = new Intent(SplashScreen.this, FingerprintActivity.class);

                                startActivity(intent);
                                SplashScreen.this.finish();
                            } else {
                                Intent intent = new Intent().setClass(SplashScreen.this, classToStart);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Passes the launch intent's data URI on to the next activity.
                                intent.setData(getIntent().getData());
                                startActivity(intent);
                                SplashScreen.this.finish();
                            }
                        }
                    }, 3500);

                }
                else{
                    // First launch, start service and wait
                    startService(new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class));
                    // The thread polls readiness and then posts onServiceReady to mHandler, which
                    // was created just above.
                    mThread = new ServiceWaitThread();
                    mThread.start();
                }
            }

        }else{

            mHandler = new Handler();
            onServiceReady();
        }


    }

    /**
     * Wait for LinphoneService to be started and ready.
     * Service start is asynchronous, and we need it
     * thus we need to wait for it to be ready before using it
     *
     */
    class ServiceWaitThread extends Thread {
        /**
         * Polls every 10 ms with no timeout, so it waits for as long as the service stays unready.
         * An interrupt is turned into a RuntimeException that ends the thread. onServiceReady is
         * posted to mHandler instead of being called here, so that it runs on the handler's
         * thread.
         */
        public void run() {
            while (!LinphoneService.isReady()) {
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Utils.e("","robin splash 6"+LinphoneService.isReady());
                    onServiceReady();
                }
            });
            mThread = null;
        }
    }
    /**
     * Go to next activity.
     */
    protected void onServiceReady() {
        // Set before the delay, so it is already true while the splash is still showing.
        isVisitedOnce=true;

        Utils.e("No service running: avoid crash by starting the launch", "robin splash 2");
        final Class classToStart = LinphoneActivity.class;

        // After 3500 ms it routes on the flags. Not registered opens IntroActivity. Registered and
        // logged out opens FingerprintActivity if "finger_scan" is set, else WelcomebackFragment.
        // Registered and not logged out opens LinphoneActivity. For example, Registration=true and
        // ISLOGOUT=false gives LinphoneActivity with SINGLE_TOP and the launch data.
        mHandler.postDelayed(new Runnable() {
            public void run() {

                Utils.e("No service running: avoid crash by starting the launch", "robin splash 3");

                if(SharedPreferencesHandler.getBooleanValues(SplashScreen.this,"com.App.PREF_Registration")) {

                    if (SharedPreferencesHandler.getBooleanValues(SplashScreen.this, "com.App.PREF_ISLOGOUT")) {// logged out

                        if (SharedPreferencesHandler.getBooleanValues(SplashScreen.this, "finger_scan")) {
                            Intent intent = new Intent(SplashScreen.this, FingerprintActivity.class);
                            startActivity(intent);
                            SplashScreen.this.finish();
                        } else {


                            Intent intent = new Intent().setClass(SplashScreen.this, WelcomebackFragment.class);
                            startActivityForResult(intent, 11);


                        }

                    } else {  // in normal app launch
                        Intent intent = new Intent().setClass(SplashScreen.this, classToStart);
                        // SINGLE_TOP reuses LinphoneActivity if it is already on top of the task
                        // rather than stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setData(getIntent().getData());
                        startActivity(intent);

                    }
                }else{  // go to welcome sign in page


                    Intent intent = new Intent().setClass(SplashScreen.this, IntroActivity.class);
                    startActivityForResult(intent,11);
                }

                // Runs after every branch, so the splash always closes once the next screen is
                // started.
                SplashScreen.this.finish();
            }
        }, 3500);

    }

    @Override
    protected void onStart() {
        super.onStart();
        accountexitenseCheck();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fingerscanner callback: after a successful scan it makes a fresh handler and re-runs the
     * normal routing, including the 3500 ms delay and the flag checks.
     */
    @Override
    public void FingerScanOKResponse() {

        mHandler = new Handler();
        onServiceReady();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void accountexitenseCheck() {
    }

    public void deleteExtraAccount(boolean post) {
    }
    void clearAccount(){
    }
}
