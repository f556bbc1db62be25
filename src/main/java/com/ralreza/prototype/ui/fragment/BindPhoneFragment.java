/*
 * Screen for binding a mobile number: the user asks for a verification code, then submits the
 * mobile number, code and password together with the auth info passed in through the arguments. A
 * DelayedHandler drives a 60-second countdown on the verify-code button. The send time is stored
 * in preferences, so the countdown carries over when the fragment is recreated. The presenter
 * reports a failed code request through onLoadError, which resets the countdown. It reports the
 * submit result through onActionError, where a null exception means success and closes the screen.
 */
package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.protobuf.ByteString;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.OrderView;
import com.ralreza.prototype.ui.presenter2.SimpleErrorView;

import dagger.android.support.AndroidSupportInjection;

import java.util.Locale;

import javax.inject.Inject;

public class BindPhoneFragment extends BaseFragment implements DelayedHandler.MessageListener, SimpleErrorView {

    private static final String ARG_AUTH_INFO = "arg_auth_info";
    private final String tag = BindPhoneFragment.class.getSimpleName();

    @Inject AppPrefs sessionStore;
    @Inject OrderView bindPhonePresenter;
    @Inject DelayedHandler handler;
    @Inject AppCache accountManager;

    @BindView(R.id.layout_captcha) View mLayoutCaptcha;
    @BindView(R.id.mobile) HLEditText mobileView;
    @BindView(R.id.password) HLEditText passwordView;
    @BindView(R.id.verify_code) HLEditText verifyCodeView;
    @BindView(R.id.verify_code_btn) HLButton verifyCodeButton;

    private String originalButtonText;
    /**
     * Time of the last code request in whole seconds since the epoch. A value of 0 makes the
     * button clickable at once.
     */
    private int codeSentTime;
    private String captchaToken;
    /**
     * The what value of every countdown message; handleMessage acts only on this value.
     */
    private final int defaultState = 1;

    /**
     * The route, when present, is stored as raw protobuf bytes. The auth info is stored as a
     * serializable ByteString, and submitBinding reads it back.
     */
    public static BindPhoneFragment newInstance(RouteProto.Route route, ByteString authInfo) {
        Bundle args = new Bundle();
        if (route != null) {
            args.putSerializable("arg_route", route.toByteArray());
        }
        args.putSerializable(ARG_AUTH_INFO, authInfo);

        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens before super.onAttach so the injected fields exist when the saved send
        // time is read below.
        AndroidSupportInjection.inject(this);

        super.onAttach(context);

        codeSentTime = sessionStore.getLastFetchVerifyCodeTime();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindPhonePresenter.attachView(this);

        handler.setMessageListener(this);

        SpannableStringBuilder stringBuilder = SpannableStringBuilder.valueOf(getResources().getString(R.string.fragment_bind_phone_filed_hint3));
        // Characters 4 to 15 of the password hint are drawn at 80% size, so the hint string must
        // be at least 15 characters long or setSpan throws.
        stringBuilder.setSpan(new RelativeSizeSpan(0.8f), 4, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        passwordView.setHint(stringBuilder);

        originalButtonText = verifyCodeButton.getText().toString();
        // The original label is saved first because the countdown text adds the remaining seconds
        // to it. The button is then updated at once, so a countdown still running from earlier
        // resumes immediately.
        updateVerifyCodeButton();
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter and releases the handler before the views go away, so late
        // results and pending countdown ticks do not reach views that are gone.
        bindPhonePresenter.detachView();
        handler.release();

        super.onDestroyView();
    }

    private void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @OnClick({R.id.back, R.id.verify_code_btn, R.id.do_bind_phone})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                goBack();
                break;
            case R.id.verify_code_btn:
                // An empty mobile number stops here with a toast, before any countdown starts or
                // any request is sent.
                String mobile = mobileView.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(getContext(), getString(R.string.need_mobile));
                    return;
                }

                // The send time is saved before the request goes out, so the countdown starts
                // right away and onLoadError can reset it if the request fails.
                codeSentTime = (int) (System.currentTimeMillis() / 1000);
                sessionStore.setLastFetchVerifyCodeTime(codeSentTime);

                verifyCodeButton.setClickable(false);

                handler.sendMessage(defaultState);
                bindPhonePresenter.requestVerifyCode(mobile);
                break;
            case R.id.do_bind_phone:
                submitBinding();
                break;
        }
    }

    /**
     * Checks the mobile number, then the verify code, then the password; the first empty field
     * shows a toast and stops. Otherwise it shows the HUD, which onActionError hides.
     */
    private void submitBinding() {
        String mobile = mobileView.getText().toString().trim();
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
            ToastUtils.show(getContext(), "请填写密码");
            return;
        }

        Bundle args = getArguments();
        ByteString authInfo = args != null && args.containsKey(ARG_AUTH_INFO) ? (ByteString) args.getSerializable(ARG_AUTH_INFO) : null;
        showHUD();
        bindPhonePresenter.submitBind(mobile, password, verifyCode, verifyCode == null ? captchaToken : null, authInfo);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == defaultState) {
            updateVerifyCodeButton();
        }
    }

    /**
     * Recomputes the remaining wait on each tick. For example, with codeSentTime 1000 and the
     * current second 1015, seconds is 15, so the button shows the label with 45 and another tick
     * is queued for 1000 ms later. Once more than 60 seconds have passed, it restores the normal
     * label and re-enables the button.
     */
    private void updateVerifyCodeButton() {
        int current = (int) (System.currentTimeMillis() / 1000);
        int seconds = current - codeSentTime;

        if (seconds <= 60) {
            verifyCodeButton.setClickable(false);
            verifyCodeButton.setText(String.format(Locale.CHINA, "%s（%d）", originalButtonText, 60 - seconds));

            handler.sendMessageDelayed(defaultState, 1000);
        } else {
            verifyCodeButton.setText(getText(R.string.fragment_bind_phone_get_verify_code));
            verifyCodeButton.setClickable(true);
        }
    }

    @Override
    public void onLoadError(Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Pending ticks are removed first, so the reset below is not overwritten by a queued
        // countdown update.
        handler.removeMessages(defaultState);

        // Setting 0 in the field and in preferences makes the next update see a wait far beyond 60
        // seconds, which re-enables the button at once.
        codeSentTime = 0;
        sessionStore.setLastFetchVerifyCodeTime(codeSentTime);
        updateVerifyCodeButton();

        ExceptionHandler.showErrorWithMessage(context, e, tag);
    }

    @Override
    public void onActionError(Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        hideHUD();
        // A null exception means the bind succeeded. An ApiException with code -101 brings up the
        // captcha area. Any other error is shown through ExceptionHandler.
        if (e != null) {
            if (e instanceof ApiException) {
                if (((ApiException) e).getCode() == -101) {
                    // 显示验证码
                    mLayoutCaptcha.setVisibility(View.VISIBLE);
                    verifyCodeView.requestFocus();

                    // Clicks the verify-code button in code, which runs the same send-code path as
                    // a user tap, including the empty-mobile check and a new countdown.
                    verifyCodeButton.performClick();
                } else {
                    ExceptionHandler.showErrorWithMessage(context, e, tag);
                }
            } else {
                ExceptionHandler.showErrorWithMessage(context, e, tag);
            }
        } else {
            ToastUtils.show(context, context.getString(R.string.fragment_bind_phone_success));
            goBack();
        }
    }
}
