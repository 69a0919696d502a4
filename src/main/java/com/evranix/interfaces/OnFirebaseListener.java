/*
 * Serializable callback that receives a message string on success.
 */
package com.evranix.interfaces;

import java.io.Serializable;

public interface OnFirebaseListener extends Serializable {

    void onSuccess(String message);
}
