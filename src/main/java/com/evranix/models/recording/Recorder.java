/*
 * Singleton that runs one microphone recording session at a time and reports it to one listener.
 * initialize() builds a fresh WavAudioRecorder with a 150 s limit plus two countdown timers, and
 * start() prepares and starts them. stop() and cancel() stop and release the recorder, store its
 * length, drop it and swap in a no-op listener. Because every stop drops the recorder,
 * initialize() is needed before each new recording, and the time timer calls stop() itself once
 * the recorded audio nears the limit.
 */
package com.evranix.models.recording;

import android.os.CountDownTimer;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Singleton wrapper around {@link WavAudioRecorder}.
 *
 */
public class Recorder {

    public static final int IDLE_STATE = 0;

    public static final int RECORDING_STATE = 1;
    private static final Recorder instance = new Recorder();
    private static final int TOTAL_RECORDING_INTERVAL_IN_SEC = 150;

    /**
     * The same 150 s limit in milliseconds, used for the timers.
     */
    private static final int RECORDING_TIME = 150 * 1000;
    private int mState = IDLE_STATE;
    private long mRecorderTimeStart = 0;
    /**
     * Seconds of audio in the last finished recording, saved when the recorder is dropped.
     */
    private float mPostingFileLength = 0;
    private WavAudioRecorder mAudioRecorder = null;
    private String audioSource;
    /**
     * Starts as a no-op so callbacks never need a null check.
     */
    private RecorderStateListener recorderStateListener = new NullRecorderStateListener();
    private NullRecorderStateListener
            nullRecorderStateListener = new NullRecorderStateListener();
    private ProgressBarTimer mProgressbarTimer;
    private AudioRecordTimer mAudioRecordTimer;

    private Recorder() {
    }

    public static Recorder getInstance() {
        return instance;
    }

    /**
     * Null before initialize() and after any stop or cancel.
     */
    public WavAudioRecorder getWavRecorder() {
        return mAudioRecorder;
    }

    public int getMaxAmplitude() {
        if (mState == RECORDING_STATE && mAudioRecorder != null) {
            return mAudioRecorder.getMaxAmplitude();
        } else {
            return 0;
        }
    }

    public int getState() {
        return mState;
    }

    public String getFileLocation() {
        return audioSource;
    }

    public int getProgress() {
        if (mState == RECORDING_STATE) {
            // Whole seconds of wall-clock time since start; for example, 2750 ms gives 2.
            return (int) ((System.currentTimeMillis() - mRecorderTimeStart) / 1000);
        }
        return 0;
    }

    public float getSampleLength() {
        return mPostingFileLength;
    }

    public float getRecordingLength() {
        if (mAudioRecorder == null) return 0;
        // Two bytes per mono 16-bit sample at 44100 Hz, so 441000 bytes give 5.0 s.
        return (mAudioRecorder.getRecordedBytes() / 2  / 44100f);
    }

    public void delete() {
        if (mAudioRecorder != null) {
            mAudioRecorder.delete();
        }
        if (mState == RECORDING_STATE) {
            cancel();
        }
        // Zeroed last, because cancel() above stores the recorder's byte count here.
        mPostingFileLength = 0;

    }

    public void initialize(String fileLocation, RecorderStateListener recorderStateListener) throws IOException {
        if (mState == RECORDING_STATE) {
            cancel();
        }
        setRecorderStateListener(recorderStateListener);
        audioSource = fileLocation;
        // Throws IllegalStateException after four failed attempts, or IOException if the parent
        // folder cannot be made.
        mAudioRecorder = WavAudioRecorder.newInstance(audioSource, TOTAL_RECORDING_INTERVAL_IN_SEC);

        // Both timers run 5 s past the limit, for 155000 ms; progress ticks every 10 ms and the
        // time text every 500 ms.
        mProgressbarTimer = new ProgressBarTimer(RECORDING_TIME + 5000, 10);
        mAudioRecordTimer = new AudioRecordTimer(RECORDING_TIME + 5000, 500);

    }

    public void clearRecorderStateListener() {
        setRecorderStateListener(nullRecorderStateListener);
    }

    private void setRecorderStateListener(RecorderStateListener recorderStateListener) {
        if (recorderStateListener == null) {
            recorderStateListener = nullRecorderStateListener;
        }
        // Setting the same listener again skips the disconnect callback.
        if (this.recorderStateListener == recorderStateListener) {
            return;
        }
        this.recorderStateListener.disconnect(this);
        this.recorderStateListener = recorderStateListener;
    }

