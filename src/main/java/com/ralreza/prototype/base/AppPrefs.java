/*
 * Wraps a typed KeyValueStore2 with getter and setter pairs for simple preferences, each under a
 * fixed key or a key built from a prefix plus an id. Getters pass a default to the store, so an
 * unset key and a missing store give the same value. consumeHomeSettingTip is the only method that
 * both reads and writes in one call.
 */
package com.ralreza.prototype.base;

import com.ralreza.library.storage.KeyValueStore2;

public class AppPrefs {

    private final KeyValueStore2 dataStore;

    private final String debugKey = "key_debug";
    private final String verifyCodeFetchTimeKey = "last_fetch_verify_code_time";
    private final String globalConfigFetchTimeKey = "last_fetch_global_config_time";
    private final String fontSizeKey = "font_size";
    private final String routeExtraIntervalKeyPrefix = "route_extra_interval_";
    private final String noticeSwitchKey = "key_notice_switch";
    private final String defaultSexKey = "key_default_sex";
    private final String firstSplashedKey = "key_first_splashed";
    private final String lastPushKey = "key_last_push";

    private final String fetchAidKeyPrefix = "key_fetch_aid_";

    public AppPrefs(KeyValueStore2 dataStore) {
        this.dataStore = dataStore;
    }

    public void setDebug(boolean enable) {
        if (dataStore != null) {
            dataStore.put(debugKey, enable);
        }
    }

    public boolean isDebug() {
        if (dataStore != null) {
            return dataStore.get(debugKey, false);
        }
        return false;
    }

    public void setLastFetchVerifyCodeTime(int time) {
        if (dataStore != null) {
            dataStore.put(verifyCodeFetchTimeKey, time);
        }
    }

    public int getLastFetchVerifyCodeTime() {
        if (dataStore != null) {
            return dataStore.get(verifyCodeFetchTimeKey, 0);
        }
        return 0;
    }

    @Deprecated
    public void setLastFetchGlobalConfigTime(int time) {
        if (dataStore != null) {
            dataStore.put(globalConfigFetchTimeKey, time);
        }
    }

    @Deprecated
    public int getLastFetchGlobalConfigTime() {
        if (dataStore != null) {
            return dataStore.get(globalConfigFetchTimeKey, 0);
        }
        return 0;
    }

    public void setFontSize(int size) {
        if (dataStore != null) {
            dataStore.put(fontSizeKey, size);
        }
    }

    public int getFontSize() {
        if (dataStore != null) {
            // An unset font size reads as 1, the same value returned when there is no store.
            return dataStore.get(fontSizeKey, 1);
        }
        return 1;
    }

    public void setRouteExtraInterval(String router, long interval) {
        if (dataStore != null) {
            // The key joins the prefix and router, e.g. router "home" gives
            // route_extra_interval_home; a null router becomes the text "null" in the key.
            dataStore.put(routeExtraIntervalKeyPrefix + router, interval);
        }
    }

    public long getRouteExtraInterval(String router) {
        if (dataStore != null) {
            // The 0L literal selects the long form of get; an unset interval reads as 0.
            return dataStore.get(routeExtraIntervalKeyPrefix + router, 0L);
        }
        return 0;
    }

    public void setNoticeSwitch(boolean on) {
        if (dataStore != null) {
            dataStore.put(noticeSwitchKey, on);
        }
    }

    public boolean isNoticeEnabled() {
        if (dataStore != null) {
            // Notices count as enabled unless they have been switched off explicitly.
            return dataStore.get(noticeSwitchKey, true);
        }
        return true;
    }

    public void setDefaultSex(int sex) {
        if (dataStore != null) {
            dataStore.put(defaultSexKey, sex);
        }
    }

    public int getDefaultSex() {
        if (dataStore != null) {
            return dataStore.get(defaultSexKey, 1);
        }
        return 1;
    }

    public void setFirstSplashed(boolean splashed) {
        if (dataStore != null) {
            dataStore.put(firstSplashedKey, splashed);
        }
    }

    public boolean isFirstSplashed() {
        if (dataStore != null) {
            return dataStore.get(firstSplashedKey, false);
        }
        return false;
    }

    public void setLastPushTime(long time) {
        if (dataStore != null) {
            dataStore.put(lastPushKey, time);
        }
    }

    public long getLastPushTime() {
        if (dataStore != null) {
            return dataStore.get(lastPushKey, 0L);
        }
        return 0;
    }

    public void markAidFetched(int aid) {
        if (dataStore != null) {
            // One flag per aid, e.g. aid 42 uses key_fetch_aid_42; no method here clears it again.
            dataStore.put(fetchAidKeyPrefix + aid, true);
        }
    }

    public boolean isAidFetched(int aid) {
        if (dataStore != null) {
            return dataStore.get(fetchAidKeyPrefix + aid, false);
        }
        return false;
    }

    /**
     * An absent value means the tip has not been shown yet, hence the true default read below.
     */
    private final String homeSettingTipKey = "key_home_setting_tip";

    /**
     * Returns true only the first time; the tip is marked as shown afterwards.
     */
    public boolean consumeHomeSettingTip() {
        boolean result = false;
        if (dataStore != null) {
            result = dataStore.get(homeSettingTipKey, true);
            if (result) {
                // Written only after a true read, so later calls see false without writing again.
                dataStore.put(homeSettingTipKey, false);
            }
        }
        // Without a store this returns false, so the tip is not offered at all.
        return result;
    }

}
