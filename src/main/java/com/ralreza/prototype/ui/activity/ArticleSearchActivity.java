package com.ralreza.prototype.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.fragment.SearchFragment;

/**
 * 文章搜索
 */
public class ArticleSearchActivity extends BaseActivity {

    public static void start(Context context, RouteProto.Route route) {
        Intent intent = new Intent(context, ArticleSearchActivity.class);
        // A null route is allowed and just leaves the extra out.
        if (route != null) {
            intent.putExtra(ARG_BASE_ROUTE, route.toByteArray());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored fragment stays, so a second one is not added.
        if (savedInstanceState == null) {
            showFragment(SearchFragment.newInstance(getBaseRoute()));
        }
    }
}
