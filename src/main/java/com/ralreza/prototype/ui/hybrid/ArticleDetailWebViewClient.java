/*
 * Web client for the article page that diverts selected http links away from the WebView to the
 * app router. It also stamps the fragment with the time each page finishes loading. The substrings
 * that trigger a diversion are read once, on the first http navigation, from the cached global
 * config. Two built-in hosts are used when the config lists none.
 */
package com.ralreza.prototype.ui.hybrid;

import android.text.TextUtils;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.ArticleData;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 Client
 */
public class ArticleDetailWebViewClient extends HybridWebViewClientX {

    private ArticleDetailFragmentX fragmentX;
    private AppCache cache;
    /**
     * Built lazily and never rebuilt, so config changes made after the first http navigation are
     * not picked up.
     */
    private List<String> hookUrlList;

    /**
     * Reads mHlCache at construction, so the fragment must already be injected when this client is
     * created.
     */
    ArticleDetailWebViewClient(ArticleDetailFragmentX fragmentX) {
        super(fragmentX);
        this.cache = fragmentX.mHlCache;
        this.fragmentX = fragmentX;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragmentX.pageFinishTime = System.currentTimeMillis();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean hooked = false;
        // Any exception, whether from the config read or from openUrl, is swallowed. hooked is set
        // only after openUrl returns, so a failure leaves it false and the URL falls through to
        // the superclass.
        try {
            // The prefix test admits both http and https. Other schemes skip the hook list and go
            // straight to the superclass.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                if (hookUrlList == null) {
                    hookUrlList = new ArrayList<>();
                    ArticleData.AppConfig config = cache.getGlobalConfig();
                    if (config != null && config.getHookUrlCount() > 0) {
                        List<String> list = config.getHookUrlList();
                        hookUrlList.addAll(list);

                    } else {
                        hookUrlList.add("cpro.baidu.com");
                        hookUrlList.add("service.epro.sogou.com");
                    }
                }

                for (String hookUrl : hookUrlList) {
                    // A plain substring match anywhere in the URL, so a link whose path or query
                    // merely contains a listed host is diverted as well.
                    if (!TextUtils.isEmpty(hookUrl) && url.contains(hookUrl)) {
                        fragmentX.mHLRouter.openUrl(view.getContext(), url);
                        hooked = true;
                        break;
                    }
                }
            }

        } catch (Throwable e) {

        }

        // Unmatched URLs get the superclass's decision. A matched URL returns true, so the WebView
        // does not load it itself.
        if (!hooked) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        return hooked;
    }
}
