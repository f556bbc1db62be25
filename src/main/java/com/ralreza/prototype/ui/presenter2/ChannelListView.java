/*
 * View callback receiving a list of ArticleEnums channels together with an Exception from the
 * request.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.List;

public interface ChannelListView extends BaseView {
    void onChannelsResult(List<ArticleModel.ArticleEnums> channels,Exception ex);
}
