// Stand-in for com.google.firebase.FirebaseTooManyRequestsException (Firebase): request quota exceeded.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) { super(message); }
}
