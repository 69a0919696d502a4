/*
 * Callbacks that Player broadcasts to registered observers when a URL begins preparing or stops.
 */
package com.evranix.models.recording;

public interface PlayerStateListener {
    void stopped(String audioUrl);
    void preparing(String audioUrl);
}
