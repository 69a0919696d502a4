/*
 * Holds one shared HashtagView transform. Unselected items show as plain "#item" text, and
 * selected items show the same text with a bold span.
 */
package com.evranix.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.greenfrvr.hashtagview.HashtagView;

/** How hashtag items are drawn: "#item", bold when selected. */
public class Transformers {
    public static final HashtagView.DataStateTransform<String> HASH_SELECTED = new HashtagView.DataStateTransform<String>() {
        @Override
        public CharSequence prepare(String item) {
            return "#" + item;
        }

        @Override
        public CharSequence prepareSelected(String item) {
            SpannableString s = new SpannableString("#" + item);
            // The span covers 0 to length, so the '#' is bold too. EXCLUSIVE_EXCLUSIVE keeps the
            // style from spreading to text inserted at either edge.
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return s;
        }
    };
}
