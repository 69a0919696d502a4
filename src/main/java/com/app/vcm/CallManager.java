package com.app.vcm;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;

/** Places calls on the core and switches video on for the current one. */
public class CallManager {
    private static CallManager instance;

    public static synchronized CallManager getInstance() {
        if (instance == null) instance = new CallManager();
        return instance;
    }

    public void inviteAddress(Address address, boolean videoEnabled, boolean lowBandwidth) {
        Core lc = LinphoneManager.getLc();
        CallParams params = lc.createCallParams(null);
        params.enableVideo(videoEnabled);
        params.enableLowBandwidth(lowBandwidth);
        lc.inviteAddressWithParams(address, params);
    }

    /** False when there is no call or it already has video. */
    public boolean reinviteWithVideo() {
        Core lc = LinphoneManager.getLc();
        Call call = lc.getCurrentCall();
        if (call == null) return false;
        CallParams params = lc.createCallParams(call);
        if (params.videoEnabled()) return false;
        params.enableVideo(true);
        lc.updateCall(call, params);
        return true;
    }
}
