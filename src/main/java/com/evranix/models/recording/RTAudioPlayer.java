/*
 * Plays one asset file as mono 16-bit PCM at 44100 Hz through an AudioTrack on a background
 * thread, and copies the same bytes into the shared WavAudioRecorder so the effect lands in the
 * recording. While the thread runs it holds microphone capture off with setSkip(true), and it
 * turns capture back on only when playback was not reset.
 */
package com.evranix.models.recording;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.evranix.models.playbutton.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Play Audio from Android Assets folder
 */
class RTAudioPlayer {

    private final AssetManager mgr;
    private final String fileName;
    private AudioTrack mMediaTrack;
    private boolean mPlaying;
    /**
     * Set by destroy() and never cleared, so the current loop ends at its next buffer and later
     * plays write nothing.
     */
    private boolean mDestroyed;
    /**
     * Set by reset() to end the current playback at its next buffer; run() clears it at the start
     * and again in finally.
     */
    private boolean mStop;

    private WavAudioRecorder mRecorder;

    public RTAudioPlayer(Context context, String fileName, WavAudioRecorder recorder) {
        super();
        this.mRecorder = recorder;
        mgr = context.getAssets();
        this.fileName = fileName;
        mStop = false;
    }

    public void destroy() {
        mDestroyed = true;
    }

    public void play() {
        Thread playback = new Thread(new EffectPlayback(), "EffectPlayback-" + fileName);
        playback.start();
    }

    public boolean ifPlaying(){
        return mPlaying;
    }

    public void reset() {
        mStop = true;
    }

    public void setVolume(float v) {
        try {
            // Null until the first playback thread creates its track.
            if (mMediaTrack!= null)
                mMediaTrack.setStereoVolume(v,v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class EffectPlayback implements Runnable {

        @Override
        public void run() {
            // Set inside the thread, not in play(), so ifPlaying() can still be false just after
            // play() returns.
            mPlaying = true;
            mStop = false;
            InputStream stream = null;

            int samplingRate = 44100;

            int minBufferSize = AudioTrack.getMinBufferSize(samplingRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
                    samplingRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                    AudioTrack.MODE_STREAM);

            mMediaTrack = track;
            track.play();

            // 8192 bytes hold 4096 mono 16-bit samples, about 93 ms at 44100 Hz.
            byte[] buffer = new byte[8192];

            try {
                stream = mgr.open(fileName);
                Logger.d(RTAudioPlayer.this, "Starting effect playback");
                mRecorder.setSkip(true);
                boolean fadeInOut = true;
                int bytes;

                while (!mDestroyed && !mStop && (bytes = stream.read(buffer)) > 0) {
                    if (fadeInOut) {
                        AudioUtils.fadeInOrOut(buffer, bytes, true);
                        fadeInOut = false;
                    } else if (bytes < buffer.length) {
                        Arrays.fill(buffer, bytes, buffer.length, (byte)0);
                        AudioUtils.fadeInOrOut(buffer, bytes, false);
                    }
                    track.write(buffer, 0, bytes);
                    // The recorder caps what it stores at its time limit, so effect bytes past
                    // that limit are dropped.
                    mRecorder.appendToAudioFile(buffer, 0, bytes);
                }

                // Resume microphone recording only when playback was not interrupted
                if (!mStop && mRecorder != null) {
                    mRecorder.setSkip(false);
                }
            } catch (IOException e) {
                e.printStackTrace();

            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                mStop = false;
                mPlaying = false;
                FileUtils.closeSafely(stream);
                try {
                    track.release();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String toString() {
        return "RTAudioPlayer for " + fileName + " [Playing? " + mPlaying + "]";
    }
}
