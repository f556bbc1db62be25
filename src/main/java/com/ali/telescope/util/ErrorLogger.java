package com.ali.telescope.util;

import android.util.Log;

public class ErrorLogger {

    /**
     * Logs at error level together with the throwable's stack trace.
     */
    public static void log(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
