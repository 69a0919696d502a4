/*
 * Registers and unregisters app registration listeners with the Linphone core as a singleton. Each
 * listener is wrapped in a CustomRegisterationListner, and the pair is kept in saveRegListener.
 * Removal then passes the core the same wrapper it was given.
 */
package com.app.vcm.Implementation

import android.util.Log
import com.app.vcm.Implementation.Interface.RegisterationInterface
import com.app.vcm.Implementation.Listner.CustomRegisterationListner
import com.app.vcm.LinphoneManager
import com.app.vcm.receivers.registrationListner

object RegisterationImp : RegisterationInterface {
    private val mLinphoneManager = LinphoneManager.getInstance();
    private val mLC = LinphoneManager.getLc();
    var saveRegListener: HashMap<registrationListner, CustomRegisterationListner> = HashMap()

    override fun addListner(mRegistrationListener: registrationListner) {
        Log.d("VCM:", "addListner")
        val customRegisterationListner = CustomRegisterationListner(mRegistrationListener);
        mLC!!.addListener(customRegisterationListner);
        saveRegListener.put(mRegistrationListener, customRegisterationListner);
    }

    override fun removeListner(mRegistrationListener: registrationListner) {
        // remove drops the map entry and returns the wrapper to unregister in one step.
        mLC!!.removeListener(saveRegListener.remove(mRegistrationListener));
    }
}
