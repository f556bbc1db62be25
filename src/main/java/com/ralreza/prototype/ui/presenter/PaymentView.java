/*
 * Contract for posting and lauding comments by integer ids, attaching the presenter2 CommentView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.CommentView;

public interface PaymentView extends BaseView {

  void postComment(int cid, int aid, String content);

  void laudComment(int cid, boolean laud);

  void attachView(CommentView commentView);
}
