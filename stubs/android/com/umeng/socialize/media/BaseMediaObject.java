// Stand-in for the Umeng share SDK (com.umeng.socialize, not on Maven Central): base of the shareable media.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    private UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
