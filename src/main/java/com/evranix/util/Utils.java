/*
 * Lazily created singleton of helpers. It has no instance fields, so its instance methods are
 * effectively stateless. Session values are strings under com.App.PREF_ keys, read and written
 * through one preferences accessor. Static helpers use the application context from Gobal, so they
 * run without an Activity. Logging prints only when Config.debug is set. Picture helpers go
 * through Universal Image Loader with a gender-based placeholder. PaletteColorloading tints the
 * status bar from a loaded bitmap.
 */
package com.evranix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.util.sharedperference.SharedPreferencesHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/** App-wide helpers: the signed-in user's session values, logging, formatting, views and dialogs. */
public class Utils {
    /**
     * Used whenever a caller passes a null or blank tag. It is also the clip label in
     * copytoClipboard.
     */
    private static final String TAG = "FriendzChat";
    private static Utils instance;

    public enum Fontstyle {FONT_LIGHT, FONT_VODAFONE, FONT_VODAFONEBOLD}

    /**
     * synchronized so that two threads calling at once cannot both see null and create two
     * instances.
     */
    public static synchronized Utils getInstance() {
        if (instance == null) instance = new Utils();
        return instance;
    }

    /**
     * The application context, so static helpers never keep an Activity alive.
     */
    private static Context ctx() {
        return Gobal.getAppContext();
    }

    private static SharedPreferences prefs() {
        return SharedPreferencesHandler.getSharedPreferences(null);
    }

    /**
     * Returns null, not an empty string, when the key was never stored.
     */
    private static String get(String key) {
        return prefs().getString(key, null);
    }

