/*
 * Static helpers for date text, SIP address parsing and setting an image with a thumbnail
 * fallback.
 */
package com.evranix.frameworks.utilities;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LinphoneUtils {

    /** timestamp in milliseconds. */
    public static String timestampToHumanDate(Context context, long timestamp, String format) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timestamp));
    }

    /** "sip:42@sip.example" gives "42". */
    public static String getUsernameFromAddress(String address) {
        if (address == null) return null;
        // Only a lower-case "sip:" prefix is stripped. "42@host" and plain "42" both give "42".
        String s = address.startsWith("sip:") ? address.substring(4) : address;
        return s.contains("@") ? s.substring(0, s.indexOf('@')) : s;
    }

    public static boolean isSipAddress(String numberOrAddress) {
        // Either the prefix or any "@" is enough: "a@b" is true and "+123" is false.
        return numberOrAddress != null && (numberOrAddress.startsWith("sip:") || numberOrAddress.contains("@"));
    }

    /** The photo, or its thumbnail when the photo cannot be shown. */
    public static void setImagePictureFromUri(Context context, ImageView view, Uri uri, Uri thumbnailUri) {
        view.setImageURI(uri);
        // The thumbnail is tried only when the first URI left the view with no drawable.
        if (view.getDrawable() == null && thumbnailUri != null) view.setImageURI(thumbnailUri);
    }
}
