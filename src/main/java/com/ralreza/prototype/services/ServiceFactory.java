package com.ralreza.prototype.services;

import android.content.Context;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.DeviceIdProvider;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.network.okhttp.HttpClientImpl;

public class ServiceFactory {

    /**
     * Each call returns a new HttpClientImpl. Nothing is cached here, so callers keep their own
     * instance.
     */
    public static HttpClient create(Context context, DeviceIdProvider deviceIdProvider, EventBusHelper eventBusHelper, AppCache cache) {
        return new HttpClientImpl(context, deviceIdProvider, eventBusHelper, cache);
    }
}
