package com.ralreza.library.share;

import com.ralreza.library.util.Logger;

/**
 * Told when a share has been handed to the platform.
 */
public class ShareHolder {

    private static final String TAG = "ShareHolder";

    public static void onShared(ShareData data) {
        // Only writes a debug log. data must not be null.
        Logger.d(TAG, "shared id " + data.getId() + " type " + data.getType() + " to platform " + data.getPlatform());
    }
}
