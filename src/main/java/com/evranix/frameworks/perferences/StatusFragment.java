/*
 * Shows a call-status bar with a running call timer. onCreateView reads the caller details from
 * the arguments and takes a wake lock. onViewCreated binds the views, syncs the timer with the
 * core's current call, and makes a tap on the bar open CallActivity. onResume registers a call
 * listener that can hide the bar, and onDestroyView unbinds the views, removes the listener and
 * releases the lock. PermissionRecordAudio and onRequestPermissionsResult share a stored flag that
 * decides between asking for microphone access and sending the user to settings.
 */
package com.evranix.frameworks.perferences;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.vcm.Implementation.CallImp;
import com.app.vcm.LinphoneManager;
import com.app.vcm.LinphonePreferences;
import com.app.vcm.receivers.CallListener;
import com.evranix.R;
import com.evranix.applicationmain.Gobal;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.mains.calling.CallActivity;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Call;

public class StatusFragment extends FriendzChatFragment {
    @Bind(R.id.linear_status_call)
    RelativeLayout status;
    /**
     * Overwritten by getInstance and start; start hands a separate new instance to the inherited
     * start, not the one stored here.
     */
    static StatusFragment statusFragment;

    public static StatusFragment getInstance() {
        return statusFragment = new StatusFragment();
    }

    static public void start(FragmentActivity activity, Bundle bundle) {
        Log.e("bundle", "" + bundle);
        statusFragment = new StatusFragment();
        start(activity, new StatusFragment(), bundle, R.id.FrameLayoutStatus, false);
    }

    /**
     * Passes a new, unattached instance to the inherited remove together with the activity.
     */
    static public void remove(FragmentActivity activity) {
        remove(new StatusFragment(), activity);
    }

    private Handler mHandler = new Handler();
    private Handler refreshHandler = new Handler();
    CallListener mCallListener;
    private boolean isAttached = false;
    private Runnable mCallQualityUpdater;
    private TimerTask mTask;
    private Timer mTimer;
    private Dialog ZRTPdialog = null;
    private boolean isShowbackCall = false;
    private boolean isInCallcustom = false;
    private LinphonePreferences mPrefs;
    // Proximity sensor management
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Wake-lock level passed to newWakeLock; this initial value stays in use whenever the
     * reflective lookup in onCreateView throws.
     */
    private int field = 0x00000020;
    private boolean isInCall;
    @Bind(R.id.chrono)
    Chronometer chrono;
    /**
     * These three are filled from the arguments in onCreateView and forwarded as extras when the
     * bar is tapped; a missing key makes getString return null.
     */
    String Source = "";
    String userName = "";
    String partyBchatId = "";

