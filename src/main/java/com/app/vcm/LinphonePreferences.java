/*
 * Reads and writes SIP settings and one saved SIP account in a private SharedPreferences file,
 * fetched again from the application context on each call. saveAccount stores the account fields
 * and marks the account enabled, and addSavedAccount later rebuilds the core's auth info and proxy
 * config from those stored fields, so saving must come before adding. setAccountEnabled keeps the
 * stored flag and the live proxy config's registration in step.
 */
package com.app.vcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evranix.applicationmain.Gobal;

import org.linphone.core.Address;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.ProxyConfig;

/** SIP settings and the saved SIP account, kept in the "linphone" preferences file. */
public class LinphonePreferences {
    /**
     * Lazily created single instance; it holds no state of its own, and every read goes to the
     * preferences file.
     */
    private static LinphonePreferences instance;

    public static synchronized LinphonePreferences instance() {
        if (instance == null) instance = new LinphonePreferences();
        return instance;
    }

    /**
     * Needs Gobal.onCreate to have run first, since the context comes from there.
     */
    private SharedPreferences prefs() {
        return Gobal.getAppContext().getSharedPreferences("linphone", Context.MODE_PRIVATE);
    }

    public boolean isBackgroundModeEnabled() {
        // True when the key was never written.
        return prefs().getBoolean("background_mode", true);
    }

    public void firstLaunchSuccessful() {
        prefs().edit().putBoolean("first_launch", false).apply();
    }

    public boolean isVideoEnabled() {
        return prefs().getBoolean("video_enabled", false);
    }

    public boolean shouldInitiateVideoCall() {
        return prefs().getBoolean("initiate_video_call", false);
    }

    public int getAccountCount() {
        // Only one account is ever stored, so the count is 0 or 1, decided by whether a username
        // is saved.
        return TextUtils.isEmpty(prefs().getString("username", null)) ? 0 : 1;
    }

    public void setAccountEnabled(int n, boolean enabled) {
        prefs().edit().putBoolean("account_enabled", enabled).apply();
        ProxyConfig[] cfgs = LinphoneManager.getLc().getProxyConfigList();
        // The index is checked against the core's proxy configs; when it is out of range, only the
        // stored flag changes.
        if (n >= 0 && n < cfgs.length) cfgs[n].enableRegister(enabled);
    }

    void saveAccount(String username, String userid, String password, String displayName, String domain, String proxy) {
        prefs().edit().putString("username", username).putString("userid", userid).putString("password", password)
                .putString("display_name", displayName).putString("domain", domain).putString("proxy", proxy)
                .putBoolean("account_enabled", true).apply();
    }

    /** Puts the saved account into the core as its only, default account, which then registers. */
    boolean addSavedAccount(Core lc) {
        SharedPreferences p = prefs();
        String user = p.getString("username", null), domain = p.getString("domain", null);
        Address identity = lc.createAddress("sip:" + user + "@" + domain);
        if (TextUtils.isEmpty(user) || identity == null) return false;
        identity.setDisplayName(p.getString("display_name", null));
        // Clearing first keeps the saved account as the core's only proxy config, so repeated
        // calls do not add more configs.
        lc.clearProxyConfig();
        lc.addAuthInfo(Factory.instance().createAuthInfo(user, p.getString("userid", null), p.getString("password", null), null, null, domain));
        ProxyConfig cfg = lc.createProxyConfig();
        cfg.setIdentityAddress(identity);
        // The server falls back to the domain when no proxy is stored, e.g. sip:sip.example.
        cfg.setServerAddr("sip:" + p.getString("proxy", domain));
        // Registration follows the stored flag, which saveAccount sets to true.
        cfg.enableRegister(p.getBoolean("account_enabled", true));
        lc.addProxyConfig(cfg);
        lc.setDefaultProxyConfig(cfg);
        return true;
    }
}
