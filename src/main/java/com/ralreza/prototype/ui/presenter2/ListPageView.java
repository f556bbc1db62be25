package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.CashProto;

import java.util.List;

public interface ListPageView extends BaseView{
    void onLoaded(List<CashProto.Record> tags, Exception ex);

    void onMoreLoaded(List<CashProto.Record> tags, Exception ex);
}