    /**
     * Starts a new recording. A recording already in progress is cancelled
     * instead, and initialize() is needed before starting again.
     */
    public void start() {
        if (mState == RECORDING_STATE) {
            cancel();
            return;
        }

        setState(RECORDING_STATE);
        recorderStateListener.started(this);
    }

    /**
     * Cancels the current recording, puts the Recorder back into idle state,
     * notifies the listener if a recording was active and then clears the
     * listener.
     */
    public void cancel() {
        // Any state other than idle counts as active, and only an active session gets a cancelled
        // callback.
        boolean wasActive = (mState != IDLE_STATE);
        setState(IDLE_STATE);
        if (wasActive) {
            recorderStateListener.cancelled(this);
        }
        clearRecorderStateListener();

    }

    /**
     * Stops the recording and puts the Recorder back into idle state. The
     * listener is notified and then cleared.
     */
    public void stop() {
        // Unlike cancel(), the stopped callback fires even when nothing was recording.
        setState(IDLE_STATE);
        recorderStateListener.stopped(this);
        clearRecorderStateListener();
    }

    /**
     * Private helper function. Sets the state to be (only) recording or not
     * recording, starting or stopping the underlying recorder and timers.
     *
     * @param state The state to set.
     */
    private void setState(final int state) {
        if (state == RECORDING_STATE) {
            if (mAudioRecorder != null) {
                // prepare() writes the WAV header and moves the recorder to READY, which start()
                // needs.
                mAudioRecorder.prepare();
                mAudioRecorder.start();
                mRecorderTimeStart = System.currentTimeMillis();
                mProgressbarTimer.start();
                mAudioRecordTimer.start();
            }
        } else {
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder.release();
                // Read before the recorder is nulled, since getRecordingLength() returns 0 without
                // one.
                mPostingFileLength = getRecordingLength();
                mAudioRecorder = null;
                mAudioRecordTimer.cancel();
                mProgressbarTimer.cancel();
            }

        }

        // Assigned after the side effects above, so during them getState() still reports the old
        // state.
        mState = state;
    }

    static class NullRecorderStateListener implements RecorderStateListener {
        @Override
        public void cancelled(Recorder expectedRecorder) {
        }

        @Override
        public void disconnect(Recorder expectedRecorder) {
        }

        @Override
        public void started(Recorder expectedRecorder) {
        }

        @Override
        public void stopped(Recorder expectedRecorder) {
        }

        @Override
        public void updateProgress(Recorder expectedRecorder, float progress) {
        }

        @Override
        public void updateTime(Recorder expectedRecorder, String progressTime) {
        }
    }


    class ProgressBarTimer extends CountDownTimer {

        public ProgressBarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mAudioRecorder == null) return;
            // For example, 2205000 bytes is 25 s, which is reported as 25 / 150 * 100, about 16.7
            // percent.
            float duration = (mAudioRecorder.getRecordedBytes() / 2f) / 44100f;
            recorderStateListener.updateProgress(Recorder.this, duration / TOTAL_RECORDING_INTERVAL_IN_SEC * 100);
            // Ticks stop half a second early, at 149.5 s. Inside this inner class cancel() is
            // CountDownTimer's method, so the recording itself goes on.
            if (duration + 0.5f >= TOTAL_RECORDING_INTERVAL_IN_SEC) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            recorderStateListener.updateProgress(Recorder.this, 100);
        }
    }

    class AudioRecordTimer extends CountDownTimer {

        /**
         * Pads to at least two digits, so 7 becomes 07.
         */
        DecimalFormat formatter = new DecimalFormat("##00");

        public AudioRecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mAudioRecorder != null) {
                float duration = (mAudioRecorder.getRecordedBytes() / 2f) / 44100f;
                // Shows one second less than recorded; for example, 10.2 s shows as 09.
                recorderStateListener.updateTime(Recorder.this, formatter.format(duration - 1));
                if (duration + 0.5f >= TOTAL_RECORDING_INTERVAL_IN_SEC) {
                    recorderStateListener.updateTime(Recorder.this, formatter.format(TOTAL_RECORDING_INTERVAL_IN_SEC));
                    // stop() ends the session: the recorder is stopped and released, and the
                    // listener is told and then cleared.
                    stop();
                    cancel();
                }
            }
        }

        @Override
        public void onFinish() {
        }
    }

}
