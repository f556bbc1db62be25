/*
 * Sends keyed network requests and posts each outcome as an event to a single bound target.
 * Subclasses call sendRequest, which drops a request if one with the same code is still pending.
 * Later, a RequestCallback reports through deliverResult, which wraps the value in a Result,
 * clears the pending entry, and posts the event on a private event bus. bind must come before any
 * delivery; otherwise postEvent throws.
 */
package com.ralreza.prototype.request;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.network.Result;

public abstract class RequestBinder {
    private EventBusHelper subscriber;
    private Object target;

    private final HttpClient client;
    /**
     * Maps a request code to its in-flight request. A present entry means the code is busy until a
     * result is delivered for it.
     */
    private final SparseArray<Cancelable> pendingCallbacks;

    RequestBinder(HttpClient client) {
        this.client = client;
        this.pendingCallbacks = new SparseArray<>();
    }

    /**
     * If the code is busy, the request is dropped silently: callback is never invoked and nothing
     * is delivered.
     */
    public void sendRequest(int requestCode, String service, byte[] data, ByteCallback callback) {
        if (isIdle(requestCode)) {
            Cancelable request = client.post(service, data, callback);
            pendingCallbacks.put(requestCode, request);
        }
    }

    public void bind(@NonNull Object object) {
        this.target = object;
        // Each bind builds a new private bus, so posted events reach only the object registered
        // here, not subscribers on other buses.
        this.subscriber = new EventBusHelper(org.greenrobot.eventbus.EventBus.builder().build());
        this.subscriber.registerSubscriber(object);
    }

    public void unbind() {
        this.subscriber.unregisterSubscriber(target);
        this.target = null;
    }

    protected boolean isIdle(int requestCode) {
        return pendingCallbacks.get(requestCode) == null;
    }

    /**
     * Failures pass through here too: RequestCallback.onFailure delivers the Exception itself as
     * the result object.
     */
    protected void deliverResult(int requestCode, Object result) {
        postEvent(com.ralreza.prototype.network.Result.of(requestCode, result));
    }

    private void postEvent(@NonNull Object event) {
        // Thrown when no bind has happened yet, so a response that arrives before bind surfaces as
        // an exception instead of being lost quietly.
        if (subscriber == null) {
            throw new IllegalStateException("call bind to a target first");
        }

        // 当有结果返回时，清除发送请求缓存
        if (event instanceof Result) {
            int requestCode = ((Result) event).getCode();
            Cancelable request = pendingCallbacks.get(requestCode);
            if (request != null) {
                // The stored request is cancelled before its entry is removed. After removal
                // isIdle returns true, and the same code can be sent again.
                request.cancel();
            }

            pendingCallbacks.delete(requestCode);
        }

        subscriber.postEvent(event);
    }

    /**
     * Inner class, so it can call the enclosing binder's deliverResult. It carries the request
     * code that routes the outcome back.
     */
    public abstract class RequestCallback implements ByteCallback {
        private final int requestCode;

        protected RequestCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }

        @Override
        public void onFailure(Exception e) {
            deliverResult(requestCode, e);
        }

    }
}
