/*
 * A login screen using phone number and password. Clicks on its six controls go through one
 * handler that switches on the view id. Login is handed to the presenter after both fields are
 * checked, and the outcome comes back through onLoadFailed: a null exception means success. The
 * contact and license links read their URLs from a nested config message, which is stored as bytes
 * inside the global AppConfig.
 */
package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.util.KeyboardUtils;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.ArticleData.AppConfig;
import com.ralreza.prototype.data.proto.ArticleData.AppConfig2;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.ui.activity.OAuthActivity;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.ReplyView;
import com.ralreza.prototype.ui.presenter2.LoadFailView;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class MobileLoginFragment extends BaseFragment implements LoadFailView{

    @Inject
    AppRouter router;
    @Inject
    ReplyView loginPresenter;
    @Inject
    AppCache userSession;

    @BindView(R.id.mobile)
    HLEditText mobileView;
    @BindView(R.id.password)
    HLEditText passwordView;
    /**
     * Bound both as a field, so the config can hide it, and as a click target that opens
     * registration.
     */
    @BindView(R.id.mobile_register)
    View mobileRegsiterView;

    private final String tag = "MobileLoginFragment";

    public static MobileLoginFragment newInstance() {
        Bundle args = new Bundle();
        MobileLoginFragment fragment = new MobileLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_login;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before any login can start, so its onLoadFailed callback
        // reaches this fragment.
        loginPresenter.attachView(this);
        KeyboardUtils.show(mobileView);
        AppConfig config = userSession.getGlobalConfig();
        // Registration stays visible unless a global config exists and asks for it to be hidden.
        if (config != null && config.getHideRegister()) {
            mobileRegsiterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        loginPresenter.detachView();
        KeyboardUtils.hide(getView());
        super.onDestroyView();
    }

    @OnClick({R.id.back, R.id.mobile_register, R.id.reset_pw, R.id.do_login, R.id.contact, R.id.license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact:
                // The contact URL lives in AppConfig2, which is serialized into the extra config
                // bytes. With no config, empty bytes or bytes that fail to parse, nothing opens
                // and the parse error is only printed.
                AppConfig config = userSession.getGlobalConfig();
                if (config != null) {
                    ByteString value = config.getExtraConfig();
                    if (value != null && !value.isEmpty()) {
                        try {
                            AppConfig2 config2 = AppConfig2.parseFrom(value);
                            router.openUrl(getMainActivity(), config2.getContactUrl());
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.license:
                // This is the same lookup as the contact case, but it opens the license URL.
                config = userSession.getGlobalConfig();
                if (config != null) {
                    ByteString value = config.getExtraConfig();
                    if (value != null && !value.isEmpty()) {
                        try {
                            AppConfig2 config2 = AppConfig2.parseFrom(value);
                            router.openUrl(getMainActivity(), config2.getLicenseUrl());
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.back: {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case R.id.mobile_register:
                // These routes require the host to be an AppCompatActivity, since getActivity() is
                // cast to it.
                router.showRegister((AppCompatActivity) getActivity());
                break;
            case R.id.reset_pw:
                router.showResetPwd((AppCompatActivity) getActivity());
                break;
            case R.id.do_login:
                // Both values are trimmed, so input made only of spaces counts as empty. The phone
                // number is checked first, and the keyboard is opened on whichever field is empty.
                String mobile = mobileView.getText().toString().trim();
                String password = passwordView.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    KeyboardUtils.show(mobileView);
                    ToastUtils.show(getContext(), "请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    KeyboardUtils.show(passwordView);
                    ToastUtils.show(getContext(), "请填写密码");
                    return;
                }
                // The HUD stays up until onLoadFailed hides it, whatever the outcome.
                showHUD();
                loginPresenter.login(mobile, password);
                KeyboardUtils.hide(getView());
                break;
            default:
                break;
        }
    }

    /**
     * Serves as both the failure and the success callback. A non-null exception is shown as an
     * error; null means the login succeeded. When there is no context, the method returns before
     * hiding the HUD.
     */
    @Override
    public void onLoadFailed(Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        hideHUD();
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(context, e, tag);
        } else {
            ToastUtils.show(context, context.getString(R.string.fragment_mobile_login_success));
            AppCompatActivity activity = getMainActivity();
            // Only an OAuthActivity host is told that the login succeeded; with any other host,
            // the success toast is the only effect.
            if (activity instanceof OAuthActivity) {
                ((OAuthActivity)activity).onLoginSuccess();
            }
        }
    }
}
