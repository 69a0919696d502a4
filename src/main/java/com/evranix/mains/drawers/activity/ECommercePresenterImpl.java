/*
 * Drives fragment navigation inside the fragmentHolder container of a DrawerActivityClass host,
 * which every method reaches by casting the stored Context, so the constructor must receive that
 * activity or each call throws ClassCastException. Forward methods add or replace a fragment in
 * one transaction, most of them recording a back-stack entry named after the fragment's simple
 * class name. Back methods pop one entry or close the activity when the stack is too shallow. The
 * view is used only to hide its navigation button.
 */
package com.evranix.mains.drawers.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evranix.R;

public class ECommercePresenterImpl implements ECommercePresenter {
    Context ctx;
    ECommerceView appView;

    public ECommercePresenterImpl(Context ctx, ECommerceView appView) {
        this.ctx = ctx;
        this.appView = appView;
    }

    @Override
    public void navigateTo(Fragment frag) {
        // add keeps any fragment already in the holder underneath frag; popping this entry removes
        // only frag.
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragmentHolder, frag);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(frag.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void navigateToAgain(Fragment frag) {
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        // replace removes every fragment currently in the holder before adding frag; popping the
        // entry restores them.
        fragmentTransaction.replace(R.id.fragmentHolder, frag);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(frag.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void navigateWithBundle(Fragment frag, Bundle bundle) {
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragmentHolder, frag);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Arguments are set before commit runs, so frag has them once it is created.
        frag.setArguments(bundle);
        fragmentTransaction.addToBackStack(frag.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void oneStepBack() {
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        FragmentManager fm = ((DrawerActivityClass) ctx).getSupportFragmentManager();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Example: with 3 entries one is popped synchronously, leaving 2; with 1 or 0 the activity
        // closes after its shared-element transition.
        if(fm.getBackStackEntryCount() >=2){
            fm.popBackStackImmediate();
            fragmentTransaction.commit();
        }else{
            ((DrawerActivityClass) ctx).supportFinishAfterTransition();
        }
    }

    @Override
    public void twoStepBack() {
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        FragmentManager fm = ((DrawerActivityClass) ctx).getSupportFragmentManager();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Stricter threshold than oneStepBack: exactly 2 entries already finish the activity, here
        // with finish() rather than the transition-aware close; above 2, one entry is popped.
        if(fm.getBackStackEntryCount() > 2){
            fm.popBackStackImmediate();
            fragmentTransaction.commit();
        }else{
            ((DrawerActivityClass) ctx).finish();
        }

    }

    @Override
    public void navigateReplacingCurrent(Fragment currentFrag, Fragment newFrag) {
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        ((DrawerActivityClass) ctx).getSupportFragmentManager().popBackStack();
        fragmentTransaction.replace(R.id.fragmentHolder, newFrag);
        fragmentTransaction.remove(currentFrag).commit();
    }

    @Override
    public void navigateReplacingCurrentWithBundle(Fragment currentFrag, Fragment newFrag, Bundle bundle) {
        newFrag.setArguments(bundle);
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        ((DrawerActivityClass) ctx).getSupportFragmentManager().popBackStack();
        fragmentTransaction.replace(R.id.fragmentHolder, newFrag);
        // Unlike navigateReplacingCurrent, newFrag gets its own back-stack entry in place of the
        // popped one.
        fragmentTransaction.addToBackStack(newFrag.getClass().getSimpleName());
        fragmentTransaction.remove(currentFrag).commit();
    }

    @Override
    public void hideBackNavigation() {
        appView.hideNavigationButton();
    }

    @Override
    public void navigateToAgainBundle(Fragment frag, Bundle bundle) {
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentHolder, frag);
        frag.setArguments(bundle);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(frag.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void navigateNoBackStack(Fragment frag) {
        FragmentTransaction fragmentTransaction = ((DrawerActivityClass) ctx).getSupportFragmentManager().beginTransaction();
        // No back-stack entry is recorded, so popping the back stack does not remove frag.
        fragmentTransaction.add(R.id.fragmentHolder, frag);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
