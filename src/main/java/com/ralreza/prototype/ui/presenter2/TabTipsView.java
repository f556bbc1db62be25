package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ExitProto;

import java.util.Map;

public interface TabTipsView extends BaseView{
    void onTabTipsUpdated(Map<String, String> colors);

    void onExitResult(ExitProto.ExitResult result);
}
