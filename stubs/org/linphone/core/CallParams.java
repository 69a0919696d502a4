// Stand-in for the Linphone SDK's org.linphone.core.CallParams.
package org.linphone.core;

/**
 * Holds only the video and low-bandwidth flags.
 */
public class CallParams {
    boolean video, lowBandwidth;

    CallParams copy() {
        CallParams p = new CallParams();
        p.video = video;
        p.lowBandwidth = lowBandwidth;
        return p;
    }

    public void enableVideo(boolean enable) {
        video = enable;
    }

    public boolean videoEnabled() {
        return video;
    }

    public void enableLowBandwidth(boolean enable) {
        lowBandwidth = enable;
    }
}
