package com.ralreza.prototype.ui.activity;

import com.ralreza.prototype.base.AppCache;

public final class HybridMembersInjector {

    /**
     * This writes the package-private field directly, so this class must stay in the same package
     * as HybridActivity.
     */
    public static void injectUserSession(HybridActivity instance, AppCache userSession) {
        instance.userSession = userSession;
    }
}
