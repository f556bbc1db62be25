/*
 * View callbacks for a comment response with its error, and for a laud action on a comment id.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.CommentModel;

public interface CommentView extends BaseView {
    void onCommentResult(CommentModel.CommentResponse response, Exception ex);

    void onLaudCommentResult(int action, String commentId);
}
