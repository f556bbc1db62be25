/*
 * Persists app state in a KeyValueStore under fixed string keys. Protobuf messages are written as
 * serialized bytes or ByteStrings and parsed back on read, while tokens, lists and sets are stored
 * as plain Java objects. Setters return the store's put result, and getters return null when the
 * store is absent, the entry is missing, or parsing fails. The view URL version map and the failed
 * resource set are each read, changed and written back whole under a single key. The failed
 * resource set is also held in memory and shared between calls under a lock.
 */
package com.ralreza.prototype.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.util.Logger;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.InitDataProtos;
import com.ralreza.prototype.data.proto.MineProtos;
import com.ralreza.prototype.data.proto.UserMessages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppCache {

    private final String TAG = AppCache.class.getSimpleName();

    /**
     * Backing store; the accessors check it for null and fall back to null or false instead of
     * touching it.
     */
    private final KeyValueStore dataStore;

    private final String globalConfigKey = "key_global_config";
    private final String mineConfigKey = "key_mine_config";
    private final String loginUserKey = "key_login_user";
    private final String loginUserMetaDataKey = "key_login_user_meta_data";
    private final String authTokenKey = "key_auth_token";
    private final String searchCacheKey = "key_search_cache";
    private final String collectionIdKeyPrefix = "key_collection_id_";
    private final String dynamicDataKey = "key_dynamic_data";

    private final String viewUrlVersionKey = "key_view_url_ver";

    private final String installedAppsKey = "key_installed_apps";

    private final String prepareSdkKey = "key_prepare_sdk";

    private final String initDataKey = "key_init_data";

    private final String errorResKey = "key_error_res";

    /**
     * In-memory set of hashed failed resource URLs, loaded once in the constructor and put again
     * after each addition; hasErrorRes reads only this set, never the store.
     */
    private final HashSet<String> errorRes;

    public AppCache(KeyValueStore dataStore) {
        this.dataStore = dataStore;

        // Seeds the set from the store, or stores a fresh empty set on first run so the key
        // exists; the cast requires the stored value to be a HashSet.
        HashSet<String> errRes = (HashSet<String>) dataStore.get(errorResKey);
        if (errRes == null) {
            errRes = new HashSet<>();
            dataStore.put(errorResKey, errRes);
        }
        errorRes = errRes;
    }

    public void setInitData(byte[] data) {
        if (dataStore != null) {
            dataStore.put(initDataKey, data);
        }
    }

    public InitDataProtos.InitData getInitData() {
        if (dataStore != null) {
            byte[] data = (byte[]) dataStore.get(initDataKey);
            // An empty array is treated like absent data and returns null without parsing; parse
            // failures are swallowed the same way.
            if (data != null && data.length > 0) {
                try {
                    return InitDataProtos.InitData.parseFrom(data);
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    public boolean setGlobalConfig(ArticleData.AppConfig appConfig) {
        boolean suc = false;
        if (dataStore != null && appConfig != null) {
            // Stored as a ByteString, which getGlobalConfig's cast relies on; writing byte[] here
            // instead would make that read fail.
            suc = dataStore.put(globalConfigKey, appConfig.toByteString());
        }
        return suc;
    }

    public boolean setInstalledApps(ArrayList<byte[]> apps) {
        boolean suc = false;
        if (dataStore != null && apps != null) {
            suc = dataStore.put(installedAppsKey, apps);
        }
        return suc;
    }

    public ArrayList<byte[]> getInstalledApps() {
        if (dataStore != null) {
            return (ArrayList<byte[]>) dataStore.get(installedAppsKey);
        }
        return null;
    }

    public boolean setPrepareSdk(AppDataModel.AppGroup.AppInfo prepareSdk) {
        boolean suc = false;
        if (dataStore != null && prepareSdk != null) {
            suc = dataStore.put(prepareSdkKey, prepareSdk.toByteArray());
        }
        return suc;
    }

    public AppDataModel.AppGroup.AppInfo getPrepareSdk() {
        if (dataStore != null) {
            try {
                // Any exception, including one raised when the entry is missing and null is
                // parsed, is caught and turned into a null result.
                return AppDataModel.AppGroup.AppInfo.parseFrom((byte[]) dataStore.get(prepareSdkKey));
            } catch (Exception ignore) {
                ;
            }
        }
        return null;
    }

    public ArticleData.AppConfig getGlobalConfig() {
        if (dataStore != null) {
            ByteString byteString = (ByteString) dataStore.get(globalConfigKey);
            if (byteString != null) {
                try {
                    return ArticleData.AppConfig.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    Logger.error(TAG, "getGlobalConfig", e);
                }
            }
        }
        return null;
    }

    public boolean setMineConfig(MineProtos.HomeData homeData) {
        boolean suc = false;
        if (dataStore != null && homeData != null) {
            // Same ByteString format as the global config, matching the cast in getMineConfig.
            suc = dataStore.put(mineConfigKey, homeData.toByteString());
        }
        return suc;
    }

    public MineProtos.HomeData getMineConfig() {
        if (dataStore != null) {
            ByteString byteString = (ByteString) dataStore.get(mineConfigKey);
            if (byteString != null) {
                try {
                    return MineProtos.HomeData.parseFrom(byteString);
                } catch (InvalidProtocolBufferException e) {
                    Logger.error(TAG, "getMinelConfig", e);
                }
            }
        }
        return null;
    }

    public boolean setLoginUser(UserMessages.UserInfo userInfo) {
        boolean suc = false;
        if (dataStore != null && userInfo != null) {
            // Kept as byte[], unlike the ByteString configs, and getLoginUser casts to byte[] to
            // match.
            suc = dataStore.put(loginUserKey, userInfo.toByteArray());
        }
        return suc;
    }

    public UserMessages.UserInfo getLoginUser() {
        if (dataStore != null) {
            byte[] bytes = (byte[]) dataStore.get(loginUserKey);
            if (bytes != null) {
                try {
                    return UserMessages.UserInfo.parseFrom(bytes);
                } catch (InvalidProtocolBufferException e) {
                    Logger.error(TAG, "getLoginUser", e);
                }
            }
        }
        return null;
    }

    public boolean isLoggedIn() {
        // A stored user that fails to parse counts as logged out, since getLoginUser then returns
        // null.
        return getLoginUser() != null;
    }

    public boolean setLoginUserMetaData(byte[] userMetaData) {
        boolean suc = false;
        if (dataStore != null && userMetaData != null) {
            suc = dataStore.put(loginUserMetaDataKey, userMetaData);
        }
        return suc;
    }

    public byte[] getLoginUserMetaData() {
        if (dataStore != null) {
            return (byte[]) dataStore.get(loginUserMetaDataKey);
        }
        return null;
    }

    /**
     * Removes the login user, its token and meta data; true if user and token were removed.
     */
    public boolean clearLoginUser() {
        boolean cleared = false;
        if (dataStore != null) {
            boolean userCleared = dataStore.put(loginUserKey, null);
            boolean tokenCleared = dataStore.put(authTokenKey, null);
            // The meta data result is not part of the returned value.
            dataStore.put(loginUserMetaDataKey, null);
            cleared = userCleared && tokenCleared;
        }
        return cleared;
    }

    public boolean setAuthToken(String token) {
        boolean suc = false;
        if (dataStore != null) {
            // Unlike the other setters, a null token is not filtered out and is passed to the
            // store, as clearLoginUser also does for this key.
            suc = dataStore.put(authTokenKey, token);
        }
        return suc;
    }

    public String getAuthToken() {
        if (dataStore != null) {
            return (String) dataStore.get(authTokenKey);
        }
        return null;
    }

    public boolean setSearchCache(@NonNull List<String> cache) {
        boolean suc = false;
        if (dataStore != null) {
            // Copied into an ArrayList, so later changes to the caller's list do not alter what
            // was stored.
            suc = dataStore.put(searchCacheKey, new ArrayList<>(cache));
        }
        return suc;
    }

    public List<String> getSearchCache() {
        if (dataStore != null) {
            return (List<String>) dataStore.get(searchCacheKey);
        }
        return null;
    }

    public boolean setCollectionIds(int channelId, Set<Integer> ids) {
        boolean suc = false;
        if (ids != null && dataStore != null) {
            // Each channel has its own key, e.g. channel 7 maps to key_collection_id_7; the set is
            // stored as a list and rebuilt into a HashSet on read.
            suc = dataStore.put(collectionIdKeyPrefix + channelId, new ArrayList<>(ids));
        }
        return suc;
    }

    public Set<Integer> getCollectionIds(int channelId) {
        if (dataStore != null) {
            List<Integer> list = (List<Integer>) dataStore.get(collectionIdKeyPrefix + channelId);
            if (list != null) {
                // A new HashSet is built on each call, so callers can change the result without
                // changing the stored list.
                return new HashSet<>(list);
            }
        }
        return null;
    }

    public boolean setDynamicData(ArticleData.DynamicData dynamicData) {
        boolean suc = false;
        if (dataStore != null && dynamicData != null) {
            suc = dataStore.put(dynamicDataKey, dynamicData.toByteArray());
        }
        return suc;
    }

    public ArticleData.DynamicData getDynamicData() {
        if (dataStore != null) {
            byte[] bytes = (byte[]) dataStore.get(dynamicDataKey);
            if (bytes != null) {
                try {
                    return ArticleData.DynamicData.parseFrom(bytes);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void setViewUrlVersion(byte[] version) {
        if (dataStore != null) {
            dataStore.put(viewUrlVersionKey, version);
        }
    }

    public byte[] getViewUrlVersion() {
        if (dataStore != null) {
            return (byte[]) dataStore.get(viewUrlVersionKey);
        }
        return null;
    }

    /**
     * Returns the stored version for the key; if none exists, stores and returns
     * the current time in seconds as the new version.
     */
    public String getOrCreateViewUrlVersion(String key) {
        String ver = null;
        if (dataStore != null) {
            // The whole map of key to version entries lives under one store key, so every lookup
            // parses it fully.
            byte[] bytes = (byte[]) dataStore.get(viewUrlVersionKey);
            ArticleData.ViewUrlVersions.ViewUrlVersionMap vuvm = null;
            if (bytes != null) {
                try {
                    vuvm = ArticleData.ViewUrlVersions.ViewUrlVersionMap.parseFrom(bytes);
                    if (vuvm.containsVersion(key)) {
                        // containsVersion is checked first because getVersionOrThrow throws for a
                        // missing key.
                        ver = vuvm.getVersionOrThrow(key).getVersion();
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
            // Reached when the key is absent, its version is empty, or parsing failed; after a
            // parse failure vuvm stays null, so a new map replaces the unreadable one and the
            // other entries are dropped.
            if (TextUtils.isEmpty(ver)) {
                ArticleData.ViewUrlVersions.ViewUrlVersionMap.Builder vuvmb;
                if (vuvm == null) {
                    vuvmb = ArticleData.ViewUrlVersions.ViewUrlVersionMap.newBuilder();
                } else {
                    // Building from the parsed map keeps the versions already stored for other
                    // keys.
                    vuvmb = vuvm.toBuilder();
                }
                // The version is the current time in whole seconds, e.g. 12345678 ms gives
                // "12345"; two keys created within the same second get the same version.
                ArticleData.ViewUrlVersions vuv = ArticleData.ViewUrlVersions.newBuilder().setVersion(String.valueOf(System.currentTimeMillis() / 1000)).build();
                vuvmb.putVersion(key, vuv);
                ver = vuv.getVersion();
                // The full map is written back through setViewUrlVersion, so later calls find this
                // key's version instead of generating another.
                setViewUrlVersion(vuvmb.build().toByteArray());
                Logger.debug(TAG, "gen new ver for key(:" + key + ")");
            }
        }
        return ver;
    }

    public void addErrorRes(String url) {
        // Locking on the shared set keeps the add and the store write from interleaving with other
        // additions or lookups.
        synchronized (errorRes) {
            errorRes.add(Md5Utils.hash(url));
            if (dataStore != null) {
                // The same set object is put again after each change so the store receives the
                // updated contents.
                dataStore.put(errorResKey, errorRes);
            }
        }
    }

    public boolean hasErrorRes(String url) {
        synchronized (errorRes) {
            // Only hashes are compared, so a lookup matches only when the URL string equals the
            // one passed to addErrorRes.
            return errorRes.contains(Md5Utils.hash(url));
        }
    }

}
