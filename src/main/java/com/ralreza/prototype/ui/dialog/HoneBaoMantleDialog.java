package com.ralreza.prototype.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

/**
 * 服务端下发的红包弹窗: 图标, 标题, 说明, 取消/确认两个按钮
 */
public class HoneBaoMantleDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MESSAGE = "arg_message";
    private static final String ARG_ICON = "arg_icon";
    private static final String ARG_NEGATIVE = "arg_negative";
    private static final String ARG_POSITIVE = "arg_positive";

    public interface MantleListener {
        void onConfirm(DialogFragment fragment);

        void onCancel(DialogFragment fragment);
    }

    /**
     * Kept only in this field and never in the arguments, so a dialog the system recreates has no
     * listener and its buttons only dismiss.
     */
    private MantleListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hong_bao_mantle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are set by show(); creating the dialog any other way leaves them null and this
        // method throws.
        Bundle args = getArguments();
        ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(android.support.design.R.id.message)).setText(args.getString(ARG_MESSAGE));
        String icon = args.getString(ARG_ICON);
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader2.loadImageFit((HLImageView) view.findViewById(android.support.v4.R.id.icon), icon);
        }
        TextView negative = view.findViewById(R.id.negative);
        String negativeText = args.getString(ARG_NEGATIVE);
        // A null or empty cancel text hides the button rather than showing it blank.
        if (TextUtils.isEmpty(negativeText)) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
        }
        // 没给确认文字时按钮保留默认的“开”
        TextView positive = view.findViewById(R.id.positive);
        String positiveText = args.getString(ARG_POSITIVE);
        if (!TextUtils.isEmpty(positiveText)) {
            positive.setText(positiveText);
        }
        negative.setOnClickListener(this);
        positive.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so the listener receives a fragment that is already
        // closing.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the confirm button confirms; the cancel button and the close button both report a
        // cancel.
        if (v.getId() == R.id.positive) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }

    // 返回键或点外部取消
    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached only through the back key or a touch outside. dismiss() in onClick does not come
        // here, so each way out reports to the listener once.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    static void show(HoneBaoMantleDialog dialog, FragmentManager fm, boolean cancelable, String title, String message,
                     String icon, String negative, String positive, MantleListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_ICON, icon);
        args.putString(ARG_NEGATIVE, negative);
        args.putString(ARG_POSITIVE, positive);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        // One flag governs both the back key and an outside touch.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.listener = listener;
        // The tag is the runtime class name, so the dismantle subclass is shown under its own tag.
        dialog.safeShow(fm, dialog.getClass().getSimpleName());
    }

    public static void show(FragmentManager fm, boolean cancelable, String title, String message, String icon,
                            String negative, String positive, MantleListener listener) {
        show(new HoneBaoMantleDialog(), fm, cancelable, title, message, icon, negative, positive, listener);
    }
}
