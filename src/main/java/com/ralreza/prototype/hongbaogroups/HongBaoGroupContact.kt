/*
 * Pairs the group screen's view callbacks with the presenter requests that trigger them.
 */
package com.ralreza.prototype.hongbaogroups

import com.ralreza.prototype.BasePresenter
import com.ralreza.prototype.BaseView
import com.ralreza.prototype.data.proto.HongBaoProto.HongBaoGroup

interface HongBaoGroupContact {

    interface View : BaseView<Presenter> {

        /**
         * The presenter passes either a list or an exception here, never both.
         */
        fun onGroupList(groups: List<HongBaoGroup>?, exception: Exception?)

        fun onQueryRight(group: HongBaoGroup?, exception: Exception?)
    }

    interface Presenter : BasePresenter<View> {

        fun getGroupList()

        fun queryRight(group: HongBaoGroup)
    }
}
