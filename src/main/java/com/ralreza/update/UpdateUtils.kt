/*
 * Checks a server for a newer app version and acts on the answer. check sends an encrypted
 * protobuf request through OkHttp. CheckCallback decodes the Base64 reply, decrypts it and parses
 * it on OkHttp's thread, then posts a Message to the handler. Message shows a toast, launches
 * another package or starts the installer. The calling field blocks overlapping checks and is
 * cleared once a result or error is handled.
 */
package com.ralreza.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import com.ralreza.library.util.Md5Utils
import com.ralreza.library.util.ToastUtils
import com.ralreza.update.proto.ResponseProto
import com.ralreza.update.proto.UpdateProto
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class UpdateUtils(private val context: Context) {
    // Placeholder key; the real key is supplied at build time
    private val secretKey = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    private var calling: Call? = null
    /**
     * Handler() binds to the looper of the thread that constructs this object, so Message.run
     * executes there; construct it on a thread that has a looper.
     */
    private val handler: Handler = Handler()
    /**
     * Set only by a successful reply; after a failure it keeps its previous value.
     */
    var hasNewVersion = false
    /**
     * Weak so an in-flight request does not keep the activity alive; if the activity has been
     * collected, the install step is skipped.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private val paramsUtils = ParamsUtils(context)

    fun check(activity: AppCompatActivity, url: String, key: String, uid: Int, silence: Boolean) {
        // While a request is in flight, later calls do nothing until calling is cleared.
        if (calling != null) return

        activityRef = WeakReference(activity)

        val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()

        val request = UpdateProto.UpdateRequest.newBuilder()
                .setKey(key)
                .setUid(uid)
                .setType(0)
                .build()

        val body = paramsUtils.buildBody(secretKey, request.toByteArray())
        calling = client.newCall(
                Request.Builder()
                        .url(url)
                        .method("POST", body)
                        .build()
        )

        calling?.enqueue(CheckCallback(silence))
    }

    /**
     * When silence is true, only a newer version is posted, while failures are still posted.
     */
    inner class CheckCallback(private val silence: Boolean) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            onFailure(e)
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                // A status other than 200, a missing body and an empty body all become IOException
                // and take the same failure path as network errors.
                if (response.code() != 200) throw IOException()
                val body = response.body() ?: throw IOException()
                val base64Data = body.bytes()

                if (base64Data.isEmpty()) throw IOException()

                // onSuccess throws on Base64, decryption or parse errors and on a server error
                // code; the catch sends all of these to onFailure.
                onSuccess(base64Data)
            } catch (e: Exception) {
                onFailure(e)
            }
        }

        private fun onSuccess(base64Data: ByteArray) {
            val rawData = Base64.decode(base64Data, Base64.DEFAULT)
            val decryptData = Md5Utils.decrypt(secretKey, rawData)
            val params = ResponseProto.Response.parseFrom(decryptData)
            // Any code other than 1 is treated as a server error, and its message is later shown
            // to the user unchanged.
            if (params.code != 1) {
                throw UpdateException(params.message)
            }

            val updateInfo = UpdateProto.UpdateInfo.parseFrom(params.data)
            // For example, a server versionCode of 12 against an installed 11 gives true; equal
            // codes give false.
            hasNewVersion = updateInfo.versionCode > paramsUtils.getVersionCode()
            if (silence) {
                if (hasNewVersion) handler.post(Message(updateInfo, null))
            } else {
                handler.post(Message(updateInfo, null))
            }
            calling = null
        }

        private fun onFailure(e: Exception) {
            handler.post(Message(null, e))
            calling = null
        }
    }

    inner class Message(private val updateInfo: UpdateProto.UpdateInfo?, private val exception: Exception?) : Runnable {
        override fun run() {
            if (updateInfo != null) {
                // A forced update opens the named package's launch activity and finishes the host
                // activity; if that package has no launch intent, control falls through to the
                // normal version comparison.
                if (updateInfo.force) {
                    val packageManager = context.packageManager
                    val intent = packageManager.getLaunchIntentForPackage(updateInfo.packageName)
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        if (context is Activity) {
                            context.finish()
                        }
                        return
                    }
                }

                if (updateInfo.versionCode > paramsUtils.getVersionCode()) {
                    val activity = activityRef?.get()
                    if (activity != null) {
                        UpdateInstaller.apkInstaller.install(activity, updateInfo)
                    }
                } else {
                    ToastUtils.showToast(context, "已是最新版本")
                }
            } else {
                // An UpdateException shows the server's message; any other exception shows a fixed
                // network-error toast.
                if (exception is UpdateException) {
                    ToastUtils.showToastError(context, exception.localizedMessage)
                } else if (exception != null) {
                    ToastUtils.showToastError(context, "网络异常，请稍后再试")
                }
            }
            calling = null
        }
    }
}
