/*
 * Builds a horizontal row of a bold single-line name followed by a 16dp status icon, which stays
 * hidden until a status is bound. The title-only bindTo changes just the text and leaves the icon
 * as it was. The status overloads pick the icon through Utils.getStatusImage and make it visible.
 */
package com.evranix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranix.util.Utils;

/** Title of the profile screen: the name and the presence icon. */
public class HeaderView extends LinearLayout {
    private final TextView name;
    private final ImageView status;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        name = new TextView(context);
        name.setSingleLine();
        Utils.getInstance().setTextviewTypefaceBold(name);
        status = new ImageView(context);
        // 16dp in pixels; at density 2.0 the icon is 32px square with a 16px gap before it.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = size / 2;
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(status, lp);
        status.setVisibility(GONE);
    }

    public void bindTo(String title) {
        name.setText(title);
    }

    /** An inactive (logged-out) user shows as offline whatever the status. */
    public void bindTo(String title, boolean active, int userStatus) {
        bindTo(title, active ? userStatus : 0);
    }

    public void bindTo(String title, int userStatus) {
        name.setText(title);
        status.setImageResource(Utils.getStatusImage(userStatus));
        status.setVisibility(VISIBLE);
    }

}
