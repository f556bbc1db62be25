// Stand-in for the Umeng share SDK (com.umeng.socialize, not on Maven Central): a web link to share;
// a/b are the SDK's obfuscated setters the app calls.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Description. */
    public void a(String description) {
        this.description = description;
    }

    /** Title. */
    public void b(String title) {
        this.title = title;
    }
}
