package com.ralreza.prototype.hongbaolist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.HongBaoProto.QiangHongBaoResponse;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseDialogFragment;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.android.support.AndroidSupportInjection;

import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 抢红包的结果: 抢到的钱或金币, 没抢到时的提示
 */
public class ResultDialog extends BaseDialogFragment {

    private static final String ARG_INCOME = "arg_income";
    private static final String ARG_UNIT = "arg_unit";
    private static final String ARG_ERROR = "arg_error";

    /** Kotlin 伴生对象的写法, Java 调用方用 {@code ResultDialog.Companion.show(...)} */
    public static final Companion Companion = new Companion();

    @Inject
    MorningAwardView sharePresenter;
    @Inject
    DelayedHandler handler;
    @Inject
    AppCache appCache;
    @Inject
    AppRouter router;
    @Inject
    ShareHelper shareHelper;

    @BindView(android.support.v4.R.id.title)
    HLTextView titleView;
    @BindView(R.id.error_content)
    HLTextView errorContent;
    @BindView(R.id.income)
    HLTextView incomeView;
    @BindView(R.id.unit)
    HLTextView unitView;
    @BindView(R.id.btn)
    HLButton button;

    private Function0<Unit> buttonListener;

    @Override
    public void onAttach(Context context) {
        // Fields are injected before super.onAttach, so they are set before any later lifecycle
        // step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hong_bao_result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Null for money and gold results, which store no error.
        String error = args.getString(ARG_ERROR);
        // The unit key is stored only for money or gold, so its presence alone decides won or
        // missed.
        if (args.containsKey(ARG_UNIT)) {
            titleView.setText(R.string.hong_bao_result_title_won);
            incomeView.setText(args.getString(ARG_INCOME));
            // The unit is a string resource id chosen in show.
            unitView.setText(args.getInt(ARG_UNIT));
            errorContent.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.hong_bao_result_title_missed);
            errorContent.setText(error);
            incomeView.setVisibility(View.GONE);
            unitView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn, R.id.close})
    public void onClick(View v) {
        // Dismiss first; the listener runs only for the main button, never for close.
        dismiss();
        if (v.getId() == R.id.btn && buttonListener != null) {
            buttonListener.invoke();
        }
    }

    // 两种结果的 RewardType 编号相同: MONEY 0, GOLD 1, 其余是文字提示
    private static boolean show(FragmentManager fm, int rewardType, int cents, int gold, String text,
                                Function0<Unit> buttonListener) {
        Bundle args = new Bundle();
        if (rewardType == 0) {
            // Cents to yuan with two decimals: 1234 gives "12.34".
            args.putString(ARG_INCOME, String.format(Locale.CHINA, "%.2f", cents / 100f));
            args.putInt(ARG_UNIT, R.string.hong_bao_result_unit_money);
        } else if (rewardType == 1) {
            args.putString(ARG_INCOME, String.valueOf(gold));
            args.putInt(ARG_UNIT, R.string.hong_bao_result_unit_gold);
        } else {
            // Any other reward type shows the text as the missed message, even if it is empty.
            args.putString(ARG_ERROR, text);
        }
        ResultDialog dialog = new ResultDialog();
        dialog.setArguments(args);
        dialog.buttonListener = buttonListener;
        return dialog.safeShow(fm, ResultDialog.class.getSimpleName());
    }

    /**
     * 红包列表里抢的结果; 点按钮后 buttonListener 跳到结果要去的页面
     */
    public static boolean show(FragmentManager fm, QiangHongBaoResponse response, Function0<Unit> buttonListener) {
        return show(fm, response.getRewardType().getNumber(), response.getMoney(), response.getGold(),
                response.getMessage(), buttonListener);
    }

    public static final class Companion {

        /**
         * Only the static Companion instance above exists.
         */
        private Companion() {
        }

        /**
         * 服务端动作打开的广告红包; 点按钮后通知用户数据已变 (余额刷新)
         */
        public boolean show(FragmentManager fm, ExitResult.HongBaoResult result, final EventBusHelper eventBus) {
            // The raw number is passed, so an unknown reward type falls into the text branch.
            return ResultDialog.show(fm, result.getRewardTypeValue(), result.getMoney(), result.getGold(), result.getTips(),
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Type 3 tells subscribers the user's data changed, so the balance is
                            // reloaded.
                            eventBus.postEvent(ListItemTarget.ofNone());
                            return Unit.INSTANCE;
                        }
                    });
        }
    }
}
