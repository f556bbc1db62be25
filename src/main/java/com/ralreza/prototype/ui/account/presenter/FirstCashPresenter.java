/*
 * Drives the account page: it loads the page config, the logged-in user and the first-cash
 * activity info, and submits a withdrawal, all through HttpClient. Each callback turns the reply
 * into a parsed object or an exception and dispatches it to the bound handler under its own code,
 * and handleMessage routes it to the matching InfoView method. The config reply decides
 * hasFirstCashAction; when the flag is set, the config message triggers loadWelfare, so activity
 * info is fetched only after a config has been loaded. The raw activity info is cached in
 * KeyValueStore and read back in the constructor, so its id and version can go with the next
 * request.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.FirstCash;
import com.ralreza.prototype.data.proto.MineProtos;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter2.InfoView;

import java.io.IOException;

public class FirstCashPresenter implements FeedView {

    /**
     * Key under which the raw ActInfo bytes are stored and read back.
     */
    private final String CACHE_KEY = "first_cash_act_info";
    /**
     * Message codes, one per request type, matched in handleMessage.
     */
    private final int whatActInfo = 1;
    private final int whatUser = 2;
    private final int whatConfig = 3;
    private final int whatCash = 5;

    private final KeyValueStore keyValueStore;
    private final HttpClient apiClient;
    private final EventBusHelper eventListener;
    private final DelayedHandler handler;
    private final AppCache userStore;

    private InfoView view;

    /**
     * Non-null while a withdrawal is in flight; withdraw refuses to start another, and handling
     * the whatCash message clears it.
     */
    private Cancelable cashCall;
    /**
     * Set only in the constructor from the cached bytes; its id and version go into each
     * ActInfoRequest.
     */
    private FirstCash.ActInfo firstCashAct;
    /**
     * Set by MineConfigCallback when any config item has the firstCash type; false until a config
     * arrives, so loadWelfare does nothing before then.
     */
    private boolean hasFirstCashAction;

    public FirstCashPresenter(HttpClient apiClient, EventBusHelper eventListener,
                              DelayedHandler handler, AppCache userStore, KeyValueStore keyValueStore) {
        this.apiClient = apiClient;
        this.eventListener = eventListener;
        this.handler = handler;
        this.userStore = userStore;
        this.keyValueStore = keyValueStore;
        // Restore the cached activity info; missing or unreadable bytes leave firstCashAct null.
        byte[] actInfoBytes = (byte[]) keyValueStore.get(CACHE_KEY);
        if (null != actInfoBytes) {
            try {
                firstCashAct = FirstCash.ActInfo.parseFrom(actInfoBytes);
            } catch (InvalidProtocolBufferException ignored) {

            }
        }
    }

    @Override
    public void attachView(InfoView view) {
        this.view = view;
        handler.bind(this);
    }

    @Override
    public void loadHomeData() {
        // No request body; MineConfigCallback handles the reply.
        apiClient.post("mine/getConfig", (byte[]) null, new MineConfigCallback());
    }

    @Override
    public void loadUserInfo() {
        // The key is the MD5 of the user bytes saved from the last code-1 reply, so the server can
        // answer code 2 when nothing changed; with no saved bytes the key stays null.
        byte[] meta = userStore.getLoginUserMetaData();
        String key = null;
        if (null != meta && meta.length > 0) {
            key = Md5Utils.md5(meta);
        }
        apiClient.postWithKey("user/getBaseUser", key, null, new BaseUserCallback());
    }

    @Override
    public void loadWelfare() {
        if (!hasFirstCashAction) {
            return;
        }
        FirstCash.ActInfoRequest.Builder builder = FirstCash.ActInfoRequest.newBuilder();
        // Without a cached activity, the request goes out with no id or version.
        if (null != firstCashAct) {
            builder.setActId(firstCashAct.getActId());
            builder.setVersion(firstCashAct.getVersion());
        }
        apiClient.post("firstCash/getActInfo", builder.build().toByteArray(), new ActInfoCallback());
    }

    @Override
    public void withdraw() {
        // Ignore repeated calls while a withdrawal request is outstanding.
        if (null != cashCall) {
            return;
        }
        cashCall = apiClient.post("firstCash/cash", (byte[]) null, new CashCallback());
    }

    @Override
    public void detach() {
        view = null;
        handler.unbind();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped after detach; a whatCash message dropped here also leaves cashCall
        // set, so withdraw stays blocked.
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case whatActInfo:
                if (msg.obj instanceof Exception) {
                    view.onInfoLoaded(null, (Exception) msg.obj);
                } else {
                    view.onInfoLoaded((FirstCash.ActInfo) msg.obj, null);
                }
                break;
            // User info is delivered to the view through onWelfareLoaded.
            case whatUser:
                if (msg.obj instanceof Exception) {
                    view.onWelfareLoaded(null, (Exception) msg.obj);
                } else {
                    view.onWelfareLoaded((UserMessages.UserInfo) msg.obj, null);
                }
                break;
            case whatConfig:
                if (msg.obj instanceof Exception) {
                    view.onDetailLoaded(null, (Exception) msg.obj);
                } else if (msg.obj instanceof MineProtos.HomeData) {
                    view.onDetailLoaded((MineProtos.HomeData) msg.obj, null);
                    // The callback set hasFirstCashAction before dispatching this config, so the
                    // check here sees the new value.
                    if (hasFirstCashAction) {
                        loadWelfare();
                    }
                }
                break;
            case whatCash:
                // Cleared first so another withdrawal can start; success is reported as
                // onError(null).
                cashCall = null;
                if (msg.obj instanceof Exception) {
                    view.onError((Exception) msg.obj);
                } else {
                    view.onError(null);
                }
                break;
        }
    }

    /**
     * Code 1 is a fresh user: it is cached along with its raw bytes (the source of the next
     * request key) and posted as an event. Code 2 reuses the cached user, and any other code
     * becomes an ApiException.
     */
    private class BaseUserCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                UserMessages.UserInfo user = UserMessages.UserInfo.parseFrom(data);
                userStore.setLoginUser(user);
                userStore.setLoginUserMetaData(data);
                eventListener.postEvent(ListItemTarget.ofItem(user));
                handler.dispatch(whatUser, user);
            } else if (code == 2) {
                // unchanged since the sent key: reuse the cached user
                handler.dispatch(whatUser, userStore.getLoginUser());
            } else {
                handler.dispatch(whatUser, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.dispatch(whatUser, e);
        }
    }

    /**
     * Scans the config items for a firstCash entry, then dispatches the config and caches it in
     * AppCache.
     */
    private class MineConfigCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                MineProtos.HomeData config = MineProtos.HomeData.parseFrom(data);
                // Reset first so that a config without the item turns the flag off.
                hasFirstCashAction = false;
                for (int i = 0, c = config.getItemsCount(); i < c; i++) {
                    if (config.getItems(i).getType() == MineProtos.HomeItem.ItemType.firstCash) {
                        hasFirstCashAction = true;
                        break;

                    }
                }
                handler.dispatch(whatConfig, config);
                userStore.setMineConfig(config);
            } else {
                // Non-success codes go down the same path as transport failures.
                onFailure(new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.dispatch(whatConfig, e);
        }
    }

    private class ActInfoCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                FirstCash.ActInfo event = FirstCash.ActInfo.parseFrom(data);
                handler.dispatch(whatActInfo, event);

                // Only the raw bytes are cached; firstCashAct keeps its constructor value.
                keyValueStore.put(CACHE_KEY, data);
            } else {
                onFailure(new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.dispatch(whatActInfo, e);
        }
    }

    /**
     * Success carries no data, so null is dispatched and handleMessage reports onError(null).
     */
    private final class CashCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                handler.dispatch(whatCash, null);
            } else {
                onFailure(new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.dispatch(whatCash, e);
        }
    }
}
