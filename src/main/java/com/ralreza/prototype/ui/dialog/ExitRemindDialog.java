/*
 * Shows an exit reminder built entirely from its arguments bundle. It has an HTML title, a content
 * line whose characters before the last one are drawn three times larger in an optional color, one
 * HTML text row per tip, a main button and an optional exit button. show() packs the values into
 * the bundle and onViewCreated reads them back; empty values leave the layout's own text in place.
 * Both buttons dismiss the dialog and then pass the clicked view to a single listener.
 */
package com.ralreza.prototype.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralreza.library.util.ColorUtils;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ExitRemindDialog extends BaseDialogFragment {
    /**
     * Bundle keys shared by show() and onViewCreated.
     */
    private static final String TITLE_KEY = "arg_title";
    private static final String CONTENT_KEY = "arg_content";
    private static final String CONTENT_COLOR_KEY = "arg_content_color";
    private static final String LIST_KEY = "arg_list";
    private static final String BUTTON_KEY = "arg_button";
    private static final String EXIT_KEY = "arg_exit";

    /**
     * The title id comes from the support library's R class, not the app's.
     */
    @BindView(android.support.v4.R.id.title)
    HLTextView mTitleView;
    @BindView(R.id.content)
    HLTextView mContentView;
    @BindView(R.id.list_tips)
    LinearLayout mTipsLinearView;
    @BindView(R.id.button)
    HLButton mButtonView;
    @BindView(R.id.exit)
    HLButton mExitView;
    /**
     * Receives clicks from both buttons; it is held in a field and not stored in the bundle.
     */
    private View.OnClickListener clickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exit_remind;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments nothing is filled in, and the layout's defaults show.
        if (arguments == null) return;

        Context context = view.getContext();

        String title = arguments.getString(TITLE_KEY);
        if (!TextUtils.isEmpty(title)) {
            // Html.fromHtml lets the title carry inline markup.
            mTitleView.setText(Html.fromHtml(title));
        }

        String content = arguments.getString(CONTENT_KEY);
        if (!TextUtils.isEmpty(content)) {
            SpannableString spanStr = SpannableString.valueOf(content);
            // Enlarges every character except the last. show() appends the suffix, so for content
            // "8.8" and suffix "%" the string "8.8%" gets the span on 0 to 3, and only "%" stays
            // at normal size. For a one-character string the span is empty.
            spanStr.setSpan(new RelativeSizeSpan(3f), 0, content.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  //设置大小
            mContentView.setText(spanStr);
        }

        String color = arguments.getString(CONTENT_COLOR_KEY);
        if (!TextUtils.isEmpty(color)) {
            int c = ColorUtils.parseColor(color);
            // A parsed value of 0 is treated as no color, so the layout's color stays.
            if (c != 0) {
                mContentView.setTextColor(c);
            }
        }

        List<String> tips = arguments.getStringArrayList(LIST_KEY);
        if (tips != null && !tips.isEmpty()) {
            for (String s : tips) {
                HLTextView tv = new HLTextView(context);
                // The size is read in pixels from the dimension resource and applied as
                // COMPLEX_UNIT_PX, so it is not scaled a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSize20sp));
                tv.setText(Html.fromHtml(s));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                mTipsLinearView.addView(tv);
            }
        }

        String buttonText = arguments.getString(BUTTON_KEY);
        if (!TextUtils.isEmpty(buttonText)) {
            mButtonView.setText(buttonText);
        }

        String exit = arguments.getString(EXIT_KEY);
        if (!TextUtils.isEmpty(exit)) {
            mExitView.setText(exit);
        } else {
            // With no exit text, the exit button is removed from the layout entirely.
            mExitView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.button, R.id.exit})
    public void onClick(View v) {
        try {
            // Dismissal errors are swallowed so the listener below still runs; allowing state loss
            // lets the dismiss go through even after the state has been saved.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            // ignore
        }
        if (clickListener != null) {
            // The same listener handles both buttons and can tell them apart by the view's id.
            clickListener.onClick(v);
        }
    }

    public static void show(FragmentManager fragmentManager, String title, String content, String suffix, String color, List<String> tips, String button, String exit, boolean clickBack, View.OnClickListener clickListener) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(CONTENT_KEY, content + suffix);
        args.putString(CONTENT_COLOR_KEY, color);
        // Copied into an ArrayList because that is the list type the bundle stores.
        args.putStringArrayList(LIST_KEY, new ArrayList<>(tips));
        args.putString(BUTTON_KEY, button);
        args.putString(EXIT_KEY, exit);

        ExitRemindDialog dialog = new ExitRemindDialog();
        dialog.setArguments(args);
        dialog.clickListener = clickListener;
        // When clickBack is true the dialog is not cancelable, so neither back nor a tap outside
        // closes it and only the two buttons can.
        dialog.setCanceledOnTouchOutside(!clickBack);
        dialog.setCancelable(!clickBack);
        dialog.safeShow(fragmentManager, "Exit");
    }
}
