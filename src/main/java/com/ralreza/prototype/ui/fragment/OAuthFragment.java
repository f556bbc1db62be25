package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.protobuf.ByteString;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.activity.OAuthActivity;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter2.AuthView;

import javax.inject.Inject;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录: 微信登录, 或去手机号登录; 小程序授权回来的 code (arg_mini) 直接登录
 */
public class OAuthFragment extends BaseFragment implements AuthView, View.OnClickListener {
    private final String tag = "OAuthFragment";

    @Inject
    AppRouter navigator;
    @Inject
    OAuthView oauthPresenter;
    @Inject
    DelayedHandler handler;
    @Inject
    AppCache appCache;
    @Inject
    EventBusHelper eventBus;

    public static OAuthFragment newInstance(RouteProto.Route route) {
        Bundle args = new Bundle();
        if (route != null) {
            args.putSerializable(ARG_ROUTE, route.toByteArray());
        }
        OAuthFragment fragment = new OAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oauth;
    }

    @Override
    protected boolean canAutoRequestPageTips() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.wechat_login).setOnClickListener(this);
        view.findViewById(R.id.phone_login).setOnClickListener(this);
        oauthPresenter.attachView(this);
        // Registered here and unregistered in onDestroyView, so events never reach a fragment
        // without views.
        eventBus.registerSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        // The code is read in onResume because it arrives on the activity's intent. Removing the
        // extra afterwards keeps a later resume from logging in again with the same code.
        if (intent != null && intent.hasExtra("arg_mini")) {
            showHUD();
            oauthPresenter.bindWithData(intent.getStringExtra("arg_mini"), OAuthView.TYPE_LOGIN);
            intent.removeExtra("arg_mini");
        }
    }

    @Override
    public void onDestroyView() {
        oauthPresenter.detachView();
        eventBus.unregisterSubscriber(this);
        // The handler is released together with the view.
        handler.release();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wechat_login:
                Activity activity = getActivity();
                // Route params exist only when the host is an OAuthActivity; under any other host
                // they are null.
                ByteString params = activity instanceof OAuthActivity ? ((OAuthActivity) activity).getRouteParams() : null;
                oauthPresenter.authWechat(activity, params, null, OAuthView.DEST_LOGIN);
                break;
            case R.id.phone_login:
                navigator.showMobileLogin(getMainActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget target) {
        // 登录成功后由 OAuthActivity 关闭页面
        if (target.getType() == 4 && appCache.isLoggedIn()) {
            hideHUD();
        }
    }

    @Override
    public void onExtraAuthResult(Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        hideHUD();
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(context, e, tag);
        }
    }

    @Override
    public void onBindingCallback(int code, String message, Exception e) {
        // The code and message are ignored; only the exception decides what is shown.
        onExtraAuthResult(e);
    }

    @Override
    public void onBeAuthResponse(Exception e, ArticleData.AuthResult authResult) {
        // The auth result is ignored here; only the exception matters.
        onExtraAuthResult(e);
    }

    @Override
    public String getPackageExtraInfo() {
        // Reports the apk channel of the host activity.
        return SystemUtils.getApkChannel(getMainActivity());
    }
}
