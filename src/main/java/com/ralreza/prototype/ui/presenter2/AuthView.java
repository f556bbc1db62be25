/*
 * View contract for authorization results: callbacks carrying codes, messages, results and
 * Exceptions, plus a method the view implements to return package extra info.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleData;

public interface AuthView extends BaseView {
    void onBindingCallback(int code, String message, Exception exception);

    void onExtraAuthResult(Exception ex);

    void onBeAuthResponse(Exception ex, ArticleData.AuthResult authResult);

    String getPackageExtraInfo();
}
