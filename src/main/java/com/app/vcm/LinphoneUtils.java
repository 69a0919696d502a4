package com.app.vcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import org.linphone.core.Address;
import org.linphone.core.Factory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LinphoneUtils {

    public static void initLoggingService(boolean isDebugEnabled, String appName) {
        Factory.instance().setDebugMode(isDebugEnabled, appName);
    }

    /**
     * Saves the SIP account and registers it. The domain defaults to the proxy's host, e.g. user "42" with
     * proxy "sip.example:5061" is sip:42@sip.example. False when there is no user or no domain.
     */
    public static boolean saveCreatedAccount(String username, String userid, String password, String displayName,
                                             String domain, String port, String proxy, Object transport) {
        if (TextUtils.isEmpty(domain) && !TextUtils.isEmpty(proxy)) domain = proxy.split(":")[0];
        else if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(port)) domain = domain + ":" + port;
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(domain)) return false;
        LinphonePreferences prefs = LinphonePreferences.instance();
        prefs.saveAccount(username, userid, password, displayName, domain, TextUtils.isEmpty(proxy) ? domain : proxy);
        return prefs.addSavedAccount(LinphoneManager.getLc());
    }

    /** Back sends the app home instead of closing it. */
    public static boolean onKeyBackGoHome(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) return false;
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** timestamp in seconds, as the SIP core gives it. */
    public static String timestampToHumanDate(Context context, long timestamp, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timestamp * 1000));
    }

    /** The display name or user part of a SIP address; other text is returned as it is. */
    public static String getAddressDisplayName(String uri) {
        Address address = LinphoneManager.getLc().createAddress(uri);
        if (address == null) return uri;
        return address.getDisplayName() != null ? address.getDisplayName() : address.getUsername();
    }
}
