/*
 * A single shared wrapper around FirebaseAnalytics. start must run with a Context before
 * logEvents, which logs a named event with an empty parameter bundle.
 */
package com.evranix.Analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventClass {

    /**
     * INSTANCE is created when getInstance first loads this holder class.
     */
    private static class SingletonHelper{
        private static final FirebaseEventClass INSTANCE = new FirebaseEventClass();
    }

    public FirebaseAnalytics mFirebaseAnalytics= null;

    private FirebaseEventClass(){

    }

    public static FirebaseEventClass getInstance(){
        return SingletonHelper.INSTANCE;
    }

    public void start(Context context){
        try{
            // Repeated start calls keep the first instance.
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void logEvents(String eventName){
        try{
            Bundle bundle = new Bundle();
            // Before start, mFirebaseAnalytics is null, so the exception is caught and the event
            // is dropped.
            mFirebaseAnalytics.logEvent(eventName, bundle);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
