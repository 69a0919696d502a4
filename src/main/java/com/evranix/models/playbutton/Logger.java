/*
 * Static logging facade over android.util.Log. Each d/i/w/e call reduces an optional sender object
 * to its simple class name, fills in a missing tag, and records the message in a 40-slot ring
 * buffer. Only WARN and ERROR messages are also sent to the system log. getLogBuffer returns a
 * snapshot ordered oldest first, with slots never written left null. setApplicationContext only
 * affects which fallback tag is used.
 */
package com.evranix.models.playbutton;

import android.util.Log;

import com.evranix.applicationmain.Gobal;

public class Logger 
  {

    // set to true if detailed framework logging is needed
	public static boolean DETAILED_FRAMEWORK = false;
    public static boolean NETWORK_DATA = false;
    public static boolean JSON = false;
    
    private static Gobal application;
    
    private static LogBuffer buffer = new LogBuffer(40);
    
    public static void setApplicationContext(Gobal application) 
    {
		Logger.application = application; 
	}
    
    private static String betterTag(String tag) 
    {
	    // A null tag becomes "application" once an application object has been set, and "unknown"
	    // before that.
	    if (tag == null) 
	    {
	    	tag = "unknown";
			if (application != null) 
			{
				tag = "application";
			}
	    }
	    return tag; 
	}

    public static void d(Object from, String message) 
    {
	    d(from == null ? null : from.getClass().getSimpleName(), message); 
	}
	
    public static void d(String from, String message) 
    {
	    process(Log.DEBUG, from, message); 
	}

    public static void i(Object from, String message) 
    {
	    i(from == null ? null : from.getClass().getSimpleName(), message); 
	}
	
    public static void i(String from, String message) 
    {
	    process(Log.INFO, from, message); 
	}
	
    public static void w(Object from, String message) 
    {
	    w(from == null ? null : from.getClass().getSimpleName(), message); 
	}
	
    public static void w(String from, String message) 
    {
	    process(Log.WARN, from, message); 
	}
	
    public static void e(Object from, String message) 
    {
	    e(from == null ? null : from.getClass().getSimpleName(), message); 
	}
	
    public static void e(String from, String message) 
    {
	    process(Log.ERROR, from, message); 
	}

    public static void e(String from, String message, Exception e) 
    {
	    // The stack trace is appended after a newline so it is buffered together with the message.
	    process(Log.ERROR, from, message+"\n"+Log.getStackTraceString(e)); 
	}
    
    // every message is buffered; only warnings and errors go to the system log
    private static void process(int level, String tag, String message) 
    {
    	tag = betterTag(tag);
	    buffer.add(level, tag, message);
	    // Android priorities rise DEBUG 3, INFO 4, WARN 5, ERROR 6, so this condition passes only
	    // WARN and ERROR.
	    if (level >= Log.WARN) 
	    {
	    	Log.println(level, tag, message);
		}
	}

    public static LogMessage[] getLogBuffer() 
    {
        return buffer.get();
    }

    public static void logException(Throwable t) 
    {
        if (t == null) 
        {
			return;
		}
	    String message = t.toString();
	    // This goes straight to the system log, bypassing the buffer, and always uses the fallback
	    // tag.
	    Log.e(betterTag(null), message, t); 
	}
    
    public static void analyseException(Throwable t) 
    {
		if (t == null) 
		{
			return;
		}
	}

	public static void readLoggerSettings()
	{
      
	}
	
	public static class LogMessage 
	{

	    private int priority;
	    private String message;
	    private String tag;
	    
	    LogMessage(int priority, String tag, String message) 
	    {
	        this.priority = priority;
	        this.tag = tag;
	        this.message = message;
	    }
	    
	    /**
	     * The array is indexed by the Android priority value, so 3 to 6 map to D, I, W and E.
	     */
	    private static final String[] TYPE = new String[]{"?","?","?","D","I","W","E"};

	    public int getPriority() 
	    {
	        return priority;
	    }

	    public String getMessage() 
	    {
	        return message;
	    }

	    public String getTag() 
	    {
	        return tag;
	    }

	    @Override
	    public String toString() 
	    {
	        return "LogMessage "+TYPE[priority]+"/"+tag+": "+message; 
	    }
	    
	}
	
	// fixed-size ring buffer holding the most recent messages
	static class LogBuffer 
	{
	
	    LogMessage[] messages;
	    int index = 0;
	    
	    LogBuffer(int size) 
	    { 
	        messages = new LogMessage[size]; 
	    }
	    
	    void add(int level, String tag, String message) 
	    { 
	        add(new Logger.LogMessage(level, tag, message)); 
	    }
	    
	    synchronized void add(LogMessage message) 
	    { 
	        // The index advances before the write. With size 40, the first message lands in slot 1
	        // and the 40th in slot 0, and the 41st then overwrites slot 1.
	        index = (index+1)%messages.length;
	        messages[index] = message;
	    }
	    
	    // returns the messages from oldest to newest
	    Logger.LogMessage[] get() 
	    {
	    	Logger.LogMessage[] snap;
	        // This uses the same lock as add, so the copy never interleaves with a concurrent
	        // write.
	        synchronized (this) 
	        {
	            snap = new LogMessage[messages.length];
	            for (int i = 0; i < messages.length; i++) 
	            {
	                // Starting one past the newest slot begins at the oldest. For example, with
	                // index 1, i=0 reads slot 2 and i=39 reads slot 1.
	                snap[i] = messages[(index+i+1)%messages.length];
	            }
	        }
	        return snap; 
	    }
	    
	}
	
}
