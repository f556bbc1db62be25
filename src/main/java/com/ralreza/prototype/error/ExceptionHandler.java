package com.ralreza.prototype.error;

import android.content.Context;
import android.text.TextUtils;

import com.ralreza.library.util.Logger;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.news.pangxiekx.R;

/**
 * Shows a failure to the user: the server's message for an {@link ApiException}, otherwise the network error text.
 */
public class ExceptionHandler {

    public static void handle(Context context, Exception e, String tag) {
        Logger.error(tag, "request failed", e);
        showErrorWithMessage(context, e, tag);
    }

    public static void showError(Context context, Exception e) {
        showErrorWithMessage(context, e, null);
    }

    public static void showError(Context context, Exception e, String tag) {
        showErrorWithMessage(context, e, tag);
    }

    public static void showErrorWithMessage(Context context, Exception e, String tag) {
        // Without a context nothing is shown, but handle has already logged the failure.
        if (context == null) {
            return;
        }
        // Only an ApiException's message reaches the user; other failures, and an empty server
        // message, get the network error text.
        String message = e instanceof ApiException ? e.getMessage() : null;
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.network_error);
        }
        ToastUtils.show(context, message);
    }
}
