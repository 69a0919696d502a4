package com.evranix.models.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <p>
 * The WavAudioRecorder class enables simple recording of PCM WAV files.
 * </p>
 * <p>
 * The interface was modified from
 * {@link android.media.MediaRecorder MediaRecorder}. Video cannot be recorded,
 * for the most part the methods are analogous to the MediaRecorder methods.
 * </p>
 */

public class WavAudioRecorder {

    /**
     * Notification period in ms. At 44100 Hz this gives 8820 frames per period.
     */
    private static final int TIMER_INTERVAL = 200;
    /**
     * INITIALIZING : recorder is initializing; READY : recorder has been
     * initialized, recorder not yet started RECORDING : recording ERROR :
     * reconstruction needed STOPPED: reset needs to be called to reuse the
     * recorder
     */
    public enum State {
        INITIALIZING, READY, RECORDING, PAUSED, ERROR, STOPPED
    }

    private RandomAccessFile randomAccessWriter;
    private int mAudioSource;
    private int sRate;
    private short nChannels;
    private short mBitsPersample;
    private int mBufferSize;
    private int mPeriodInFrames;
    private AudioRecord audioRecorder = null;
    private String filePath = null;
    private State state;
    private short cAmplitude = 0;
    private int payloadSize;// Number of bytes written to file after the header
    private int aFormat;
    private int mTimeLimitSeconds;
    private byte[] buffer;
    /**
     * While true, microphone buffers are still read for amplitude but not written to the file.
     */
    private boolean mIfSkip;
    /**
     * Armed again whenever skipping ends, so resumed microphone audio fades in.
     */
    private boolean fadeInNextRecordBuffer = true;
    private AudioRecord.OnRecordPositionUpdateListener updateListener = new AudioRecord.OnRecordPositionUpdateListener() {

        @Override
        public void onPeriodicNotification(AudioRecord recorder) {

            if (state == State.STOPPED)
                return;
            // Time limit in bytes assuming 16-bit samples, for example 150 s × 44100 × 2 × 1 =
            // 13,230,000. Past it the buffer is not even read.
            if (payloadSize >= mTimeLimitSeconds * sRate * 2 * nChannels) {
                return;
            }
            if (audioRecorder != null) {
                audioRecorder.read(buffer, 0, buffer.length); // Fill buffer with
                // available audio
            }
            trackAmplitude();

            // READY and PAUSED read audio but write nothing.
            if (state == State.RECORDING && !mIfSkip) {
                try {
                    if (fadeInNextRecordBuffer) {
                        AudioUtils.fadeInOrOut(buffer, buffer.length, true);
                        fadeInNextRecordBuffer = false;
                    }
                    // Writes the whole buffer, so the file may pass the limit by less than one
                    // buffer.
                    randomAccessWriter.write(buffer); // Write buffer to file
                    payloadSize += buffer.length;
                } catch (IOException e) {

                }
            }
        }

        @Override
        public void onMarkerReached(AudioRecord recorder) {

        }
    };

    /**
     * Returns the largest amplitude sampled since the last call to this method.
     *
     * @return returns the largest amplitude since the last call, or 0 when not in
     * recording state.
     */
    public short getMaxAmplitude() {
        if (state == State.RECORDING) {
            // Read-and-clear, so each caller sees the peak since the previous call.
            short result = cAmplitude;
            cAmplitude = 0;
            return result;
        } else {
            // Recorder not in recording state, amplitude not sampled
            return 0;
        }
    }

    public int getRecordedBytes() {
        return payloadSize;
    }

    /**
     * @return The state of the recorder.
     */
    public State getState() {
        return state;
    }

    /**
     * Measures the maximum amplitude since this function was last called. The max
     * amplitude is stored when the buffer is filled with new audio.
     */
    private void trackAmplitude() {
        if (mBitsPersample == 16) {
            for (int i = 0; i < buffer.length / 2; i++) {
                short curSample = AudioUtils.readShort(buffer, i * 2);
                // Only positive peaks count, because the comparison starts from 0. Negative
                // samples never raise the value.
                if (curSample > cAmplitude) { // Check amplitude
                    cAmplitude = curSample;
                }
            }
        } else {
            // 8bit audio
            for (byte b : buffer) {
                if (b > cAmplitude) {
                    cAmplitude = b;
                }
            }
        }
    }

