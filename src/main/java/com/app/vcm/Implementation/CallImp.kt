/*
 * A singleton that drives calls through a Linphone Core captured once at init: placing, answering,
 * holding, muting, switching video and ending calls, plus reading and pruning the core's call log.
 * An outgoing call goes from start through the core's address parsing and a reachability check to
 * CallManager, which sends the invite with video and low-bandwidth flags. Each CallListener is
 * wrapped in a CustomCallListner, and the pair is kept so the same wrapper can be detached later.
 * Speaker state goes to AudioUtil rather than the core.
 */
package com.app.vcm.Implementation

import com.app.vcm.AudioUtil
import com.app.vcm.CallManager
import com.app.vcm.Implementation.Interface.CallInterface
import com.app.vcm.Implementation.Listner.CustomCallListner
import com.app.vcm.LinphoneManager
import com.app.vcm.LinphoneService
import com.app.vcm.NetworkUtil
import com.app.vcm.VideoUtils
import com.app.vcm.receivers.CallListener
import com.app.vcm.receivers.registrationListner

import org.linphone.core.Call
import org.linphone.core.CallLog
import org.linphone.core.CallParams
import org.linphone.core.Core
import org.linphone.mediastream.Log
import org.linphone.mediastream.Version

object CallImp: CallInterface {

    private val mLinphoneManager = LinphoneManager.getInstance()
    /**
     * Set only in init; some methods return early when it is null, while others dereference it
     * directly.
     */
    private var mLC: Core? = null
    // Keeps the core listener created for each app listener so it can be removed later
    var saveCallListner: HashMap<CallListener, CustomCallListner> = HashMap()

    init {
        mLC = LinphoneManager.getLc()
    }

    /**
     * Removes the wrapper saved by addCallListener, but the map entry itself stays in place.
     */
    override fun removeListner(callListener:CallListener) {
        mLC?.removeListener(saveCallListner[callListener])
    }

    /**
     * With no core, nothing is registered or stored in the map.
     */
    override fun addCallListener(callListener: CallListener) {
        mLC?.let {
            var customCallListner = CustomCallListner(callListener)
            saveCallListner.put(callListener,customCallListner)
            it.addListener(customCallListner)
        }
    }

    override fun addRegistration(registrationListener: registrationListner) {
        TODO("not implemented")
    }

    override fun isMute(): Boolean {
        // Mute means the microphone is disabled, matching mute(), which turns the mic off to mute.
        return !mLC!!.micEnabled()
    }

