package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.DetailView;

public interface TopicView extends BaseView {

  void showTopic(ArticleModel.InterestTagsRequest topic);

  void bindView(DetailView detailView);

  void load();
}
