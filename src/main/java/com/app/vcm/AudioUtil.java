/*
 * Exposes static helpers that route call audio through a shared AudioManager and linphone Core,
 * using the voice-call stream throughout. init stores both objects in static fields that every
 * other method reads, so it must run first.
 */
package com.app.vcm;

import android.media.AudioManager;
import android.os.Build;

import org.linphone.core.Core;

public class AudioUtil {
    private static final int LINPHONE_VOLUME_STREAM = AudioManager.STREAM_VOICE_CALL;
    private static final int dbStep = 4;
    private static AudioManager mAudioManager;

    private static Core mLc;

    public static void init(AudioManager mAudioManager, Core mLc) {

        AudioUtil.mAudioManager = mAudioManager;
        AudioUtil.mLc = mLc;
    }

    /**
     * On API levels below 15 the stream volume is not changed; instead the target level is clamped
     * to 0..max and turned into playback gain at 4 dB per step. For example, volume 3, max 7 and
     * i=+2 give (5-7)*4 = -8 dB.
     */
    public static void adjustVolume(int i) {
        if (Build.VERSION.SDK_INT < 15) {
            int streamVolume = mAudioManager.getStreamVolume(LINPHONE_VOLUME_STREAM);
            int streamMaxVolume = mAudioManager.getStreamMaxVolume(LINPHONE_VOLUME_STREAM);
            int i2 = streamVolume + i;
            if (i2 > streamMaxVolume) {
                i2 = streamMaxVolume;
            }
            if (i2 < 0) {
                i2 = 0;
            }
            mLc.setPlaybackGainDb((i2 - streamMaxVolume) * dbStep);
            return;
        }
        // Newer levels move the stream one step by sign only: any i of zero or more raises it, and
        // the volume panel is shown.
        mAudioManager.adjustStreamVolume(LINPHONE_VOLUME_STREAM, i < 0 ? AudioManager.ADJUST_LOWER : AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static boolean isSpeakerEnabled() {
        // Reports false rather than querying when init has not supplied an AudioManager.
        return mAudioManager != null && mAudioManager.isSpeakerphoneOn();
    }

    public static void enableSpeaker(boolean enable) {
        mAudioManager.setSpeakerphoneOn(enable);

    }

}
