/*
 * Navigates within the app on request from JS. A Route is either parsed from a Base64 protobuf
 * under "route" or built from "to" plus the optional "params" and "needLogin". The Route is then
 * handed to AppRouter with the stored context. When neither key is present, nothing happens.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import android.content.Context;
import android.util.Base64;

import com.google.protobuf.ByteString;
import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.RouteProto.Route;
import com.ralreza.prototype.data.proto.RouteProto.TabType;

import org.json.JSONObject;

/**
 * 跳转
 */
public class RouterHandler extends BridgeHandler {

    final private Context context;

    private final AppRouter router;

    public RouterHandler(Context context, AppRouter appRouter) {
        this.context = context;
        router = appRouter;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        Route route = null;
        // "route" takes precedence: if both keys are sent, "to" and its extras are ignored.
        if (json.has("route")) {
            byte[] decode = Base64.decode(json.getString("route"), Base64.DEFAULT);
            route = Route.parseFrom(decode);
        } else if (json.has("to")) {
            Route.Builder builder = Route.newBuilder();
            // valueOf needs the exact enum constant name. An unknown name throws
            // IllegalArgumentException and aborts the call.
            builder.setType(TabType.valueOf(json.getString("to")));
            if (json.has("params")) {
                // A bad "params" value only drops the param; the route is still built and
                // followed.
                try {
                    String routeParams = json.getString("params");
                    byte[] params = Base64.decode(routeParams, Base64.DEFAULT);
                    builder.setParam(ByteString.copyFrom(params));
                } catch (Exception e) {
                    // ignore
                }
            }
            // A value that is neither a boolean nor "true"/"false" makes getBoolean throw, which
            // aborts the call.
            if (json.has("needLogin")) {
                boolean needLogin = json.getBoolean("needLogin");
                builder.setNeedLogin(needLogin);
            }
            route = builder.build();
        }
        if (route != null) {
            router.route(context, route);
        }
    }
}
