package com.ralreza.prototype.base;

import com.ralreza.prototype.data.dao.HLDatabase;

/**
 * 数据库操作任务
 */
public abstract class DbTask {

    private boolean canceled;

    boolean isCancelled() {
        return canceled;
    }

    void cancel() {
        this.canceled = true;
    }

    protected abstract Object getKey();

    protected abstract void execute(HLDatabase database);

    protected abstract void finish();
}
