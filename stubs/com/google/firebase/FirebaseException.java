// Stand-in for com.google.firebase.FirebaseException (Firebase, a service not rebuilt): base of its errors.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) { super(message); }
}
