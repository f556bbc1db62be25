/*
 * View callbacks that receive a route extra response and, for an int id, a read action response.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.RouteProto;

public interface ArticleWelfareView extends BaseView {
    void onWelfare(RouteProto.RouteExtraResponse welfare);

    void onReadArticle(int id, ArticleModel.ReadActionResponse target);
}
