/*
 * Process-wide static slots for credentials, a subscriber id and one AsyncTask, all null until
 * assigned.
 */
package com.evranix.util.constantfile;

import android.os.AsyncTask;

public class Settings 
{
	public static String USERNAME = null;
	public static String PASSWORD = null;
	public static String sSubsciberId = null;
	public static AsyncTask<String, Void, String> mAsyntask = null;
}
