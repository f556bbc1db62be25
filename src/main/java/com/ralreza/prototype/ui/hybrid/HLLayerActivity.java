/*
 * Activity hosting a bridge WebView page that calls native code through named JavaScript handlers.
 * onCreate injects dependencies, pushes the activity onto the shared ActivityStack, binds the
 * social controller with this activity as its ShareView and adds a hidden, centred loading
 * overlay. onDestroy undoes the stack push and the binding. registerHandler wires the web client
 * and six handler names to native handlers. Share-bar and share results come back through the two
 * ShareView callbacks, which show an error when one is passed and otherwise act on the data.
 */
package com.ralreza.prototype.ui.hybrid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.jsbridge.LayerActivity;
import com.ralreza.library.core.ActivityStack;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.hybrid.handler.ActionHandler;
import com.ralreza.prototype.ui.hybrid.handler.OpenShareBarHandler;
import com.ralreza.prototype.ui.hybrid.handler.RefreshUserHandler;
import com.ralreza.prototype.ui.hybrid.handler.RequestHandler;
import com.ralreza.prototype.ui.hybrid.handler.RouterHandler;
import com.ralreza.prototype.ui.hybrid.handler.ShareHandler;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter2.ShareView;
import com.ralreza.prototype.ui.widget.LoadingHUD;
import com.ralreza.prototype.ui.widget.share.ShareBar;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * HL层Activity
 */
public class HLLayerActivity extends LayerActivity implements ShareView {

    private final String TAG = "HLLayerActivity";
    @Inject
    HttpClient mNetModel;
    @Inject
    MorningAwardView mSocialCtrler;
    @Inject
    EventBusHelper mMsgBus;
    @Inject
    ShareHelper mShareUtils;
    @Inject
    ActivityStack mActivityStack;
    @Inject
    ActionManager mActionManager;
    @Inject
    AppRouter mHLRouter;
    @Inject
    AppCache mHLCache;
    @Inject
    FeedView mMineCtrler;

    private LoadingHUD hudView;

    @Override
    protected boolean isDebug() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every @Inject field is already set for any code
        // that the superclass's onCreate runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // Balanced by the remove and unbind calls in onDestroy.
        mActivityStack.push(this);
        mSocialCtrler.bind(this);

        ViewGroup rootLayout = (ViewGroup) findViewById(android.R.id.content);
        //界面Loading
        hudView = (LoadingHUD) LayoutInflater.from(this).inflate(R.layout.layout_loading_hud, rootLayout, false);
        // Inflating with the root as parent but without attaching gives the HUD layout params of
        // the root's type, which this cast to FrameLayout.LayoutParams relies on.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hudView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        hudView.setVisibility(View.GONE);
        // Added last so the overlay is drawn above the content; it starts out GONE.
        rootLayout.addView(hudView, lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebound on every resume, so the action manager refers to this activity each time it
        // returns to the foreground.
        mActionManager.bindActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, in reverse of the order used in onCreate.
        mActivityStack.remove(this);
        mSocialCtrler.unbind();
        super.onDestroy();
    }

    /**
     * 注册Handler
     */
    @Override
    protected void registerHandler(HLBridgeWebView webView) {
        // The web client receives the injected cache and router, so this method must run after
        // injection.
        webView.setWebViewClient(new HybridWebViewClientX(webView, mHLCache, mHLRouter));
        webView.setDebugMode(false);
        // Native handlers are registered before the six named ones that follow; those names are
        // the strings page script uses to call into native code.
        webView.registerNativeHandlers();
        //1. 路由
        webView.registerHandler("route", new RouterHandler(this, mHLRouter));
        //2. 请求
        webView.registerHandler("startRequest", new RequestHandler(mNetModel));
        //3. 打开分享条
        webView.registerHandler("openShareToolbar", new OpenShareBarHandler(mSocialCtrler));
        //4. 分享
        webView.registerHandler("share", new ShareHandler(null, this, mSocialCtrler));
        //5. 动作
        webView.registerHandler("action", new ActionHandler(mMsgBus));
        //6. 刷新用户信息
        webView.registerHandler("refreshUser", new RefreshUserHandler(mMineCtrler));
    }


    /**
     * An error takes priority: when e is set, data is ignored and the message is shown tagged with
     * TAG.
     */
    @Override
    public void onOpenShareBar(AppDataModel.ShareBarResult data, Exception e) {
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(this, e, TAG);

        } else {
            new ShareBar(this, data, mHLRouter, mShareUtils).show();
        }
    }

    /**
     * Follows the same pattern: a non-null exception is reported, and otherwise the target is
     * handed to the share helper.
     */
    @Override
    public void onShare(AppDataModel.ShareTarget shareTarget, Exception e) {
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(this, e, TAG);

        } else {
            mShareUtils.share(this, shareTarget);
        }
    }

}
