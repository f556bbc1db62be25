package com.ralreza.prototype.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.fragment.UserInfoFragment;

/**
 * 个人资料(头像裁剪页盖在上面)
 */
public class ProfileActivity extends BaseActivity {

    private static final String ARG_MINI_DATA = "arg_mini_data";

    public static void start(Context context, RouteProto.Route route, String miniData) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // A null route leaves the extra out.
        if (route != null) {
            intent.putExtra(ARG_BASE_ROUTE, route.toByteArray());
        }
        // miniData may be null. It is passed to the fragment unchanged.
        intent.putExtra(ARG_MINI_DATA, miniData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(UserInfoFragment.newInstance(getBaseRoute(), getIntent().getStringExtra(ARG_MINI_DATA)));
        }
    }
}
