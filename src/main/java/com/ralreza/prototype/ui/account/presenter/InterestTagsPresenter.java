/*
 * Fetches the available interest tags and submits the chosen ones through HttpClient. Both
 * callbacks dispatch to the bound handler: the parsed tag list under tagsWhat, an empty message
 * under emptyWhat when a submit succeeds, and an ApiException under errorWhat for any other code
 * or a transport failure. handleMessage maps these to onInterestTagsLoaded, onStart and onFailed
 * on the attached view, and drops them once the presenter is detached.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.data.proto.ArticleModel.InterestTag.InterestTagsResponse;
import com.ralreza.prototype.data.proto.ArticleModel.InterestTagsRequest;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.TopicView;
import com.ralreza.prototype.ui.presenter2.DetailView;

import java.io.IOException;

public class InterestTagsPresenter implements TopicView {

    /**
     * Both requests share this code, so the view cannot tell from the message which request
     * failed.
     */
    private final int errorWhat = 1;
    private final int emptyWhat = 2;
    private final int tagsWhat = 3;
    private final HttpClient apiClient;
    private final DelayedHandler handler;

    private DetailView view;

    public InterestTagsPresenter(HttpClient apiClient, DelayedHandler handler) {
        this.apiClient = apiClient;
        this.handler = handler;
    }

    @Override
    public void attach(DetailView view) {
        this.view = view;
        handler.bind(this);
    }

    @Override
    public void fetchInterestTags() {
        apiClient.post("article/getInterestTags", (byte[]) null, new TagsCallback());
    }

    @Override
    public void submitInterestTags(InterestTagsRequest request) {
        apiClient.post("article/submitInterestTags", request.toByteArray(), new SubmitTagsCallback());
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null) {
            return;
        }
        switch (msg.what) {
        // A successful submit is reported through onStart.
        case emptyWhat:
            view.onStart();
            break;
        case tagsWhat:
            view.onInterestTagsLoaded((InterestTagsResponse) msg.obj);
            break;
        case errorWhat:
            view.onFailed((Exception) msg.obj);
            break;
        }
    }

    @Override
    public void detach() {
        view = null;
        this.handler.unbind();
    }

    private class TagsCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                InterestTagsResponse ite = InterestTagsResponse.parseFrom(data);
                handler.dispatch(tagsWhat, ite);
            } else {
                handler.dispatch(errorWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            // Transport errors are wrapped in ApiException, so every errorWhat message carries
            // that type.
            handler.dispatch(errorWhat, new ApiException(e));
        }
    }

    private class SubmitTagsCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                // Success carries no payload.
                handler.dispatch(emptyWhat, null);
            } else {
                handler.dispatch(errorWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.dispatch(errorWhat, new ApiException(e));
        }
    }
}
