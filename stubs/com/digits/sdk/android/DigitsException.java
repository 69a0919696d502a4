// Stand-in for com.digits.sdk.android.DigitsException (Twitter Digits): a sign-in failure.
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {
    public DigitsException(String message) { super(message); }
}
