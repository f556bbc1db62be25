/*
 * View callbacks that mark the start of a load, deliver an interest tags response, or report a
 * failure.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

public interface DetailView extends BaseView {
    void onStart();

    void onInterestTagsLoaded(ArticleModel.InterestTag.InterestTagsResponse body);

    void onFailed(Exception ex);
}
