/*
 * View callbacks for an article result with its error, and for a read action response tied to an
 * int id.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

public interface ArticleReadView extends BaseView {
    void onSuccess(ArticleModel.Article article,Exception ex);

    void onReadArticle(int id, ArticleModel.ReadActionResponse target);
}
