/*
 * Receives the Digits SDK outcome: the session and phone number on success, or the DigitsException
 * on error.
 */
package com.evranix.interfaces;

import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;

public interface OnDigitsListener {

    void onSuccess(DigitsSession session, String phoneNumber);
    void onError(DigitsException error);
}
