/*
 * Keeps six effect players, one per SOUND_EFFECTS entry, all feeding the recorder that the
 * Recorder singleton holds at construction. It remembers the last one started so that only one
 * effect plays at a time.
 */
package com.evranix.models.recording;

import android.content.Context;

import com.evranix.models.playbutton.Logger;

public class RTAudioPoolPlayer {

    private RTAudioPlayer[] mediaPlayers;
    /**
     * Holds -1 until the first play(); after that it holds the index last started.
     */
    private int mCurIdx = -1;

    public RTAudioPoolPlayer(Context context) {
        WavAudioRecorder recorder = Recorder.getInstance().getWavRecorder();
        try {
            mediaPlayers = new RTAudioPlayer[6];
            for (int i = 0; i < 6; i++)
                mediaPlayers[i] = new RTAudioPlayer(context, FilterMapping.SOUND_EFFECTS[i], recorder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        for ( int i = 0; i < 6; i ++ ) {
            mediaPlayers[i].destroy();
        }
    }

    public boolean isPlaying(int effectIdx) {
        if ( effectIdx == mCurIdx && mediaPlayers[mCurIdx].ifPlaying()) {
            return true;
        }
        return false;
    }

    public void play(int effectIdx) {
        if ( -1 != mCurIdx )
            Logger.d(this, "Last effect: " + mCurIdx + ", Currently playing? " + mediaPlayers[mCurIdx].ifPlaying() + ", Requested effect: " + effectIdx);
        else Logger.d(this, "Requested effect: " + effectIdx);
        // A repeat of an effect that is still playing is ignored; a repeat of a finished one
        // replays it.
        if ( effectIdx == mCurIdx ) {
            if ( mediaPlayers[mCurIdx].ifPlaying() ) {
                return;
            }
        }

        // reset() only sets a flag on the old thread, which stops at its next buffer, so the two
        // effects may overlap briefly.
        if ( -1 != mCurIdx && effectIdx != mCurIdx) mediaPlayers[mCurIdx].reset();

        try {
            synchronized (this) {
                mediaPlayers[effectIdx].play();
                mCurIdx = effectIdx;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setVolume(float v) {
        for ( int i = 0; i < 6; i ++ ) {
            mediaPlayers[i].setVolume(v);
        }
    }
}
