package com.ralreza.prototype.data;

import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

/**
 * 待执行的动作及其结果回调
 */
public class ActionParams {
    /**
     * Both fields are stored as given, with no null check, and are final so the pair never changes
     * after construction.
     */
    public final ExitResult action;
    public final ResultCallback callback;

    public ActionParams(ExitResult action, ResultCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    /**
     * 动作执行结果：先记下成功与否和返回数据，在主线程 {@link #onDone()} 时交给 {@link #onResult}
     */
    public abstract static class ResultCallback {
        private boolean success;
        private byte[] bytes;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setBytes(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * Reports whatever the setters last stored; if neither ran, onResult receives null bytes
         * and false.
         */
        public void onDone() {
            onResult(bytes, success);
        }

        protected abstract void onResult(byte[] bytes, boolean success);
    }
}
