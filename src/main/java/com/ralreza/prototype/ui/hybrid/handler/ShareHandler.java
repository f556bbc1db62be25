/*
 * Starts a share from JS by one of two paths. If a ShareView is present and "params" exists, that
 * Base64 field is parsed as a ShareTarget protobuf and passed to onShare. Otherwise, if a
 * MorningAwardView is present, the fragment's HUD is shown and the share is requested by flag, id
 * and platform number.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import android.util.Base64;

import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.prototype.data.proto.AppDataModel.ShareChannel;
import com.ralreza.prototype.data.proto.AppDataModel.ShareTarget;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter2.ShareView;

import org.json.JSONObject;

/**
 * 分享类bridge
 */
public class ShareHandler extends BridgeHandler {

    private final ShareView socialView;
    private final BaseFragment fragment;
    private final MorningAwardView socialCtrler;

    public ShareHandler(BaseFragment fragment,
                        ShareView socialView,
                        MorningAwardView socialCtrler
    ) {
        this.fragment = fragment;
        this.socialView = socialView;
        this.socialCtrler = socialCtrler;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {

        JSONObject json = new JSONObject(originParams);
        // Control falls to the second branch whenever socialView is null or "params" is missing.
        // If both views are null, the call does nothing.
        if (socialView != null && json.has("params")) {
            // 解析分享参数后交给原生分享
            byte[] decode = Base64.decode(json.getString("params"), Base64.DEFAULT);
            ShareTarget target = ShareTarget.parseFrom(decode);
            socialView.onShare(target, null);
        } else if (socialCtrler != null) {
            if (fragment != null) {
                fragment.showHUD();
            }
            // "shareFlag" is required, and getInt throws if it is absent. "id" and "platform"
            // default to 0. forNumber returns null for a number with no matching channel.
            socialCtrler.share(
                    json.getInt("shareFlag"),
                    json.optInt("id"),
                    ShareChannel.forNumber(json.optInt("platform"))
            );
        }
    }
}
