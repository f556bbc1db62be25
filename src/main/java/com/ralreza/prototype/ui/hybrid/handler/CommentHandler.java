/*
 * Opens the native comment input for a web page and later reports the posted comment back to JS.
 * handler reads "aid", "cid" and an optional "user" being replied to. It stores the reply user
 * together with the JS callback in a CommentObject and hands that object to the fragment. Calling
 * completed on the object later serializes the comment and its publisher to JSON and invokes the
 * stored callback.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.data.proto.CommentModel.CommentResponse;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理js中的评论，评论完成后回调给js
 */
public class CommentHandler extends BridgeHandler {

    private final HybridFragmentX fragmentX;

    public CommentHandler(HybridFragmentX fragmentX) {
        this.fragmentX = fragmentX;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        // optInt yields 0 when "aid" or "cid" is missing or not numeric, so both default to 0
        // instead of throwing.
        int aid = json.optInt("aid");
        int cid = json.optInt("cid");

        final CommentObject object = new CommentObject();
        object.function = function;

        // A "user" object marks a reply. Its "uid" and "nickname" are required: getInt and
        // getString throw if either is absent, which aborts the call before the comment layout
        // opens.
        if (json.has("user")) {
            JSONObject userObj = json.getJSONObject("user");
            UserMessages.UserInfo.Builder builder = UserMessages.UserInfo.newBuilder();
            builder.setUid(userObj.getInt("uid"));
            builder.setNickname(userObj.getString("nickname"));
            object.replyUser = builder.build();
        }

        fragmentX.showCommentLayout(object, cid, aid);
    }

    /**
     * Holds the state for one request: the JS callback and, for replies, the user being replied
     * to.
     */
    public class CommentObject {
        public UserMessages.UserInfo replyUser;
        public JsCallback function;

        /**
         * Builds {"comment": {...}} from the comment fields, an optional "replyTo" and the
         * "publisher", whose avatar goes under "avatarURL". The resulting string is then sent to
         * JS.
         */
        public void completed(CommentResponse comment, UserMessages.UserInfo publisher) {
            JSONObject json = new JSONObject();
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("id", comment.getId());
                jsonObj.put("content", comment.getContent());
                jsonObj.put("laudCount", comment.getLaudCount());
                jsonObj.put("replyCount", comment.getReplyCount());
                jsonObj.put("publishTime", comment.getPublishTime());
                jsonObj.put("publishTime", comment.getPublishTime());
                jsonObj.put("didLaud", comment.getDidLaud());
                if (replyUser != null) {
                    JSONObject reply = new JSONObject();
                    reply.put("uid", replyUser.getUid());
                    reply.put("nickname", replyUser.getNickname());
                    jsonObj.put("replyTo", reply);
                }

                JSONObject userObj = new JSONObject();
                userObj.put("uid", publisher.getUid());
                userObj.put("nickname", publisher.getNickname());
                userObj.put("avatarURL", publisher.getAvatar());
                jsonObj.put("publisher", userObj);

                json.put("comment", jsonObj);
                function.invoke(json.toString());
                // Clearing replyUser means a later completed call on the same object produces no
                // "replyTo". If a JSONException occurs, the callback is skipped and replyUser
                // keeps its value.
                replyUser = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
