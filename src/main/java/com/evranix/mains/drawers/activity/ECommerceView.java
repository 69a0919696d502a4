/*
 * Operations the drawer host screen offers its presenter: toggling the navigation button, setting
 * the toolbar title, clearing, and swapping fragments with arguments.
 */
package com.evranix.mains.drawers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface ECommerceView {
    public void hideNavigationButton();
    public void showNavigationButton();
    public void navigateReplacingCurrentWithBundle(Fragment currentFrag,Fragment newFrag, Bundle bundle);
    public void changeToolbarTitle(String title);
    public void clear();
}
