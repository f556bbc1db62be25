/*
 * Lists the user's cash withdrawal records with cursor paging and submits withdrawal requests.
 * cashRecordsCall keeps records requests to one at a time and is cleared by handleMessage or by
 * the failure path. The cursor returned with each page drives the next request, and -1 means there
 * are no more records. A successful withdrawal stores the returned balance on the cached user and
 * posts an update event before the view is told.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.LoginView;
import com.ralreza.prototype.ui.presenter2.TagListView;
import com.ralreza.prototype.data.proto.CashModel.CashRecordsRequest;
import com.ralreza.prototype.data.proto.CashModel.CashRecordsResponse;
import com.ralreza.prototype.data.proto.CashModel.CashRequest;
import com.ralreza.prototype.data.proto.CashModel.CashResponse;
import com.ralreza.prototype.data.proto.CashModel.Withdraw.WithdrawType;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;

import java.io.IOException;

public class IncomeCashCtrlerImpl implements LoginView {
    private final HttpClient apiClient;
    private final DelayedHandler dispatcher;
    private final AppCache userStore;
    private final EventBusHelper eventBus;

    /**
     * Paging cursor sent with each records request. 0 starts from the first page; -1, as returned
     * by the server, ends paging.
     */
    private long cursor;
    private TagListView view;
    private Cancelable cashRecordsCall;

    private final int msgWithdraw = 2;
    private final int msgRecords = 3;
    public IncomeCashCtrlerImpl(HttpClient apiClient, DelayedHandler dispatcher, AppCache userStore, EventBusHelper eventBus) {
        this.apiClient = apiClient;
        this.dispatcher = dispatcher;
        this.userStore = userStore;
        this.eventBus = eventBus;
    }

    @Override
    public void loadMore() {
        // No request is made while one is pending or after the last page.
        if (cashRecordsCall != null || isEnd()) {
            return;
        }
        fetchCashRecords();
    }

    @Override
    public boolean isEnd() {
        return cursor == -1;
    }

    @Override
    public void detach() {
        view = null;
        dispatcher.removeCallback();
    }

    @Override
    public void attach(TagListView view) {
        this.view = view;
        dispatcher.setCallback(this);
    }

    @Override
    public void refresh() {
        // Refresh drops any pending records request and restarts from cursor 0.
        if (cashRecordsCall != null) {
            cashRecordsCall.cancel();
            cashRecordsCall = null;
        }
        cursor = 0;
        fetchCashRecords();
    }

    @Override
    public void withdraw(WithdrawType withdrawType, int amount, String aliLoginId, String aliName) {
        CashRequest.Builder builder = CashRequest.newBuilder();
        builder.setType(withdrawType);
        builder.setAmount(amount);
        // Alipay account fields are sent only for the alipay type; for other types aliLoginId and
        // aliName are ignored.
        if (withdrawType == WithdrawType.alipay) {
            builder.setAliLoginId(aliLoginId);
            builder.setAliName(aliName);
        }
        apiClient.post("income/cash", builder.build().toByteArray(), new WithdrawCallback());
    }

    private void fetchCashRecords() {
        if (cashRecordsCall != null) {
            return;
        }
        CashRecordsRequest.Builder builder = CashRecordsRequest.newBuilder();
        builder.setCursor(cursor);
        cashRecordsCall = apiClient.post("income/getCashRecords", builder.build().toByteArray(), new CashRecordsCallback());
    }

    @Override
    public void handleMessage(Message message) {
        if (view == null) {
            return;
        }
        switch (message.what) {
            case msgWithdraw:
                view.onLoadError((Exception) message.obj);
                break;
            case msgRecords:
                // The handle is cleared once the page reaches this point, so the next loadMore can
                // run.
                cashRecordsCall = null;
                CashRecordsResponse.CashRecordsPage page = (CashRecordsResponse.CashRecordsPage) message.obj;
                // The page's cursor replaces the current one; a cursor of -1 makes isEnd true and
                // stops further loads.
                cursor = page.getCursor();
                view.onTagsLoaded(page.getRecordsList());
                break;
            default:
                break;
        }
    }

    private class WithdrawCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            if (code == 1) {
                CashResponse response = CashResponse.parseFrom(data);
                UserInfo userInfo = userStore.getLoginUser();
                // Only the balance changes; every other field is copied from the current login
                // user.
                UserInfo newInfo = UserInfo.newBuilder(userInfo).setBalance(response.getBalance()).build();
                userStore.setLoginUser(newInfo);
                eventBus.postEvent(ListItemTarget.ofItemList(newInfo));

                dispatcher.sendMessage(msgWithdraw, null);
            } else {
                // A code other than 1 becomes an ApiException and is handled like a network
                // failure.
                onFailure(new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendMessage(msgWithdraw, e);
        }
    }

    private class CashRecordsCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            if (code == 1) {
                dispatcher.sendMessage(msgRecords, CashRecordsResponse.CashRecordsPage.parseFrom(data));
            } else {
                onFailure(new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            // Clears the handle so paging can be retried. The error is posted under msgWithdraw,
            // so it reaches the view through onLoadError, just like a withdrawal error.
            cashRecordsCall = null;
            dispatcher.sendMessage(msgWithdraw, e);
        }
    }
}
