/*
 * Abstract set of award operations that subclasses implement. Each one takes a request code, which
 * RequestBinder uses to suppress duplicates and to tag the delivered result.
 */
package com.ralreza.prototype.request;

import com.ralreza.prototype.network.HttpClient;

public abstract class AwardRequester extends RequestBinder {
    public AwardRequester(HttpClient client) {
        super(client);
    }


    public abstract void getAwardConfig(int requestCode);

    public abstract void getCurrentAward(int requestCode);

    public abstract void getAwardRecords(int requestCode);

    /**
     * Unlike its siblings it returns a flag; the shown implementation returns false when a request
     * with that code is still pending.
     */
    public abstract boolean getUserAwardInfo(int requestCode, int uid);

    public abstract void joinAward(int requestCode, int type, int uid);

    public abstract void signAward(int requestCode, int uid);


}
