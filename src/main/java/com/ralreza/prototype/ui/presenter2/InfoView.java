/*
 * View callbacks for three separate loads, each receiving its own proto result type plus an
 * Exception, and a standalone onError that takes only an Exception.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.FirstCash;
import com.ralreza.prototype.data.proto.MineProtos;
import com.ralreza.prototype.data.proto.UserMessages;

public interface InfoView extends BaseView {
    void onError(Exception ex);

    void onWelfareLoaded(UserMessages.UserInfo info,Exception ex);

    void onInfoLoaded(FirstCash.ActInfo info,Exception ex);

    void onDetailLoaded(MineProtos.HomeData info,Exception ex);
}
