/*
 * Passes a progress-timer request from JS to the article detail fragment. The request carries an
 * interval (default 1000), a required "click" string and a required "on" JSON object. The call is
 * ignored when no fragment was given.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.prototype.ui.hybrid.ArticleDetailFragmentX;

import org.json.JSONObject;

public class StartProgressHandler extends BridgeHandler {

    private final ArticleDetailFragmentX fragmentX;

    public StartProgressHandler(ArticleDetailFragmentX fragmentX) {
        this.fragmentX = fragmentX;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        if (fragmentX != null) {
            JSONObject json = new JSONObject(originParams);

            // A missing "click" or "on" makes the getter throw before the timer starts. "interval"
            // falls back to 1000 when it is absent or not numeric.
            fragmentX.startProgressTimer(
                    json.optInt("interval", 1000),
                    json.getString("click"),
                    json.getJSONObject("on")
            );
        }
    }
}
