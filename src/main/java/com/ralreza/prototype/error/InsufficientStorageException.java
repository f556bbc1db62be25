package com.ralreza.prototype.error;

/**
 * The login data could not be saved on the device.
 */
public class InsufficientStorageException extends Exception {

    public InsufficientStorageException() {
        // Takes no cause; the message is always this fixed text.
        super("储存空间不足，无法保存数据");
    }
}
