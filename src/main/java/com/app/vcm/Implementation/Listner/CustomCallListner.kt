/*
 * Turns Linphone core call-state events into integer codes for a single CallListener.
 * IncomingReceived and StreamsRunning are passed on as their own state codes. End, Released and
 * Error become the End code. The exception is an End whose call log status is Missed, which is
 * passed on as the Missed status code instead, and every other state is ignored.
 */
package com.app.vcm.Implementation.Listner

import com.app.vcm.receivers.CallListener
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.mediastream.Log

class CustomCallListner( var callListener: CallListener) : CoreListenerStub() {
    override fun onCallStateChanged(lc: Core?, call: Call?, state: Call.State?, message: String?) {
        super.onCallStateChanged(lc, call, state, message)

        if (state == Call.State.IncomingReceived) {
            callListener.callback(call!!, Call.State.IncomingReceived.toInt())
            Log.i("Call ", "IncomingReceived")
        } else if ((state == Call.State.End && call?.callLog?.status != Call.Status.Missed) || state == Call.State.Released || state == Call.State.Error) {
            Log.i("Call ", "End OR Released OR Error")

            // End (when not missed), Released and Error all reach the listener as the End code, so one call may
            // report End more than once.
            callListener.callback(call!!, Call.State.End.toInt())
        } else if (state == Call.State.End) {
            // Only End events with a Missed log status get here, because every other End event
            // matches the branch above.
            val clog = call?.callLog
            if (clog?.status == Call.Status.Missed) {
                Log.i("Call ", "End AND Missed")
                callListener.callback(call, Call.Status.Missed.toInt())
            }
        } else if (state == Call.State.StreamsRunning) {
            Log.i("Call ", "StreamsRunning")
            callListener.callback(call!!, Call.State.StreamsRunning.toInt())
        }
    }
}
