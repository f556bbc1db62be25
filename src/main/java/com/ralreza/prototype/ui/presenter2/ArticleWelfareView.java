package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.RouteProto;

public interface ArticleWelfareView extends BaseView {
    void onWelfare(RouteProto.Welfare welfare);

    void onReadArticle(int id, ArticleModel.ArticleItem target);
}
