/*
 * Contract for switching the push channel on or off and binding an account.
 */
package com.ralreza.prototype.push;

public interface PushManager {
    void turnOnPush();

    void turnOffPush();

    void bindAccount(String account);

    void unbindAccount();
}
