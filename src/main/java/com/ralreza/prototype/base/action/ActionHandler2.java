package com.ralreza.prototype.base.action;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 处理一种服务端下发的动作参数
 */
public interface ActionHandler2<T> {
    void handle(@NonNull Activity activity, @NonNull T params);
}
