/*
 * Shows a dialog whose content text gets an enlarged first letter and whose single button closes
 * the dialog, then calls an optional click listener. showWithListener creates and shows it under
 * the tag "Article"; it does not check whether such a dialog is already showing.
 */
package com.ralreza.prototype.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

public class ShareArticleDialog extends BaseDialogFragment {

    @BindView(R.id.content)
    HLTextView mA2View;

    private View.OnClickListener clickListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // enlarge the first character
        SpannableString spanText= SpannableString.valueOf(mA2View.getText().toString());
        // RelativeSizeSpan(4.0) draws the first character at four times the normal size. The span
        // covers index 0 to 1, so the layout text must be non-empty; setSpan rejects a range past
        // the end.
        spanText.setSpan(new RelativeSizeSpan((float) 4.0), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mA2View.setText(spanText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_article;
    }

    @OnClick(R.id.button)
    public void onClick(View view) {
        try {
            // The dialog is dismissed before the listener runs, so the listener acts with the
            // dialog already closing.
            dismissAllowingStateLoss();
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The listener is stored directly on the instance, not in the fragment arguments.
     */
    public static void showWithListener(FragmentManager fm, View.OnClickListener listener) {
        ShareArticleDialog dialog = new ShareArticleDialog();
        dialog.clickListener = listener;
        dialog.safeShow(fm, "Article");
    }
}
