package com.ralreza.prototype.error;

/**
 * A local failure known by its code (WeChat auth: 1 = no union id came back, 2 = cancelled), or a wrapped cause.
 */
public class ErrorCodeException extends Exception {

    public ErrorCodeException(int code) {
        // Only this text keeps the code; there is no getter for it.
        super("error code " + code);
    }

    public ErrorCodeException(Throwable cause) {
        super(cause);
    }
}
