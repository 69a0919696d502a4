package com.evranix.models.recording;

/**
 * Adds the error, progress, disconnect and playing callbacks that Player sends to the single
 * listener bound to the current playback.
 */
public interface PlaybackListener extends PlayerStateListener {
    void error();
    void updateDuration(String audioUrl, int remaining, float progress);
    void disconnect();
    void playing(String audioUrl,float progress);
}
