/*
 * Sends fetch and submit requests for a task as protobuf bytes through netModel and routes each
 * result back to the view through lHandler. Each callback turns a response into a parsed message
 * or an exception and posts it under GetItem or SubmitItem. handleMessage then uses that code to
 * call onItem or onTaskResponse. handleMessage ignores messages while view is null, so attach must
 * set a view for results to be delivered.
 */
package com.ralreza.prototype.readdetail

import android.os.Message
import com.ralreza.library.core.DelayedHandler as YHandler
import com.ralreza.prototype.data.proto.ReadTaskProto
import com.ralreza.prototype.error.ApiException
import com.ralreza.prototype.network.ByteCallback as NetCallback
import com.ralreza.prototype.network.HttpClient as NetModel

class ReadDetailPresenter(
        val netModel: NetModel,
        val lHandler: YHandler
) : ReadDetailContact.Presenter {

    companion object {
        private const val TAG : String = "ReadDetailPresenter"
        /**
         * These codes tag each posted result so that handleMessage can tell a fetched task from a
         * submit response.
         */
        private const val GetItem = 1
        private const val SubmitItem = 2
    }

    var view: ReadDetailContact.View? = null

    override fun attach(view: ReadDetailContact.View) {
        this.view = view
        lHandler.register(this)
    }

    override fun detach() {
        lHandler.unregister()
    }

    override fun getTask(id: Int) {
        val builder = ReadTaskProto.GetTaskRequest.newBuilder().setId(id).build()
        netModel.post("reading/getTask", builder.toByteArray(), GetItemCallback())
    }

    override fun submit(id: Int) {
        val builder = ReadTaskProto.SubmitTaskRequest.newBuilder().setId(id).build()
        netModel.post("reading/submit", builder.toByteArray(), SubmitItemCallback())
    }

    override fun handleMessage(msg: Message) {
        // Returns without calling anything when no view is attached.
        val view = view ?: return
        when (msg.what) {
            // A msg.obj of any other type is ignored, and the view gets no call.
            GetItem -> msg.obj.let {
                if (it is Exception) view.onItem(null, it)
                else if (it is ReadTaskProto.ReadingTask) view.onItem(it, null)
            }
            SubmitItem -> msg.obj.let {
                if (it is Exception) view.onTaskResponse(null, it)
                else if (it is ReadTaskProto.SubmitTaskResponse) view.onTaskResponse(it, null)
            }
        }
    }

    inner class GetItemCallback : NetCallback {

        /**
         * Any code other than 1, for example 0 with a server message, becomes an ApiException and
         * goes through onFailure. Network errors and API errors therefore reach the view the same
         * way.
         */
        override fun onSuccess(code: Int, msg: String?, data: ByteArray?, cacheKey: String?) {
            // code 1 marks a successful response
            if (code == 1) {
                val item = ReadTaskProto.ReadingTask.parseFrom(data)
                lHandler.send(GetItem, item)
            } else onFailure(ApiException(code, msg))
        }

        override fun onFailure(e: Exception) {
            // Posting the exception under GetItem makes the view receive onItem(null, e).
            lHandler.send(GetItem, e)
        }
    }

    inner class SubmitItemCallback : NetCallback {

        /**
         * Uses the same scheme as GetItemCallback, but results reach the view through
         * onTaskResponse.
         */
        override fun onSuccess(code: Int, msg: String?, data: ByteArray?, cacheKey: String?) {
            // code 1 marks a successful response
            if (code == 1) {
                val response = ReadTaskProto.SubmitTaskResponse.parseFrom(data)
                lHandler.send(SubmitItem, response)
            } else onFailure(ApiException(code, msg))
        }

        override fun onFailure(e: Exception) {
            // An exception posted under SubmitItem ends in onTaskResponse(null, e).
            lHandler.send(SubmitItem, e)
        }
    }
}
