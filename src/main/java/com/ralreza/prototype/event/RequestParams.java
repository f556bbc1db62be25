package com.ralreza.prototype.event;

/**
 * Asks the application to report a share.
 */
public class RequestParams {
}
