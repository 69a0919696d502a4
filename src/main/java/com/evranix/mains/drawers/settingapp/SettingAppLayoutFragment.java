/*
 * Settings screen for sounds, vibration, app lock, fingerprint and account deletion. Views are
 * bound in onViewCreated; onActivityCreated then loads switch states from shared preferences and
 * attaches listeners. Sound and vibration switches are written back only in onPause, while the
 * fingerprint switch is saved on each change. The lock switch and change-password text open
 * AppLockActivity with type 0, 1 or 2, and onActivityResult reloads every switch from stored
 * state. Account deletion runs from a confirmation dialog through a delete request to a wipe of
 * app data on success.
 */
package com.evranix.mains.drawers.settingapp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.evranix.Analytics.FirebaseEventClass;
import com.evranix.R;
import com.evranix.api.APIManager;
import com.evranix.applicationmain.Config;
import com.evranix.frameworks.lock.AppLockActivity;
import com.evranix.frameworks.lock.LockManager;
import com.evranix.mains.drawers.settingapp.Account.AccountDelete.AccountDeleteRequest;
import com.evranix.mains.drawers.settingapp.Account.AccountDelete.AccountDeleteResponse;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.constantfile.Contants;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingAppLayoutFragment extends Fragment implements Contants {
    @Bind(R.id.tv_sound_title)
    TextView tvSoundTitle;
    @Bind(R.id.txt_notifySound)
    TextView txtNotifySound;
    @Bind(R.id.switch_nofitySound)
    SwitchCompat switchNofitySound;
    @Bind(R.id.txt_mesgSound)
    TextView txtMesgSound;
    @Bind(R.id.switch_msgSound)
    SwitchCompat switchMsgSound;
    @Bind(R.id.txt_ringSound)
    TextView txtRingSound;
    @Bind(R.id.switch_ringSound)
    SwitchCompat switchRingSound;
    @Bind(R.id.switch_vibrate)
    SwitchCompat switchVibrate;
    @Bind(R.id.switch_vibrate_msg)
    SwitchCompat switchVibrateMsg;
    @Bind(R.id.password_enable)
    SwitchCompat switchAppLock;
    @Bind(R.id.finger_scan)
    SwitchCompat finger_scan;
    @Bind(R.id.changePasswordLayout)
    LinearLayout changeLinearLayout;
    @Bind(R.id.changePassword)
    TextView changeTextView;
    @Bind(R.id.delete_account)
    TextView delete_accountTextView;
    /**
     * True only while setValues sets the lock switch in code, so its listener ignores that change
     * instead of opening the lock screen.
     */
    private boolean isSettingValues;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent passed, the root's layout_ attributes from XML are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.setting_app_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fabric.with(getActivity(),new Answers());
        // Binding here, before onActivityCreated, gives setValues and the listener setup non-null
        // fields.
        ButterKnife.bind(this, view);
        init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Running before any listener is attached means these first setChecked calls trigger none
        // of them.
        setValues();
        switchAppLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isSettingValues) {
                    return;
                }
                // Checking starts AppLockActivity with type and request code 0, unchecking with 1.
                // The switch state is not saved here: onActivityResult calls setValues, which sets
                // it to whether a passcode now exists.
                if (isChecked) {
                    Intent intent = new Intent(getActivity(), AppLockActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(getActivity(), AppLockActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                }
            }
        });
        finger_scan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored at once under "finger_scan"; both branches amount to storing isChecked.
                if (isChecked) {
                    SharedPreferencesHandler.setBooleanValues(getActivity(), "finger_scan", true);
                }
                else {
                    SharedPreferencesHandler.setBooleanValues(getActivity(), "finger_scan", false);

                }
            }
        });

        changeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 with request code 2; the result also ends in setValues, refreshing the
                // lock switch and this row.
                Intent intent = new Intent(getActivity(), AppLockActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 2);
            }
        });
        delete_accountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog();
            }
        });
    }

    /**
     * Refreshes the profile fields, then posts a delete request with the chat id, or "" when
     * chat_id is null. The call is asynchronous; only a successful HTTP response goes on to
     * clearApplicationData. An unsuccessful response or a failure leaves all data in place.
     */
    public void DeleteAccount(){
        AccountDeleteRequest request;
        ProfileDBFetch.getInstance().updateField();
        if (ProfileDBFetch.getInstance().chat_id != null){
            // intern() yields a string equal to chat_id, so the request carries the same id text.
            request = new AccountDeleteRequest(ProfileDBFetch.getInstance().chat_id.intern());

        } else{
            request = new AccountDeleteRequest("");
        }

        Call<AccountDeleteResponse> call = APIManager.getService().postDeleteProfile(request);
        // Retrofit runs the call off the main thread and, on Android, delivers these callbacks on
        // the main thread.
        call.enqueue(new Callback<AccountDeleteResponse>() {
            @Override
            public void onResponse(Call<AccountDeleteResponse> call, Response<AccountDeleteResponse> response) {
                if (response.isSuccessful()) {
                    clearApplicationData();
                }
            } @Override
            public void onFailure(Call<AccountDeleteResponse> call, Throwable t) {

            }

        });
    }

    public void clearApplicationData() {
        // Debug builds log the event unless the "DisableFabricEvents" preference is true; other
        // builds log it each time.
        if (Config.debug) {
            if (!SharedPreferencesHandler.getBooleanValues(getActivity(), "DisableFabricEvents")) {
                FirebaseEventClass.getInstance().logEvents("Delete_Account");
            }
        } else {
            FirebaseEventClass.getInstance().logEvents("Delete_Account");
        }


        // From API 19, clearApplicationUserData erases the app's stored data. If the fragment has
        // already lost its activity when the response arrives, nothing is cleared.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getActivity() != null) {
                ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE))
                        .clearApplicationUserData();
            }
        } else {
            // Before API 19 only the cache directory is deleted. The finally block then exits the
            // process with status 1 whether or not deletion threw.
            try {
                File cache = getActivity().getCacheDir();
                if (cache != null && cache.isDirectory()) {
                    deleteDir(cache);
                }

            } catch (Exception ignored) {
            } finally {
                System.exit(1);
            }
        }
    }

    /**
     * Deletes depth-first: for cache/a/b.txt it deletes b.txt, then a, then cache. Returns false
     * at the first failed delete, leaving the remaining entries in place; a plain file goes
     * straight to delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for files, and for directories once every child is gone, so the directory passed
        // in is removed too.
        return dir.delete();
    }

    /**
     * Not cancelable, so only Yes (runs DeleteAccount) or No (closes the dialog) dismisses it.
     */
    void DeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.DeleteAccount))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DeleteAccount();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.DeleteAccountTittle));
        alert.setIcon(R.drawable.app_logo);
        alert.show();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
            case 2:
                getActivity();
                break;
            default:
                break;
        }
        // Runs for every request and result code, so after any return from the lock screen the
        // switches match stored state.
        setValues();
    }

    private void setValues() {
        switchNofitySound.setChecked(SharedPreferencesHandler
                .getBooleanValues(getActivity(), "com.App.ENABLE_NOTIFICATION_SOUND",
                        true));
        switchRingSound.setChecked(SharedPreferencesHandler.getBooleanValues(
                getActivity(), "com.App.ENABLE_RINGTONE_SOUND", true));
        switchVibrate.setChecked(SharedPreferencesHandler.getBooleanValues(
                getActivity(), "com.App.ENABLE_VIBRATION_CALL", true));
        switchVibrateMsg.setChecked(SharedPreferencesHandler.getBooleanValues(
                getActivity(), "com.App.ENABLE_VIBRATION_MSG", false));
        switchMsgSound.setChecked(SharedPreferencesHandler.getBooleanValues(
                getActivity(), "com.App.ENABLE_MESSAGE_SOUND", true));
        finger_scan.setChecked(SharedPreferencesHandler.getBooleanValues(
                getActivity(), "finger_scan", false));
        // Whether a passcode exists decides both the lock switch and whether the change-password
        // row shows.
        boolean isPwdExist = LockManager.getInstance().getAppLock().isPasscodeSet();
        // setChecked calls the listener synchronously when the state changes, so the flag only
        // needs to span this one call.
        isSettingValues = true;
        switchAppLock.setChecked(isPwdExist);
        isSettingValues = false;
        if (isPwdExist) {
            changeLinearLayout.setVisibility(View.VISIBLE);
        } else {
            changeLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the five sound and vibration switches on every pause. Fingerprint is saved on
        // change; the lock state lives in LockManager.
        updateValues();
    }

    /**
     * Keys match those read in setValues, whose defaults apply until the first pause writes a
     * value.
     */
    private void updateValues() {
        SharedPreferencesHandler.setBooleanValues(getActivity(),
                "com.App.ENABLE_NOTIFICATION_SOUND", switchNofitySound.isChecked());
        SharedPreferencesHandler.setBooleanValues(getActivity(),
                "com.App.ENABLE_RINGTONE_SOUND", switchRingSound.isChecked());
        SharedPreferencesHandler.setBooleanValues(getActivity(),
                "com.App.ENABLE_VIBRATION_CALL", switchVibrate.isChecked());
        SharedPreferencesHandler.setBooleanValues(getActivity(),
                "com.App.ENABLE_VIBRATION_MSG", switchVibrateMsg.isChecked());
        SharedPreferencesHandler.setBooleanValues(getActivity(),
                "com.App.ENABLE_MESSAGE_SOUND", switchMsgSound.isChecked());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; onPause, which reads the switches, has already run by this
        // point in the fragment lifecycle.
        ButterKnife.unbind(this);
    }

    private void init() {

    }


}
