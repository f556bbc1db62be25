/*
 * Implements both red-packet requests as bodiless POSTs to fixed URLs. Each kind has its own fixed
 * request code, so at most one request per kind is in flight. Success delivers null under that
 * code; failure delivers the exception through the base callback.
 */
package com.ralreza.prototype.request.api;

import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.request.RedpackRequester;
import com.ralreza.prototype.request.RequestBinder.RequestCallback;

public class RedpackRequesterImpl extends RedpackRequester {

    public RedpackRequesterImpl(HttpClient client) {
        super(client);
    }


    @Override
    public void requestPopRedpack() {
        // Code 100 is fixed, so a pop request made while another is pending is dropped. The full
        // URL is passed where other requesters pass a service path.
        requestRedpack(100, "http://api.example/global/actiontest?type=popRedpack");
    }

    @Override
    public void requestAdRedpack() {
        // Code 101 keeps ad requests independent of pop requests in the pending map.
        requestRedpack(101, "http://api.example/global/actiontest?type=adRedpack");
    }

    private void requestRedpack(int requestCode, String path) {
        sendRequest(requestCode, path, null, new RedpackCallback(requestCode));
    }

    private final class RedpackCallback extends RequestCallback {

        private RedpackCallback(int requestCode) {
            super(requestCode);
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String rawData) {
            // Null is delivered, so subscribers learn only that the code succeeded. The response
            // fields are discarded.
            deliverResult(getRequestCode(), null);
        }
    }


}