    private static void put(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background. A get
        // right after a put therefore already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    // ---- logging ----
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        if (Config.debug) Log.e(isNullOrEmpty(tag) ? TAG : tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        // The message is empty, so the logged stack trace carries the content.
        if (Config.debug) Log.e(isNullOrEmpty(tag) ? TAG : tag, "", t);
    }

    /**
     * Logs at error level with the default tag, the same as e(msg).
     */
    public static void c(String msg) {
        e(TAG, msg);
    }

    public static void logInfo(String msg) {
        logInfo(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (Config.debug) Log.i(isNullOrEmpty(tag) ? TAG : tag, String.valueOf(msg));
    }

    /**
     * Forwards unchanged to logInfo(tag, msg).
     */
    public static void logInfo2(String tag, String msg) {
        logInfo(tag, msg);
    }

    // ---- checks ----
    public static boolean isNullOrEmpty(String s) {
        // Whitespace-only strings count as empty because of trim: "  " gives true.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isValidCountryCode(String iso2) {
        // Upper-cases before the lookup, so "in" and "IN" both match. A new list of ISO country
        // codes is built on every call.
        return iso2 != null && Arrays.asList(Locale.getISOCountries()).contains(iso2.toUpperCase(Locale.US));
    }

    public static boolean isNetworkAvailable(Context context) {
        // Falls back to the application context when the caller passes null.
        Context c = context != null ? context : ctx();
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Gives false both when offline and when the connectivity service is unavailable.
        return info != null && info.isConnected();
    }

    /** True when the active connection is mobile data, false on wifi or offline. */
    public boolean checkNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Google Play services are not required by this build: pushes and sign-in run through their stand-ins. */
    public boolean checkPlayServices(Activity activity) {
        // Returns false only for a null activity.
        return activity != null;
    }

    // ---- device ----
    private static String debugOverride(String key) {
        // Overrides apply only in debug builds. Release builds always fall through to the real
        // device value.
        if (!Config.debug) return null;
        String v = SharedPreferencesHandler.getStringValues(ctx(), key);
        // A blank stored value counts as no override. Otherwise the trimmed text is returned.
        return isNullOrEmpty(v) ? null : v.trim();
    }

    public static String getVersionCode() {
        // A debug console value, when set, is used instead of the installed package's version
        // code.
        String v = debugOverride("VersionCodeFromDebugConsole");
        if (v != null) return v;
        try {
            return String.valueOf(ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0).versionCode);
        } catch (Exception ex) {
            // Returns "0" when the package info cannot be read.
            return "0";
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** MCC+MNC, e.g. "62001". */
    public static String getNetworkOperator() {
        String v = debugOverride("OperatorCodeFromDebugConsole");
        if (v != null) return v;
        TelephonyManager tm = telephony();
        // Empty string, not null, when the telephony service is unavailable.
        if (tm == null) return "";
        String op = tm.getNetworkOperator();
        // Falls back to the SIM operator when the network operator is blank. String.valueOf turns
        // a null SIM value into "null".
        return isNullOrEmpty(op) ? String.valueOf(tm.getSimOperator()) : op;
    }

    public static String getNetworkOperatorName() {
        TelephonyManager tm = telephony();
        if (tm == null) return "";
        String name = tm.getNetworkOperatorName();
        // Uses the same fallback as getNetworkOperator, applied to the operator name.
        return isNullOrEmpty(name) ? String.valueOf(tm.getSimOperatorName()) : name;
    }

    // ---- SIP ----
    public static boolean isSIPRegistered() {
        // False until setSipRegistered has stored a value.
        return prefs().getBoolean("com.App.PREF_SIP_REGISTERED", false);
    }

    public static void setSipRegistered(boolean registered) {
        prefs().edit().putBoolean("com.App.PREF_SIP_REGISTERED", registered).apply();
    }

    /** Codecs are the SIP core's defaults. */
    public static void setDefaultcodec() {
    }

    /** "sip:123@host" -> "123". */
    public static String splitSipUri(String uri) {
        if (uri == null) return null;
        String s = uri.trim();
        // The prefix match is case-sensitive, so "SIP:123@host" keeps its prefix.
        if (s.startsWith("sip:")) s = s.substring(4);
        int at = s.indexOf('@');
        // With no '@', the trimmed remainder is returned whole: " 123 " gives "123".
        return at >= 0 ? s.substring(0, at) : s;
    }

    // ---- user status: 1 online, 2 messages only, 3 busy, 4 friends only, else offline ----
    public static int getStatusImage(int status) {
        // Any status outside 1 to 4, including 0 and negative values, gets the away image.
        switch (status) {
            case 1:
                return R.drawable.status_online_big;
            case 2:
                return R.drawable.message_chat_stroke;
            case 3:
                return R.drawable.dnd_call_msg;
            case 4:
                return R.drawable.dnd_only_friend;
            default:
                return R.drawable.status_away_big;
        }
    }

    public static boolean IsActiveForCall(int status) {
        // Calls need status 1. Messages also accept status 2, as shown below.
        return status == 1;
    }

    public static boolean IsActiveForMsg(int status) {
        return status == 1 || status == 2;
    }

    public static int getPrefCount() {
        return SharedPreferencesHandler.getPreferencesCount();
    }

    // ---- text and dates ----
    private static final Pattern UTC_TIME = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}[ T])?(\\d{1,2}:\\d{2})(:\\d{2})?\\s*UTC");

    /** Rewrites the first "[yyyy-MM-dd ]HH:mm[:ss] UTC" of the text in local time. */
    public static String changedatetimefunction(String text) {
        // A null input gives an empty string, not null.
        if (text == null) return "";
        Matcher m = UTC_TIME.matcher(text);
        if (!m.find()) return text;
        // The parse pattern mirrors what matched: an optional date, hour and minute, and optional
        // seconds.
        String pattern = (m.group(1) != null ? "yyyy-MM-dd " : "") + "HH:mm" + (m.group(3) != null ? ":ss" : "");
        // group(1) ends in a space or a 'T'. substring(0,10) keeps only the date, so both
        // separators parse with the same pattern.
        String value = (m.group(1) != null ? m.group(1).substring(0, 10) + " " : "") + m.group(2) + (m.group(3) != null ? m.group(3) : "");
        try {
            SimpleDateFormat utc = new SimpleDateFormat(pattern, Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = utc.parse(value);
            // Formats in the device time zone on a 12-hour clock. For example, "14:30 UTC" on a
            // UTC+5:30 device becomes "08:00 PM".
            String local = new SimpleDateFormat(pattern.replace("HH:mm", "hh:mm"), Locale.US).format(d)
                    + new SimpleDateFormat(" a", Locale.US).format(d);
            // Only the matched span is replaced, and the "UTC" suffix is dropped with it. Text
            // around the match stays as it was.
            return text.substring(0, m.start()) + local + text.substring(m.end());
        } catch (Exception ex) {
            // If parsing fails, the text is returned unchanged.
            return text;
        }
    }

    /** "1530" -> "03:30 PM". */
    public static String getTime(String hhmm) {
        try {
            // SimpleDateFormat is lenient, so "2530" rolls over to "01:30 AM" instead of failing.
            // A null input throws inside the try.
            Date d = new SimpleDateFormat("HHmm", Locale.US).parse(hhmm.trim());
            return new SimpleDateFormat("hh:mm a", Locale.US).format(d);
        } catch (Exception ex) {
            // On any failure, null included, the input is returned as given.
            return hhmm;
        }
    }

    /** Server time "dd MMMM, yyyy hh:mm a" -> "dd MMM yyyy". */
    public static String getAccountDate(String ts) {
        try {
            // Parses in the default locale, so the month names must be in the device language or
            // the raw string comes back.
            Date d = new SimpleDateFormat("dd MMMM, yyyy hh:mm a").parse(ts);
            return new SimpleDateFormat("dd MMM yyyy").format(d);
        } catch (Exception ex) {
            return ts;
        }
    }

    public static String getBalanceString(String balance) {
        // A blank balance is shown as zero.
        if (isNullOrEmpty(balance)) balance = "0";
        try {
            double b = Double.parseDouble(balance.trim());
            // Whole values lose their decimals: "12.0" gives "12 FC mins", while "12.5" stays
            // "12.5 FC mins".
            balance = b == Math.floor(b) ? String.valueOf((long) b) : String.valueOf(b);
        } catch (NumberFormatException ignored) {
        }
        // Text that is not a number is kept as given, only trimmed.
        return balance.trim() + " FC mins";
    }

    public static String getLocalizedCountry(String iso) {
        if (isNullOrEmpty(iso)) return "";
        // The name comes in the device language: "de" gives "Germany" on an English device.
        return new Locale("", iso.trim().toUpperCase(Locale.US)).getDisplayCountry();
    }

    /** "[\"*123\",\"*456\"]" or "*123,*456" -> [*123, *456]. */
    public static List<String> stringToList(String s) {
        List<String> list = new ArrayList<>();
        if (s == null) return list;
        // Brackets and quotes are removed everywhere, including inside items, before the split.
        // Blank parts are then dropped.
        for (String part : s.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (part.trim().length() > 0) list.add(part.trim());
        }
        return list;
    }

    public String getParseString(ResponseBody body) {
        // A null body returns null, while a read failure returns "". Callers can tell the two
        // cases apart.
        if (body == null) return null;
        try {
            // string() reads the whole body, so call this once per response.
            return body.string();
        } catch (Exception ex) {
            e(TAG, ex);
            return "";
        }
    }

    public String getMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // %032x pads with zeros, so the result is always 32 hex characters even when the
            // digest starts with zero bytes.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception ex) {
            return null;
        }
    }

