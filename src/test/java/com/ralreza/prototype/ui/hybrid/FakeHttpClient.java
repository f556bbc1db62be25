package com.ralreza.prototype.ui.hybrid;

import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the body of each post by path and answers, at once, the paths it was given an answer for
 * (code 1 "ok" with data, or a failure); other posts stay unanswered.
 */
public final class FakeHttpClient implements HttpClient {

    public final Map<String, byte[]> posted = new HashMap<>();
    private final Map<String, Object> answers = new HashMap<>();

    public void answer(String url, byte[] data) {
        answers.put(url, data);
    }

    public void fail(String url, Exception e) {
        answers.put(url, e);
    }

    @Override
    public Cancelable post(String url, byte[] body, ByteCallback callback) {
        // The body is kept even when no answer is set, so tests can check what was posted; a later
        // post to the same path replaces it.
        posted.put(url, body);
        if (!answers.containsKey(url)) {
            return null;
        }
        Object answer = answers.get(url);
        try {
            if (answer instanceof Exception) {
                callback.onFailure((Exception) answer);
            } else {
                // The answer is given on the caller's thread before post returns, so the callback
                // has already run when post comes back.
                callback.onSuccess(1, "ok", (byte[]) answer, url);
            }
        } catch (Exception e) {
            // A throwing callback fails the test here instead of being lost.
            throw new AssertionError(e);
        }
        return null;
    }

    @Override
    public Cancelable postWithHeaders(String url, byte[] body, Map<String, String> httpHeaders, ByteCallback callback) {
        return post(url, body, callback);
    }

    @Override
    public Cancelable get(String url, Map<String, String> httpHeaders, ByteCallback callback) {
        // Headers are dropped and the body is null, so posted holds null for this url.
        return post(url, null, callback);
    }

    @Override
    public Cancelable postWithKey(String api, String jsonData, byte[] body, ByteCallback callback) {
        return post(api, body, callback);
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
    }

    @Override
    public void setPushEnabled(boolean enabled) {
    }
}
