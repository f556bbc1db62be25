/*
 * Fetches reading items over HTTP and passes results to the attached view through a handler, so
 * network callbacks never touch the view directly. getItems posts the request. GetItemsCallback
 * parses code 1 into an item list and wraps any other code in an ApiException, and both outcomes
 * are sent under the same message code. handleMessage then hands the list or the exception to the
 * view. attach must be called first, because messages that arrive while no view is set are
 * dropped.
 */
package com.ralreza.prototype.readtask

import android.os.Message
import com.ralreza.library.core.DelayedHandler as YHandler
import com.ralreza.prototype.data.proto.ReadTaskProto
import com.ralreza.prototype.error.ApiException
import com.ralreza.prototype.network.ByteCallback as NetCallback
import com.ralreza.prototype.network.HttpClient as NetModel

class ReadTaskPresenter(val netModel: NetModel, val lHandler: YHandler) : ReadTaskContact.Presenter {

    companion object {
        private const val GetItems = 1
    }

    private var view: ReadTaskContact.View? = null

    override fun attach(view: ReadTaskContact.View) {
        this.view = view
        lHandler.setCallback(this)
    }

    override fun detach() {
        lHandler.clearListener()
    }

    override fun getItems() {
        netModel.post("reading/getItems", null, GetItemsCallback())
    }

    // Results arrive via the handler as either an Exception or the item list
    override fun handleMessage(msg: Message) {
        if (view == null) {
            return
        }
        when (msg.what) {
            GetItems -> {
                // Both outcomes share one message code, so the payload's type decides whether this
                // is a failure or a success.
                if (msg.obj is Exception) {
                    view?.onItems(null, msg.obj as Exception)
                } else if (msg.obj is List<*>) {
                    view?.onItems(msg.obj as List<ReadTaskProto.ReadingItem>, null)
                }
            }
        }
    }

    inner class GetItemsCallback : NetCallback {
        override fun onSuccess(code: Int, msg: String?, data: ByteArray?, cacheKey: String?) {
            if (code == 1) {
                val readingItemList = ReadTaskProto.ReadingItem.ReadingItemList.parseFrom(data)
                lHandler.send(GetItems, readingItemList.itemsList)
            } else {
                onFailure(ApiException(code, msg))
            }
        }

        override fun onFailure(e: Exception) {
            lHandler.send(GetItems, e)
        }

    }
}
