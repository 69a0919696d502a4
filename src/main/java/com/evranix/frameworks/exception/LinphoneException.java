/*
 * Checked exception for Linphone-related failures, offering the four standard message and cause
 * constructors.
 */
package com.evranix.frameworks.exception;

public class LinphoneException extends Exception {
    public LinphoneException() {
    }

    public LinphoneException(String s) {
        super(s);
    }

    public LinphoneException(Throwable throwable) {
        super(throwable);
    }

    public LinphoneException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
