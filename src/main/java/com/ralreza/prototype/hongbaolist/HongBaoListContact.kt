/*
 * Pairs each presenter request with a view callback: getList with onGetLList, getLeast with
 * onGetLeastHongBao, and qiang with onQiangResult. Each callback takes a nullable result and a
 * nullable exception, so a failure is reported through the same method as a success.
 */
package com.ralreza.prototype.hongbaolist

import com.ralreza.prototype.BasePresenter
import com.ralreza.prototype.BaseView
import com.ralreza.prototype.data.proto.HongBaoProto

interface HongBaoListContact {

    interface Presenter : BasePresenter<View> {
        fun getList(groupId: Int, refresh: Boolean): Int

        fun getLeast(groupId: Int, leastId: Int): Int

        fun qiang(hongbaoId: Int): Int
    }

    interface View : BaseView<Presenter> {

        fun onGetLList(append: Boolean, hongBaoList: List<HongBaoProto.HongBao>?, exception: Exception?)

        fun onGetLeastHongBao(hongbao: HongBaoProto.HongBao?, exception: Exception?)

        fun onQiangResult(response: HongBaoProto.QiangHongBaoResponse?, exception: Exception?)
    }
}
