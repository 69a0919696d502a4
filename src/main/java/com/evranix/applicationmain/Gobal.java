/*
 * Application subclass that runs first in the process: it stores the app context statically, hands
 * it to the helper classes that need it, starts analytics and sets up the image loader once. It
 * also owns the presence store that every screen shares through getLinphoneFriendStatus. The
 * static getters return null until onCreate has run.
 */
package com.evranix.applicationmain;

import android.app.Application;
import android.content.Context;

import com.evranix.R;
import com.evranix.util.ContextUtils;
import com.evranix.util.FileUtils;
import com.evranix.util.Logger;
import com.evranix.util.PreferencesHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Gobal extends Application {
    public static Context context;
    private static Gobal instance;
    /**
     * Created with the application, so all screens see the same presence map and the same
     * observers.
     */
    private final LinFriendStatus linphoneFriendStatus = new LinFriendStatus();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so the helpers called below can already reach the instance.
        instance = this;
        context = getApplicationContext();
        ContextUtils.setApplicationContext(context);
        com.evranix.models.recording.ContextUtils.setApplicationContext(context);
        Logger.setApplicationContext(this);
        PreferencesHelper.setApplicationContext(context);
        FileUtils.setApplicationContext(context);
        com.evranix.Analytics.FirebaseEventClass.getInstance().start(context);
        // The loader is set up once per process; the check skips setup when it is already done.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(getDefaultOption()).build());
        }
    }

    public static Gobal getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public LinFriendStatus getLinphoneFriendStatus() {
        return linphoneFriendStatus;
    }

    private static DisplayImageOptions options(int placeholder) {
        // The same placeholder shows while loading, for an empty URI and on failure; images are
        // cached in memory and on disk.
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static DisplayImageOptions getDefaultOption() {
        return options(R.drawable.avatar);
    }

    public static DisplayImageOptions getProfileImageView() {
        // No loading placeholder here, and the view is cleared before loading, so a reused view
        // does not keep showing an earlier picture.
        return new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar).showImageOnFail(R.drawable.avatar)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static DisplayImageOptions getDefaultOptionMale(int drawable) {
        // Same options as getDefaultOptionFemale; only the drawable passed in differs.
        return options(drawable);
    }

    public static DisplayImageOptions getDefaultOptionFemale(int drawable) {
        return options(drawable);
    }
}