    public StatusFragment() {
        // Required empty public constructor
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.header_to_call_layout, container, false);
        Bundle barg = this.getArguments();
        if (barg != null) {
            Source = barg.getString("Source");
            userName = barg.getString("userName");
            partyBchatId = barg.getString("partyBchatId");
            Log.e("userName", "" + userName);
        }
        try {
            // Any failure of the reflective lookup is swallowed so that view creation continues
            // with the default level.
            field = PowerManager.class.getClass().getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null);
        } catch (Throwable ignored) {
        }
        powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(field, getActivity().getLocalClassName());
        // The lock is acquired without a timeout; onDestroyView releases it if it is still held.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        } else {
            wakeLock.release();
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, because updateVisiblity does nothing while status is null.
        updateVisiblity(true);
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds minutes and seconds from the chronometer base without zero padding; for
                // example, 125000 ms elapsed gives 125 s and the string "2:5".
                String currentTime = (SystemClock.elapsedRealtime() - chrono.getBase()) / 1000 / 60 + ":" + (SystemClock.elapsedRealtime() - chrono.getBase()) / 1000 % 60;
                Log.e("currentTime", "" + currentTime);
                // The elapsed time and a "disable" flag are stored before CallActivity opens, so
                // the call screen can pick them up together with the Source "Timer" extra.
                SharedPreferencesHandler.setStringValues(Gobal.context, "fragment_status", "disable");
                SharedPreferencesHandler.setTime(currentTime);
                Intent intent = new Intent(getActivity(), CallActivity.class);
                intent.putExtra("Source", "Timer");
                intent.putExtra("userName", userName);
                intent.putExtra("partyBchatId", partyBchatId);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted, and in that case clears the stored
     * flag. Otherwise it returns false, showing a settings explanation if the flag is set, or
     * requesting the permission if it is not.
     */
    boolean PermissionRecordAudio() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (SharedPreferencesHandler.isFirstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission")) {
                Utils.getInstance().explain(getActivity(), "Settings", "You have forcefully denied audio permissions for this action. Please open settings, go to permissions and allow them.");
            } else {
                // Request code 234 must match the check in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 234);
            }
            return false;
        } else {
            SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request 234 with at least one entry are handled, and only the first
        // result is read; the dangling else-if belongs to the inner grant check.
        if (requestCode == 234 && grantResults != null && grantResults.length != 0)
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", false);
                // Permission granted
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    SharedPreferencesHandler.firstTimeAskingPermission(getActivity(), "com.App.Check_AudioPermission", true);
                } else {
                    Utils.getInstance().showDialogOK(getActivity(), "Permission necessary", "Without this permission, the app is unable to access audio",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // The positive button reruns the check, which requests
                                            // the permission again because the flag is still unset
                                            // on this path.
                                            PermissionRecordAudio();
                                            break;
                                    }
                                }
                            });
                }
        // The superclass is notified for every request code, handled or not.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    public void enableSideMenu(boolean enabled) {
    }


    void updateQualityOfSignalIcon(float quality) {
    }


    private void startCallQuality() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("Resume userName", "" + userName);
        Log.e("Resume partyBchatId", "" + partyBchatId);
        try {
            // A new listener is built on each resume; the earlier one is removed first, and the one
            // held in mCallListener is removed in onDestroyView.
            if (mCallListener != null)
                CallImp.INSTANCE.removeListner(mCallListener);
            mCallListener = new CallListener() {
                @Override
                public void callback(Call call, int state) {
                    Log.e("Call Status", "" + "In CallActivity====" + status);
                    // State 13 hides the bar; status is checked because ButterKnife.unbind sets it
                    // to null once the view is destroyed.
                    if (state == 13 && status != null) {
                        status.setVisibility(View.GONE);
                    } else if (state == 1 || state == Call.State.StreamsRunning.toInt()) {
                    } else if (state == Call.State.End.toInt()) {
                    }
                }
            };
            CallImp.INSTANCE.addCallListener(mCallListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Pause userName", "" + userName);
        Log.e("Pause partyBchatId", "" + partyBchatId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The listener is removed here so that callbacks stop once the views are gone.
        if (mCallListener != null)
            CallImp.INSTANCE.removeListner(mCallListener);
        // isHeld is checked first, because releasing a lock that is not held would fail.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    /**
     * The timer runs only when skipCheck is true and the Linphone core exists with at least one
     * call; in every other case, once status is bound, it stops. Before binding the method does
     * nothing.
     */
    public void updateVisiblity(boolean skipCheck) {
        if (status != null) {
            if (skipCheck && LinphoneManager.isInstanciated() && LinphoneManager.getLc() != null && LinphoneManager.getLc().getCallsNb() > 0) {
                try {
                    Log.e("CurrentTime ", "" + String.valueOf(SystemClock.elapsedRealtime() - (LinphoneManager.getLc().getCurrentCall().getDuration() * 1000)));
                    // Backdates the base by the call duration in seconds, so the chronometer shows
                    // the call's age; for example, a duration of 90 gives a base of now minus
                    // 90000 ms, displayed as 01:30.
                    chrono.setBase(SystemClock.elapsedRealtime() - (LinphoneManager.getLc().getCurrentCall().getDuration() * 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts even if setting the base threw, in which case the chronometer counts from
                // its previous base.
                chrono.start();
            } else
                chrono.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
