package com.ralreza.prototype.network

/** Answers each post at once with code 1 and the bytes kept for its path; records the paths. */
class AnsweringHttpClient(private val answers: Map<String, ByteArray>) : HttpClient {

    /**
     * Paths in call order; get, postWithKey and postWithHeaders also land here through post.
     */
    val paths = ArrayList<String>()

    override fun post(url: String, body: ByteArray?, callback: ByteCallback): Cancelable? {
        paths.add(url)
        // The callback runs before post returns. A path with no kept answer gets null bytes.
        callback.onSuccess(1, "", answers[url], null)
        // Nothing is left pending, so there is nothing to cancel.
        return null
    }

    override fun postWithHeaders(url: String, body: ByteArray?, httpHeaders: Map<String, String>?, callback: ByteCallback) = post(url, body, callback)

    override fun get(url: String, httpHeaders: Map<String, String>?, callback: ByteCallback) = post(url, null, callback)

    override fun postWithKey(api: String, jsonData: String?, body: ByteArray?, callback: ByteCallback) = post(api, body, callback)

    override fun setDebugEnabled(enabled: Boolean) {}

    override fun setPushEnabled(enabled: Boolean) {}
}
