// Replacement of the maker's logging library (com.pelmebex.lib), written from its callers.
package com.pelmebex.lib.utils;

/** Logging switch and calls, handed on to android.util.Log. */
public class Log {
	public static boolean enable = true;

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
