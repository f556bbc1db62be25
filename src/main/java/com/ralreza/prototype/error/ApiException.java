package com.ralreza.prototype.error;

/**
 * An error answer of the server (its code and message), or a failure wrapped with code -1.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
        // Wrapped failures always report -1; the message is the cause's own and may be null.
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