    /** 4-digit one-time code for the billing number check. */
    public String generatePIN() {
        // nextInt(10000) gives 0 to 9999 and %04d pads it: 42 becomes "0042".
        return String.format(Locale.US, "%04d", new SecureRandom().nextInt(10000));
    }

    /** Words a display name may not contain (lower case). */
    public ArrayList<String> AddArray() {
        // A fresh list on each call, so callers may change it without affecting later calls.
        return new ArrayList<>(Arrays.asList("friend", "friendz", "fc", "sex", "adult"));
    }

    // ---- session values of the signed-in user ----
    public String getCountry() {
        return get("com.App.PREF_COUNTRY_CODE");
    }

    public void setCountry(String code) {
        put("com.App.PREF_COUNTRY_CODE", code);
    }

    public String getMobileNumber() {
        return get("com.App.PREF_MOBILE");
    }

    public void setMobileNumber(String number) {
        put("com.App.PREF_MOBILE", number);
    }

    public String getMobileWithCode() {
        return get("com.App.PREF_MOBILE_WITH_CODE");
    }

    public void setMobileWithCode(String number) {
        put("com.App.PREF_MOBILE_WITH_CODE", number);
    }

    public String getOTP() {
        return get("com.App.PREF_OTP");
    }

    public void setOPT(String otp) {
        put("com.App.PREF_OTP", otp);
    }

