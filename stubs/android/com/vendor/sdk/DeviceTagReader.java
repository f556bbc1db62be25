// Stand-in for the vendor device-tag SDK: reads a tag that stays the same for this device (its ANDROID_ID, or a
// hash of the build fingerprint where the device has no ANDROID_ID).
package com.vendor.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public final class DeviceTagReader {

    private DeviceTagReader() {
    }

    /** @return the device's tag, or defaultTag when the device gives nothing to make one from */
    public static String read(Context context, String defaultTag) {
        String tag = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(tag) && !TextUtils.isEmpty(Build.FINGERPRINT)) {
            tag = Integer.toHexString(Build.FINGERPRINT.hashCode());
        }
        return TextUtils.isEmpty(tag) ? defaultTag : tag;
    }
}
