/*
 * Declares the call-control operations over Linphone Call and CallLog objects: start and stop,
 * mute, speaker, hold, answer, video and recording toggles, and queries on call history and missed
 * calls. Listeners are added using the app's CallListener and registrationListner types.
 */
package com.app.vcm.Implementation.Interface

import com.app.vcm.receivers.CallListener
import com.app.vcm.receivers.registrationListner
import org.linphone.core.Call
import org.linphone.core.CallLog

interface CallInterface {

    /**
     * The return is nullable, so callers must handle there being no current call.
     */
    fun getCurrentCall(): Call?

    fun isCallActive(): Boolean

    fun isMute(): Boolean

    fun isSpeakerEnable(): Boolean

    fun speaker(enable: Boolean)

    fun displayActiveCallTime(time: String)

    fun anotherCall()

    fun start(video: Boolean, host: String, port: String)

    fun stop()

    fun mute(b: Boolean)

    /**
     * Hold acts on the Call passed in, not on the one getCurrentCall returns.
     */
    fun hold(done: Boolean, mCall: Call)

    fun isVideoCall(mCall: Call): Boolean

    fun isHold(mCall: Call): Boolean

    fun addCallListener(callListener: CallListener)

    fun removeListner(callListener: CallListener)

    fun answerCall(mCall: Call): Boolean

    fun addRegistration(mRegistrationListener: registrationListner)

    fun enableVideoWithCurrentCall(depend: Boolean)

    fun CallHistory(): List<CallLog>

    fun getMissedCallLog(): List<CallLog>


    fun deleteCallLog(mCallLog: CallLog)

    fun deleteAllCallLog()

    fun record(record: Boolean)

    fun getMissedCallCount(): Int

    fun SetMissedCallCount()

    fun cameraOrientation(enable: Boolean)

}
