/*
 * Contract for fetching and submitting interest tags through an InterestTagsRequest and for
 * attaching a DetailView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.DetailView;

public interface TopicView extends BaseView {

  void submitInterestTags(ArticleModel.InterestTagsRequest request);

  void attach(DetailView detailView);

  void fetchInterestTags();
}
