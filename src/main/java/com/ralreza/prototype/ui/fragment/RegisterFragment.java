/*
 * Drives the phone registration screen. The user asks for an SMS verification code, then enters
 * mobile, password, code and an optional invite code and submits. The verify-code button runs a
 * 60-second countdown in refreshCountdown, which countdownHandler messages call once a second. The
 * send time is kept in sessionStore, so the lock survives leaving and reopening the screen.
 * Results come back through the three failure callbacks, where a null exception means success.
 * Injection in onAttach must come before any injected field is read, and onViewCreated attaches
 * the presenters and handler listener only after the views are bound.
 */
package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.protobuf.ByteString;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.ui.activity.OAuthActivity;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.FeedbackView;
import com.ralreza.prototype.ui.presenter.ReplyView;
import com.ralreza.prototype.ui.presenter2.LoadFailView;
import com.ralreza.prototype.ui.presenter2.SaveDeleteView;

import dagger.android.support.AndroidSupportInjection;

import java.util.Locale;

import javax.inject.Inject;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment implements DelayedHandler.MessageListener, LoadFailView, SaveDeleteView {
    /**
     * Log tag handed to ExceptionHandler with every error from this screen.
     */
    private final String tag = RegisterFragment.class.getSimpleName();
    @Inject
    AppPrefs sessionStore;
    @Inject
    FeedbackView registerPresenter;
    @Inject
    ReplyView loginPresenter;
    @Inject
    DelayedHandler countdownHandler;
    @Inject
    AppCache dataCache;

    @BindView(R.id.mobile)
    HLEditText mobileView;
    @BindView(R.id.password)
    HLEditText passwordView;
    @BindView(R.id.verify_code)
    HLEditText verifyCodeView;
    @BindView(R.id.verify_code_btn)
    HLButton verifyCodeButton;
    @BindView(R.id.invite_code)
    HLEditText inviteCodeView;
    /**
     * Captcha container, made visible only when registration fails with API code -101.
     */
    @BindView(R.id.layout_captcha)
    ViewGroup mLayoutCaptcha;

    /**
     * Epoch seconds of the last verify-code request; 0 or any value more than 60 seconds old
     * leaves the button free. The reset-password screen reads and writes the same sessionStore
     * value, so a request on either screen locks both buttons.
     */
    private int lastSendTime;
    /**
     * Message "what" used for every countdown tick; handleMessage ignores other values.
     */
    private final int initialValue = 1;
    /**
     * Button label as laid out, captured before the countdown rewrites the text so the seconds
     * suffix is never stacked onto an earlier one.
     */
    private String originalButtonText;

    public RegisterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and before sessionStore is read below; reading it
        // first would hit a null field.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Restoring the stored time lets a countdown started less than a minute ago resume when
        // the screen is reopened.
        lastSendTime = sessionStore.getLastFetchVerifyCodeTime();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before refreshCountdown, which replaces the button text.
        originalButtonText = verifyCodeButton.getText().toString();
        refreshCountdown();
        SystemUtils.showSoftInput(mobileView);
        registerPresenter.attachView(this);
        loginPresenter.attachView(this);
        // refreshCountdown above queues its first tick one second out, so the listener is set
        // before that tick arrives.
        countdownHandler.setMessageListener(this);
    }

    /**
     * 刷新验证码倒计时
     */
    private void refreshCountdown() {
        // Works in whole epoch seconds, matching how lastSendTime is stored; for example a request
        // at 1000 with now at 1015 gives costTime 15, so the label reads with (45) and another
        // tick is queued a second later.
        int nowTime = (int)(System.currentTimeMillis() / 1000);
        int costTime = nowTime - lastSendTime;
        final int limitTime = 60;
        // At exactly 60 seconds the label shows (0) and one more tick runs; from 61 on, the else
        // branch restores the default label and queues nothing, which ends the loop.
        if (costTime <= limitTime) {
            verifyCodeButton.setClickable(false);
            verifyCodeButton.setText(String.format(Locale.CHINA, "%s（%d）", originalButtonText, (limitTime - costTime)));
            countdownHandler.sendEmptyMessageDelayed(initialValue, 1000);
        } else {
            verifyCodeButton.setText(getText(R.string.fragment_register_get_verify_code));
            verifyCodeButton.setClickable(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the presenter and handler setup from onViewCreated before the base class tears
        // the view down.
        registerPresenter.detachView();
        countdownHandler.release();
        // Needs getView, so it must run before super.onDestroyView.
        SystemUtils.hideSoftInput(getView());
        super.onDestroyView();
    }

    @OnClick({R.id.back, R.id.do_register, R.id.verify_code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                FragmentManager fragmentManager = getFragmentManager();
                // popBackStack after the state has been saved throws IllegalStateException, so the
                // tap is ignored then.
                if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                    fragmentManager.popBackStack();
                }
                break;
            case R.id.verify_code_btn:
                // 申请验证码
                String mobile = mobileView.getText().toString().trim();
                // An empty or all-space mobile stops here with a toast; no time is stored and the
                // button state is unchanged.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(getContext(), getString(R.string.need_mobile));
                    return;
                }
                // The time is saved before the request goes out, so the button locks at once;
                // onSaveFailed later resets it to 0 and unlocks it.
                lastSendTime = (int)(System.currentTimeMillis() / 1000);
                sessionStore.setLastFetchVerifyCodeTime(lastSendTime);
                verifyCodeButton.setClickable(false);
                // Starts the tick loop: each tick reaching handleMessage calls refreshCountdown,
                // which queues the next one.
                countdownHandler.send(initialValue);
                registerPresenter.requestVerifyCode(mobile);
                break;
            case R.id.do_register:
                // 注册
                submitRegistration();
                break;
            default:
                break;
        }
    }

    /**
     * 提交注册请求
     */
    private void submitRegistration() {
        // 注册
        String mobile = mobileView.getText().toString().trim();
        // Checks run in the order mobile, verification code, password; the first empty one shows
        // its toast and nothing is sent. Input is trimmed, so spaces alone count as empty.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getContext(), getString(R.string.need_mobile));
            return;
        }
        String verifyCode = verifyCodeView.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(getContext(), getString(R.string.need_verify_code));
            return;
        }
        String password = passwordView.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getContext(), getString(R.string.need_password));
            return;
        }

        // Route parameters come from the hosting OAuthActivity and are sent as null when no
        // activity is attached.
        OAuthActivity oAuthActivity = (OAuthActivity) getMainActivity();
        ByteString params = null;
        if (oAuthActivity != null) {
            params = oAuthActivity.getRouteParams();
        }
        // The invite code is not validated and is sent even when empty.
        String inviteCode = inviteCodeView.getText().toString().trim();
        // The HUD is hidden again in onDeleteFailed and onLoadFailed.
        showHUD();
        registerPresenter.register(mobile, password, verifyCode, inviteCode, null, params, SystemUtils.getApkChannel(getMainActivity()));
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == initialValue) {
            refreshCountdown();
        }
    }

    @Override
    public void onSaveFailed(Exception e) {
        // Without a context the fragment is detached, so a late result is dropped.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Drops any queued tick and sets the send time to 0, so refreshCountdown sees a huge
        // elapsed time and re-enables the button at once; the stored value is cleared as well, so
        // the reset also holds when the screen is reopened.
        countdownHandler.remove(initialValue);
        lastSendTime = 0;
        sessionStore.setLastFetchVerifyCodeTime(lastSendTime);
        refreshCountdown();
        ExceptionHandler.handle(context, e, tag);
    }

    @Override
    public void onDeleteFailed(Exception e) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        hideHUD();
        // A null exception means success: a toast is shown and the hosting activity finishes.
        if (e != null) {
            // 注册失败
            if (e instanceof ApiException) {
                ApiException ae = (ApiException)e;
                // For code -101 the captcha layout is shown, focus moves to the code field, and a
                // code request starts through a programmatic click that runs the same onClick path
                // as a user tap.
                if (ae.getCode() == -101) { // 需要验证码
                    mLayoutCaptcha.setVisibility(View.VISIBLE);
                    verifyCodeView.requestFocus();
                    verifyCodeButton.performClick();
                } else {
                    ExceptionHandler.handle(activity, e, tag);
                }
            } else {
                ExceptionHandler.handle(activity, e, tag);
            }
        } else {
            // 注册成功
            ToastUtils.show(activity, activity.getString(R.string.fragment_register_success));
            activity.finish();
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        hideHUD();
        // Uses the same null-means-success convention; on success the activity is notified only
        // when it is an OAuthActivity.
        if (e != null) {
            // 登录失败
            ExceptionHandler.handle(context, e, tag);
        } else {
            // 登录成功
            ToastUtils.show(context, context.getString(R.string.fragment_mobile_login_success));

            FragmentActivity activity = getActivity();
            if (activity instanceof OAuthActivity) {
                ((OAuthActivity)activity).onLoginSuccess();
            }
        }
    }

    /**
     * The arguments bundle is empty; the fragment takes no creation parameters.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

}
