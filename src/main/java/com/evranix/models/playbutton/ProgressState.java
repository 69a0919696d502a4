package com.evranix.models.playbutton;

/**
 * Read by PlayButtonDrawable.draw; INDETERMINATE also starts the view's redraw animator.
 */
public enum ProgressState {
    NO_PROGRESS_SHOWN, //no progress ring is rendered
    INDETERMINATE, //animated progress ring
    DETERMINATE //progress ring with a progress value
}
