/*
 * View callbacks for a first page and a further page of cash record responses, each with an
 * Exception.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.CashModel;

import java.util.List;

public interface ListPageView extends BaseView{
    void onLoaded(List<CashModel.CashRecordsResponse> tags, Exception ex);

    void onMoreLoaded(List<CashModel.CashRecordsResponse> tags, Exception ex);
}
