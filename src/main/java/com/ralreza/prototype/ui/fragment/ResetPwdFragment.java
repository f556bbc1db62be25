/*
 * Drives the password-reset screen. The user requests an SMS code for a mobile number, enters it
 * with a new password typed twice, and submits. The verify-code countdown works as on the register
 * screen: refreshCountdown ticks once a second through countdownHandler and reads the same
 * sessionStore send time. Results arrive through onFirstFailed, which undoes the countdown, and
 * onSecondFailed, where a null exception means the reset succeeded and the screen pops itself.
 */
package com.ralreza.prototype.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.ProfileView;
import com.ralreza.prototype.ui.presenter2.TwoStepView;

import dagger.android.support.AndroidSupportInjection;

import java.util.Locale;

import javax.inject.Inject;

/**
 * 重置密码
 */
public class ResetPwdFragment extends BaseFragment implements DelayedHandler.MessageListener, TwoStepView {
    /**
     * Log tag handed to ExceptionHandler with every error from this screen.
     */
    private final String tag = "ResetPwdFragment";
    @Inject
    AppPrefs sessionStore;
    @Inject
    ProfileView resetPresenter;
    @Inject
    DelayedHandler countdownHandler;
    @Inject
    AppCache dataCache;

    @BindView(R.id.reset_pwd_mobile)
    HLEditText mobileView;
    @BindView(R.id.reset_pwd_password)
    HLEditText passwordView;
    @BindView(R.id.verify_code)
    HLEditText verifyCodeView;
    @BindView(R.id.verify_code_btn)
    HLButton verifyCodeButton;
    @BindView(R.id.reset_pwd_new_pwd)
    HLEditText reNewPwdView;

    /**
     * Epoch seconds of the last code request, shared through sessionStore with the register
     * screen; a value more than 60 seconds old leaves the button free.
     */
    private int lastSendTime;
    /**
     * Message "what" for countdown ticks; handleMessage ignores other values.
     */
    private final int initialValue = 1;
    private String originalButtonText;

    public ResetPwdFragment() {
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        // Read only after injection above, so sessionStore is set; reopening within a minute
        // resumes the countdown.
        lastSendTime = sessionStore.getLastFetchVerifyCodeTime();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resetPresenter.attachView(this);
        countdownHandler.setMessageListener(this);
        // Characters at indices 3 through 13 of the hint are drawn at 80% size. The span ends are
        // fixed offsets, so they depend on the text of the string resource.
        SpannableStringBuilder hint = SpannableStringBuilder.valueOf(getResources().getString(R.string.fragment_reset_pwd_filed_hint3));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8F);
        hint.setSpan(sizeSpan,3,14,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        passwordView.setHint(hint);
        // Captured before refreshCountdown replaces the label.
        originalButtonText = verifyCodeButton.getText().toString();
        refreshCountdown();
    }

    /**
     * Shared by the back button and by a successful reset.
     */
    private void goBack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * 刷新验证码倒计时
     */
    private void refreshCountdown() {
        // For example, a request at 2000 shows (1) at 2059, (0) at 2060, and the default label at
        // 2061, when no further tick is queued.
        int nowTime = (int)(System.currentTimeMillis() / 1000);
        int costTime = nowTime - lastSendTime;
        final int limitTime = 60;
        if (costTime <= limitTime) {
            verifyCodeButton.setClickable(false);
            verifyCodeButton.setText(String.format(Locale.CHINA, "%s（%d）", originalButtonText, (limitTime - costTime)));
            // Queues the next tick one second out; handleMessage routes it back here.
            countdownHandler.sendDelayed(initialValue, 1000);
        } else {
            verifyCodeButton.setText(getText(R.string.fragment_reset_pwd_get_verify_code));
            verifyCodeButton.setClickable(true);
        }
    }

    @Override
    public void onDestroyView() {
        resetPresenter.detachView();
        // Undoes the presenter and handler setup from onViewCreated before the base class tears
        // the view down.
        countdownHandler.release();
        super.onDestroyView();
    }

    @OnClick({R.id.back, R.id.do_reset_pwd, R.id.verify_code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.verify_code_btn:
                // 申请验证码
                String mobile = mobileView.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(getContext(), getString(R.string.need_mobile));
                    return;
                }
                // The time is saved and the button disabled before the request; onFirstFailed
                // resets both.
                lastSendTime = (int)(System.currentTimeMillis() / 1000);
                sessionStore.setLastFetchVerifyCodeTime(lastSendTime);
                verifyCodeButton.setClickable(false);
                countdownHandler.send(initialValue);
                resetPresenter.requestVerifyCode(mobile);
                break;
            case R.id.do_reset_pwd:
                // 提交数据
                mobile = mobileView.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(getContext(), getString(R.string.need_mobile));
                    return;
                }
                String password = passwordView.getText().toString().trim();
                String verifyCode = verifyCodeView.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(getContext(), getString(R.string.need_verify_code));
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    ToastUtils.show(getContext(), "请填写新密码");
                    return;
                }
                String s = reNewPwdView.getText().toString().trim();
                if(TextUtils.isEmpty(s)){
                    ToastUtils.show(getContext(), "请再次输入新密码");
                    return;
                }else if(!password.equals(s)){
                    ToastUtils.show(getContext(), "新密码两次输入不一致");
                    return;
                }

                // The HUD is hidden again in onSecondFailed.
                showHUD();
                resetPresenter.resetPassword(mobile, password, verifyCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == initialValue) {
            refreshCountdown();
        }
    }

    @Override
    public void onFirstFailed(Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Drops the queued tick and zeroes the send time, both in memory and in sessionStore, so
        // refreshCountdown re-enables the button at once.
        countdownHandler.remove(initialValue);
        lastSendTime = 0;
        sessionStore.setLastFetchVerifyCodeTime(lastSendTime);
        refreshCountdown();
        ExceptionHandler.handle(context, e, tag);
    }

    @Override
    public void onSecondFailed(Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        hideHUD();
        // A null exception means success: a toast is shown and the fragment pops itself off the
        // back stack.
        if (e != null) {
            // 重置失败
            ExceptionHandler.handle(context, e, tag);
        } else {
            // 重置成功
            ToastUtils.show(context, context.getString(R.string.fragment_reset_pwd_success));
            goBack();
        }
    }

    @Override
    protected boolean canAutoRequestPageTips() {
        return false;
    }

    /**
     * The arguments bundle is empty; the fragment takes no creation parameters.
     */
    public static ResetPwdFragment newInstance() {
        Bundle args = new Bundle();

        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_pwd;
    }
}
