package com.ralreza.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

/**
 * Toast 提示; show/showToast/showMessage/showText 是同一个方法的不同叫法
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    /**
     * 错误提示,显示时间长一些
     */
    public static void showToastError(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 只在可调试的包里提示
     */
    public static void showDebug(Context context, String text) {
        // Debuggable is read from the installed package flags at run time.
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(context, text);
        }
    }

    private static void show(Context context, String text, int duration) {
        // A null context, or null or empty text, shows nothing.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        // The application context keeps the toast from holding an activity. The caller needs a
        // thread with a Looper.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
