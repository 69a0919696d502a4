/*
 * Shows a half-size clear icon in the end compound-drawable slot while the field is focused,
 * enabled, editable and not empty, and empties the field when a touch lifts over that icon. The
 * text watcher and the focus callback both re-run the same visibility check. Clearing through
 * setText fires the watcher, which then hides the icon again.
 */
package com.evranix.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** An EditText with a clear button at its end while it holds text. */
public class ClearableEditText extends AppCompatEditText {
    private final Drawable clear;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // to half the intrinsic size; a 48×48 icon becomes 24×24.
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear();
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previous) {
        super.onFocusChanged(focused, direction, previous);
        showClear();
    }

    private void showClear() {
        // clear is final and can be null only while the super constructor is still running, so a
        // call that arrives then returns early.
        if (clear == null) return;
        Drawable[] d = getCompoundDrawables();
        boolean show = isFocused() && isEnabled() && getKeyListener() != null && getText() != null && getText().length() > 0;
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        // Only the lift of a touch is taken. With width 400, right padding 16 and a 24-wide icon,
        // any x from 360 up clears the text; other touches go to the normal handling.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
