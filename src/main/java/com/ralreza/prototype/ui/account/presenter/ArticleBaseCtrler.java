package com.ralreza.prototype.ui.account.presenter;

import com.ralreza.prototype.ui.presenter.OAuthView;

//  文章基类
public abstract class ArticleBaseCtrler implements OAuthView {

}
