package com.ali.telescope.util;

import android.util.Log;

public class TelescopeLogger {

    /**
     * Logs at warning level, without a throwable.
     */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
