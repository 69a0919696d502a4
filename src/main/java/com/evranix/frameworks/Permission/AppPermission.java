/*
 * Checks phone-state and external-storage permissions and, when one is missing, asks the current
 * Activity for it under a fixed request code. One shared instance holds the context, and
 * getInstance replaces it on each call, so checks run against the latest caller, which must be an
 * Activity or the cast throws.
 */
package com.evranix.frameworks.Permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class  AppPermission {
    Context context;
    static AppPermission appPermission;
    /**
     * Request codes handed to requestPermissions; the Activity's result callback gets the same
     * number back to tell requests apart.
     */
    public static final int Request_CALL = 235;
    public static final int Request_ReadPhone = 233;
    public static final int Request_External_Storage = 236;
    public static final int Request_Location = 237;
    public static final int Request_SMS = 238;
    public static final int Request_CAMERA = 239;
    public static final int Read_SMS = 240;
    public static final int Send_SMS = 240;
    public static final int Request_MIC = 234;
    public static final int Request_Contacts=241;


    AppPermission(Context context) {
        this.context = context;
    }

    /**
     * One instance is kept. Each call points it at the context it passes.
     */
    public static AppPermission getInstance(Context context) {
        if (appPermission == null) {
            appPermission = new AppPermission(context);
        }
        appPermission.context = context;
        return appPermission;
    }

    List<Integer> permissionList = new ArrayList<>();

    /**
     * True only when already granted; false means a request was just started and the answer
     * arrives later.
     */
    boolean ReadPhonePermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, Request_ReadPhone);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Same check-then-request flow as ReadPhonePermission, for write access to external storage.
     */
    public boolean PermissionStogare() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Request_External_Storage);
            return false;
        } else {
            return true;
        }
    }
}
