/*
 * Forwards messages at five log levels to android.util.Log under one compile-time switch.
 */
package com.obbero.seshop.jpush;

import android.util.Log;

/**
 * 具有开关的日志打印
 *
 */
public class Logger {
    /**
     * Because this constant is true, each method passes tag and text through unchanged; setting it
     * false turns every method into a no-op.
     */
    private static final boolean LOG_ENABLE = true;

    public static void i(String tag, String content) {
        if (LOG_ENABLE) {
            Log.i(tag, content);
        }
    }

    public static void v(String tag, String content) {
        if (LOG_ENABLE) {
            Log.v(tag, content);
        }
    }

    public static void d(String tag, String content) {
        if (LOG_ENABLE) {
            Log.d(tag, content);
        }
    }

    public static void w(String tag, String content) {
        if (LOG_ENABLE) {
            Log.w(tag, content);
        }
    }

    public static void e(String tag, String content) {
        if (LOG_ENABLE) {
            Log.e(tag, content);
        }
    }
}
