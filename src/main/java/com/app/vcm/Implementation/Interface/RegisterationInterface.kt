/*
 * Declares adding and removing a registrationListner that receives registration callbacks.
 */
package com.app.vcm.Implementation.Interface

import com.app.vcm.receivers.registrationListner

interface RegisterationInterface {
    fun addListner(mRegistrationListener: registrationListner)

    fun removeListner(mRegistrationListener: registrationListner)
}
