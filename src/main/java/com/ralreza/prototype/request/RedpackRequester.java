/*
 * Abstract pair of red-packet requests, each built on RequestBinder's keyed sending and delivery.
 */
package com.ralreza.prototype.request;

import com.ralreza.prototype.network.HttpClient;

public abstract class RedpackRequester extends RequestBinder {
    public RedpackRequester(HttpClient client) {
        super(client);
    }


    public abstract void requestPopRedpack();

    public abstract void requestAdRedpack();

}
