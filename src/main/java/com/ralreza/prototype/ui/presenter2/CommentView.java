package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.CommentProto;

public interface CommentView extends BaseView {
    void onCommentResult(CommentProto.CommentResponse response, Exception ex);

    void onLaudCommentResult(int action, String commentId);
}
