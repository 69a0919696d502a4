/*
 * Wraps the static RemoteLogger calls around one stored Context, so a single instance can start,
 * stop, send and delete logs.
 */
package com.app.vcm;

import android.content.Context;

import com.rogansoft.remotelogger.RemoteLogger;

public class CustomRemoteLogger {

    Context mContext;


    public CustomRemoteLogger(Context context) {
        this.mContext = context;
    }

    /**
     * RemoteLogger exposes only a toggle, so the state is checked first; repeated start or stop
     * calls then leave it unchanged.
     */
    public void startLogging() {

        if(!RemoteLogger.isLogging(mContext)){
            RemoteLogger.toggleLogging(mContext);
        }
    }


    public void stopLogging(){

        if(RemoteLogger.isLogging(mContext)){
            RemoteLogger.toggleLogging(mContext);
        }
    }

    public void sendLoggingReport(){

        RemoteLogger.launchSendLogWithAttachment(mContext);
    }

    public void deleteLogFiles(){
        RemoteLogger.deleteLog(mContext);
    }

    public boolean checkFileLength(){
     return RemoteLogger.fetchLogFileLength(mContext);
    }

    public  void appendLogs(String s){
    }
}
