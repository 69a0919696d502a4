package com.evranix.util;

import android.app.Application;
import android.util.Log;

import com.evranix.applicationmain.Gobal;

/**
 * Logging utility.
 */
public class Logger {

	/**
	 * The application that this logger is connected to.
	 */
	private static Application application;

	// the number of log messages to keep
	private static LogBuffer buffer = new LogBuffer(40);

	public static boolean DETAILED_FRAMEWORK = false;
	public static boolean NETWORK_DATA = false;
	public static boolean JSON = false;

	/**
	 * Set the application context.
	 */
	public static void setApplicationContext(Gobal application) {
		Logger.application = application;
	}

	/**
	 * Get a better tag. If the tag is null, use "application" when an application
	 * is set, otherwise "unknown".
	 */
	private static String betterTag(String tag) {
		if (tag == null) {
			tag = "unknown";
			if (application != null)
				tag = "application";
		}
		return tag;
	}

	public static void d(Object o, String message) {
		// The tag is the class's simple name; a null object falls back to betterTag's default.
		d(o == null ? null : o.getClass().getSimpleName(), message);
	}

	public static void d(String tag, String message) {
		process(Log.DEBUG, tag, message);
	}

	public static void i(Object o, String message) {
		i(o == null ? null : o.getClass().getSimpleName(), message);
	}

	public static void i(String tag, String message) {
		process(Log.INFO, tag, message);
	}

	public static void w(Object o, String message) {
		w(o == null ? null : o.getClass().getSimpleName(), message);
	}

	public static void w(String tag, String message) {
		process(Log.WARN, tag, message);
	}

	public static void e(Object o, String message) {
		e(o == null ? null : o.getClass().getSimpleName(), message);
	}

	public static void e(String tag, String message) {
		process(Log.ERROR, tag, message);
	}

	public static void e(String tag, String message, Exception exception) {
		process(Log.ERROR, tag, message + "\n" + android.util.Log.getStackTraceString(exception));
	}

	private static void process(int type, String tag, String message) {
		tag = betterTag(tag);
		// Every level goes into the in-memory buffer, but only WARN and above reach logcat.
		buffer.add(type, tag, message);
		// only perform the log if the level is warning or higher.
		// this helps reduce the 'console output' noise in logcat.
		if (type >= Log.WARN)
			android.util.Log.println(type, tag, message);
	}

	public static LogMessage[] getLogBuffer() {
		return buffer.get();
	}

	/**
	 * Log an exception. 
	 * @param ex An exception.
	 */
	public static void logException(Throwable ex) {
		if (ex == null)
			return;
		// Goes straight to logcat and bypasses the in-memory buffer.
		String message = ex.toString();
		android.util.Log.e(betterTag(null), message, ex);
	}

	public static void analyseException(Throwable t) {
		if(t == null)
			return;
	}

	public static class LogMessage {
		/**
		 * Indexed by priority, so priority must be 0..6. Log.DEBUG to Log.ERROR (3..6) map to D,
		 * I, W, E; VERBOSE (2) prints "?".
		 */
		private static final String TYPE[] = { "?", "?", "?", "D", "I", "W", "E" };
		private int priority;
		private String tag;
		private String message;

		LogMessage(int priority, String tag, String message) {
			this.priority = priority;
			this.tag = tag;
			this.message = message;
		}

		public int getPriority() {
			return priority;
		}

		public String getMessage() {
			return message;
		}

		public String getTag() {
			return tag;
		}

		@Override
		public String toString() {
			return "LogMessage "+TYPE[priority]+"/"+tag+": "+message;
		}
	}

	static class LogBuffer {

		/**
		 * Slot of the newest message. It advances before each write, so the first message lands in
		 * slot 1.
		 */
		int index = 0;
		LogMessage messages[];

		LogBuffer(int limit) {
			messages = new LogMessage[limit];
		}

		void add(int priority, String tag, String message) {
			add(new LogMessage(priority, tag, message));
		}

		/**
		 * Add a LogMessage to the buffer. If required, the oldest
		 * existing message is thrown out.
		 */
		synchronized void add(LogMessage m) {
			// set the log message at the next index
			index = (index+1) % messages.length;
			messages[index] = m;
		}

		/**
		 * Return all log messages in the buffer, oldest first.
		 */
		LogMessage[] get() {
			synchronized(this) {
				LogMessage[] copy = new LogMessage[messages.length];
				for (int i = 0; i < messages.length; i++)
					copy[i] = messages[(index + i + 1) % messages.length];
				return copy;
			}
		}
	}

	public static void readLoggerSettings() {
	}

} // class
