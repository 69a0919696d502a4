/*
 * Drives the voice-intro recorder end to end under Robolectric: it grants RECORD_AUDIO, hands the
 * app's AudioRecord a fake microphone and gives the pop sound a 100 ms duration before starting
 * the activity. It then taps "record now" in the dialog, idles the main looper through the
 * countdown, and fires microphone period events around a clapping effect. Finally it taps record
 * to finish and checks the returned WAV file's length and data size against the recorder's byte
 * count.
 */
package com.evranix.models.recording;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.widget.TextView;

import com.evranix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** Record a voice intro with the countdown, the pop, a sound effect and the microphone. */
@RunWith(RobolectricTestRunner.class)
public class RecordVoiceActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured by the source provider when the app builds its recorder, so micPeriod can post
     * events to that instance.
     */
    AudioRecord mic;

    /** The microphone: a steady tone, and its periodic "new position" event as the native layer posts it. */
    void micPeriod() throws Exception {
        Method post = AudioRecord.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, int.class, int.class, Object.class);
        post.setAccessible(true);
        post.invoke(null, new WeakReference<>(mic), 3, 0, 0, null);
        // The event reaches the recorder's listener through a Handler, so the main looper must be
        // idled before the test reads any counters.
        ShadowLooper.idleMainLooper();
    }

    @Test public void countdownPopEffectAndMicEndInAWavFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSourceProvider(r -> {
            mic = r;
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
                    // With an even offset this writes little-endian 16-bit samples alternating
                    // 0x2000 (+8192) and 0xE000 (-8192), a square wave.
                    for (int i = off; i + 1 < off + n; i += 2) { b[i] = 0; b[i + 1] = (byte) ((i & 2) == 0 ? 0x20 : 0xE0); }
                    // Every read fills the whole request, so each period adds a predictable number
                    // of bytes.
                    return n;
                }
            };
        });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.poppp)),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        RecordVoiceActivity a = Robolectric.buildActivity(RecordVoiceActivity.class, new Intent(app, RecordVoiceActivity.class)).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_record_now).performClick();
        TextView count = (TextView) a.findViewById(R.id.recording_countdown_text);
        // Only simulated time passes; the countdown advances solely as the main looper is idled.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals("1", count.getText().toString());
        assertEquals(Recorder.RECORDING_STATE, Recorder.getInstance().getState());
        assertTrue(a.findViewById(R.id.btn_clapping).isEnabled());

        micPeriod();
        // The byte count after one period gives the size of one microphone buffer.
        int buffer = Recorder.getInstance().getWavRecorder().getRecordedBytes(), clapping = 22094; // the whole asset, header included
        a.findViewById(R.id.btn_clapping).performClick();
        // Nothing idles the main looper here, so the effect's bytes arrive from another thread;
        // this polls for at most 300 × 10 ms = 3 s of real time.
        for (int i = 0; i < 300 && Recorder.getInstance().getWavRecorder().getRecordedBytes() < buffer + clapping; i++) Thread.sleep(10);
        Thread.sleep(50);
        micPeriod();
        int bytes = Recorder.getInstance().getWavRecorder().getRecordedBytes();
        // For example, a buffer of 3200 bytes would give 2 × 3200 + 22094 = 28494.
        assertEquals(2 * buffer + clapping, bytes);

        a.findViewById(R.id.btn_record).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("AudioPath");
        assertTrue(path, path.matches(".*/post_audio_\\d+\\.wav"));
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            // A WAV file has a 44-byte header before the samples, so 28494 sample bytes would make
            // the file 28538 bytes long.
            assertEquals(44 + bytes, f.length());
            f.seek(40);
            // Bytes 40 to 43 hold the data chunk size in little-endian order, but readInt reads
            // big-endian, so the value is reversed.
            assertEquals(bytes, Integer.reverseBytes(f.readInt()));
        }
    }
}
