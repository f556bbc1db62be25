/*
 * Shows the splash screen, optionally with an ad image, then replaces itself with MainFragment.
 * onViewCreated makes this fragment the listener of the injected DelayedHandler, starts the loader
 * with that handler, and posts message 9008 for three seconds later. Every later step passes
 * through handleMessage. On 9008 the loader is detached; then the ad config is either fetched over
 * HTTP or navigation is scheduled directly. The mainShown flag lets onResume retry navigation when
 * it was skipped or interrupted by an ad click.
 */
package com.ralreza.prototype.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import dagger.android.support.AndroidSupportInjection;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.startup.InitDataManager;
import com.ralreza.prototype.ui.base.BaseFragment;

import java.io.IOException;

import javax.inject.Inject;

public class SplashFragment extends BaseFragment implements DelayedHandler.MessageListener {

    /**
     * Implemented by the host context when it wants to know the splash has finished. It is called
     * after the transaction to MainFragment is committed.
     */
    public interface OnSplashCompletedListener {
        void onSplashCompleted();
    }

    /**
     * Message codes for handleMessage. The startup timeout uses the separate literal 9008 in both
     * onViewCreated and handleMessage.
     */
    private final int MSG_NAVIGATE = 1;
    private final int MSG_NO_AD = 2;
    private final int MSG_SHOW_AD = 3;

    @Inject
    AppPrefs appSettings;
    @Inject
    HttpClient networkClient;
    @Inject
    AppCache dataStore;
    @Inject
    AppRouter navigator;
    @Inject
    InitDataManager adLoader;
    @Inject
    DelayedHandler messageHandler;
    @BindView(R.id.adsRl)
    ViewGroup adsParent;
    @BindView(R.id.splash_img)
    HLImageView splashImg;

    /**
     * Set only when the attaching context implements the interface. Otherwise it stays null and no
     * completion notice is sent.
     */
    private OnSplashCompletedListener completedListener;
    /**
     * True once navigation has been attempted or an ad click has routed away. onResume then
     * navigates to the main screen.
     */
    private boolean mainShown;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        if (context instanceof OnSplashCompletedListener) {
            completedListener = (OnSplashCompletedListener) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is registered before adLoader.start, so anything posted through the handler
        // reaches handleMessage.
        messageHandler.setListener(this);
        adLoader.start(messageHandler);
        messageHandler.sendEmptyMessageDelayed(9008, 3000L);
    }

    /**
     * Marks the first splash as done. A positive time goes to sendDelayed, while zero or a
     * negative time sends MSG_NAVIGATE at once. For example, an ad duration of 0 navigates
     * immediately.
     */
    private void scheduleNavigation(int time) {
        appSettings.setFirstSplashed(true);
        if (time > 0) {
            messageHandler.sendDelayed(MSG_NAVIGATE, time);
        } else {
            messageHandler.send(MSG_NAVIGATE);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops all pending messages, so no timer navigates after the view is gone. The loader is
        // detached so it stops posting to this handler.
        messageHandler.removeAll();
        adLoader.detachHandler();
        super.onDestroyView();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_AD:
                showSplashAd((ArticleData.AdConfig) msg.obj);
                break;
            case MSG_NAVIGATE:
                navigateToMain();
                break;
            case MSG_NO_AD:
                scheduleNavigation(0);
                break;
            case 9008: {
                // Startup wait is over: stop the loader, then either fetch the ad config or move on.
                adLoader.detachHandler();
                messageHandler.removeMessages(9008);
                // Until scheduleNavigation has set the first-splashed flag, no ad is fetched and
                // navigation follows after 1000. Later launches request the ad config instead.
                if (appSettings.isFirstSplashed()) {
                    // The callbacks only post MSG_SHOW_AD or MSG_NO_AD, so showing the ad and
                    // navigating always happen in handleMessage.
                    networkClient.post("global/getADConfig", (byte[]) null, new ByteCallback() {

                        @Override
                        public void onSuccess(int bizCode, String extra, byte[] buffer, String message) throws IOException {
                            ArticleData.AdResponse response = ArticleData.AdResponse.parseFrom(buffer);
                            // A response without a config is handled like a failure: MSG_NO_AD
                            // leads to immediate navigation.
                            if (response.hasConfig()) {
                                messageHandler.send(MSG_SHOW_AD, response.getConfig());
                            } else {
                                messageHandler.send(MSG_NO_AD, null);
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            messageHandler.send(MSG_NO_AD, null);
                        }
                    });
                } else {
                    scheduleNavigation(1000);
                }
            }
        }
    }

    private void showSplashAd(@NonNull ArticleData.AdConfig config) {
        // Only the inner position draws the ad image. For any other position the code still waits
        // the configured duration before navigating.
        if (config.getPosition() == ArticleData.AdConfig.Position.inner) {
            ArticleData.AdConfig.AdItem ad = config.getItem();
            ImageLoader2.loadImageFit(splashImg, ad.getImage());
            // A click cancels the pending navigation, sets mainShown and routes to the ad's
            // action. When the user comes back, onResume sees mainShown and opens the main screen.
            if (ad.getClickable()) {
                splashImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageHandler.removeAll();
                        mainShown = true;
                        navigator.route(getMainActivity(), ad.getAction());
                    }
                });
            }
        }
        scheduleNavigation(config.getDuration());
    }

    /**
     * Uses an empty argument bundle; the fragment reads no arguments.
     */
    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean canAutoRequestPageTips() {
        return false;
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries navigation after an ad click or after a transaction that was skipped because the
        // state was already saved.
        if (mainShown) {
            navigateToMain();
        }
    }

    private void navigateToMain() {
        mainShown = true;
        FragmentManager fm = getFragmentManager();
        // Skipped when there is no manager or the state is already saved, because a commit then
        // throws IllegalStateException. mainShown stays true, so the next onResume tries again.
        if (fm != null && !fm.isStateSaved()) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                MainFragment fragment = MainFragment.newInstance();
                // Adding MainFragment and removing this fragment go in one transaction, so both
                // take effect together; the tag is the class's simple name.
                ft.add(R.id.content, fragment, fragment.getClass().getSimpleName());
                ft.remove(SplashFragment.this);
                ft.commit();
                // commit only schedules the transaction, so the listener may run before
                // MainFragment is actually attached.
                if (completedListener != null) {
                    completedListener.onSplashCompleted();
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }
}
