/*
 * Shows a rewards dialog with a title, an HTML-formatted info line, an optional action button and
 * a stacked list of reward rows. All of it is read from the fragment arguments that showRewards
 * packs. The view built by BaseDialogFragment from getLayoutId is wrapped in a full-size
 * FrameLayout, and onViewCreated then fills the bound views. The button calls the listener's
 * onConfirm and dismisses the dialog, while a cancel calls onCancel. The foce flag passes its
 * negation to both the cancelable and the outside-touch settings.
 */
package com.ralreza.prototype.ui.dialog;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class TakeRewardsDialog extends BaseDialogFragment {

    /**
     * These argument keys are shared by showRewards, which writes them, and onViewCreated, which
     * reads them.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_NAME = "arg_name";
    private static final String ARG_BTN_TITLE = "arg_btn_title";
    private static final String ARG_INFO_LIST = "arg_info_list";

    @BindView(android.support.v4.R.id.title)
    HLTextView mTitleView;
    @BindView(android.support.v4.R.id.info)
    HLTextView mInfoView;
    @BindView(R.id.action)
    HLButton mBtnView;
    @BindView(R.id.infos)
    HLLinearLayout mInfosLayout;

    /**
     * Held only in a field and assigned after safeShow, not stored in the arguments.
     */
    private RewardActionListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is created with the FrameLayout passed as its container, and the wrapper
        // fills its parent.
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(super.onCreateView(inflater, content, savedInstanceState));
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(ARG_TITLE);
            // A missing or empty value leaves the layout's own text in place.
            if (!TextUtils.isEmpty(title))
                mTitleView.setText(title);
            String text = args.getString(ARG_NAME);
            if (!TextUtils.isEmpty(text))
                mInfoView.setText(Html.fromHtml(text));
            String btnTitle = args.getString(ARG_BTN_TITLE);
            // The button is visible only when a non-empty title was given, and is otherwise
            // removed from layout.
            if (!TextUtils.isEmpty(btnTitle)) {
                mBtnView.setVisibility(View.VISIBLE);
                mBtnView.setText(btnTitle);
            } else {
                mBtnView.setVisibility(View.GONE);
            }
            // Null when showRewards received no list. The cast trusts that the stored Serializable
            // is an ArrayList of RewardInfo.
            ArrayList<RewardInfo> infos = (ArrayList<RewardInfo>) args.getSerializable(ARG_INFO_LIST);
            if (infos != null && infos.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(view.getContext());
                Resources resources = getResources();
                boolean hasDivider = false;
                for (RewardInfo info : infos) {
                    View item = inflater.inflate(R.layout.dialog_take_rewards_infos_item, mInfosLayout, false);
                    ((HLTextView) item.findViewById(R.id.reward)).setText(info.reward);
                    HLTextView unitView;
                    // showBUnit picks which of the two unit views, bunit or funit, becomes visible
                    // and receives the unit text.
                    if (info.showBUnit) {
                        unitView = (HLTextView) item.findViewById(R.id.bunit);
                        unitView.setVisibility(View.VISIBLE);
                    } else {
                        unitView = (HLTextView) item.findViewById(R.id.funit);
                        unitView.setVisibility(View.VISIBLE);
                    }
                    unitView.setText(info.unit);
                    ((HLTextView) item.findViewById(R.id.name)).setText(info.name);
                    // For that exact tips text, the tips view shows a check drawable as its
                    // background instead of the text.
                    if (TextUtils.equals("已入账", info.tips)) {
                        item.findViewById(R.id.tips).setBackgroundResource(R.drawable.comm_checked);
                    } else {
                        ((HLTextView) item.findViewById(R.id.tips)).setText(info.tips);
                    }
                    // hasDivider is false only for the first row, so three rows get top margins of
                    // 0, 12dp and 12dp. The cast expects mInfosLayout to produce
                    // LinearLayoutCompat.LayoutParams.
                    if (hasDivider) {
                        ((LinearLayoutCompat.LayoutParams) item.getLayoutParams()).setMargins(0, resources.getDimensionPixelSize(R.dimen.dimen12dp), 0, 0);
                    } else {
                        hasDivider = true;
                    }
                    mInfosLayout.addView(item);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_take_rewards;
    }

    @OnClick(R.id.action)
    public void onClick(View view) {
        if (listener != null) {
            listener.onConfirm(this);
        }
        // dismissAllowingStateLoss closes the dialog even if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for back presses and outside touches, not for the button, which dismisses instead
        // of cancelling.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    public static void showRewards(FragmentManager fragmentManager, boolean foce, String title, String name, ArrayList<RewardInfo> infos, String btnTitle, RewardActionListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_NAME, name);
        args.putString(ARG_BTN_TITLE, btnTitle);
        args.putSerializable(ARG_INFO_LIST, infos);
        TakeRewardsDialog instance = new TakeRewardsDialog();
        // With foce true, neither the back key nor an outside touch closes the dialog.
        instance.setCanceledOnTouchOutside(!foce);
        instance.setCancelable(!foce);
        instance.setArguments(args);
        try {
            // Tagged with the class name.
            instance.safeShow(fragmentManager, TakeRewardsDialog.class.getName());
            instance.listener = listener;
        } catch (Exception e) {
        }
    }

    public interface RewardActionListener {

        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);
    }

    /**
     * Serializable so the list can travel in the argument Bundle. The package-visible fields are
     * read directly by onViewCreated.
     */
    public static class RewardInfo implements Serializable {
        final String reward;
        final String unit;
        final String name;
        final String tips;
        /**
         * true shows the unit in the bunit view, false in the funit view.
         */
        final boolean showBUnit;

        public RewardInfo(String reward, String unit, String name, String tips, boolean showBUnit) {
            this.reward = reward;
            this.unit = unit;
            this.name = name;
            this.tips = tips;
            this.showBUnit = showBUnit;
        }
    }
}
