/*
 * Single-method callback fired when a fingerprint scan has succeeded.
 */
package com.evranix.interfaces;

public interface Fingerscanner {

    void FingerScanOKResponse();

}
