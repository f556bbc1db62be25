package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

public interface DetailView extends BaseView {
    void onStart();

    void onLoaded(ArticleModel.InterestTag.InterestTagsResponse body);

    void onFailed(Exception ex);
}
