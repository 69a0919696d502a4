package com.evranix.frameworks.FreindzChat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evranix.interfaces.OnDigitsListener;

import java.util.Arrays;
import java.util.List;

/** Base of the app's screens: shows fragments in a container and reports them to a host that listens. */
public class FriendzChatFragment extends Fragment {

    /** Implemented by a host activity that wants to know which screen is up. */
    public interface FragmentLifecycleCallbacks {
        void onResumeFragment(String fragmentTag, Context context, OnDigitsListener onDigitsListener);

        void onAttachFragment(String fragmentTag);

        void onStopFragment(String fragmentTag);
    }

    /** Hashtag choices of the profile editor. */
    protected static final List<String> DATA = Arrays.asList("Music", "Movies", "Travel", "Sports", "Books", "Food", "Fashion", "Technology");
    protected static final List<String> TAGS = Arrays.asList("Dancing", "Singing", "Cooking", "Reading", "Gaming", "Photography", "Painting", "Cricket");
    protected static final List<String> PEOPLE = Arrays.asList("Friendly", "Funny", "Honest", "Caring", "Smart", "Adventurous", "Romantic", "Shy");

    private FragmentLifecycleCallbacks callbacks;
    private String tag;

    /** Puts the fragment (with args) into the container, on the back stack when asked. */
    public static void start(FragmentActivity activity, Fragment fragment, Bundle args, int containerId, boolean addToBackStack) {
        if (activity == null || activity.isFinishing()) return;
        if (args != null) fragment.setArguments(args);
        String name = fragment.getClass().getName();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, name);
        if (addToBackStack) ft.addToBackStack(name);
        ft.commitAllowingStateLoss();
    }

    /** Removes the shown fragment of the same class. */
    public static void remove(Fragment fragment, FragmentActivity activity) {
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment shown = fm.findFragmentByTag(fragment.getClass().getName());
        if (shown != null) fm.beginTransaction().remove(shown).commitAllowingStateLoss();
    }

    /** Tells the host (if it listens) that this screen, by tag, is up with its listener. */
    protected void registerCallBacks(String tag, OnDigitsListener listener) {
        this.tag = tag;
        if (callbacks != null) callbacks.onResumeFragment(tag, getActivity(), listener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentLifecycleCallbacks) {
            callbacks = (FragmentLifecycleCallbacks) context;
            callbacks.onAttachFragment(getClass().getName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callbacks != null) callbacks.onStopFragment(tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
}
