/*
 * Contract for requesting and saving channel tag lists per DisplayType and for attaching a
 * ChannelListView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.ChannelListView;

import java.util.List;

public interface CommentView extends BaseView {

  void requestChannels(ArticleModel.ArticleEnums.DisplayType displayType);

  void saveChannels(ArticleModel.ArticleEnums.DisplayType displayType, List<String> tags);

  void attachView(ChannelListView listView);
}
