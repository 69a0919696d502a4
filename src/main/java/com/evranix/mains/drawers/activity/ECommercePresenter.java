/*
 * Navigation contract between the drawer activity and its presenter. DrawerActivityClass calls
 * oneStepBack, navigateTo, navigateToAgain and navigateNoBackStack. The remaining methods move
 * back or replace screens, with or without a Bundle.
 */
package com.evranix.mains.drawers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface ECommercePresenter {
    void oneStepBack();

    void twoStepBack();

    void hideBackNavigation();

    void navigateTo(Fragment fragment);
    void navigateToAgain(Fragment fragment);

    void navigateWithBundle(Fragment fragmentToNavigate,Bundle bundle);

    void navigateToAgainBundle(Fragment fragmentToNavigate,Bundle bundle);


    void navigateReplacingCurrent(Fragment current,Fragment fragmentToNavigate);

    void navigateReplacingCurrentWithBundle(Fragment current, Fragment fragmentToNavigate, Bundle bundle);

    void navigateNoBackStack(Fragment fragmentToNavigate);
}
