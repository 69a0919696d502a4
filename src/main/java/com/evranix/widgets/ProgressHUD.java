/*
 * A plain Dialog with no behaviour beyond the platform's, built on the given context.
 */
package com.evranix.widgets;

import android.app.Dialog;
import android.content.Context;

/** Full-screen busy indicator. */
public class ProgressHUD extends Dialog {
    public ProgressHUD(Context context) {
        super(context);
    }
}