    override fun start(incomingCall : Boolean,PartyB : String,DisplayName: String) {
        try{
            Log.d(CallImp::class.java.name, "Call start")
            // An existing call makes start return without placing another.
            if (mLC!!.inCall()) {
                return
            }
            // The core parses PartyB into an address, and a null result logs an error and aborts.
            val address =
                mLC!!.interpretUrl(PartyB)
            if (address == null) {
                Log.e("Couldn't convert to String to Address : $PartyB")
                return
            }
            mLC!!.defaultProxyConfig

            address.displayName = DisplayName

            val mService = LinphoneService.instance()
            // Any connection NetworkUtil does not report as high bandwidth gets the low-bandwidth
            // flag on the invite.
            var isLowBandwidthConnection =
                !NetworkUtil.isHighBandwidthConnection(mService.applicationContext)
            // When the network is unreachable, no invite is sent and the caller is not told.
            if (mLC!!.isNetworkReachable()) {
                try {
                    if (Version.isVideoCapable()) {
                        val prefVideoEnable = VideoUtils.isVideoEnabled()
                        val prefInitiateWithVideo = VideoUtils.shouldInitiateVideoCall()
                        // Video is requested only when both preferences are true, so video enabled
                        // with initiate-with-video off gives an audio-only invite.
                        CallManager.getInstance()
                            .inviteAddress(address, prefVideoEnable && prefInitiateWithVideo, isLowBandwidthConnection)
                    } else {
                        CallManager.getInstance().inviteAddress(
                            address,
                            false,
                            isLowBandwidthConnection
                        )
                    }
                } catch (e: Exception) {
                    // Failures while placing the call are ignored
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun stop() {
        // Picks the narrowest target: the current call, else the conference, else every call in
        // the core.
        val call: Call? = mLC!!.getCurrentCall()
        if (call != null) {
            mLC!!.terminateCall(call!!)
        } else if (mLC!!.isInConference()) {
            mLC!!.terminateConference()
        } else {
            mLC!!.terminateAllCalls()
        }
    }

    override fun answerCall(mCall : Call): Boolean{
        val isLowBandwidthConnection: Boolean =
            !NetworkUtil.isHighBandwidthConnection(LinphoneService.instance().applicationContext)
        // Params are derived from the incoming call, and only the low-bandwidth flag is changed on
        // them.
        var lcallParams: CallParams? = LinphoneManager.getLc().createCallParams(mCall)
        if (lcallParams != null) {
            lcallParams!!.enableLowBandwidth(isLowBandwidthConnection)
        } else {
            Log.e("Could not create call params for call")
        }

        // Without params, the call is not accepted and false is returned.
        if (lcallParams!=null) {
            mLC!!.acceptCallWithParams(mCall,lcallParams)
            return true
        } else {
            return false
        }
    }

    override fun hold(Hold:Boolean,call: Call) {
        if (mLC == null) return
        // Toggles by state: a Paused call is resumed, and a call in any other state is paused.
        if (call.state == Call.State.Paused) {
            mLC!!.resumeCall(call)
        } else {
            mLC!!.pauseCall(call)
        }
    }

    override fun isHold(call:Call):Boolean {
        if (call.state == Call.State.Paused)
            return true
        else
            return false
    }

    override fun mute(EnableMute: Boolean) {
        if (mLC!=null) {
            mLC!!.enableMic(!EnableMute)
        }
    }

    override fun speaker(onSpeaker: Boolean) {
        AudioUtil.enableSpeaker(onSpeaker)
    }

    override fun isSpeakerEnable(): Boolean {
        return AudioUtil.isSpeakerEnabled()
    }

    override fun record(StartRecord: Boolean) {
        TODO("not implemented")
    }

    override fun anotherCall() {
        TODO("not implemented")
    }

    override fun enableVideoWithCurrentCall(VideoEnable: Boolean) {
        // Enabling video is a CallManager reinvite, while disabling updates the current call with
        // video turned off in its params.
        if (VideoEnable) {
            CallManager.getInstance().reinviteWithVideo()
            return
        }
        // With no current call or no params, nothing changes.
        val call: Call = mLC?.getCurrentCall() ?: return
        val params: CallParams = mLC!!.createCallParams(call) ?: return
        params.enableVideo(false)
        mLC!!.updateCall(call, params)
    }

    override fun cameraOrientation(front: Boolean) {
        TODO("not implemented")
    }

    override fun displayActiveCallTime(time: String) {
        TODO("not implemented")
    }

    override fun isCallActive(): Boolean {
        TODO("not implemented")
    }

    override fun getCurrentCall(): Call? {
       return mLC!!.getCurrentCall()
    }

    override fun isVideoCall(call: Call): Boolean {
        var mCallParam: CallParams? = null
        if (mLC!=null) {
            mCallParam = mLC!!.createCallParams(call)
        }
        return mCallParam!!.videoEnabled()
    }

    override fun CallHistory(): List<CallLog> {
        // The core's log array is copied into a new list that callers can iterate apart from the
        // core.
        return ArrayList(mLC!!.callLogs.asList())
    }

    override fun deleteAllCallLog() {
        // Iterates the copy returned by CallHistory, so removing logs from the core does not
        // disturb the loop.
        CallHistory()?.forEach {
            mLC!!.removeCallLog(it)
        }
    }

    override fun deleteCallLog(mCallLog: CallLog) {
        mLC!!.removeCallLog(mCallLog)
    }

    override fun getMissedCallLog(): MutableList<CallLog> {
        var mMissedCallLog : MutableList<CallLog> = ArrayList()

        // Keeps only logs whose status is Missed, in history order, independent of the core's
        // missed-call counter.
        CallHistory().forEach {
            if (it.getStatus() == Call.Status.Missed) {
                mMissedCallLog.add(it)
            }
        }
        return mMissedCallLog
    }

    override fun getMissedCallCount(): Int {
        return mLC!!.missedCallsCount
    }

    override fun SetMissedCallCount() {
        // Zeroes the core's counter without touching the logs, so getMissedCallLog still returns
        // the same entries.
        mLC!!.resetMissedCallsCount()
    }
}
