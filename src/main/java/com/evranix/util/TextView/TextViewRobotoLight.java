/*
 * Applies the light typeface from Utils.getfontStyle in both constructors, so inflated views and
 * views built in code look the same.
 */
package com.evranix.util.TextView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evranix.util.Utils;

/** A TextView in the light font. */
public class TextViewRobotoLight extends AppCompatTextView {

    public TextViewRobotoLight(Context context) {
        // Passes null attrs to the two-argument constructor, so the typeface is set in one place.
        this(context, null);
    }

    public TextViewRobotoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Utils.getInstance().getfontStyle(context, Utils.Fontstyle.FONT_LIGHT));
    }
}
