/*
 * Writes info and error logs tagged with the simple name of the given class; the one-argument
 * forms use LogUtil as the tag.
 */
package com.obbero.seshop.util;

import android.util.Log;

public class LogUtil {

	public static void i(String msg) {
		i(LogUtil.class, msg);
	}

	public static void e(String msg) {
		e(LogUtil.class, msg);
	}

	public static void i(Class<?> cls, String msg) {
		Log.i(cls.getSimpleName(), msg);
	}

	public static void e(Class<?> cls, String msg) {
		Log.e(cls.getSimpleName(), msg);
	}
}
