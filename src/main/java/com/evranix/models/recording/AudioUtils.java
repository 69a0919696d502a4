/*
 * Applies a linear fade in place to 16-bit little-endian PCM samples.
 */
package com.evranix.models.recording;

import com.evranix.models.playbutton.Logger;

class AudioUtils {

    public static void fadeInOrOut(byte[] bytes, int length, boolean isFadeIn) {
        Logger.d(AudioUtils.class.getSimpleName(), "Fade " + (isFadeIn ? "in" : "out") + " over buffer length=" + length);
        int scale = isFadeIn ? -length : length;
        int adder = isFadeIn ? 0 : length;
        for (int i = 0; i < length; i += 2) {
            short n = readShort(bytes, i);
            // The product is computed as an int before the cast, so it cannot overflow a short.
            // Fade-out with length 4: samples are scaled by 4/4 and then 2/4. Fade-in: 0 and then
            // 2/4.
            n = (short) (n * (adder - i) / scale);
            writeShort(bytes, i, n);
        }
    }

    static short readShort(byte[] bytes, int at) {
        return (short) ((bytes[at + 1] & 0xFF) << 8 | (bytes[at] & 0xff));
    }

    static void writeShort(byte[] bytes, int at, short s) {
        bytes[at] = (byte) (s & 0xFF);
        bytes[at + 1] = (byte) (s >> 8);
    }
}
