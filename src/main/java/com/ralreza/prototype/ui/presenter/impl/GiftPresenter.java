package com.ralreza.prototype.ui.presenter.impl;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.data.proto.CashModel.CashRecordsRequest;
import com.ralreza.prototype.data.proto.CashModel.CashRecordsResponse;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.GiftView;
import com.ralreza.prototype.ui.presenter2.ListPageView;

import java.io.IOException;

/**
 * Pages of cash records (income/getCashRecords) for a {@link ListPageView}, the cursor going to -1 after the last page.
 */
public class GiftPresenter implements GiftView {
    private final HttpClient apiClient;
    private final DelayedHandler dispatcher;

    /**
     * Only this what is handled; other messages on the shared dispatcher are ignored.
     */
    private final int msgRecords = 1;

    private ListPageView view;
    private long cursor;
    private Cancelable recordsCall;

    public GiftPresenter(HttpClient apiClient, DelayedHandler dispatcher) {
        this.apiClient = apiClient;
        this.dispatcher = dispatcher;
    }

    @Override
    public void bindView(ListPageView view) {
        this.view = view;
        // Replies come back through handleMessage on the dispatcher, not on the network callback.
        dispatcher.setCallback(this);
    }

    @Override
    public void load() {
        // Drops any page still in flight so the list restarts from cursor 0.
        if (recordsCall != null) {
            recordsCall.cancel();
            recordsCall = null;
        }
        cursor = 0;
        fetchRecords();
    }

    @Override
    public void loadMore() {
        // At most one request at a time; recordsCall is cleared only in handleMessage or detach.
        if (recordsCall != null || isEnd()) {
            return;
        }
        fetchRecords();
    }

    @Override
    public boolean isEnd() {
        return cursor == -1;
    }

    @Override
    public void detach() {
        view = null;
        dispatcher.removeCallback();
        if (recordsCall != null) {
            recordsCall.cancel();
            recordsCall = null;
        }
    }

    private void fetchRecords() {
        CashRecordsRequest request = CashRecordsRequest.newBuilder().setCursor(cursor).build();
        // A cursor of 0 marks the first page, so a server cursor of 0 makes the next page go to
        // onLoaded.
        recordsCall = apiClient.post("income/getCashRecords", request.toByteArray(), new RecordsCallback(cursor == 0));
    }

    @Override
    public void handleMessage(Message message) {
        // After detach view is null and late results are dropped.
        if (view == null || message.what != msgRecords) {
            return;
        }
        recordsCall = null;
        // arg1 carries the first-page flag set by RecordsCallback.
        boolean firstPage = message.arg1 == 1;
        if (message.obj instanceof Exception) {
            if (firstPage) {
                view.onLoaded(null, (Exception) message.obj);
            } else {
                view.onMoreLoaded(null, (Exception) message.obj);
            }
        } else {
            CashRecordsResponse.CashRecordsPage page = (CashRecordsResponse.CashRecordsPage) message.obj;
            // The server's cursor drives isEnd: -1 stops loadMore.
            cursor = page.getCursor();
            if (firstPage) {
                view.onLoaded(page.getRecordsList(), null);
            } else {
                view.onMoreLoaded(page.getRecordsList(), null);
            }
        }
    }

    private class RecordsCallback implements ByteCallback {
        /**
         * Kept as 1/0 because it travels in Message.arg1.
         */
        private final int firstPage;

        private RecordsCallback(boolean firstPage) {
            this.firstPage = firstPage ? 1 : 0;
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            // Only code 1 is success; any other code reaches the view as an ApiException with the
            // server's message.
            if (code == 1) {
                dispatcher.sendWithArgs(msgRecords, firstPage, 0, CashRecordsResponse.CashRecordsPage.parseFrom(data));
            } else {
                onFailure(new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendWithArgs(msgRecords, firstPage, 0, e);
        }
    }
}
