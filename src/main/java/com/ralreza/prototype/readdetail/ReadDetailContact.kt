/*
 * Defines the view and presenter pair for the reading detail screen: the presenter fetches or
 * submits a task by id.
 */
package com.ralreza.prototype.readdetail

import com.ralreza.prototype.BasePresenter
import com.ralreza.prototype.BaseView
import com.ralreza.prototype.data.proto.ReadTaskProto

interface ReadDetailContact {

    interface View : BaseView<Presenter> {
        /**
         * In calls from ReadDetailPresenter, exactly one of the two arguments is non-null.
         */
        fun onItem(item: ReadTaskProto.ReadingTask?, exception: Exception?)
        fun onTaskResponse(response: ReadTaskProto.SubmitTaskResponse?, exception: Exception?)
    }

    interface Presenter : BasePresenter<View> {
        fun getTask(id: Int)
        fun submit(id: Int)
    }
}