    /** SIP user name, i.e. the chat id. */
    public String getUsername() {
        return get("com.App.PREF_USERNAME");
    }

    public void setUsername(String username) {
        put("com.App.PREF_USERNAME", username);
    }

    public String getPassword() {
        return get("com.App.PREF_PASSWORD");
    }

    public void setPassword(String password) {
        put("com.App.PREF_PASSWORD", password);
    }

    /** The SIP password as the server issued it. */
    public String getEncryptedPassword() {
        // Reads the same stored value as getPassword, with no change.
        return getPassword();
    }

    /** The user's own id on the server ("imsi" in the API): the chat id. */
    public String getSubcriberID() {
        // The same stored value as getUsername.
        return getUsername();
    }

    /** JSON of the user's own ContactAPI. */
    public String getCurrentUser() {
        // Null until setCurrentUser has stored a value.
        return get("com.App.PREF_CURRENT_USER");
    }

    public void setCurrentUser(String json) {
        put("com.App.PREF_CURRENT_USER", json);
    }

    public String getDType() {
        return get("com.App.PREF_USER_TYPE");
    }

    public void setDType(String type) {
        put("com.App.PREF_USER_TYPE", type);
    }

    public String getShortCodeType() {
        return get("com.App.PREF_SHORTCODE_TYPE");
    }

    public void setShortCodeType(String list) {
        put("com.App.PREF_SHORTCODE_TYPE", list);
    }

    public String getCallForwarding() {
        return get("com.App.PREF_CALL_FORWARDING");
    }

    public void setCallForwarding(String number) {
        put("com.App.PREF_CALL_FORWARDING", number);
    }

    public void setDisplayName(String name) {
        put("com.App.PREF_DISPLAY_NAME", name);
    }

    public void setProfilePic(String url) {
        // setProfilePictureCircular and setProfilePictureCirculardefault read this key.
        put("com.App.PREF_PROFILE_PIC", url);
    }

    public void setUserResult(String result) {
        put("com.App.PREF_USER_RESULT", result);
    }

