// Stand-in for the lovely-dialog library (com.yarolegovich.lovelydialog): shared part of its dialogs.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the dialog's views in code: a padded top block with icon and title, then a message, then
 * a button row, each hidden until a setter fills it; setters return the subclass for chaining, and
 * addButton's buttons close the dialog after their listener.
 */
@SuppressWarnings("unchecked")
public abstract class AbsLovelyDialog<T extends AbsLovelyDialog<T>> {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout body;
    protected final LinearLayout buttons;
    private final LinearLayout top;
    private final ImageView icon;
    private final TextView title, message;

    AbsLovelyDialog(Context context, int theme) {
        this.context = context;
        dialog = new Dialog(context, theme);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        top.setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        title = new TextView(context);
        title.setTextSize(18);
        title.setVisibility(View.GONE);
        top.addView(icon);
        top.addView(title);
        message = new TextView(context);
        message.setPadding(pad, pad, pad, pad);
        message.setVisibility(View.GONE);
        buttons = new LinearLayout(context);
        body.addView(top);
        body.addView(message);
        body.addView(buttons);
        dialog.setContentView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public T setTopColor(int color) { top.setBackgroundColor(color); return (T) this; }

    public T setIcon(int res) { icon.setImageResource(res); icon.setVisibility(View.VISIBLE); return (T) this; }

    public T setTitle(int res) { return setTitle(context.getString(res)); }

    public T setTitle(String text) { title.setText(text); title.setVisibility(View.VISIBLE); return (T) this; }

    public T setMessage(int res) { return setMessage(context.getString(res)); }

    public T setMessage(String text) { message.setText(text); message.setVisibility(View.VISIBLE); return (T) this; }

    public T setMessageGravity(int gravity) { message.setGravity(gravity); return (T) this; }

    public T setCancelable(boolean cancelable) { dialog.setCancelable(cancelable); return (T) this; }

    /** A button that runs its listener, if any, and then closes the dialog. */
    Button addButton(String text, final View.OnClickListener l) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) l.onClick(v);
                dismiss();
            }
        });
        buttons.addView(b);
        return b;
    }

    int color(int res) { return ContextCompat.getColor(context, res); }

    public Dialog show() { dialog.show(); return dialog; }

    public void dismiss() { dialog.dismiss(); }
}
