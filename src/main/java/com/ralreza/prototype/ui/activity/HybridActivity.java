package com.ralreza.prototype.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralreza.jsbridge.LayerActivity;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;

import javax.inject.Inject;

/**
 * 全屏网页(地址在 intent_url 中，加上页面版本号)
 */
public class HybridActivity extends BaseActivity {

    @Inject
    AppCache userSession;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The URL from INTENT_URL has the page version added from the session before the page
            // loads. userSession must already be injected here.
            String url = AppRouter.appendVersion(userSession, getIntent().getStringExtra(LayerActivity.INTENT_URL));
            showFragment(HybridFragmentX.newInstance(getBaseRoute(), url, null, null));
        }
    }
}
