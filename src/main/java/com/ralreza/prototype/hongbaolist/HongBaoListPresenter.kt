/*
 * Sends three protobuf requests through the injected HTTP client and hands their results to an
 * attached view through a handler. Each public call builds a request, posts it, and keeps the
 * returned Cancelable as an in-flight guard. Each inner callback parses the reply, or wraps a
 * non-success code in ApiException, and posts it to the handler under a message code.
 * handleMessage, set as the handler's listener in attach, passes each result to the view and
 * clears the matching guard. detach clears the view and listener and cancels the list and qiang
 * requests.
 */
package com.ralreza.prototype.hongbaolist

import android.os.Message
import com.ralreza.library.core.DelayedHandler as YHandler
import com.ralreza.library.util.Logger
import com.ralreza.prototype.data.proto.HongBaoProto
import com.ralreza.prototype.error.ApiException
import com.ralreza.prototype.network.Cancelable
import com.ralreza.prototype.network.ByteCallback as NetCallback
import com.ralreza.prototype.network.HttpClient as NetModel

class HongBaoListPresenter(private val netModel: NetModel, private val lHandler: YHandler) : HongBaoListContact.Presenter {
    private var view: HongBaoListContact.View? = null

    /**
     * Each Cancelable is non-null while its request is in flight, and the public call returns -1
     * without sending while it is set; only the matching branch of handleMessage resets it to
     * null.
     */
    private var getListCancelable: Cancelable? = null
    private var qiangHongBaoCancelable: Cancelable? = null
    private var getLeastCancelable: Cancelable? = null

    /**
     * Paging cursor sent with each list request. It is reset to 0 on refresh and replaced by the
     * pageFlag of every successful list reply, so a non-refresh call continues from the last page
     * received.
     */
    private var pageFlag: Long = 0

    override fun attach(view: HongBaoListContact.View) {
        this.view = view
        lHandler.setListener(this)
    }

    override fun detach() {
        this.view = null
        lHandler.clearListener()
        getListCancelable?.cancel()
        qiangHongBaoCancelable?.cancel()
    }

    override fun getList(groupId: Int, refresh: Boolean): Int {
        if (getListCancelable != null) {
            return -1
        }
        // The reset must happen before the request is built, because the builder reads pageFlag
        // immediately.
        if (refresh) {
            pageFlag = 0
        }
        val request = HongBaoProto.GetHongBaoListRequest.newBuilder().setGroupId(groupId).setPageFlag(pageFlag).build()
        getListCancelable = netModel.post("hongBao/getHongBaoList", request.toByteArray(), GetHongBaoListCallback(refresh))
        return 0
    }

    override fun qiang(hongbaoId: Int): Int {
        if (qiangHongBaoCancelable != null) {
            return -1
        }
        val request = HongBaoProto.QiangHongBaoRequest.newBuilder().setHongbaoId(hongbaoId).build()
        qiangHongBaoCancelable = netModel.post("hongBao/qiang", request.toByteArray(), QiangHongBaoCallback())
        return 0
    }

    override fun getLeast(groupId: Int, leastId: Int): Int {
        if (getLeastCancelable != null) {
            return -1
        }
        val request = HongBaoProto.GetLeastHongBaoRequest.newBuilder().setGroupId(groupId).setLeastId(leastId).build()
        getLeastCancelable = netModel.post("hongBao/getLatest", request.toByteArray(), GetLeastHongBaoCallback())
        return 0
    }

    /**
     * Results arrive here through the handler, not from the callbacks directly. If no view is
     * attached, the message is dropped.
     */
    override fun handleMessage(msg: Message) {
        val view = this.view
        if (view == null) {
            return
        }
        when (msg.what) {
            GetList -> {
                // obj is either the Exception posted by onFailure or the parsed list from
                // onSuccess.
                if (msg.obj is Exception) {
                    view.onGetLList(false, null, msg.obj as Exception)
                } else {
                    val r = msg.obj as HongBaoProto.HongBao.List
                    // The cursor is only advanced on success, so a failed page can be requested
                    // again with the same pageFlag.
                    pageFlag = r.pageFlag
                    Logger.d(TAG, "page flag: $pageFlag")
                    // arg1 carries the refresh flag (1 = refresh)
                    view.onGetLList(msg.arg1 == 0, r.hongBaoList, null)
                }
                getListCancelable = null
            }
            Qiang -> {
                if (msg.obj is Exception) {
                    view.onQiangResult(null, msg.obj as Exception)
                } else {
                    view.onQiangResult(msg.obj as HongBaoProto.QiangHongBaoResponse, null)
                }
                qiangHongBaoCancelable = null
            }
            GetLeastHongBao -> {
                if (msg.obj is Exception) {
                    view.onGetLeastHongBao(null, msg.obj as Exception)
                } else if (msg.obj is HongBaoProto.HongBao) {
                    view.onGetLeastHongBao(msg.obj as HongBaoProto.HongBao, null)
                } else {
                    view.onGetLeastHongBao(null, null)
                }
                getLeastCancelable = null
            }
        }
    }

    private inner class GetHongBaoListCallback(val refresh: Boolean) : NetCallback {

        override fun onSuccess(code: Int, msg: String?, data: ByteArray?, cacheKey: String?) {
            // Only code 1 counts as success here. Any other code is turned into an ApiException
            // and routed through onFailure, so every outcome reaches handleMessage under the same
            // message code.
            if (code == 1) {
                // The refresh flag travels in arg1 as 1 or 0, because a Message cannot carry the
                // callback's Boolean directly.
                lHandler.sendWithArgs(GetList, if (refresh) 1 else 0, 0, HongBaoProto.HongBao.List.parseFrom(data))
            } else {
                onFailure(ApiException(code, msg))
            }
        }

        override fun onFailure(e: Exception?) {
            lHandler.sendObject(GetList, e)
        }
    }

    private inner class QiangHongBaoCallback : NetCallback {

        override fun onSuccess(code: Int, msg: String?, data: ByteArray?, cacheKey: String?) {
            // codes 0 and -101 still carry a response body
            if (code == 1 || code == -101 || code == 0) {
                // The server's code and msg are copied into the parsed response, so the view can
                // tell the three accepted codes apart.
                val resp = HongBaoProto.QiangHongBaoResponse.parseFrom(data).toBuilder().setCode(code).setMessage(msg).build()
                lHandler.sendObject(Qiang, resp)
            } else {
                onFailure(ApiException(code, msg))
            }
        }

        override fun onFailure(e: Exception?) {
            lHandler.sendObject(Qiang, e)
        }
    }

    private inner class GetLeastHongBaoCallback : NetCallback {

        override fun onSuccess(code: Int, msg: String?, data: ByteArray?, cacheKey: String?) {
            if (code == 1) {
                // An empty success body sends null instead of parsing, which handleMessage reports
                // as neither an item nor an error.
                if (data == null || data.size == 0) {
                    lHandler.sendObject(GetLeastHongBao, null)
                } else {
                    lHandler.sendObject(GetLeastHongBao, HongBaoProto.HongBao.parseFrom(data))
                }
            } else {
                onFailure(ApiException(code, msg))
            }
        }

        override fun onFailure(e: Exception?) {
            lHandler.sendObject(GetLeastHongBao, e)
        }
    }

    companion object {
        private const val TAG = "HongBaoListPresenter"

        /**
         * These codes are shared by the callbacks and handleMessage, and must stay distinct for
         * dispatch to work.
         */
        private const val GetList = 1
        private const val Qiang = 2
        private const val GetLeastHongBao = 3
    }

}
