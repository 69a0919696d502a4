/*
 * Holds the dialer's typed address and, beside it, the display name and picture of a contact
 * chosen for it, plus a reference to the dialer fragment. Any edit that adds or removes characters
 * drops the name and picture. Callers must therefore set them after placing the contact's address
 * in the field.
 */
package com.evranix.widgets.framework;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.evranix.mains.tab.dialer.DialerFragment;

/** The dialer's address field; it also keeps the name and picture of a picked contact. */
public class AddressText extends AppCompatEditText {
    private String displayedName;
    private Uri pictureUri;
    private DialerFragment dialer;

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialerFragment(DialerFragment dialerFragment) {
        dialer = dialerFragment;
    }

    public void setDisplayedName(String name) {
        displayedName = name;
    }

    public String getDisplayedName() {
        return displayedName;
    }

    public void setPictureUri(Uri uri) {
        pictureUri = uri;
    }

    public Uri getPictureUri() {
        return pictureUri;
    }

    /** Typing clears a picked contact's name and picture. */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // A change where before and after are both 0 alters no characters, so the picked contact
        // is kept.
        if (before > 0 || after > 0) {
            displayedName = null;
            pictureUri = null;
        }
    }
}
