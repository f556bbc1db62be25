package com.ralreza.update

import android.content.Context
import android.util.Base64
import com.ralreza.library.util.Md5Utils
import okhttp3.MediaType
import okhttp3.RequestBody

class ParamsUtils(private val context: Context) {

    // The request is encrypted with the key, then Base64-encoded
    fun buildBody(key: IntArray, data: ByteArray): RequestBody {
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the receiving
        // side must accept line breaks.
        val body = Base64.encode(Md5Utils.encrypt(key, data), Base64.DEFAULT)
        return RequestBody.create(MediaType.parse("application/octet-stream"), body)
    }

    /**
     * versionCode is deprecated on newer API levels in favour of a long code.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
