/*
 * View callbacks receiving a list of cash record responses on success, or an Exception on a load
 * error.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.CashModel;

import java.util.List;

public interface TagListView extends BaseView{
    void onLoadError(Exception ex);

    void onTagsLoaded(List<CashModel.CashRecordsResponse> responses);
}
