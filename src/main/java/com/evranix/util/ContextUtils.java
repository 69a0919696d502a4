/*
 * Static helpers built on a process-wide Context stored by setApplicationContext: screen size, dp
 * and sp to pixel conversion, content URI to file path lookup, SIM carrier details and a country
 * code. Most methods read that stored Context, so setApplicationContext must run before them or
 * they throw a NullPointerException. The country code methods walk a fixed fallback chain: SIM
 * country, then network country, then the resources locale, then the default Locale. They keep the
 * first value that passes the Utils checks.
 */
package com.evranix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.models.playbutton.Logger;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import java.util.Locale;

public class ContextUtils {
    /**
     * Set through setApplicationContext and read by the static helpers; it stays null until then.
     */
    private static Context applicationContext;
    static  boolean debugValue;

    public static void setApplicationContext(Context context) {
        ContextUtils.applicationContext = context;
    }

    private static Context getApplicationContext() {
        return ContextUtils.applicationContext;
    }

    @SuppressLint("NewApi")
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);

        // Display.getSize exists only from API 13, hence this version check and the @SuppressLint
        // on the method.
        if (android.os.Build.VERSION.SDK_INT >= 13) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        } else {
            Display display = wm.getDefaultDisplay();
            return display.getWidth();
        }
    }

    @SuppressLint("NewApi")
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        // Same version split as getScreenWidth, reading the y size instead of the x size.
        if (android.os.Build.VERSION.SDK_INT >= 13) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.y;
        } else {
            Display display = wm.getDefaultDisplay();
            return display.getHeight();
        }
    }

    /**
     * Resolves a content URI to the file path held in its MediaStore DATA column. It returns null
     * when the query yields no cursor or no rows, and throws if the provider lacks that column.
     * The finally block closes the cursor on every path.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index =  cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Tries the SIM country, the network country and the resources locale in turn, and returns the
     * first upper-cased code that is non-empty and passes Utils.isValidCountryCode. The last step,
     * Locale.getDefault, is returned without any check and can be empty.
     */
    public static String getDefaultCountryCode() {
        String countryCode = "";
        TelephonyManager manager = (TelephonyManager)
                                           getApplicationContext().
                                                   getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // The SIM country is read only when a SIM is not absent, so a device without one
            // starts from the network country.
            if (isSimSupport(getApplicationContext())) {
                countryCode = manager.getSimCountryIso().toUpperCase();
            }
            if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
                Logger.i(ContextUtils.class.getSimpleName(), "Used TelephonyManager.getSimCountryIso(): Country code is " + countryCode);
                return countryCode;
            }
            // If the network country is empty, countryCode keeps the rejected SIM value, so the
            // following check fails again and the method moves on to the locale.
            if (!TextUtils.isEmpty(manager.getNetworkCountryIso())) {
                countryCode = manager.getNetworkCountryIso().toUpperCase();
            }
            if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
                Logger.i(ContextUtils.class.getSimpleName(), "Used TelephonyManager.getNetworkCountryIso(): Country code is " + countryCode);
                return countryCode;
            }
        }
        // Example: with no SIM, no network country and a resources locale of en_GB, the code here
        // is GB.
        countryCode = getApplicationContext()
                              .getResources()
                              .getConfiguration().locale.getCountry().toUpperCase();
        if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
            Logger.i(ContextUtils.class.getSimpleName(), "Used locale.getCountry(): Country code is " + countryCode);
            return countryCode;
        }
        // Final fallback with no validity check; for a locale without a country part, the result
        // is an empty string.
        countryCode =  Locale.getDefault().getCountry().toUpperCase();
        Logger.i(ContextUtils.class.getSimpleName(), "Used Locale.getDefault(): Country code is " + countryCode);
        return countryCode;
    }

    /**
     * Same fallback chain as getDefaultCountryCode, except when Config.debug is set. Then a
     * non-blank CountryCodeFromDebugConsole preference wins and is returned as stored, without
     * trimming, upper-casing or validation.
     */
    public static String getCountryCode() {
        String countryCode = "";
        if (Config.debug) {
            // The preference must be non-null and contain something other than whitespace; a value
            // of only spaces falls through to the device lookup.
            if (SharedPreferencesHandler.getStringValues(getApplicationContext(), "CountryCodeFromDebugConsole") != null &&
                        SharedPreferencesHandler.getStringValues(Gobal.getAppContext(), "CountryCodeFromDebugConsole").trim().length() > 0) {
                return SharedPreferencesHandler.getStringValues(getApplicationContext(), "CountryCodeFromDebugConsole");
            } else {
                TelephonyManager manager = (TelephonyManager)
                                                   getApplicationContext().
                                                           getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    if (isSimSupport(getApplicationContext())) {
                        countryCode = manager.getSimCountryIso().toUpperCase();
                    }
                    if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
                        Logger.i(ContextUtils.class.getSimpleName(), "Used TelephonyManager.getSimCountryIso(): Country code is " + countryCode);
                        return countryCode;
                    }
                    if (!TextUtils.isEmpty(manager.getNetworkCountryIso())) {
                        countryCode = manager.getNetworkCountryIso().toUpperCase();
                    }
                    if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
                        Logger.i(ContextUtils.class.getSimpleName(), "Used TelephonyManager.getNetworkCountryIso(): Country code is " + countryCode);
                        return countryCode;
                    }
                }
                countryCode = getApplicationContext()
                                      .getResources()
                                      .getConfiguration().locale.getCountry().toUpperCase();
                if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
                    Logger.i(ContextUtils.class.getSimpleName(), "Used locale.getCountry(): Country code is " + countryCode);
                    return countryCode;
                }
                countryCode =  Locale.getDefault().getCountry().toUpperCase();
                Logger.i(ContextUtils.class.getSimpleName(), "Used Locale.getDefault(): Country code is " + countryCode);
                return countryCode;
            }
        }
            // Reached only when Config.debug is false. Unlike the debug branch, it checks
            // getSimCountryIso for null before upper-casing it.
            TelephonyManager manager = (TelephonyManager)
                                               getApplicationContext().
                                                       getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                if (isSimSupport(getApplicationContext()) && manager.getSimCountryIso() != null) {
                    countryCode = manager.getSimCountryIso().toUpperCase();
                }
                if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
                    Logger.i(ContextUtils.class.getSimpleName(), "Used TelephonyManager.getSimCountryIso(): Country code is " + countryCode);
                    return countryCode;
                }
                if (!TextUtils.isEmpty(manager.getNetworkCountryIso())) {
                    countryCode = manager.getNetworkCountryIso().toUpperCase();
                }
                if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
                    Logger.i(ContextUtils.class.getSimpleName(), "Used TelephonyManager.getNetworkCountryIso(): Country code is " + countryCode);
                    return countryCode;
                }
            }
            countryCode = getApplicationContext()
                                  .getResources()
                                  .getConfiguration().locale.getCountry().toUpperCase();
            if (!Utils.isNullOrEmpty(countryCode) && Utils.isValidCountryCode(countryCode)) {
                Logger.i(ContextUtils.class.getSimpleName(), "Used locale.getCountry(): Country code is " + countryCode);
                return countryCode;
            }
            countryCode =  Locale.getDefault().getCountry().toUpperCase();
            Logger.i(ContextUtils.class.getSimpleName(), "Used Locale.getDefault(): Country code is " + countryCode);
            return countryCode;

    }

    /**
     * Treats every SIM state except SIM_STATE_ABSENT as present, so states such as unknown,
     * PIN-locked or not ready count as supported.
     */
    public static Boolean isSimSupport(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getSimState()) {
        default: break;
        }
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT ? false : true;
    }

    /**
     * Converts dp to whole pixels using the display density, rounding to the nearest pixel: 16 dp
     * at density 2.0 is 32 px, and 10 dp at density 1.5 is 15 px. A null context falls back to the
     * stored application Context.
     */
    public static int convertDpToPixel(Context context, int dp){
        Resources resources = context == null ? getApplicationContext().getResources() : context.getResources();
        // If no Resources are available, it waits 500 ms and fetches them once more. An interrupt
        // only cuts the wait short, since the retry in finally still runs. A second null result
        // throws at getDisplayMetrics.
        if (resources == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // retried in finally
            } finally {
                if (context == null) {
                    resources = getApplicationContext().getResources();
                } else {
                    resources = context.getResources();
                }
            }
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,metrics );
        return Math.round(px);
    }

    /**
     * Float variant of the dp conversion, with the same Context fallback and retry, returning the
     * unrounded value. For example, 3 dp at density 1.5 gives 4.5.
     */
    public static float convertDpToPixel(Context context, float dp){
        Resources resources = context == null ? getApplicationContext().getResources() : context.getResources();
        if (resources == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // retried in finally
            } finally {
                if (context == null) {
                    resources = getApplicationContext().getResources();
                } else {
                    resources = context.getResources();
                }
            }
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,metrics );
    }

    /**
     * Converts sp to whole pixels using the scaled density, so the result follows the user's font
     * size setting as well as screen density. At a scaled density of 3.0, 14 sp becomes 42 px.
     */
    public static int convertSpToPixel(Context context, int sp) {
        Resources resources = context == null ? getApplicationContext().getResources() : context.getResources();
        if (resources == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // retried in finally
            } finally {
                if (context == null) {
                    resources = getApplicationContext().getResources();
                } else {
                    resources = context.getResources();
                }
            }
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();
        float fsp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
        return Math.round(fsp);
    }

    /**
     * Returns the registered network operator's name when a SIM is not absent, or an empty string
     * otherwise.
     */
    public static String getSimCarrierName() {
        if (ContextUtils.isSimSupport(getApplicationContext())) {
            final TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String simCarrierName = manager.getNetworkOperatorName();
            return simCarrierName;
        }
        return  "";
    }

    public static String getSimCarrierNameCode() {
        if (ContextUtils.isSimSupport(getApplicationContext())) {
            final TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator gives the numeric MCC plus MNC string of the registered network,
            // and an empty string when the device is not registered.
            String simCarrierName = manager.getNetworkOperator();
            return simCarrierName;
        }
        return  "";
    }
}
