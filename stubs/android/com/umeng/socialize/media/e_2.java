// Stand-in for the Umeng share SDK (com.umeng.socialize, not on Maven Central): a WeChat mini-program card
// (obfuscated name as the app calls it); a/b/c/d are its obfuscated setters.
package com.umeng.socialize.media;

public class e_2 extends BaseMediaObject {

    private final String url;
    private String title;
    private String description;
    private String subtitle;
    private String path;

    public e_2(String url) {
        this.url = url;
    }

    /** Thumb. */
    public void a(UMImage thumb) {
        setThumb(thumb);
    }

    /** Description. */
    public void a(String description) {
        this.description = description;
    }

    /** Title. */
    public void b(String title) {
        this.title = title;
    }

    /** Subtitle. */
    public void c(String subtitle) {
        this.subtitle = subtitle;
    }

    /** Mini-program page path. */
    public void d(String path) {
        this.path = path;
    }
}