    // ---- toasts, snackbars, dialogs ----
    public static void showToast(final String msg) {
        // Posts to the main looper so any thread can call it. The toast uses the application
        // context.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showSnakBar(View view, String msg) {
        // Falls back to a toast when there is no view to anchor the snackbar.
        if (view == null) {
            showToast(msg);
            return;
        }
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public void showSnakBarwithOk(View view, String msg) {
        if (view == null) {
            showToast(msg);
            return;
        }
        // An indefinite snackbar stays until the OK action dismisses it or another snackbar
        // replaces it.
        final Snackbar bar = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE);
        bar.setAction(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bar.dismiss();
            }
        }).show();
    }

    /** A dialog with the message and two buttons, R.id.delete (yes) and R.id.cancel; the caller wires and shows it. */
    public Dialog displayDialog(String msg, String yes, String no, Context context) {
        // Returns null for a null context, so callers must check the result before wiring buttons.
        if (context == null) return null;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain customText, delete and cancel, or the lookups below return null
        // and setText throws.
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.customText)).setText(msg);
        ((Button) dialog.findViewById(R.id.delete)).setText(yes);
        ((Button) dialog.findViewById(R.id.cancel)).setText(no);
        return dialog;
    }

    public void showDialogOK(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener. The caller tells them apart by its which argument.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    /** Tells why a permission is needed and offers the app's settings page. */
    public void explain(final Context context, String title, String msg) {
        // The positive button reuses the title as its label.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's page in the system settings, where permissions can be
                        // changed.
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    public static void openDialer(Context context, String number) {
        // Uri.encode escapes '#' and '*' so that codes such as "*123#" reach the dialer intact.
        // ACTION_DIAL only fills in the number; it does not place a call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
    }

    public void getAppUpdatedCode(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            // Tries the store app first. If no app handles market URIs, the web store page is
            // opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (android.content.ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /** Wipes the app's data (debug console). */
    public void cleanApp(Context context) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    public void copytoClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled with TAG.
        cm.setPrimaryClip(ClipData.newPlainText(TAG, text));
    }

    // ---- views ----
    public Typeface getfontStyle(Context context, Fontstyle style) {
        // context is never used, so null is accepted. FONT_LIGHT maps to the system light
        // sans-serif, FONT_VODAFONEBOLD to the default bold face, and the remaining style to the
        // default face.
        switch (style) {
            case FONT_LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case FONT_VODAFONEBOLD:
                return Typeface.DEFAULT_BOLD;
            default:
                return Typeface.DEFAULT;
        }
    }

    public void setTextviewTypeface(View view) {
        if (!(view instanceof TextView)) return;
        TextView tv = (TextView) view;
        // Keeps the view's current style, such as bold or italic, while changing the face. A view
        // with no typeface gets NORMAL.
        tv.setTypeface(getfontStyle(null, Fontstyle.FONT_VODAFONE), tv.getTypeface() == null ? Typeface.NORMAL : tv.getTypeface().getStyle());
    }

    public void setTextviewTypefaceBold(TextView tv) {
        if (tv != null) tv.setTypeface(getfontStyle(null, Fontstyle.FONT_VODAFONEBOLD));
    }

    public void hideProgress(ProgressBar progressBar) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    public void hideSoftInputkeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so there is nothing to hide.
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public float converDPtoPx(int dp) {
        // For example, 16dp at density 2.0 gives 32.0px. The result is not rounded.
        return dp * ctx().getResources().getDisplayMetrics().density;
    }

    public boolean isEqualLollipop() {
        // True on API 21 and every later version, not only on Lollipop itself.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setCallScreenAlpha(ImageView imageView) {
        // Sets the image to 40% opacity.
        if (imageView != null) imageView.setAlpha(0.4f);
    }

    public ActivityOptionsCompat getTransitionStyle(Activity activity, View first, View second, View third) {
        List<Pair<View, String>> pairs = new ArrayList<>();
        for (View v : new View[]{first, second, third}) {
            // Views without a transition name are skipped, because shared-element transitions
            // match views by name.
            if (v != null && ViewCompat.getTransitionName(v) != null) pairs.add(Pair.create(v, ViewCompat.getTransitionName(v)));
        }
        // Returns null when no view qualifies, so callers must check before calling toBundle().
        if (pairs.isEmpty()) return null;
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[0]));
    }

    // ---- pictures ----
    private static int placeholder(String gender) {
        // "f" or "female" and "m" or "male" match in any case. Anything else, null included, gets
        // the neutral avatar.
        if (gender != null && (gender.equalsIgnoreCase("f") || gender.equalsIgnoreCase("female"))) return R.drawable.ic_female_unselect_p;
        if (gender != null && (gender.equalsIgnoreCase("m") || gender.equalsIgnoreCase("male"))) return R.drawable.ic_male_unselect_p;
        return R.drawable.avatar;
    }

    private static String imageUri(String url) {
        return url != null && url.startsWith("/") ? "file://" + url : url;
    }

    private void display(ImageView view, String gender, String url, SimpleImageLoadingListener listener) {
        if (view == null) return;
        int res = placeholder(gender);
        // An empty URL shows the placeholder directly, so neither the loader nor any listener is
        // involved.
        if (isNullOrEmpty(url)) {
            view.setImageResource(res);
            return;
        }
        // The avatar uses the default options. A gender placeholder uses options built for that
        // drawable.
        ImageLoader.getInstance().displayImage(imageUri(url), view,
                res == R.drawable.avatar ? Gobal.getDefaultOption() : Gobal.getDefaultOptionMale(res), listener);
    }

    public void setUserPicture(ImageView view, String gender, String url) {
        display(view, gender, url, null);
    }

    public void setUserPicture(ImageView view, String gender, String url, final ProgressBar progressBar) {
        if (progressBar == null) {
            display(view, gender, url, null);
            return;
        }
        // The spinner is shown before loading starts. The listener below hides it whether loading
        // completes, fails or is cancelled.
        progressBar.setVisibility(View.VISIBLE);
        display(view, gender, url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // With an empty URL, display() never calls the listener, so the spinner is hidden here
        // instead.
        if (isNullOrEmpty(url)) progressBar.setVisibility(View.GONE);
    }

    public void setUserPicture(ImageView view, String gender, String url, PaletteColorloading listener) {
        // PaletteColorloading is a loading listener and is passed straight through. setMactivity
        // must be called first, or nothing is tinted.
        display(view, gender, url, listener);
    }

    /** The user's own picture (setProfilePic). */
    public void setProfilePictureCircular(ImageView view) {
        String url = get("com.App.PREF_PROFILE_PIC");
        if (view == null) return;
        // An empty stored URL shows the plain avatar with no gender placeholder, unlike
        // setProfilePictureCirculardefault.
        if (isNullOrEmpty(url)) view.setImageResource(R.drawable.avatar);
        else ImageLoader.getInstance().displayImage(imageUri(url), view, Gobal.getProfileImageView());
    }

    /** The user's own picture, with the placeholder of the user's gender. */
    public void setProfilePictureCirculardefault(ImageView view) {
        // The placeholder is chosen from the stored com.App.PREF_USER_GENDER value.
        display(view, prefs().getString("com.App.PREF_USER_GENDER", null), get("com.App.PREF_PROFILE_PIC"), null);
    }

    public void clearUILimagelink(String url) {
        String uri = imageUri(url);
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
    }

    public PaletteColorloading getPaletteColorloadingOBJ(Target target) {
        // Call setMactivity on the result before loading starts, or the status bar is never
        // tinted.
        return new PaletteColorloading(target);
    }

    /** Colours the activity's status bar with the loaded picture's swatch of the given target. */
    public static class PaletteColorloading extends SimpleImageLoadingListener {
        private final Target target;
        private Activity mActivity;

        PaletteColorloading(Target target) {
            this.target = target;
        }

        public void setMactivity(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // Without a bitmap or an activity there is nothing to tint.
            if (bitmap == null || mActivity == null) return;
            // generate works in the background and reports back later, so the activity can finish
            // before the callback arrives.
            Palette.from(bitmap).addTarget(target).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    // When no swatch matches the target, the result is null and the status bar is
                    // left as it was.
                    Palette.Swatch swatch = palette == null ? null : palette.getSwatchForTarget(target);
                    // Checks the activity again because the callback is delayed. setStatusBarColor
                    // exists only from API 21.
                    if (swatch != null && mActivity != null && !mActivity.isFinishing()
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mActivity.getWindow().setStatusBarColor(swatch.getRgb());
                    }
                }
            });
        }
    }
}
