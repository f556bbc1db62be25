package com.ralreza.prototype.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.fragment.BindPhoneFragment;

/**
 * 绑定手机号(authInfo 为第三方登录后要一起绑定的信息)
 */
public class BindPhoneActivity extends BaseActivity {

    private static final String ARG_AUTH_INFO = "arg_auth_info";

    public static void start(Context context, RouteProto.Route route, ByteString authInfo) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // A null route leaves the extra out.
        if (route != null) {
            intent.putExtra(ARG_BASE_ROUTE, route.toByteArray());
        }
        // ByteString is Serializable, so it goes in as a serializable extra and is cast back in
        // onCreate. It may be null.
        intent.putExtra(ARG_AUTH_INFO, authInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(BindPhoneFragment.newInstance(getBaseRoute(), (ByteString) getIntent().getSerializableExtra(ARG_AUTH_INFO)));
        }
    }
}
