package com.ralreza.jsbridge.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralreza.jsbridge.bridge.BridgeCallback;

import org.json.JSONObject;

/**
 * 对话框 {title, content, confirmText, cancelText}，有 cancelText 才显示取消按钮；回应 {confirm}
 */
public class ShowAlertHandler extends BaseHandler {

    private final Context context;

    public ShowAlertHandler(Context context) {
        this.context = context;
    }

    @Override
    protected void handler(String data, final BridgeCallback function) throws Exception {
        JSONObject object = new JSONObject(data);
        // Not cancelable, so the dialog closes only through a button, and each button answers the
        // page. A missing title or content shows empty text, and confirmText defaults to the
        // system OK label.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(object.optString("title"))
                .setMessage(object.optString("content"))
                .setCancelable(false)
                .setPositiveButton(object.optString("confirmText", context.getString(android.R.string.ok)), new Answer(function, true));
        // has is true for any present key, so cancelText alone decides whether the cancel button
        // exists.
        if (object.has("cancelText")) {
            builder.setNegativeButton(object.getString("cancelText"), new Answer(function, false));
        }
        builder.show();
    }

    private static final class Answer implements DialogInterface.OnClickListener {

        private final BridgeCallback function;
        private final boolean confirm;

        private Answer(BridgeCallback function, boolean confirm) {
            this.function = function;
            this.confirm = confirm;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Answers {"confirm":true} for the positive button and {"confirm":false} for cancel.
            function.onCallBack("{\"confirm\":" + confirm + "}");
        }
    }
}
