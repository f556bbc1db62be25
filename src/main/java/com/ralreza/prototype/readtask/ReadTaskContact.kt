/*
 * Defines the read-task view and presenter contract: the presenter's getItems request is answered
 * through View.onItems, with either items or an exception.
 */
package com.ralreza.prototype.readtask

import com.ralreza.prototype.BasePresenter
import com.ralreza.prototype.BaseView
import com.ralreza.prototype.data.proto.ReadTaskProto

interface ReadTaskContact {

    interface View : BaseView<ReadTaskContact.Presenter> {
        fun onItems(items: List<ReadTaskProto.ReadingItem>?, exception: Exception?)
    }

    interface Presenter : BasePresenter<ReadTaskContact.View> {
        fun getItems()
    }
}
