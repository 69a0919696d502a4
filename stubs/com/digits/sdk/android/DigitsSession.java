// Stand-in for com.digits.sdk.android.DigitsSession (Twitter Digits): a signed-in session (type only).
package com.digits.sdk.android;

public class DigitsSession {
}
