package com.ralreza.prototype.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.hybrid.ArticleDetailFragmentX;

/**
 * 文章详情，路由参数是文章
 */
public class ArticleDetailActivity extends BaseActivity {

    /**
     * The route must not be null, because its bytes are always written to the intent.
     */
    public static void start(Context context, RouteProto.Route route) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(ARG_BASE_ROUTE, route.toByteArray());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            try {
                // The route parameter must parse as an Article. If it does not, the activity
                // closes without showing anything.
                showFragment(ArticleDetailFragmentX.newInstance(ArticleModel.Article.parseFrom(getDefaultRoute().getParam())));
            } catch (InvalidProtocolBufferException e) {
                finish();
            }
        }
    }
}
