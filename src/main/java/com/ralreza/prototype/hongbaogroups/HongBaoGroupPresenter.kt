/*
 * Runs the two network calls behind the group screen and delivers their results to an attached
 * view. Each request posts to the HttpClient with a callback. The callback parses the reply and
 * sends it, tagged with a message id, through the DelayedHandler. The handler's listener,
 * handleMessage, then calls the view. A non-null Cancelable marks a call as in flight, and it is
 * cleared only once its reply is handled.
 */
package com.ralreza.prototype.hongbaogroups

import android.os.Message
import com.ralreza.library.core.DelayedHandler as YHandler
import com.ralreza.prototype.data.proto.HongBaoProto.HongBaoGroup
import com.ralreza.prototype.data.proto.HongBaoProto.QiangHongBaoResponse
import com.ralreza.prototype.data.proto.HongBaoProto.QiangWenHaoRequest
import com.ralreza.prototype.error.ApiException
import com.ralreza.prototype.network.Cancelable
import com.ralreza.prototype.network.ByteCallback as NetCallback
import com.ralreza.prototype.network.HttpClient as NetModel

class HongBaoGroupPresenter(private val netModel: NetModel,
                            private val lHandler: YHandler) : HongBaoGroupContact.Presenter {


    private var view: HongBaoGroupContact.View? = null
    /**
     * Non-null while a group-list request is pending; set in getGroupList and reset only in
     * handleMessage.
     */
    private var getGroupCancelable: Cancelable? = null
    private var queryRightCancelable: Cancelable? = null

    override fun getGroupList() {
        // A second call while one is pending is dropped, so at most one list request runs at a
        // time.
        if (null != getGroupCancelable) {
            return
        }
        getGroupCancelable = netModel.post("hongBao/getGroupList", null, GetGroupListCallback())
    }

    override fun queryRight(group: HongBaoGroup) {
        if (null != queryRightCancelable) {
            return
        }
        // Only the group id is sent; the full group stays with the callback so the reply can be
        // built from it.
        val request = QiangWenHaoRequest.newBuilder().setGroupId(group.id).build()
        queryRightCancelable = netModel.post("hongBao/qiangWenHao", request.toByteArray(), QueryRightCallback(group))
    }


    override fun attach(view: HongBaoGroupContact.View) {
        this.view = view
        // Makes this presenter the receiver of the messages the callbacks send.
        lHandler.setListener(this)
    }

    override fun detach() {
        lHandler.clearListener()
        if (null != getGroupCancelable) {
            getGroupCancelable?.cancel()
        }
        if (null != queryRightCancelable) {
            queryRightCancelable?.cancel()
        }
    }

    override fun handleMessage(msg: Message) {
        // With no view attached the message is ignored.
        val view = this.view ?: return
        when (msg.what) {
            GetGroupList -> {
                // A null obj, sent when onFailure gets a null exception, matches neither branch,
                // so the view is not called but the request is still marked finished.
                when (msg.obj) {
                    is Exception -> {
                        view.onGroupList(null, msg.obj as Exception)
                    }
                    is List<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        view.onGroupList((msg.obj as List<HongBaoGroup>), null)
                    }
                }
                // Clearing here lets the next getGroupList start a new request.
                getGroupCancelable = null
            }
            QueryRight -> {
                when (msg.obj) {
                    is Exception -> {
                        view.onQueryRight(null, msg.obj as Exception)
                    }
                    is HongBaoGroup -> {
                        view.onQueryRight((msg.obj as HongBaoGroup), null)
                    }
                }
                queryRightCancelable = null
            }
        }
    }


    inner class GetGroupListCallback : NetCallback {
        override fun onSuccess(code: Int, msg: String?, data: ByteArray?, cacheKey: String?) {
            // For this endpoint code 1 means success; any other code becomes an ApiException
            // carrying the server code and message.
            if (code == 1) {
                try {
                    val groups = mutableListOf<HongBaoGroup>()
                    val list = HongBaoGroup.HongBaoGroupList.parseFrom(data)
                    val curr = (System.currentTimeMillis() / 1000).toInt()
                    // For example, an expireTime of 1000090 with curr at 1000000 becomes 90, and
                    // an expiry already passed turns negative.
                    for (group in list.groupsList) {
                        // expireTime becomes the seconds remaining from now
                        groups.add(group.toBuilder().setExpireTime(group.expireTime - curr).build())
                    }
                    lHandler.sendMessage(GetGroupList, groups)
                } catch (e: Exception) {
                    // Malformed data is reported the same way as a network failure.
                    onFailure(e)
                }
            } else {
                onFailure(ApiException(code, msg))
            }
        }

        override fun onFailure(e: Exception?) {
            lHandler.sendMessage(GetGroupList, e)
        }
    }

    inner class QueryRightCallback(private val group: HongBaoGroup) : NetCallback {
        override fun onSuccess(code: Int, msg: String?, data: ByteArray?, cacheKey: String?) {
            // Code 0 carries a QiangHongBaoResponse that is attached to the group as its result,
            // code 1 returns the group unchanged, and any other code fails.
            when (code) {
                0 -> {
                    lHandler.sendMessage(QueryRight, group.toBuilder()
                            .setResult(QiangHongBaoResponse.parseFrom(data))
                            .build())
                }
                1 -> {
                    lHandler.sendMessage(QueryRight, group)
                }
                else -> {
                    onFailure(ApiException(code, msg))
                }
            }
        }

        override fun onFailure(e: Exception?) {
            lHandler.sendMessage(QueryRight, e)
        }
    }

    companion object {
        /**
         * These are the Message what values that route each reply to its branch in handleMessage.
         */
        private const val GetGroupList = 1
        private const val QueryRight = 2
    }
}
