// Stand-in for the Aliyun push SDK: keeps the push channel switch and the bound account, and answers onSuccess.
package com.alibaba.sdk.android.push;

public class CloudPushService {

    private boolean pushChannelOn = true;
    private String account;

    public void turnOnPushChannel(CommonCallback callback) {
        pushChannelOn = true;
        callback.onSuccess("push channel on");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        pushChannelOn = false;
        callback.onSuccess("push channel off");
    }

    /**
     * Never fails here; the Aliyun SDK can call onFailed.
     */
    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        callback.onSuccess("account unbound");
    }

    public boolean isPushChannelOn() {
        return pushChannelOn;
    }

    public String getAccount() {
        return account;
    }
}
