package com.ralreza.library.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that hands every message to one {@link MessageListener}.
 * The callers use several names for the same calls: set/clear listener and send, see the groups below.
 */
public class DelayedHandler extends Handler {

    /**
     * Volatile so a listener set or cleared on another thread is seen by the looper thread.
     */
    private volatile MessageListener listener;

    /**
     * Delivers on the main thread.
     */
    public DelayedHandler() {
        // Messages are delivered on the main thread.
        this(Looper.getMainLooper());
    }

    public DelayedHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local so a clear between the null check and the call cannot cause a
        // null dereference.
        MessageListener l = listener;
        if (l != null) {
            l.handleMessage(msg);
        }
    }

    //===========listener=========================

    public void setListener(MessageListener listener) {
        // There is only one listener. Setting one replaces the last, and every alias below does
        // the same.
        this.listener = listener;
    }

    public void setMessageListener(MessageListener listener) {
        setListener(listener);
    }

    public void setCallback(MessageListener listener) {
        setListener(listener);
    }

    public void attach(MessageListener listener) {
        setListener(listener);
    }

    public void bind(MessageListener listener) {
        setListener(listener);
    }

    public void register(MessageListener listener) {
        setListener(listener);
    }

    /**
     * Messages that arrive afterwards are dropped.
     */
    public void clearListener() {
        // Pending messages stay queued and are dropped only on delivery. A listener set before
        // then still receives them; removeAll drops them.
        listener = null;
    }

    public void clearMessageListener() {
        clearListener();
    }

    public void clearCallback() {
        clearListener();
    }

    public void removeCallback() {
        clearListener();
    }

    public void release() {
        clearListener();
    }

    public void detach() {
        clearListener();
    }

    public void unbind() {
        clearListener();
    }

    public void unregister() {
        clearListener();
    }

    //===========send=========================

    public boolean sendMessage(int what, Object obj) {
        // obtainMessage takes the message from the shared pool instead of allocating one.
        return sendMessage(obtainMessage(what, obj));
    }

    public boolean sendObject(int what, Object obj) {
        return sendMessage(what, obj);
    }

    public boolean send(int what, Object obj) {
        return sendMessage(what, obj);
    }

    public boolean dispatch(int what, Object obj) {
        return sendMessage(what, obj);
    }

    public boolean sendMessageNow(int what, Object obj) {
        return sendMessage(what, obj);
    }

    /**
     * Sends a message that carries only what, with no obj or args.
     */
    public boolean send(int what) {
        return sendEmptyMessage(what);
    }

    public boolean sendMessage(int what) {
        return send(what);
    }

    public boolean sendWithArgs(int what, int arg1, int arg2, Object obj) {
        return sendMessage(obtainMessage(what, arg1, arg2, obj));
    }

    public boolean sendMessageWithArgs(int what, int arg1, int arg2, Object obj) {
        return sendWithArgs(what, arg1, arg2, obj);
    }

    /**
     * The delay counts uptime, so time the device spends in deep sleep is not counted.
     */
    public boolean sendDelayed(int what, long delayMillis) {
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean sendMessageDelayed(int what, long delayMillis) {
        return sendDelayed(what, delayMillis);
    }

    //===========remove=========================

    public void remove(int what) {
        // Removes only pending messages with this what. A message already being handled is not
        // stopped.
        removeMessages(what);
    }

    public void cancel(int what) {
        remove(what);
    }

    public void removeAll() {
        // A null token removes every pending message and posted Runnable of this handler.
        removeCallbacksAndMessages(null);
    }

    public interface MessageListener {
        void handleMessage(Message msg);
    }
}
