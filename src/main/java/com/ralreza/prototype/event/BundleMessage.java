package com.ralreza.prototype.event;

import android.os.Bundle;

/**
 * A notification from a web page to the other pages (name and data in the bundle).
 */
public class BundleMessage {
    private final Bundle bundle;

    private BundleMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The bundle is kept as passed, not copied, so later changes to it show through.
     */
    public static BundleMessage ofBundle(Bundle bundle) {
        return new BundleMessage(bundle);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
