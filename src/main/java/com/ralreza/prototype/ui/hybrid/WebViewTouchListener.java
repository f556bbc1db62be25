/*
 * Records one touch event per gesture into the fragment's touches list: the down point in view
 * coordinates, then the web scroll position at the first move and again on release. Taps without a
 * move are not recorded.
 */
package com.ralreza.prototype.ui.hybrid;

import android.view.MotionEvent;
import android.view.View;

import com.ralreza.jsbridge.bridge.BridgeWebViewX5;
import com.ralreza.prototype.data.proto.ArticleModel;

public class WebViewTouchListener implements View.OnTouchListener {
    private final ArticleDetailFragmentX mFragment;
    private final ArticleModel.Interaction.TouchEvent.Builder touchBuilder;
    /**
     * Both builders are reused across gestures, so fields from an earlier gesture stay until they
     * are overwritten.
     */
    private final ArticleModel.Interaction.TouchEvent.Point.Builder pointBuilder;
    private boolean actionMove = false;

    WebViewTouchListener(ArticleDetailFragmentX fragment) {
        this.mFragment = fragment;
        touchBuilder = ArticleModel.Interaction.TouchEvent.newBuilder();
        pointBuilder = ArticleModel.Interaction.TouchEvent.Point.newBuilder();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mFragment == null || mFragment.mBridgeView == null) {
            return false;
        }
        BridgeWebViewX5 mWebView = mFragment.mBridgeView.getBridgeView();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Time is stored as whole seconds since the epoch, cast to int.
                touchBuilder.setTime((int) (System.currentTimeMillis() / 1000L));
                pointBuilder.setX(event.getX());
                pointBuilder.setY(event.getY());
                touchBuilder.setDownPoint(pointBuilder.build());
                if (mFragment.webViewClient != null) {
                    mFragment.webViewClient.setTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (actionMove) {
                    pointBuilder.setX(mWebView.getWebScrollX());
                    pointBuilder.setY(mWebView.getWebScrollY());
                    touchBuilder.setUpPoint(pointBuilder.build());
                    mFragment.touches.add(touchBuilder.build());
                }
                actionMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move of a gesture is stored; actionMove is cleared on release.
                if (!actionMove) {
                    pointBuilder.setX(mWebView.getWebScrollX());
                    pointBuilder.setY(mWebView.getWebScrollY());
                    touchBuilder.setMovePoint(pointBuilder.build());

                    actionMove = true;
                }
                break;
        }
        // Returning false lets the WebView handle every event as usual.
        return false;
    }
}
