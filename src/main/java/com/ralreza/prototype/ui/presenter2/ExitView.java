package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ExitProto;

public interface ExitView {
    void onExit(ExitProto.ExitResult result);
}