    /**
     * last is used as a byte count, not an end index. Writes are clamped to the time limit. Any
     * state but STOPPED, READY or RECORDING, including PAUSED, turns the recorder to ERROR.
     */
    public void appendToAudioFile(byte[] array, int first, int last) {
        if (state == State.STOPPED)
            return;
        if (state != State.RECORDING && state != State.READY) {
            state = State.ERROR;
            return;
        }
        if (payloadSize >= (mTimeLimitSeconds * sRate * 2 * nChannels))
            return;

        int n;

        // For example, payload 13,225,000 with 8192 bytes offered writes only the 5000 bytes left.
        if (payloadSize + last >= (mTimeLimitSeconds * sRate * 2 * nChannels)) {
            n = (mTimeLimitSeconds * sRate * 2 * nChannels) - payloadSize;
        } else {
            n = last;
        }
        try {
            // writing to file takes place here
            randomAccessWriter.write(array, first, n);
            payloadSize += n;
        } catch (IOException e) {
            state = State.ERROR;
        }
    }

    public void setSkip(boolean b) {
        this.mIfSkip = b;
        if (!b) fadeInNextRecordBuffer = true;
    }

    /**
     * Prepares the recorder for recording, in case the recorder is not in the
     * INITIALIZING state and the file path was not set the recorder is set to the
     * ERROR state, which makes a reconstruction necessary. Otherwise the header
     * of the wave file is written. In case of an exception, the state is changed
     * to ERROR
     */
    public void prepare() {
        try {
            // Only valid once. A second prepare() releases the AudioRecord and ends in ERROR.
            if (state == State.INITIALIZING) {
                if ((audioRecorder.getState() == AudioRecord.STATE_INITIALIZED) & (filePath != null)) {
                    // write file header

                    randomAccessWriter = new RandomAccessFile(filePath, "rw");

                    randomAccessWriter.setLength(0); // Set file length to 0, to
                    // prevent unexpected behavior in
                    // case the file already existed

                    randomAccessWriter.writeBytes("RIFF");
                    // RandomAccessFile writes big-endian, so every numeric field below is
                    // byte-reversed to the little-endian order WAV uses.
                    randomAccessWriter.writeInt(0); // Final file size not known
                    // yet, write 0
                    randomAccessWriter.writeBytes("WAVE");
                    randomAccessWriter.writeBytes("fmt ");
                    randomAccessWriter.writeInt(Integer.reverseBytes(16)); // Sub-chunk
                    // size,
                    // 16 for
                    // PCM
                    randomAccessWriter.writeShort(Short.reverseBytes((short) 1)); // AudioFormat,
                    // 1
                    // for
                    // PCM
                    randomAccessWriter.writeShort(Short.reverseBytes(nChannels));// Number
                    // of
                    // channels,
                    // 1
                    // for
                    // mono,
                    // 2
                    // for
                    // stereo
                    randomAccessWriter.writeInt(Integer.reverseBytes(sRate)); // Sample
                    // rate
                    randomAccessWriter.writeInt(Integer.reverseBytes(sRate * nChannels * mBitsPersample / 8)); // Byte
                    // rate,
                    // SampleRate*NumberOfChannels*mBitsPersample/8
                    randomAccessWriter.writeShort(Short.reverseBytes((short) (nChannels * mBitsPersample / 8))); // Block
                    // align,
                    // NumberOfChannels*mBitsPersample/8
                    randomAccessWriter.writeShort(Short.reverseBytes(mBitsPersample)); // Bits
                    // per
                    // sample
                    randomAccessWriter.writeBytes("data");
                    randomAccessWriter.writeInt(0); // Data chunk size not known yet,
                    // write 0
                    buffer = new byte[mPeriodInFrames * mBitsPersample / 8 * nChannels];

                    state = State.READY;
                } else {
                    state = State.ERROR;
                }
            } else {
                release();
                state = State.ERROR;
            }
        } catch (Exception e) {
            e.getMessage();
            state = State.ERROR;
        }
    }

    /**
     * Releases the resources associated with this class, stopping the
     * recording first when necessary.
     */
    public void release() {
        // Stopping first patches the header sizes before the AudioRecord is freed.
        if (state == State.RECORDING) {
            stop();
        }

        if (audioRecorder != null) {
            audioRecorder.release();
        }
    }

    /**
     * Resets the recorder to the INITIALIZING state, as if it was just created.
     * In case the class was in RECORDING state, the recording is stopped. In case
     * of exceptions the class is set to the ERROR state.
     */
    public void reset() {
        try {
            // ERROR cannot be left through reset(); a new instance is needed.
            if (state != State.ERROR) {
                release();
                // With the path cleared, a later prepare() fails into ERROR.
                filePath = null; // Reset file path

                audioRecorder = new AudioRecord(mAudioSource, sRate, nChannels, aFormat, mBufferSize);
                if (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new Exception("AudioRecord initialization failed");
                }
                audioRecorder.setRecordPositionUpdateListener(updateListener);
                audioRecorder.setPositionNotificationPeriod(mPeriodInFrames);
                state = State.INITIALIZING;
            }
        } catch (Exception e) {
            state = State.ERROR;
        }
    }

