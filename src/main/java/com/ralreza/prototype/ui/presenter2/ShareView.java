/*
 * View callbacks that deliver a share target or a share bar result, each with an Exception.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.AppDataModel;

public interface ShareView extends BaseView {
    void onShare(AppDataModel.ShareTarget target, Exception ex);

    void onOpenShareBar(AppDataModel.ShareBarResult result, Exception ex);
}
