/*
 * Callbacks that give a view a set of integer ids, the result of a favorite change on an article
 * with its error, and the outcome of a browse clean-up.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.Set;

public interface ArticleCollectView extends BaseView {
    void onCollectId(Set<Integer> idArray);

    void onFavoriteResult(ArticleModel.Article item,boolean isFavorite,Exception ex);

    void onCleanBrowse(Exception ex);
}
