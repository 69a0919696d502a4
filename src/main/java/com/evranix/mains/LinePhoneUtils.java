/*
 * Two static helpers: setApplication has an empty body and myStatus returns false.
 */
package com.evranix.mains;

import android.content.Context;

public  class LinePhoneUtils {


    public static void setApplication(Context context){
    }

    public static boolean myStatus(){

        return false;
    }

}
