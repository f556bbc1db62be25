/*
 * Posts article comments and comment likes to the server as protobuf bytes and passes each outcome
 * to an attached CommentView. The network callbacks never touch the view directly. They hand
 * results to the dispatcher, which routes them back into handleMessage once attachView has
 * registered this object. Results that arrive after detach are dropped, because the view is then
 * null.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.PaymentView;
import com.ralreza.prototype.ui.presenter2.CommentView;
import com.ralreza.prototype.data.proto.CommentModel.CommentRequest;
import com.ralreza.prototype.data.proto.CommentModel.CommentResponse;
import com.ralreza.prototype.data.proto.CommentModel.LaudCommentRequest;

import java.io.IOException;

public class ArticleCommentCtrlerImpl implements PaymentView {
    private final HttpClient apiClient;
    private final DelayedHandler dispatcher;

    private CommentView view;
    private final int msgComment = 2;
    private final int msgLaud = 3;

    public ArticleCommentCtrlerImpl(HttpClient apiClient, DelayedHandler dispatcher) {
        this.apiClient = apiClient;
        this.dispatcher = dispatcher;
    }

    @Override
    public void attachView(CommentView view) {
        this.view = view;
        // Registers this object as the dispatcher's callback so that messages sent from the
        // network callbacks reach handleMessage.
        dispatcher.setCallback(this);
    }

    @Override
    public void postComment(int cid, int aid, String content) {
        CommentRequest.Builder builder = CommentRequest.newBuilder();
        // A non-zero cid makes this a reply to that comment and leaves aid unset. With cid 0 the
        // comment targets article aid: for example, cid 0 and aid 42 sends only aid 42 and the
        // content.
        if (cid != 0) {
            builder.setCid(cid);
        } else {
            builder.setAid(aid);
        }
        builder.setContent(content);
        apiClient.post("article/comment", builder.build().toByteArray(), new CommentCallback());
    }

    @Override
    public void laudComment(int cid, boolean laud) {
        LaudCommentRequest.Builder builder = LaudCommentRequest.newBuilder();
        builder.setCid(cid);
        builder.setLaud(laud);
        apiClient.post("article/laudComment", builder.build().toByteArray(), new LaudCallback());
    }

    @Override
    public void handleMessage(Message message) {
        // Messages delivered before attachView or after detach are discarded here.
        if (view == null) {
            return;
        }
        switch (message.what) {
            case msgComment:
                // A comment message carries either the parsed response or an exception, so the
                // view gets exactly one non-null argument.
                if (message.obj instanceof Exception) {
                    view.onCommentResult(null, (Exception) message.obj);
                } else {
                    view.onCommentResult((CommentResponse) message.obj, null);
                }
                break;
            case msgLaud:
                // arg1 holds the server code, or -1 for a network failure, and obj holds the
                // server message or the fixed network-error text.
                view.onLaudCommentResult(message.arg1, (String) message.obj);
            default:
                break;
        }
    }

    @Override
    public void detach() {
        dispatcher.removeCallback();
        view = null;
    }

    private class CommentCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            // Code 1 means success. Any other code becomes an ApiException carrying the server
            // message. A parse failure throws IOException out of this callback.
            if (code == 1) {
                dispatcher.sendMessage(msgComment, CommentResponse.parseFrom(data));
            } else {
                dispatcher.sendMessage(msgComment, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendMessage(msgComment, e);
        }
    }

    private class LaudCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            dispatcher.sendMessageWithArgs(msgLaud, code, 0, msg);
        }

        @Override
        public void onFailure(Exception e) {
            // Network failures are reported with code -1 so the view can tell them apart from
            // server codes.
            dispatcher.sendMessageWithArgs(msgLaud, -1, 0, "网络异常");
        }
    }
}
