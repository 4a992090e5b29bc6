/*
 * Process-wide log filter around android.util.Log. Each method writes only when its priority is at
 * least the level set last with setLogLevel, which defaults to INFO.
 */
package com.pelrivo.breakingpush.utils;

import android.util.Log;

/**
 * The library's log. Messages below the level set from the manifest (android.util.Log priorities,
 * INFO by default) are dropped.
 */
public class PushLog {

    /**
     * Priorities rise from VERBOSE to ERROR. A level of WARN therefore lets w and both e methods
     * through and drops v, d and i.
     */
    private static int logLevel = Log.INFO;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String tag, String msg) {
        if (logLevel <= Log.VERBOSE) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (logLevel <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logLevel <= Log.INFO) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logLevel <= Log.WARN) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg, throwable);
    }
}
