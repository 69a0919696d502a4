/*
 * Declares a dialer-opening callback and one taking number, name and photo URI.
 */
package com.evranix.mains.tab.activity;

import android.net.Uri;

interface ContactPicked {
    void goToDialer();

    void setAddresGoToDialerAndCall(String number, String name, Uri photo);
}
