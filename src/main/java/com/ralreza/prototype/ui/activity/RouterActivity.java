package com.ralreza.prototype.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * 显示路由对应的页面(网页、历史、设置、收藏、修改密码 ...)
 */
public class RouterActivity extends BaseActivity {

    @Inject
    AppRouter navigator;

    /**
     * The route must not be null, because its bytes are always written.
     */
    public static void route(Context context, RouteProto.Route route) {
        Intent intent = new Intent(context, RouterActivity.class);
        intent.putExtra(ARG_BASE_ROUTE, route.toByteArray());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A route the navigator cannot map gives null, and the activity closes with no
            // content.
            Fragment fragment = navigator.createFragment(getDefaultRoute());
            if (fragment == null) {
                finish();
                return;
            }
            showFragment(fragment);
        }
    }
}