    /**
     * Starts the recording, and sets the state to RECORDING. Call after prepare().
     */
    public void start() {
        if (state == State.READY) {

            // Counts only bytes written after this point.
            payloadSize = 0;

            audioRecorder.startRecording();

            int len = 0;
            // Blocks until one full buffer has been read. That audio is discarded and never
            // written.
            while (len < buffer.length) {
                int n = audioRecorder.read(buffer, 0, buffer.length);
                if (n < 0) {
                    break;
                }
                len += n;
            }

            state = State.RECORDING;
        } else {
            state = State.ERROR;
        }
    }

    /**
     * Changes state only. The AudioRecord keeps running and buffers are read but not written.
     */
    public void pause() {
        state = State.PAUSED;
    }

    public void resume() {
        state = State.RECORDING;
    }

    /**
     * Resets the recorder and deletes the recorded file.
     */
    public void delete() {
        // Captured first because reset() clears filePath.
        String path = filePath;
        reset();
        FileUtils.delete(path);
    }

    /**
     * Stops the recording, and sets the state to STOPPED. In case of further
     * usage, a reset is needed. Also finalizes the wave file header.
     */
    public void stop() {
        if (state == State.RECORDING || state == State.PAUSED) {
            audioRecorder.stop();
            try {
                // Offset 4 holds the RIFF size, which is data plus 36 header bytes, for example
                // 882000 becomes 882036.
                randomAccessWriter.seek(4); // Write size to RIFF header
                randomAccessWriter.writeInt(Integer.reverseBytes(36 + payloadSize));

                // Offset 40 is the data-size field of the 44-byte header written in prepare().
                randomAccessWriter.seek(40); // Write size to Subchunk2Size field
                randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));

                // Closed here, so a stopped recorder cannot write again.
                randomAccessWriter.close();
            } catch (IOException e) {
                state = State.ERROR;
            }
            state = State.STOPPED;
        } else {
            state = State.ERROR;
        }
    }

    /**
     * Returns the path to the recorded file.
     *
     * @return Returns the path to the file, or null after {@link #reset()}.
     */
    public String getFilePath() {
        return filePath;
    }

    private WavAudioRecorder(String filePath, int length, int audioSource)
    throws
    IOException

    {
        File file = new File(filePath);

        File parent = file.getParentFile();
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                throw new IOException("File '" + filePath + "'could not be created.");

            }

        }
        this.filePath = filePath;
        this.mTimeLimitSeconds = length;

        this.nChannels = 1;
        this.mAudioSource = audioSource;
        this.sRate = 44100;
        this.aFormat = AudioFormat.ENCODING_PCM_16BIT;
        this.mBitsPersample = 16;

        this.mPeriodInFrames = sRate * TIMER_INTERVAL / 1000;
        // Two periods of 16-bit mono: 8820 × 2 × 1 × 2 = 35280 bytes.
        this.mBufferSize = mPeriodInFrames * 2 * nChannels * mBitsPersample / 8;

        int minBufferSize = AudioRecord.getMinBufferSize(sRate, AudioFormat.CHANNEL_IN_MONO, aFormat);

        // If the device needs more, the period becomes half the larger buffer, for example 40000
        // bytes gives 10000 frames.
        if (mBufferSize < minBufferSize) {
            mBufferSize = minBufferSize;
            mPeriodInFrames = mBufferSize / (mBitsPersample * 2 * nChannels / 8);
        }

        try {
            audioRecorder = new AudioRecord(audioSource, sRate, AudioFormat.CHANNEL_IN_MONO, aFormat, mBufferSize);
        } catch (IllegalArgumentException e) {
        }
        if ((audioRecorder != null)
                && (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED)) {
            // Leaves state null, which newInstance treats as a failed attempt.
            return;
        }
        try {
            if (audioRecorder != null) {
                audioRecorder.setRecordPositionUpdateListener(updateListener);
                audioRecorder.setPositionNotificationPeriod(mPeriodInFrames);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        state = State.INITIALIZING;
    }

    /**
     * Creates a recorder using the microphone, retrying a few times until it
     * reaches the INITIALIZING state.
     *
     * @param filePath The full path that will be used to hold the file that will be saved
     */
    public static WavAudioRecorder newInstance(String filePath, int timeLimitSeconds) throws IOException {
        // Four attempts, each failure released. Directory-creation IOException propagates at once.
        // Exhausting retries throws the unchecked IllegalStateException.
        int retry_nums = 4;
        for (int i = 0; i < retry_nums; i++) {
            WavAudioRecorder record = new WavAudioRecorder(filePath,
                    timeLimitSeconds, MediaRecorder.AudioSource.MIC);
            State state = record.getState();
            if (state == WavAudioRecorder.State.INITIALIZING)
                return record;
            else
                record.release();
        }
        throw new IllegalStateException("Failed to create the a WavAudioRecorder");
    }
}
