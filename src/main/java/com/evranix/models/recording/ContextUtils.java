/*
 * Converts dp and sp values to pixels, using the given context or, when that is null, the context
 * stored earlier through setApplicationContext. If Resources comes back null, each conversion
 * sleeps 500 ms and tries the lookup once more.
 */
package com.evranix.models.recording;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.evranix.models.playbutton.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ContextUtils {

    private static final Object dateFormatLock = new Object();
    private static final SimpleDateFormat mDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss z" , Locale.US );
    private static final SimpleDateFormat mPreHCDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" , Locale.US );

    private static Context applicationContext;

    /**
     * Must be called before any conversion that passes a null ctx; otherwise the fallback lookup
     * dereferences null and throws NullPointerException.
     */
    public static void setApplicationContext( Context applicationContext ) {
        ContextUtils.applicationContext = applicationContext;
    }

    private static Context getApplicationContext() {
        return applicationContext;
    }

    public static int convertDpToPixel( Context ctx, int dp )
    {
        // Example at density 1.5: 3 dp gives 4.5, which Math.round turns into 5 px.
        Resources r = ( ctx != null ? ctx.getResources() : getApplicationContext().getResources() );
        if( r == null ) {
            try {
                // This blocks the calling thread. An interrupt is logged and the retry runs at
                // once; a second null result makes getDisplayMetrics throw.
                Thread.sleep( 500 );
            }
            catch( InterruptedException e ) {
                Logger.logException( e );
            }
            r = ( ctx != null ? ctx.getResources() : getApplicationContext().getResources() );
        }
        return Math.round( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics() ) );
    }

    /**
     * Unlike the int overload, the result is not rounded, so 3 dp at density 1.5 returns 4.5.
     */
    public static float convertDpToPixel( Context ctx, float dp )
    {
        Resources r = ( ctx != null ? ctx.getResources() : getApplicationContext().getResources() );
        if( r == null ) {
            try {
                Thread.sleep( 500 );
            }
            catch( InterruptedException e ) {
                Logger.logException( e );
            }
            r = ( ctx != null ? ctx.getResources() : getApplicationContext().getResources() );
        }
        return TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics() );
    }

    /**
     * SP scaling uses the scaled density, which includes the user's font size setting, so the same
     * sp value can give more pixels than the same dp value.
     */
    public static int convertSpToPixel( Context ctx, int sp )
    {
        Resources r = ( ctx != null ? ctx.getResources() : getApplicationContext().getResources() );
        if( r == null ) {
            try {
                Thread.sleep( 500 );
            }
            catch( InterruptedException e ) {
                Logger.logException( e );
            }
            r = ( ctx != null ? ctx.getResources() : getApplicationContext().getResources() );
        }
        return Math.round( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics() ) );
    }
}
