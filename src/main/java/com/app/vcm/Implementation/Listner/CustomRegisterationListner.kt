/*
 * Maps Linphone proxy registration states to integer codes for a registrationListner: Ok gives 1,
 * Failed gives 0 and None gives -1. Any other state is only logged. Each state is logged before it
 * is mapped, and the stub's own handler runs after the callback.
 */
package com.app.vcm.Implementation.Listner

import android.util.Log
import com.app.vcm.receivers.registrationListner
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.ProxyConfig
import org.linphone.core.RegistrationState

class CustomRegisterationListner(var mRegistrationListener: registrationListner) :
    CoreListenerStub() {
    override fun onRegistrationStateChanged(
        lc: Core?,
        cfg: ProxyConfig?,
        state: RegistrationState?,
        message: String?
    ) {
        Log.d("VCM: Reg State", "" + state)
        println("VCM: Reg State$state")
        if (state == RegistrationState.Ok) {
            mRegistrationListener.callback(1)
        }
        if (state == RegistrationState.Failed) {
            mRegistrationListener.callback(0)
        }
        if (state ==RegistrationState.None){
            mRegistrationListener.callback(-1)

        }
        super.onRegistrationStateChanged(lc, cfg, state, message)
    }
}
