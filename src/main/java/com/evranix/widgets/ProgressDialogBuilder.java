/*
 * Wraps one indeterminate ProgressDialog per builder. setMessage sets its text from a string
 * resource and whether back can cancel it. show displays it unless the owning activity is
 * finishing or it is already up, and dismiss hides it only if it is showing.
 */
package com.evranix.widgets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** The app's "please wait" dialog. */
public class ProgressDialogBuilder {
    private final Context context;
    private final ProgressDialog dialog;

    public ProgressDialogBuilder(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
    }

    public void setMessage(int message, boolean cancelable) {
        dialog.setMessage(context.getString(message));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // A finishing activity gets no dialog, while a context that is not an activity is always
        // allowed to show it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window was already gone with its activity
            }
        }
    }
}
