/*
 * Holds one int touch mode, starting idle, and reports every update to one optional listener.
 */
package com.evranix.models.playbutton;

/**
 * Allows classes to track and pass around the touch mode for a view concurrently
 */
public class SwitchTouchMode {

    public static final int TOUCH_MODE_IDLE = 0;
    public static final int TOUCH_MODE_DOWN = 1;
    public static final int TOUCH_MODE_DRAGGING = 2;

    public interface SwitchTouchModeChangeListener {

        void onSwitchTouchModeChanged(int oldTouchMode, int newTouchMode);
    }

    /**
     * Any int is accepted; values are not checked against the three constants.
     */
    private int mMode;
    private SwitchTouchModeChangeListener mListener;

    public SwitchTouchMode() {
        mMode = TOUCH_MODE_IDLE;
    }

    /**
     * Replaces any earlier listener; null turns notification off.
     */
    public void setSwitchTouchModeChangeListener(SwitchTouchModeChangeListener listener) {
        mListener = listener;
    }

    public void updateTouchMode(int mode) {
        // The old value is captured before it is overwritten. The listener fires on every call,
        // even when the mode does not change.
        final int oldMode = mMode;
        mMode = mode;
        if (mListener != null) {
            mListener.onSwitchTouchModeChanged(oldMode, mode);
        }
    }

    public int getTouchMode() {
        return mMode;
    }
}
