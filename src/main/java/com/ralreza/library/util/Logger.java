package com.ralreza.library.util;

import android.util.Log;

/**
 * 日志输出; d/debug/log 是同一级别的不同叫法
 */
public class Logger {

    public static void d(String tag, String msg) {
        // valueOf turns a null msg into "null", since Log does not accept a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
